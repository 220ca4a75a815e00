/*
 * A flexible-adapter list item that shows one verse, under its section header, as a row with a
 * remove control. The adapter calls createViewHolder, which binds the row's views through
 * ButterKnife, and then bindViewHolder, which writes the verse title, wires the remove control to
 * the listener and colours the row from the current theme. Item identity rests on the verse alone,
 * so two items with equal Verses count as the same row whatever header they carry.
 */
package org.talleria.vma.model.summary;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.General;
import com.library.db.table.content.Verses;
import com.library.ui.callback.ItemClickListener;
import com.library.ui.palette.ColorPalette;
import com.library.ui.palette.ThemeManager;
import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;
import com.library.ui.widget.CustomView;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.IHeader;
import eu.davidea.flexibleadapter.items.ISectionable;

import java.util.List;

import org.talleria.vachanamrut.R;

/**
 * ISectionable lets the adapter link this row to its SummaryHeader through getHeader and
 * setHeader.
 */
public class SummaryChild extends AbstractFlexibleItem implements ISectionable {
	private final Verses verses;
	private final ThemeManager themeManager;
	private final ItemClickListener<IFlexible> listener;
	/**
	 * Not final because the adapter can reassign it through setHeader(IHeader).
	 */
	private SummaryHeader header;


	@Override
	public void bindViewHolder(eu.davidea.flexibleadapter.FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List list) {
		// The raw adapter override forwards to the typed overload; the cast holds because this
		// item's holders come from createViewHolder.
		bindViewHolder(adapter, (ViewHolder) holder, position, list);
	}

	@Override
	public void setHeader(IHeader header) {
		// Narrows to the typed setter, so a header of any other type throws ClassCastException.
		this.setHeader((SummaryHeader) header);
	}


	public SummaryChild(final Verses verses, final SummaryHeader header,
			final ItemClickListener<IFlexible> listener) {
		// Only the manager is kept; the palette is read on each bind, so a theme change shows the
		// next time the row is bound.
		this.themeManager = General.getInstance().getAppComponent()
				.provideThemeManager();
		this.verses = verses;
		this.listener = listener;
		setHidden(false);
		setDraggable(false);
		setHeader(header);
	}

	public SummaryHeader getHeader() {
		return header;
	}

	public void setHeader(SummaryHeader header) {
		this.header = header;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		SummaryChild that = (SummaryChild) o;
		// Header and listener are ignored, so the same verse under two headers compares equal; a
		// null verses would throw here and in hashCode.
		return verses.equals(that.verses);
	}

	@Override
	public int hashCode() {
		return verses.hashCode();
	}

	@Override
	public int getLayoutRes() {
		return R.layout.row_select_summary_child;
	}

	public ViewHolder createViewHolder(View view, eu.davidea.flexibleadapter.FlexibleAdapter adapter) {
		return new ViewHolder(view, adapter);
	}

	public void bindViewHolder(final eu.davidea.flexibleadapter.FlexibleAdapter adapter,
			final ViewHolder holder, int position, List payloads) {
		final ColorPalette themeModel = themeManager.getThemeModel();

		String verseName;
		// With an empty or null short name the title is vTitle alone; otherwise both parts are
		// formatted through text_verse_name.
		if (TextUtils.isEmpty(verses.vsShortName)) {
			verseName = verses.vTitle;
		} else {
			verseName = holder
					.itemView
					.getContext()
					.getString(R.string.text_verse_name, verses.vsShortName,
							verses.vTitle);
		}
		holder.tvSelectChildSummaryTitle.setText(verseName);

		// The click handler is replaced on every bind, so a recycled holder always reports the
		// item bound last.
		holder.tvSelectChildSummaryRemove.setOnClickListener(view -> {
			if (listener != null) {
				// The position is read at click time rather than bind time, so it follows rows
				// inserted or removed since binding.
				listener.onItemClicked(holder.getAdapterPosition(),
						SummaryChild.this);
			}
		});

		applyTheme(holder, themeModel);
	}

	private void applyTheme(final ViewHolder holder,
			final ColorPalette themeModel) {
		// Color.parseColor throws IllegalArgumentException if a palette value is not a parseable
		// colour string.
		holder.llSummaryChild.setBackgroundColor(Color.parseColor(themeModel
				.getListVerseBackgroundColor()));

		holder.tvSelectChildSummaryRemove.setTextColor(Color
				.parseColor(themeModel.getListVerseIconColor()));
		holder.tvSelectChildSummaryTitle.setTextColor(Color
				.parseColor(themeModel.getListVerseTitleColor()));

		holder.viewSelectSubjectChildDivider.setBackgroundColor(Color
				.parseColor(themeModel.getListSeparatorColor()));
	}

	public Verses getVerses() {
		return verses;
	}

	/**
	 * Fields stay package-private so the generated binding class can assign them directly.
	 */
	static class ViewHolder extends eu.davidea.viewholders.FlexibleViewHolder {

		@BindView(R.id.ll_summary_row)
		CustomLinearLayout llSummaryChild;
		@BindView(R.id.tv_select_child_summary_title)
		CustomTextView tvSelectChildSummaryTitle;
		@BindView(R.id.tv_select_child_summary_remove)
		CustomTextView tvSelectChildSummaryRemove;
		@BindView(R.id.view_select_subject_child_divider)
		CustomView viewSelectSubjectChildDivider;

		public ViewHolder(View view, eu.davidea.flexibleadapter.FlexibleAdapter adapter) {
			super(view, adapter);
			ButterKnife.bind(this, view);
		}
	}
}
