/*
 * Drives the app under Robolectric as a scripted phone. `main` starts the two servers, runs `run`
 * through JUnit, prints any failures and exits with 0 only on success. `run` reads one command per
 * line and runs each through `safely`, so a thrown error is printed and the loop continues. After
 * each command, `settle` repeats two things until nothing changes: it idles the main looper, and
 * `follow` turns the activity starts the app recorded into entries on `stack`, permission prompts
 * or results. `follow` also removes finished activities and sends their results back to the
 * caller. The `asked` fields hold an open prompt, which blocks most commands until `allow`, `deny`
 * or `back`.
 */
package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.Backend;
import com.google.firebase.messaging.RemoteMessage;
import com.taldanex.joos.service.MyFirebaseMessagingService;
import com.ralrelix.android.BeaconSighting;
import com.ralrelix.android.Visit;
import gimbal.places.PlaceEventListener;
import gimbal.places.PlaceManager;
import sdkserver.SdkServer;

/**
 * Stands in for the phone and the person holding it. {@link #main} starts the backend stand-in
 * ({@code backend.Backend}) and the location SDK's server stand-in on 127.0.0.1, then runs this class under Robolectric (its config from the
 * same robolectric.properties and test_config.properties as the tests), which launches the manifest's
 * launcher activity with the app's own Application class and reads commands from standard input, one
 * a line: show, click, type, back, wait, shot, backend, listen, beacon, quit (README, "Run the app").
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp") // a phone's screen
public class Session {
    /** The backend stand-in; started outside Robolectric's sandbox, so reached from it by reflection. */
    public static Object backend;

    public static void main(String[] args) throws Exception {
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        backend = Backend.start(Backend.defaultPort());
        SdkServer sdkServer = new SdkServer(8099); // the port of the app's setting sdk_server_url
        Result result = new JUnitCore().run(Session.class);
        for (Failure failure : result.getFailures()) System.err.println(failure.getTrace());
        ((Backend) backend).stop();
        sdkServer.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** An activity on the back stack, with the one it answers to when it was started for a result. */
    private static class Screen {
        ActivityController<? extends Activity> controller;
        Activity activity;
        Screen caller;
        int requestCode;
        boolean stopped;
    }

    private final List<Screen> stack = new ArrayList<>();
    private Application app;
    private int toasts;
    /** The permission prompt on screen (the phone's own dialog): the permissions asked, the request code, the activity. */
    private String[] asked;
    private int askedCode;
    private Screen askedBy;
    private final Map<String, Integer> denials = new HashMap<>();
    /** The PlaceManager listener registered by `listen` (held here: the SDK holds it weakly). */
    private PlaceEventListener placeListener;

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        say("application: " + app.getClass().getName());
        BluetoothAdapter.getDefaultAdapter().enable(); // the phone's Bluetooth is on
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            say("no launcher activity in the manifest");
        } else {
            safely(() -> { start(launch, null, -1); return null; });
        }
        settle();
        boolean typed = System.console() != null;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        while (true) {
            if (typed) System.out.print("> ");
            System.out.flush();
            String line = in.readLine();
            if (line == null) break;
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            if (!typed) say("> " + line);
            String[] w = line.split("\\s+", 3);
            if (w[0].equals("quit")) break;
            safely(() -> { command(w); return null; });
            settle();
        }
    }

    private void command(String[] w) throws Exception {
        String arg = w.length > 1 ? w[1] : "";
        String rest = w.length > 2 ? w[2] : "";
        if (asked != null && !w[0].matches("show|shot|wait|allow|deny|backend|listen|beacon")) {
            if (w[0].equals("back")) answer(false);
            else say("the permission prompt is on top: allow | deny");
            return;
        }
        switch (w[0]) {
            case "show": show(); break;
            case "click": click(arg); break;
            case "type": type(arg, rest); break;
            case "enter": enter(arg); break;
            case "back": back(); break;
            case "wait": runFor(Long.parseLong(arg)); break;
            case "shot": shot(new File(arg)); break;
            case "allow": answer(true); break;
            case "deny": answer(false); break;
            case "video": video(arg); break;
            case "backend": backend((arg + " " + rest).trim()); break;
            case "marker": marker(arg); break;
            case "listen": listen(); break;
            case "beacon": beacon(arg, Integer.parseInt(rest)); break;
            case "push": push(arg, rest); break;
            case "notification": notification(); break;
            case "open": start(new Intent(Intent.ACTION_VIEW, Uri.parse(arg)), null, -1); break;
            case "location": location(Double.parseDouble(arg), Double.parseDouble(rest)); break;
            default:
                say("commands: show | click <id> | type <id> <text> | enter <id> | back | wait <ms> | shot <file.png>"
                        + " | allow | deny | video ready | video end | backend <command> | marker [<index>] | listen | beacon <identifier> <rssi>"
                        + " | push <bizType> <bizNo|-> <title> | notification | open <link> | location <latitude> <longitude> | quit");
        }
    }

    // ---- the activities the app starts and finishes, as a phone follows them

    private void start(Intent intent, Screen caller, int requestCode) throws Exception {
        String name = null;
        if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(app.getPackageName())) {
            name = intent.getComponent().getClassName();
        } else if (intent.getComponent() == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info != null && info.activityInfo != null && info.activityInfo.packageName.equals(app.getPackageName())) {
                name = info.activityInfo.name;
            }
        }
        if (name == null) {
            say("started outside the app (nothing here handles it): " + intent);
            return;
        }
        Class<? extends Activity> type;
        try {
            type = Class.forName(name, false, getClass().getClassLoader()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            say("activity " + name + " is not in the build");
            return;
        }
        int mode = app.getPackageManager().getActivityInfo(new ComponentName(app, name), 0).launchMode;
        for (int i = stack.size() - 1; i >= 0 && mode != ActivityInfo.LAUNCH_MULTIPLE; i--) {
            Screen old = stack.get(i);
            if (old.activity.getClass() != type || old.activity.isFinishing()) {
                if (mode == ActivityInfo.LAUNCH_SINGLE_TOP) break;
                continue;
            }
            // singleTask / singleTop: the running one takes the intent, the ones above it close
            for (Screen above : stack.subList(i + 1, stack.size())) above.activity.finish();
            old.controller.newIntent(intent);
            say("new intent: " + name);
            return;
        }
        Screen top = top();
        if (top != null && !top.activity.isFinishing()) top.controller.pause();
        Screen s = new Screen();
        s.caller = caller;
        s.requestCode = requestCode;
        s.controller = Robolectric.buildActivity(type, intent);
        s.activity = s.controller.get();
        stack.add(s);
        say("activity: " + name);
        s.controller.setup();
        if (top != null && !top.activity.isFinishing()) stop(top);
    }

    private void stop(Screen s) {
        s.controller.stop();
        s.stopped = true;
        View decor = s.activity.getWindow().peekDecorView();
        if (decor != null) decor.setVisibility(View.INVISIBLE);
    }

    /** Starts what the app asked to start and closes what it finished; true when anything moved. */
    private boolean follow() throws Exception {
        ShadowInstrumentation instrumentation =
                Shadow.extract(((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation());
        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        for (ShadowActivity.IntentForResult next;
             (next = ReflectionHelpers.callInstanceMethod(instrumentation, "getNextStartedActivityForResult")) != null; ) {
            started.add(0, next);
        }
        shadowOf(app).clearNextStartedActivities();
        boolean moved = false;
        for (ShadowActivity.IntentForResult next : started) {
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.intent.getAction()) && top() != null) {
                permissionPrompt(next.intent, top(), next.requestCode);
            } else if ("com.google.android.gms.auth.GOOGLE_SIGN_IN".equals(next.intent.getAction()) && top() != null) {
                // Google Play services' sign-in screen answers with the phone's account, which the intent carries
                shadowOf(top().activity).callOnActivityResult(next.requestCode, Activity.RESULT_OK, next.intent);
            } else {
                start(next.intent, top(), next.requestCode);
            }
            moved = true;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Screen s = stack.get(i);
            if (!s.activity.isFinishing() && !s.activity.isDestroyed()) continue;
            boolean wasTop = i == stack.size() - 1;
            stack.remove(i);
            moved = true;
            say("finished: " + s.activity.getClass().getName());
            Screen back = top();
            if (wasTop && back != null && back.stopped) {
                back.controller.restart();
                back.stopped = false;
                back.controller.visible();
            }
            if (s.caller != null && s.requestCode >= 0 && stack.contains(s.caller)) {
                ShadowActivity shadow = shadowOf(s.activity);
                shadowOf(s.caller.activity).callOnActivityResult(s.requestCode, shadow.getResultCode(), shadow.getResultIntent());
            }
            if (wasTop && back != null) back.controller.resume();
            if (!s.activity.isDestroyed()) {
                if (!wasTop || s.stopped) s.controller.destroy();
                else s.controller.pause().stop().destroy();
            }
            if (back != null && wasTop) say("activity: " + back.activity.getClass().getName());
        }
        if (moved && stack.isEmpty() && shadowOf(app).peekNextStartedActivity() == null) say("the app has no activity open");
        return moved;
    }

    /** Runs what is due on the main looper and follows the activities until nothing moves. */
    private void settle() {
        safely(() -> {
            do {
                shadowOf(Looper.getMainLooper()).idle();
            } while (follow());
            return null;
        });
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            say("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private void runFor(long ms) throws Exception {
        for (long left = ms; left > 0; left -= 50) {
            long step = Math.min(left, 50);
            Thread.sleep(step); // real time too: the app's worker threads and the backend answer meanwhile
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            while (follow()) shadowOf(Looper.getMainLooper()).idle();
        }
    }

    // ---- the phone's permission prompt: it pauses the activity until the person answers

    private void permissionPrompt(Intent intent, Screen caller, int requestCode) {
        String[] names = intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        boolean ask = false;
        for (String p : names) {
            // Android answers by itself what is granted, and what was denied twice
            ask |= app.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED && denials.getOrDefault(p, 0) < 2;
        }
        if (!ask) {
            answer(caller, requestCode, names);
            return;
        }
        asked = names;
        askedCode = requestCode;
        askedBy = caller;
        caller.controller.pause();
        say("permission prompt: " + String.join(", ", names) + " (allow | deny)");
    }

    private void answer(boolean allow) {
        if (asked == null) {
            say("no permission prompt");
            return;
        }
        String[] names = asked;
        asked = null;
        for (String p : names) {
            if (allow) shadowOf(app).grantPermissions(p);
            else denials.merge(p, 1, Integer::sum);
        }
        answer(askedBy, askedCode, names);
        if (askedBy == top()) askedBy.controller.resume();
    }

    private void answer(Screen caller, int requestCode, String[] names) {
        int[] results = new int[names.length];
        for (int i = 0; i < results.length; i++) results[i] = app.checkSelfPermission(names[i]);
        Intent data = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        shadowOf(caller.activity).internalCallDispatchActivityResult("@android:requestPermissions:", requestCode, Activity.RESULT_OK, data);
    }

    /** The playing video is ready (prepared) or reaches its end (Robolectric's VideoView plays nothing by itself). */
    private void video(String what) {
        for (View root : windows()) {
            for (View v : all(root, new ArrayList<>())) {
                if (v instanceof VideoView && v.isShown() && ((VideoView) v).isPlaying()) {
                    if (what.equals("ready")) {
                        MediaPlayer.OnPreparedListener ready = shadowOf((VideoView) v).getOnPreparedListener();
                        if (ready != null) ready.onPrepared(new MediaPlayer());
                        return;
                    }
                    MediaPlayer.OnCompletionListener done = shadowOf((VideoView) v).getOnCompletionListener();
                    ((VideoView) v).stopPlayback();
                    if (done != null) done.onCompletion(new MediaPlayer());
                    return;
                }
            }
        }
        say("no video playing");
    }

    private static List<View> all(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    private Screen top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    // ---- what is on screen

    /** The visible windows, bottom first: activities' windows, dialogs, pop-ups. */
    private List<View> windows() {
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        List<View> out = new ArrayList<>();
        for (String name : global.getViewRootNames()) {
            View root = global.getRootView(name);
            if (root != null && root.getVisibility() == View.VISIBLE && root.isAttachedToWindow()) out.add(root);
        }
        return out;
    }

    private String windowName(View root) {
        for (Screen s : stack) {
            if (s.activity.getWindow().peekDecorView() == root) return "activity: " + s.activity.getClass().getName();
        }
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.getWindow() != null && d.getWindow().peekDecorView() == root) return "dialog: " + d.getClass().getName();
        }
        return "window: " + ((WindowManager.LayoutParams) root.getLayoutParams()).getTitle();
    }

    private void show() {
        Screen top = top();
        if (top == null) say("no activity");
        if (asked != null) say("permission prompt: " + String.join(", ", asked) + " (allow | deny)");
        if (top != null && top.activity instanceof FragmentActivity) {
            fragments(((FragmentActivity) top.activity).getSupportFragmentManager().getFragments(), "");
        }
        Map<String, Integer> seen = new HashMap<>();
        for (View root : windows()) {
            say(windowName(root));
            list(root, seen, null);
        }
    }

    /** The map stand-in's markers: listed (index, position, icon, title), or the one at index tapped. */
    private void marker(String index) {
        Screen top = top();
        com.google.android.gms.maps.GoogleMap map = top != null && top.activity instanceof FragmentActivity
                ? map(((FragmentActivity) top.activity).getSupportFragmentManager().getFragments()) : null;
        if (map == null) { say("no map on screen"); return; }
        List<com.google.android.gms.maps.model.Marker> markers = map.getMarkers();
        if (!index.isEmpty()) { map.clickMarker(markers.get(Integer.parseInt(index))); return; }
        for (int i = 0; i < markers.size(); i++) {
            com.google.android.gms.maps.model.Marker m = markers.get(i);
            say(i + ": " + m.getPosition().latitude + "," + m.getPosition().longitude + " "
                    + (m.getIcon() == null ? "" : app.getResources().getResourceEntryName(m.getIcon().resourceId))
                    + (m.getTitle() == null ? "" : " " + m.getTitle()));
        }
    }

    /** As the app's code would: registers a PlaceManager listener that prints the place events it gets. */
    private void listen() {
        placeListener = new PlaceEventListener() {
            public void onBeaconSightings(BeaconSighting sighting, List<Visit> visits) {
                say("place event: beacon sighting " + sighting.getBeacon().getIdentifier() + " (" + visits.size() + " visits)");
            }
            public void onVisitStart(Visit visit) { say("place event: visit start"); }
            public void onVisitEnd(Visit visit) { say("place event: visit end, dwell " + visit.getDwellTimeInMillis() + " ms"); }
            public void onLocationUpdate(Location location) {
                say("place event: location " + location.getLatitude() + "," + location.getLongitude());
            }
        };
        PlaceManager.getInstance().addListener(placeListener);
        say("listening to PlaceManager");
    }

    /** The phone's GPS gives this position (Robolectric's LocationManager hands it to its listeners). */
    private void location(double latitude, double longitude) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(here);
    }

    /**
     * A beacon advertising the manufacturer data <identifier> (hex: company id, little-endian, then
     * data) after a 16-bit service UUID, seen at that RSSI: Android's BLE scanner hands the result to
     * the PendingIntent of the running scan.
     */
    private void beacon(String identifier, int rssi) throws Exception {
        List<ShadowBluetoothLeScanner.ScanParams> scans = shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getActiveScans();
        if (scans.isEmpty()) { say("no BLE scan running"); return; }
        PendingIntent scan = scans.get(scans.size() - 1).pendingIntent();
        if (scan == null) { say("the running BLE scan takes no PendingIntent"); return; }
        byte[] data = new byte[identifier.length() / 2];
        for (int i = 0; i < data.length; i++) data[i] = (byte) Integer.parseInt(identifier.substring(2 * i, 2 * i + 2), 16);
        byte[] record = new byte[6 + data.length];
        System.arraycopy(new byte[] {3, 3, (byte) 0xEC, (byte) 0xFE, (byte) (data.length + 1), (byte) 0xFF}, 0, record, 0, 6);
        System.arraycopy(data, 0, record, 6, data.length);
        ArrayList<ScanResult> results = new ArrayList<>();
        results.add(new ScanResult(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"),
                ScanRecord.parseFromBytes(record), rssi, SystemClock.elapsedRealtimeNanos()));
        scan.send(app, 0, new Intent().putParcelableArrayListExtra(BluetoothLeScanner.EXTRA_LIST_SCAN_RESULT, results));
    }

    /**
     * Firebase Cloud Messaging delivers a message to the app's messaging service while the app is open: a
     * notification with that title (as its body too) and the data bizType, bizNo ("-": none).
     */
    private void push(String bizType, String rest) {
        String[] w = rest.split("\\s+", 2);
        Bundle data = new Bundle();
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.title", w.length > 1 ? w[1] : "");
        data.putString("gcm.n.body", w.length > 1 ? w[1] : "");
        data.putString("bizType", bizType);
        if (!w[0].equals("-")) data.putString("bizNo", w[0]);
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
        List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        say(shown.isEmpty() ? "no notification" : "notification: " + shown.get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    /** A tap on the notification in the phone's tray: it opens what its intent names. */
    private void notification() throws Exception {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        if (shown.isEmpty() || shown.get(0).contentIntent == null) { say("no notification to open"); return; }
        manager.cancelAll();
        start(shadowOf(shown.get(0).contentIntent).getSavedIntent(), null, -1);
    }

    private com.google.android.gms.maps.GoogleMap map(List<Fragment> list) {
        for (Fragment f : list) {
            if (f instanceof com.google.android.gms.maps.SupportMapFragment) return ((com.google.android.gms.maps.SupportMapFragment) f).getMap();
            com.google.android.gms.maps.GoogleMap inner = map(f.getChildFragmentManager().getFragments());
            if (inner != null) return inner;
        }
        return null;
    }

    private void fragments(List<Fragment> list, String indent) {
        for (Fragment f : list) {
            if (!f.isAdded() || f.isHidden()) continue;
            say(indent + "fragment: " + f.getClass().getName());
            fragments(f.getChildFragmentManager().getFragments(), indent + "  ");
        }
    }

    /** Lists the visible views under v (or, with a wanted name, returns the one so named). */
    private View list(View v, Map<String, Integer> seen, String wanted) {
        if (v.getVisibility() != View.VISIBLE) return null;
        String id = idName(v);
        if (id != null) {
            int n = seen.merge(id, 1, Integer::sum);
            if (n > 1) id += "#" + n;
            if (id.equals(wanted)) return v;
        }
        if (wanted == null && (id != null || v instanceof TextView && ((TextView) v).length() > 0)) {
            say("  " + describe(v, id));
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = list(g.getChildAt(i), seen, wanted);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String describe(View v, String id) {
        String type = v.getClass().getSimpleName().isEmpty() ? v.getClass().getName() : v.getClass().getSimpleName();
        StringBuilder b = new StringBuilder(id == null ? "-" : id).append(' ').append(type);
        if (v instanceof VideoView) b.append(((VideoView) v).isPlaying() ? " playing" : " not playing");
        if (v instanceof CompoundButton) b.append(((CompoundButton) v).isChecked() ? " [x]" : " [ ]");
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            if (t.length() > 0) b.append(" \"").append(t.getText().toString().replace("\n", "\\n")).append('"');
            else if (t.getHint() != null && t.getHint().length() > 0) b.append(" hint \"").append(t.getHint()).append('"');
        }
        if (!v.isEnabled()) b.append(" (disabled)");
        return b.toString();
    }

    private static String idName(View v) {
        int id = v.getId();
        if (id == View.NO_ID || (id >>> 24) == 0) return null;
        try {
            Resources r = v.getResources();
            String entry = r.getResourceEntryName(id);
            return "android".equals(r.getResourcePackageName(id)) ? "android:" + entry : entry;
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /** The visible view so named, topmost window first. */
    private View find(String name) {
        List<View> roots = windows();
        Map<String, Integer> seen = new HashMap<>();
        View found = null;
        for (View root : roots) {
            View v = list(root, seen, name);
            if (v != null) found = v;
        }
        if (found == null) say("no visible view " + name);
        return found;
    }

    // ---- the person's fingers

    private void click(String name) {
        View v = find(name);
        if (v == null) return;
        while (true) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            if (v.isClickable() || !(v.getParent() instanceof View)) break;
            v = (View) v.getParent();
        }
        if (!v.isEnabled()) {
            say(name + " is disabled");
            return;
        }
        v.performClick();
    }

    private void type(String name, String text) {
        View v = find(name);
        if (v == null) return;
        if (!(v instanceof EditText)) {
            say(name + " is not a text field");
            return;
        }
        EditText field = (EditText) v;
        field.requestFocus();
        field.setText(text);
        field.setSelection(field.length());
    }

    /** The keyboard's action key (search, done, ...) pressed in that text field. */
    private void enter(String name) {
        View v = find(name);
        if (v == null) return;
        if (!(v instanceof EditText)) {
            say(name + " is not a text field");
            return;
        }
        ((EditText) v).onEditorAction(((EditText) v).getImeOptions() & EditorInfo.IME_MASK_ACTION);
    }

    /** The back key, given to the topmost window as the phone does. */
    private void back() {
        List<View> roots = windows();
        if (roots.isEmpty()) {
            say("no window");
            return;
        }
        View root = roots.get(roots.size() - 1);
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** Draws the windows on screen, bottom first, with Robolectric's native graphics, to a PNG file. */
    private void shot(File file) throws Exception {
        DisplayMetrics dm = app.getResources().getDisplayMetrics();
        Rect screen = new Rect(0, 0, dm.widthPixels, dm.heightPixels);
        Bitmap bitmap = Bitmap.createBitmap(screen.width(), screen.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        for (View root : windows()) {
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
            if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
            }
            Rect at = new Rect();
            Gravity.apply(lp.gravity, root.getWidth(), root.getHeight(), screen, lp.x, lp.y, at);
            canvas.save();
            canvas.translate(at.left, at.top);
            root.draw(canvas);
            canvas.restore();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        say("wrote " + file.getAbsolutePath() + " (" + screen.width() + "x" + screen.height() + ")");
    }

    /** A line to the backend stand-in's console (simulated station hardware and the like). */
    private void backend(String line) throws Exception {
        Object server = outside("backend");
        Method command = server.getClass().getMethod("command", String.class);
        Object answer = command.invoke(server, line);
        if (answer != null) say(String.valueOf(answer));
    }

    private static Object outside(String field) throws Exception {
        return ClassLoader.getSystemClassLoader().loadClass(Session.class.getName()).getField(field).get(null);
    }

    private interface Step {
        Object run() throws Exception;
    }

    /** Runs a step; what the app throws is told to the person (as a crash would be) and the session goes on. */
    private void safely(Step step) {
        try {
            step.run();
        } catch (Throwable e) {
            Throwable cause = e instanceof java.lang.reflect.InvocationTargetException ? e.getCause() : e;
            say("app error: " + cause);
            cause.printStackTrace();
        }
    }

    private static void say(String line) {
        System.out.println(line);
        System.out.flush();
    }
}
