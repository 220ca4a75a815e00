package org.talleria.vma.model.navigation;

/**
 * One row of the navigation drawer: the translated name, the icon-font glyph shown beside it and
 * the DrawerItem value that HomeActivity opens when the row is tapped.
 */
public class NavigationItem {

    private final String name;
    private final String icon;
    private final String key;

    public NavigationItem(String name, String icon, String key) {
        this.name = name;
        this.icon = icon;
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getKey() {
        return key;
    }
}
