/*
 * Turns UserDto input into User entities. createUser fills a new user with a password value and
 * salt from the caller, and editUser merges changes onto a copy of the stored user.
 * removeUnSafeFields converts a user into a property map without its credentials.
 */
package cn.valritor.card.open.modular.factory;

import cn.valritor.card.open.constants.state.ManagerStatus;
import cn.valritor.card.open.modular.entity.User;
import cn.valritor.card.open.modular.model.UserDto;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.bean.copier.CopyOptions;

import java.util.Map;

/**
 * 用户的创建工厂
 */
public class UserFactory {

    public static User createUser(UserDto userDto, String md5Password, String salt, String userCode) {
        User user = new User();
        user.setAccount(userDto.getAccount());
        user.setName(userDto.getName());
        user.setUserType(userDto.getUserType());
        // The password is stored exactly as passed, and no hashing happens here.
        user.setPassword(md5Password);
        user.setSalt(salt);
        user.setUserCode(userCode);
        user.setDeleted(Integer.valueOf(ManagerStatus.NORMAL.getCode()));
        user.setLoginCount(0L);
        return user;
    }

    /**
     * 在原用户的副本上修改（原用户保持不变），账号、密码和盐不在编辑范围内
     */
    public static User editUser(UserDto userDto, User oldUser) {
        User user = new User();
        BeanUtil.copyProperties(oldUser, user);
        // The second copy overlays only non-null DTO values, so a field left null in the request
        // keeps its stored value; account and password are skipped even when set.
        BeanUtil.copyProperties(userDto, user, CopyOptions.create().setIgnoreNullValue(true).setIgnoreProperties("account", "password"));
        return user;
    }

    /**
     * 去掉密码和盐
     */
    public static Map<String, Object> removeUnSafeFields(User user) {
        Map<String, Object> map = BeanUtil.beanToMap(user);
        map.remove("password");
        map.remove("salt");
        return map;
    }
}
