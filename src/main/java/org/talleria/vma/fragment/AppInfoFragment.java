/*
 * Lists the top-level app info entries for the user's language in a RecyclerView inside
 * HomeActivity, and opens a details screen when one is tapped. loadAppInfo locks the screen to
 * portrait, works out which language to use, queries the content database and installs the
 * adapter. onDestroyView releases the orientation lock. contentLanguageId is set during loading
 * and read on click, so the details screen uses the same language as the list.
 */
package org.talleria.vma.fragment;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.library.db.helper.ContentDbHelper;
import com.library.db.table.content.AppInfo;
import com.library.db.table.content.Languages;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.talleria.vachanamrut.R;
import org.talleria.vma.activity.ApplicationInfoDetailsActivity;
import org.talleria.vma.activity.HomeActivity;
import org.talleria.vma.adapter.AppInfoOptionAdapter;
import org.talleria.vma.base.BaseActivity;

/**
 * Application info fragment
 */
public class AppInfoFragment extends BaseContentFragment {

    @BindView(R.id.recycler_app_info_option_list)
    RecyclerView recyclerAppInfoOptionList;

    // local vars
    private Unbinder unbinder;
    private int contentLanguageId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_app_info, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadAppInfo();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resetting the toolbar on every resume restores the title after returning from the
        // details screen.
        if (getActivity() != null)
            ((HomeActivity) getActivity()).updateToolbar(true, translationHelper.getUiText().getDrawerAppInfo(), 4, 8, 8, 0);
    }

    @Override
    public void onDestroyView() {
        // The portrait lock set in loadAppInfo is undone before the view is torn down, so other
        // screens can rotate again.
        FragmentActivity activity = getActivity();
        if (activity != null)
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Load application info records.
     */
    public void loadAppInfo() {

        // Lock screen orientation in Portrait
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Fetch hierarchy records
        ContentDbHelper contentDb = (ContentDbHelper) databaseHelperCache
                .getDatabaseHelper("contentdb_v.sqlite");

        recyclerAppInfoOptionList.setLayoutManager(new LinearLayoutManager(getActivity()));

        // When no content language is stored, no adapter is installed and the list stays empty.
        Integer contentLanguageIdFromAppSettings = languageSettings.getContentLanguageIdFromAppSettings();
        if (contentLanguageIdFromAppSettings != null) {
            Languages selectedContentLang = contentDb.getLanguageById(contentLanguageIdFromAppSettings);
            // A content language that is not a UI language falls back to its uiLangID. For
            // example, content language 5 with uiLangID 1 lists the entries of language 1.
            if (selectedContentLang.isUILang) {
                contentLanguageId = contentLanguageIdFromAppSettings;
            } else {
                contentLanguageId = selectedContentLang.uiLangID;
            }

            // A parent id of 0 fetches only the entries at the root of the app info tree.
            List<AppInfo> entries = contentDb.getAllAppInfoByParentId(contentLanguageId, 0, null, "appInfoID");
            AppInfoOptionAdapter appInfoOptionAdapter = new AppInfoOptionAdapter(getActivity(), entries, this::onItemClick);
            recyclerAppInfoOptionList.setAdapter(appInfoOptionAdapter);
        }
    }

    private void onItemClick(int position, AppInfo appInfo) {
        // analytics
        Map<String, String> eventParams = new HashMap<>();
        // The event logs the app-setting language, which can differ from the resolved
        // contentLanguageId passed to the details screen.
        eventParams.put("info", appInfo.title);
        eventParams.put("langid", String.valueOf(languageSettings.getContentLanguageIdFromAppSettings()));

        BaseActivity parentActivity = (BaseActivity) getActivity();
        if (parentActivity != null)
            parentActivity.logFlurryEvent("app_info", eventParams);

        Intent intent = new Intent(getActivity(), ApplicationInfoDetailsActivity.class);
        intent.putExtra("application_info_obj", appInfo);
        // to fetch article for that language user selected
        intent.putExtra("lang_id_for_app_info", contentLanguageId);
        startActivity(intent);
        // The transition must be overridden after startActivity for the enter and exit animations
        // to apply.
        if (parentActivity != null)
            parentActivity.overridePendingTransition(R.anim.enter, R.anim.exit);
    }
}
