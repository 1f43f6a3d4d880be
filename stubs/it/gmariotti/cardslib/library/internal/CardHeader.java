package it.gmariotti.cardslib.library.internal;

import android.content.Context;

/**
 * Stand-in for the card library's card header: a title.
 */
public class CardHeader {
    protected final Context context;
    public String title;

    public CardHeader(Context context) {
	this.context = context;
    }
}
