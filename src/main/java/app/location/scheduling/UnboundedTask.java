/*
 * Base class for jobs that never fall due by time alone and get no random jitter.
 */
package app.location.scheduling;

import app.places.common.scheduling.Scheduler;
import sdk.base.common.time.TimeSource;

public abstract class UnboundedTask extends BaseJob {
   public UnboundedTask(Scheduler scheduler, TimeSource clock, String name) {
      super(scheduler, clock, name);
   }

   @Override
   public long getMaxJitter() {
      return 0L;
   }

   // Long.MAX_VALUE / 2: effectively never due
   @Override
   public long getNextTime() {
      return Long.MAX_VALUE / 2;
   }
}
