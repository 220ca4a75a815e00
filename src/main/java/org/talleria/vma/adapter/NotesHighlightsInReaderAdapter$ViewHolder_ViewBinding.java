/*
 * Connects a NotesHighlightsInReaderAdapter.ViewHolder to the eight views of one note or highlight
 * row, including a JustifiedTextView, a blur view and a floating actions menu. The constructor
 * resolves each id in the source view to the field's type and assigns it. unbind clears target and
 * then nulls the same fields, so a second call fails with IllegalStateException.
 */
package org.talleria.vma.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomRelativeLayout;
import com.library.ui.widget.CustomTextView;
import com.library.ui.widget.CustomView;

import eightbitlab.com.blurview.BlurView;

import org.talleria.vachanamrut.R;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import org.talleria.vma.utils.JustifiedTextView;

public class NotesHighlightsInReaderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NotesHighlightsInReaderAdapter.ViewHolder target;

  public NotesHighlightsInReaderAdapter$ViewHolder_ViewBinding(
      NotesHighlightsInReaderAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if its id is missing from the row layout or the view
    // is of another class. All eight ids must therefore exist in the inflated layout.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", CustomTextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", CustomTextView.class);
    target.tvSelectedText = Utils.findRequiredViewAsType(source, R.id.tv_selected_text, "field 'tvSelectedText'", JustifiedTextView.class);
    target.llParentExplanations = Utils.findRequiredViewAsType(source, R.id.ll_parent_explanations, "field 'llParentExplanations'", CustomLinearLayout.class);
    target.viewNotes = Utils.findRequiredViewAsType(source, R.id.view_notes, "field 'viewNotes'", CustomView.class);
    target.rlBlurView = Utils.findRequiredViewAsType(source, R.id.rl_blur_view, "field 'rlBlurView'", CustomRelativeLayout.class);
    target.famNotesHighlights = Utils.findRequiredViewAsType(source, R.id.fam_notes_highlights, "field 'famNotesHighlights'", FloatingActionsMenu.class);
    target.topBlurView = Utils.findRequiredViewAsType(source, R.id.topBlurView, "field 'topBlurView'", BlurView.class);
  }

  @Override
  public void unbind() {
    NotesHighlightsInReaderAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here is what makes the guard above reject any later call.
    this.target = null;

    target.tvTitle = null;
    target.ivMore = null;
    target.tvSelectedText = null;
    target.llParentExplanations = null;
    target.viewNotes = null;
    target.rlBlurView = null;
    target.famNotesHighlights = null;
    target.topBlurView = null;
  }
}
