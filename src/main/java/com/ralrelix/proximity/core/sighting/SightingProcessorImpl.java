package com.ralrelix.proximity.core.sighting;

import app.places.proximity.core.control.SightingForwarder;
import app.places.bootstrap.storage.GimbalConfig;
import app.places.common.scheduling.Scheduler;
import app.rest.client.RestTransport;
import app.rest.client.RestUrlBuilder;
import gimbal.cache.EventBuffer;
import sdk.base.common.time.TimeSource;
import sighting.processing.Dispatcher;
import sighting.processing.SightingFilter;
import sighting.processing.SightingUpdater;
import sighting.processing.TaskRunner;

/**
 * Collects the sightings to upload: {@link #dispatch} keeps a sighting unless its payload was kept
 * within the last 10 s ({@code filter}), buffers it ({@code buffer}) and has the upload job
 * ({@code uploadJob}) planned; the job posts at least {@code minUploadCount} sightings to the
 * target {@code uploadTarget} for the receiver {@code receiver}, and {@link #clearUploaded} drops
 * them once the server has them.
 */
public class SightingProcessorImpl implements Dispatcher {
    public final SightingFilter filter = new SightingFilter();
    public final EventBuffer<Sighting> buffer;
    public final TaskRunner uploadJob;
    public int minUploadCount = 1;
    public final Receiver receiver;
    public final UploadTarget uploadTarget;
    public SightingForwarder sightingListener;

    public static class UploadTarget {
        public final RestTransport client;
        public final String endpoint;
        public final String credentials;
        public final RestUrlBuilder urls;

        public UploadTarget(RestTransport client, String endpoint, String credentials) {
            this.client = client;
            this.endpoint = endpoint;
            this.credentials = credentials;
            this.urls = null;
        }

        /**
         * The user's sightings on the server, as the device is registered when they are posted.
         */
        public UploadTarget(RestTransport client, RestUrlBuilder urls) {
            this.client = client;
            this.endpoint = null;
            this.credentials = null;
            this.urls = urls;
        }

        public String endpoint() {
            return endpoint != null ? endpoint : urls.buildUserUrl("v4", "sightings");
        }
    }

    public static class Receiver {
        public final String receiverUUID;

        public Receiver(String receiverUUID) {
            this.receiverUUID = receiverUUID;
        }

        public Receiver getDeviceInfo() {
            return this;
        }

        public String getReceiverUUID() {
            return receiverUUID;
        }
    }

    public SightingProcessorImpl(Scheduler scheduler, TimeSource clock, GimbalConfig config, UploadTarget target,
                                 String receiverUuid) {
        this.buffer = new EventBuffer<Sighting>(clock);
        this.uploadJob = new TaskRunner(scheduler, clock, this, config);
        this.uploadTarget = target;
        this.receiver = new Receiver(receiverUuid);
    }

    public synchronized void dispatch(Sighting sighting) {
        if (sightingListener != null) {
            sightingListener.onSighting(sighting);
        }
        new SightingUpdater(this, sighting).run();
    }

    public void clearUploaded() {
        synchronized (buffer) {
            buffer.flushed.clear();
            buffer.oldestFlushedAt = Long.MAX_VALUE / 2;
        }
    }
}
