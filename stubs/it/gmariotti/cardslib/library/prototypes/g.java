package it.gmariotti.cardslib.library.prototypes;

/**
 * Stand-in for the card library's list item: one row of a card-with-list.
 */
public class g {
    protected final a_2 parentCard;

    public g(a_2 parentCard) {
	this.parentCard = parentCard;
    }
}
