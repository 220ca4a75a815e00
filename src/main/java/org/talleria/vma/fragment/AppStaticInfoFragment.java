/*
 * Shows a two-level tree of appendix or help entries from the content database as a list of
 * expandable, sticky headers. loadData takes the root from the arguments or the database, fetches
 * its children and, unless the root's childrenView is empty or "simple", each child's children
 * too; each child becomes a header whose subitems are its own children. A data observer shows or
 * hides an empty view as items change, and it is unregistered in onDestroyView. Tapping an entry
 * with no children opens AppStaticInfoDetailsActivity and passes on the FROM source.
 */
package org.talleria.vma.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.library.General;
import com.library.db.helper.ContentDbHelper;
import com.library.db.table.content.AppStaticInfo;
import com.library.ui.base.BaseActivity;
import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;

import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.ArrayList;
import java.util.List;

import org.talleria.vachanamrut.R;
import org.talleria.vma.activity.AppStaticInfoDetailsActivity;
import org.talleria.vma.activity.HomeActivity;
import org.talleria.vma.model.appendix.AppStaticInfoChild;
import org.talleria.vma.model.appendix.AppStaticInfoHeader;

public class AppStaticInfoFragment extends BaseContentFragment implements eu.davidea.flexibleadapter.FlexibleAdapter.OnItemClickListener {

    // Views
    @BindView(R.id.rv_app_static_info)
    RecyclerView rvAppStaticInfo;
    @BindView(R.id.ll_empty_view)
    CustomLinearLayout llEmptyView;
    @BindView(R.id.ll_empty_view_container)
    CustomLinearLayout llEmptyViewContainer;
    @BindView(R.id.ll_empty_message)
    CustomLinearLayout llEmptyMessage;
    @BindView(R.id.tv_empty_message)
    CustomTextView tvEmptyMessage;
    @BindView(R.id.iv_empty_message)
    CustomTextView ivEmptyMessage;

    Unbinder unbinder;

