package com.facebook.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for Fresco's SimpleDraweeView (Fresco cannot start under Robolectric): a plain
 * ImageView. An image URI is not fetched, so the view shows nothing for it.
 */
public class SimpleDraweeView extends ImageView {

    public SimpleDraweeView(Context context) {
	super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
	super(context, attrs);
    }

    @Override
    public void setImageURI(Uri uri) {
	setImageDrawable(null);
    }
}
