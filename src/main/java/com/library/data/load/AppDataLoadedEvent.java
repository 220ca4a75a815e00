/*
 * Empty marker class with no fields or methods; @Keep preserves it from code shrinking.
 */
package com.library.data.load;

import android.support.annotation.Keep;

@Keep
public class AppDataLoadedEvent {
}
