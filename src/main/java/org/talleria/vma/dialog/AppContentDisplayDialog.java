/*
 * A dialog that lists info texts, each as one HTML-formatted TextView with an optional bold title
 * line, above a close button whose label comes from the UI texts. The listener from newInstance
 * and the list from setInfoTexts are plain fields, not fragment arguments. So setInfoTexts has to
 * be called before the view is created, and neither value is restored when the system recreates
 * the fragment.
 */
package org.talleria.vma.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.General;
import com.library.db.table.content.InfoText;
import com.library.ui.callback.DialogButtonListener;

import java.util.ArrayList;
import java.util.List;

import org.talleria.vachanamrut.R;

/**
 * First-use help: shows info texts (title and text each) with a close button, which tells the
 * listener, if there is one, that the help was seen.
 */
public class AppContentDisplayDialog extends DialogFragment {

    private DialogButtonListener listener;
    /**
     * Starts as an empty list, so a dialog with no texts set shows only the close button.
     */
    private List<InfoText> infoTexts = new ArrayList<>();

    public static AppContentDisplayDialog newInstance(DialogButtonListener listener) {
        AppContentDisplayDialog dialog = new AppContentDisplayDialog();
        dialog.listener = listener;
        return dialog;
    }

    public void setInfoTexts(List<InfoText> infoTexts) {
        this.infoTexts = infoTexts;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_app_content_display, container, false);
        LinearLayout items = view.findViewById(R.id.ll_content_items);
        // Texts are added in list order, one TextView each.
        for (InfoText infoText : infoTexts) {
            TextView text = new TextView(getContext());
            // Texts read from the content database carry no title.
            String title = infoText.infoTextTitle == null ? "" : "<b>" + infoText.infoTextTitle + "</b><br/>";
            // Title and text are parsed as one HTML string. For example, title Help and text Tap a
            // verse give a bold Help line with Tap a verse below it.
            text.setText(Html.fromHtml(title + infoText.infoText));
            items.addView(text);
        }
        Button close = view.findViewById(R.id.btn_content_close);
        close.setText(General.getInstance().getAppComponent().provideTranslationHelper().getUiText().getInlineHelpClose());
        close.setOnClickListener(v -> {
            // The dialog is dismissed before the listener runs, so the listener can open other
            // screens without this dialog still on top.
            dismiss();
            if (listener != null) {
                listener.onPositiveButtonClick();
            }
        });
        return view;
    }
}
