/*
 * Dagger factory for SelectedVerses. create hands out one shared factory, but each get call builds
 * a new, empty instance.
 */
package com.library.db.state;

public final class SelectedVersesFactory implements dagger.internal.Factory<SelectedVerses> {
	private static final SelectedVersesFactory INSTANCE = new SelectedVersesFactory();

	@Override
	public SelectedVerses get() {
		return new SelectedVerses();
	}

	public static dagger.internal.Factory<SelectedVerses> create() {
		return INSTANCE;
	}
}
