/*
 * Stand-in for Firebase Authentication's AuthResult (com.google.firebase:firebase-auth): the
 * result of a sign-in. Only the members the app calls.
 */
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
