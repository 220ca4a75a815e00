package org.talleria.vma.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.library.db.helper.ContentDbHelper;
import com.library.db.table.content.AppStaticInfo;
import com.library.db.table.content.InfoText;
import com.library.ui.widget.CustomTextView;
import com.library.util.common.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.talleria.vachanamrut.R;
import org.talleria.vma.base.BaseActivity;
import org.talleria.vma.fragment.AppStaticInfoFragment;
import org.talleria.vma.utils.JustifiedTextView;

/**
 * One appendix or help entry, from the extras app_static_info_data and FROM. An entry with
 * children of its own lists them through AppStaticInfoFragment, launched with the entry as its
 * root; any other entry shows its info texts.
 */
public class AppStaticInfoDetailsActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    CustomTextView tvTitle;
    @BindView(R.id.frame_app_static_info)
    FrameLayout frameAppStaticInfo;
    @BindView(R.id.web_static_info_text)
    JustifiedTextView webStaticInfoText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_static_info_details);
        ButterKnife.bind(this);

        // The extra is required; without it the next line fails on a null entry.
        AppStaticInfo appStaticInfo = getIntent().getParcelableExtra("app_static_info_data");
        tvTitle.setText(appStaticInfo.title);

        ContentDbHelper contentDb = (ContentDbHelper) databaseHelper.getDatabaseHelper("contentdb_v.sqlite");

        // The tapped entry comes with at most one level of children loaded, so they are looked up
        // again here.
        if (!contentDb.getAllAppStaticInfo(appStaticInfo.langID, appStaticInfo.appStaticInfoId, null, null).isEmpty()) {
            // Only one area stays visible: the fragment frame for an entry with children, or the
            // text view otherwise.
            webStaticInfoText.setVisibility(View.GONE);
            // A recreated activity gets its fragment back from the fragment manager.
            if (savedInstanceState == null) {
                AppStaticInfoFragment fragment = new AppStaticInfoFragment();
                Bundle args = new Bundle();
                args.putParcelable("app_static_info_data", appStaticInfo);
                args.putString("FROM", getIntent().getStringExtra("FROM"));
                fragment.setArguments(args);
                addFragment(fragment, R.id.frame_app_static_info, false, false);
            }
        } else {
            frameAppStaticInfo.setVisibility(View.GONE);
            // infoTextIDs is a comma-separated list; the texts are shown one after another.
            List<Integer> infoTextIds = new ArrayList<>();
            for (String id : CommonUtils.splitCsv(appStaticInfo.infoTextID)) {
                // An id that is not a number after trimming throws NumberFormatException and stops
                // onCreate, e.g. "3, 7,9" gives 3, 7 and 9.
                infoTextIds.add(Integer.parseInt(id.trim()));
            }
            StringBuilder html = new StringBuilder();
            // With no ids no query runs, and the text view is set to "".
            if (!infoTextIds.isEmpty()) {
                // Texts are joined in the order getInfoTextsByIds returns them, with nothing
                // between them.
                for (InfoText infoText : contentDb.getInfoTextsByIds(appStaticInfo.langID, infoTextIds, null, null)) {
                    html.append(infoText.infoText);
                }
            }
            webStaticInfoText.setText(html.toString());
        }
    }

    @OnClick(R.id.tv_back_icon)
    public void onViewClicked(View view) {
        onBackPressed();
    }
}
