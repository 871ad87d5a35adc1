package com.welrolio.shipsuite.common.session;

import com.welrolio.shipsuite.common.util.string.StringUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the service sessions by token, in memory; safe for concurrent use.
 */
public final class SessionManager {

    private static final SessionManager INSTANCE = new SessionManager();

    private final Map<String, ISession> sessions = new ConcurrentHashMap<String, ISession>();

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    /**
     * Starts a session of the user under the token, replacing any session the token had.
     * @param userId user id
     * @param token session token
     * @return the new session
     */
    public ISession createSession(String userId, String token) {
        ISession session = new Session(userId);
        sessions.put(token, session);
        return session;
    }

    /**
     * @param token session token
     * @return the token's session, null when there is none
     */
    public ISession getSession(String token) {
        return sessions.get(token);
    }

    public void removeSession(String token) {
        sessions.remove(token);
    }

    /**
     * @param userId user id
     * @return whether any session of the user is left
     */
    public boolean isActiveUser(String userId) {
        for (ISession session : sessions.values()) {
            if (StringUtil.isEqual(session.getUserId(), userId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The session of one user.
     */
    private static final class Session implements ISession {

        private final String userId;

        private Session(String userId) {
            this.userId = userId;
        }

        @Override
        public String getUserId() {
            return userId;
        }
    }
}
