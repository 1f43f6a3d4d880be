package com.wellaren.activity.auth;

/**
 * Implemented by the auth host: shows and ends its loading state.
 */
public interface AuthLoadingListener {
    void onLoadingStart();

    void onLoadingFinish();
}