    // Local vars
    private eu.davidea.flexibleadapter.FlexibleAdapter<IFlexible> adapter;
    private RecyclerView.AdapterDataObserver adapterObserver;
    private AppStaticInfo rootInfo;
    /**
     * Stays empty when no FROM argument is given, and is forwarded to every details screen.
     */
    private String fromSource = "";
    /**
     * 1 for appendix, 2 for help, and -1 when FROM matches neither. It is used only to look up the
     * root.
     */
    private int sourceType = -1;
    /**
     * Toolbar title. It is set in loadData before onResume reads it, and stays "" if neither FROM
     * nor the root supplies one.
     */
    private String title = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_app_static_info, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The toolbar is updated only under HomeActivity, since the fragment can also be hosted
        // elsewhere.
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).updateToolbar(true, title, 8, 8, 8, 0);
        }
    }

    @Override
    public void onDestroyView() {
        // The observer is removed before unbind so later adapter changes cannot call
        // updateEmptyView on nulled views.
        if (adapter != null && adapterObserver != null)
            adapter.unregisterAdapterDataObserver(adapterObserver);
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Load data and its children, load then in view
     */
    public void loadData() {

        eu.davidea.flexibleadapter.FlexibleAdapter.useTag("ExpandableAppendixAdapter");

        ContentDbHelper contentDb = (ContentDbHelper) General.getInstance().getAppComponent()
                .providerDatabaseHelperCache().getDatabaseHelper("contentdb_v.sqlite");

        List<IFlexible> list = new ArrayList<>();

        // The adapter starts with the empty list; the filled list is given to updateDataSet at the
        // end of this method.
        adapter = new eu.davidea.flexibleadapter.FlexibleAdapter<>(list, this, true);

        // Adapter config
        adapter.addListener(this);
        // Expanding a header collapses the others and scrolls to it. The MAX_VALUE limit animates
        // every change however many items change.
        adapter.setAutoCollapseOnExpand(true).setAutoScrollOnExpand(true).setAnimateToLimit(Integer.MAX_VALUE).setNotifyMoveOfFilteredItems(true).setAnimationOnForwardScrolling(true);

        rvAppStaticInfo.setLayoutManager(new LinearLayoutManager(getContext()));
        rvAppStaticInfo.setAdapter(adapter);
        rvAppStaticInfo.setHasFixedSize(true);
        rvAppStaticInfo.setItemAnimator(new DefaultItemAnimator());

        // Headers are shown at start-up and stick to the top while their items scroll.
        adapter.setLongPressDragEnabled(false).setHandleDragEnabled(false).setDisplayHeadersAtStartUp(true).setStickyHeaders(true);

        adapterObserver = new RecyclerView.AdapterDataObserver() {

            @Override
            public void onChanged() {
                super.onChanged();
                // Each data change rechecks emptiness, so the empty view follows every insert,
                // removal and reset.
                updateEmptyView();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                updateEmptyView();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                super.onItemRangeRemoved(positionStart, itemCount);
                updateEmptyView();
            }
        };

        adapter.registerAdapterDataObserver(adapterObserver);

        // The list is still empty here, so the empty view is shown until data arrives.
        updateEmptyView();

        // Check if activity/fragment is launched with a root node? So simply display it
        Bundle extras = getArguments();
        if (extras != null) {
            // A root passed in the arguments is shown directly, and the database lookup below is
            // skipped.
            rootInfo = extras.getParcelable("app_static_info_data");
            if (!TextUtils.isEmpty(extras.getString("FROM"))) {
                fromSource = extras.getString("FROM");
                if (fromSource != null) {
                    // The comparison ignores case, so "Appendix" and "HELP" both match.
                    if (fromSource.compareToIgnoreCase("appendix") == 0) {
                        sourceType = 1;
                        title = translationHelper.getUiText().getDrawerAppendix();
                    } else if (fromSource.compareToIgnoreCase("help") == 0) {
                        sourceType = 2;
                        title = translationHelper.getUiText().getDrawerHelp();
                    }
                }
            }
        }

        if (rootInfo == null) {
            // Without a passed root, the top parent for the language and source type is loaded. If
            // there is none, loading stops and the empty view stays.
            rootInfo = contentDb.getTopParentAppStaticInfo(languageSettings
                    .getContentLanguageIdFromAppSettings(), sourceType, null, null);
            if (rootInfo == null)
                return;
        }

        // A non-empty root title replaces the appendix or help title.
        if (!TextUtils.isEmpty(rootInfo.title))
            title = rootInfo.title;

        // Fetch and assign children for the root
        rootInfo.childAppStaticInfoList = contentDb.getAllAppStaticInfo(languageSettings
                        .getContentLanguageIdFromAppSettings(),
                rootInfo.appStaticInfoId, null, null);

        // check if simple view as children view, then don't go and load each of their children
        if (!TextUtils.isEmpty(rootInfo.childrenView) &&
                rootInfo.childrenView.compareToIgnoreCase("simple") != 0) {
            for (int i = 0; i < rootInfo.childAppStaticInfoList.size(); i++) {
                // Fetch and assign children for each child node
                rootInfo.childAppStaticInfoList.get(i).childAppStaticInfoList =
                        contentDb.getAllAppStaticInfo(languageSettings.getContentLanguageIdFromAppSettings(),
                                rootInfo.childAppStaticInfoList.get(i).appStaticInfoId, null, null);
            }
        }

        // Has children?
        if (rootInfo.childAppStaticInfoList.isEmpty())
            return;

        // Create headers and add in adapter if children exists
        List<AppStaticInfo> infoList = rootInfo.childAppStaticInfoList;

        for (int i = 0; i < infoList.size(); i++) {
            list.add(createHeader(infoList.get(i)));
        }
        // Updating the data set fires the observer, which hides the empty view.
        adapter.updateDataSet(list);
    }

    /**
     * Show hide the empty view container.
     */
    private void updateEmptyView() {
        // Both the null adapter and the empty list show the empty message with the appendix icon.
        if (adapter == null || adapter.isEmpty()) {
            llEmptyViewContainer.setVisibility(View.VISIBLE);
            llEmptyView.setVisibility(View.VISIBLE);

            tvEmptyMessage.setText(translationHelper.getUiText().getSettingsNoDataAvailable());
            ivEmptyMessage.setText(R.string.icon_appendix);
        } else {
            llEmptyViewContainer.setVisibility(View.GONE);
            llEmptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Create a header with attached subheaders.
     *
     * @param appStaticInfo app static-info
     * @return header
     */
    public AppStaticInfoHeader createHeader(AppStaticInfo appStaticInfo) {
        // Add the header
        AppStaticInfoHeader header = new AppStaticInfoHeader(appStaticInfo);

        // is it simple listing view!
        if (TextUtils.isEmpty(rootInfo.childrenView) ||
                rootInfo.childrenView.compareToIgnoreCase("simple") == 0) {
            header.setExpanded(false);
        } else {

            // has children then add in header
            // Add the subheaders
            for (int i = 0; i < appStaticInfo.childAppStaticInfoList.size(); i++) {

                AppStaticInfoChild item = new AppStaticInfoChild(appStaticInfo.childAppStaticInfoList.get(i));
                item.setHeader(header);

                header.addSubItem(item);
            }
        }

        return header;
    }

    /**
     * @param view     Click view
     * @param position Click position
     * @return Consume?
     */
    @Override
    public boolean onItemClick(View view, int position) {
        IFlexible item = adapter.getItem(position);

        BaseActivity parentActivity = (BaseActivity) getActivity();

        if (item instanceof AppStaticInfoHeader) {
            AppStaticInfo appStaticInfo = ((AppStaticInfoHeader) item).getAppStaticInfo();
            // An entry with id -1 and no children opens nothing, and the click is still consumed.
            if (appStaticInfo.childAppStaticInfoList.isEmpty() && appStaticInfo.appStaticInfoId == -1) {
                return true;
            }
            // Only headers without children open details; a header with children opens nothing
            // here.
            if (appStaticInfo.childAppStaticInfoList.isEmpty()) {
                Intent intent = new Intent(getActivity(), AppStaticInfoDetailsActivity.class);
                intent.putExtra("app_static_info_data", appStaticInfo);
                intent.putExtra("FROM", fromSource);

                if (parentActivity != null)
                    parentActivity.launchActivity(getActivity(), intent);
            }
        } else if (item instanceof AppStaticInfoChild) {
            AppStaticInfo appStaticInfo = ((AppStaticInfoChild) item).getAppStaticInfo();
            if (appStaticInfo.childAppStaticInfoList.isEmpty() && appStaticInfo.appStaticInfoId == -1) {
                return true;
            }
            // A child always opens details unless it is the id -1 placeholder, whether or not it
            // has children of its own.
            Intent intent = new Intent(getActivity(), AppStaticInfoDetailsActivity.class);
            intent.putExtra("app_static_info_data", appStaticInfo);
            intent.putExtra("FROM", fromSource);
            if (parentActivity != null)
                parentActivity.launchActivity(getActivity(), intent);
        }
        // The click is reported as consumed in every branch, including taps that open nothing.
        return true;
    }
}
