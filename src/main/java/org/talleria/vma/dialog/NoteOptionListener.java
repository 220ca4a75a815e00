package org.talleria.vma.dialog;

import org.talleria.vma.model.notes.NoteChild;

/**
 * Receives the option picked in a {@link NoteOptionMenu}; the menu is dismissed before each call.
 */
public interface NoteOptionListener {
    /**
     * @param noteChild the note the menu was opened for, or null for the toolbar menu
     */
    void onDeleteNote(NoteChild noteChild);

    /**
     * Unlike onDeleteNote, no note is passed here.
     */
    void onShareNote();

    void onEditNote();
}
