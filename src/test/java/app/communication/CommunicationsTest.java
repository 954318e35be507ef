/*
 * Tests that stored communications reach the user as notifications and that fetched ones are kept.
 * The first two tests put one communication with id c1 into a CommunicationStore and two schedule
 * entries pointing at it into a ScheduledCommunicationStore. They hand both to a
 * CommunicationSender, run DelayedCommunicationJob once and count the notifications Robolectric's
 * NotificationManager shadow holds. The third test fetches communications from a local SdkServer
 * through a REST transport and reads them back from a second store opened on the same preference
 * file.
 */
package app.communication;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;

import app.notification.NotificationFactory;
import app.places.bootstrap.ComponentProvider;
import app.places.bootstrap.communication.notification.CommunicationSender;
import app.places.bootstrap.communication.notification.ScheduledCommunicationStore;
import app.places.bootstrap.config.PersistenceConfig;
import app.places.bootstrap.location.Communication;
import app.places.bootstrap.storage.PersistenceStore;
import app.places.bootstrap.system.services.SystemServices;
import app.places.proximity.common.json.mapper.SerializerHolder;
import app.rest.client.RestClientFactory;
import app.util2.SystemClock;
import com.ralrelix.internal.communication.InternalCommunication;
import com.ralrelix.internal.communication.services.ScheduledCommunication;
import com.ralrelix.internal.rest.context.GimbalUserAgentBuilder;
import sdkserver.SdkServer;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class CommunicationsTest {
    /**
     * Every store and sender below is backed by shared preferences of this Robolectric
     * application.
     */
    Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aDueCommunicationIsShownAsANotificationAndTheLaterOneWaits() throws Exception {
        // The static provider is replaced before anything else is built, so each test starts from
        // a provider bound to this application.
        ComponentProvider.instance = new ComponentProvider(app);
        // The third test reopens this same preference file name to check persistence.
        CommunicationStore communications = new CommunicationStore(app.getSharedPreferences("GIMBAL_CACHED_COMMUNICATION_REPO", 0));
        InternalCommunication welcome = new InternalCommunication();
        welcome.setIdentifier("c1");
        welcome.setTitle("Welcome");
        welcome.setDescription("Power banks at this station");
        communications.put(welcome);
        ScheduledCommunicationStore scheduled = new ScheduledCommunicationStore(app.getSharedPreferences("scheduled", 0));
        long now = System.currentTimeMillis();
        // This entry is one second overdue, so the job must deliver it on this run.
        scheduled.put(scheduledAt("s1", now - 1000L));
        // This entry is due one hour (3,600,000 ms) from now, so it must stay pending.
        scheduled.put(scheduledAt("s2", now + 3600000L));
        SystemClock clock = new SystemClock();
        // Both schedule entries name communication c1 (see scheduledAt), so the sender resolves
        // each of them to the single communication stored above.
        CommunicationSender sender = new CommunicationSender(communications,
                new NotificationFactory(app, new SystemServices(app)), app.getSharedPreferences("deliveries", 0), clock);
        // The same clock instance is shared by the job and the sender.
        DelayedCommunicationJob job = new DelayedCommunicationJob(null, clock, scheduled, sender);

        // A new AtomicBoolean starts false.
        job.execute(new AtomicBoolean());

        ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));
        // Exactly one notification shows that only the overdue entry was sent.
        assertEquals(1, notifications.size());
        Notification shown = notifications.getAllNotifications().get(0);
        assertEquals("Welcome", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("gimbal_default_channel_id", shown.getChannelId());
        // The job reports the remaining entry's time, now + 3,600,000, as its next run.
        assertEquals(now + 3600000L, job.getNextTime());
    }

    @Test
    public void aCommunicationWithAFrequencyLimitIsShownOnceWithinIt() throws Exception {
        ComponentProvider.instance = new ComponentProvider(app);
        CommunicationStore communications = new CommunicationStore(app.getSharedPreferences("GIMBAL_CACHED_COMMUNICATION_REPO", 0));
        InternalCommunication welcome = new InternalCommunication();
        welcome.setIdentifier("c1");
        welcome.setTitle("Welcome");
        // A 24-hour limit means two deliveries of c1 inside one run may not both be shown.
        welcome.setFrequencyLimitInHours(24);
        communications.put(welcome);
        ScheduledCommunicationStore scheduled = new ScheduledCommunicationStore(app.getSharedPreferences("scheduled", 0));
        // Times 0 and 1 ms are long past, so both entries are due in the same run; only the
        // frequency limit can keep the count at one.
        scheduled.put(scheduledAt("s1", 0L));
        scheduled.put(scheduledAt("s2", 1L));
        SystemClock clock = new SystemClock();
        CommunicationSender sender = new CommunicationSender(communications,
                new NotificationFactory(app, new SystemServices(app)), app.getSharedPreferences("deliveries", 0), clock);

        new DelayedCommunicationJob(null, clock, scheduled, sender).execute(new AtomicBoolean());

        assertEquals(1, shadowOf(app.getSystemService(NotificationManager.class)).size());
    }

    /**
     * Builds a schedule entry for communication c1 with the given id and due time in milliseconds.
     */
    ScheduledCommunication scheduledAt(String id, long time) {
        ScheduledCommunication communication = new ScheduledCommunication();
        communication.setId(id);
        communication.setCommunicationId("c1");
        communication.setScheduledTime(time);
        return communication;
    }

    @Test
    public void receivedCommunicationsAreKept() throws Exception {
        // The server's URL and a registration for "key" are written into persistence below, so the
        // REST client built from this store talks to it.
        SdkServer server = new SdkServer(0);
        PersistenceStore store = new PersistenceStore(app);
        store.preferences.putString("Server_Base_Url", server.url());
        store.preferences.putString("Registration_Properties", server.register("key").toString());
        // Seeds user u1 with one communication, c7, for the client to fetch.
        server.users.get("u1").put("communications", new JSONArray().put(new JSONObject().put("identifier", "c7").put("title", "Return here")));
        Communication communication = new Communication(new app.rest.client.RestUrlBuilder(store), new RestClientFactory(
                new PersistenceConfig(), new GimbalUserAgentBuilder(app, store), store, SerializerHolder.getInstance()).createClient());

        // receive returns the number of communications it took in, here the one seeded above.
        assertEquals(1, communication.receive(new CommunicationStore(app.getSharedPreferences("GIMBAL_CACHED_COMMUNICATION_REPO", 0))));

        // A fresh store over the same preference file proves c7 was written to preferences, not
        // just held by the first store object.
        CommunicationStore reopened = new CommunicationStore(app.getSharedPreferences("GIMBAL_CACHED_COMMUNICATION_REPO", 0));
        assertEquals("Return here", ((InternalCommunication) reopened.get("c7")).getTitle());
        server.stop();
    }
}
