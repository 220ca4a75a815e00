/*
 * Adapts a list of models to a RecyclerView. Subclasses create the view holders and fill them in
 * bindItem. This class supplies the item at each position, the item count, and optional click
 * forwarding that passes the adapter position and the bound model.
 */
package com.library.ui.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import com.library.ui.callback.ItemClickListener;

import java.util.List;

/**
 * Base adapter
 *
 * @param <Model> Model of the class
 * @param <ViewHolder> View holder
 */
public abstract class BaseAdapter2<Model, ViewHolder extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<ViewHolder> {

  /**
   * Held by reference, not copied, so the count and bindings follow whatever this list currently
   * contains.
   */
  private List<Model> list;
  private final LayoutInflater inflater;
  private final android.content.Context context;
  private ItemClickListener<Model> itemClickListener;

  public BaseAdapter2(android.content.Context context, final List<Model> list) {
    this.context = context;
    this.list = list;
    this.inflater = LayoutInflater.from(context);
  }

  @Override public void onBindViewHolder(final ViewHolder holder, int position) {
    // Throws if position is outside the list; valid positions run from 0 to getItemCount minus
    // one.
    final Model model = list.get(position);
    bindItem(holder, model);
    if (itemClickListener == null) {
      return;
    }
    // The click handler reads getAdapterPosition when the click happens rather than using the
    // bound position. It checks the listener again because detaching can clear it after binding.
    holder.itemView.setOnClickListener(view -> {
      if (itemClickListener == null) {
        return;
      }

      itemClickListener.onItemClicked(holder.getAdapterPosition(), model);
    });
  }

  @Override public int getItemCount() {
    return list.size();
  }

  @Override public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
    // Cleared on detach so click handlers left on bound views stop reaching the listener
    // afterwards.
    itemClickListener = null;
    super.onDetachedFromRecyclerView(recyclerView);
  }

  public Context getContext() {
    return context;
  }

  public List<Model> getList() {
    return list;
  }

  public LayoutInflater getInflater() {
    return inflater;
  }

  public boolean isEmpty() {
    return getItemCount() == 0;
  }

  protected abstract void bindItem(ViewHolder vh, Model item);

}
