package com.wellaren.explore;

/**
 * One podcast of a search; selected is toggled by tapping its row.
 */
final class ExploreItem {
    String title;
    String imageUrl;
    boolean selected;
}
