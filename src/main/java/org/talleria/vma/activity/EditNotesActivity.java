/*
 * Opens a rich-text editor for the note attached to one verse, themes it, and saves its HTML to
 * the current user's notes database. The verse reference arrives as a NoteBundleData extra built
 * by createIntent. onCreate reads it, and loadNote uses it to fetch the verse title and any
 * existing note, fill the editor and wire the formatting buttons. While the soft keyboard is open
 * the formatting bar replaces the normal toolbar. The note is saved only when the done button is
 * tapped; going back returns the same bundle as the result without saving.
 */
package org.talleria.vma.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.library.General;
import com.library.db.helper.ContentDbHelper;
import com.library.db.helper.UserDatabaseHelper;
import com.library.db.table.content.Verses;
import com.library.db.table.user.UserNotes;
import com.library.ui.palette.ColorPalette;
import com.library.ui.palette.ThemeManager;
import com.library.ui.widget.CustomEditText;
import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;
import com.library.ui.widget.CustomToolbar;
import com.library.util.common.CommonUtils;

import jp.wasabeef.richeditor.RichEditor;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import org.talleria.vachanamrut.R;
import org.talleria.vma.base.BaseActivity;
import org.talleria.vma.model.notes.NoteBundleData;

public class EditNotesActivity extends BaseActivity {
    @BindView(R.id.iv_navigation_menu)
    CustomTextView ivNavigationMenu;
    @BindView(R.id.iv_menu)
    CustomTextView ivMenu;

    @BindView(R.id.ll_rich_editor_options)
    CustomLinearLayout llRichEditorOptions;

    @BindView(R.id.iv_text_color)
    CustomTextView ivTextColor;
    @BindView(R.id.iv_text_background_color)
    CustomTextView ivTextBackgroundColor;
    @BindView(R.id.iv_done)
    CustomTextView ivDone;
    @BindView(R.id.rich_editor)
    RichEditor richEditor;

    @BindView(R.id.tv_tool_bar_title)
    CustomTextView tvToolBarTitle;

    @BindView(R.id.et_search)
    CustomEditText etSearch;
    @BindView(R.id.iv_navigation_search)
    CustomTextView ivNavigationSearch;
    @BindView(R.id.tv_clear_search)
    CustomTextView tvClearSearch;
    @BindView(R.id.ll_parent_search)
    CustomLinearLayout llParentSearch;

    @BindView(R.id.iv_text_size)
    CustomTextView ivTextSize;
    @BindView(R.id.iv_text_section)
    CustomTextView ivTextSection;
    @BindView(R.id.iv_text_sub_section)
    CustomTextView ivTextSubSection;
    @BindView(R.id.iv_bold)
    CustomTextView ivBold;
    @BindView(R.id.iv_italic)
    CustomTextView ivItalic;
    @BindView(R.id.iv_underline)
    CustomTextView ivUnderline;

    @BindView(R.id.tool_bar_main)
    CustomToolbar toolBarMain;
    @BindView(R.id.ll_toolbar_items)
    CustomLinearLayout llToolbarItems;
    @BindView(R.id.ll_add_fragments)
    CustomLinearLayout llAddFragments;

    /**
     * Set in loadNote and used by saveNote. Both methods return early when noteBundleData is null,
     * so saveNote never runs without it.
     */
    private UserDatabaseHelper notesTable;

    // Represent key which holds, NoteBundleData class parcelable object data.
    private static final String NOTE_BUNDLE_DATA = "note_bundle_data";

    private final ThemeManager themeManager = General.getInstance().getAppComponent().provideThemeManager();

    // Bundle data, needed to load the respective note.
    private NoteBundleData noteBundleData;

