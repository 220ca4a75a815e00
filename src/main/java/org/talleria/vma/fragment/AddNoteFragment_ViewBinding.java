/*
 * Binds the note container, rich editor and fragment layout of AddNoteFragment by id from the
 * inflated view. Binding fails if any view is missing or has the wrong type. unbind nulls all
 * three fields.
 */
package org.talleria.vma.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomLinearLayout;

import jp.wasabeef.richeditor.RichEditor;

import org.talleria.vachanamrut.R;

public class AddNoteFragment_ViewBinding implements Unbinder {
  private AddNoteFragment target;

  public AddNoteFragment_ViewBinding(AddNoteFragment target, View source) {
    this.target = target;

    target.viewAddNote = Utils.findRequiredView(source, R.id.view_add_note, "field 'viewAddNote'");
    target.richEditor = Utils.findRequiredViewAsType(source, R.id.rich_editor, "field 'richEditor'", RichEditor.class);
    target.llAddFragments = Utils.findRequiredViewAsType(source, R.id.ll_add_fragments, "field 'llAddFragments'", CustomLinearLayout.class);
  }

  @Override
  public void unbind() {
    AddNoteFragment target = this.target;
    // A second unbind throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewAddNote = null;
    target.richEditor = null;
    target.llAddFragments = null;
  }
}
