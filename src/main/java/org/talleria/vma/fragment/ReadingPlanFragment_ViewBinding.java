/*
 * Binds the reading-plan screen's single RecyclerView to the fragment's field and releases it
 * again in unbind(), which may be called only once.
 */
package org.talleria.vma.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.talleria.vachanamrut.R;

public class ReadingPlanFragment_ViewBinding implements Unbinder {
    private ReadingPlanFragment target;

    public ReadingPlanFragment_ViewBinding(ReadingPlanFragment target, View source) {
        this.target = target;

        // Throws IllegalStateException if the layout lacks this id or the view found is not a
        // RecyclerView.
        target.recyclerReadingSection = Utils.findRequiredViewAsType(source, R.id.recycler_reading_section, "field 'recyclerReadingSection'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ReadingPlanFragment target = this.target;
        // A second call fails here because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerReadingSection = null;
    }
}
