/*
 * Rich-text note editor for one verse, shown as a popup inside ReaderActivity. newInstance stores
 * the verse sequence number and the popup height as arguments. onActivityCreated reads the verse
 * number, and setup then loads the current user's note database and any existing note, applies
 * theme colors, sets the panel height and attaches editor formatting to ReaderActivity's toolbar
 * buttons. saveNote writes the HTML back on pause and on the done button, and also logs an
 * analytics event. A theme change re-applies colors but keeps the HTML being edited.
 */
package org.talleria.vma.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flask.colorpicker.ColorPickerView;
import com.library.db.helper.UserDatabaseHelper;
import com.library.db.table.user.UserNotes;
import com.library.ui.palette.ColorPalette;
import com.library.ui.widget.CustomLinearLayout;
import com.library.util.common.CommonUtils;

import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.richeditor.RichEditor;

import org.talleria.vachanamrut.R;
import org.talleria.vma.activity.ReaderActivity;
import org.talleria.vma.base.BaseActivity;

/**
 * Add Note Fragment
 */
public class AddNoteFragment extends ActionFragment {

    // Views
    @BindView(R.id.view_add_note)
    public View viewAddNote;
    @BindView(R.id.rich_editor)
    public RichEditor richEditor;
    @BindView(R.id.ll_add_fragments)
    CustomLinearLayout llAddFragments;
    Unbinder unbinder;

    // Local vars
    private int verseSeqNo;
    /**
     * These hold the colors last applied, from the theme or a picker, and each picker opens on its
     * matching value.
     */
    private int textColor, backgroundColor;
    /**
     * Per-user database chosen in setup, and used by saveNote to write the note.
     */
    private UserDatabaseHelper noteDatabase;
    /**
     * Existing note for the verse, or null when the verse has none.
     */
    private UserNotes note;

    private ColorPalette themeModel;

    /**
     * Create Add Note Fragment instance
     *
     * @param verseSequenceNo Verse Seq No
     * @param viewHeight      Popup View Height
     */
    public static AddNoteFragment newInstance(int verseSequenceNo, int viewHeight) {
        Bundle args = new Bundle();
        // These keys must match the ones read in onActivityCreated and setup. A missing "vSeqNo"
        // leaves verseSeqNo at 0.
        args.putInt("vSeqNo", verseSequenceNo);
        args.putInt("ViewHeight", viewHeight);
        AddNoteFragment fragment = new AddNoteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_note, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        llAddFragments.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        if (getArguments() != null && getArguments().containsKey("vSeqNo")) {
            verseSeqNo = getArguments().getInt("vSeqNo");
        }

        // setup looks up the note by verseSeqNo, so the verse number must be read before it runs.
        setup();
    }

