/*
 * Maps the cursor's current row to one object; QueryExecutor calls it per row.
 */
package com.library.db.cursor;

import net.sqlcipher.Cursor;

public interface RowMapper<T> {

    T generate(Cursor cursor);
}
