package org.talleria.vma.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.library.db.helper.ContentDbHelper;
import com.library.db.table.content.AppInfo;
import com.library.db.table.content.InfoText;
import com.library.ui.widget.CustomTabLayout;
import com.library.ui.widget.CustomTextView;

import java.util.List;

import org.talleria.vachanamrut.R;
import org.talleria.vma.adapter.AppInfoPagerAdapter;
import org.talleria.vma.base.BaseActivity;

/**
 * App information articles, one page each: the entries that share the tapped entry's parent, in
 * appInfoID order, opened at the tapped one. Its pages read their text through getInfoText.
 */
public class ApplicationInfoDetailsActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    CustomTextView tvTitle;
    @BindView(R.id.tab_app_info)
    CustomTabLayout tabAppInfo;
    @BindView(R.id.pager_app_info)
    ViewPager pagerAppInfo;

    private ContentDbHelper contentDb;

    /**
     * The language the entries and their texts are read in; AppInfoFragment passes the UI
     * language linked to the content language.
     */
    private int languageId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_application_info_details);
        ButterKnife.bind(this);

        contentDb = (ContentDbHelper) databaseHelper.getDatabaseHelper("contentdb_v.sqlite");

        AppInfo appInfo = getIntent().getParcelableExtra("application_info_obj");
        // Without this extra, the tapped entry's own language is used.
        languageId = getIntent().getIntExtra("lang_id_for_app_info", appInfo.langID);

        tvTitle.setText(viewStateHelper.getUiText().getDrawerAppInfo());

        // Siblings are read in languageId, which may differ from appInfo.langID, under the tapped
        // entry's parentID.
        List<AppInfo> appInfos = contentDb.getAllAppInfoByParentId(languageId, appInfo.parentID, null, "appInfoID");
        pagerAppInfo.setAdapter(new AppInfoPagerAdapter(getSupportFragmentManager(), appInfos));
        tabAppInfo.setupWithViewPager(pagerAppInfo);

        // The tapped entry is matched by appInfoID. If it is not among the rows of this language,
        // the pager stays on the first page.
        for (int i = 0; i < appInfos.size(); i++) {
            if (appInfos.get(i).appInfoID == appInfo.appInfoID) {
                pagerAppInfo.setCurrentItem(i);
                break;
            }
        }
    }

    /**
     * Returns the text of the given infoText row in this screen's language, or "" when there is
     * none.
     */
    public String getInfoText(int infoTextId) {
        // The id comes first and the language second.
        InfoText infoText = contentDb.getInfoTextById(infoTextId, languageId);
        return infoText == null ? "" : infoText.infoText;
    }

    @OnClick(R.id.tv_back_icon)
    public void onViewClicked(View view) {
        onBackPressed();
    }
}
