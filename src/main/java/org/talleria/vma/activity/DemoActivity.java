/*
 * Builds one text row per database name that the app context reports, pairing the name with the
 * formatted length of its file, and shows the rows in a plain one-line list. The title is the
 * translation of the drawer's database item. The list is built once in onCreate and is not
 * refreshed while the screen stays open.
 */
package org.talleria.vma.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.library.keys.DrawerItem;
import com.library.ui.widget.CustomTextView;
import com.library.util.common.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.talleria.vachanamrut.R;
import org.talleria.vma.base.BaseActivity;

/**
 * Opened from the drawer's database entry: lists the databases the app keeps on the device, each
 * with its file size.
 */
public class DemoActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    CustomTextView tvTitle;
    @BindView(R.id.lv_databases)
    ListView lvDatabases;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo);
        ButterKnife.bind(this);
        tvTitle.setText(viewStateHelper.getTranslation(DrawerItem.DATABASE.value()));

        List<String> rows = new ArrayList<>();
        for (String name : databaseList()) {
            File file = getDatabasePath(name);
            // File.length gives 0 for a file that does not exist, so such a name still gets a row.
            rows.add(name + "  " + CommonUtils.formatMemorySize(file.length()));
        }
        lvDatabases.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    @OnClick(R.id.tv_back_icon)
    public void onViewClicked(View view) {
        onBackPressed();
    }
}
