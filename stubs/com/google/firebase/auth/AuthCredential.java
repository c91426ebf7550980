// Stand-in for Firebase Auth (not served here): what a provider hands to the sign-in calls.
package com.google.firebase.auth;

public class AuthCredential {

    final String provider;
    final String email;
    final String password;

    AuthCredential(String provider, String email, String password) {
        this.provider = provider;
        this.email = email;
        this.password = password;
    }
}
