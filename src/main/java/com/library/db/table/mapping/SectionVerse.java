/*
 * Pairs a single Sections row with a single Verses row through plain getters and setters; both
 * references start null until set.
 */
package com.library.db.table.mapping;

import com.library.db.table.content.Sections;
import com.library.db.table.content.Verses;

public class SectionVerse {

    private Sections sections;
    private Verses verses;

    public Sections getSections() {
        return sections;
    }

    public void setSections(Sections sections) {
        this.sections = sections;
    }

    public Verses getVerses() {
        return verses;
    }

    public void setVerses(Verses verses) {
        this.verses = verses;
    }
}
