/*
 * Adds the matching Verses row to a verse statistics record.
 */
package com.library.db.table.mapping;

import com.library.db.table.content.Verses;
import com.library.db.table.user.VerseStatistics;

public class VersesStatistics extends VerseStatistics {
    public Verses verses;
}
