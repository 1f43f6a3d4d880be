package com.wellaren.explore;

import android.view.View;
import android.widget.AdapterView;

/**
 * Tapping a row checks or unchecks its podcast.
 */
final class ExploreItemClickListener implements AdapterView.OnItemClickListener {
    final ExploreFragment owner;

    ExploreItemClickListener(ExploreFragment owner) {
	this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	ExploreItem item = owner.adapter.getItem(position);
	item.selected = !item.selected;
	owner.adapter.notifyDataSetChanged();
    }
}
