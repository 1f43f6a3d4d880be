package com.wellaren.forum.ui;

import android.content.Context;

import it.gmariotti.cardslib.library.internal.CardHeader;

/**
 * Header of ForumAccountCard: the title, and the user's avatar when signed in.
 */
final class ForumAccountHeaderCard extends CardHeader {
    String avatarUrl;

    ForumAccountHeaderCard(Context context) {
        super(context);
    }
}
