/*
 * Shows a three-step progress bar whose look follows the current step, and reports taps on the
 * other steps. Construction reads an optional control type from the XML attributes to pick theme
 * colours and step drawables. It then inflates the stepper layout into a holder, wires click
 * handlers and localized labels, and selects step 1. setCurrentStep restyles all three steps
 * through applyStepStyles and records the current step in three flags, which the click handlers
 * read to suppress taps on that step. setStepperCounter and setAddTypeStepper only change how
 * later setCurrentStep calls behave.
 */
package org.talleria.vma.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.General;
import com.library.ui.palette.ColorPalette;
import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;
import com.library.util.content.LocalizedContent;
import com.library.util.content.LocalizedStrings;

import org.talleria.vachanamrut.R;

public class CustomStepperView extends CustomLinearLayout {

    /**
     * Source of the step labels and numbers. Every constructor assigns it before initView, which
     * reads the labels through it.
     */
    private final LocalizedContent translationHelper;
    private StepperViewHolder viewHolder;
    /**
     * Receives zero-based step indexes, 0 to 2, from taps. It is cleared when the view is
     * detached.
     */
    private OnStepChangeListener onStepChangeListener;

    /**
     * Theme colours. They keep their default 0 unless applyTheme ran with the "Stepper" control
     * type.
     */
    private int activeTextColor;
    private int inactiveTextColor;
    private int activeColor;
    private int activeLineColor;
    private int inactiveLineColor;

    // Marks the current step; clicks on the current step are ignored.
    private boolean step1Active;
    private boolean step2Active;
    private boolean step3Active;

    /**
     * Backgrounds for the step circles, built in applyTheme. They stay null when no theme was
     * applied, and the frames then get no background.
     */
    private LayerDrawable activeStepDrawable;
    private GradientDrawable inactiveStepDrawable;

    /**
     * Highest step setCurrentStep accepts. With the default of 1, only step 1 can be selected
     * until setStepperCounter raises it.
     */
    private int stepperCounter = 1;
    /**
     * True shows check marks on finished steps and colours the connector lines up to the current
     * step. False highlights only the current step and hides both numbers and check marks.
     */
    private boolean addTypeStepper = true;

    public CustomStepperView(Context context) {
        super(context);
        translationHelper = General.getInstance().getAppComponent().provideTranslationHelper();
        initView(null);
    }

