/*
 * Mutable holder for a single registration ID string. It is null until setRegistrationId runs.
 */
package com.ralrelix.internal.protocol;

/**
 * The device's push registration.
 */
public class PushProperties {
    private String registrationId;

    public String getRegistrationId() {
        return registrationId;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }
}
