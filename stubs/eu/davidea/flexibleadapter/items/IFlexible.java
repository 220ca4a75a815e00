// Stand-in for FlexibleAdapter 5.0.x (not served here in a support-library build), written for this app's calls.
package eu.davidea.flexibleadapter.items;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.List;

/**
 * One row of a FlexibleAdapter: it names its layout (also its view type), builds and binds its
 * own view holder.
 */
public interface IFlexible<VH extends RecyclerView.ViewHolder> {

    boolean isHidden();

    void setHidden(boolean hidden);

    void setSelectable(boolean selectable);

    void setDraggable(boolean draggable);

    int getLayoutRes();

    VH createViewHolder(View view, FlexibleAdapter<IFlexible> adapter);

    void bindViewHolder(FlexibleAdapter<IFlexible> adapter, VH holder, int position, List<Object> payloads);

    boolean shouldNotifyChange(IFlexible newItem);
}
