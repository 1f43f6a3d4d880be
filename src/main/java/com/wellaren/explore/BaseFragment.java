package com.wellaren.explore;

import android.support.v4.app.Fragment;

import com.wellaren.context.ApplicationContext;

/**
 * Base of the app's screens: each resume is tracked under the screen's class name.
 */
public abstract class BaseFragment extends Fragment {
    @Override
    public void onResume() {
	super.onResume();
	((ApplicationContext) getActivity().getApplicationContext()).tracker.trackScreen(getClass().getSimpleName());
    }
}
