/*
 * Builds SQLite statement text by plain string concatenation: createTable assembles the CREATE
 * TABLE IF NOT EXISTS scripts kept as constants in the two nested interfaces, and the other static
 * helpers return statement heads (select, insert, update) and clause fragments (WHERE/AND
 * conditions, JOIN, GROUP BY/ORDER BY) that callers append in order. Fragments carry their own
 * leading and trailing spaces, so they can be chained directly, e.g. select(...) + innerJoin(...)
 * + whereEqual(...) + andIn(...) + addClause(...). The placeholder variants emit ? markers whose
 * values are bound in the order the fragments were appended, while the variants that take a value
 * paste that text verbatim into the SQL. No state is kept, and each method's result depends only
 * on its arguments.
 */
package com.library.db.cursor;

import android.text.TextUtils;

import java.util.Arrays;

public class SqlBuilder {

    //region Core DB
    public interface CoreTables {
        /**
         * Interface fields are implicitly public static final, so each script is built once, when
         * CoreTables is first initialised, by calling the outer static helpers; primaryKey is
         * private but still reachable from this nested type. Column texts already end in a space
         * and defaultValue adds a leading one, so the autoContentUpdate entry becomes
         * "autoContentUpdate BOOL  DEFAULT 0". This table has no primary key.
         */
        String CREATE_TABLE_SETTINGS = createTable(
                "settings",
                "audioStreamType TEXT ",
                "audioPath TEXT ",
                "autoContentUpdate BOOL " + defaultValue(String.valueOf(0)),
                "dataMode BOOL " + defaultValue(String.valueOf(0))
        );

        /**
         * createTable joins every argument with commas, so the primaryKey text passed last becomes
         * a table constraint after the column list. Here the key is the single column userID.
         */
        String CREATE_TABLE_USERS = createTable(
                "users",
                "userID INTEGER ",
                "loginID TEXT ",
                "mobileNo TEXT ",
                "password TEXT ",
                "firstName TEXT ",
                "lastName TEXT ",
                "lastLoginDate TEXT ",
                "lastSyncDate TEXT ",
                primaryKey("userID")
        );

        String CREATE_TABLE_DB_VERSIONS = createTable(
                "dbVersions",
                "dbVersion INTEGER ",
                "description TEXT ",
                "contentDBScriptData TEXT ",
                "userDBScriptData TEXT ",
                "lastUpdated TEXT ",
                "createdDate TEXT ",
                primaryKey("dbVersion")
        );

        /**
         * Composite key: a row is identified by requestId together with deviceId, so the same
         * requestId may appear once per deviceId.
         */
        String CREATE_TABLE_REQUEST_EXPLANATION = createTable(
                "requestExplanation",
                "requestId INTEGER ",
                "deviceId INTEGER ",
                "vSeqNo INTEGER ",
                "langId INTEGER ",
                "startPos INTEGER ",
                "endPos INTEGER ",
                "comments TEXT ",
                "dbVersion INTEGER ",
                "requestDate TEXT ",
                "lastUpdatedDate TEXT ",
                primaryKey("requestId", "deviceId")
        );

    }
    //endregion

    //region User DB
    public interface ReadingTables{
        /**
         * defaultTimestamp adds " DEFAULT CURRENT_TIMESTAMP", which SQLite fills with the current
         * UTC date and time when an insert omits the column. The key pairs appSettingID with
         * deviceID.
         */
        String CREATE_TABLE_APP_SETTINGS = createTable(
                "appSettings",
                "appSettingID INTEGER ",
                "deviceID TEXT ",
                "scope TEXT ",
                "name TEXT ",
                "dataType TEXT ",
                "value TEXT ",
                "lastUpdated DATETIME " + defaultTimestamp(),
                primaryKey("appSettingID", "deviceID")
        );

