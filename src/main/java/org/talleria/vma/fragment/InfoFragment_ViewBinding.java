/*
 * Connects an InfoFragment to the views of its inflated layout and releases them later. The
 * constructor looks up five required views in the source view and stores them in the fragment's
 * fields. unbind() sets those fields back to null and can succeed only once per binding.
 */
package org.talleria.vma.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTabLayout;
import com.library.ui.widget.CustomTextView;

import org.talleria.vachanamrut.R;

public class InfoFragment_ViewBinding implements Unbinder {
    private InfoFragment target;

    public InfoFragment_ViewBinding(InfoFragment target, View source) {
        this.target = target;

        // Butter Knife's required lookups fail at once if the id is absent, or if a typed lookup
        // finds a view of another class. The quoted text names the field in that error.
        target.llInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'llInfo'", CustomLinearLayout.class);
        target.tabInfoSection = Utils.findRequiredViewAsType(source, R.id.tab_info_section, "field 'tabInfoSection'", CustomTabLayout.class);
        target.pagerInfoTabSection = Utils.findRequiredViewAsType(source, R.id.pager_info_tab_section, "field 'pagerInfoTabSection'", ViewPager.class);
        target.tvSingleTab = Utils.findRequiredViewAsType(source, R.id.tv_single_tab, "field 'tvSingleTab'", CustomTextView.class);
        target.viewInfo = Utils.findRequiredView(source, R.id.view_info, "field 'viewInfo'");
    }

    @Override
    public void unbind() {
        InfoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llInfo = null;
        target.tabInfoSection = null;
        target.pagerInfoTabSection = null;
        target.tvSingleTab = null;
        target.viewInfo = null;
    }
}
