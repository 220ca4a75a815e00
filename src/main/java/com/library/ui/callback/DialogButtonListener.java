/*
 * Callbacks for dialog buttons: the positive click is required, and the negative click does
 * nothing by default.
 */
package com.library.ui.callback;

public abstract class DialogButtonListener {

  public abstract void onPositiveButtonClick();

  public void onNegativeButtonClick() {

  }
}