        String CREATE_TABLE_READING_PLANS = createTable(
                "readingPlans",
                "rpID INTEGER ",
                "deviceID TEXT ",
                "name TEXT ",
                "description TEXT ",
                "isActive BOOL " + defaultValue(String.valueOf(0)),
                "lastUpdated DATETIME " + defaultTimestamp(),
                "deleted BOOL " + defaultValue(String.valueOf(0)),
                "totalReadingCycles INTEGER " + defaultValue(String.valueOf(0)),
                "totalReadingTime INTEGER " + defaultValue(String.valueOf(0)),
                "totalReadingCount INTEGER " + defaultValue(String.valueOf(0)),
                primaryKey("rpID", "deviceID")
        );

        /**
         * Three-column key: there is one row per (rpDeviceID, rpID, vSeqNo) combination, and a
         * second insert with the same three values fails the PRIMARY KEY constraint.
         */
        String CREATE_TABLE_READING_PLAN_VERSES = createTable(
                "readingPlanVerses",
                "rpDeviceID TEXT ",
                "rpID INTEGER ",
                "vSeqNo INTEGER ",
                "isRead BOOL " + defaultValue(String.valueOf(0)),
                "totalReadingCount INTEGER " + defaultValue(String.valueOf(0)),
                "totalReadingTime INTEGER " + defaultValue(String.valueOf(0)),
                "lastUpdated DATETIME " + defaultTimestamp(),
                "deleted BOOL " + defaultValue(String.valueOf(0)),
                primaryKey("rpDeviceID", "rpID", "vSeqNo")
        );

        String CREATE_TABLE_USER_VERSE_DATA = createTable(
                "userVerseData",
                "deviceID INTEGER ",
                "vSeqNo INTEGER ",
                "isFavourite BOOL " + defaultValue(String.valueOf(0)),
                "totalReadingCount INTEGER " + defaultValue(String.valueOf(0)),
                "totalReadingTime INTEGER " + defaultValue(String.valueOf(0)),
                "lastUpdated DATETIME " + defaultTimestamp(),
                "isRead BOOL " + defaultValue(String.valueOf(0)),
                primaryKey("deviceID", "vSeqNo")
        );

        /**
         * Four-column key, so the same rpDeviceID, rpID and vSeqNo can hold one row for each
         * langID.
         */
        String CREATE_TABLE_CONTINUE_READING = createTable(
                "continueReading",
                "rpDeviceID INTEGER ",
                "rpID INTEGER ",
                "vSeqNo INTEGER ",
                "langID INTEGER ",
                "lastReadPosition FLOAT ",
                "lastReadWithAudio BOOL " + defaultValue(String.valueOf(0)),
                "viewedFrom TEXT ",
                "lastUpdated DATETIME " + defaultTimestamp(),
                "deleted BOOL " + defaultValue(String.valueOf(0)),
                primaryKey("rpDeviceID", "rpID", "vSeqNo", "langID")
        );

        String CREATE_TABLE_VERSE_STATISTICS = createTable(
                "verseStatistics",
                "statID INTEGER ",
                "deviceID TEXT ",
                "rpID INTEGER ",
                "rpDeviceID TEXT ",
                "vSeqNo INTEGER ",
                "startDate TEXT ",
                "startTime TEXT ",
                "duration INTEGER ",
                "markedAsRead BOOL " + defaultValue(String.valueOf(0)),
                "langID INTEGER ",
                "readingScore FLOAT ",
                "accessedFrom TEXT ",
                "audioON BOOL " + defaultValue(String.valueOf(0)),
                "isHistoryDeleted BOOL " + defaultValue(String.valueOf(0)),
                "viewedFrom TEXT ",
                "lastReadPosition FLOAT ",
                "lastUpdateDate DATETIME " + defaultTimestamp(),
                primaryKey("statID", "deviceID")
        );

        String CREATE_TABLE_BOOKMARKS = createTable(
                "bookmarks",
                "bookmarkID INTEGER ",
                "deviceID TEXT ",
                "vSeqNo INTEGER ",
                "langID INTEGER ",
                "startPos FLOAT ",
                "lastUpdated DATETIME " + defaultTimestamp(),
                "deleted BOOL " + defaultValue(String.valueOf(0)),
                "bookMarkedWithAudio BOOL " + defaultValue(String.valueOf(0)),
                "viewedFrom TEXT ",
                primaryKey("bookmarkID", "deviceID")
        );

