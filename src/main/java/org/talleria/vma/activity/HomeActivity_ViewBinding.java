/*
 * Binds HomeActivity's toolbar, navigation drawer and four clickable icons to the views of its
 * layout. Every click listener forwards to the activity's single onViewClicked, so that method
 * must tell the icons apart by view id. The four clickable views are kept in this object so that
 * unbind can clear the activity's fields first and then detach each listener. unbind throws if it
 * is called a second time.
 */
package org.talleria.vma.activity;

import android.support.design.widget.NavigationView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomTextView;
import com.library.ui.widget.CustomToolbar;

import org.talleria.vachanamrut.R;
import org.talleria.vma.utils.CustomDrawerLayout;

public class HomeActivity_ViewBinding implements Unbinder {
    private HomeActivity target;
    /**
     * One saved reference per view that carries a listener; views without a listener are held only
     * by the activity fields.
     */
    private View ivMenuView;
    private View ivNavigationMenuView;
    private View ivNavigationSearchView;
    private View ivDownloadView;

    public HomeActivity_ViewBinding(HomeActivity target, View source) {
        this.target = target;

        View view;
        // A view wired for clicks is fetched untyped, cast for the field and saved for unbind, in
        // that order. A missing id or a view of another class throws here.
        view = Utils.findRequiredView(source, R.id.iv_menu, "field 'ivMenu' and method 'onViewClicked'");
        target.ivMenu = Utils.castView(view, R.id.iv_menu, "field 'ivMenu'", CustomTextView.class);
        ivMenuView = view;
        // The debouncing listener ignores clicks that arrive before the main thread has handled
        // the previous one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_navigation_menu, "field 'ivNavigationMenu' and method 'onViewClicked'");
        target.ivNavigationMenu = Utils.castView(view, R.id.iv_navigation_menu, "field 'ivNavigationMenu'", CustomTextView.class);
        ivNavigationMenuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvToolBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_tool_bar_title, "field 'tvToolBarTitle'", CustomTextView.class);
        view = Utils.findRequiredView(source, R.id.iv_navigation_search, "field 'ivNavigationSearch' and method 'onViewClicked'");
        target.ivNavigationSearch = Utils.castView(view, R.id.iv_navigation_search, "field 'ivNavigationSearch'", CustomTextView.class);
        ivNavigationSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.toolBarMain = Utils.findRequiredViewAsType(source, R.id.tool_bar_main, "field 'toolBarMain'", CustomToolbar.class);
        // The layout must hold a NavigationView and a CustomDrawerLayout under these ids, or the
        // lookup throws.
        target.navigationContainer = Utils.findRequiredViewAsType(source, R.id.navigation_container, "field 'navigationContainer'", NavigationView.class);
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", CustomDrawerLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_download, "field 'ivDownload' and method 'onViewClicked'");
        target.ivDownload = Utils.castView(view, R.id.iv_download, "field 'ivDownload'", CustomTextView.class);
        ivDownloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        HomeActivity target = this.target;
        // The target field acts as the bound flag: it is cleared before the fields, so a repeat
        // call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivMenu = null;
        target.ivNavigationMenu = null;
        target.tvToolBarTitle = null;
        target.ivNavigationSearch = null;
        target.toolBarMain = null;
        target.navigationContainer = null;
        target.drawerLayout = null;
        target.ivDownload = null;

        // Listeners are detached through the saved views because the matching activity fields were
        // set to null above.
        ivMenuView.setOnClickListener(null);
        ivMenuView = null;
        ivNavigationMenuView.setOnClickListener(null);
        ivNavigationMenuView = null;
        ivNavigationSearchView.setOnClickListener(null);
        ivNavigationSearchView = null;
        ivDownloadView.setOnClickListener(null);
        ivDownloadView = null;
    }
}
