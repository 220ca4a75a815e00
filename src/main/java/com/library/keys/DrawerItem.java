/*
 * Names the drawer entries and maps each one to a string key with the drawer_ prefix.
 */
package com.library.keys;

public enum DrawerItem {
    HOME,
    LIST_OF_VERSES,
    MY_NOTES,
    APP_INFO,
    APPENDIX,
    SEARCH,
    SETTINGS,
    STATISTICS,
    HELP,
    FEEDBACK,
    SHARE,
    ACCOUNT,
    ABOUT,
    DATABASE,
    LOGOUT;

    /**
     * Every constant has a case, so the empty-string default is reached only if a constant is
     * added without one. Keys mostly lowercase the constant name, but SHARE returns
     * drawer_share_app. The case order differs from the declaration order, which does not matter
     * to a switch, while values() and ordinal() follow the declaration.
     */
    public String value() {
        switch(this) {
            case HOME:
                return "drawer_home";
            case LIST_OF_VERSES:
                return "drawer_list_of_verses";
            case MY_NOTES:
                return "drawer_my_notes";
            case APP_INFO:
                return "drawer_app_info";
            case APPENDIX:
                return "drawer_appendix";
            case SEARCH:
                return "drawer_search";
            case SETTINGS:
                return "drawer_settings";
            case STATISTICS:
                return "drawer_statistics";
            case HELP:
                return "drawer_help";
            case FEEDBACK:
                return "drawer_feedback";
            case ACCOUNT:
                return "drawer_account";
            case ABOUT:
                return "drawer_about";
            case DATABASE:
                return "drawer_database";
            case LOGOUT:
                return "drawer_logout";
            case SHARE:
                return "drawer_share_app";
            default:
                return "";
        }
    }
}
