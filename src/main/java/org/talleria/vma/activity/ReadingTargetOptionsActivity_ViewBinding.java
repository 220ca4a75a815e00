/*
 * Binds the seven views of the reading target screen and connects four handlers: item taps on the
 * type list and on the verse list, and clicks on the time row and the back icon. The last two both
 * go to onViewClicked. Each view that carries a handler is looked up once as a plain view, cast
 * for the field and kept in a binding field, so unbind can remove exactly the listener it set. A
 * missing or mistyped view throws during construction; unbind clears all fields and listeners and
 * throws if called twice.
 */
package org.talleria.vma.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;

import org.talleria.vachanamrut.R;

public class ReadingTargetOptionsActivity_ViewBinding implements Unbinder {
    private ReadingTargetOptionsActivity target;

    /**
     * Each of these four holds the view a listener was set on. The activity's fields are nulled
     * first in unbind, so these are the only references left for detaching.
     */
    private View targetTypeView;
    private View dailyVersesView;
    private View dailyTargetTimeView;
    private View backIconView;

    public ReadingTargetOptionsActivity_ViewBinding(final ReadingTargetOptionsActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", CustomTextView.class);
        target.tvTargetTypeLabel = Utils.findRequiredViewAsType(source, R.id.tv_target_type_label, "field 'tvTargetTypeLabel'", CustomTextView.class);
        view = Utils.findRequiredView(source, R.id.lv_target_type, "field 'lvTargetType' and method 'onTargetTypeClick'");
        // castView throws when the view found is not a ListView; the uncast view is kept for
        // setting and later clearing the listener.
        target.lvTargetType = Utils.castView(view, R.id.lv_target_type, "field 'lvTargetType'", ListView.class);
        targetTypeView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                target.onTargetTypeClick(position);
            }
        });
        target.tvTargetValueLabel = Utils.findRequiredViewAsType(source, R.id.tv_target_value_label, "field 'tvTargetValueLabel'", CustomTextView.class);
        view = Utils.findRequiredView(source, R.id.lv_daily_verses, "field 'lvDailyVerses' and method 'onDailyVersesClick'");
        target.lvDailyVerses = Utils.castView(view, R.id.lv_daily_verses, "field 'lvDailyVerses'", ListView.class);
        dailyVersesView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                target.onDailyVersesClick(position);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_daily_target_time, "field 'llDailyTargetTime' and method 'onViewClicked'");
        target.llDailyTargetTime = Utils.castView(view, R.id.ll_daily_target_time, "field 'llDailyTargetTime'", CustomLinearLayout.class);
        dailyTargetTimeView = view;
        // The time row and the back icon share onViewClicked, which tells them apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvDailyTargetTime = Utils.findRequiredViewAsType(source, R.id.tv_daily_target_time, "field 'tvDailyTargetTime'", CustomTextView.class);
        view = Utils.findRequiredView(source, R.id.tv_back_icon, "method 'onViewClicked'");
        backIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        ReadingTargetOptionsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvTargetTypeLabel = null;
        target.lvTargetType = null;
        target.tvTargetValueLabel = null;
        target.lvDailyVerses = null;
        target.llDailyTargetTime = null;
        target.tvDailyTargetTime = null;

        ((AdapterView<?>) targetTypeView).setOnItemClickListener(null);
        targetTypeView = null;
        ((AdapterView<?>) dailyVersesView).setOnItemClickListener(null);
        dailyVersesView = null;
        dailyTargetTimeView.setOnClickListener(null);
        dailyTargetTimeView = null;
        backIconView.setOnClickListener(null);
        backIconView = null;
    }
}
