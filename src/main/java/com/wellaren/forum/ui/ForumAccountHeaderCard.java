package com.wellaren.forum.ui;

import android.content.Context;

/**
 * Header of ForumAccountCard: the title A, and the user's avatar when signed in.
 */
final class ForumAccountHeaderCard extends it.gmariotti.cardslib.library.a.e_2 {
    String avatarUrl;

    ForumAccountHeaderCard(ForumAccountCard card, Context context) {
        super(context);
    }
}
