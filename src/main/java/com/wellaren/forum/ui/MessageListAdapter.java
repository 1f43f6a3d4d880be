/*
 * Fills one list row per forum message with the sender's name and the subject. Rows come from the
 * layout id passed in, and rows the list hands back are reused.
 */
package com.wellaren.forum.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.wellaren.data.forum.ForumMessage;

import java.util.List;

import net.OnHax.AAADev.Live.R;

/**
 * Rows of a message box: sender and subject, in the card layout that the theme picked.
 */
final class MessageListAdapter extends ArrayAdapter<ForumMessage> {
    /**
     * Inflated for each new row; the same id also goes to the superclass.
     */
    private final int layoutId;

    MessageListAdapter(ForumMessageListFragment fragment, Context context, List<ForumMessage> messages, int layoutId) {
        super(context, layoutId, messages);
        this.layoutId = layoutId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The list passes a scrolled-off row back as convertView, so inflating only when it is
        // null keeps about one view per visible row. attachToRoot is false because the list adds
        // the row to itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
        }
        ForumMessage message = getItem(position);
        ((TextView) convertView.findViewById(R.id.sender)).setText(message.senderName);
        ((TextView) convertView.findViewById(R.id.subject)).setText(message.subject);
        return convertView;
    }
}
