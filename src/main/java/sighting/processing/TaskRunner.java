/*
 * Repeating job that uploads buffered sightings once the buffer holds at least minUploadCount of
 * them. Under the processor's lock it drains the buffer, uploads clones with format-4 payloads
 * rebuilt, and hands UploadCallback the drained originals. It then blocks until the SyncCallback
 * is marked done and rethrows any recorded error. The next run time starts from the older of the
 * oldest-added and oldest-flushed buffer times, but no earlier than the last run, plus the
 * configured upload interval.
 */
package sighting.processing;

import app.location.scheduling.BaseJob;
import app.places.common.scheduling.Scheduler;
import sdk.base.common.time.TimeSource;
import app.places.logging.Logger;
import app.places.bootstrap.storage.GimbalConfig;
import gimbal.cache.EventBuffer;
import app.core.proximity.sighting.service.http.SightingsUploader;
import gimbal.sync.SyncCallback;
import com.ralrelix.proximity.core.service.protocol.PostSightingsRequest;
import com.ralrelix.proximity.core.sighting.Sighting;
import com.ralrelix.proximity.core.sighting.SightingProcessorImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class TaskRunner extends BaseJob {

    public static final Logger log = new Logger(TaskRunner.class.getName());

    public Dispatcher target;
    public GimbalConfig config;

    public TaskRunner(Scheduler scheduler, TimeSource time,
                      Dispatcher target, GimbalConfig config) {
        super(scheduler, time, "SightingsUploadJob");
        this.target = target;
        this.config = config;
    }

    @Override
    public void execute(AtomicBoolean aborted) throws Exception {
        SyncCallback callback = new SyncCallback<>();

        // target must be a SightingProcessorImpl, or the cast throws ClassCastException.
        SightingProcessorImpl processor = (SightingProcessorImpl) target;
        // Holding the processor lock keeps the size check and the drain together, so two runs of
        // this job cannot drain the same processor at once.
        synchronized (processor) {
            // Below minUploadCount, the callback completes at once and the wait returns
            // immediately.
            if (processor.buffer.size() >= processor.minUploadCount) {
                // The originals go to UploadCallback; the request gets clones.
                List<Sighting> sightings = processor.buffer.drain();
                PostSightingsRequest request = new PostSightingsRequest();
                // the upload works on copies, the buffered sightings stay unchanged
                ArrayList<Sighting> copies = new ArrayList<>();
                for (Sighting sighting : sightings) {
                    copies.add((Sighting) sighting.clone());
                }
                for (Sighting sighting : copies) {
                    // packet format 4 sends packet version and masked data around the payload
                    if (sighting.getPacketFormat() != null && 4 == sighting.getPacketFormat().byteValue()) {
                        // For example, gen4 version "01", payload "AB" and masked data "CD" give
                        // "01ABCD"; a null part is joined as the text "null".
                        sighting.setPayload(sighting.getGen4PacketVersion() + sighting.getPayload()
                                + sighting.getGen4MaskedData());
                    }
                }
                request.setSightings(copies);
                request.setReceiverUuid(processor.receiver.getDeviceInfo().getReceiverUUID());
                UploadCallback uploadCallback = new UploadCallback(processor, sightings, callback);
                new SightingsUploader(processor.uploadTarget.client).upload(request, uploadCallback,
                        processor.uploadTarget.endpoint(), processor.uploadTarget.credentials);
            } else {
                callback.onSuccess(null);
            }
        }

        // wait until the upload has finished
        synchronized (callback) {
            // The loop re-checks done after each wakeup, so a spurious wakeup cannot end the wait
            // early.
            while (!callback.done) {
                callback.wait();
            }
            Exception error = callback.error;
            if (error != null) {
                // Rethrowing makes this run fail with the upload's error.
                throw error;
            }
        }
    }

    @Override
    public boolean isRepeating() {
        // Marks the job as repeating; nextRunDelay supplies the timing.
        return true;
    }

    @Override
    public long nextRunDelay() {
        SightingProcessorImpl processor = (SightingProcessorImpl) target;
        EventBuffer buffer = processor.buffer;
        // For example, oldest added 1000, oldest flushed 5000 and last run 20000 give since 20000,
        // so the result is 320000 with the 300000 fallback.
        long since = Math.min(buffer.oldestAddedAt, buffer.oldestFlushedAt);
        since = Math.max( since, getLastRunTime() );
        config.ensureLoaded();
        return since + config.valueOr(config.settings.getSightingsUploadIntervalInMillis(), 300000L);
    }

    @Override
    public long timeoutMillis() {
        // Reports a 60-second limit for one run.
        return 60000;
    }

}
