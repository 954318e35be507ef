package com.ralrelix.internal.service;

import app.places.logging.Logger;

/**
 * The log of the SDK service's start and stop.
 */
public class GimbalServiceStartStopReceiver {
    public static final Logger log = new Logger(GimbalServiceStartStopReceiver.class.getName());
}
