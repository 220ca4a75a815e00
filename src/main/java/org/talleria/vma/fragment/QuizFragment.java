/*
 * Shows the quiz questions for one verse sequence number as pages of a ViewPager, with previous
 * and next buttons, a progress bar and a "current of total" label below them. onActivityCreated
 * calls loadQuizzes. That method reads the questions and the verse from the content database in
 * the reader's language, builds a QuizPagerAdapter of question pages and restores the page index
 * held in ReaderActivity.currentIndex. Each page change goes through onPageSelected, which updates
 * the progress, the label, that shared index and the button colours through updateNavigationStyle.
 * Theme or content changes arrive through reloadContent and onSelectionChanged, which restyle the
 * controls and re-render the visible question's answer.
 */
package org.talleria.vma.fragment;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.library.db.helper.ContentDbHelper;
import com.library.db.table.content.Quiz;
import com.library.db.table.content.Verses;
import com.library.ui.palette.ColorPalette;
import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;

import java.util.ArrayList;
import java.util.List;

import org.talleria.vachanamrut.R;
import org.talleria.vma.activity.ReaderActivity;
import org.talleria.vma.adapter.QuizPagerAdapter;

public class QuizFragment extends ActionFragment implements ViewPager.OnPageChangeListener {
    
    @BindView(R.id.pager_quiz) ViewPager pagerQuiz;
    @BindView(R.id.ll_prev) CustomLinearLayout llPrev;
    @BindView(R.id.pb_quiz) ProgressBar pbQuiz;
    @BindView(R.id.ll_next) CustomLinearLayout llNext;
    @BindView(R.id.ll_parent_bottom_tabs) CustomLinearLayout llParentBottomTabs;
    @BindView(R.id.ll_parent_quiz_fragment) CustomLinearLayout llParentQuizFragment;
    @BindView(R.id.tv_prev) CustomTextView tvPrev;
    @BindView(R.id.tv_next) CustomTextView tvNext;
    @BindView(R.id.tv_number_page_quiz) CustomTextView tvNumberPageQuiz;
    @BindView(R.id.tv_prev_icon) CustomTextView tvPrevIcon;
    @BindView(R.id.tv_next_icon) CustomTextView tvNextIcon;
    @BindView(R.id.iv_empty_message) CustomTextView ivEmptyMessage;
    @BindView(R.id.ll_empty_message) CustomLinearLayout llEmptyMessage;
    @BindView(R.id.tv_empty_message) CustomTextView tvEmptyMessage;
    @BindView(R.id.ll_empty_view) CustomLinearLayout llEmptyView;
    @BindView(R.id.ll_main) CustomLinearLayout llMain;
    Unbinder unbinder;
    
    /**
     * Null until loadQuizzes finds at least one question. reloadContent and onSelectionChanged
     * test it so they skip re-rendering when there are no questions.
     */
    private QuizPagerAdapter pagerAdapter;
    /**
     * Index of the page shown, kept in step by onPageSelected. It bounds the previous and next
     * clicks and picks the button styles.
     */
    private int currentPosition = 0;
    /**
     * Starts empty and is replaced by the database result in loadQuizzes. Its size drives the
     * last-page check, the progress maximum and the total shown in the label.
     */
    private List<Quiz> quizList = new ArrayList<>();
    
