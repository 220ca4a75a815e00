/*
 * Models a subject as an expandable, sticky section header in a FlexibleAdapter list whose
 * sub-items are verse rows. Children are appended with addSubItem, and the header derives its
 * checkbox state from their sequence numbers, collected afresh on every bind by getChildSeqNos. A
 * tap on the header checkbox hands the listener that whole list, while taps elsewhere on the row
 * expand or collapse it through the view holder settings. Expansion is kept in a plain field that
 * isExpanded and setExpanded read and write.
 */
package org.talleria.vma.model.select_subject;

import android.graphics.Color;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.General;
import com.library.db.state.SelectedVerses;
import com.library.db.table.content.Subject;
import com.library.ui.callback.ItemClickListener;
import com.library.ui.palette.ColorPalette;
import com.library.ui.palette.ThemeManager;
import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;
import com.library.ui.widget.CustomView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IExpandable;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.IHeader;
import eu.davidea.viewholders.ExpandableViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.talleria.vachanamrut.R;

public class SelectSubjectHeader extends AbstractFlexibleItem<SelectSubjectHeader.SelectSubjectHeaderViewHolder>
        implements IExpandable<SelectSubjectHeader.SelectSubjectHeaderViewHolder, IFlexible>,
        IHeader<SelectSubjectHeader.SelectSubjectHeaderViewHolder> {

    private final ThemeManager themeManager = General.getInstance().getAppComponent().provideThemeManager();
    private final SelectedVerses selectedVersesTracker = General.getInstance().getAppComponent().provideSelectedVersesTracker();
    private final Subject subject;
    /**
     * Receives the sequence numbers of every child verse when the header checkbox is tapped.
     */
    private final ItemClickListener<List<Integer>> listener;
    /**
     * Null until the first addSubItem, so getSubItems can return null; hasChildren guards against
     * that.
     */
    private List<IFlexible> children;
    private boolean expanded = false;

    public SelectSubjectHeader(Subject subject, ItemClickListener<List<Integer>> listener) {
        this.subject = subject;
        this.listener = listener;
        setDraggable(false);
        setHidden(false);
        setExpanded(false);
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

    public final boolean hasChildren() {
        return children != null && !children.isEmpty();
    }

    /**
     * Creates the list lazily and appends without checking for duplicates, so adding the same
     * child twice lists its sequence number twice.
     */
    public void addSubItem(IFlexible item) {
        if (children == null) {
            children = new ArrayList<>();
        }
        children.add(item);
    }

    /**
     * Headers compare equal when their subjects are equal, whatever their children or expansion
     * state.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && getClass() == o.getClass()) {
            SelectSubjectHeader that = (SelectSubjectHeader) o;
            return this.subject.equals(that.subject);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return subject.hashCode();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.row_select_subject_header;
    }

    @Override
    public int getExpansionLevel() {
        // Always 0, placing subjects at the top level of expansion.
        return 0;
    }

    @Override
    public SelectSubjectHeaderViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        // Passing true makes the holder behave as a sticky header.
        return new SelectSubjectHeaderViewHolder(view, adapter, true);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, SelectSubjectHeaderViewHolder holder, int position, List payloads) {
        final ColorPalette themeModel = themeManager.getThemeModel();

        holder.tvSelectSubjectHeader.setText(subject.subjectName);

        // Rebuilt on every bind from the current children; the click listener below captures this
        // exact list.
        List<Integer> verseSeqNos = getChildSeqNos();

        // All children selected shows the all-checked icon, some selected shows the manual icon in
        // the partial colour, none selected shows the line icon. Example: children [4,5] with only
        // 5 selected gives the manual icon.
        if (selectedVersesTracker.isFullySelected(verseSeqNos))
            setCheckIcon(holder, R.string.icon_checkbox_all, Color.parseColor(themeModel.getListOfVerseSelectAllIconColor()));
        else if (selectedVersesTracker.isPartiallySelected(verseSeqNos))
            setCheckIcon(holder, R.string.icon_checkbox_manual, Color.parseColor(themeModel.getListOfVersePartialSelectIconColor()));
        else
            setCheckIcon(holder, R.string.icon_checkbox_line, Color.parseColor(themeModel.getListVerseIconColor()));

        applyTheme(holder, themeModel);

        // The listener is called without a null check, so the header must be built with a non-null
        // listener.
        holder.tvSelectSubjectHeaderCheck.setOnClickListener(view -> listener.onItemClicked(holder.getAdapterPosition(), verseSeqNos));

    }

    private void applyTheme(SelectSubjectHeaderViewHolder holder, ColorPalette themeModel) {
        holder.llSelectSubjectHeader.setBackgroundColor(Color.parseColor(themeModel.getListChapterBackgroundColor()));
        holder.tvSelectSubjectHeader.setTextColor(Color.parseColor(themeModel.getListChapterTitleColor()));
        holder.viewSelectSubjectDivider.setBackgroundColor(Color.parseColor(themeModel.getListSeparatorColor()));
    }

    private void setCheckIcon(SelectSubjectHeaderViewHolder holder, int id, int color) {
        holder.tvSelectSubjectHeaderCheck.setText(id);
        holder.tvSelectSubjectHeaderCheck.setTextColor(color);
    }

    /**
     * Skips sub-items that are not SelectSubjectChild and returns an empty list rather than null
     * when there are no children; order follows insertion.
     */
    public List<Integer> getChildSeqNos() {
        List<Integer> childVerseSeqNos = new ArrayList<>();
        if (hasChildren()) {
            for (IFlexible item : getSubItems()) {
                if (item instanceof SelectSubjectChild)
                    childVerseSeqNos.add(((SelectSubjectChild) item).getVerse().vSeqNo);
            }
        }
        return childVerseSeqNos;
    }

    static class SelectSubjectHeaderViewHolder extends ExpandableViewHolder {
        @BindView(R.id.tv_select_subject_header) CustomTextView tvSelectSubjectHeader;
        @BindView(R.id.tv_select_subject_header_check) CustomTextView tvSelectSubjectHeaderCheck;
        @BindView(R.id.ll_select_subject_header) CustomLinearLayout llSelectSubjectHeader;
        @BindView(R.id.view_select_subject_divider) CustomView viewSelectSubjectDivider;

        public SelectSubjectHeaderViewHolder(View view, FlexibleAdapter adapter, boolean stickyHeader) {
            super(view, adapter, stickyHeader);
            ButterKnife.bind(this, view);
        }

        @Override
        protected boolean isViewExpandableOnClick() {
            // A tap on the row toggles expansion.
            return true;
        }

        @Override
        protected boolean isViewCollapsibleOnLongClick() {
            // A long press collapses the header.
            return true;
        }

        @Override
        protected boolean shouldNotifyParentOnClick() {
            // The tap is also passed on to the adapter's own click handling.
            return true;
        }

        @Override
        public float getActivationElevation() {
            // Elevation applied while the header is activated.
            return 5f;
        }

    }
}
