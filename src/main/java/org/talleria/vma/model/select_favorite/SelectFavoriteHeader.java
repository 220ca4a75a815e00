/*
 * Represents a section header in the same selection list. It holds its section and any child items
 * added to it. When bound, it collects verse sequence numbers from the adapter's current items,
 * shows an all, manual or line glyph depending on how many of them the tracker holds as selected,
 * and passes that list to the listener on tap. The header starts hidden and not draggable, and
 * each bind lays its row out at zero height.
 */
package org.talleria.vma.model.select_favorite;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.General;
import com.library.db.state.SelectedVerses;
import com.library.db.table.content.Sections;
import com.library.ui.callback.ItemClickListener;
import com.library.ui.palette.ColorPalette;
import com.library.ui.palette.ThemeManager;
import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.IHeader;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.talleria.vachanamrut.R;

public class SelectFavoriteHeader extends AbstractFlexibleItem<SelectFavoriteHeader.SelectFavouriteViewHolder>
    implements IHeader<SelectFavoriteHeader.SelectFavouriteViewHolder> {

  private final Sections section;
  private List<IFlexible> children;
  private final ItemClickListener<List<Integer>> listener;
  private final SelectedVerses selectedVersesTracker = General.getInstance().getAppComponent().provideSelectedVersesTracker();
  private final ThemeManager themeManager = General.getInstance().getAppComponent().provideThemeManager();

  public SelectFavoriteHeader(Sections section, ItemClickListener<List<Integer>> listener) {
    this.section = section;
    this.listener = listener;
    // Both flags are set in the constructor, so they already hold when the adapter first sees the
    // item.
    setDraggable(false);
    setHidden(true);
  }

  /**
   * The list is created on the first add, so children stays null for a header that never gets a
   * child.
   */
  public void addChild(IFlexible child) {
    if (children == null)
      this.children = new ArrayList<>();
    this.children.add(child);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    SelectFavoriteHeader favouriteHeader = (SelectFavoriteHeader) o;
    return section.equals(favouriteHeader.section);
  }

  @Override public int hashCode() {
    return section.hashCode();
  }

  @Override public int getLayoutRes() {
    return R.layout.row_select_favorite_header;
  }

  @Override public SelectFavouriteViewHolder createViewHolder(View view,
      FlexibleAdapter adapter) {
    // Passing true marks the holder as a sticky-header holder for FlexibleViewHolder.
    return new SelectFavouriteViewHolder(view, adapter, true);
  }

  @Override public void bindViewHolder(final FlexibleAdapter adapter,
      final SelectFavouriteViewHolder holder, int position, List payloads) {
    ColorPalette themeModel = themeManager.getThemeModel();
    holder.tvSelectHeaderTitle.setText(section.sName);
    // The list covers every SelectFavoriteChild among the adapter's current items, not only this
    // header's own children. For example, two sections of three verses each give six numbers.
    final List<Integer> seqNos = getChildSeqNos(adapter);
    // A fully selected list shows the all glyph. A partly selected list shows the manual glyph in
    // the partial colour. An empty or unselected list shows the line glyph.
    if (selectedVersesTracker.isFullySelected(seqNos))
      setCheckIcon(holder, R.string.icon_checkbox_all, Color.parseColor(themeModel.getListOfVerseSelectAllIconColor()));
    else if (selectedVersesTracker.isPartiallySelected(seqNos))
      setCheckIcon(holder, R.string.icon_checkbox_manual, Color.parseColor(themeModel.getListOfVersePartialSelectIconColor()));
    else
      setCheckIcon(holder, R.string.icon_checkbox_line,Color.parseColor(themeModel.getListVerseIconColor()));
    applyTheme(holder,themeModel);
    // The lambda captures the seqNos from this bind, so a tap reports the list as it stood when
    // the row was last bound.
    holder.tvSelectHeaderCheck.setOnClickListener(view -> listener.onItemClicked(holder.getAdapterPosition(), seqNos));
    // The header row is collapsed to zero height
    holder.itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
  }

  private void applyTheme(SelectFavouriteViewHolder holder, ColorPalette themeModel) {
    holder.llSelectHeader.setBackgroundColor(Color.parseColor(themeModel.getSubHeaderBackgroundColor()));
    holder.tvSelectHeaderTitle.setTextColor(Color.parseColor(themeModel.getBodyTextColor()));
  }

  /**
   * Items that are not SelectFavoriteChild, such as headers, are skipped. The numbers keep the
   * adapter's item order.
   */
  private List<Integer> getChildSeqNos(FlexibleAdapter adapter) {
    List<Integer> seqNos = new ArrayList<>();
    for (Object item : adapter.getCurrentItems())
      if (!(item instanceof SelectFavoriteChild))
        continue;
      else
        seqNos.add(((SelectFavoriteChild) item).getVerse().vSeqNo);
    return seqNos;
  }

  private void setCheckIcon(SelectFavouriteViewHolder holder, int id, int color) {
    holder.tvSelectHeaderCheck.setText(id);
    holder.tvSelectHeaderCheck.setTextColor(color);
  }

  /**
   * The three annotated fields are filled by ButterKnife.bind only after the superclass
   * constructor has run.
   */
  static class SelectFavouriteViewHolder extends FlexibleViewHolder {
    @BindView(R.id.tv_select_header_title) CustomTextView tvSelectHeaderTitle;
    @BindView(R.id.tv_select_header_check) CustomTextView tvSelectHeaderCheck;
    @BindView(R.id.ll_select_header) CustomLinearLayout llSelectHeader;

    public SelectFavouriteViewHolder(View view, FlexibleAdapter adapter, boolean stickyHeader) {
      super(view, adapter, stickyHeader);
      ButterKnife.bind(this, view);
    }
  }

}
