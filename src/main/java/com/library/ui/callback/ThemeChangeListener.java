package com.library.ui.callback;

import com.library.ui.palette.ColorPalette;

/**
 * Implement this interface to receive theme changes
 */
public interface ThemeChangeListener {

  /**
   * The theme type is passed as a string along with its palette.
   */
  void changeTheme(String themeType, ColorPalette colorPalette);

  String getThemeType();
}
