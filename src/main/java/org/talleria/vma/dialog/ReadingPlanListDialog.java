/*
 * Shows a dialog listing reading plans, tied to one verse by verseSeqNo. Row clicks from
 * ReadingPlanListAdapter reach onPlanClicked. That method either selects a plan and reports it at
 * once through planCallback, or records its selection state in selectedPlans, keyed by the plan's
 * rpID. OK hands selectedPlans to the selection listener; Cancel redraws the list and asks the
 * listener to reset.
 */
package org.talleria.vma.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.library.General;
import com.library.data.load.AppDataManager;
import com.library.db.table.user.ReadingPlanVerses;
import com.library.db.table.user.SelectReadingPlan;
import com.library.ui.callback.Callback;
import com.library.ui.widget.CustomTextView;
import com.library.util.content.LocalizedContent;

import java.util.ArrayList;
import java.util.List;

import org.talleria.vachanamrut.R;
import org.talleria.vma.adapter.ReadingPlanListAdapter;
import org.talleria.vma.listeners.ReadingPlanChangeListener;

public class ReadingPlanListDialog extends Dialog {
    @BindView(R.id.recycler_reading_plan)
    RecyclerView recyclerReadingPlan;
    @BindView(R.id.tv_dialog_cancel)
    CustomTextView tvDialogCancel;
    @BindView(R.id.tv_dialog_ok)
    CustomTextView tvDialogOk;
    @BindView(R.id.tv_title_select_reading_plan)
    CustomTextView tvTitleSelectReadingPlan;

    private final int verseSeqNo;
    private final AppDataManager dataManager = General.getInstance().getAppComponent().provideAppDataManager();
    private final Context context;
    private final ReadingPlanChangeListener<SparseBooleanArray> selectionCallback;
    private final Callback<SelectReadingPlan> planCallback;
    private List<SelectReadingPlan> plans;
    /**
     * Maps rpID to the last selection state recorded for that plan; it lives as long as the dialog
     * and is passed to the listener as is.
     */
    private final SparseBooleanArray selectedPlans = new SparseBooleanArray();
    private ReadingPlanListAdapter adapter;

    private final LocalizedContent translationHelper = General.getInstance().getAppComponent().provideTranslationHelper();

    public ReadingPlanListDialog(int verseSeqNo, Context context, List<SelectReadingPlan> plans, ReadingPlanChangeListener<SparseBooleanArray> callback, Callback<SelectReadingPlan> planCallback) {
        super(context);
        this.verseSeqNo = verseSeqNo;
        this.context = context;
        this.plans = plans;
        this.selectionCallback = callback;
        this.planCallback = planCallback;
    }

    /**
     * plans is read only in initViews, where the adapter gets a copy of the list, so calling this
     * after the dialog is created does not change the rows.
     */
    public void setPlans(List<SelectReadingPlan> plans) {
        this.plans = plans;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be dropped before setContentView, and binding must follow
        // setContentView so the views exist.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_reading_plan_list);
        ButterKnife.bind(this);
        initViews();
    }

    @OnClick({R.id.tv_dialog_cancel, R.id.tv_dialog_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_dialog_cancel:
                // Cancel redraws the rows before closing and then tells the listener to reset;
                // selectedPlans keeps what it already held.
                refresh();
                dismiss();
                selectionCallback.reset();
                break;

            case R.id.tv_dialog_ok:
                dismiss();
                // OK passes the live selectedPlans, not a copy.
                selectionCallback.handleItem(selectedPlans);
                break;
        }
    }

    private void initViews() {
        // Sizing the window after the content is set makes the dialog span the screen width and
        // fit its content height.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        recyclerReadingPlan.setLayoutManager(new LinearLayoutManager(getContext()));
        // The copied list still shares the plan objects, so selection changes made on them appear
        // after refresh.
        adapter = new ReadingPlanListAdapter(context, new ArrayList<>(plans), plan -> onPlanClicked(plan));
        recyclerReadingPlan.setAdapter(adapter);

        tvTitleSelectReadingPlan.setText(translationHelper.getUiText().getSelectReadingPlan());
        tvDialogOk.setText(translationHelper.getUiText().getAlertOk());
        tvDialogCancel.setText(translationHelper.getUiText().getAlertCancel());
    }

    private void onPlanClicked(SelectReadingPlan plan) {
        // Only an unselected plan is checked, by counting its verses other than this dialog's
        // verse. With verseSeqNo 12, a plan holding only verse 12 counts 0, so it is selected and
        // reported at once without entering selectedPlans. A plan holding verses 12 and 40 counts
        // 1 and falls through.
        if (!plan.isSelected()) {
            List<ReadingPlanVerses> verses = dataManager.getReadingPlanVersesMap().get(plan.rpID);
            int vCount = 0;
            // A plan holding no verse other than this one is selected right away
            for (ReadingPlanVerses verse : verses) {
                if (verse.vSeqNo != verseSeqNo) {
                    vCount++;
                }
            }

            if (vCount == 0) {
                plan.setSelected(true);
                refresh();
                planCallback.call(plan);
                return;
            }
        }
        // Records whatever isSelected() holds at this moment under the plan's rpID; a later click
        // on the same plan overwrites the entry.
        selectedPlans.put(plan.rpID, plan.isSelected());
    }

    /**
     * Does nothing until onCreate has built the adapter.
     */
    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
