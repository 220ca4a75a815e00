/*
 * Section menu actions keyed by lowercase constant name, e.g. SECTIONS_LAST_READ gives
 * sections_last_read; any constant lacking a case would get an empty string.
 */
package com.library.keys;

public enum SectionsMenuItem {
    SECTIONS_RESTART,
    SECTIONS_LAST_VISITED,
    SECTIONS_LAST_READ;

    public String value() {
        switch(this) {
            case SECTIONS_RESTART:
                return "sections_restart";
            case SECTIONS_LAST_VISITED:
                return "sections_last_visited";
            case SECTIONS_LAST_READ:
                return "sections_last_read";
            default:
                return "";
        }
    }
}
