/*
 * Relays internal place-monitoring and location-update events to app-facing PlaceEventListener
 * objects. The lazily created singleton gathers the service locator, place monitor, place settings
 * and location manager once. Each added listener gets its own PlaceEventHandler, which joins the
 * location manager in its constructor and the place monitor in addListener. Every callback is
 * packed into a Message with a numeric code and posted, and handleMessage, running on the
 * handler's thread, turns internal places and events into public Place and Visit objects before it
 * calls the listener. Listeners are held only weakly, and a handler whose listener is gone removes
 * itself when its next message arrives.
 */
package gimbal.places;

import android.location.Location;
import android.os.Handler;
import android.os.Message;

import app.location.service.provider.LocationManagerProvider;
import app.location.service.provider.updates.LocationManager;
import app.location.service.provider.updates.LocationUpdate;
import app.location.service.provider.updates.LocationUpdateListener;
import app.places.bootstrap.ComponentProvider;
import app.places.bootstrap.ServiceLocator;
import app.places.bootstrap.settings.PlaceSettings;
import app.places.bootstrap.visits.PlaceMapper;
import app.places.bootstrap.visits.VisitMapper;
import app.places.bootstrap.visits.monitor.BeaconSightingPayload;
import app.places.bootstrap.visits.monitor.PlaceEventCallback;
import app.places.bootstrap.visits.monitor.PlaceMonitor;
import app.places.logging.Logger;

