/*
 * Static helpers for search, formatting and file housekeeping. getRegexStrForSearch turns typed
 * text into a regex that accepts diacritic variants and, in mode 1, applies Gujarati boundary
 * rules, and getPartOfStringRegex wraps such a pattern so it also captures surrounding context.
 * The other helpers format sizes and times, walk directory trees, and split or escape strings.
 * lastClickTime is the only state, and every caller of isClickEnabled shares it.
 */
package com.library.util.common;

import android.os.SystemClock;
import android.text.TextUtils;

import com.library.keys.SearchOption;
import com.library.util.date.DateFormatter;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonUtils {
    private static long lastClickTime;

    /**
     * Returns the constant string "1" on every device.
     */
    public static String getDeviceId() {
        return String.valueOf(1);
    }


    /**
     * Escapes the text, picks a table by languageFrom, then rewrites the text left to right,
     * preferring a two-letter key over a one-letter key and copying unmatched characters
     * unchanged; only mode 1 is then wrapped according to searchOptionStr.
     */
    public static StringBuilder getRegexStrForSearch(String text, int languageFrom, String searchOptionStr) {
        StringBuilder out = new StringBuilder();

        // Backslash-escapes each regex metacharacter ($0 is the whole match), so "a.b" becomes
        // "a\.b"; the backslash is later copied through as an unmatched character.
        String transStr = text.replaceAll("[.?*+^$\\[\\]\\\\(){}|-]", "\\\\$0");

        Map<String, String> dicSufixLetters = new HashMap<>();
        dicSufixLetters.put(new String("\u0acd"), "\u0acd[\u200C\u200D]?"); //for 0acd before this, after this 0200C or 0200D or nothing

        Map<String, String> dicEnglish4 = new HashMap<>();
        dicEnglish4.put("aa", "ā");
        dicEnglish4.put("a", "[aā]");

        Map<String, String> dicEnglish3 = new HashMap<>();
        //Sanskrit ones
        dicEnglish3.put("aa", "ā");
        dicEnglish3.put("ee", "(ee|ī)");
        dicEnglish3.put("oo", "(oo|ū)");
        dicEnglish3.put("sh", "[sṣ]h");
        //single ones
        dicEnglish3.put("a", "[aā]");
        dicEnglish3.put("d", "[dḍ]");
        dicEnglish3.put("h", "[hḥ]");
        dicEnglish3.put("i", "[iī]");
        dicEnglish3.put("l", "[lḷ]");
        dicEnglish3.put("m", "[mṁ]");
        dicEnglish3.put("n", "[nṅñṇ]");
        dicEnglish3.put("r", "[rṛṝ]");
        dicEnglish3.put("t", "[tṭ]");
        dicEnglish3.put("u", "[uū]");
        dicEnglish3.put("v", "[vw]");
        dicEnglish3.put("w", "[vw]");


        Map<String, String> dicWeb = new HashMap<>();
        //Sanskrit ones
        dicWeb.put("aa", "ā[ṅṁ\u0303]?");
        dicWeb.put("ee", "(ee|ī)[ṅṁ\u0303]?");
        dicWeb.put("oo", "(oo|ū)[ṅṁ\u0303]?");
        dicWeb.put("ru", "[rṛṝ][uūiī]");
        dicWeb.put("ri", "[rṛṝ][uūiī]");
        dicWeb.put("sh", "[sṣ]h");
        //single ones
        dicWeb.put("a", "[aā][ṅṁ\u0303]?");
        dicWeb.put("d", "[dḍ]");
        dicWeb.put("h", "[hḥ]");
        dicWeb.put("i", "[iī][ṅṁ\u0303]?");
        dicWeb.put("l", "[lḷ]");
        dicWeb.put("m", "[mṁ]");
        dicWeb.put("n", "[nṅñṇ]");
        dicWeb.put("r", "[rṛṝ]");
        dicWeb.put("t", "[tṭ]");
        dicWeb.put("u", "[uū][ṅṁ\u0303]?");
        dicWeb.put("v", "[vw]");
        dicWeb.put("w", "[vw]");

        // Mode 1 keeps the halant table, modes 2 to 4 use a transliteration table, and any other
        // mode uses an empty map, so the text is only escaped.
        Map<String, String> dic = dicSufixLetters;

        switch (languageFrom) {
            case 1:
                break;

            case 2:
                dic = dicWeb;
                break;

            case 3:
                dic = dicEnglish3;
                break;

            case 4:
                dic = dicEnglish4;
                break;

            default:
                dic = new HashMap<>();
                break;
        }

        String originalLetter;
        String letterStr;
        char[] letters = transStr.toCharArray();
        // With the web table, "shaa" goes like this: j=0 matches "sh" and appends "[sṣ]h", jCopy
        // makes the loop resume at 2, and there "aa" appends the ā pattern.
        for (int j = 0; j < letters.length; j++) {
            int jCopy = j;
            //take first 2 letters
            if (j + 1 < letters.length) letterStr = String.valueOf(letters[j]) + letters[j + 1];
            else letterStr = String.valueOf(letters[j]);

            //if the letters have a key
            boolean isKeyExists = false;
            // Only a key as long as letterStr can be equal, so HashMap iteration order never
            // changes which entry wins; case is ignored, so "A" uses the "a" pattern.
            for (Map.Entry<String, String> m : dic.entrySet()) {
                if (m.getKey().equalsIgnoreCase(letterStr)) {

                    out.append((m.getValue()));
                    isKeyExists = true;

                    //why ++, because if this is 2 letters, we have to skip next loop
                    if (m.getKey().length() > 1) jCopy++;
                    break;
                }
            }

            //if letters does not exists, then take first letter only and do keywise replace
            if (!isKeyExists) {
                originalLetter = String.valueOf(letters[j]);

                // if key is not there
                isKeyExists = false;
                //if the letters have a key
                for (Map.Entry<String, String> m : dic.entrySet()) {
                    if (m.getKey().equalsIgnoreCase(originalLetter)) {
                        isKeyExists = true;
                        out.append(m.getValue());
                        break;
                    }
                }

                if (!isKeyExists) {
                    //there could be string from non-English language, no change required then
                    //first letter of these strings
                    out.append(originalLetter);
                }
            }
            // The for-update adds one more, so a two-letter match advances two positions and every
            // other step advances one.
            j = jCopy;
        }


        // Post-processing applies only to mode 1; if no SearchOption's value() equals
        // searchOptionStr, the pattern is returned unwrapped.
        if (languageFrom == 1) {
            for (SearchOption searchOption : SearchOption.values()) {
                if (searchOption.value().equals(searchOptionStr)) {
                    switch (searchOption) {
                        case SEARCH_OPTIONS_ANY:
                            out = new StringBuilder("(" + out + ")");
                            break;

                        case SEARCH_OPTIONS_WHOLE_WORD:
                            //anything that is preceeding with a word ending with halant should be discarded
                            String precedingCharSet2 = "[\u0A81-\u0Ae0]*[^\u094D\u0ACD\u200D]";
                            //anything that is following with a word containing anusvar/halant, ligatures, special letters should be discarded
                            String endCharSet1 = "([^\u0A81\u0A82\u0A83\u0Abc\u0Abe-\u0Acd][\u0A81-\u0Ae0]*|$)";

                            // The preceding and following sets are consuming groups, not
                            // lookarounds, so the full match includes those neighbouring
                            // characters along with the search text.
                            out = new StringBuilder("((^|" + precedingCharSet2 + ")" + out + endCharSet1 + ")");
                            break;

                        case SEARCH_OPTIONS_WHOLE_LETTER:
                            /* whole letter mode: the match must not touch another Gujarati character */

                            out = new StringBuilder("(^|[^\u0A81-\u0Ae0])" + out + "([^\u0A81-\u0Ae0]|$)");
                            break;


                        default:
                            out = new StringBuilder("/" + out);
                            break;
                    }
                }
            }
        }


        return out;

    }

    /**
     * Treats size as bytes and divides by 1024 for each unit reached: 1536 gives "1.5 KB" and
     * 1048576 gives "1.0 MB"; anything under 1024, including negatives, stays "0 KB", and values
     * past 1024 TB stay in TB.
     */
    public static String formatMemorySize(long size) {
        String memorySize = "0 KB";
        double sizeKB = (double) size;
        if (sizeKB >= 1024) {
            sizeKB = sizeKB / 1024;
            memorySize = formatDoubleUptoSinglePrecision(sizeKB) + " KB";
        }
        if (sizeKB >= 1024) {
            sizeKB = sizeKB / 1024;
            memorySize = formatDoubleUptoSinglePrecision(sizeKB) + " MB";
        }
        if (sizeKB >= 1024) {
            sizeKB = sizeKB / 1024;
            memorySize = formatDoubleUptoSinglePrecision(sizeKB) + " GB";

        }
        if (sizeKB >= 1024) {
            sizeKB = sizeKB / 1024;
            memorySize = formatDoubleUptoSinglePrecision(sizeKB) + " TB";
        }
        return memorySize;
    }

    public static String formatDoubleUptoSinglePrecision(double d) {
        // Rounds HALF_EVEN with the default locale, so 1.25 gives "1.2" and some locales print a
        // comma as the separator.
        DecimalFormat precision = new DecimalFormat("0.0");
        return precision.format(d);
    }

    public static void deleteFolderRecursive(File fileOrDirectory) {
        // listFiles returns null for a plain file or an unreadable directory, and in that case
        // only the final delete runs.
        File[] files = fileOrDirectory.listFiles();
        if (files != null) {
            for (File child : files) {
                if (child.isDirectory()) deleteFolderRecursive(child);
                else child.delete();
            }
        }
        // Runs after the children are gone, because File.delete only removes a directory once it
        // is empty.
        fileOrDirectory.delete();
    }

    public static long folderSizeRecursive(File directory) {
        long length = 0;
        File[] files = directory.listFiles();
        // A plain file, an unreadable directory or an empty directory counts as 0, so passing a
        // single file returns 0.
        if (files == null || files.length == 0) return 0;
        for (File file : files) {
            if (file.isFile()) length += file.length();
            else length += folderSizeRecursive(file);
        }
        return length;
    }

    public static String formatDuration(long durationInMilliSec) {
//        If the time is in hours, format "h:mm:ss": 2:05:26
//        Otherwise, format "mm:ss": 56:41

        String outStr = "";

        if (durationInMilliSec == 0)
            return String.format(DateFormatter.DEFAULT_LOCALE, "%02d:%02d", 0, 0);

        // Integer division drops leftover milliseconds; 7526000 ms gives 26 s, 5 min and 2 h,
        // printed as " 2:05:26" because %2d pads one-digit hours with a space, and 3401000 ms
        // gives "56:41".
        long durationInSec = durationInMilliSec / 1000;
        long seconds = durationInSec % 60;

        durationInSec /= 60;
        long minutes = durationInSec % 60;

        durationInSec /= 60;
        long hours = durationInSec;

        if (hours != 0)
            outStr = String.format(DateFormatter.DEFAULT_LOCALE, "%2d:%02d:%02d", hours, minutes, seconds);
        else
            outStr = String.format(DateFormatter.DEFAULT_LOCALE, "%02d:%02d", minutes, seconds);

        return outStr;
    }

    /**
     * Splits seconds into hours and minutes, drops the remaining seconds and zero-pads each part
     * to two digits; 3725 gives "01:02", and hours of 100 or more print in full.
     */
    public static String formatSeconds(int time) {
        int hours = time / 3600;
        int minutes = (time - hours * 3600) / 60;

        String text = "";
        if (hours < 10)
            text += "0";
        text += hours + ":";
        if (minutes < 10)
            text += "0";
        text += minutes;

        return text;
    }

    public static boolean isClickEnabled() {
        long currentTime = SystemClock.elapsedRealtime();
        // A rejected call does not move the timestamp, so a burst is timed from its first accepted
        // click; the 700 ms window is shared by every caller in the process.
        if (currentTime - lastClickTime < 700) {
            return false;
        }
        lastClickTime = currentTime;
        return true;
    }

    public static int hoursToSeconds(int hours, int minutes) {
        return hours * 60 * 60 + minutes * 60;
    }

    /**
     * searchText goes in unescaped, so it must already be a regex such as the output of
     * getRegexStrForSearch. Group 1 takes up to chunkSizeBefore preceding letter units and group 2
     * takes the word widened by halant clusters and vowel signs. The lookahead captures up to
     * chunkSizeAfter following units, and the number of that group shifts with any groups inside
     * searchText.
     */
    public static String getPartOfStringRegex(String searchText, int chunkSizeBefore, int chunkSizeAfter) {
        return "((?<=[^\u094D\u0ACD\u200C\u200D]|^)|(?:\\s|^)|(?:\\s|^)(?:[^\u0ACD\u0A81\u0A82\u0A83\u0Abc\u0Abe-\u0ACC\\r\\n](?:\u0ACD[a-zA-Z\u0101\u012B\u016B\u1E5D\u1E63\u1E0D\u1E25\u1E37\u1E47\u1E5B\u1E6D\u1E41\u1E45\u00F1\u0303\u0A85-\u0AB9])*[\u0A81\u0A82\u0A83\u0Abc\u0Abe-\u0ACC]*){0," + chunkSizeBefore + "}?(?:[^\u094D\u0ACD\u200C\u200D]|^))((?:[a-zA-Z\u0101\u012B\u016B\u1E5D\u1E63\u1E0D\u1E25\u1E37\u1E47\u1E5B\u1E6D\u1E41\u1E45\u00F1\u0303\u0915-\u0939\u0A95-\u0AB9][\u094D\u0ACD])*" + searchText + "(?:[\u094D\u0ACD][a-zA-Z\u0101\u012B\u016B\u1E5D\u1E63\u1E0D\u1E25\u1E37\u1E47\u1E5B\u1E6D\u1E41\u1E45\u00F1\u0303\u0915-\u0939\u0A95-\u0AB9])*[\u0901\u0902\u0903\u093E-\u094C\u0951\u0952\u0953\u0954\u0A81\u0A82\u0A83\u0ABE-\u0ACC]*)(?=(?:[^\u0A81\u0A82\u0A83\u0Abc\u0Abe-\u0ACD]|$|)((?:[^\u0ACD\u0A81\u0A82\u0A83\u0Abc\u0Abe-\u0ACC\\r\\n](?:\u0ACD[a-zA-Z\u0101\u012B\u016B\u1E5D\u1E63\u1E0D\u1E25\u1E37\u1E47\u1E5B\u1E6D\u1E41\u1E45\u00F1\u0303\u0A85-\u0AB9])*[\u0A81\u0A82\u0A83\u0Abc\u0Abe-\u0ACC]*){0," + chunkSizeAfter + "})(?:\\s|$)|(?:[^\u0A81\u0A82\u0A83\u0Abc\u0Abe-\u0ACD]|$))";
    }


    public static long getSafeDivisor(long bytesTotal) {
        // Zero or negative totals become 1, so a caller dividing by the result never divides by
        // zero; positive values pass through unchanged.
        if (bytesTotal <= 0) return 1;
        return bytesTotal;
    }

    public static List<String> splitCsv(String csv) {
        // Strips | ? * < " : > + [ ] / and ' and then splits on commas, so "x:y,z" gives [xy, z];
        // spaces and empty fields are kept, and the returned list is fixed-size.
        String csvToNonSpecialCharacter = csv.replaceAll("[|?*<\":>+\\[\\]/']", "");
        if (TextUtils.isEmpty(csvToNonSpecialCharacter)) return Collections.emptyList();
        return Arrays.asList(TextUtils.split(csvToNonSpecialCharacter, ","));
    }

    /**
     * Escapes quotes and line breaks so the text can sit inside a single-quoted script argument.
     */
    public static String escapeForScript(CharSequence text) {
        return text.toString().replace("'", "\\'").replace("\r", "\\r").replace("\n", "\\n");
    }
}
