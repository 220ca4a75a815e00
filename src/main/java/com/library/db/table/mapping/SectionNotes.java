/*
 * Pairs a Sections row with the verse-and-note pairs under it; the list starts empty and has no
 * setter, so callers add to the list getVerseNoteMaps returns.
 */
package com.library.db.table.mapping;

import com.library.db.table.content.Sections;

import java.util.ArrayList;
import java.util.List;

public class SectionNotes {

    private Sections sections;
    private List<VerseNoteMap> verseNoteMaps = new ArrayList<>();

    public Sections getSections() {
        return sections;
    }

    public void setSections(Sections sections) {
        this.sections = sections;
    }

    public List<VerseNoteMap> getVerseNoteMaps() {
        return verseNoteMaps;
    }
}
