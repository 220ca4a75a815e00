/*
 * Binds the static information screen's title, frame and justified text views into the activity's
 * fields, and sends taps on the back icon to its onViewClicked. The constructor must run after the
 * layout is inflated, because each lookup by id throws when the view is absent or of another type.
 * unbind reverses every assignment and may run only once per binding.
 */
package org.talleria.vma.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomTextView;

import org.talleria.vachanamrut.R;
import org.talleria.vma.utils.JustifiedTextView;

public class AppStaticInfoDetailsActivity_ViewBinding implements Unbinder {
    private AppStaticInfoDetailsActivity target;

    /**
     * Kept so unbind can detach the click listener from the same view it was set on, since the
     * activity has no field for the back icon.
     */
    private View backIconView;

    public AppStaticInfoDetailsActivity_ViewBinding(final AppStaticInfoDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", CustomTextView.class);
        target.frameAppStaticInfo = Utils.findRequiredViewAsType(source, R.id.frame_app_static_info, "field 'frameAppStaticInfo'", FrameLayout.class);
        target.webStaticInfoText = Utils.findRequiredViewAsType(source, R.id.web_static_info_text, "field 'webStaticInfoText'", JustifiedTextView.class);
        view = Utils.findRequiredView(source, R.id.tv_back_icon, "method 'onViewClicked'");
        backIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        AppStaticInfoDetailsActivity target = this.target;
        // A second unbind finds target already null and fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.frameAppStaticInfo = null;
        target.webStaticInfoText = null;

        backIconView.setOnClickListener(null);
        backIconView = null;
    }
}
