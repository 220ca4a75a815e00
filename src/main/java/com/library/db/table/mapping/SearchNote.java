/*
 * Extends a user note with a styled SpannableString for search display; the field stays null until
 * setSearchDisplayText is called.
 */
package com.library.db.table.mapping;

import android.text.SpannableString;

import com.library.db.table.user.UserNotes;

public class SearchNote extends UserNotes {

    private SpannableString searchDisplayText;

    public SpannableString getSearchDisplayText() {
        return searchDisplayText;
    }

    public void setSearchDisplayText(SpannableString searchDisplayText) {
        this.searchDisplayText = searchDisplayText;
    }
}
