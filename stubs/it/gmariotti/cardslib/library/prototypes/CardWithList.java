package it.gmariotti.cardslib.library.prototypes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.gmariotti.cardslib.library.internal.CardHeader;

import java.util.List;

/**
 * Stand-in for the card library's card-with-list: buildView() shows the header, then one bound row
 * per item; a tapped row reaches the OnRowClickListener.
 */
public abstract class CardWithList {
    protected final Context context;
    private CardHeader header;
    private List<DefaultListObject> items;
    private OnRowClickListener rowClickListener;

    public interface OnRowClickListener {
	void onRowClick(DefaultListObject item);
    }

    /** One row of the card. */
    public static class DefaultListObject {
	protected final CardWithList parentCard;

	public DefaultListObject(CardWithList parentCard) {
	    this.parentCard = parentCard;
	}
    }

    public CardWithList(Context context) {
	this.context = context;
    }

    protected abstract CardHeader initCardHeader();

    protected abstract void initCard();

    protected abstract List<DefaultListObject> initChildren();

    public abstract int getChildLayoutId();

    public abstract View setupChildView(DefaultListObject item, View view);

    protected void init() {
	header = initCardHeader();
	items = initChildren();
    }

    public void setOnRowClickListener(OnRowClickListener listener) {
	rowClickListener = listener;
    }

    public View buildView() {
	initCard();
	LinearLayout layout = new LinearLayout(context);
	layout.setOrientation(LinearLayout.VERTICAL);
	TextView title = new TextView(context);
	title.setText(header.title);
	title.setTextSize(20);
	title.setPadding(16, 16, 16, 16);
	layout.addView(title);
	LayoutInflater inflater = LayoutInflater.from(context);
	for (final DefaultListObject item : items) {
	    View row = setupChildView(item, inflater.inflate(getChildLayoutId(), layout, false));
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
