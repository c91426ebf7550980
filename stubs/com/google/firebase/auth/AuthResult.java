// Stand-in for Firebase Auth (not served here): result of a sign-in; the app only checks success.
package com.google.firebase.auth;

public interface AuthResult {
}