        String CREATE_TABLE_USER_HIGHLIGHTS = createTable(
                "userHighlights",
                "highlightID INTEGER ",
                "deviceID INTEGER ",
                "dbVersion FLOAT ",
                "vSeqNo INTEGER ",
                "langID INTEGER ",
                "startPos INTEGER ",
                "endPos INTEGER ",
                "color TEXT ",
                "noteID INTEGER ",
                "lastUpdated DATETIME " + defaultTimestamp(),
                "deleted BOOL " + defaultValue(String.valueOf(0)),
                primaryKey("highlightID", "deviceID")
        );

        String CREATE_TABLE_USER_NOTES = createTable(
                "userNotes",
                "noteID INTEGER ",
                "deviceID INTEGER ",
                "vSeqNo INTEGER ",
                "noteType INTEGER ",
                "text TEXT ",
                "contentType TEXT ",
                "lastUpdated DATETIME " + defaultTimestamp(),
                "deleted BOOL " + defaultValue(String.valueOf(0)),
                primaryKey("noteID", "deviceID")
        );

        String CREATE_TABLE_USER_LANGUAGES = createTable(
                "userLanguages",
                "userLangID INTEGER ",
                "deviceID INTEGER ",
                "langID INTEGER ",
                "lastUpdated DATETIME " + defaultTimestamp(),
                "deleted BOOL " + defaultValue(String.valueOf(0)),
                primaryKey("userLangID", "deviceID")
        );

        /**
         * No primaryKey is passed, so this table has no key and repeated inserts add further rows.
         */
        String CREATE_TABLE_VERSIONS = createTable(
                "versions",
                "appVersion TEXT ",
                "buildVersion TEXT ",
                "contentDBVersion INTEGER ",
                "contentDataVersion INTEGER ",
                "userDBVersion INTEGER ",
                "osName TEXT ",
                "osVersion TEXT "
        );
    }
    //endregion

    //region Core SQL Commands
    public static String createTable(String tableName, String... columns) {
        // Columns and constraints are joined with a bare comma in argument order, e.g.
        // createTable("t", "a INTEGER ", primaryKey("a")) gives "CREATE TABLE IF NOT EXISTS t (a
        // INTEGER ,PRIMARY KEY (a))". IF NOT EXISTS makes re-running the script a no-op when the
        // table already exists, and the existing columns are left unchanged.
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS ").append(tableName);
        // With no columns, the statement ends after the table name and has no parenthesised list.
        if (columns.length == 0) {
            return sb.toString();
        }
        return sb.append(" (").append(TextUtils.join(",", columns)).append(")").toString();
    }

    public static String dropTable(String tableName) {
        // IF EXISTS turns dropping an absent table into a no-op instead of an error.
        return "DROP TABLE IF EXISTS " + tableName;
    }

    public static String select(String tableName, String... selectColumns) {
        // Columns can be empty, then we select all columns
        // They can also be "column1, column2" and "column1 as alias" strings as well
        if (selectColumns.length == 0) {
            return "SELECT * FROM " + tableName;
        }
        // Entries are joined with a bare comma and are not quoted, so select("users", "firstName",
        // "lastName") gives "SELECT firstName,lastName FROM users".
        return "SELECT " + TextUtils.join(",", selectColumns) + " FROM " + tableName;
    }

    public static String selectParts(String columnList, String fromTable){
        // Both arguments are inserted verbatim, so fromTable may already carry a join, e.g.
        // "bookmarks" + innerJoin(...).
        return "SELECT "+columnList+" FROM "+fromTable;
    }

    public static String selectJoin(String columnList, String fromTable){
        // ".*" is appended to columnList, so columnList must name a single table or alias.
        // selectJoin("bookmarks", "bookmarks JOIN userNotes ...") gives "SELECT bookmarks.* FROM
        // bookmarks JOIN userNotes ...".
        return "SELECT "+ columnList+".*" +" FROM "+fromTable;
    }

    public static String selectCount(String tableName) {
        return "SELECT COUNT(*) FROM " + tableName;
    }

