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

import eu.davidea.a.c.a_2;
import eu.davidea.a.c.b_2;
import eu.davidea.a.c.d;
import eu.davidea.a.c.e;

import java.util.ArrayList;
import java.util.List;

import org.talleria.vachanamrut.R;

/**
 * Expandable section header for the summary list; it owns its child rows and is compared by
 * section only.
 */
public class SummaryHeader extends a_2 implements b_2,
		e {
	private final Sections section;
	private final ThemeManager themeManager;
	private boolean expanded = false;
	/**
	 * Stays null until the first addChild, so j() returns null for a header with no children
	 * rather than an empty list.
	 */
	private List<d> children;

	@Override
	public RecyclerView.ViewHolder a(View view, eu.davidea.a.b_2 adapter) {
		return createViewHolder(view, adapter);
	}

	@Override
	public void a(eu.davidea.a.b_2 adapter, RecyclerView.ViewHolder holder, int position, List list) {
		bindViewHolder(adapter, (ViewHolder) holder, position, list);
	}

	public SummaryHeader(final Sections subSect) {
		themeManager = General.getInstance().getAppComponent()
				.provideThemeManager();
		this.section = subSect;
		c(false);
		a(false);
		// Headers start expanded, so children show without a tap.
		d(true);
		b(false);
	}

	@Override
	public boolean h() {
		return expanded;
	}

	@Override
	public void d(boolean expanded) {
		this.expanded = expanded;
	}

	@Override
	public List<d> j() {
		return children;
	}

	public void addChild(final d child) {
		// Lazy creation; duplicates are not filtered, so adding the same child twice lists it
		// twice.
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
		// Throws NullPointerException if built with a null section.
		return section.equals(that.section);

	}

	@Override
	public int hashCode() {
		return section.hashCode();
	}

	@Override
	public int i() {
		return 0;
	}

	@Override
	public int g() {
		return R.layout.row_summary_header;
	}

	public ViewHolder createViewHolder(View view, eu.davidea.a.b_2 adapter) {
		// true marks the holder as a sticky header.
		return new ViewHolder(view, adapter, true);
	}

	public void bindViewHolder(
			final eu.davidea.a.b_2<d> adapter,
			final ViewHolder holder, int position, List<Object> payloads) {
		final ColorPalette themeModel = themeManager.getThemeModel();
		holder.tvHeaderTitle.setText(section.sName);
		applyTheme(holder, themeModel);
	}

	private void applyTheme(final ViewHolder holder,
			final ColorPalette themeModel) {
		// Colours are reapplied on each bind so recycled holders drop stale theme colours; an
		// unparsable palette string throws here.
		holder.llSummaryHeader.setBackgroundColor(Color.parseColor(themeModel
				.getListChapterBackgroundColor()));

		holder.tvHeaderTitle.setTextColor(Color.parseColor(themeModel
				.getListChapterTitleColor()));
	}

	static class ViewHolder extends eu.davidea.b.b_2 {
		@BindView(R.id.ll_summary_header)
		CustomLinearLayout llSummaryHeader;
		@BindView(R.id.tv_summary_header)
		CustomTextView tvHeaderTitle;

		ViewHolder(View view, eu.davidea.a.b_2 adapter, boolean stickyHeader) {
			super(view, adapter, stickyHeader);
			ButterKnife.bind(this, view);
		}

		@Override
		public float n() {
			return 5f;
		}

		@Override
		protected boolean h() {
			return false;
		}

		@Override
		protected boolean j() {
			return true;
		}

		@Override
		protected boolean k() {
			return true;
		}
	}
}
