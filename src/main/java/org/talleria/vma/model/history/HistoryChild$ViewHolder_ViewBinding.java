/*
 * Fills and clears the six @BindView fields of HistoryChild.ViewHolder for a history row: title,
 * subtitle, time, the more button, the divider and the row layout. The constructor does every
 * lookup up front, so a layout lacking one of these ids, or holding another view type for it,
 * fails as soon as the holder is built. unbind may be called once; a second call throws.
 */
package org.talleria.vma.model.history;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;
import com.library.ui.widget.CustomView;

import org.talleria.vachanamrut.R;

public class HistoryChild$ViewHolder_ViewBinding implements Unbinder {
    private HistoryChild.ViewHolder target;

    /**
     * The quoted strings only name the field in the error raised by a failed lookup.
     */
    public HistoryChild$ViewHolder_ViewBinding(HistoryChild.ViewHolder target, View source) {
        this.target = target;
        target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", CustomTextView.class);
        target.tvHeaderSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_sub_title, "field 'tvHeaderSubTitle'", CustomTextView.class);
        target.tvHeaderTime = Utils.findRequiredViewAsType(source, R.id.tv_header_time, "field 'tvHeaderTime'", CustomTextView.class);
        target.ivHeaderMore = Utils.findRequiredViewAsType(source, R.id.iv_header_more, "field 'ivHeaderMore'", CustomTextView.class);
        target.viewSectionChildDivider = Utils.findRequiredViewAsType(source, R.id.view_section_child_divider, "field 'viewSectionChildDivider'", CustomView.class);
        target.llHeaderChild = Utils.findRequiredViewAsType(source, R.id.ll_header_child, "field 'llHeaderChild'", CustomLinearLayout.class);
    }

    @Override
    public void unbind() {
        // Clearing this.target before the fields is what routes a repeated unbind to the throw at
        // the end.
        HistoryChild.ViewHolder target = this.target;
        if (target != null) {
            this.target = null;
            target.tvHeaderTitle = null;
            target.tvHeaderSubTitle = null;
            target.tvHeaderTime = null;
            target.ivHeaderMore = null;
            target.viewSectionChildDivider = null;
            target.llHeaderChild = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