    @Override
    public void onResume() {
        super.onResume();
        // While the note is open, the reader's menu icon shows the close glyph and search is
        // hidden.
        if (getActivity() != null) {
            ((ReaderActivity) getActivity()).ivNavigationMenu.setText(getString(R.string.icon_close));
            ((ReaderActivity) getActivity()).ivNavigationSearch.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving on pause keeps edits when the user leaves. saveNote writes even when nothing
        // changed.
        saveNote();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void showEmptyState() {

    }

    @Override
    public void reloadContent() {

    }

    /**
     * Setup notes panel.
     */
    public void setup() {

        // Theme model
        themeModel = themeManager.getThemeModel();

        // Verse has note?
        int currentUserId = resourceProvider.getInteger("current_user_id");
        // The helper cache is keyed by the user id as a string, so user 7 uses key "7".
        noteDatabase = (UserDatabaseHelper) databaseHelperCache.getDatabaseHelper(String.valueOf(currentUserId));
        note = noteDatabase.getNoteByVerse(verseSeqNo);

        // The note must be loaded before applyTheme, because applyTheme shows the note's HTML or a
        // placeholder depending on it.
        applyTheme();
        // Set height
        if (getArguments() != null && getArguments().containsKey("ViewHeight")) {
            // Replaces the layout height with the value given to newInstance, so the editor fits
            // the popup.
            viewAddNote.getLayoutParams().height = getArguments().getInt("ViewHeight");
        }

        // Clear existing views
        richEditor.removeAllViews();

        // Bind actions
        bindActions();
    }

    /**
     * Apply theme on note editor
     */
    private void applyTheme() {
        // Without a theme, no colors are set and both color fields keep their earlier values,
        // which are 0 on the first run.
        if (themeModel == null) {
            return;
        }

        // Color.parseColor throws IllegalArgumentException when a theme color string is not in a
        // format it accepts.
        textColor = Color.parseColor(themeModel.getNoteTextColor());
        backgroundColor = Color.parseColor(themeModel.getBodyBackgroundColor());
        // Background color
        richEditor.setBackgroundColor(backgroundColor);

        // Note text
        if (note != null && !TextUtils.isEmpty(note.text)) {
            richEditor.setTextColor(textColor);
            richEditor.setEditorFontColor(textColor);
            richEditor.setHtml(note.text);
        } else {
            // Blank note
            richEditor.setTextColor(textColor);
            richEditor.setEditorFontColor(textColor);
            richEditor.setPlaceholder(translationHelper.getUiText().getReaderNotePlaceHolder());
        }
    }

    /**
     * Bind actions on views
     */
    private void bindActions() {
        // When the fragment is detached, no toolbar listeners are attached.
        ReaderActivity activity = (ReaderActivity) getActivity();
        if (activity == null)
            return;

        // Save note
        activity.ivDone.setOnClickListener(button -> {
            saveNote();
        });

        // Bold
        activity.ivBold.setOnClickListener(button -> {
            // Bold is the only button whose selected state is toggled, and the other buttons show
            // no state.
            activity.ivBold.setSelected(!activity.ivBold.isSelected());
            richEditor.setBold();
        });

        // Italic
        activity.ivItalic.setOnClickListener(button -> {
            richEditor.setItalic();
        });

        // Underline
        activity.ivUnderline.setOnClickListener(button -> {
            richEditor.setUnderline();
        });

        // Text color
        activity.ivTextColor.setOnClickListener(button -> {
            // Passing the stored color makes the picker open on the color last applied.
            showTextColorPicker(textColor);
        });

        // Background color
        activity.ivTextBackgroundColor.setOnClickListener(button -> {
            showBackgroundColorPicker(backgroundColor);
        });

        // Section style
        activity.ivTextSection.setOnClickListener(button -> {
            richEditor.setNumbers();
        });

        // Sub Section style
        activity.ivTextSubSection.setOnClickListener(button -> {
            richEditor.setBullets();
        });
    }

    /**
     * Show Colorpicker dialog for text color
     *
     * @param selectedColor initially selected color
     */
    private void showTextColorPicker(int selectedColor) {
        FragmentActivity activity = getActivity();
        if (activity == null)
            return;

        // Only the positive button changes anything. The color-selected listener is empty, so
        // browsing colors does not touch the editor.
        com.flask.colorpicker.builder.ColorPickerDialogBuilder
                .with(activity)
                .setTitle(getString(R.string.title_choose_color))
                .initialColor(selectedColor)
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setOnColorSelectedListener(color -> {})
                .setPositiveButton(getString(R.string.str_ok), (dialog, color, allColors) -> {
                    // Storing the color makes the next text color picker open on it.
                    textColor = color;
                    richEditor.setTextColor(color);
                })
                .setNegativeButton(getString(R.string.txt_cancel), (dialog, which) -> dialog.dismiss())
                .build()
                .show();
    }

    /**
     * Show Colorpicker dialog for background color
     *
     * @param selectedColor initially selected color
     */
    private void showBackgroundColorPicker(int selectedColor) {
        FragmentActivity activity = getActivity();
        if (activity == null)
            return;

        com.flask.colorpicker.builder.ColorPickerDialogBuilder
                .with(activity)
                .setTitle(getString(R.string.title_choose_color))
                .initialColor(selectedColor)
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setOnColorSelectedListener(color -> {})
                .setPositiveButton(getString(R.string.str_ok), (dialog, color, allColors) -> {
                    // Storing the color makes the next background picker open on it.
                    backgroundColor = color;
                    richEditor.setTextBackgroundColor(color);
                })
                .setNegativeButton(getString(R.string.txt_cancel), (dialog, which) -> dialog.dismiss())
                .build()
                .show();
    }

    /**
     * Save note
     */
    public void saveNote() {
        // If the editor returns no HTML, null is saved for the verse.
        String note = null;
        if (richEditor.getHtml() != null) {

            if (richEditor.getHtml().isEmpty())
                note = richEditor.getHtml();
            else
                note = richEditor.getHtml().replaceAll("'", "\'");
        }

        // The note is written even when it is empty, so clearing the editor stores an empty note
        // rather than leaving the old one.
        noteDatabase.addOrUpdateNoteForVerse(verseSeqNo, CommonUtils.getDeviceId(), 0, note, "HTML");
        // Hiding the keyboard and clearing focus ends editing after each save, including the save
        // from the done button.
        hideKeyboard(getView());
        richEditor.clearFocusEditor();

        // Log Flurry Event
        Map<String, String> eventParams = new HashMap<>();
        eventParams.put("vseqno", String.valueOf(verseSeqNo));

        // check if reader is opened with its own language
        if (ReaderActivity.readerLangId != -1) {
            eventParams.put("langid", String.valueOf(ReaderActivity.readerLangId));
        } else {
            eventParams.put("langid", String.valueOf(languageSettings.getContentLanguageIdFromAppSettings()));
        }

        // Logging is skipped when the fragment is detached.
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null)
            activity.logFlurryEvent("reader_note_save", eventParams);

    }

    /**
     * Listens to theme Changes
     */
    @Override
    public void onSelectionChanged() {
        // Theme model
        themeModel = themeManager.getThemeModel();
        // The HTML is captured first because applyTheme reloads the stored note or the
        // placeholder, which would drop unsaved edits. It is restored afterwards.
        String currentHtml = richEditor.getHtml();
        applyTheme();
        if (currentHtml != null) {
            richEditor.setHtml(currentHtml);
        }
    }
}
