/*
 * Gives display labels to user fields in init. In initBeWrapped, it ties userId and userIds to
 * method names that match lookups declared in IConstantFactory.
 */
package cn.valritor.card.open.constants.dictmap;

/**
 * 用户字典

 */
public class UserDict extends AbstractDictMap{

    @Override
    public void init() {
    	put("userId", "用户Id");
        put("userIds", "用户Ids");
        put("account", "账号");
        put("name", "名字");
        put("email", "电子邮件");
        put("phone", "电话");
        put("password", "密码");
        put("address", "地址");
        put("nickname","昵称");
    }

    @Override
    protected void initBeWrapped() {
    	// The two names match IConstantFactory methods, one taking a single Long id and the other
    	// a String of ids, so the two fields carry values of different types.
    	putFieldWrapperMethodName("userId", "getUserAccountById");
        putFieldWrapperMethodName("userIds", "getUserAccountByIds");
    }
}
