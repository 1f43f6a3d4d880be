package com.wellaren.explore.auth;

import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.wellaren.activity.auth.AuthLoadingListener;

/**
 * Base of the login screens: toasts, and the host's loading state through loadingListener.
 */
public abstract class AuthBaseFragment extends Fragment {
    protected AuthLoadingListener loadingListener;

    protected void showToast(int id) {
	showToast(getString(id));
    }

    protected void showToast(CharSequence text) {
	Toast.makeText(getActivity(), text, Toast.LENGTH_LONG).show();
    }

    protected void loadingStart() {
	if (loadingListener != null) {
	    loadingListener.onLoadingStart();
	}
    }
}
