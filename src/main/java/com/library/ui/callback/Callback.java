package com.library.ui.callback;

/**
 * A generic callback
 *
 * @param <T> any Type
 */
public interface Callback<T> {

  /**
   * call to method with data of given type
   *
   * @param data any object, can be null
   */
  void call(T data);
}
