/*
 * Connects ListOfVersesFragment to its layout. The constructor finds each required view by id,
 * casts it, stores it in the fragment's fields and wires the button's clicks to onFabClicked;
 * unbind reverses this and may run only once.
 */
package org.talleria.vma.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomTabLayout;
import com.library.ui.widget.CustomTextView;

import org.talleria.vachanamrut.R;
import org.talleria.vma.widget.CustomFabLinearLayout;

public class ListOfVersesFragment_ViewBinding implements Unbinder {
    private ListOfVersesFragment target;

    private View fabClickView;

    public ListOfVersesFragment_ViewBinding(final ListOfVersesFragment target, View source) {
        this.target = target;

        View view;
        target.pagerHomeTabSection = Utils.findRequiredViewAsType(source, R.id.pager_home_tab_section, "field 'pagerHomeTabSection'", ViewPager.class);
        target.tabHomeSection = Utils.findRequiredViewAsType(source, R.id.tab_home_section, "field 'tabHomeSection'", CustomTabLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_fab, "field 'tvFab' and method 'onFabClicked'");
        target.tvFab = Utils.castView(view, R.id.tv_fab, "field 'tvFab'", CustomTextView.class);
        fabClickView = view;
        // The debouncing listener ignores repeated clicks that arrive in quick succession, so one
        // tap burst reaches onFabClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFabClicked(v);
            }
        });
        target.llFab = Utils.findRequiredViewAsType(source, R.id.ll_fab, "field 'llFab'", CustomFabLinearLayout.class);
    }

    @Override
    public void unbind() {
        ListOfVersesFragment target = this.target;
        // A second call throws IllegalStateException, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pagerHomeTabSection = null;
        target.tabHomeSection = null;
        target.tvFab = null;
        target.llFab = null;

        // Clearing the listener stops the view from holding a reference back to the fragment.
        fabClickView.setOnClickListener(null);
        fabClickView = null;
    }
}
