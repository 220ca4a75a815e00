/*
 * Represents one verse row in a sectioned FlexibleAdapter selection list, linked to the header
 * item of its section. When bound, it writes the verse title and picks a checkbox glyph and colour
 * from the selection tracker and the current theme palette. Taps on the check view go to the
 * listener with the row position and the verse. Equality and hashing use the verse alone, so two
 * items holding equal verses count as the same row to the adapter.
 */
package org.talleria.vma.model.select_favorite;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.General;
import com.library.db.state.SelectedVerses;
import com.library.db.table.content.Verses;
import com.library.ui.callback.ItemClickListener;
import com.library.ui.palette.ColorPalette;
import com.library.ui.palette.ThemeManager;
import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;
import com.library.ui.widget.CustomView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.ISectionable;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import org.talleria.vachanamrut.R;

public class SelectFavoriteChild extends AbstractFlexibleItem<SelectFavoriteChild.FavouriteChildViewHolder>
    implements ISectionable<SelectFavoriteChild.FavouriteChildViewHolder, SelectFavoriteHeader> {

  private final Verses verse;
  private SelectFavoriteHeader header;
  private final ItemClickListener<Verses> listener;
  /**
   * These are the sequence numbers that the full and partial selection tests run against. The
   * tests use this whole list, not just this row's verse.
   */
  private final List<Integer> seqNos;
  /**
   * Both the theme manager and the selection tracker are fetched from the app component once per
   * item, when the item is built.
   */
  private final ThemeManager themeManager = General.getInstance().getAppComponent().provideThemeManager();
  private final SelectedVerses selectedVersesTracker = General.getInstance().getAppComponent().provideSelectedVersesTracker();

  public SelectFavoriteChild(Verses verse, SelectFavoriteHeader header, ItemClickListener<Verses> listener,
      List<Integer> seqNos) {
    this.verse = verse;
    setHeader(header);
    this.listener = listener;
    this.seqNos = seqNos;
  }

  public Verses getVerse() {
    return verse;
  }

  @Override
  public SelectFavoriteHeader getHeader() {
    return header;
  }

  @Override
  public void setHeader(SelectFavoriteHeader header) {
    this.header = header;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    SelectFavoriteChild favouriteChild = (SelectFavoriteChild) o;

    return verse.equals(favouriteChild.verse);
  }

  @Override public int hashCode() {
    return verse.hashCode();
  }

  @Override public int getLayoutRes() {
    return R.layout.row_select_favourite_child;
  }

  @Override public FavouriteChildViewHolder createViewHolder(View view,
      FlexibleAdapter adapter) {
    return new FavouriteChildViewHolder(view, adapter);
  }

  @Override public void bindViewHolder(final FlexibleAdapter adapter,
      final FavouriteChildViewHolder holder, int position, List payloads) {
    ColorPalette themeModel = themeManager.getThemeModel();
    // With an empty or null short name the bare title is shown. Otherwise the text_verse_name
    // format string combines the short name and the title.
    String titleName = TextUtils.isEmpty(verse.vsShortName) ? verse.vTitle
        : holder.itemView.getContext().getString(R.string.text_verse_name, verse.vsShortName, verse.vTitle);
    holder.tvSelectFavouriteChildTitle.setText(titleName);
    // There are three states. If every number in seqNos is selected, the row shows the all glyph
    // in the select-all colour. If seqNos is only partly selected and this verse's own number is
    // selected, it shows the same all glyph in the partial colour. Anything else shows the line
    // glyph, including a partly selected list where this verse is not selected.
    if (selectedVersesTracker.isFullySelected(seqNos))
      setCheckIcon(holder, R.string.icon_checkbox_all, Color.parseColor(themeModel.getListOfVerseSelectAllIconColor()));
    else if (selectedVersesTracker.isPartiallySelected(seqNos)
        && selectedVersesTracker.isSelected(verse.vSeqNo))
      setCheckIcon(holder, R.string.icon_checkbox_all, Color.parseColor(themeModel.getListOfVersePartialSelectIconColor()));
    else
      setCheckIcon(holder, R.string.icon_checkbox_line, Color.parseColor(themeModel.getListVerseIconColor()));
    // The click listener is set again on every bind because holders are recycled. The position is
    // read at click time, so it reflects moves made after binding.
    holder.tvSelectFavouriteChildCheck.setOnClickListener(view -> {
      // With a null listener, taps on the check view do nothing.
      if (listener != null)
        listener.onItemClicked(holder.getAdapterPosition(), verse);
    });
    applyTheme(holder,themeModel);
  }

  private void applyTheme(FavouriteChildViewHolder holder, ColorPalette themeModel){
    holder.llSelectFavoriteChild.setBackgroundColor(Color.parseColor(themeModel.getListVerseBackgroundColor()));
    holder.tvSelectFavouriteChildTitle.setTextColor(Color.parseColor(themeModel.getListVerseTitleColor()));
    holder.viewSelectFavouriteDivider.setBackgroundColor(Color.parseColor(themeModel.getListSeparatorColor()));
  }

  private void setCheckIcon(FavouriteChildViewHolder holder, int id, int color) {
    holder.tvSelectFavouriteChildCheck.setText(id);
    holder.tvSelectFavouriteChildCheck.setTextColor(color);
  }

  /**
   * The annotated fields stay null until ButterKnife.bind runs in the constructor. They are
   * package-visible so the binding class can assign them.
   */
  static class FavouriteChildViewHolder extends FlexibleViewHolder {
    @BindView(R.id.tv_select_favourite_child_title) CustomTextView tvSelectFavouriteChildTitle;
    @BindView(R.id.tv_select_favourite_child_check) CustomTextView tvSelectFavouriteChildCheck;
    @BindView(R.id.ll_select_favorite_child) CustomLinearLayout llSelectFavoriteChild;
    @BindView(R.id.view_select_favourite_divider) CustomView viewSelectFavouriteDivider;

    public FavouriteChildViewHolder(View view, FlexibleAdapter adapter) {
      super(view, adapter);
      ButterKnife.bind(this, view);
    }
  }

}
