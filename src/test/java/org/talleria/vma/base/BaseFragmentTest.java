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

    private static final String ANY = SearchOption.SEARCH_OPTIONS_ANY.value();
    private static final String WHOLE_WORD = SearchOption.SEARCH_OPTIONS_WHOLE_WORD.value();
    private static final String WHOLE_LETTER = SearchOption.SEARCH_OPTIONS_WHOLE_LETTER.value();

    private final BaseFragment results = new SearchTextFragment();

    @Test
    public void searchRegexFindsAnyPartWholeWordsAndWholeLetters() {
        // Language 1, English in the data: any part ignores case and finds the word inside others.
        String english = "Rest is not idleness. Even the river rests in the deep pool";
        assertEquals(asList("Rest", "rest"), found(1, ANY, "rest", english));
        assertEquals(asList("river"), found(1, WHOLE_WORD, "river", english));

        // The language-1 rules for Gujarati script: any part takes in the whole syllable, a whole
        // word stands alone, a whole letter has no vowel sign and follows no virama.
        assertEquals(asList("ક્રો"), found(1, ANY, "ર", "ક્રોધ"));
        assertEquals(emptyList(), found(1, WHOLE_WORD, "ધીરજ", "ધીરજવાળું હૃદય"));
        assertEquals(asList("ધીરજ"), found(1, WHOLE_WORD, "ધીરજ", "ધીરજ વિશે"));
        assertEquals(emptyList(), found(1, WHOLE_LETTER, "ર", "ક્રોધ સરોવ"));
        assertEquals(asList("ર"), found(1, WHOLE_LETTER, "ર", "ધીરજ"));

        // Language 2, Gujarati in the data: any part, inside a longer word.
        assertEquals(asList("પાણી"), found(2, ANY, "પાણી", "આપેલો પાણીનો નાનો પ્યાલો"));
    }

    /** The matched words (group 2) of the pattern the result fragments search with. */
    private List<String> found(int language, String option, String query, String text) {
        SearchCriteriaModel criteria = new SearchCriteriaModel();
        criteria.setSearchType(language);
        criteria.setSortOrder(option);
        criteria.setBookName(query);
        Matcher matcher = Pattern.compile(results.buildSearchRegex(criteria), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE).matcher(text);
        List<String> words = new ArrayList<>();
        while (matcher.find()) {
            words.add(matcher.group(2));
        }
        return words;
    }
}
