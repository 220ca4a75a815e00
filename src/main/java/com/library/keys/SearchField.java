/*
 * Search fields for titles, text and notes, each keyed by its lowercase name, e.g. SEARCH_NOTES
 * gives search_notes.
 */
package com.library.keys;

public enum SearchField {
    SEARCH_TITLES,
    SEARCH_TEXT,
    SEARCH_NOTES;

    public String value () {
        switch(this) {
            case SEARCH_TITLES:
                return "search_titles";
            case SEARCH_TEXT:
                return "search_text";
            case SEARCH_NOTES:
                return "search_notes";
            default:
                return "";
        }
    }
}
