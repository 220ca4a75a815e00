/*
 * Looks up the quiz item's views in an inflated layout, stores them in the fragment's fields, and
 * sends clicks on the show-answer container to the fragment's onViewClicked(). The constructor
 * does all the binding at once. unbind() reverses it and may run only once per instance.
 */
package org.talleria.vma.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;

import org.talleria.vachanamrut.R;
import org.talleria.vma.utils.JustifiedTextView;

public class QuizItemFragment_ViewBinding implements Unbinder {
    private QuizItemFragment target;

    /**
     * Holds the show-answer container itself, so unbind() can still detach its click listener
     * after the fragment's field for it has been cleared.
     */
    private View viewShowAnswer;

    public QuizItemFragment_ViewBinding(final QuizItemFragment target, View source) {
        this.target = target;

        View view;
        target.tvQuestionQuiz = Utils.findRequiredViewAsType(source, R.id.tv_question_quiz, "field 'tvQuestionQuiz'", CustomTextView.class);
        // One lookup serves both the field and the click handler. A missing id throws
        // IllegalStateException here instead of leaving a null field.
        view = Utils.findRequiredView(source, R.id.ll_show_answer, "field 'llShowAnswer' and method 'onViewClicked'");
        target.llShowAnswer = Utils.castView(view, R.id.ll_show_answer, "field 'llShowAnswer'", CustomLinearLayout.class);
        viewShowAnswer = view;
        // The debouncing listener drops extra taps that come in quick succession, so a fast double
        // tap produces a single onViewClicked() call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
        target.llQuestionBackground = Utils.findRequiredViewAsType(source, R.id.ll_question_Background, "field 'llQuestionBackground'", CustomLinearLayout.class);
        target.tvAnswerQuiz = Utils.findRequiredViewAsType(source, R.id.tv_answer_quiz, "field 'tvAnswerQuiz'", JustifiedTextView.class);
        target.tvShowAnswer = Utils.findRequiredViewAsType(source, R.id.tv_show_answer, "field 'tvShowAnswer'", CustomTextView.class);
    }

    @Override
    public void unbind() {
        QuizItemFragment target = this.target;
        // A second unbind() fails fast, because clearing this.target is what marks the binding as
        // spent.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvQuestionQuiz = null;
        target.llShowAnswer = null;
        target.llQuestionBackground = null;
        target.tvAnswerQuiz = null;
        target.tvShowAnswer = null;

        viewShowAnswer.setOnClickListener(null);
        viewShowAnswer = null;
    }
}
