package it.gmariotti.cardslib.library.prototypes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.gmariotti.cardslib.library.a.e_2;

import java.util.List;

/**
 * Stand-in for the card library's card-with-list: buildView() shows the header, then one bound row
 * per item; a tapped row reaches the OnRowClickListener.
 */
public abstract class a_2 {
    protected final Context v;
    private e_2 header;
    private List<g> items;
    private OnRowClickListener rowClickListener;

    public interface OnRowClickListener {
	void onRowClick(g item);
    }

    public a_2(Context context) {
	this.v = context;
    }

    protected abstract e_2 a();

    protected abstract void b();

    protected abstract List<g> c();

    public abstract int d();

    public abstract View a(g item, View view);

    protected void o() {
	header = a();
	items = c();
    }

    public void setOnRowClickListener(OnRowClickListener listener) {
	rowClickListener = listener;
    }

    public View buildView() {
	b();
	LinearLayout layout = new LinearLayout(v);
	layout.setOrientation(LinearLayout.VERTICAL);
	TextView title = new TextView(v);
	title.setText(header.A);
	title.setTextSize(20);
	title.setPadding(16, 16, 16, 16);
	layout.addView(title);
	LayoutInflater inflater = LayoutInflater.from(v);
	for (final g item : items) {
	    View row = a(item, inflater.inflate(d(), layout, false));
	    row.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View view) {
		    if (rowClickListener != null) {
			rowClickListener.onRowClick(item);
		    }
		}
	    });
	    layout.addView(row);
	}
	return layout;
    }
}
