package com.library.db.cursor;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

public class QueryExecutor {
    QueryExecutor() {}

    /**
     * Runs the query and maps the first row, or returns null if there is none
     * or mapping fails.
     */
    public <T> T select(SQLiteDatabase db, String query, String[] params, RowMapper<T> rowMapper) {
        T result = null;
        Cursor cursor = null;

        // The query runs outside the try block, so SQL errors reach the caller, while mapping
        // errors are swallowed.
        cursor = db.rawQuery(query, params);
        try {
            if (cursor.moveToFirst()) {
                result = rowMapper.generate(cursor);
            }
        } catch (Exception e) {

        } finally {
            cursor.close();
        }

        return result;
    }

    /**
     * Runs the query and maps every row; stops at the first row that fails to map.
     */
    public <T> List<T> selectMultiple(SQLiteDatabase db, String query, String[] params, RowMapper<T> rowMapper) {
        List<T> listResult = new ArrayList<>();

        Cursor cursor = db.rawQuery(query, params);

        try {
            if (cursor.moveToFirst()) {
                do {
                    T object = rowMapper.generate(cursor);
                    listResult.add(object);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {

        } finally {
            cursor.close();
        }

        return listResult;
    }

    /**
     * Use to execute aggregate function such as max, min
     *
     * @param query the aggregate query
     * @param params this is optional
     * @return the first column of the first row, or 0 if the query fails
     */
    public int useAggregateFunction(SQLiteDatabase db, String query, String[] params) {
        int result = 0;

        try (Cursor cursor = db.rawQuery(query, params)) {
            cursor.moveToFirst();
            result = cursor.getInt(0);
        } catch (Exception e) {

        }

        return result;
    }
}
