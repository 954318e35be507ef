/*
 * Mutable bean for four registration values: a boxed Long timestamp and strings for the
 * application, its instance and the user. Each field starts null and changes only through its
 * setter. The getters return the stored value as it is, so callers must handle null, and unboxing
 * a null timestamp into a long throws NullPointerException.
 */
package com.ralrelix.internal.protocol;

/**
 * What the server answered to the device's registration.
 */
public class RegistrationProperties {
    /**
     * Boxed rather than long, so a missing timestamp stays null instead of reading as 0.
     */
    private Long registrationTimestamp;
    private String applicationIdentifier;
    private String applicationInstanceIdentifier;
    private String userId;

    public Long getRegistrationTimestamp() {
        return registrationTimestamp;
    }

    public void setRegistrationTimestamp(Long registrationTimestamp) {
        this.registrationTimestamp = registrationTimestamp;
    }

    public String getApplicationIdentifier() {
        return applicationIdentifier;
    }

    public void setApplicationIdentifier(String applicationIdentifier) {
        this.applicationIdentifier = applicationIdentifier;
    }

    public String getApplicationInstanceIdentifier() {
        return applicationInstanceIdentifier;
    }

    public void setApplicationInstanceIdentifier(String applicationInstanceIdentifier) {
        this.applicationInstanceIdentifier = applicationInstanceIdentifier;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
