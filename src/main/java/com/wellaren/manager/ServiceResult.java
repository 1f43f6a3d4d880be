/*
 * Carries either the data of a successful call or an optional failure message; callers test
 * success before reading data.
 */
package com.wellaren.manager;

/**
 * Outcome of a service call: on failure, message holds the server's message, if it gave one.
 */
public final class ServiceResult<T> {
    public boolean success;
    public String message;
    public T data;

    public static <T> ServiceResult<T> ok(T data) {
	ServiceResult<T> result = new ServiceResult<T>();
	result.success = true;
	result.data = data;
	return result;
    }

    /**
     * success keeps its default of false and data stays null, so a failure needs only the message.
     */
    public static <T> ServiceResult<T> fail(String message) {
	ServiceResult<T> result = new ServiceResult<T>();
	result.message = message;
	return result;
    }
}
