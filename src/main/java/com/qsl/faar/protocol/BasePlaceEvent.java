package com.qsl.faar.protocol;

/**
 * A place event at a time.
 */
public class BasePlaceEvent {
    private Long time;

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }
}
