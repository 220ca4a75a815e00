/*
 * Two-field form step that moves a reading plan's name and description between its text inputs and
 * the hosting AddOrEditReadingPlanActivity, which holds the values. After the views are bound,
 * populateFields sets translated hints and copies the activity's current values into the inputs.
 * saveFields writes the trimmed text back to the activity, and validate requires a non-blank name.
 * Call saveFields while the view still exists, or the edits are not kept.
 */
package org.talleria.vma.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.library.ui.widget.CustomTextInputLayout;

import org.talleria.vachanamrut.R;
import org.talleria.vma.activity.AddOrEditReadingPlanActivity;

public class AddDetailsFragment extends BaseContentFragment {

    @BindView(R.id.input_reading_plan_name)
    public CustomTextInputLayout inputReadingPlanName;
    @BindView(R.id.input_reading_plan_description)
    public CustomTextInputLayout inputReadingPlanDescription;

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_details, container, false);
        // The Unbinder is kept so onDestroyView can clear the bound input fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Filled only after onCreateView has bound the inputs, so both fields are non-null here.
        populateFields();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void populateFields() {
        // The cast throws ClassCastException under any other host activity. The result is null
        // only when the fragment is detached, and then the hints are set but no values are copied.
        AddOrEditReadingPlanActivity parentActivity = (AddOrEditReadingPlanActivity) getActivity();

        // Apply UI Text
        inputReadingPlanName.setHint(translationHelper.getUiText().getRpAddEditS1NamePlaceholder());
        inputReadingPlanDescription.setHint(translationHelper.getUiText().getRpAddEditS1DescpPlaceholder());

        // Fill data
        if (parentActivity != null) {
            inputReadingPlanName.setText(parentActivity.getReadingPlanName());
            inputReadingPlanDescription.setText(parentActivity.getReadingPlanDescription());
        }
    }

    /**
     * The getView check skips saving once the view is gone, because unbind has nulled the inputs
     * by then. Values are trimmed, so "  Morning plan " is stored as "Morning plan".
     */
    public void saveFields() {

        // Save details in activity
        if (getView() != null) {
            AddOrEditReadingPlanActivity parentActivity = (AddOrEditReadingPlanActivity) getActivity();
            if (parentActivity != null) {
                parentActivity.setReadingPlanName(inputReadingPlanName.getText().toString().trim());
                parentActivity.setReadingPlanDescription(inputReadingPlanDescription.getText().toString().trim());
            }
        }
    }

    public boolean validate() {
        // The name is trimmed first, so a whitespace-only entry such as "   " counts as empty. The
        // error is shown and false is returned, and the caller must keep the user on this step.
        if (TextUtils.isEmpty(inputReadingPlanName.getText().toString().trim())) {
            showError(translationHelper.getUiText().getReadingPlanNameRequired());
            return false;
        }
        return true;
    }
}
