/*
 * In-memory login state: the user, an authenticated flag and how the session was opened, kept
 * without Gson or Serializable markings.
 */
package com.dramebex.tv.domain.entities.users;

public class Session {

    public User mUser;

    public boolean mIsAuthenticated;

    public SessionType mSessionType;

    public enum SessionType {
        NONE(0), LOGIN_FORM(1), LOGIN_FACEBOOK(2);

        private int mValue;

        SessionType(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }

}
