/*
 * Single callback asking the implementer to refresh itself.
 */
package org.talleria.vma.listeners;

public interface OptionMenuListener {
    void refresh();
}
