package com.wellaren.explore;

import android.view.View;

final class SearchClickListener implements View.OnClickListener {
    final ExploreFragment owner;

    SearchClickListener(ExploreFragment owner) {
	this.owner = owner;
    }

    @Override
    public void onClick(View v) {
	owner.search();
    }
}
