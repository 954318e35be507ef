/*
 * Links the sightings upload to the job's waiting callback. On success the processor clears the
 * uploaded sightings before the delegate is told; on failure the status code and message go
 * straight to the delegate.
 */
package sighting.processing;

import app.core.proximity.Callback;
import com.ralrelix.proximity.core.service.protocol.EmptyResponse;
import com.ralrelix.proximity.core.sighting.SightingProcessorImpl;

import java.util.List;

public class UploadCallback implements Callback {
    public final SightingProcessorImpl processor;
    public final List sightings;
    public final Callback delegate;

    public UploadCallback(SightingProcessorImpl service, List sightings, Callback delegate) {
        this.processor = service;
        this.sightings = sightings;
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(Object response) {
        // response must be an EmptyResponse or null, or the cast throws before anything is
        // cleared.
        EmptyResponse empty = (EmptyResponse) response;

        // Clearing comes before delegate.onSuccess, so the waiting job resumes only after
        // clearUploaded returns.
        processor.clearUploaded();
        delegate.onSuccess(null);
    }

    /**
     * Callback for a failure.
     *
     * @param code response status code
     * @param message response message
     */
    @Override
    public void onFailure(int code, String message) {
        String error = "Sightings upload failure:["+ code +"/"+ message +"]";
        // clearUploaded is not called on failure.
        delegate.onFailure(code, message);
    }
}
