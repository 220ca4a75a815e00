/*
 * Fills the navigation drawer: each drawer key from the translation helper becomes a
 * NavigationItem with a translated title, an icon string and its key. populateItems runs each time
 * the view is created and sets a new adapter. Clicks pass the item's key to
 * HomeActivity.navigateTo, and setSelectedItem marks the highlighted entry. The loggedIn flag
 * switches between a logout entry with the bottom panel and the login text.
 */
package org.talleria.vma.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.library.keys.DrawerItem;
import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;

import java.util.ArrayList;
import java.util.List;

import org.talleria.vachanamrut.R;
import org.talleria.vma.activity.HomeActivity;
import org.talleria.vma.adapter.NavigationItemAdapter;
import org.talleria.vma.model.navigation.NavigationItem;

public class NavigationFragment extends BaseContentFragment {
    @BindView(R.id.list_navigation_items_new)
    ListView listNavigationItemsNew;
    Unbinder unbinder;
    /**
     * Created by populateItems; it stays null if the drawer key list is null or empty, and
     * setSelectedItem does nothing while it is null.
     */
    private NavigationItemAdapter adapter;
    @BindView(R.id.tv_login)
    CustomTextView tvLogin;
    @BindView(R.id.ll_parent_drawer_bottom)
    CustomLinearLayout llParentDrawerBottom;

    /**
     * Read only by populateItems; when true, a logout item is appended and the bottom panel
     * replaces the login text.
     */
    private boolean loggedIn = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_navigation, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The fragment object is kept across configuration changes while its view is still
        // rebuilt, so populateItems runs again for each new view.
        setRetainInstance(true);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        populateItems();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Bound views are null after this, so populateItems must not run until the next
        // onCreateView.
        unbinder.unbind();
    }

    @OnItemClick(R.id.list_navigation_items_new)
    public void onItemClick(int position) {
        // A click that arrives after the fragment is detached is ignored. The activity is cast to
        // HomeActivity, so this fragment must be hosted there.
        if (getActivity() != null) {
            ((HomeActivity) getActivity()).navigateTo(adapter.getItemKey(position), true);
        }
    }

    public void setSelectedItem(String itemId) {
        if (adapter != null) {
            // selectedItem is a static field on the adapter class, so its value is shared by every
            // NavigationItemAdapter instance, including the one populateItems creates next;
            // notifyDataSetChanged redraws the list to show it.
            NavigationItemAdapter.selectedItem = itemId;
            adapter.notifyDataSetChanged();
        }
    }

    //<editor-fold desc="Setup Navigation Drawer Items">
    public void populateItems() {
        ArrayList<NavigationItem> listItems = new ArrayList<>();
        final List<String> drawerItems = translationHelper.getContentConstant().getDrawerItems();
        // Returning here leaves the list view without a new adapter and the login views'
        // visibility unchanged.
        if (drawerItems == null || drawerItems.isEmpty())
            return;
        DrawerItem[] drawerItemValues = DrawerItem.values();
        // Items follow the order of the key list, and each key is checked against every DrawerItem
        // value, so an unmatched key adds nothing and a repeated key adds the entry twice. For
        // example, keys for HOME then SEARCH put home at position 0 and search at 1, which is the
        // position onItemClick receives.
        for (String drawerItem : drawerItems) {
            for (DrawerItem item : drawerItemValues) {
                if (item.value().equals(drawerItem)) {
                    // Each case uses the enum's own value as the item key, which is what
                    // onItemClick sends to navigateTo. ACCOUNT, ABOUT and DATABASE reuse the
                    // settings icon, and LOGOUT has no case here because only the loggedIn branch
                    // adds it.
                    switch (item) {
                        case HOME:
                            listItems.add(new NavigationItem(translationHelper.getTranslation(drawerItem), getString(R.string.icon_home), DrawerItem.HOME.value()));
                            break;
                        case LIST_OF_VERSES:
                            listItems.add(new NavigationItem(translationHelper.getTranslation(drawerItem), getString(R.string.icon_unorder_list), DrawerItem.LIST_OF_VERSES.value()));
                            break;
                        case MY_NOTES:
                            listItems.add(new NavigationItem(translationHelper.getTranslation(drawerItem), getString(R.string.icon_note), DrawerItem.MY_NOTES.value()));
                            break;
                        case APP_INFO:
                            listItems.add(new NavigationItem(translationHelper.getTranslation(drawerItem), getString(R.string.icon_info), DrawerItem.APP_INFO.value()));
                            break;
                        case APPENDIX:
                            listItems.add(new NavigationItem(translationHelper.getTranslation(drawerItem), getString(R.string.icon_appendix), DrawerItem.APPENDIX.value()));
                            break;
                        case SEARCH:
                            listItems.add(new NavigationItem(translationHelper.getTranslation(drawerItem), getString(R.string.icon_search), DrawerItem.SEARCH.value()));
                            break;
                        case SETTINGS:
                            listItems.add(new NavigationItem(translationHelper.getTranslation(drawerItem), getString(R.string.icon_settings), DrawerItem.SETTINGS.value()));
                            break;
                        case STATISTICS:
                            listItems.add(new NavigationItem(translationHelper.getTranslation(drawerItem), getString(R.string.icon_statistics), DrawerItem.STATISTICS.value()));
                            break;
                        case HELP:
                            listItems.add(new NavigationItem(translationHelper.getTranslation(drawerItem), getString(R.string.icon_help), DrawerItem.HELP.value()));
                            break;
                        case SHARE:
                            listItems.add(new NavigationItem(translationHelper.getTranslation(drawerItem), getString(R.string.icon_share), DrawerItem.SHARE.value()));
                            break;
                        case FEEDBACK:
                            listItems.add(new NavigationItem(translationHelper.getTranslation(drawerItem), getString(R.string.icon_feedback), DrawerItem.FEEDBACK.value()));
                            break;
                        case ACCOUNT:
                            listItems.add(new NavigationItem(translationHelper.getTranslation(drawerItem), getString(R.string.icon_settings), DrawerItem.ACCOUNT.value()));
                            break;
                        case ABOUT:
                            listItems.add(new NavigationItem(translationHelper.getTranslation(drawerItem), getString(R.string.icon_settings), DrawerItem.ABOUT.value()));
                            break;
                        case DATABASE:
                            listItems.add(new NavigationItem(translationHelper.getTranslation(drawerItem), getString(R.string.icon_settings), DrawerItem.DATABASE.value()));
                            break;
                    }
                }
            }
        }

        if (loggedIn) {
            // The logout title comes from a string resource rather than the translation helper,
            // and the entry is always appended last.
            listItems.add(new NavigationItem(getString(R.string.drawer_option_logout), getString(R.string.icon_unorder_list), DrawerItem.LOGOUT.value()));
            tvLogin.setVisibility(View.GONE);
            llParentDrawerBottom.setVisibility(View.VISIBLE);
        } else {
            tvLogin.setVisibility(View.VISIBLE);
            llParentDrawerBottom.setVisibility(View.GONE);
        }
        // A new adapter is set each time, replacing whatever the list view held.
        adapter = new NavigationItemAdapter(getActivity(), listItems);
        listNavigationItemsNew.setAdapter(adapter);
    }
}
//</editor-fold>
