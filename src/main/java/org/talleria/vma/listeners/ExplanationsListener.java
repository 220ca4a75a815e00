/*
 * Callback for item clicks and long clicks, with an optional language key-value.
 */
package org.talleria.vma.listeners;

import android.view.View;

import com.library.ui.language.KeyValue;

public interface ExplanationsListener {
    void onViewAction(View v, int position, boolean isLongClick);

    void onViewAction(View v, int position, boolean isLongClick, KeyValue languageKeyValue);
}
