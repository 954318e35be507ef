/*
 * Shared state for the in-process wake-up timer. BootJobScheduler.scheduleAt sets task and
 * scheduledTime, TicklerTask clears them when it fires, and both change them only while holding
 * lock.
 */
package app.location.scheduling;

import sdk.base.common.time.TimeSource;
import app.places.logging.Logger;

import java.util.Timer;
import java.util.TimerTask;

public class JobTickler {
   public static final Logger logger = new Logger(JobTickler.class.getName());
   public final String name;
   public TickleListener listener;
   public Timer timer;
   public TimerTask task;
   /**
    * Zero means no task is pending; TicklerTask resets it to zero when the current task fires.
    */
   public long scheduledTime;
   public TimeSource clock;
   public Object lock;

   public JobTickler(TimeSource clock, Object lock, String name, TickleListener listener) {
      this.clock = clock;
      this.lock = lock;
      this.name = name;
      this.listener = listener;
   }

   public interface TickleListener {
   }
}
