package org.talleria.vma.constants;

import org.talleria.vachanamrut.R;

/**
 * Background images of the home screen. HomeActivity stores an index into this array in the
 * "homeScreenImage" preference and moves it on by one on every start; HomeFragment shows the
 * image at that index.
 */
public final class HomeImages {

    /**
     * The stored "homeScreenImage" value is a position in this array, so reordering or removing
     * entries changes which image a saved index shows.
     */
    public static final int[] images = {
            R.drawable.home_image_one,
            R.drawable.home_image_two,
            R.drawable.home_image_three
    };

    private HomeImages() {
    }
}
