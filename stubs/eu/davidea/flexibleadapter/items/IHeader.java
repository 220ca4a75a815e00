// Stand-in for FlexibleAdapter 5.0.x (not served here in a support-library build), written for this app's calls.
package eu.davidea.flexibleadapter.items;

import android.support.v7.widget.RecyclerView;

/**
 * Marks an item as the header of a section (see ISectionable.getHeader).
 */
public interface IHeader<VH extends RecyclerView.ViewHolder> extends IFlexible<VH> {
}
