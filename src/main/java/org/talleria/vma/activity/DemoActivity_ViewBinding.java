/*
 * Assigns the title and database list views to the activity and sends back-icon taps to its
 * onViewClicked. A view missing from the layout, or of another type, makes the constructor throw.
 * unbind nulls both fields and removes the listener, and throws if called again after the target
 * was cleared.
 */
package org.talleria.vma.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomTextView;

import org.talleria.vachanamrut.R;

public class DemoActivity_ViewBinding implements Unbinder {
    private DemoActivity target;

    /**
     * The back icon has no field in the activity, so the binding keeps it itself to remove the
     * listener in unbind.
     */
    private View backIconView;

    public DemoActivity_ViewBinding(final DemoActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", CustomTextView.class);
        target.lvDatabases = Utils.findRequiredViewAsType(source, R.id.lv_databases, "field 'lvDatabases'", ListView.class);
        view = Utils.findRequiredView(source, R.id.tv_back_icon, "method 'onViewClicked'");
        backIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        DemoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.lvDatabases = null;

        backIconView.setOnClickListener(null);
        backIconView = null;
    }
}
