package app.places.lifecycle.tracking;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the app between foreground (an activity of it started) and background (none for a
 * second, so that going from one activity to the next is no trip to the background), and tells
 * its listeners.
 */
public class AppLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    public static final long BACKGROUND_DELAY_MILLIS = 1000L;
    public static AppLifecycleTracker instance;

    /**
     * Hears the app come to the foreground and go to the background.
     */
    public interface Listener {
        void onForeground();

        void onBackground();
    }

    public final Handler handler;
    public final List<Listener> listeners = new CopyOnWriteArrayList<Listener>();
    public int started;
    public boolean foreground;

    public final Runnable toBackground = new Runnable() {
        @Override
        public void run() {
            if (started == 0 && foreground) {
                foreground = false;
                for (Listener listener : listeners) {
                    listener.onBackground();
                }
            }
        }
    };

    public AppLifecycleTracker(Application application, Handler handler) {
        this.handler = handler;
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
        handler.removeCallbacks(toBackground);
        if (!foreground) {
            foreground = true;
            for (Listener listener : listeners) {
                listener.onForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        started--;
        if (started == 0) {
            handler.postDelayed(toBackground, BACKGROUND_DELAY_MILLIS);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
