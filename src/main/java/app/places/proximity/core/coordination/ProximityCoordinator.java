package app.places.proximity.core.coordination;

import app.places.bootstrap.ComponentProvider;
import app.places.bootstrap.settings.PlaceSettings;
import app.places.bootstrap.sightings.VisitListener;
import app.places.common.scheduling.Scheduler;
import app.places.manager.Executor;
import app.places.proximity.core.control.SightingForwarder;
import app.places.proximity.core.place.repository.ProximityPlaceRepository;
import app.places.proximity.core.visit.VisitCloser;
import sdk.base.core.listener.ListenerRegistry;

import com.ralrelix.proximity.core.sighting.SightingProcessorImpl;

/**
 * Holds what the proximity manager's visits and sightings are reported with: the place repository,
 * the job scheduler, the place settings, and the listeners PlaceBootstrap builds on them (the
 * visit closer, the sighting forwarder and the visit listener, kept in {@link #sightingEvents}).
 */
public class ProximityCoordinator {
    public final Executor proximityManager;
    public final SightingProcessorImpl sightingProcessor;
    public final ProximityPlaceRepository placeRepository;
    public final Scheduler scheduler;
    public final PlaceSettings settings;
    public final ListenerRegistry<Object> sightingEvents = new ListenerRegistry<Object>();
    public VisitCloser visitCloser;
    public SightingForwarder sightingForwarder;
    public VisitListener visitListener;

    public ProximityCoordinator(Executor executor, SightingProcessorImpl sightingProcessor, ComponentProvider components) {
        this.proximityManager = executor;
        this.sightingProcessor = sightingProcessor;
        this.placeRepository = executor.placeRepository;
        this.scheduler = components.getScheduler();
        this.settings = components.getPlaceSettings();
    }
}
