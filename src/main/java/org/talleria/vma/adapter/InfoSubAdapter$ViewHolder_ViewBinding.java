/*
 * Attaches the two view fields of an InfoSubAdapter row holder, tvVerseReader as a
 * JustifiedTextView and llParentInfo as a CustomLinearLayout, to widgets found in the row view,
 * and clears them on unbind. A second unbind throws, because target is nulled first.
 */
package org.talleria.vma.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomLinearLayout;

import org.talleria.vachanamrut.R;
import org.talleria.vma.utils.JustifiedTextView;

public class InfoSubAdapter$ViewHolder_ViewBinding implements Unbinder {
  private InfoSubAdapter.ViewHolder target;

  public InfoSubAdapter$ViewHolder_ViewBinding(InfoSubAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvVerseReader = Utils.findRequiredViewAsType(source, R.id.tv_verse_reader, "field 'tvVerseReader'", JustifiedTextView.class);
    target.llParentInfo = Utils.findRequiredViewAsType(source, R.id.ll_parent_info, "field 'llParentInfo'", CustomLinearLayout.class);
  }

  @Override
  public void unbind() {
    InfoSubAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVerseReader = null;
    target.llParentInfo = null;
  }
}
