// Stand-in for FlexibleAdapter 5.0.x (not served here in a support-library build), written for this app's calls.
package eu.davidea.flexibleadapter.items;

import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * An item whose sub-items are shown right below it while it is expanded.
 */
public interface IExpandable<VH extends RecyclerView.ViewHolder, S extends IFlexible> extends IFlexible<VH> {

    boolean isExpanded();

    void setExpanded(boolean expanded);

    int getExpansionLevel();

    List<S> getSubItems();
}
