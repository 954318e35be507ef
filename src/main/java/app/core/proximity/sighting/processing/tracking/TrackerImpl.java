package app.core.proximity.sighting.processing.tracking;

import app.core.proximity.sighting.settings.Settings;
import app.core.proximity.sighting.settings.SettingsSource;
import sighting.processing.SightingProcessor;

import java.util.Map;

/**
 * Holds the processor it tracks for, with the settings and the persistent state it was given.
 */
public class TrackerImpl implements Tracker {
    public final SightingProcessor processor;
    public final SettingsSource source;
    public final Settings settings;
    public final Map persistent;

    public TrackerImpl(SightingProcessor processor, SettingsSource source, Settings settings, Map persistent) {
        this.processor = processor;
        this.source = source;
        this.settings = settings;
        this.persistent = persistent;
    }
}
