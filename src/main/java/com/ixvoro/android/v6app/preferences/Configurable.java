/*
 * Empty marker interface with no members; DefaultPreferences implements it.
 */
package com.ixvoro.android.v6app.preferences;

public interface Configurable {
}
