/*
 * Dagger factory whose get() builds a new DefaultPreferences on every call, while the factory
 * itself is a single shared instance reached through getInstance().
 */
package com.ixvoro.android.v6app.preferences;

public final class DefaultPreferencesProvider implements dagger.internal.Factory<DefaultPreferences> {
    public static DefaultPreferencesProvider getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Holder idiom: the JVM creates INSTANCE lazily and thread-safely when getInstance() first
     * touches this class.
     */
    private static final class Holder {
        private static final DefaultPreferencesProvider INSTANCE = new DefaultPreferencesProvider();
    }

    public static DefaultPreferences createPreferences() {
        return new DefaultPreferences();
    }

    @Override
    public DefaultPreferences get() {
        return createPreferences();
    }
}
