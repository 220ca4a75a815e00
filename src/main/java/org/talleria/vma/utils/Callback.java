package org.talleria.vma.utils;

/**
 * Generalized listener for any purpose
 *
 * @param <T> Result Parameter
 */
public interface Callback<T> {

    /**
     * Call back method
     *
     * @param t variable passed as result
     */
    void onResult(T t);

}
