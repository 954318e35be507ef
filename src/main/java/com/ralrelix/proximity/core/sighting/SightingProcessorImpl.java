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
 * within the last 10 s ({@code g}), buffers it ({@code f}) and has the upload job ({@code e})
 * planned; the job posts at least {@code c} sightings to the target {@code b_4} for the receiver
 * {@code i}, and {@link #a} drops them once the server has them.
 */
public class SightingProcessorImpl implements Dispatcher {
    public final SightingFilter g = new SightingFilter();
    public final EventBuffer<Sighting> f;
    public final TaskRunner e;
    public int c = 1;
    public final Receiver i;
    public final UploadTarget b_4;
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
        this.f = new EventBuffer<Sighting>(clock);
        this.e = new TaskRunner(scheduler, clock, this, config);
        this.b_4 = target;
        this.i = new Receiver(receiverUuid);
    }

    public synchronized void dispatch(Sighting sighting) {
        if (sightingListener != null) {
            sightingListener.onSighting(sighting);
        }
        new SightingUpdater(this, sighting).run();
    }

    public void a() {
        synchronized (f) {
            f.flushed.clear();
            f.oldestFlushedAt = 4611686018427387903L;
        }
    }
}
