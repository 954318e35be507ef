package app.timezone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.places.bootstrap.ComponentProvider;

/**
 * Hears the device's time zone change and has the time zone job send it to the server.
 */
public class TimeZoneReceiver extends BroadcastReceiver {
    public final Context context;

    public TimeZoneReceiver(Context context) {
        this.context = context;
    }

    public void start() {
        context.registerReceiver(this, new IntentFilter(Intent.ACTION_TIMEZONE_CHANGED));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ComponentProvider provider = ComponentProvider.getInstance();
        provider.jobManager.schedule(new TimeZoneChangeJob(provider.jobManager, provider.clock, provider.timeZoneUpdater));
    }
}
