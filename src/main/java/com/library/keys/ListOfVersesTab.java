/*
 * Tabs of the verse list, each mapped to a list_of_verses_ key. The suffix is not always the
 * constant name: SECTION gives list_of_verses_sections and FAVORITES gives
 * list_of_verses_favourites, so keys must be taken from value().
 */
package com.library.keys;

public enum ListOfVersesTab {
    SECTION,
    READING_PLAN,
    SUBJECTS,
    FAVORITES,
    BOOKMARK,
    HISTORY;

    public String value() {
        switch(this) {
            case SECTION:
                return "list_of_verses_sections";
            case READING_PLAN:
                return "list_of_verses_reading_plans";
            case SUBJECTS:
                return "list_of_verses_subjects";
            case FAVORITES:
                return "list_of_verses_favourites";
            case BOOKMARK:
                return "list_of_verses_bookmarks";
            case HISTORY:
                return "list_of_verses_history";
            default:
                return "";
        }
    }
}
