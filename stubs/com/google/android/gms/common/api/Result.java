package com.google.android.gms.common.api;

/**
 * Stand-in for Play services' Result: the outcome of a call.
 */
public interface Result {
}
