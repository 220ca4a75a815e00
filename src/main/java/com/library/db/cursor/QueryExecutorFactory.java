package com.library.db.cursor;

import a.a.b_2;

/**
 * Stateless, so one shared instance is enough; each get() still creates a new QueryExecutor.
 */
public final class QueryExecutorFactory implements b_2<QueryExecutor> {
  private static final QueryExecutorFactory INSTANCE = new QueryExecutorFactory();

  @Override
  public QueryExecutor get() {
    return new QueryExecutor();
  }

  public static b_2<QueryExecutor> create() {
    return INSTANCE;
  }
}
