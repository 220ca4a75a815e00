/*
 * Fills and clears the two @BindView fields of FavoriteHeaderModel.ViewHolder, the title text and
 * the sub-header layout of a favourites section row. Lookups happen in the constructor and throw
 * if either id is missing or holds another view type.
 */
package org.talleria.vma.model.favorite;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;

import org.talleria.vachanamrut.R;

public class FavoriteHeaderModel$ViewHolder_ViewBinding implements Unbinder {
    private FavoriteHeaderModel.ViewHolder target;

    public FavoriteHeaderModel$ViewHolder_ViewBinding(FavoriteHeaderModel.ViewHolder target, View source) {
        this.target = target;
        target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", CustomTextView.class);
        target.llSubHeader = Utils.findRequiredViewAsType(source, R.id.ll_sub_header, "field 'llSubHeader'", CustomLinearLayout.class);
    }

    @Override
    public void unbind() {
        // Nulling target before the field clears makes any later unbind reach the
        // IllegalStateException.
        FavoriteHeaderModel.ViewHolder target = this.target;
        if (target != null) {
            this.target = null;
            target.tvHeaderTitle = null;
            target.llSubHeader = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
