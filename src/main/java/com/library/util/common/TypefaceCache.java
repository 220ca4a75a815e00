/*
 * Loads typefaces from the app's assets by path and keeps them per instance, so each path is read
 * once. A failed load is logged, returns null and is not cached, so the next call tries it again.
 */
package com.library.util.common;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

import app.log.Logger;

public class TypefaceCache {
    private final Context context;
    private final Map<String, Typeface> typefaces;

    TypefaceCache(Context context) {
        this.context = context;
        typefaces = new HashMap<>();
    }

    public Typeface getTypeface(String name) {
        Typeface typeface = typefaces.get(name);

        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), name);
            } catch (RuntimeException e) {
                Logger.log(e);
                return null;
            }
            typefaces.put(name, typeface);
        }

        return typeface;
    }
}
