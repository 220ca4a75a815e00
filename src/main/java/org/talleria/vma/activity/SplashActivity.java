package org.talleria.vma.activity;

import com.library.ui.base.BaseActivity;

/**
 * The launcher. The reminder notification and the push pop-up come back to it.
 */
public class SplashActivity extends BaseActivity {
}
