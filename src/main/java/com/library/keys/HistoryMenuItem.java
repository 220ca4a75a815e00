/*
 * History menu actions, each mapped to its lowercase constant name as key, e.g.
 * DELETE_FROM_HISTORY gives delete_from_history.
 */
package com.library.keys;

public enum HistoryMenuItem {
    SHOW_IN_LIST,
    SEPARATOR,
    DELETE_FROM_HISTORY;

    public String value() {
        switch(this) {
            case SHOW_IN_LIST:
                return "show_in_list";
            case SEPARATOR:
                return "separator";
            case DELETE_FROM_HISTORY:
                return "delete_from_history";
            default:
                return "";
        }
    }
}
