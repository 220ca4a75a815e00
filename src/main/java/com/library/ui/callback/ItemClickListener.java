package com.library.ui.callback;

/**
 * This item click listener will be called from a recyclerview adapter
 *
 * @param <T> any type
 */
public interface ItemClickListener<T> {

  /**
   * on recyclerView/listView item click
   *
   * @param pos item position
   * @param data data representing model, can be null
   */
  void onItemClicked(int pos, T data);
}
