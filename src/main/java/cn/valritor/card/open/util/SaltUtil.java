/*
 * Creates random five-character salts and hashes passwords with MD5 after appending the salt.
 */
package cn.valritor.card.open.util;

import cn.stylefeng.roses.core.util.MD5Util;
import cn.stylefeng.roses.core.util.ToolUtil;

/**
 * 加密工具类
 *
 */
public class SaltUtil {

    /**
     * 获取随机盐
     */
    public static String getRandomSalt() {
        return ToolUtil.getRandomString(5);
    }

    /**
     * 密码加盐后MD5加密
     */
    public static String md5Encrypt(String pass, String salt) {
        if (ToolUtil.isOneEmpty(pass, salt)) {
            throw new IllegalArgumentException("密码或盐为空！");
        }
        // The salt is appended after the password, so "abc" with salt "x1y2z" hashes "abcx1y2z".
        return MD5Util.encrypt(pass + salt);
    }
}
