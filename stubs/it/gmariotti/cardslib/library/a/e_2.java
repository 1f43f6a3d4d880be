package it.gmariotti.cardslib.library.a;

import android.content.Context;

/**
 * Stand-in for the card library's card header: a title, A.
 */
public class e_2 {
    protected final Context context;
    public String A;

    public e_2(Context context) {
	this.context = context;
    }
}
