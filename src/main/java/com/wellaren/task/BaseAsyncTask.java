/*
 * Lets subclasses write a parameterless doInBackground; the final varargs override ignores its
 * params and forwards to it.
 */
package com.wellaren.task;

import android.os.AsyncTask;

/**
 * Background task: doInBackground() runs off the main thread, the other callbacks on it.
 * execute() runs tasks one after another, executeInParallel() on the thread pool.
 */
public abstract class BaseAsyncTask extends AsyncTask<Object, Void, Object> {

    protected abstract Object doInBackground();

    @Override
    protected final Object doInBackground(Object... params) {
	return doInBackground();
    }

    public final AsyncTask<Object, Void, Object> executeInParallel(Object... params) {
	// THREAD_POOL_EXECUTOR lets this task run beside others instead of queuing behind them.
	return executeOnExecutor(THREAD_POOL_EXECUTOR, params);
    }
}
