/*
 * Checks the quiz screen opened from the reader's first toolbar option. It covers the page
 * counter, question text, the answer revealed on tap and filled through a formatInfo script, and
 * paging to the second question. It also covers the empty message on a verse without a quiz,
 * including after the font is enlarged with the settings open.
 */
package org.talleria.vma.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.talleria.vma.activity.ReaderActivityTest.click;
import static org.talleria.vma.activity.ReaderActivityTest.openFromSections;
import static org.talleria.vma.activity.ReaderActivityTest.readerFragment;
import static org.talleria.vma.activity.ReaderActivityTest.text;

import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.talleria.vachanamrut.R;
import org.talleria.vma.TestApp;
import org.talleria.vma.activity.ReaderActivity;

@RunWith(RobolectricTestRunner.class)
public class QuizFragmentTest {

    /**
     * Fires onPageFinished by hand, because the shadowed WebView loads nothing, then returns the
     * javascript: URL the item sent to fill the answer.
     */
    private static String answer(QuizItemFragment item) {
        WebView page = item.getView().findViewById(R.id.tv_answer_quiz);
        shadowOf(page).getWebViewClient().onPageFinished(page, "file:///android_asset/HTMLTemplate.html");
        return shadowOf(page).getLastLoadedUrl();
    }

    @Test
    public void pagesThroughTheVersesQuestionsAndShowsTheirAnswers() {
        ReaderActivity reader = openFromSections(1, 1);

        click(reader.findViewById(R.id.ll_toolbar_option_one));
        QuizFragment quiz = (QuizFragment) reader.getSupportFragmentManager().findFragmentById(R.id.frame_reader);
        View view = quiz.getView();
        assertEquals("1 / 2", text(view, R.id.tv_number_page_quiz));
        // The quiz pager's child fragments follow the questions' order, so index 0 is the first
        // question.
        QuizItemFragment first = (QuizItemFragment) quiz.getChildFragmentManager().getFragments().get(0);
        assertEquals("Q : What is a patient heart like?", text(first.getView(), R.id.tv_question_quiz));
        // The answer stays hidden until ll_show_answer is tapped.
        assertEquals(View.GONE, first.getView().findViewById(R.id.tv_answer_quiz).getVisibility());
        click(first.getView().findViewById(R.id.ll_show_answer));
        assertEquals(View.VISIBLE, first.getView().findViewById(R.id.tv_answer_quiz).getVisibility());
        // The answer is a slice of the verse text...
        assertTrue(answer(first).startsWith("javascript:formatInfo('A patient heart is like a still lake\\n', "));

        click(view.findViewById(R.id.ll_next));
        assertEquals("2 / 2", text(view, R.id.tv_number_page_quiz));
        // Paging the quiz also moves the reader's currentIndex to the second question.
        assertEquals(1, reader.currentIndex);
        QuizItemFragment second = (QuizItemFragment) quiz.getChildFragmentManager().getFragments().get(1);
        // ...or an information text.
        assertTrue(answer(second).startsWith("javascript:formatInfo('<p>Anger passes like wind over water"));

        // The next verse has no quiz.
        reader.onBackPressed();
        // Idling lets the back navigation's transaction finish before the reader moves to the next
        // verse.
        TestApp.idle();
        readerFragment(reader).goToNextVerse();
        // Opened with the settings still up, where a larger font leaves the empty quiz as it is.
        click(reader.findViewById(R.id.ll_toolbar_option_four));
        click(reader.findViewById(R.id.ll_toolbar_option_one));
        quiz = (QuizFragment) reader.getSupportFragmentManager().findFragmentById(R.id.frame_reader);
        assertEquals("No quiz for this verse.", text(quiz.getView(), R.id.tv_empty_message));
        assertTrue(quiz.getView().findViewById(R.id.tv_empty_message).isShown());
        // The font button is shown, so the tap reaches a visible control; the empty message must
        // remain visible afterwards.
        assertTrue(reader.ivIncreaseFont.isShown());
        click(reader.ivIncreaseFont);
        assertTrue(quiz.getView().findViewById(R.id.tv_empty_message).isShown());
    }
}
