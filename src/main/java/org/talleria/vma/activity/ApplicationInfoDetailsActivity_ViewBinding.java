/*
 * Fills the pager screen's title, tab and pager fields from the inflated layout, and sends
 * back-icon taps to onViewClicked. Each lookup throws when its id is missing or its type does not
 * match, so a layout change that drops or retypes one of these views fails at bind time rather
 * than later. unbind clears the fields and the listener, and a second call throws.
 */
package org.talleria.vma.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomTabLayout;
import com.library.ui.widget.CustomTextView;

import org.talleria.vachanamrut.R;

public class ApplicationInfoDetailsActivity_ViewBinding implements Unbinder {
    private ApplicationInfoDetailsActivity target;

    private View backIconView;

    public ApplicationInfoDetailsActivity_ViewBinding(final ApplicationInfoDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", CustomTextView.class);
        target.tabAppInfo = Utils.findRequiredViewAsType(source, R.id.tab_app_info, "field 'tabAppInfo'", CustomTabLayout.class);
        target.pagerAppInfo = Utils.findRequiredViewAsType(source, R.id.pager_app_info, "field 'pagerAppInfo'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.tv_back_icon, "method 'onViewClicked'");
        backIconView = view;
        // The debouncing listener lets a quick double tap on the icon be handled as one, so back
        // is not pressed twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        ApplicationInfoDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tabAppInfo = null;
        target.pagerAppInfo = null;

        backIconView.setOnClickListener(null);
        backIconView = null;
    }
}
