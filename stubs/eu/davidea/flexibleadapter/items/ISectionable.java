// Stand-in for FlexibleAdapter 5.0.x (not served here in a support-library build), written for this app's calls.
package eu.davidea.flexibleadapter.items;

import android.support.v7.widget.RecyclerView;

/**
 * An item that belongs to a section; with headers displayed, the adapter shows its header above
 * the first item of the section.
 */
public interface ISectionable<VH extends RecyclerView.ViewHolder, H extends IHeader> extends IFlexible<VH> {

    H getHeader();

    void setHeader(H header);
}
