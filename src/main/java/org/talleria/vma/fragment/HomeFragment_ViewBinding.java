/*
 * Binds the home layout's views to HomeFragment's fields by id, checking that each view exists and
 * has the expected type. It also sends clicks on five of the views to onViewClicked. The
 * constructor does all the binding, and unbind undoes it once: it clears the fields and removes
 * the click listeners. A second unbind throws.
 */
package org.talleria.vma.fragment;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomFrameLayout;
import com.library.ui.widget.CustomTextView;
import com.library.ui.widget.CustomToolbar;

import org.talleria.vachanamrut.R;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private HomeFragment target;
    /**
     * The five clickable views are kept here only so that unbind can remove their listeners.
     */
    private View viewNavigationMenu;
    private View viewNavigationInfo;
    private View viewVachanamruts;
    private View viewContinueReading;
    private View viewNavigationBookmark;

    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        // One local variable is reused for each clickable view: it is looked up, cast into the
        // field, stored and given a listener.
        View view;
        // If the id is not found or the view has a different type, this throws, and the quoted
        // text names the field in the error.
        target.ivHomeParallax = Utils.findRequiredViewAsType(source, R.id.iv_home_parallax, "field 'ivHomeParallax'", AppCompatImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_navigation_menu, "field 'tvNavigationMenu' and method 'onViewClicked'");
        target.tvNavigationMenu = Utils.castView(view, R.id.tv_navigation_menu, "field 'tvNavigationMenu'", CustomTextView.class);
        viewNavigationMenu = view;
        // A debouncing listener ignores a click that comes before clicks are turned back on after
        // an earlier one, so a quick double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }

        });
        view = Utils.findRequiredView(source, R.id.tv_navigation_info, "field 'tvNavigationInfo' and method 'onViewClicked'");
        target.tvNavigationInfo = Utils.castView(view, R.id.tv_navigation_info, "field 'tvNavigationInfo'", ImageView.class);
        viewNavigationInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }

        });
        target.toolBarHome = Utils.findRequiredViewAsType(source, R.id.tool_bar_home, "field 'toolBarHome'", CustomToolbar.class);
        view = Utils.findRequiredView(source, R.id.tv_vachanamruts, "field 'tvVachanamruts' and method 'onViewClicked'");
        target.tvVachanamruts = Utils.castView(view, R.id.tv_vachanamruts, "field 'tvVachanamruts'", CustomTextView.class);
        viewVachanamruts = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }

        });
        view = Utils.findRequiredView(source, R.id.tv_continue_reading, "field 'tvContinueReading' and method 'onViewClicked'");
        target.tvContinueReading = Utils.castView(view, R.id.tv_continue_reading, "field 'tvContinueReading'", CustomTextView.class);
        viewContinueReading = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }

        });
        view = Utils.findRequiredView(source, R.id.tv_navigation_bookmark, "field 'tvNavigationBookmark' and method 'onViewClicked'");
        target.tvNavigationBookmark = Utils.castView(view, R.id.tv_navigation_bookmark, "field 'tvNavigationBookmark'", CustomTextView.class);
        viewNavigationBookmark = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }

        });
        target.flMainButtons = Utils.findRequiredViewAsType(source, R.id.fl_main_buttons, "field 'flMainButtons'", CustomFrameLayout.class);
        target.pbLoadData = Utils.findRequiredViewAsType(source, R.id.pb_load_data, "field 'pbLoadData'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // Unbinding twice is an error, not a silent no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivHomeParallax = null;
        target.tvNavigationMenu = null;
        target.tvNavigationInfo = null;
        target.toolBarHome = null;
        target.tvVachanamruts = null;
        target.tvContinueReading = null;
        target.tvNavigationBookmark = null;
        target.flMainButtons = null;
        target.pbLoadData = null;

        // Removing the listeners means the views no longer hold a reference to the fragment
        // through the anonymous classes.
        viewNavigationMenu.setOnClickListener(null);
        viewNavigationMenu = null;
        viewNavigationInfo.setOnClickListener(null);
        viewNavigationInfo = null;
        viewVachanamruts.setOnClickListener(null);
        viewVachanamruts = null;
        viewContinueReading.setOnClickListener(null);
        viewContinueReading = null;
        viewNavigationBookmark.setOnClickListener(null);
        viewNavigationBookmark = null;
    }
}
