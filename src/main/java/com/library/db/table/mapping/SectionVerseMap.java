/*
 * Groups one Sections row with the list of Verses under it. The list reference is stored as given,
 * so changes made through the caller's list show up here.
 */
package com.library.db.table.mapping;

import com.library.db.table.content.Sections;
import com.library.db.table.content.Verses;

import java.util.List;

public class SectionVerseMap {

    private Sections sections;
    private List<Verses> verses;

    /**
     * Leaves both fields null; fill them with the setters before use.
     */
    public SectionVerseMap() {
    }

    public SectionVerseMap(Sections sections, List<Verses> verses) {
        this.sections = sections;
        this.verses = verses;
    }

    public Sections getSections() {
        return sections;
    }

    public void setSections(Sections sections) {
        this.sections = sections;
    }

    public List<Verses> getVerses() {
        return verses;
    }

    public void setVerses(List<Verses> verses) {
        this.verses = verses;
    }

    @Override
    public String toString() {
        return "SectionVerseMap{" +
                "mSections=" + sections +
                ", mVerses=" + verses +
                '}';
    }
}
