/*
 * Turns beacon sightings into visits, with one open visit per beacon name. process smooths a
 * sighting's RSSI and finds the beacon's place, then either opens a visit or refreshes the open
 * visit's last-seen time. closeVisits, called with the current time in milliseconds, ends the
 * visits that have gone quiet. Both methods share the visits map under the processor's lock, and
 * both call the visit handler only after leaving it.
 */
package app.places.bootstrap.sightings;

import app.places.bootstrap.visits.VisitEvents;
import app.places.proximity.core.place.repository.ProximityPlaceRepository;
import sighting.processing.RssiSmoother;

import com.ralrelix.internal.places.InternalPlace;
import com.ralrelix.protocol.ProtocolPlace;
import com.ralrelix.proximity.core.sighting.Sighting;
import com.ralrelix.proximity.impl.TransmitterInternal;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Works out visits from sightings: a sighting of a place's beacon, its RSSI smoothed, starts a visit
 * by the arrival policy and keeps it going by the departure policy; {@link #closeVisits} ends the
 * visits whose beacon is gone.
 */
public class PlaceSightingProcessor {
    public final RssiSmoother rssiSmoother;
    public final ProximityPlaceRepository placeRepository;
    public final ArrivalPolicy arrivalPolicy;
    public final DeparturePolicy departurePolicy;
    public final PlaceVisitHandler visitHandler;
    /**
     * Keyed by beacon name. Insertion order means closeVisits reports departures in the order the
     * visits began.
     */
    public final Map<String, OpenVisit> visits = new LinkedHashMap<String, OpenVisit>();

    /**
     * One open visit. place is the object handed over at arrival and later stamped with its exit
     * time. protocolPlace supplies the beacon settings for the departure check. lastSeen is
     * written only under the processor's lock.
     */
    public static class OpenVisit {
        public final InternalPlace place;
        public final ProtocolPlace protocolPlace;
        public long lastSeen;

        public OpenVisit(InternalPlace place, ProtocolPlace protocolPlace, long lastSeen) {
            this.place = place;
            this.protocolPlace = protocolPlace;
            this.lastSeen = lastSeen;
        }
    }

    public PlaceSightingProcessor(RssiSmoother rssiSmoother, ProximityPlaceRepository placeRepository, ArrivalPolicy arrivalPolicy, DeparturePolicy departurePolicy, PlaceVisitHandler visitHandler) {
        this.rssiSmoother = rssiSmoother;
        this.placeRepository = placeRepository;
        this.arrivalPolicy = arrivalPolicy;
        this.departurePolicy = departurePolicy;
        this.visitHandler = visitHandler;
    }

    public void process(Sighting sighting, TransmitterInternal transmitter) {
        String beacon = transmitter.getName();
        Integer rssi = rssiSmoother.smooth(sighting.getRssi(), beacon);
        ProtocolPlace place = placeRepository.placeFor(beacon);
        // A sighting whose smoothed RSSI is null, or whose beacon maps to no place, changes
        // nothing.
        if (rssi == null || place == null) {
            return;
        }
        long time = sighting.getDate().getTime();
        InternalPlace arrived = null;
        synchronized (this) {
            OpenVisit visit = visits.get(beacon);
            if (visit != null) {
                // Only a sighting at or above the departure RSSI refreshes lastSeen. Weaker ones
                // are ignored, so a visit can end while its beacon is still heard faintly.
                if (departurePolicy.keepsVisit(place.getBeaconSettings(), rssi)) {
                    visit.lastSeen = time;
                }
            } else if (arrivalPolicy.arrives(place.getBeaconSettings(), rssi)) {
                arrived = VisitEvents.copyProtocolPlaceInto(place, new InternalPlace());
                arrived.setEntryTimeMillis(time);
                visits.put(beacon, new OpenVisit(arrived, place, time));
            }
        }
        // The handler is called after the synchronized block, so listener code never runs while
        // the visits map is locked.
        if (arrived != null) {
            visitHandler.onArrival(arrived);
        }
    }

    /**
     * Ends the visits whose beacon has not been seen for their departure interval; the visit's
     * exit time is the last sighting.
     */
    public void closeVisits(long now) {
        List<InternalPlace> departed = new ArrayList<InternalPlace>();
        synchronized (this) {
            Iterator<OpenVisit> it = visits.values().iterator();
            while (it.hasNext()) {
                OpenVisit visit = it.next();
                // Times are milliseconds. With no interval set, a visit last seen at 10000 departs
                // once now reaches 70000, and its exit time is then 10000, not now.
                if (departurePolicy.departed(visit.protocolPlace.getBeaconSettings(), visit.lastSeen, now)) {
                    visit.place.setExitTimeMillis(visit.lastSeen);
                    departed.add(visit.place);
                    it.remove();
                }
            }
        }
        for (InternalPlace place : departed) {
            visitHandler.onDeparture(place);
        }
    }

    /**
     * The places being visited whose beacon this is.
     */
    public synchronized List<InternalPlace> placesOf(String beacon) {
        List<InternalPlace> places = new ArrayList<InternalPlace>();
        OpenVisit visit = visits.get(beacon);
        if (visit != null) {
            places.add(visit.place);
        }
        return places;
    }
}
