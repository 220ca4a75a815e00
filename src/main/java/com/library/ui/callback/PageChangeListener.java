/*
 * Marker type that extends ViewPager's page-change listener without adding any methods.
 */
package com.library.ui.callback;

import android.support.v4.view.ViewPager;

public interface PageChangeListener extends android.support.v4.view.ViewPager.OnPageChangeListener {

}
