// Stand-in for Firebase Auth (not served here): Google credentials, which no service here accepts.
package com.google.firebase.auth;

public class GoogleAuthProvider {

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential("google.com", null, null);
    }
}
