package com.library.db.path;

import com.library.General;

public class DatabasePaths
{
	/**
	 * Holder for shared text constants; TEXT is null, so callers must handle a null value.
	 */
	public interface PathConstants
	{
		public static final String TEXT=null;
	}


	/**
	 * Retrieves the path of a database file.
	 * @param databaseName The name of the database file.
	 * @return The path of the database file.
	 */
	public static String getDatabasePath(String databaseName) {
		return General.getInstance().getApplicationContext()
				.getDatabasePath(databaseName)
				.getPath();
	}
}
