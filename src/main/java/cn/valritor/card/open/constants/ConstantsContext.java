/*
 * A shared, thread-safe cache of API tokens keyed by account id, held in one static map for the
 * whole application.
 */
package cn.valritor.card.open.constants;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 各账号API token的缓存，key为账号id
 */
public class ConstantsContext {

    private static final Map<String, String> CONSTANTS_TOKEN = new ConcurrentHashMap<>();

    public static void putConstantsToken(String accountId, String token) {
        CONSTANTS_TOKEN.put(accountId, token);
    }

    /**
     * Returns the live map itself, so any change a caller makes is seen by every other user of the
     * cache.
     */
    public static Map<String, String> getConstantsToken() {
        return CONSTANTS_TOKEN;
    }
}
