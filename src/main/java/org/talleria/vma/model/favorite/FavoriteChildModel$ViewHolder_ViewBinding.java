/*
 * Copies view references from an inflated favourite-verse row into the five @BindView fields of
 * FavoriteChildModel.ViewHolder, and clears them again in unbind. The constructor does every
 * lookup at once, so a layout missing one of these ids fails when the holder is built rather than
 * later. unbind may run only once per instance.
 */
package org.talleria.vma.model.favorite;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;
import com.library.ui.widget.CustomView;

import org.talleria.vachanamrut.R;

public class FavoriteChildModel$ViewHolder_ViewBinding implements Unbinder {
    private FavoriteChildModel.ViewHolder target;

    /**
     * Each lookup throws if the id is absent or the view has a different type; the quoted string
     * only names the field in that error.
     */
    public FavoriteChildModel$ViewHolder_ViewBinding(FavoriteChildModel.ViewHolder target, View source) {
        this.target = target;
        target.tvSectionTitle = Utils.findRequiredViewAsType(source, R.id.tv_section_title, "field 'tvSectionTitle'", CustomTextView.class);
        target.tvSectionFavourite = Utils.findRequiredViewAsType(source, R.id.tv_section_favourite, "field 'tvSectionFavourite'", CustomTextView.class);
        target.viewFavoriteChildDivider = Utils.findRequiredViewAsType(source, R.id.view_favorite_child_divider, "field 'viewFavoriteChildDivider'", CustomView.class);
        target.llFavoriteChild = Utils.findRequiredViewAsType(source, R.id.ll_favourite_child, "field 'llFavoriteChild'", CustomLinearLayout.class);
        target.tvPlayAudio = Utils.findRequiredViewAsType(source, R.id.tv_play_audio, "field 'tvPlayAudio'", CustomTextView.class);
    }

    @Override
    public void unbind() {
        // Reading target into a local and nulling the field before the clears makes a second
        // unbind fall through to the throw below.
        FavoriteChildModel.ViewHolder target = this.target;
        if (target != null) {
            this.target = null;
            target.tvSectionTitle = null;
            target.tvSectionFavourite = null;
            target.viewFavoriteChildDivider = null;
            target.llFavoriteChild = null;
            target.tvPlayAudio = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
