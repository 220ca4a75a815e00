/*
 * An expandable, sticky-capable header item that shows a section name above its SummaryChild rows.
 * Children are gathered through addChild and handed to the adapter by getSubItems. The header
 * starts expanded and is neither selectable nor draggable, at expansion level 0. Binding writes
 * the section name and applies chapter colours from the palette read at bind time.
 */
package org.talleria.vma.model.summary;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.General;
import com.library.db.table.content.Sections;
import com.library.ui.palette.ColorPalette;
import com.library.ui.palette.ThemeManager;
import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IExpandable;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.IHeader;

import java.util.ArrayList;
import java.util.List;

import org.talleria.vachanamrut.R;

public class SummaryHeader extends AbstractFlexibleItem implements IExpandable,
		IHeader {
	private final Sections section;
	private final ThemeManager themeManager;
	/**
	 * Overwritten to true in the constructor, so every header starts expanded.
	 */
	private boolean expanded = false;
	/**
	 * Created lazily on the first addChild, so getSubItems returns null for a header that never
	 * received a child.
	 */
	private List<IFlexible> children;


	@Override
	public void bindViewHolder(eu.davidea.flexibleadapter.FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List list) {
		bindViewHolder(adapter, (ViewHolder) holder, position, list);
	}

	public SummaryHeader(final Sections subSect) {
		themeManager = General.getInstance().getAppComponent()
				.provideThemeManager();
		this.section = subSect;
		setDraggable(false);
		setHidden(false);
		setExpanded(true);
		setSelectable(false);
	}

	@Override
	public boolean isExpanded() {
		return expanded;
	}

	@Override
	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	@Override
	public List<IFlexible> getSubItems() {
		return children;
	}

	/**
	 * Duplicates are kept; adding the same child twice lists it twice.
	 */
	public void addChild(final IFlexible child) {
		if (children == null) {
			children = new ArrayList<>();
		}
		children.add(child);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		SummaryHeader that = (SummaryHeader) o;
		// Identity rests only on the section, so children and expanded state do not affect
		// equality or the hash.
		return section.equals(that.section);

	}

	@Override
	public int hashCode() {
		return section.hashCode();
	}

	@Override
	public int getExpansionLevel() {
		// Always the top level; the children are the only level below it.
		return 0;
	}

	@Override
	public int getLayoutRes() {
		return R.layout.row_summary_header;
	}

	public ViewHolder createViewHolder(View view, eu.davidea.flexibleadapter.FlexibleAdapter adapter) {
		// The true flag makes the holder able to act as a sticky header.
		return new ViewHolder(view, adapter, true);
	}

	public void bindViewHolder(
			final eu.davidea.flexibleadapter.FlexibleAdapter<IFlexible> adapter,
			final ViewHolder holder, int position, List<Object> payloads) {
		final ColorPalette themeModel = themeManager.getThemeModel();
		holder.tvHeaderTitle.setText(section.sName);
		applyTheme(holder, themeModel);
	}

	private void applyTheme(final ViewHolder holder,
			final ColorPalette themeModel) {
		holder.llSummaryHeader.setBackgroundColor(Color.parseColor(themeModel
				.getListChapterBackgroundColor()));

		holder.tvHeaderTitle.setTextColor(Color.parseColor(themeModel
				.getListChapterTitleColor()));
	}

	static class ViewHolder extends eu.davidea.viewholders.ExpandableViewHolder {
		@BindView(R.id.ll_summary_header)
		CustomLinearLayout llSummaryHeader;
		@BindView(R.id.tv_summary_header)
		CustomTextView tvHeaderTitle;

		ViewHolder(View view, eu.davidea.flexibleadapter.FlexibleAdapter adapter, boolean stickyHeader) {
			super(view, adapter, stickyHeader);
			ButterKnife.bind(this, view);
		}

		@Override
		public float getActivationElevation() {
			return 5f;
		}

		@Override
		protected boolean isViewExpandableOnClick() {
			return false;
		}

		@Override
		protected boolean isViewCollapsibleOnLongClick() {
			return true;
		}

		@Override
		protected boolean shouldNotifyParentOnClick() {
			return true;
		}
	}
}
