package org.talleria.vma.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.General;
import com.library.data.load.AppDataManager;
import com.library.db.state.SelectedVerses;
import com.library.db.helper.UserDatabaseHelper;
import com.library.db.table.user.ReadingPlanVerses;
import com.library.db.table.user.ReadingPlans;
import com.library.ui.widget.CustomTextView;
import com.library.util.common.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteException;

import org.talleria.vachanamrut.R;
import org.talleria.vma.adapter.FragmentListPagerAdapter;
import org.talleria.vma.base.BaseActivity;
import org.talleria.vma.fragment.AddDetailsFragment;
import org.talleria.vma.fragment.SelectVachanamrutFragment;
import org.talleria.vma.fragment.SummaryFragment;
import org.talleria.vma.model.reader.AddEditReadingPlanBundle;
import org.talleria.vma.widget.CustomStepperView;

import rx.Emitter;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Creates a reading plan, or edits the plan passed in "add_edit_plan_data", in three steps on one
 * pager: name and description, verse selection, and a summary of the chosen verses. The chosen
 * verses live in the shared SelectedVerses tracker. On save it finishes with RESULT_OK, the plan id
 * in "reading_plan_id" and, when editing, the bundle it was started with.
 */
public class AddOrEditReadingPlanActivity extends BaseActivity
        implements ViewPager.OnPageChangeListener, CustomStepperView.OnStepChangeListener {

    @BindView(R.id.tv_title)
    CustomTextView tvTitle;
    @BindView(R.id.pager_reading_plan)
    public ViewPager pagerReadingPlan;
    @BindView(R.id.stepper_reading_plan)
    CustomStepperView stepperReadingPlan;
    @BindView(R.id.tv_next)
    CustomTextView tvNext;

    /**
     * The summary and selection pages read and change this same tracker. Its contents are the
     * plan's current selection.
     */
    private final SelectedVerses selectedVersesTracker =
            General.getInstance().getAppComponent().provideSelectedVersesTracker();
    private final AppDataManager appDataManager =
            General.getInstance().getAppComponent().provideAppDataManager();

    /**
     * Pages in step order: details, verse selection, summary.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private AddDetailsFragment addDetailsFragment;
    private SelectVachanamrutFragment selectVachanamrutFragment;
    private SummaryFragment summaryFragment;

    /**
     * Null when a new plan is being added.
     */
    private AddEditReadingPlanBundle bundle;
    private ReadingPlans currentReadingPlan;
    /**
     * The verses the edited plan had when the screen opened; empty when adding.
     */
    private final List<Integer> oldVSeqNos = new ArrayList<>();
    /**
     * The edited plan's values from readPlan, otherwise empty until the details page saves its
     * fields.
     */
    private String readingPlanName = "";
    private String readingPlanDescription = "";
    /**
     * Highest step the user has reached; the stepper accepts steps up to this one.
     */
    private int stepsReached = 1;

    /**
     * @param bundle the plan to edit, or null to add a new plan
     */
    public static Intent createIntent(Context context, AddEditReadingPlanBundle bundle) {
        Intent intent = new Intent(context, AddOrEditReadingPlanActivity.class);
        // Without a bundle no extra is set, and readPlan treats that as adding a new plan.
        if (bundle != null) {
            intent.putExtra("add_edit_plan_data", bundle);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_edit_reading_plan);
        ButterKnife.bind(this);
        // savedInstanceState is null only on a first launch. After a recreation the tracker
        // already holds the user's edits, so it is not reset.
        readPlan(getIntent(), savedInstanceState == null);
        initViews();
    }

    /**
     * The tracker is shared, so on a fresh start it is reset to the edited plan's verses, or
     * emptied for a new plan.
     */
    private void readPlan(Intent intent, boolean freshStart) {
        // An absent extra gives null here, which means adding.
        bundle = intent.getParcelableExtra("add_edit_plan_data");
        if (bundle != null) {
            currentReadingPlan = bundle.getReadingPlans();
        }
        if (currentReadingPlan != null) {
            readingPlanName = currentReadingPlan.name;
            readingPlanDescription = currentReadingPlan.description;
            List<ReadingPlanVerses> verses =
                    appDataManager.getReadingPlanVersesMap().get(currentReadingPlan.rpID);
            // Null when the plan has no entry in the map; the old verse list then stays empty.
            if (verses != null) {
                for (ReadingPlanVerses verse : verses) {
                    oldVSeqNos.add(verse.vSeqNo);
                }
            }
        }
        if (freshStart) {
            // Cleared first, so a selection left over from another plan does not carry into this
            // one.
            selectedVersesTracker.clearAll();
            selectedVersesTracker.addSelectedVerses(oldVSeqNos);
        }
    }

    private void initViews() {
        // After a recreation the pager shows the restored pages, so those are used when present.
        addDetailsFragment = findRestoredFragment(AddDetailsFragment.class);
        if (addDetailsFragment == null) {
            addDetailsFragment = new AddDetailsFragment();
        }
        selectVachanamrutFragment = findRestoredFragment(SelectVachanamrutFragment.class);
        if (selectVachanamrutFragment == null) {
            selectVachanamrutFragment = new SelectVachanamrutFragment();
        }
        summaryFragment = findRestoredFragment(SummaryFragment.class);
        if (summaryFragment == null) {
            summaryFragment = new SummaryFragment();
        }
        // This order fixes the page positions that showStep, canLeavePage and onAllVersesRemoved
        // rely on: 0 details, 1 selection, 2 summary.
        fragments.add(addDetailsFragment);
        fragments.add(selectVachanamrutFragment);
        fragments.add(summaryFragment);

        // Every page stays alive, so the details and the summary can be read from any page.
        pagerReadingPlan.setOffscreenPageLimit(fragments.size());
        pagerReadingPlan.setAdapter(
                new FragmentListPagerAdapter(getSupportFragmentManager(), fragments));
        pagerReadingPlan.addOnPageChangeListener(this);

        // An edited plan may jump to any step; a new plan opens the steps one after another.
        if (currentReadingPlan != null) {
            // With three pages this marks all 3 steps as reached, so an edited plan can jump
            // straight to the summary.
            stepsReached = fragments.size();
            stepperReadingPlan.setAddTypeStepper(false);
        }
        stepperReadingPlan.setStepperCounter(stepsReached);
        stepperReadingPlan.setOnStepChangeListener(this);
        // Sets the title and stepper for the details step; after this onPageSelected keeps them in
        // step with the pager.
        showStep(0);
    }

    /**
     * Returns the first fragment of the given type that the fragment manager holds, or null when
     * it holds none, as on a fresh start.
     */
    private <T extends Fragment> T findRestoredFragment(Class<T> type) {
        List<Fragment> restored = getSupportFragmentManager().getFragments();
        if (restored != null) {
            for (Fragment fragment : restored) {
                if (type.isInstance(fragment)) {
                    return type.cast(fragment);
                }
            }
        }
        return null;
    }

    private void showStep(int position) {
        // Stepper steps count from 1 and pages from 0, so page 2 is step 3.
        stepperReadingPlan.setCurrentStep(position + 1);
        switch (position) {
            case 0:
                tvTitle.setText(viewStateHelper.getUiText().getRpAddEditS1ScreenTitle());
                break;
            case 1:
                tvTitle.setText(viewStateHelper.getUiText().getRpAddEditS2ScreenTitle());
                break;
            default:
                tvTitle.setText(viewStateHelper.getUiText().getAddEditRpS3ScreenTitle());
                break;
        }
        // On the last page the button reads done, and a click saves instead of moving on.
        tvNext.setText(position == fragments.size() - 1
                ? viewStateHelper.getUiText().getNavigationDone()
                : viewStateHelper.getUiText().getNextButton());
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back_icon:
                onBackPressed();
                break;
            case R.id.tv_next:
                int current = pagerReadingPlan.getCurrentItem();
                // Next moves one page forward through the same checks as a step tap.
                if (current < fragments.size() - 1) {
                    goToPage(current + 1);
                } else if (checkPages(0, current)) {
                    // A swipe may have skipped a check, so all earlier pages are checked again.
                    saveReadingPlan();
                }
                break;
        }
    }

    @Override
    public void onStepSelected(int position) {
        // Tapping a later step still checks every page in between.
        goToPage(position);
    }

    /**
     * Going forward, every page passed on the way must be complete.
     */
    private void goToPage(int target) {
        // Going back runs no check: with current 2 and target 0 the loop in checkPages never runs.
        if (checkPages(pagerReadingPlan.getCurrentItem(), target)) {
            pagerReadingPlan.setCurrentItem(target);
        }
    }

    /**
     * Checks the pages from first up to, not including, last. The pager stops on the first page
     * that is not complete, and false is returned.
     */
    private boolean checkPages(int first, int last) {
        // first is included and last is not, so checkPages(0, 2) checks details and selection but
        // not the summary.
        for (int page = first; page < last; page++) {
            if (!canLeavePage(page)) {
                // Shows the failing page so its error is seen; onPageSelected then updates title
                // and stepper.
                pagerReadingPlan.setCurrentItem(page);
                return false;
            }
        }
        return true;
    }

    /**
     * Shows why a page is not complete. The details need a name that no other plan has, and the
     * selection at least one verse.
     */
    private boolean canLeavePage(int page) {
        switch (page) {
            case 0:
                // Fields are saved only after validate passes, so isNameTaken tests the name just
                // entered.
                if (!addDetailsFragment.validate()) {
                    return false;
                }
                addDetailsFragment.saveFields();
                if (isNameTaken()) {
                    showError(viewStateHelper.getUiText().getRpAddEditNameAlreadyExists());
                    return false;
                }
                return true;
            case 1:
                // Reads the live set, so verses removed on the summary count here too.
                if (selectedVersesTracker.getSelectedVerses().isEmpty()) {
                    showError(viewStateHelper.getUiText().getRpAddEditSelectAtleastOneVerse());
                    return false;
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * When editing, the plan's own name does not count.
     */
    private boolean isNameTaken() {
        UserDatabaseHelper userDb = getUserDatabase();
        // A new plan is checked against this device's plans. An edited plan also passes its own id
        // and device, so its current name is not reported as taken.
        if (currentReadingPlan == null) {
            return userDb.isReadingPlanAlreadyExist(CommonUtils.getDeviceId(), readingPlanName);
        }
        return userDb.isReadingPlanAlreadyExist(currentReadingPlan.rpID,
                currentReadingPlan.deviceID, readingPlanName);
    }

    private UserDatabaseHelper getUserDatabase() {
        // The user database is looked up by the current user id from preferences, turned into a
        // string key.
        int currentUserId = preferenceStore.getInteger("current_user_id");
        return (UserDatabaseHelper) databaseHelper.getDatabaseHelper(String.valueOf(currentUserId));
    }

    private void saveReadingPlan() {
        showLoader();
        // The selection is copied on the main thread, so later changes to the tracker do not reach
        // the save running on the io thread.
        Subscription subscription = saveReadingPlanAsync(
                new ArrayList<>(selectedVersesTracker.getSelectedVerses()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rpId -> {
                    hideLoader();
                    Intent data = new Intent();
                    data.putExtra("reading_plan_id", rpId);
                    if (bundle != null) {
                        data.putExtra("add_edit_plan_data", bundle);
                    }
                    setResult(Activity.RESULT_OK, data);
                    finish();
                }, throwable -> {
                    hideLoader();
                    timber.log.Timber.e(throwable);
                });
        compositeSubscription.add(subscription);
    }

    /**
     * Inserts the new plan or updates the edited one, then refreshes the plan in the local array.
     * Emits the plan id.
     */
    private Observable<Integer> saveReadingPlanAsync(final List<Integer> newVSeqNos) {
        return Observable.create(emitter -> {
            try {
                UserDatabaseHelper userDb = getUserDatabase();
                int rpId;
                // An edited plan keeps its id, while a new plan gets the id returned by the
                // insert.
                if (currentReadingPlan == null) {
                    String deviceId = CommonUtils.getDeviceId();
                    rpId = userDb.insertReadingPlan(newVSeqNos, readingPlanName,
                            readingPlanDescription, deviceId, false);
                    appDataManager.addOrUpdateReadingPlanInLocalArray(rpId, deviceId);
                } else {
                    rpId = currentReadingPlan.rpID;
                    userDb.updateReadingPlanData(currentReadingPlan, readingPlanName,
                            readingPlanDescription, oldVSeqNos, newVSeqNos,
                            (plan, isReset, counts) ->
                                    appDataManager.addOrUpdateReadingPlanInLocalArray(plan.rpID,
                                            plan.deviceID));
                }
                emitter.onNext(rpId);
                emitter.onCompleted();
            } catch (SQLiteException e) {
                emitter.onError(e);
            }
        }, Emitter.BackpressureMode.BUFFER);
    }

    /**
     * Called by the summary after it removed a verse from the tracker, so the selection tabs
     * redraw their check marks.
     */
    public void onSelectedVersesChanged() {
        // A copy is passed, not the live set.
        selectVachanamrutFragment.setSelectedVerses(
                new ArrayList<>(selectedVersesTracker.getSelectedVerses()));
    }

    /**
     * Called by the summary once its last verse is removed: back to the selection step.
     */
    public void onAllVersesRemoved() {
        // Page 1 is the verse selection.
        pagerReadingPlan.setCurrentItem(1);
        showError(viewStateHelper.getUiText().getRpAddEditSelectAtleastOneVerse());
    }

    /**
     * @return the plan being edited, or null when adding
     */
    public ReadingPlans getCurrentReadingPlan() {
        return currentReadingPlan;
    }

    public String getReadingPlanName() {
        return readingPlanName;
    }

    public void setReadingPlanName(String readingPlanName) {
        this.readingPlanName = readingPlanName;
    }

    public String getReadingPlanDescription() {
        return readingPlanDescription;
    }

    public void setReadingPlanDescription(String readingPlanDescription) {
        this.readingPlanDescription = readingPlanDescription;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The details are copied on every page change, so a swipe away from them keeps them.
        addDetailsFragment.saveFields();
        // The counter only grows: going back to page 0 after reaching page 2 keeps all 3 steps
        // open.
        if (position + 1 > stepsReached) {
            stepsReached = position + 1;
            stepperReadingPlan.setStepperCounter(stepsReached);
        }
        showStep(position);
        // The summary reloads each time it is shown, so it matches the latest selection.
        if (position == fragments.size() - 1) {
            summaryFragment.updateHeader();
            summaryFragment.loadSummary();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
