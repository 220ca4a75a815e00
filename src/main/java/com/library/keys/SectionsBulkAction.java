/*
 * Two bulk actions on sections, play all or download all, keyed by lowercase name, e.g.
 * sections_play_all.
 */
package com.library.keys;

public enum SectionsBulkAction {
    SECTIONS_PLAY_ALL,
    SECTIONS_DOWNLOAD_ALL;

    public String value() {
        switch(this) {
            case SECTIONS_PLAY_ALL:
                return "sections_play_all";
            case SECTIONS_DOWNLOAD_ALL:
                return "sections_download_all";
            default:
                return "";
        }
    }
}
