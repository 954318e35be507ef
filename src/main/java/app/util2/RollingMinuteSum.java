package app.util2;

import sdk.base.common.time.TimeSource;

/**
 * Maintains a "rolling window" sum over the most recent minutes, one bucket per minute.
 */
public class RollingMinuteSum { 

    public int lastMinute;
    public double[] buckets;
    public final TimeSource clock;
    

    /**
     * Creates a rolling window with the specified size.
     * @param size the size of the rolling window in minutes
     * @param clock the clock to use
     */
    public RollingMinuteSum(final int size, final TimeSource clock) {
        this.clock = clock;
        lastMinute = 0;
        buckets = new double[size];
    }
    
    /**
     * Moves the buckets forward to the current minute, clearing the buckets
     * of the minutes that have passed.
     */
    public final void advance() {
        // Minutes since the epoch; e.g. now() = 180000 ms gives minute 3.
        int curMinute = (int)(clock.now() / 1000 / 60);
        // Because lastMinute starts at 0, the first call sees a large distance and clears every
        // bucket.
        int moveDistance = curMinute - lastMinute;
        
        
        if (moveDistance < 0) {
            // The clock went backwards: clear everything.
            for (int i = 0; i < buckets.length; i++) {
                buckets[i] = 0;
            }
        }
        else if (moveDistance != 0) {
            // Shift the buckets by the number of minutes passed.
            for (int i = buckets.length - 1; i >= moveDistance; i--) {
                // Index 0 is the current minute; older minutes move to higher indexes and the
                // oldest fall off the end.
                buckets[i] = buckets[i - moveDistance];
            }
            
            // Clear out the buckets to the left of all of the shifted ones.
            for (int i = Math.min(buckets.length - 1, moveDistance - 1); i >= 0; i--) {
                buckets[i] = 0;
            }
        }
        
        lastMinute = curMinute;
    }
    
    
    /**
     * Determines the total sum of all values in the rolling window.
     * @return the sum
     */
    public synchronized double total() {
        // Advancing first drops the minutes that have passed, so stale values are not summed.
        advance();

        double sum = 0;
        
        for (int i = 0; i < buckets.length; i++) {
            sum += buckets[i];
        }
        
        return sum;
    }
}
