package cn.valritor.card.open.auth.cache;

import cn.valritor.card.open.context.model.LoginUser;

/**
 * token会话管理接口
 */
public interface SessionManager {

    String SESSION_PREFIX = "LOGIN_USER_";

    /**
     * 创建会话
     *
     * @param sessionId 会话ID
     * @param data      会话数据
     */
    void createSession(String sessionId, LoginUser data);

    /**
     * 获取会话
     *
     * @param sessionId 会话ID
     */
    LoginUser getSession(String sessionId);

    /**
     * 移除会话
     *
     * @param sessionId 会话ID
     */
    void removeSession(String sessionId);

    /**
     * 验证会话是否存在
     *
     * @param sessionId 会话ID
     */
    boolean haveSession(String sessionId);
}
