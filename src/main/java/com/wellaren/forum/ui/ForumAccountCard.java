/*
 * Builds a forum account card from the fragment's forum session. The header shows the signed-in
 * user's name and avatar, or a generic account title. The rows are action items chosen by sign-in
 * state and by what the session supports. setupChildView binds each row's label, value and icon
 * into the inflated row layout. getChildLayoutId picks a dark or light row layout from the app
 * configuration. initCard only delegates to the inherited init().
 */
package com.wellaren.forum.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellaren.data.forum.ForumSession;

import it.gmariotti.cardslib.library.internal.CardHeader;
import it.gmariotti.cardslib.library.prototypes.CardWithList;
import it.gmariotti.cardslib.library.prototypes.CardWithList.DefaultListObject;

import java.util.ArrayList;
import java.util.List;

import net.OnHax.AAADev.Live.R;

/**
 * Account card whose rows depend on the sign-in state of fragment.forumSession; the rows are
 * rebuilt from scratch each time initChildren() runs.
 */
public final class ForumAccountCard extends CardWithList {
    /**
     * The rows returned by the most recent initChildren call; each call replaces the list rather
     * than appending to it.
     */
    private List<DefaultListObject> cards;
    final ForumAccountFragment fragment;

    public ForumAccountCard(ForumAccountFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public final View setupChildView(DefaultListObject card, View view) {
        TextView labelView = (TextView) view.findViewById(R.id.row_label);
        TextView valueView = (TextView) view.findViewById(R.id.row_value);
        ImageView iconView = (ImageView) view.findViewById(R.id.icon);
        // The cast requires every row to be an AccountCardItem, which initChildren guarantees
        // because it builds only that type.
        AccountCardItem item = (AccountCardItem) card;
        labelView.setText(item.label);
        valueView.setText(item.value);
        iconView.setImageResource(item.iconResId);
        // Applies a tint with alpha 200 of 255 to every row icon, whatever drawable the row chose.
        iconView.setColorFilter(Color.argb(200, 60, 178, 239));
        return view;
    }

    @Override
    protected final CardHeader initCardHeader() {
        ForumAccountHeaderCard header = new ForumAccountHeaderCard(context);
        // A signed-in user with an empty user name still gets the generic title, and avatarUrl is
        // left unset in that case.
        if (this.fragment.forumSession.isSignedIn() && !TextUtils.isEmpty(this.fragment.forumSession.currentUser.userName)) {
            header.title = this.fragment.forumSession.currentUser.userName;
            header.avatarUrl = this.fragment.forumSession.currentUser.avatarUrl;
        } else {
            header.title = this.fragment.getString(R.string.account);
        }
        return header;
    }

    @Override
    protected final void initCard() {
        init();
    }

    @Override
    protected final List<DefaultListObject> initChildren() {
        this.cards = new ArrayList<>();
        // Signed out gives a sign-in row, plus a sign-up row when allowed, so one or two rows.
        // Signed in gives messages and conversations when supported, then profile and sign-out, so
        // two to four rows.
        if (!this.fragment.forumSession.isSignedIn()) {
            AccountCardItem item = new AccountCardItem(this);
            item.label = this.fragment.getString(R.string.sign_in);
            item.action = "SIGNIN";
            item.iconResId = R.drawable.ic_person_grey600_18dp;
            this.cards.add(item);
        }
        if (!this.fragment.forumSession.isSignedIn()) {
            // A null config or null flag hides the sign-up row, and only the exact string "1"
            // shows it.
            ForumSession session = this.fragment.forumSession;
            // Sign-up is only offered when the forum configuration allows it
            if (session.forumConfig != null && session.forumConfig.signUpFlag != null && session.forumConfig.signUpFlag.equals("1")) {
                AccountCardItem item = new AccountCardItem(this);
                item.label = this.fragment.getString(R.string.sign_up);
                item.action = "SIGNUP";
                item.iconResId = R.drawable.ic_person_grey600_18dp;
                this.cards.add(item);
            }
        }
        if (this.fragment.forumSession.isSignedIn() && this.fragment.forumSession.supportsMessages()) {
            AccountCardItem item = new AccountCardItem(this);
            item.label = this.fragment.getString(R.string.messages);
            item.action = "MESSAGE";
            item.iconResId = R.drawable.ic_message_grey600_18dp;
            this.cards.add(item);
        }
        if (this.fragment.forumSession.isSignedIn() && this.fragment.forumSession.supportsConversations()) {
            AccountCardItem item = new AccountCardItem(this);
            item.label = this.fragment.getString(R.string.conversations);
            item.action = "CONVERSATION";
            item.iconResId = R.drawable.ic_message_grey600_18dp;
            this.cards.add(item);
        }
        if (this.fragment.forumSession.isSignedIn()) {
            AccountCardItem item = new AccountCardItem(this);
            item.label = this.fragment.getString(R.string.profile);
            item.action = "PROFILE";
            item.iconResId = R.drawable.ic_account_circle_grey600_48dp;
            this.cards.add(item);
        }
        if (this.fragment.forumSession.isSignedIn()) {
            AccountCardItem item = new AccountCardItem(this);
            item.label = this.fragment.getString(R.string.sign_out);
            item.action = "SIGNOUT";
            item.iconResId = R.drawable.ic_person_grey600_18dp;
            this.cards.add(item);
        }
        return this.cards;
    }

    @Override
    public final int getChildLayoutId() {
        // The comparison is case-sensitive and needs PrimaryBgColor to be non-null; any value
        // other than "DARK" selects the light row layout.
        return this.fragment.appContext.configManager.appConfig.PrimaryBgColor.equals("DARK") ? R.layout.forum_account_cardwithlist_item_dark : R.layout.forum_account_cardwithlist_item_light;
    }
}
