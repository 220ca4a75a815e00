/*
 * Holds shared constants: a fixed table of sixteen-character hexadecimal device ID strings, two
 * default search settings that callers must assign, and a lookup that turns a section name into a
 * short two-letter code.
 */
package com.library.util.common;

public class AppConstants {
    /**
     * Every entry is a 16-character lowercase hexadecimal string, and several values appear more
     * than once, so the array length is larger than the number of distinct IDs and a membership
     * test has to compare values with equals.
     */
    public static final String[] AUTHORIZED_DEVICE_IDS = new String[]{
            "0000000000000001",
            "0000000000000002",
            "0000000000000003",
            "0000000000000004",
            "0000000000000005",
            "0000000000000006",
            "0000000000000007",
            "0000000000000008",
            "0000000000000009",
            "000000000000000a",
            "0000000000000001",
            "000000000000000b",
            "000000000000000c",
            "000000000000000d",
            "000000000000000e",
            "000000000000000f",
            "0000000000000010",
            "0000000000000011",
            "0000000000000012",
            "0000000000000013",
            "0000000000000014",
            "0000000000000015",
            "0000000000000016",
            "0000000000000017",
            "0000000000000018",
            "0000000000000019",
            "0000000000000014",
            "000000000000001a",
            "000000000000001b",
            "000000000000001c",
            "000000000000001d",
            "000000000000000e",
            "0000000000000019",
            "000000000000001e",
            "000000000000001f",
            "0000000000000020",
            "0000000000000021",
            "0000000000000022",
            "0000000000000023",
            "0000000000000024",
            "0000000000000025",
            "0000000000000026",
            "0000000000000027",
            "0000000000000028",
            "0000000000000029",
            "000000000000002a",
            "000000000000002b",
            "000000000000002c",
            "000000000000002d",
            "000000000000002e",
            "000000000000002f",
    };


    /**
     * Neither default has an initializer and neither is final, so both read null until some code
     * assigns them.
     */
    public static String DEFAULT_SEARCH_MENU_TYPE;
    public static String DEFAULT_SEARCH_IN_MENU_OPTION;

    /**
     * return accessed_from string depending upon accessed section.
     *
     * @param section name of the section
     * @return section code
     */
    public static String getAccessedFrom(String section) {
        String accessedFrom;
        // A String switch calls hashCode on the selector, so a null section throws
        // NullPointerException instead of reaching the default case; matching is exact and
        // case-sensitive, so "history" yields "HT" but "History" yields "-".
        switch (section) {
            case "sections":
                accessedFrom = "SE";
                break;
            case "subjects":
                accessedFrom = "SU";
                break;
            case "reading_plans":
                accessedFrom = "RP";
                break;
            case "favourites":
                accessedFrom = "FV";
                break;
            case "bookmarks":
                accessedFrom = "BM";
                break;
            case "user_notes":
                accessedFrom = "MN";
                break;
            case "search":
                accessedFrom = "GS";
                break;
            case "history":
                accessedFrom = "HT";
                break;
            case "home_bookmark":
                accessedFrom = "BK";
                break;
            case "home_continue_reading":
                accessedFrom = "CR";
                break;
            // Any unlisted section name gets the placeholder "-" rather than null, so callers
            // always receive a non-null code.
            default:
                accessedFrom = "-";
                break;
        }

        return accessedFrom;
    }
}
