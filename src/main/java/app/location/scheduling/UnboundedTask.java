package app.location.scheduling;

import app.location.core.timing.Scheduler;
import app.location.core.timing.TimeSource;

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
      return 4611686018427387903L;
   }
}
