package com.wellaren.forum.ui;

/**
 * One row of ForumAccountCard; action tells ForumAccountFragment what a tap does.
 */
final class AccountCardItem extends it.gmariotti.cardslib.library.prototypes.g {
    String label;
    String value;
    int iconResId;
    String action;

    AccountCardItem(ForumAccountCard card, it.gmariotti.cardslib.library.prototypes.a_2 parent) {
        super(parent);
    }
}