    public static String selectSum(String tableName, String columnName) {
        // In SQLite, SUM gives NULL rather than 0 when no rows match, so the reader of the result
        // must handle a null value.
        return "SELECT SUM(" + columnName + ") FROM " + tableName;
    }

    public static String preparedInsert(String table, String[] columns) {
        // One ? is created per column and joined in column order, so values must be bound in that
        // same order. Columns {"name","value"} give "INSERT INTO t (name,value) VALUES (?,?)", and
        // an empty array gives "() VALUES ()".
        String[] questionMarks = new String[columns.length];
        Arrays.fill(questionMarks, "?");
        return "INSERT INTO " + table + " (" + TextUtils.join(",", columns) + ") VALUES (" + TextUtils.join(",", questionMarks) + ")";
    }

    // Rawquery compatible, it appends the values directly
    public static String bulkInsert(String table, String[] columns, String[] values) {
        // Each values entry must be a complete parenthesised row matching columns, e.g.
        // {"(1,'a')","(2,'b')"} gives "... VALUES (1,'a'),(2,'b')". Text inside a row must already
        // be quoted, for instance with quote.
        return "INSERT INTO " + table + " (" + TextUtils.join(",", columns) + ") VALUES " + TextUtils.join(",", values);
    }

    // Raw query compatible update SQL, columns can be null
    public static String preparedUpdate(String tableName, String[] columns, String updateColumnName) {
        // UPDATE table SET x = ? , y = ? , lastModified = DATETIME('now')
        StringBuilder builder = new StringBuilder("UPDATE " + tableName + " SET ");
        // A null columns array skips the loop entirely, and only the timestamp column is written.
        if (columns != null) {
            int i = 0, len = columns.length;
            for (String column : columns) {
                builder.append(column).append(" = ?");
                // i counts the columns already written, so the separator follows every column
                // except the last. For example, {"name","value"} gives "name = ? , value = ?".
                if (i++ != (len - 1)) {
                    builder.append(" , ");
                }
            }
        }
        // Append update column update automatically
        if (updateColumnName != null) {
            // The separator is needed only when at least one column precedes it. Columns {"name"}
            // with updateColumnName "lastUpdated" give "UPDATE t SET name = ? , lastUpdated =
            // DATETIME('now')". No WHERE is added here.
            if (columns != null && columns.length != 0)
                builder.append(" , ");
            builder.append(updateColumnName).append(" = ").append(currentSQLDateTime());
        }
        return builder.toString();
    }

    private static String primaryKey(String... primaryKeyColumns) {
        // Several names form a composite key, e.g. ("rpID","deviceID") gives "PRIMARY KEY
        // (rpID,deviceID)". Being private, it is reached only from the table constants.
        return "PRIMARY KEY (" + TextUtils.join(",", primaryKeyColumns) + ")";
    }

    public static String innerJoin(String table_1, String table_2, String column_1) {
        // Both sides use the same column name, and table_1 is not added to any FROM part, so the
        // fragment must follow a FROM that already names it. innerJoin("bookmarks", "userNotes",
        // "vSeqNo") gives " JOIN userNotes ON bookmarks.vSeqNo = userNotes.vSeqNo".
        return " JOIN " + table_2 + " ON " + table_1 + "."+column_1+" = " + table_2 + "."+column_1;
    }
    //endregion

    //region Core SQL Conditions
    public static String whereEqual(String column) {
        // WHERE variants open the condition list and AND variants extend it, so a statement takes
        // one WHERE fragment first and any number of AND fragments after it.
        return " WHERE " + column + " = ? ";
    }

    public static String whereEqual(String column, String value) {
        // value is inserted as written, so text must already be quoted (quote("x") gives 'x'),
        // while numbers can go in bare.
        return " WHERE " + column + " = "+value+" ";
    }

    public static String andEqual(String column) {
        return " AND " + column + " = ? ";
    }

    public static String andEqual(String column,String value) {
        return " AND " + column + " = "+ value+" ";
    }

