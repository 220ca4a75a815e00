/*
 * Connects four views of a language selection row to SelectLanguageAdapter.ViewHolder: the name,
 * the selection mark, the clickable container and a divider. unbind clears the holder reference
 * and then sets each field to null. It throws IllegalStateException if called again.
 */
package org.talleria.vma.adapter;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.talleria.vachanamrut.R;

public class SelectLanguageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectLanguageAdapter.ViewHolder viewHolder;

  public SelectLanguageAdapter$ViewHolder_ViewBinding(SelectLanguageAdapter.ViewHolder viewHolder,
      View view) {
    this.viewHolder = viewHolder;
    viewHolder.tvLanguage = Utils.findRequiredViewAsType(view, R.id.tv_language , "field 'tvLanguage'", AppCompatTextView.class);
    // The selection mark is looked up as an AppCompatTextView to match its field type. The divider
    // below is fetched as a plain View with no type check.
    viewHolder.ivSelected = Utils.findRequiredViewAsType(view, R.id.iv_selected , "field 'ivSelected'", AppCompatTextView.class);
    viewHolder.llParentLanguage = Utils.findRequiredViewAsType(view, R.id.ll_parent_language , "field 'llParentLanguage'", LinearLayout.class);
    viewHolder.viewSelectLang = Utils.findRequiredView(view, R.id.view_select_lang , "field 'viewSelectLang'");
  }

  @Override
  public void unbind() {
    SelectLanguageAdapter.ViewHolder viewHolder = this.viewHolder;
    if (viewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.viewHolder = null;
    viewHolder.tvLanguage = null;
    viewHolder.ivSelected = null;
    viewHolder.llParentLanguage = null;
    viewHolder.viewSelectLang = null;
  }
}
