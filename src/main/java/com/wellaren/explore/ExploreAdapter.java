/*
 * Binds each ExploreItem to a row that shows its icon, its title and a selection checkbox, keeping
 * the looked-up child views in an ExploreViewHolder stored as the row's tag so recycled rows skip
 * the lookups. The title colour follows the owning fragment's app config, so the adapter reads
 * that fragment on every bind.
 */
package com.wellaren.explore;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellaren.log.ErrorReporter;
import com.wellaren.util.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import net.OnHax.AAADev.Live.R;

public final class ExploreAdapter extends ArrayAdapter<ExploreItem> {
    private Context context;
    /**
     * Read on every getView for the app config and for resources, so the fragment's onCreate must
     * have run before any row is bound.
     */
    final ExploreFragment owner;

    public ExploreAdapter(ExploreFragment owner, Context context) {
	// Resource id 0 is passed because getView inflates its own row layout.
	super(context, 0);
	this.owner = owner;
	this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	ExploreItem item = getItem(position);
	ExploreViewHolder holder = null;

	// A fresh row and holder are made only when there is no view to reuse; otherwise the holder
	// saved in the tag is reused.
	if (convertView == null) {
	    convertView = LayoutInflater.from(getContext()).inflate(R.layout.explore_podcast_row, null);
	    holder = new ExploreViewHolder();
	    holder.title = (TextView) convertView.findViewById(R.id.title);
	    holder.icon = (SimpleDraweeView) convertView.findViewById(R.id.icon);
	    holder.checkbox = (ImageView) convertView.findViewById(R.id.checkbox);
	    convertView.setTag(holder);
	} else {
	    holder = (ExploreViewHolder) convertView.getTag();
	}

	if (holder.icon != null) {
	    // Starts true so that a null URL or a failed parse both end on the default feed drawable;
	    // without it a recycled row would keep the previous item's image.
	    boolean uriIsInvalid = true;
	    if (item.imageUrl != null) {
		try {
		    Uri uri = Uri.parse(item.imageUrl);
		    holder.icon.setImageURI(uri);
		    uriIsInvalid = false;
		} catch (Exception e) {
		    // Reported rather than thrown, so one bad URL leaves the rest of the list working.
		    ErrorReporter.report(e);
		}
	    }

	    if (uriIsInvalid) {
		holder.icon.setImageResource(R.drawable.ic_app_menu_feed);
	    }
	}

	holder.title.setText(StringUtils.toDisplayText(context, item.title));

	// Exact, case-sensitive match: only "DARK" selects dark text and any other value gives light
	// text.
	if (owner.applicationContext.configManager.appConfig.PrimaryBgColor.equals("DARK")) {
	    holder.title.setTextColor(owner.getResources().getColor(R.color.main_text_dark));
	} else {
	    holder.title.setTextColor(owner.getResources().getColor(R.color.main_text_light));
	}

	// Both branches set the image and the tint, because a recycled row still carries the last
	// item's checkbox state; selected rows get a blue tint and others a light grey one, both at
	// alpha 200.
	if (item.selected) {
	    holder.checkbox.setImageResource(R.drawable.ic_check_box_grey600_24dp);
	    holder.checkbox.setColorFilter(Color.argb(200, 60, 178, 239));
	} else {
	    holder.checkbox.setImageResource(R.drawable.ic_check_box_outline_blank_grey600_24dp);
	    holder.checkbox.setColorFilter(Color.argb(200, 200, 200, 200));
	}

	return convertView;
    }
}
