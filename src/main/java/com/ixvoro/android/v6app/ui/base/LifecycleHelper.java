/*
 * Builds an activity component from the app component and a DialogModule for the page, then looks
 * for an ActivityInjector method named inject plus the page's simple class name. When one exists
 * it does the whole injection, and otherwise the three fields are set through BindingFieldSetter.
 */
package com.ixvoro.android.v6app.ui.base;

import com.ixvoro.android.v6app.BestApp;
import com.ixvoro.android.v6app.di.ActivityComponentImpl;
import com.ixvoro.android.v6app.di.ActivityInjector;
import com.ixvoro.android.v6app.di.module.CatchHelperFactory;
import com.ixvoro.android.v6app.di.module.DialogHelperProvider;
import com.ixvoro.android.v6app.di.module.DialogModule;

import java.lang.reflect.Method;

/**
 * 页面的依赖注入：由ActivityInjector中对应页面的inject方法注入，未列出的页面注入同样的三项
 */
public final class LifecycleHelper {

    public void inject(BaseActivity activity) {
        BestApp app = (BestApp) activity.getApplication();
        DialogModule module = new DialogModule(activity);
        ActivityInjector injector = ActivityComponentImpl.builder()
                .setActivityModule(module)
                .setAppComponent(app.getAppComponent())
                .build();
        // Matching is by name only, e.g. BunchDetailActivity needs injectBunchDetailActivity. A
        // subclass with no method of its own gets the fallback even if its parent has one.
        for (Method method : ActivityInjector.class.getMethods()) {
            if (method.getName().equals("inject" + activity.getClass().getSimpleName())) {
                try {
                    method.invoke(injector, activity);
                    return;
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("注入失败: " + activity.getClass().getName(), e);
                }
            }
        }
        BindingFieldSetter.injectModel(activity, app.getAppComponent().getModelContract());
        BindingFieldSetter.injectSchedulers(activity, DialogHelperProvider.provideDialogHelper(module));
        BindingFieldSetter.injectDisposables(activity, CatchHelperFactory.provideCatchHelper(module));
    }
}
