// Stand-in for FlexibleAdapter 5.0.x (not served here in a support-library build), written for this app's calls.
package eu.davidea.viewholders;

import android.animation.Animator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.List;

/**
 * Holder of a FlexibleAdapter row: a click on the row reaches the adapter's OnItemClickListener.
 */
public abstract class FlexibleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    protected final FlexibleAdapter mAdapter;

    public FlexibleViewHolder(View view, FlexibleAdapter adapter) {
        this(view, adapter, false);
    }

    /** Sticky headers are not drawn here, so stickyHeader changes nothing. */
    public FlexibleViewHolder(View view, FlexibleAdapter adapter, boolean stickyHeader) {
        super(view);
        mAdapter = adapter;
        view.setOnClickListener(this);
    }

    /**
     * The listener's result is ignored here; FlexibleAdapter toggles activation when it returns
     * true.
     */
    @Override
    public void onClick(View view) {
        int position = getAdapterPosition();
        if (position != RecyclerView.NO_POSITION && mAdapter.mItemClickListener != null) {
            mAdapter.mItemClickListener.onItemClick(view, position);
        }
    }

    /** Elevation of an activated row; rows are not activated here. */
    public float getActivationElevation() {
        return 0f;
    }

    /** Scroll animations are not run here. */
    public void scrollAnimators(List<Animator> animators, int position, boolean isForward) {
    }
}
