package com.wellaren.activity.auth;

/**
 * Implemented by the auth host: called once the user is logged in.
 */
public interface AuthLoginSuccessListener {
    void onLoginSuccess();
}
