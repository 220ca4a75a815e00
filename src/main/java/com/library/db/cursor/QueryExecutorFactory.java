/*
 * Dagger factory sharing one instance; each get() builds a new QueryExecutor through its
 * package-private constructor.
 */
package com.library.db.cursor;

import dagger.internal.Factory;

public final class QueryExecutorFactory implements Factory<QueryExecutor> {
  private static final QueryExecutorFactory INSTANCE = new QueryExecutorFactory();

  @Override
  public QueryExecutor get() {
    return new QueryExecutor();
  }

  public static Factory<QueryExecutor> create() {
    return INSTANCE;
  }
}
