// Stand-in for Firebase Auth (not served here): email/password accounts kept in memory for this
// process, seeded from accounts.json beside this class; results come as completed Tasks.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Checks accounts kept in memory for this process instead of calling Firebase, so new accounts and
 * changed passwords are lost when it ends; each result is a Task that is already complete.
 */
public class FirebaseAuth {

    static final String NO_USER = "There is no user record corresponding to this identifier. The user may have been deleted.";

    private static FirebaseAuth instance;

    /** Accounts by lower-case email. */
    private final Map<String, FirebaseUser> accounts = new HashMap<>();
    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
            instance.loadAccounts();
        }
        return instance;
    }

    private void loadAccounts() {
        try (InputStream in = FirebaseAuth.class.getResourceAsStream("accounts.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            JSONArray array = new JSONArray(out.toString("UTF-8"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                FirebaseUser user = new FirebaseUser(o.getString("email"), o.getString("password"));
                user.displayName = o.optString("displayName", null);
                user.verified = o.optBoolean("emailVerified");
                accounts.put(key(user.email), user);
            }
        } catch (Exception e) {
            throw new IllegalStateException("accounts.json of the sign-in stand-in cannot be read", e);
        }
    }

    static String key(String email) {
        return email.trim().toLowerCase(Locale.ROOT);
    }

    FirebaseUser find(String email) {
        return accounts.get(key(email));
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        FirebaseUser user = find(email);
        if (user == null) {
            // Refusals here are plain FirebaseAuthExceptions with only a message, where Firebase
            // uses subclasses such as FirebaseAuthInvalidUserException with an error code.
            return Tasks.forException(new FirebaseAuthException(NO_USER));
        }
        if (!user.password.equals(password)) {
            return Tasks.forException(new FirebaseAuthException("The password is invalid or the user does not have a password."));
        }
        user.reloadState();
        currentUser = user;
        return Tasks.forResult(new AuthResult() { });
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (find(email) != null) {
            return Tasks.forException(new FirebaseAuthException("The email address is already in use by another account."));
        }
        if (password.length() < 6) {
            return Tasks.forException(new FirebaseAuthException(FirebaseUser.WEAK_PASSWORD));
        }
        FirebaseUser user = new FirebaseUser(email, password);
        accounts.put(key(email), user);
        currentUser = user;
        return Tasks.forResult(new AuthResult() { });
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential.provider.equals(EmailAuthProvider.PROVIDER_ID)) {
            return signInWithEmailAndPassword(credential.email, credential.password);
        }
        // Any provider but email fails here, Google included, which Firebase would accept.
        return Tasks.forException(new FirebaseAuthException("Google sign-in is not available here."));
    }

    /** No mailbox here: the reset mail counts as sent for a known address. */
    public Task<Void> sendPasswordResetEmail(String email) {
        if (find(email) == null) {
            return Tasks.forException(new FirebaseAuthException(NO_USER));
        }
        return Tasks.forResult(null);
    }

    public void signOut() {
        currentUser = null;
    }
}
