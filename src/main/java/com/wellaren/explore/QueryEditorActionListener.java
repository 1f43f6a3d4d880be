package com.wellaren.explore;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's search action searches; other actions are left to the view.
 */
final class QueryEditorActionListener implements TextView.OnEditorActionListener {
    final ExploreFragment owner;

    QueryEditorActionListener(ExploreFragment owner) {
	this.owner = owner;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
	if (actionId == EditorInfo.IME_ACTION_SEARCH) {
	    owner.search();
	    return true;
	}
	return false;
    }
}
