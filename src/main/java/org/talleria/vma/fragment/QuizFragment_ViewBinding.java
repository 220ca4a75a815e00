/*
 * Connects QuizFragment's annotated fields to views in the inflated layout and routes clicks on
 * the previous and next buttons to QuizFragment.onViewClicked. The constructor looks up every view
 * by id from the source view and stores it in the target's fields, failing at once if a required
 * view is missing or has the wrong type. unbind reverses this by clearing those fields and both
 * click listeners. QuizFragment creates this binding through ButterKnife.bind in onCreateView and
 * calls unbind in onDestroyView, and unbind may run only once.
 */
package org.talleria.vma.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;

import org.talleria.vachanamrut.R;

public class QuizFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the bindings as cleared.
     */
    private QuizFragment target;
    
    /**
     * The clickable views are kept here so that unbind can detach their listeners after the
     * target's fields have been nulled.
     */
    private View viewPrev;
    private View viewNext;
    
    public QuizFragment_ViewBinding(final QuizFragment target, View source) {
        this.target = target;
        
        View view;
        // findRequiredViewAsType throws IllegalStateException naming the field when the id is
        // absent or the view has another type.
        target.pagerQuiz = Utils.findRequiredViewAsType(source, R.id.pager_quiz, "field 'pagerQuiz'", ViewPager.class);
        // The description names both the field and the click method, so a missing view is reported
        // against both.
        view = Utils.findRequiredView(source, R.id.ll_prev, "field 'llPrev' and method 'onViewClicked'");
        target.llPrev = Utils.castView(view, R.id.ll_prev, "field 'llPrev'", CustomLinearLayout.class);
        viewPrev = view;
        // DebouncingOnClickListener drops a further click until the current one has been handled,
        // so a quick double tap is delivered only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.pbQuiz = Utils.findRequiredViewAsType(source, R.id.pb_quiz, "field 'pbQuiz'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.ll_next, "field 'llNext' and method 'onViewClicked'");
        target.llNext = Utils.castView(view, R.id.ll_next, "field 'llNext'", CustomLinearLayout.class);
        viewNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llParentBottomTabs = Utils.findRequiredViewAsType(source, R.id.ll_parent_bottom_tabs, "field 'llParentBottomTabs'", CustomLinearLayout.class);
        target.llParentQuizFragment = Utils.findRequiredViewAsType(source, R.id.ll_parent_quiz_fragment, "field 'llParentQuizFragment'", CustomLinearLayout.class);
        target.tvPrev = Utils.findRequiredViewAsType(source, R.id.tv_prev, "field 'tvPrev'", CustomTextView.class);
        target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", CustomTextView.class);
        target.tvNumberPageQuiz = Utils.findRequiredViewAsType(source, R.id.tv_number_page_quiz, "field 'tvNumberPageQuiz'", CustomTextView.class);
        target.tvPrevIcon = Utils.findRequiredViewAsType(source, R.id.tv_prev_icon, "field 'tvPrevIcon'", CustomTextView.class);
        target.tvNextIcon = Utils.findRequiredViewAsType(source, R.id.tv_next_icon, "field 'tvNextIcon'", CustomTextView.class);
        target.ivEmptyMessage = Utils.findRequiredViewAsType(source, R.id.iv_empty_message, "field 'ivEmptyMessage'", CustomTextView.class);
        target.llEmptyMessage = Utils.findRequiredViewAsType(source, R.id.ll_empty_message, "field 'llEmptyMessage'", CustomLinearLayout.class);
        target.tvEmptyMessage = Utils.findRequiredViewAsType(source, R.id.tv_empty_message, "field 'tvEmptyMessage'", CustomTextView.class);
        target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'llEmptyView'", CustomLinearLayout.class);
        target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", CustomLinearLayout.class);
    }
    
    @Override
    public void unbind() {
        QuizFragment target = this.target;
        // A second call to unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        target.pagerQuiz = null;
        target.llPrev = null;
        target.pbQuiz = null;
        target.llNext = null;
        target.llParentBottomTabs = null;
        target.llParentQuizFragment = null;
        target.tvPrev = null;
        target.tvNext = null;
        target.tvNumberPageQuiz = null;
        target.tvPrevIcon = null;
        target.tvNextIcon = null;
        target.ivEmptyMessage = null;
        target.llEmptyMessage = null;
        target.tvEmptyMessage = null;
        target.llEmptyView = null;
        target.llMain = null;
        
        viewPrev.setOnClickListener(null);
        viewPrev = null;
        viewNext.setOnClickListener(null);
        viewNext = null;
    }
}