    /**
     * The verse sequence number travels in the argument bundle under "vSeqNo", so it survives
     * fragment recreation, and loadQuizzes reads it back from there.
     */
    public static QuizFragment newInstance(int vSeqNo) {
        Bundle args = new Bundle();
        args.putInt("vSeqNo", vSeqNo);
        QuizFragment fragment = new QuizFragment();
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
    public void showEmptyState() {
    
    }
    
    @Override
    public void onPageScrolled(int i, float v, int i1) {
    
    }
    
    @Override
    public void onPageSelected(int i) {
        // The progress bar's maximum is size - 1, so the page index is used as the progress
        // directly: with 5 questions, page index 2 gives progress 2 of 4, which is half the bar.
        pbQuiz.setProgress(i);
        currentPosition = i;
        ((ReaderActivity) getActivity()).currentIndex = currentPosition;
        // The translated template's {current} and {total} placeholders are filled 1-based: index 2
        // of 5 questions gives current 3 and total 5.
        String numberPage = translationHelper.getUiText().getQuizProgress()
                .replace("{current}", String.valueOf(currentPosition + 1))
                .replace("{total}", String.valueOf(quizList.size()));
        tvNumberPageQuiz.setText(translationHelper.getTranslatedNumber(numberPage));
        updateNavigationStyle(i);
    }
    
    @Override
    public void onPageScrollStateChanged(int i) {
    
    }
    
    /**
     * Colours the progress bar and the previous and next buttons from the current theme palette.
     * The previous button is drawn disabled on the first page, the next button is drawn disabled
     * on the last page, and both are active in between. Each background is reset from its drawable
     * resource and then cast to GradientDrawable, so those resources must be shape drawables or
     * the cast fails.
     */
    private void updateNavigationStyle(int pos) {
        LayerDrawable layerDrawable = (LayerDrawable) getContext().getResources().getDrawable(R.drawable.shape_custom_progress_expanded);
        
        // Layer 0 is taken as the track and layer 1 as the filled part; the ids are read from
        // those positions and used to look the layers up.
        int backgroundIndex = layerDrawable.getId(0);
        int foreGroundIndex = layerDrawable.getId(1);
        
        Drawable backgroundDrawbale = layerDrawable.findDrawableByLayerId(backgroundIndex);
        Drawable foreGroundDrawbalbe = layerDrawable.findDrawableByLayerId(foreGroundIndex);
        
        ColorPalette colorPalette = themeManager.getThemeModel();
        
        // SRC mode replaces each layer's own colour with the palette colour, so the theme decides
        // both the track and the fill.
        foreGroundDrawbalbe.setColorFilter(Color.parseColor(colorPalette.getQuizProgressColor()), PorterDuff.Mode.SRC);
        backgroundDrawbale.setColorFilter(Color.parseColor(colorPalette.getQuizProgressBackgroundColor()), PorterDuff.Mode.SRC);
        
        pbQuiz.setProgressDrawable(layerDrawable);
        tvNumberPageQuiz.setTextColor(Color.parseColor(colorPalette.getReaderTextColor()));
        
        // The first-page check comes before the last-page check, so with a single question the
        // page is styled as the first one.
        if (pos == 0) {
            tvPrev.setTextColor(Color.parseColor(colorPalette.getQuizNextPrevDeactiveTextColor()));
            tvPrevIcon.setTextColor(Color.parseColor(colorPalette.getQuizNextPrevDeactiveTextColor()));
            
            tvNext.setTextColor(Color.parseColor(colorPalette.getQuizNextPrevActiveTextColor()));
            tvNextIcon.setTextColor(Color.parseColor(colorPalette.getQuizNextPrevActiveTextColor()));
            
            llPrev.setBackgroundResource(R.drawable.drawable_next_prev_disabled);
            // The cast gives access to setColor, which changes only the fill colour of the shape
            // loaded from the resource.
            GradientDrawable drawablePrev = (GradientDrawable) llPrev.getBackground();
            drawablePrev.setColor(Color.parseColor(colorPalette.getQuizNextPrevDeactiveBackgroundColor()));
            llPrev.setBackground(drawablePrev);
            
            llNext.setBackgroundResource(R.drawable.drawable_next_prev);
            GradientDrawable drawableNext = (GradientDrawable) llNext.getBackground();
            drawableNext.setColor(Color.parseColor(colorPalette.getQuizNextPrevActiveBackgroundColor()));
            llNext.setBackground(drawableNext);
            
        } else if (pos == quizList.size() - 1) {
            tvNext.setTextColor(Color.parseColor(colorPalette.getQuizNextPrevDeactiveTextColor()));
            tvNextIcon.setTextColor(Color.parseColor(colorPalette.getQuizNextPrevDeactiveTextColor()));
            
            tvPrev.setTextColor(Color.parseColor(colorPalette.getQuizNextPrevActiveTextColor()));
            tvPrevIcon.setTextColor(Color.parseColor(colorPalette.getQuizNextPrevActiveTextColor()));
            
            llPrev.setBackgroundResource(R.drawable.drawable_next_prev);
            GradientDrawable drawablePrev = (GradientDrawable) llPrev.getBackground();
            drawablePrev.setColor(Color.parseColor(colorPalette.getQuizNextPrevActiveBackgroundColor()));
            llPrev.setBackground(drawablePrev);
            
            llNext.setBackgroundResource(R.drawable.drawable_next_prev_disabled);
            GradientDrawable drawableNext = (GradientDrawable) llNext.getBackground();
            drawableNext.setColor(Color.parseColor(colorPalette.getQuizNextPrevDeactiveBackgroundColor()));
            llNext.setBackground(drawableNext);
            
        } else {
            tvNext.setTextColor(Color.parseColor(colorPalette.getQuizNextPrevActiveTextColor()));
            tvNextIcon.setTextColor(Color.parseColor(colorPalette.getQuizNextPrevActiveTextColor()));
            
            tvPrev.setTextColor(Color.parseColor(colorPalette.getQuizNextPrevActiveTextColor()));
            tvPrevIcon.setTextColor(Color.parseColor(colorPalette.getQuizNextPrevActiveTextColor()));
            
            llPrev.setBackgroundResource(R.drawable.drawable_next_prev);
            GradientDrawable drawablePrev = (GradientDrawable) llPrev.getBackground();
            drawablePrev.setColor(Color.parseColor(colorPalette.getQuizNextPrevActiveBackgroundColor()));
            llPrev.setBackground(drawablePrev);
            
            llNext.setBackgroundResource(R.drawable.drawable_next_prev);
            GradientDrawable drawableNext = (GradientDrawable) llNext.getBackground();
            drawableNext.setColor(Color.parseColor(colorPalette.getQuizNextPrevActiveBackgroundColor()));
            llNext.setBackground(drawableNext);
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quiz, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        llParentQuizFragment.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        
        ((ReaderActivity) getActivity()).ivNavigationMenu.setText(getString(R.string.icon_close));
        ((ReaderActivity) getActivity()).ivNavigationSearch.setVisibility(View.INVISIBLE);
        
        loadQuizzes();
    }
    
    @Override
    public void onDestroyView() {
        // The listener is removed before unbind runs, because unbind sets pagerQuiz to null.
        pagerQuiz.removeOnPageChangeListener(this);
        super.onDestroyView();
        // Clears every bound view field, so no view may be touched after this call.
        unbinder.unbind();
    }
    
    @OnClick({R.id.ll_prev, R.id.ll_next})
    public void onViewClicked(View view) {
        // The bounds checks keep the pager from being asked for index -1 or for one past the last
        // question. The move itself comes back through onPageSelected, which updates
        // currentPosition.
        switch (view.getId()) {
            case R.id.ll_prev:
                if (currentPosition != 0) {
                    pagerQuiz.setCurrentItem(currentPosition - 1);
                }
                break;
            case R.id.ll_next:
                if (currentPosition != quizList.size() - 1) {
                    pagerQuiz.setCurrentItem(currentPosition + 1);
                }
                break;
        }
    }
    
    public void loadQuizzes() {
        // Set by newInstance; if the fragment was created without those arguments, getArguments()
        // is null and this line throws.
        int vseqNo = getArguments().getInt("vSeqNo");
        ContentDbHelper contentDbHelper = (ContentDbHelper) databaseHelperCache.getDatabaseHelper("contentdb_v.sqlite");
        
        // -1 means the reader has no language override, so the app setting applies
        Integer readerLangID;
        if (ReaderActivity.readerLangId == -1) {
            readerLangID = languageSettings.getContentLanguageIdFromAppSettings();
        } else {
            readerLangID = ReaderActivity.readerLangId;
        }
        
        // Both queries use the same verse number and language, so the verse handed to the adapter
        // matches the questions.
        quizList = contentDbHelper.getAllQuizByvSeqNo(vseqNo, readerLangID, null, null);
        Verses verses = contentDbHelper.getVersesById(vseqNo, readerLangID, true, true);
        
        if (!quizList.isEmpty()) {
            llMain.setVisibility(View.VISIBLE);
            llEmptyView.setVisibility(View.GONE);
            
            pagerAdapter = new QuizPagerAdapter(getChildFragmentManager(), quizList, verses);
            // An off-screen limit of size - 1 keeps every question page alive, so a page keeps its
            // state when the reader pages away and back.
            pagerQuiz.setOffscreenPageLimit(quizList.size() - 1);
            pagerQuiz.setAdapter(pagerAdapter);
            
            // The maximum is the last index, which matches onPageSelected setting the progress to
            // the page index.
            pbQuiz.setMax(quizList.size() - 1);
            
            pagerQuiz.setOffscreenPageLimit(quizList.size() - 1);
            // The listener is attached before the saved page is set, so restoring a different
            // index dispatches onPageSelected and updates currentPosition and the label.
            pagerQuiz.addOnPageChangeListener(this);
            
            pagerQuiz.setCurrentItem(((ReaderActivity) getActivity()).currentIndex);
            
            tvPrev.setText(translationHelper.getUiText().getQuizPrevQuestion());
            tvNext.setText(translationHelper.getUiText().getQuizNextQuestion());
            
            // Uses the same placeholder fill as onPageSelected, with currentPosition, which holds
            // the restored page only if onPageSelected has run for it.
            String numberPage = translationHelper.getUiText().getQuizProgress()
                    .replace("{current}", String.valueOf(currentPosition + 1))
                    .replace("{total}", String.valueOf(quizList.size()));
            tvNumberPageQuiz.setText(translationHelper.getTranslatedNumber(numberPage));
            
            updateNavigationStyle(currentPosition);
        } else {
            // With no questions, the main content is hidden and the empty view shows the
            // translated not-available text, while pagerAdapter stays null.
            llMain.setVisibility(View.GONE);
            llEmptyView.setVisibility(View.VISIBLE);
            llEmptyMessage.setVisibility(View.GONE);
            tvEmptyMessage.setText(translationHelper.getUiText().getQuizNotAvailable());
        }
    }
    
    @Override
    public void reloadContent() {
        // Only the visible page is re-rendered; pagerAdapter is set only when questions exist, so
        // with no questions there is nothing to re-render.
        if (pagerAdapter == null)
            return;
        Fragment fragment = pagerAdapter.getFragment(pagerQuiz.getCurrentItem());
        if (fragment instanceof QuizItemFragment)
            ((QuizItemFragment) fragment).renderAnswer(true);
    }
    
    @Override
    public void onSelectionChanged() {
        // The controls are restyled first, so a theme change reaches them even when there are no
        // questions and the method returns early.
        updateNavigationStyle(pagerQuiz.getCurrentItem());
        if (pagerAdapter == null)
            return;
        // Takes the fragment for the current page from the adapter and re-renders its answer in
        // the template that is already loaded.
        Fragment fragment = pagerAdapter.getItem(pagerQuiz.getCurrentItem());
        if (fragment instanceof QuizItemFragment)
            ((QuizItemFragment) fragment).renderAnswer(true);
        
    }
}
