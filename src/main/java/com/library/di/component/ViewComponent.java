/*
 * Declares the two injection entry points, for BaseActivity and BaseFragment, that
 * ViewComponentImpl implements.
 */
package com.library.di.component;

import com.library.ui.base.BaseActivity;
import com.library.ui.base.BaseFragment;

public interface ViewComponent {
  void inject(BaseActivity baseActivity);

  void inject(BaseFragment baseFragment);
}