import com.ralrelix.android.Place;
import com.ralrelix.android.Visit;
import com.ralrelix.internal.location.services.InternalPlaceEvent;
import com.ralrelix.internal.places.InternalPlace;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class PlaceManager {

    public static final Logger logger = new Logger(PlaceManager.class.getName());

    public static PlaceManager instance;
    public ServiceLocator core;
    /**
     * Weak keys mean that registering does not keep a listener alive; that holds only because each
     * handler value refers to its listener through a WeakReference and not a strong one.
     */
    public Map<PlaceEventListener, PlaceEventHandler> listeners = new WeakHashMap<PlaceEventListener, PlaceEventHandler>();
    public PlaceSettings placeSettings;
    public PlaceMonitor placeMonitor;
    public LocationManager locationManager;

    public PlaceManager() {

        LocationManagerProvider locationManagerProvider = LocationManagerProvider.getInstance();

        core = ServiceLocator.getInstance();
        placeSettings = ComponentProvider.getInstance().getPlaceSettings();
        placeMonitor = core.getPlaceMonitor();
        locationManager = locationManagerProvider.getLocationManager();

    }

    public static Logger getLogger() {
        return logger;
    }

    /**
     * Unlike the other managers, this does not catch constructor exceptions; they reach the caller
     * and instance stays null, and PlacesSdk.isStarted catches IllegalStateException on this path.
     */
    public synchronized static PlaceManager getInstance() {

        if (instance == null) {
            instance = new PlaceManager();
        }
        return instance;
    }

    /**
     * Must run on a thread with a Looper, because the handler binds to the calling thread. Adding
     * the same listener again replaces the map entry and unregisters the earlier handler.
     */
    public void addListener(PlaceEventListener listener){

        // The handler's constructor already subscribes it to location updates, so it gets them
        // before the place monitor registration below.
        final PlaceEventHandler handler = new PlaceEventHandler(listener, locationManager);
        PlaceEventHandler earlier = listeners.put(listener, handler);
        // Removing the replaced handler from both sources stops the same listener from receiving
        // every event twice.
        if (earlier != null) {
            placeMonitor.callbacks.remove(earlier);
            locationManager.remove(earlier);
        }

        placeMonitor.callbacks.register(handler);

    }

    public boolean isEnabled() {
        return core.placeService.placeState.isEnabled();
    }

    /**
     * PlacesSdk.stop calls this before disabling communication and established locations.
     */
    public void reset() {
        core.placeService.reset();
    }

    // Forwards place and location events to the listener on this handler's thread
    public class PlaceEventHandler extends Handler implements PlaceEventCallback, LocationUpdateListener {

        /**
         * Weak, because the handler stays registered with the monitor and the location manager and
         * would otherwise keep the listener from being collected.
         */
        public final WeakReference<PlaceEventListener> listener;

        public PlaceEventHandler(PlaceEventListener listener, LocationManager locationManager) {
            this.listener = new WeakReference<PlaceEventListener>(listener);
            locationManager.addListener(this);
        }

        /**
         * Each callback only posts a message and returns; handleMessage matches the codes: 0 visit
         * end, 1 visit start, 2 beacon sightings, 3 location update, 4 visit end with dwell.
         */
        @Override
        public void onLocationUpdate(final LocationUpdate locationEvent) {
            Message msg = Message.obtain();
            msg.what = 3;
            msg.obj = locationEvent;
            // sendMessage queues on the Looper this handler was built on, so the listener runs on
            // that thread, not on the thread that raised the event.
            sendMessage(msg);
        }

        @Override
        public void onVisitEndWithDwell(final InternalPlaceEvent locationEvent) {
            Message msg = Message.obtain();
            msg.what = 4;
            msg.obj = locationEvent;
            sendMessage(msg);
        }

        @Override
        public void onVisitStart(InternalPlaceEvent locationEvent) {
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = locationEvent;
            sendMessage(msg);
        }

        @Override
        public void onBeaconSightings(BeaconSightingPayload beaconPayload) {
            Message msg = Message.obtain();
            msg.what = 2;
            msg.obj = beaconPayload;
            sendMessage(msg);
        }

        @Override
        public void onVisitEnd(InternalPlaceEvent locationEvent) {
            Message msg = Message.obtain();
            msg.what = 0;
            msg.obj = locationEvent;
            sendMessage(msg);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the listener has been collected, the message is dropped and this handler
            // unregisters itself from the place monitor and the location manager.
            PlaceEventListener localListener = listener.get();
            if (localListener != null) {
                switch (msg.what) {
                    case 0:
                        InternalPlaceEvent placeEvent = (InternalPlaceEvent)msg.obj;
                        PlaceEventListener eventListener = listener.get();
                        if(eventListener != null) {
                            // PlaceMapper builds the public Place, which VisitMapper then pairs
                            // with the event to produce the Visit.
                            Place place = PlaceMapper.toPlace(placeEvent.getInternalPlace());
                            eventListener.onVisitEnd(VisitMapper.fromEvent(place, placeEvent));
                            getLogger();
                            place.getName();
                            placeEvent.getPlaceId();
                        }

                        break;
                    case 1:
                        placeEvent = (InternalPlaceEvent)msg.obj;
                        eventListener = listener.get();
                        if(eventListener != null) {
                            InternalPlace internalPlace = placeEvent.getInternalPlace();
                            Place place = PlaceMapper.toPlace(internalPlace);
                            eventListener.onVisitStart(VisitMapper.fromEvent(place, placeEvent));
                            getLogger();
                            place.getName();
                            internalPlace.getName();
                            placeEvent.getPlaceId();
                        }

                        break;
                    case 2:
                        BeaconSightingPayload payload = (BeaconSightingPayload)msg.obj;
                        eventListener = listener.get();
                        if(eventListener != null) {
                            // The payload's places iterator is consumed here, one Visit per place;
                            // an empty iterator gives an empty list, and the listener is still
                            // called with it.
                            Iterator<InternalPlace> places = payload.places;
                            List<Visit> visits = new ArrayList<Visit>();
                            while (places.hasNext()) {
                                InternalPlace internalPlace = places.next();
                                Place place = PlaceMapper.toPlace(internalPlace);
                                visits.add(VisitMapper.fromPlace(place, internalPlace));
                            }

                            eventListener.onBeaconSightings(payload.sighting, visits);

                            getLogger();
                            payload.sighting.getBeacon().getIdentifier();
                        }
                        break;
                    case 3:
                        LocationUpdate locationEvent = (LocationUpdate)msg.obj;
                        eventListener = listener.get();
                        if(eventListener != null) {

                            // Only latitude, longitude and accuracy are copied, under a fixed
                            // provider name; the other Location fields keep their defaults.
                            Location location = new Location("gimbal");
                            location.setLatitude(locationEvent.latitude);
                            location.setLongitude(locationEvent.longitude);
                            location.setAccuracy(locationEvent.accuracy);
                            eventListener.onLocationUpdate(location);
                        }
                        break;
                    case 4:
                        placeEvent = (InternalPlaceEvent)msg.obj;
                        eventListener = listener.get();
                        if(eventListener != null) {
                            Place place = PlaceMapper.toPlace(placeEvent.getInternalPlace());
                            Visit visit = VisitMapper.fromEvent(place, placeEvent);
                            // Dwell is passed only when the place has a positive entry delay, and
                            // 0 otherwise. For example, a dwell of 125400 ms becomes 125 seconds,
                            // because integer division drops the remainder.
                            eventListener.onVisitEndWithDwell(visit, (placeEvent.getInternalPlace().getEntryDelayInSeconds() > 0)?(int) (visit.getDwellTimeInMillis() / 1000L):0);
                            getLogger();
                            place.getName();
                            placeEvent.getPlaceId();
                        }

                        break;

                    default:
                        getLogger();
                }
            } else {
                placeMonitor.callbacks.remove(this);
                locationManager.remove(this);
            }
        }

    }
}
