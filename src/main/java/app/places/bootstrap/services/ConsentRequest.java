/*
 * Holds together the app context, consent handler, device registration and upload store that a
 * consent request works with. The constructor only stores them, and all four stay fixed as final
 * fields afterwards.
 */
package app.places.bootstrap.services;

import android.content.Context;

import app.places.bootstrap.registration.DeviceRegistration;

/**
 * Asks for the consents through the consent handler, for a registered device.
 */
public class ConsentRequest {
    public final Context context;
    public final ConsentHandler consentHandler;
    public final DeviceRegistration deviceRegistration;
    public final UploadStore uploadStore;

    public ConsentRequest(Context context, ConsentHandler consentHandler, DeviceRegistration deviceRegistration, UploadStore uploadStore) {
        this.context = context;
        this.consentHandler = consentHandler;
        this.deviceRegistration = deviceRegistration;
        this.uploadStore = uploadStore;
    }
}
