// Stand-in for FlexibleAdapter 5.0.x (not served here in a support-library build), written for this app's calls.
package eu.davidea.flexibleadapter.common;

/**
 * The part of the adapter's layout-manager view that the app reads.
 */
public interface IFlexibleLayoutManager {

    int findLastCompletelyVisibleItemPosition();
}
