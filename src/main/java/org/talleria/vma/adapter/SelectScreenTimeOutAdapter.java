/*
 * Lists screen timeout options as key-value rows, showing the translated value as the title and
 * marking the row whose key equals the stored timeout setting. Unlike the other option adapters,
 * it reads that setting straight from the current user's database rather than through
 * AppSettingManager. The constructor picks that user's database helper once, and getView then
 * queries the setting on every bind.
 */
package org.talleria.vma.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.General;
import com.library.db.helper.UserDatabaseHelper;
import com.library.db.table.user.AppSettings;
import com.library.keys.PreferenceKey;
import com.library.ui.language.KeyValue;
import com.library.ui.widget.CustomTextView;
import com.library.util.content.LocalizedContent;

import java.util.List;

import org.talleria.vachanamrut.R;

public class SelectScreenTimeOutAdapter extends BaseAdapter {

    private final Context context;
    private final List<KeyValue> options;
    private final UserDatabaseHelper databaseHelper;
    private final LocalizedContent translationHelper;

    public SelectScreenTimeOutAdapter(Context context, List<KeyValue> options) {
        this.translationHelper = General.getInstance().getAppComponent().provideTranslationHelper();
        this.context = context;
        this.options = options;
        // The user id read from preferences becomes the string key for the database helper cache,
        // so the adapter stays tied to the user who was current when it was built.
        int current_userId = General.getInstance().getAppComponent().providePrefs().getInteger("current_user_id");
        // The cache must return a UserDatabaseHelper for that key, or the cast throws.
        databaseHelper = (UserDatabaseHelper) General.getInstance().getAppComponent().providerDatabaseHelperCache().getDatabaseHelper(String.valueOf(current_userId));
    }

    @Override
    public int getCount() {
        return options.size();
    }

    public KeyValue getOption(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return getOption(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ScreenTimeViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_select_setting_option, parent, false);
            holder = new ScreenTimeViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ScreenTimeViewHolder) convertView.getTag();
        }

        KeyValue keyValue = options.get(position);
        // The title comes from the option's value, while the selection check below compares
        // against its key; the two roles must not be swapped.
        holder.tvSettingOptionTitle.setText(translationHelper.getTranslation(keyValue.getValue()));

        // This database read runs once for each bound row, not once for the whole list.
        AppSettings screenTimeoutDuration = databaseHelper.getAppSettingsValue(PreferenceKey.screenTimeoutDuration.getKeyString());

        // A missing settings row or an empty value marks no option; otherwise the key comparison
        // ignores case, so a stored "ABC" matches key "abc".
        if (screenTimeoutDuration != null && !TextUtils.isEmpty(screenTimeoutDuration.value) && screenTimeoutDuration.value.equalsIgnoreCase(keyValue.getKey())) {
            holder.tvSelectSettingOption.setVisibility(View.VISIBLE);
        } else {
            holder.tvSelectSettingOption.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }


    static class ScreenTimeViewHolder {
        @BindView(R.id.tv_setting_option_title)
        CustomTextView tvSettingOptionTitle;
        @BindView(R.id.tv_select_setting_option)
        CustomTextView tvSelectSettingOption;

        ScreenTimeViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
