package com.wellaren.forum.ui;

import it.gmariotti.cardslib.library.prototypes.CardWithList;

/**
 * One row of ForumAccountCard; action tells ForumAccountFragment what a tap does.
 */
final class AccountCardItem extends CardWithList.DefaultListObject {
    String label;
    String value;
    int iconResId;
    String action;

    AccountCardItem(CardWithList parent) {
        super(parent);
    }
}