    public static String whereNotEqual(String column) {
        // IS NOT, unlike !=, treats NULL as an ordinary value, so rows whose column is NULL also
        // match when the bound value is not null.
        return " WHERE " + column + " IS NOT ? ";
    }

    public static String andNotEqual(String column) {
        return " AND " + column + " IS NOT ? ";
    }

    public static String andNotEqual(String column, String value) {
        return " AND " + column + " IS NOT "+value+" ";
    }

    public static String whereLike(String column) {
        // The bound value is the whole LIKE pattern, so any % or _ wildcards must be part of that
        // value.
        return " WHERE " + column + " LIKE ? ";
    }

    public static String whereIn(String column, int numOfParams) {
        // numOfParams placeholders are joined by " , ": 3 gives "IN (? , ? , ?)" and 0 gives "IN
        // ()". A negative count throws NegativeArraySizeException when the array is allocated.
        String[] questionMarks = new String[numOfParams];
        Arrays.fill(questionMarks, "?");
        return " WHERE " + column + " IN (" + TextUtils.join(" , ", questionMarks) + ")";
    }

    public static String whereNotIn(String column, int numOfParams) {
        String[] questionMarks = new String[numOfParams];
        Arrays.fill(questionMarks, "?");
        return " WHERE " + column + " NOT IN (" + TextUtils.join(" , ", questionMarks) + ")";
    }

    public static String andIn(String column, int numOfParams) {
        String[] questionMarks = new String[numOfParams];
        Arrays.fill(questionMarks, "?");
        return " AND " + column + " IN (" + TextUtils.join(" , ", questionMarks) + ")";
    }

    public static String andNotNull(String column) {
        return " AND " + column + " IS NOT NULL ";
    }

    public static String andLike(String column) {
        return " AND " + column + " LIKE ? ";
    }

    /**
     * Both column and pattern are lowered, which makes the match case-insensitive. input is
     * embedded as a literal instead of being bound, and a null input becomes the text null.
     * O'Neil% becomes LOWER('O''Neil%'), and % and _ in input still act as wildcards.
     */
    public static String andLikeLowerCase(String column, String input) {
        // Single quotes are doubled so the input stays inside the string literal
        return " AND LOWER(" + column + ") LIKE LOWER('" + String.valueOf(input).replace("'", "''") + "')";
    }

    public static String addClause(String groupBy, String orderBy) {
        // GROUP BY is appended before ORDER BY, the order SQL requires, and a null argument drops
        // that clause. Two nulls give an empty string, while ("vSeqNo", "lastUpdated DESC") gives
        // " GROUP BY vSeqNo ORDER BY lastUpdated DESC".
        StringBuilder builder = new StringBuilder();

        // First group exists
        if (groupBy != null) {
            builder.append(" GROUP BY ");
            builder.append(groupBy);
        }

        // Then order exist
        if (orderBy != null) {
            builder.append(" ORDER BY ");
            builder.append(orderBy);
        }
        return builder.toString();
    }

    /**
     * String.valueOf turns a null argument into the literal 'null', and it's becomes 'it''s'.
     */
    public static String quote(String quote){
        // Single quotes inside the value are doubled so the value stays inside the literal.
        return "'"+String.valueOf(quote).replace("'", "''")+"'";
    }
    //endregion

    public static String defaultValue(String value) {
        // The leading space lets this follow a column type directly. value is pasted verbatim, so
        // a text default has to be passed already quoted.
        return " DEFAULT " + value;
    }

    /**
     * Each setClauses entry must be a complete "column = value" text. They are joined with " , ",
     * and no WHERE is added.
     */
    public static String update(String tableName, String... setClauses) {
        // setClauses e.g categories = 5 , secondCategories = 4
        return "UPDATE " + tableName + " SET " + TextUtils.join(
                " , ", setClauses
        );
    }

    private static String defaultTimestamp() {
        return defaultValue("CURRENT_TIMESTAMP");
    }

    public static String currentSQLDateTime() {
        // DATETIME('now') is evaluated by SQLite when the statement runs, not in Java, and gives
        // UTC text in the form YYYY-MM-DD HH:MM:SS.
        return "DATETIME('now')";
    }
}
