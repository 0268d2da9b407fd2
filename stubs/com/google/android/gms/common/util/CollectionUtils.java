// Stand-in for play-services-basement's CollectionUtils (com.google.android.gms, served only as an AAR): only what this app calls.
package com.google.android.gms.common.util;

import androidx.annotation.Nullable;

import java.util.Collection;

/** Collection helpers. */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    /** True for a null or empty collection. */
    public static boolean isEmpty(@Nullable Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
