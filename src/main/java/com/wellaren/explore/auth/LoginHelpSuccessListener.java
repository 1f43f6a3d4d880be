package com.wellaren.explore.auth;

public interface LoginHelpSuccessListener {
    void onLoginHelpSuccess();
}
