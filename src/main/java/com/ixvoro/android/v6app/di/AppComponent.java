/*
 * Exposes the shared ModelContract and an injection entry point for BestApp.
 */
package com.ixvoro.android.v6app.di;

import com.ixvoro.android.v6app.BestApp;
import com.ixvoro.android.v6app.model.ModelContract;

public interface AppComponent {
    void inject(BestApp injectable);

    ModelContract getModelContract();
}
