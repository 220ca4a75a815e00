/*
 * Note actions mapped to keys equal to their lowercase names, e.g. MY_NOTES_EDIT_NOTES gives
 * my_notes_edit_notes; a constant without a case would get an empty string.
 */
package com.library.keys;

public enum MyNotesMenuItem {
    MY_NOTES_DELETE_NOTES,
    MY_NOTES_SHARE_NOTES,
    MY_NOTES_EDIT_NOTES;

    public String value() {
        switch(this) {
            case MY_NOTES_DELETE_NOTES:
                return "my_notes_delete_notes";
            case MY_NOTES_SHARE_NOTES:
                return "my_notes_share_notes";
            case MY_NOTES_EDIT_NOTES:
                return "my_notes_edit_notes";
            default:
                return "";
        }
    }
}
