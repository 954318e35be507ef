/*
 * Timer task that, when it fires, calls onTickle on the BootJobScheduler's BluetoothScanner while
 * holding the tickler's lock.
 */
package app.location.scheduling;

import java.util.TimerTask;

public class TicklerTask extends TimerTask {
   public final JobTickler tickler;

   public TicklerTask(JobTickler tickler) {
      this.tickler = tickler;
   }

   @Override
   public void run() {
      synchronized (this.tickler.lock)
      {
         // Only the current task resets the tickler state, so a replaced task that still fires
         // cannot erase a newer schedule.
         if(this == this.tickler.task) {
            this.tickler.task = null;
            this.tickler.scheduledTime = 0L;
         }
         JobTickler.TickleListener tickleListener = this.tickler.listener;
         if(tickleListener != null) {
            ((BootJobScheduler)tickleListener).listener.onTickle();
         }

      }
   }
}
