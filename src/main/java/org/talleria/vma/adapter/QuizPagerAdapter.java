/*
 * Turns a list of Quiz items into one QuizItemFragment per quiz, each built with the same verse,
 * and pages through them in quiz-list order.
 */
package org.talleria.vma.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.library.db.table.content.Quiz;
import com.library.db.table.content.Verses;

import java.util.ArrayList;
import java.util.List;

import org.talleria.vma.fragment.QuizItemFragment;

public class QuizPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public QuizPagerAdapter(FragmentManager fm, List<Quiz> quizList, Verses verse) {
        super(fm);
        // The fragments are built once here and quizList is not kept, so later changes to that
        // list do not change the pages.
        fragments = new ArrayList<>();
        for (Quiz quiz : quizList) {
            fragments.add(QuizItemFragment.newInstance(quiz, verse));
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * Returns the same list entry that getItem does, without going through the pager.
     */
    public Fragment getFragment(int position)
    {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
