package com.wellaren.data;

/**
 * One module of the app settings: type "podcast" or "forum"; url is the forum's address.
 */
public final class Module {
    public long id;
    public String name;
    public String type;
    public String url;
}