    /**
     * Current text and highlight colours. They start from the theme in populateEditor, are
     * replaced by the colour pickers, and serve as each picker's initial colour.
     */
    private int textColor;
    private int backgroundColor;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_notes);
        ButterKnife.bind(this);
        llAddFragments.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        Intent activityIntent = getIntent();
        // Without this extra, noteBundleData stays null. loadNote then returns at once, so the
        // title stays unset and the done button never gets a listener.
        if (activityIntent != null && activityIntent.hasExtra(NOTE_BUNDLE_DATA)) {
            noteBundleData = activityIntent.getParcelableExtra(NOTE_BUNDLE_DATA);
        }

        ivMenu.setVisibility(View.GONE);

        loadNote();
    }

    // Represent intent to launch this note activity
    public static Intent createIntent(Context context, NoteBundleData noteBundleData) {
        Intent intent = new Intent(context, EditNotesActivity.class);
        intent.putExtra(NOTE_BUNDLE_DATA, noteBundleData);
        return intent;
    }


    @OnClick({R.id.iv_navigation_menu})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_navigation_menu:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Return the note bundle data as the activity result.
        Intent intentResult = new Intent();
        // The bundle is returned unchanged, even when null, so the caller gets back the same verse
        // reference it sent.
        intentResult.putExtra(NOTE_BUNDLE_DATA, noteBundleData);
        setResult(RESULT_OK, intentResult);

        super.onBackPressed();
        overridePendingTransition(R.anim.exitback, R.anim.enterback);
    }

    public void loadNote() {
        if (noteBundleData == null)
            return;

        // The notes database is chosen per user: the stored current user id, turned into a string,
        // names the helper to fetch.
        int existedUserId = preferenceStore.getInteger("current_user_id");
        notesTable = (UserDatabaseHelper) databaseHelper.getDatabaseHelper(String.valueOf(existedUserId));
        ContentDbHelper contentDbHelper = (ContentDbHelper) databaseHelper.getDatabaseHelper("contentdb_v.sqlite");
        // getSecond() is the value passed to both the note lookup and the verse lookup, so the
        // note and the title refer to the same verse.
        UserNotes userNotes = notesTable.getNoteByVerse(noteBundleData.getSecond());
        Verses versesById = contentDbHelper.getVersesById(noteBundleData.getSecond(), resourceHelper.getContentLanguageIdFromAppSettings(), false, false);

        tvToolBarTitle.setText(versesById.vsName);
        ivNavigationMenu.setText(getString(R.string.icon_back));

        ivNavigationSearch.setVisibility(View.GONE);

        Typeface vachanamrutFont = ResourcesCompat.getFont(this, R.font.vachanamrut_icon);
        ivMenu.setTypeface(vachanamrutFont);
        ivMenu.setText(getString(R.string.icon_menu));
        ivMenu.setVisibility(View.GONE);

        // This listener ties toolbar visibility to the keyboard. On closing, it also clears the
        // editor's focus, which saveNote does as well.
        KeyboardVisibilityEvent.setEventListener(this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                if (isOpen) {
                    llToolbarItems.setVisibility(View.GONE);
                    llRichEditorOptions.setVisibility(View.VISIBLE);

                } else {
                    llToolbarItems.setVisibility(View.VISIBLE);
                    llRichEditorOptions.setVisibility(View.GONE);

                    richEditor.clearFocusEditor();
                }
            }
        });

        // populateEditor sets textColor and backgroundColor, which the colour buttons wired next
        // pass to the pickers when tapped.
        populateEditor(userNotes);

        richEditor.removeAllViews();
        bindToolbarListeners();
    }

    private void populateEditor(UserNotes userNotes) {
        ColorPalette selectedTheme = themeManager.getThemeModel();
        // With no theme, the editor is left unfilled, the existing note is not shown, and both
        // colour fields keep their default of 0.
        if (selectedTheme == null)
            return;

        textColor = Color.parseColor(selectedTheme.getNoteTextColor());
        backgroundColor = Color.parseColor(selectedTheme.getBodyBackgroundColor());

        richEditor.setBackgroundColor(backgroundColor);

        // An empty or missing note shows the placeholder; otherwise the stored HTML is loaded. The
        // colours are applied in both cases before any content is set.
        if (userNotes == null || TextUtils.isEmpty(userNotes.text)) {
            richEditor.setTextColor(textColor);
            richEditor.setEditorFontColor(textColor);
            richEditor.setPlaceholder(viewStateHelper.getUiText().getReaderNotePlaceHolder());
        } else {
            richEditor.setTextColor(textColor);
            richEditor.setEditorFontColor(textColor);
            richEditor.setHtml(userNotes.text);
        }
    }

    @Override
    protected void onDestroy() {
        KeyboardVisibilityEvent.registerEventListener(this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
            }
        }).unregister();
        super.onDestroy();
    }

    private void bindToolbarListeners() {
        ivDone.setOnClickListener(v -> {
            saveNote();
        });

        ivBold.setOnClickListener(v -> {
            // Only the bold button tracks a selected state, and it flips on every tap without
            // reading the formatting of the text under the cursor.
            ivBold.setSelected(!ivBold.isSelected());
            richEditor.setBold();
        });
        ivItalic.setOnClickListener(v -> richEditor.setItalic());
        ivUnderline.setOnClickListener(v -> richEditor.setUnderline());
        ivTextColor.setOnClickListener(v -> showTextColorPicker(textColor));
        ivTextBackgroundColor.setOnClickListener(v -> showBackgroundColorPicker(backgroundColor));
        ivTextSection.setOnClickListener(v -> richEditor.setNumbers());
        ivTextSubSection.setOnClickListener(v -> richEditor.setBullets());
    }

    private void showTextColorPicker(int initialColor) {
        // The colour is applied only on OK. The per-change listener is empty, so moving around the
        // wheel has no effect until then, and cancel just closes the dialog.
        ColorPickerDialogBuilder.with(this)
                .setTitle(getString(R.string.title_choose_color))
                .initialColor(initialColor)
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setOnColorSelectedListener(selectedColor -> {

                })
                .setPositiveButton(getString(R.string.str_ok), (dialog, selectedColor, allColors) -> {
                    // Storing the chosen colour makes it the starting colour the next time the
                    // text colour picker opens.
                    textColor = selectedColor;
                    richEditor.setTextColor(selectedColor);

                })
                .setNegativeButton(getString(R.string.txt_cancel), (dialog, which) -> dialog.dismiss())
                .build()
                .show();
    }

    private void showBackgroundColorPicker(int initialColor) {
        ColorPickerDialogBuilder.with(this)
                .setTitle(getString(R.string.title_choose_color))
                .initialColor(initialColor)
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setOnColorSelectedListener(selectedColor -> {

                })
                .setPositiveButton(getString(R.string.str_ok), (dialog, selectedColor, allColors) -> {
                    // backgroundColor starts as the page colour set in populateEditor. From here
                    // on it is the highlight colour: it changes the selected text's background and
                    // the next picker's start, not the editor page.
                    backgroundColor = selectedColor;
                    richEditor.setTextBackgroundColor(selectedColor);

                })
                .setNegativeButton(getString(R.string.txt_cancel), (dialog, which) -> dialog.dismiss())
                .build()
                .show();
    }

    private void saveNote() {
        if (noteBundleData == null)
            return;
        // If the keyboard was open, hiding it also triggers the visibility listener, which brings
        // back the normal toolbar items.
        hideKeyBoard(llAddFragments);

        richEditor.clearFocusEditor();

        // When the editor reports empty HTML, it is reloaded with an empty document before getHtml
        // is read again for saving.
        if (TextUtils.isEmpty(richEditor.getHtml())) {
            richEditor.setHtml("");
        }
        // Writes on every tap of done, keyed by the verse value from the bundle, along with the
        // device id, 0 and the format tag HTML.
        notesTable.addOrUpdateNoteForVerse(noteBundleData.getSecond(), CommonUtils.getDeviceId(), 0, richEditor.getHtml(), "HTML");
    }


}
