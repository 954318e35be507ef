/*
 * Schedules wake-ups for a BluetoothScanner along two paths. A target less than 900000 ahead of
 * now arms an in-process JobTickler timer, whose TicklerTask later calls the listener's onTickle
 * under the shared lock. Separately, a periodic platform job with a fixed ID and a period of at
 * least 900000 is scheduled, unless an earlier pending one already covers the new time.
 * setListener must be called before any tickle fires, because TicklerTask reads the listener field
 * directly.
 */
package app.location.scheduling;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.content.PermissionChecker;

import sdk.base.common.time.TimeSource;
import app.places.logging.LogHolder;
import app.places.logging.Logger;

import com.ralrelix.android.jobs.JobManagerService;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

@RequiresApi(api = Build.VERSION_CODES.N)
public class BootJobScheduler implements JobController, JobTickler.TickleListener {
   public static final Logger logger = new Logger(BootJobScheduler.class.getName());
   public static final LogHolder warningLogger = new LogHolder(BootJobScheduler.class.getName());
   public final TimeSource clock;
   public final Context context;
   public JobTickler jobTickler;
   public JobManagerService jobService;
   public JobParameters jobParams;
   public BluetoothScanner listener;
   public final Object lock;
   /**
    * Expected run time of the last platform job that scheduled successfully; it stays 0 until the
    * first success and is compared in scheduleAt to skip needless rescheduling.
    */
   public long nextRunTime = 0L;

   public BootJobScheduler(Context context, Object lock, TimeSource clock) {
      this.context = context;
      this.lock = lock;
      this.clock = clock;
      // Only a warning is logged; scheduling still proceeds, and buildJobInfo checks the
      // permission again on every call.
      if(!hasBootPermission(context)) {
         warningLogger.warn("RECEIVE_BOOT_COMPLETED permission not granted.  Location functionality may be impacted after next boot.");
      }

   }

   /**
    * The job ID passed to the builder must match the ID used by cancelScheduled and getPendingJob,
    * or those calls would target a different job.
    */
   public static JobInfo buildJobInfo(Context context, long delay) {
      JobInfo.Builder builder = new JobInfo.Builder(95305998, new ComponentName(context, JobManagerService.class));
      builder.setPeriodic(delay);
      boolean rescheduleOnReboot = PermissionChecker.checkSelfPermission(context, "android.permission.RECEIVE_BOOT_COMPLETED") == PermissionChecker.PERMISSION_GRANTED;
      // The job is marked persisted only when the boot permission is granted, because the platform
      // requires that permission for persisted jobs.
      if(rescheduleOnReboot) {
         builder.setPersisted(true);
      }

      return builder.build();
   }

   public static boolean hasBootPermission(Context context) {
      return PermissionChecker.checkSelfPermission(context, "android.permission.RECEIVE_BOOT_COMPLETED") == PermissionChecker.PERMISSION_GRANTED;
   }

   @Override
   public void cancelScheduled() {
      ((JobScheduler)this.context.getSystemService("jobscheduler")).cancel(95305998);
   }

   @Override
   public void stopJob() {
      // stopJob reports the stop with the stored parameters, then clears both fields so that a
      // second call does nothing.
      if(this.jobService != null) {
         this.jobService.onStopJob(this.jobParams);
         this.jobService = null;
         this.jobParams = null;
      }

   }

   @Override
   public void onRecover() {
   }

   @Override
   public void setListener(BluetoothScanner listener) {
      this.listener = listener;
   }

   @Override
   public void scheduleAt(long when, String description) {
      JobScheduler scheduler = (JobScheduler)this.context.getSystemService("jobscheduler");
      long now = this.clock.now();
      // The delay never drops below 900000: a target 60000 ahead gives delay 900000, so the
      // platform job runs 900000 from now.
      long delay = Math.max(900000L, when - now);
      long nextRunTime = now + delay;
      JobInfo pendingJob = scheduler.getPendingJob(95305998);
      // Targets closer than the platform floor are covered by the in-process timer, so the
      // listener still wakes near the requested time.
      if(when < this.clock.now() + 900000L) {
         if(this.jobTickler == null) {
            // The tickler is created lazily and shares this scheduler's lock, so scheduleAt and
            // TicklerTask never change its fields at the same time.
            this.jobTickler = new JobTickler(this.clock, this.lock, "JobTickler", this);
         }

         JobTickler tickler = this.jobTickler;
         synchronized(tickler.lock) {
            long scheduled = tickler.scheduledTime;
            // Reschedule only when nothing is pending or the new time is more than 5 s earlier
            if(scheduled == 0L || scheduled - when > 5000L) {
               // The old task is cancelled so that only one timer task is pending at a time.
               TimerTask oldTask = tickler.task;
               if(oldTask != null) {
                  oldTask.cancel();
                  tickler.task = null;
                  new Date(tickler.scheduledTime);
               }
               tickler.task = new TicklerTask(tickler);
               tickler.scheduledTime = when;
               if(tickler.timer == null) {
                  // A single daemon timer thread is created on first use and reused; being a
                  // daemon, it does not keep the process alive.
                  tickler.timer = new Timer(tickler.name, true);
               }
               long remaining = tickler.scheduledTime - tickler.clock.now();
               // Waits at least 5 ms, so a target already in the past fires almost at once instead
               // of passing a negative delay, which Timer rejects.
               tickler.timer.schedule(tickler.task, Math.max(5L, remaining));
               new Date(tickler.scheduledTime);
            }
         }
      } else {
         new Date(when);
      }

      // Keeps the existing pending job when its recorded run time is still in the future and no
      // later than the newly computed one; the local nextRunTime shadows the field here.
      if(pendingJob != null && this.nextRunTime > now && (this.nextRunTime < now - 900000L || nextRunTime >= this.nextRunTime)) {
         new Date(nextRunTime);
      } else if(scheduler.schedule(buildJobInfo(this.context, delay)) == JobScheduler.RESULT_SUCCESS) {
         new Date(nextRunTime);
         this.nextRunTime = nextRunTime;
      } else {
         new Date(nextRunTime);
      }

   }
}
