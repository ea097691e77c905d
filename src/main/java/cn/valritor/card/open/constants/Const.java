package cn.valritor.card.open.constants;

/**
 * 系统常量
 */
public class Const {

    /**
     * 超级管理员的用户id
     */
    public static final Long ADMIN_ID = 1L;
}
