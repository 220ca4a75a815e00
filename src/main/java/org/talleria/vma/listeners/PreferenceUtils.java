/*
 * Callback that delivers the comment part the user selected.
 */
package org.talleria.vma.listeners;

import org.talleria.vma.model.reader.comment.CommentPartsModel;

public interface PreferenceUtils {
    void onItemSelected (CommentPartsModel model);
}
