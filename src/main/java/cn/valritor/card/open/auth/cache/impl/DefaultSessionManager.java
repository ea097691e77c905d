/*
 * Keeps login sessions in an in-process concurrent map, so they last only as long as this
 * application instance and are not shared between instances.
 */
package cn.valritor.card.open.auth.cache.impl;

import cn.valritor.card.open.auth.cache.SessionManager;
import cn.valritor.card.open.context.model.LoginUser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Component;

@Component
public class DefaultSessionManager implements SessionManager {

    private Map<String, LoginUser> caches = new ConcurrentHashMap<>();

    @Override
    public void createSession(String sessionId, LoginUser data) {
        // Every key gets SESSION_PREFIX, so session abc is stored as LOGIN_USER_abc; all four
        // methods must add it the same way.
        caches.put(SESSION_PREFIX + sessionId, data);
    }

    @Override
    public LoginUser getSession(String sessionId) {
        return caches.get(SESSION_PREFIX + sessionId);
    }

    @Override
    public void removeSession(String sessionId) {
        caches.remove(SESSION_PREFIX + sessionId);
    }

    @Override
    public boolean haveSession(String sessionId) {
        return caches.containsKey(SESSION_PREFIX + sessionId);
    }
}
