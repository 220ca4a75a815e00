/*
 * Maps each font choice to its font file name, e.g. RASA gives rasa.ttf.
 */
package com.library.keys;

public enum FontFile {
    MUKTAVAANI,
    RASA;

    public String value() {
        switch(this) {
            case MUKTAVAANI:
                return "muktavaani.ttf";
            case RASA:
                return "rasa.ttf";
            default:
                return "";
        }
    }
}
