package org.talleria.vma.listeners;

/**
 * Implemented by the reader screen: receives the comment part of the verse that was tapped in the
 * reader page.
 */
public interface ReaderClickListener extends PreferenceUtils {
}
