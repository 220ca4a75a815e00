package com.library.ui.callback;

/**
 * A functional interface which consumes three values
 *
 * @param <T1> First parameter
 * @param <T2> Second parameter
 * @param <T3> Third parameter
 */
public interface TriConsumer<T1, T2, T3> {

  /**
   * Processes the parameters
   *
   * @param val1 Value 1
   * @param val2 Value 2
   * @param val3 Value 3
   */
  void accept(T1 val1, T2 val2, T3 val3);
}
