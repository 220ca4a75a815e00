/*
 * Links one user note to the verse it belongs to, with a mutable selected flag that starts false;
 * the constructor takes the note before the verse.
 */
package com.library.db.table.mapping;

import com.library.db.table.content.Verses;
import com.library.db.table.user.UserNotes;

public class VerseNoteMap {

    private Verses verses;
    private UserNotes userNotes;
    private boolean selected;

    public VerseNoteMap(UserNotes userNotes, Verses verses) {
        this.verses = verses;
        this.userNotes = userNotes;
    }

    public Verses getVerses() {
        return verses;
    }

    public UserNotes getUserNotes() {
        return userNotes;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
