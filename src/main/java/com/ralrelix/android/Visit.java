package com.ralrelix.android;

/**
 * A visit to a place: arrival, departure and the time spent.
 */
public class Visit {
    private long dwellTimeInMillis;

    public long getDwellTimeInMillis() {
        return dwellTimeInMillis;
    }

    public void setDwellTimeInMillis(long dwellTimeInMillis) {
        this.dwellTimeInMillis = dwellTimeInMillis;
    }
}
