/*
 * List row for one verse note in a sectioned list, grouped under a NoteHeader. Each bind builds
 * the title from the note's verse, renders the note text as HTML, applies theme colours and sets
 * the checkbox from selectionMode and the note's selected flag. Callers change selectionMode
 * through setSelectionMode and then rebind the row for it to show. Row taps go to itemListener,
 * checkbox taps go to checkListener, and the menu view opens a NoteOptionMenu with menuCallback.
 * Both listeners receive the holder's adapter position at tap time.
 */
package org.talleria.vma.model.notes;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.General;
import com.library.db.table.content.Verses;
import com.library.db.table.mapping.VerseNoteMap;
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
import org.talleria.vma.dialog.NoteOptionListener;
import org.talleria.vma.dialog.NoteOptionMenu;
import org.talleria.vma.fragment.NotesFragment;

public class NoteChild extends AbstractFlexibleItem implements ISectionable {
    private final VerseNoteMap note;
    private NoteHeader header;
    private final ItemClickListener<NoteChild> itemListener;
    private final ItemClickListener<NoteChild> checkListener;
    private final NoteOptionListener menuCallback;
    private final ThemeManager themeManager = General.getInstance().getAppComponent().provideThemeManager();

    /**
     * Selects which selection display to draw, using the codes listed below; a change only takes
     * effect on the next bind.
     */
    private int selectionMode = 0;

    /*
    0 = nothing
    1 = normal - select
    2 = check all
    3 = uncheck all*/

    /**
     * Public constructor with another param to set the listener for the menu button.
     *
     * @param note         note model
     * @param header       header used for grouping.
     * @param menuCallback the {@link NoteOptionListener} listener
     */
    public NoteChild(VerseNoteMap note, NoteHeader header, ItemClickListener<NoteChild> itemListener,
                     ItemClickListener<NoteChild> checkListener, NoteOptionListener menuCallback) {
        super();
        this.note = note;
        this.menuCallback = menuCallback;
        this.checkListener = checkListener;
        // The header argument is typed NoteHeader here, so this calls the NoteHeader overload
        // directly rather than the casting one.
        setHeader(header);
        this.itemListener = itemListener;
        setDraggable(false);
    }


    @Override
    public void bindViewHolder(eu.davidea.flexibleadapter.FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        bindViewHolder(adapter, (ViewHolder) holder, position, payloads);
    }

    @Override
    public void setHeader(IHeader header) {
        // Casts before storing, so passing any header other than a NoteHeader throws
        // ClassCastException.
        setHeader((NoteHeader) header);
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NoteChild inItem = (NoteChild) o;
        // Identity is the note alone; the header and listeners play no part in equality or
        // hashing.
        return note.equals(inItem.note);
    }

    @Override
    public int hashCode() {
        return note.hashCode();
    }

    public VerseNoteMap getNote() {
        return note;
    }

    public NoteHeader getHeader() {
        return header;
    }

    public void setHeader(NoteHeader header) {
        this.header = header;
    }

    @Override
    public boolean shouldNotifyChange(IFlexible newItem) {
        // Returns true only when the replacement item wraps a different note, which tells the
        // adapter this row needs redrawing.
        NoteChild inItem = (NoteChild) newItem;
        return !note.equals(inItem.note);
    }


    @Override
    public int getLayoutRes() {
        return R.layout.row_notes_list;
    }

    public ViewHolder createViewHolder(View  view, eu.davidea.flexibleadapter.FlexibleAdapter adapter) {
        return new ViewHolder(view, adapter);
    }


