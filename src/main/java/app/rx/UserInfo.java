/*
 * Value wrapper around one user profile. Its equality, hash and text form all come from that
 * profile, and a null profile is allowed.
 */
package app.rx;

import app.model.UserProfile;

import kotlin.jvm.internal.Intrinsics;

public final class UserInfo {
    public final UserProfile user;

    public UserInfo(UserProfile user) {
        this.user = user;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("UserInfo(user=");
        sb.append(this.user);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public int hashCode() {
        UserProfile userProfile = this.user;
        // A null profile hashes to 0. This stays consistent with equals, where two wrappers that
        // both hold null compare equal.
        return userProfile != null ? userProfile.hashCode() : 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof UserInfo) {
                if (Intrinsics.areEqual(this.user, ((UserInfo) other).user)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}
