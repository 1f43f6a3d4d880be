package com.wellaren.event;

/**
 * An activity result of the auth host, posted on EventBus for LoginFragment.
 */
public final class AuthEvent {
    public final int requestCode;
    public final int resultCode;

    public AuthEvent(int requestCode, int resultCode) {
	this.requestCode = requestCode;
	this.resultCode = resultCode;
    }
}
