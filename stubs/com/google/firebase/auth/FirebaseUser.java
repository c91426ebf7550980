// Stand-in for Firebase Auth (not served here): one signed-up account of the stand-in FirebaseAuth.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class FirebaseUser {

    static final String WEAK_PASSWORD = "The given password is invalid. [ Password should be at least 6 characters ]";

    final String email;
    final String uid;
    String password;
    String displayName;
    /** Verified on the account; emailVerified is this user's copy, refreshed by reload(). */
    boolean verified;
    private boolean emailVerified;

    FirebaseUser(String email, String password) {
        this.email = email.trim();
        this.password = password;
        // stable per address, so the same account always gets the same token
        this.uid = UUID.nameUUIDFromBytes(FirebaseAuth.key(email).getBytes(StandardCharsets.UTF_8)).toString();
    }

    void reloadState() {
        emailVerified = verified;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean isEmailVerified() {
        return emailVerified;
    }

    /** The token names the account; the stand-in server keys its users on it. */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        return Tasks.forResult(new GetTokenResult("uid-" + uid));
    }

    public Task<Void> reload() {
        reloadState();
        return Tasks.forResult(null);
    }

    /** No mailbox here: sending the verification mail marks the address verified. */
    public Task<Void> sendEmailVerification() {
        verified = true;
        return Tasks.forResult(null);
    }

    public Task<Void> updateProfile(UserProfileChangeRequest request) {
        displayName = request.displayName;
        return Tasks.forResult(null);
    }

    public Task<Void> reauthenticate(AuthCredential credential) {
        if (!EmailAuthProvider.PROVIDER_ID.equals(credential.provider)
                || FirebaseAuth.getInstance().find(credential.email) != this) {
            return Tasks.forException(new FirebaseAuthException("The supplied credentials do not correspond to the previously signed in user."));
        }
        if (!password.equals(credential.password)) {
            return Tasks.forException(new FirebaseAuthException("The password is invalid or the user does not have a password."));
        }
        return Tasks.forResult(null);
    }

    public Task<Void> updatePassword(String newPassword) {
        if (newPassword.length() < 6) {
            return Tasks.forException(new FirebaseAuthException(WEAK_PASSWORD));
        }
        password = newPassword;
        return Tasks.forResult(null);
    }
}