    @SuppressWarnings("unchecked")
    public void bindViewHolder(eu.davidea.flexibleadapter.FlexibleAdapter adapter, ViewHolder holder, int position, List payloads) {
        final ColorPalette themeModel = themeManager.getThemeModel();

        Verses verses = note.getVerses();
        // With an empty short name the title is vTitle alone; otherwise both values go into the
        // text_verse_name format string.
        String title = TextUtils.isEmpty(verses.vsShortName) ? verses.vTitle :
                holder.itemView.getContext().getString(R.string.text_verse_name, verses.vsShortName, verses.vTitle);
        holder.tvNoteTitle.setText(title);
        holder.tvNoteDesc.setText(Html.fromHtml(note.getUserNotes().text));

        holder.ivNotesMenu.setOnClickListener(v -> {
            // Builds a new NoteOptionMenu anchored to the tapped view on every tap.
            new NoteOptionMenu(holder.itemView.getContext(), v, this, true, menuCallback);
        });

        // Mode 0 hides both the menu and the checkbox, and mode 1 shows the checkbox. Modes 2 and
        // 3 also force the note's selected flag on or off. Any other value changes no visibility.
        if (selectionMode == 0) {
            holder.ivNotesMenu.setVisibility(View.GONE);
            holder.cbNote.setVisibility(View.GONE);
        } else if (selectionMode == 1) {
            holder.ivNotesMenu.setVisibility(View.GONE);
            holder.cbNote.setVisibility(View.VISIBLE);
        } else if (selectionMode == 2) {
            holder.ivNotesMenu.setVisibility(View.GONE);
            holder.cbNote.setVisibility(View.VISIBLE);
            applyCheckbox(holder, R.string.icon_checkbox_all,
                    Color.parseColor(themeModel.getListOfVerseSelectAllIconColor()));
            note.setSelected(true);
        } else if (selectionMode == 3) {
            holder.ivNotesMenu.setVisibility(View.GONE);
            holder.cbNote.setVisibility(View.VISIBLE);
            applyCheckbox(holder, R.string.icon_checkbox_line,
                    Color.parseColor(themeModel.getListVerseIconColor()));
            note.setSelected(false);
        }

        // Runs after the mode branch, so the icon follows the selected flag as just set. In mode 2
        // the filled icon is redrawn in the select-all colour only when NotesFragment.allSelected
        // is set, and otherwise in the partial-selection colour.
        if (note.isSelected()) {
            if (NotesFragment.allSelected) {
                applyCheckbox(holder, R.string.icon_checkbox_all,
                        Color.parseColor(themeModel.getListOfVerseSelectAllIconColor()));
            } else {
                applyCheckbox(holder, R.string.icon_checkbox_all,
                        Color.parseColor(themeModel.getListOfVersePartialSelectIconColor()));
            }
        } else {
            applyCheckbox(holder, R.string.icon_checkbox_line,
                    Color.parseColor(themeModel.getListVerseIconColor()));
        }

        holder.cbNote.setOnClickListener(v -> {
            // Unlike the row tap below, checkListener is called without a null check, so it must
            // be set whenever the checkbox can be tapped.
            checkListener.onItemClicked(holder.getAdapterPosition(), this);
        });

        applyTheme(holder, themeModel);

        holder.itemView.setOnClickListener(v -> {
            if (itemListener != null) {
                // getAdapterPosition is read at tap time, so it reflects moves since binding and
                // is NO_POSITION if the row has been removed.
                itemListener.onItemClicked(holder.getAdapterPosition(), this);
            }
        });
    }

    /**
     * ins is a string resource id holding the checkbox glyph, shown as text in cbNote.
     */
    private void applyCheckbox(ViewHolder holder, int ins, int color) {
        holder.cbNote.setText(ins);
        holder.cbNote.setTextColor(color);
    }

    private void applyTheme(ViewHolder holder, ColorPalette themeModel) {
        // Every colour comes from a palette string via Color.parseColor, which throws if a string
        // cannot be parsed.
        holder.llParentNotes.setBackgroundColor(Color.parseColor(themeModel.getListVerseBackgroundColor()));
        holder.tvNoteTitle.setTextColor(Color.parseColor(themeModel.getListVerseTitleColor()));
        holder.tvNoteDesc.setTextColor(Color.parseColor(themeModel.getListChapterSubtitleColor()));
        holder.ivNotesMenu.setTextColor(Color.parseColor(themeModel.getListVerseIconColor()));
        holder.viewNotesChildSeparator.setBackgroundColor(Color.parseColor(themeModel.getListSeparatorColor()));

    }

    @Override
    public String toString() {
        return "NoteChild[" + super.toString() + "]";
    }

    public int getSelectionMode() {
        return selectionMode;
    }

    public void setSelectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
    }

    // The ViewHolder used by this item.
    static class ViewHolder extends eu.davidea.viewholders.FlexibleViewHolder {
        @BindView(R.id.tv_note_title)
        CustomTextView tvNoteTitle;
        @BindView(R.id.tv_note_desc)
        CustomTextView tvNoteDesc;
        @BindView(R.id.iv_notes_menu)
        CustomTextView ivNotesMenu;
        @BindView(R.id.ll_parent_notes)
        CustomLinearLayout llParentNotes;
        @BindView(R.id.cb_note)
        CustomTextView cbNote;
        @BindView(R.id.view_notes_child_separator)
        CustomView viewNotesChildSeparator;

        /**
         * ButterKnife.bind fills the annotated fields from the view through the generated binding
         * class.
         */
        public ViewHolder(View view, eu.davidea.flexibleadapter.FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
        }
    }
}
