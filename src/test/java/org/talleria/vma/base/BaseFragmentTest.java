package org.talleria.vma.base;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;

import com.library.keys.SearchOption;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.talleria.vma.fragment.SearchTextFragment;
import org.talleria.vma.model.search.SearchCriteriaModel;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    /**
     * These option strings travel in the sort order field of the criteria.
     */
    private static final String ANY = SearchOption.SEARCH_OPTIONS_ANY.value();
    private static final String WHOLE_WORD = SearchOption.SEARCH_OPTIONS_WHOLE_WORD.value();
    private static final String WHOLE_LETTER = SearchOption.SEARCH_OPTIONS_WHOLE_LETTER.value();

    /**
     * Any concrete BaseFragment gives access to buildSearchRegex; this one is never attached to an
     * activity.
     */
    private final BaseFragment results = new SearchTextFragment();

    @Test
    public void searchRegexAppliesTheMatchOptionsToGujaratiAndIgnoresMarksInEnglish() {
        // Language 1, Gujarati: any part takes in the whole syllable, a whole word stands alone, a
        // whole letter has no vowel sign and follows no virama.
        assertEquals(asList("ક્રો"), found(1, ANY, "ર", "ક્રોધ"));
        // The query followed by more letters is not a whole word.
        assertEquals(emptyList(), found(1, WHOLE_WORD, "ધીરજ", "ધીરજવાળું હૃદય"));
        assertEquals(asList("ધીરજ"), found(1, WHOLE_WORD, "ધીરજ", "ધીરજ વિશે"));
        // In "ક્રોધ" the letter follows a virama, and in "સરોવ" it carries a vowel sign, so
        // neither counts.
        assertEquals(emptyList(), found(1, WHOLE_LETTER, "ર", "ક્રોધ સરોવ"));
        assertEquals(asList("ર"), found(1, WHOLE_LETTER, "ર", "ધીરજ"));

        // Language 2, English: case and transliteration marks are ignored, and the match options
        // do not apply (whole word still finds the word inside others).
        String english = "Rest is not idleness. Even the river rests in the deep pool";
        assertEquals(asList("Rest", "rest"), found(2, ANY, "rest", english));
        assertEquals(asList("Rest", "rest"), found(2, WHOLE_WORD, "rest", english));
        // "gita" finds "Gītā" because the transliteration marks are ignored.
        assertEquals(asList("Gītā"), found(2, ANY, "gita", "Read the Gītā daily"));

        // Signs of regular expressions in a query stand for themselves, in either language.
        assertEquals(asList("pool)"), found(2, ANY, "pool)", "the deep (pool) and the pool"));
        assertEquals(asList("ધીરજ("), found(1, WHOLE_WORD, "ધીરજ(", "ધીરજ( વિશે ધીરજ વિશે"));
    }

    /** The matched words (group 2) of the pattern the result fragments search with. */
    private List<String> found(int language, String option, String query, String text) {
        // The criteria fields are reused: search type holds the language, sort order the match
        // option and book name the query.
        SearchCriteriaModel criteria = new SearchCriteriaModel();
        criteria.setSearchType(language);
        criteria.setSortOrder(option);
        criteria.setBookName(query);
        // Matching in any case relies on these flags, which this helper adds to the pattern.
        Matcher matcher = Pattern.compile(results.buildSearchRegex(criteria), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE).matcher(text);
        List<String> words = new ArrayList<>();
        while (matcher.find()) {
            words.add(matcher.group(2));
        }
        return words;
    }
}
