/*
 * Holds one catalog entry as three strings that are set once in the constructor and then read
 * directly as public fields.
 */
package app.ui.handlers;

/**
 * One entry of the home screen's app grid: its name, its store page and its icon.
 */
public final class AppItem {
    public final String name;
    public final String url;
    public final String iconUrl;

    public AppItem(String name, String url, String iconUrl) {
        this.name = name;
        this.url = url;
        this.iconUrl = iconUrl;
    }
}
