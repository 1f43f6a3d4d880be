package com.wellaren.explore.auth;

/**
 * Implemented by the auth host: opens sign-up and login help from LoginFragment.
 */
public interface LoginFragmentListener {
    void onSignUpClicked(String username, String password);

    void onLoginHelpClicked();
}
