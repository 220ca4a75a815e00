/*
 * Shows the auto night mode time options in a BaseAdapter, one row_select_time_auto_night_mode row
 * per option string. getView reuses rows through the holder in the view's tag, uses the option
 * text as the title and fills the time column from app settings based on position. The first row
 * shows the on time and the second row shows the off time, so the options list must follow that
 * order.
 */
package org.talleria.vma.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.General;
import com.library.keys.PreferenceKey;
import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;
import com.library.util.settings.AppSettingManager;

import java.util.List;

import org.talleria.vachanamrut.R;

public class SelectAutoNightModeTimeAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> options;
  /**
   * Read on every getView call, so times saved in settings appear the next time the list redraws
   * its rows.
   */
  private final AppSettingManager appSettingManager = General.getInstance().getAppComponent().provideAppSettingManager();


  /**
     * ViewHolder class
     */
    static class ThemeViewHolder {
        @BindView(R.id.tv_setting_option_title)
        CustomTextView tvSettingOptionTitle;
        @BindView(R.id.tv_select_time)
        CustomTextView tvSelectTime;
        @BindView(R.id.ll_auto_night_mode_time)
        CustomLinearLayout llAutoNightModeTime;
        ThemeViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

    public SelectAutoNightModeTimeAdapter(Context context, List<String> options) {
        this.context = context;
        this.options = options;
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public String getItem(int i) {
        return getOption(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public String getOption(int i) {
        return options.get(i);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ThemeViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.row_select_time_auto_night_mode, viewGroup, false);
            holder = new ThemeViewHolder(view);
            view.setTag(holder);
        } else {
            holder = ((ThemeViewHolder) view.getTag());
        }

        holder.tvSettingOptionTitle.setText(options.get(i));
        // Rows past index 1 get no time text, so a reused row at such a position keeps whatever
        // time it showed last.
        if (i == 0) {
            // The stored value is cast to CharSequence, so the settings entry for this key must
            // hold a text value or the cast throws ClassCastException.
            holder.tvSelectTime.setText((CharSequence) appSettingManager.getValueFromAppSettings(PreferenceKey.autoNightModeOnTime));
        } else if (i == 1) {
            holder.tvSelectTime.setText((CharSequence) appSettingManager.getValueFromAppSettings(PreferenceKey.autoNightModeOffTime));
        }
        return view;
    }
}
