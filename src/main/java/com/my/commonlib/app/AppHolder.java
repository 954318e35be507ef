/*
 * Keeps one shared instance that, once init is given the Application, registers itself for
 * activity lifecycle callbacks and keeps a stack of activities. Creating or resuming an activity
 * moves it to the top, destroying it removes it, and the other callbacks do nothing.
 * getTopActivity reads the top, or null when the stack is empty. The stack itself is handed out,
 * so callers see and can change the live list.
 */
package com.my.commonlib.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.Stack;

/**
 * Process-wide holder of the Application and of the stack of live activities (top = last created).
 */
public class AppHolder implements Application.ActivityLifecycleCallbacks {

    private static final AppHolder INSTANCE = new AppHolder();

    public Application application;
    public final Stack<Activity> activityStack = new Stack<>();

    public static AppHolder getInstance() {
        return INSTANCE;
    }

    /**
     * Called once from the Application's onCreate.
     */
    public void init(Application application) {
        // Calling init again unregisters from the previous Application first, so callbacks are not
        // registered twice, even for the same Application.
        if (this.application != null) {
            this.application.unregisterActivityLifecycleCallbacks(this);
        }
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        return application;
    }

    public Activity getTopActivity() {
        return activityStack.isEmpty() ? null : activityStack.peek();
    }

    public Stack<Activity> getActivityStack() {
        return activityStack;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Removing before pushing keeps an activity in the stack only once, even if the callback
        // repeats for it.
        activityStack.remove(activity);
        activityStack.push(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // A resumed activity is on top even if it was created before the others.
        activityStack.remove(activity);
        activityStack.push(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removal goes by equality, and an activity that is not in the stack leaves it unchanged.
        activityStack.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
