/*
 * Search options, each keyed by its lowercase constant name, e.g. SEARCH_OPTIONS_WHOLE_WORD gives
 * search_options_whole_word; a constant without a case would return an empty string.
 */
package com.library.keys;

public enum SearchOption {
    SEARCH_OPTIONS_ANY,
    SEARCH_OPTIONS_WHOLE_WORD,
    SEARCH_OPTIONS_WHOLE_LETTER;

    public String value() {
        switch (this) {
            case SEARCH_OPTIONS_ANY:
                return "search_options_any";
            case SEARCH_OPTIONS_WHOLE_WORD:
                return "search_options_whole_word";
            case SEARCH_OPTIONS_WHOLE_LETTER:
                return "search_options_whole_letter";
            default:
                return "";
        }
    }
}
