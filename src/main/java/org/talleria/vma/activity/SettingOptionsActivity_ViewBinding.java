/*
 * Looks up SettingOptionsActivity's title and options list in the inflated layout and connects
 * list row taps and back icon taps to the activity's handlers; unbind undoes both. The constructor
 * must run after the layout exists, because every lookup is required and type-checked, so a
 * missing id or a wrong view type fails at once. The two View fields keep the views that got
 * listeners, so unbind can detach them after it has cleared the activity's fields.
 */
package org.talleria.vma.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomTextView;

import org.talleria.vachanamrut.R;

public class SettingOptionsActivity_ViewBinding implements Unbinder {
    private SettingOptionsActivity target;

    private View settingOptionsView;
    private View backIconView;

    public SettingOptionsActivity_ViewBinding(final SettingOptionsActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", CustomTextView.class);
        view = Utils.findRequiredView(source, R.id.lv_setting_options, "field 'lvSettingOptions' and method 'onItemClick'");
        target.lvSettingOptions = Utils.castView(view, R.id.lv_setting_options, "field 'lvSettingOptions'", ListView.class);
        // Kept so that unbind can remove the item click listener later.
        settingOptionsView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Only the row position reaches the activity; the row view and the row id are
                // dropped.
                target.onItemClick(position);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_back_icon, "method 'onViewClicked'");
        backIconView = view;
        // The debouncing listener turns rapid repeated taps into one call, so the back handler
        // does not run twice for a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        SettingOptionsActivity target = this.target;
        // A second unbind throws instead of doing nothing, because target was set to null the
        // first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.lvSettingOptions = null;

        ((AdapterView<?>) settingOptionsView).setOnItemClickListener(null);
        settingOptionsView = null;
        backIconView.setOnClickListener(null);
        backIconView = null;
    }
}