    public CustomStepperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        translationHelper = General.getInstance().getAppComponent().provideTranslationHelper();
        initView(attrs);
    }

    public CustomStepperView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        translationHelper = General.getInstance().getAppComponent().provideTranslationHelper();
        initView(attrs);
    }

    public void setOnStepChangeListener(OnStepChangeListener listener) {
        onStepChangeListener = listener;
    }

    public void setStepperCounter(int stepperCount) {
        this.stepperCounter = stepperCount;
    }

    public void setAddTypeStepper(boolean addType) {
        this.addTypeStepper = addType;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dropping the listener on detach stops later taps from reaching it. A reattached view
        // needs setOnStepChangeListener again.
        onStepChangeListener = null;
        super.onDetachedFromWindow();
    }

    private void initView(AttributeSet attrs) {

        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.CustomStepperView);
            // Index 0 is the first attribute of the CustomStepperView styleable. An absent or
            // empty value skips theming entirely.
            final String controlType = ta.getString(0);
            if (!TextUtils.isEmpty(controlType)) {
                applyTheme(controlType, themeManager.getThemeModel());
            }
            // The TypedArray goes back to the pool here and must not be read afterwards.
            ta.recycle();
        }

        // Inflating with a null parent ignores the root's layout_ attributes. addView then gives
        // the root default LinearLayout params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_stepper_view, null);
        viewHolder = new StepperViewHolder(view);
        addView(view);

        // Each handler sends its step's zero-based index and skips the call while that step is
        // current, so tapping the current step does nothing.
        viewHolder.linearStep1.setOnClickListener(v -> {
            if (onStepChangeListener != null && !step1Active) {
                onStepChangeListener.onStepSelected(0);
            }
        });
        viewHolder.linearStep2.setOnClickListener(v -> {
            if (onStepChangeListener != null && !step2Active) {
                onStepChangeListener.onStepSelected(1);
            }
        });
        viewHolder.linearStep3.setOnClickListener(v -> {
            if (onStepChangeListener != null && !step3Active) {
                onStepChangeListener.onStepSelected(2);
            }
        });

        // Labels and step numbers come from the localized strings, not from the layout, one name
        // and one number per step.
        final LocalizedStrings localizedStrings = translationHelper.getUiText();
        viewHolder.tvStepName1.setText(localizedStrings.getRpAddEditBottombarS1Text());
        viewHolder.tvStepName2.setText(localizedStrings.getRpAddEditBottombarS2Text());
        viewHolder.tvStepName3.setText(localizedStrings.getRpAddEditBottombarS3Text());
        viewHolder.tvStepCount1.setText(localizedStrings.getRpAddEditBottombarS1No());
        viewHolder.tvStepCount2.setText(localizedStrings.getRpAddEditBottombarS2No());
        viewHolder.tvStepCount3.setText(localizedStrings.getRpAddEditBottombarS3No());

        // This runs after the field initializers, so stepperCounter is 1 and addTypeStepper is
        // true here, and step 1 is drawn in add style.
        setCurrentStep(1);
    }

    private void applyTheme(String controlType, ColorPalette model) {
        final ColorPalette colorPalette = model;
        // Only "Stepper" maps to a case. Any other control type leaves the colours and drawables
        // untouched.
        int position = -1;
        switch (controlType) {
            case "Stepper":
                position = 0;
                break;
        }
        switch (position) {
            case 0:
                // Color.parseColor throws IllegalArgumentException for a palette string it cannot
                // parse, which would fail construction of the view.
                activeTextColor = Color.parseColor(colorPalette.getAddReadingPlanSelectionActiveTextColor());
                inactiveTextColor = Color.parseColor(colorPalette.getAddReadingPlanSelectionInActiveColor());
                activeColor = Color.parseColor(colorPalette.getAddReadingPlanSelectionActiveColor());
                activeLineColor = Color.parseColor(colorPalette.getAddReadingPlanSelectionActiveColor());
                inactiveLineColor = Color.parseColor(colorPalette.getAddReadingPlanSelectionInActiveColor());

                // The selected drawable is a layer list. Its fill circle is tinted with the active
                // colour through a SRC_ATOP filter, and its empty circle gets a 4-pixel ring in
                // the active colour.
                activeStepDrawable = (LayerDrawable) getResources().getDrawable(R.drawable.shape_stepper_selected_day);
                String primaryColorText = colorPalette.getAddReadingPlanSelectionActiveColor();
                GradientDrawable fillColorCircle = (GradientDrawable) activeStepDrawable.findDrawableByLayerId(R.id.item_fill_circle);
                fillColorCircle.setColorFilter(Color.parseColor(primaryColorText), PorterDuff.Mode.SRC_ATOP);
                GradientDrawable emptyCircle = (GradientDrawable) activeStepDrawable.findDrawableByLayerId(R.id.item_empty_circle);
                emptyCircle.setStroke(4, Color.parseColor(primaryColorText));

                // Inactive steps use a plain outlined circle with a 4-pixel ring in the inactive
                // colour.
                inactiveStepDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.shape_step_empty_day);
                String primaryColorSecondaryText = colorPalette.getAddReadingPlanSelectionInActiveColor();
                inactiveStepDrawable.setStroke(4, Color.parseColor(primaryColorSecondaryText));
                break;
        }
    }

    public void setCurrentStep(int step) {
        // Steps are one-based. Anything above stepperCounter returns without change. Step 0 passes
        // this check but matches no case, so it is also ignored. For example, with the default
        // counter of 1, setCurrentStep(2) does nothing.
        if (step < 0 || step > stepperCounter)
            return;

        switch (step) {
            case 1:
                if (addTypeStepper) {
                    // No step is finished yet. All three steps show their numbers and no check
                    // marks, and both lines stay inactive.
                    applyStepStyles(activeStepDrawable, inactiveStepDrawable, inactiveStepDrawable, activeTextColor, inactiveTextColor, inactiveTextColor, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, activeColor, inactiveTextColor, inactiveTextColor);
                    viewHolder.viewLine1.setBackgroundColor(inactiveLineColor);
                    viewHolder.viewLine2.setBackgroundColor(inactiveLineColor);
                } else {
                    // Outside add mode only the current circle and name are highlighted, and
                    // numbers and check marks are hidden on every step.
                    applyStepStyles(activeStepDrawable, inactiveStepDrawable, inactiveStepDrawable, activeTextColor, activeTextColor, activeTextColor, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, activeColor, inactiveTextColor, inactiveTextColor);
                    viewHolder.viewLine1.setBackgroundColor(inactiveLineColor);
                    viewHolder.viewLine2.setBackgroundColor(inactiveLineColor);
                }
                // Exactly one flag is set for each valid step, and the click handlers read these
                // flags.
                setActiveSteps(true, false, false);
                break;
            case 2:
                if (addTypeStepper) {
                    // Step 1 counts as finished and shows a check mark instead of its number. Its
                    // line to step 2 turns active, step 2 shows its number in active colours, and
                    // step 3 stays inactive.
                    applyStepStyles(activeStepDrawable, activeStepDrawable, inactiveStepDrawable, activeTextColor, activeTextColor, inactiveTextColor, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, activeColor, activeColor, inactiveTextColor);
                    viewHolder.viewLine1.setBackgroundColor(activeLineColor);
                    viewHolder.viewLine2.setBackgroundColor(inactiveLineColor);
                } else {
                    applyStepStyles(inactiveStepDrawable, activeStepDrawable, inactiveStepDrawable, activeTextColor, activeTextColor, activeTextColor, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, inactiveTextColor, activeColor, inactiveTextColor);
                    viewHolder.viewLine1.setBackgroundColor(inactiveLineColor);
                    viewHolder.viewLine2.setBackgroundColor(inactiveLineColor);
                }
                setActiveSteps(false, true, false);
                break;
            case 3:
                if (addTypeStepper) {
                    // Steps 1 and 2 show check marks and step 3 shows its number. All circles,
                    // names and both lines use active colours.
                    applyStepStyles(activeStepDrawable, activeStepDrawable, activeStepDrawable, activeTextColor, activeTextColor, activeTextColor, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.VISIBLE, activeColor, activeColor, activeColor);
                    viewHolder.viewLine1.setBackgroundColor(activeLineColor);
                    viewHolder.viewLine2.setBackgroundColor(activeLineColor);
                } else {
                    applyStepStyles(inactiveStepDrawable, inactiveStepDrawable, activeStepDrawable, activeTextColor, activeTextColor, activeTextColor, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, inactiveTextColor, inactiveTextColor, activeColor);
                    viewHolder.viewLine1.setBackgroundColor(inactiveLineColor);
                    viewHolder.viewLine2.setBackgroundColor(inactiveLineColor);
                }
                setActiveSteps(false,false,true);
                break;
        }
    }

    private void setActiveSteps(boolean activeStep1, boolean activeStep2, boolean activeStep3) {
        this.step1Active = activeStep1;
        this.step2Active = activeStep2;
        this.step3Active = activeStep3;
    }

    /**
     * Styles each step in the same order: background, number visibility and colour, check-mark
     * visibility, name colour. The check mark reuses its step's number colour. In the parameter
     * list the three check-mark visibilities come before the three number visibilities.
     */
    public void applyStepStyles(Drawable step1Drawable,
                                 Drawable step2Drawable,
                                 Drawable step3Drawable,
                                 int tvStepCount1Color, int tvStepCount2Color, int tvStepCount3Color,
                                 int tvStepChecked1Visibility, int tvStepChecked2Visibility, int tvStepChecked3Visibility,
                                 int tvStepCount1Visibility, int tvStepCount2Visibility, int tvStepCount3Visibility,
                                 int tvStepName1Color, int tvStepName2Color, int tvStepName3Color) {

        viewHolder.frameStep1.setBackground(step1Drawable);
        viewHolder.tvStepCount1.setVisibility(tvStepCount1Visibility);
        viewHolder.tvStepCount1.setTextColor(tvStepCount1Color);
        viewHolder.tvStepChecked1.setVisibility(tvStepChecked1Visibility);
        viewHolder.tvStepChecked1.setTextColor(tvStepCount1Color);
        viewHolder.tvStepName1.setTextColor(tvStepName1Color);

        viewHolder.frameStep2.setBackground(step2Drawable);
        viewHolder.tvStepCount2.setVisibility(tvStepCount2Visibility);
        viewHolder.tvStepCount2.setTextColor(tvStepCount2Color);
        viewHolder.tvStepChecked2.setVisibility(tvStepChecked2Visibility);
        viewHolder.tvStepChecked2.setTextColor(tvStepCount2Color);
        viewHolder.tvStepName2.setTextColor(tvStepName2Color);

        viewHolder.frameStep3.setBackground(step3Drawable);
        viewHolder.tvStepCount3.setVisibility(tvStepCount3Visibility);
        viewHolder.tvStepCount3.setTextColor(tvStepCount3Color);
        viewHolder.tvStepChecked3.setVisibility(tvStepChecked3Visibility);
        viewHolder.tvStepChecked3.setTextColor(tvStepCount3Color);
        viewHolder.tvStepName3.setTextColor(tvStepName3Color);
    }

    /**
     * The position is zero-based. Positions 0 to 2 correspond to setCurrentStep steps 1 to 3.
     */
    public interface OnStepChangeListener {
        void onStepSelected(int position);
    }

    /**
     * Holds the stepper layout's views. The constructor fills the annotated fields through the
     * generated binding, which fails if any id is missing.
     */
    static class StepperViewHolder {

        @BindView(R.id.tv_step_count_1)
        CustomTextView tvStepCount1;
        @BindView(R.id.tv_step_checked_1)
        CustomTextView tvStepChecked1;
        @BindView(R.id.frame_step_1)
        FrameLayout frameStep1;
        @BindView(R.id.tv_step_name_1)
        CustomTextView tvStepName1;
        @BindView(R.id.view_line_1)
        View viewLine1;
        @BindView(R.id.tv_step_count_2)
        CustomTextView tvStepCount2;
        @BindView(R.id.tv_step_checked_2)
        CustomTextView tvStepChecked2;
        @BindView(R.id.frame_step_2)
        FrameLayout frameStep2;
        @BindView(R.id.tv_step_name_2)
        CustomTextView tvStepName2;
        @BindView(R.id.view_line_2)
        View viewLine2;
        @BindView(R.id.tv_step_count_3)
        CustomTextView tvStepCount3;
        @BindView(R.id.tv_step_checked_3)
        CustomTextView tvStepChecked3;
        @BindView(R.id.frame_step_3)
        FrameLayout frameStep3;
        @BindView(R.id.tv_step_name_3)
        CustomTextView tvStepName3;
        @BindView(R.id.linear_step_1)
        CustomLinearLayout linearStep1;
        @BindView(R.id.linear_step_2)
        CustomLinearLayout linearStep2;
        @BindView(R.id.linear_step_3)
        CustomLinearLayout linearStep3;

        StepperViewHolder(View view) {
            // The returned Unbinder is discarded, so the fields stay bound for the holder's
            // lifetime.
            ButterKnife.bind(this, view);
        }
    }
}
