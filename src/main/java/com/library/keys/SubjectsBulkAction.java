/*
 * Two bulk actions on subjects, play all or download all, keyed by lowercase name, e.g.
 * subjects_download_all.
 */
package com.library.keys;

public enum SubjectsBulkAction {
    SUBJECTS_PLAY_ALL,
    SUBJECTS_DOWNLOAD_ALL;

    public String value() {
        switch(this) {
            case SUBJECTS_PLAY_ALL:
                return "subjects_play_all";
            case SUBJECTS_DOWNLOAD_ALL:
                return "subjects_download_all";
            default:
                return "";
        }
    }
}
