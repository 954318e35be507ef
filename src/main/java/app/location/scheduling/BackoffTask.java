/*
 * Periodic job whose interval grows with the owning BluetoothScanner's backoffLevel and is capped
 * by getMaxDelay, with jitter tied to the base delay.
 */
package app.location.scheduling;

import app.places.common.scheduling.Scheduler;
import sdk.base.common.time.TimeSource;

public abstract class BackoffTask extends BaseJob {

   public long baseDelay;

   public BackoffTask(Scheduler scheduler, TimeSource clock, String name) {
      this(scheduler, clock, name, 90000000L);
   }

   public BackoffTask(Scheduler scheduler, TimeSource clock, String name, long baseDelay) {
      super(scheduler, clock, name);
      this.baseDelay = baseDelay;
   }

   public final long getBackoffDelay() {
      // Each level adds one twelfth of the base: base 90000000 at level 2 gives 90000000 + 7500000
      // * 2 = 105000000, then the getMaxDelay cap applies.
      long delay = this.getBaseDelay() + this.getBaseDelay() / 12L * ((BluetoothScanner)this.owner).backoffLevel;
      return Math.min(delay, this.getMaxDelay());
   }

   @Override
   public long getMaxJitter() {
      return Math.min(this.getMaxDelay(), this.getBaseDelay() / 25L);
   }

   @Override
   public long getNextTime() {
      long lastRun = this.getLastRunTime();
      // The first call seeds the last-run time with the current JobClock time, so the first run
      // falls one backoff delay from now.
      if(lastRun == 0L) {
         lastRun = JobClock.now() + this.getBackoffDelay() - this.getBackoffDelay();
         this.setLastRunTime(lastRun);
      }

      return lastRun + this.getBackoffDelay();
   }

   public long getBaseDelay() {
      return this.baseDelay;
   }
}
