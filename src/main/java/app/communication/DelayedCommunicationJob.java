/*
 * Runs as a backoff task that delivers communications whose scheduled time has passed. execute
 * removes every due entry from the scheduled store and looks up each one's communication in the
 * sender's store. It keeps those within limits, records their limit use, and hands the whole batch
 * to the sender in one deliver call. getNextTime reports the earliest pending scheduled time.
 */
package app.communication;

import app.places.bootstrap.communication.notification.CommunicationSender;
import app.places.bootstrap.communication.notification.ScheduledCommunicationStore;
import app.location.scheduling.BackoffTask;
import app.places.common.scheduling.Scheduler;
import sdk.base.common.time.TimeSource;
import app.places.logging.Logger;

import com.ralrelix.internal.communication.InternalCommunication;
import com.ralrelix.internal.communication.services.ScheduledCommunication;
import com.ralrelix.internal.location.services.InternalPlaceEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class DelayedCommunicationJob extends BackoffTask
{
    public static final Logger log = new Logger(DelayedCommunicationJob.class.getName());
    public ScheduledCommunicationStore scheduledCommunications;
    public CommunicationSender communicationSender;

    public DelayedCommunicationJob(Scheduler scheduler, TimeSource clock, ScheduledCommunicationStore scheduledCommunicationStore, CommunicationSender sender)
    {
        super(scheduler, clock, "DELAYED_COMMUNICATION_JOB", 5000L);
        this.scheduledCommunications = scheduledCommunicationStore;
        this.communicationSender = sender;
    }

    @Override
    public void execute(AtomicBoolean aborted) throws IOException
    {
        List<ScheduledCommunication> scheduledCommunications = new ArrayList<ScheduledCommunication>();
        Iterator<ScheduledCommunication> iterator = this.scheduledCommunications.iterator();
        while (iterator.hasNext())
        {
            ScheduledCommunication scheduledCommunication = iterator.next();
            // Entries due at or before the current time are collected and removed from the store
            // in the same pass, so a later run never sees them again, whatever happens to them
            // further down.
            if (scheduledCommunication.getScheduledTime() <= clock.currentTime())
            {
                scheduledCommunications.add(scheduledCommunication);
                this.scheduledCommunications.remove(scheduledCommunication.getId());
            }
        }

        if (scheduledCommunications.size() > 0)
        {
            CommunicationSender sender = communicationSender;
            ArrayList<InternalCommunication> communications = new ArrayList<>();
            InternalPlaceEvent placeEvent = null;
            for (ScheduledCommunication scheduledCommunication : scheduledCommunications)
            {
                String communicationId = scheduledCommunication.getCommunicationId();
                // placeEvent is overwritten on each pass, so the batch is delivered with the place
                // event of the last due entry, even if that entry's communication was skipped.
                placeEvent = scheduledCommunication.getPlaceEvent();
                InternalCommunication communication = (InternalCommunication) sender.communicationStore.get(communicationId);
                // Communications missing from the store or over their limits are left out of the
                // batch and are not rescheduled, since their entries were already removed above.
                if (communication != null && sender.isWithinLimits(communication))
                {
                    communications.add(communication);
                    // A failure to record the limit is only logged; the communication stays in the
                    // batch and is still delivered.
                    try
                    {
                        sender.applyLimits(communication);
                    }
                    catch (IOException e)
                    {
                        CommunicationSender.logHolder.delegate.error("Unable to limit communication {}", new Object[] {communication.getIdentifier()});
                    }
                }
            }
            // Called whenever at least one entry was due, even if every communication was filtered
            // out and the list is empty.
            sender.deliver(communications, placeEvent);
        }
    }

    @Override
    public long getMaxJitter()
    {
        return 0L;
    }

    @Override
    public long getNextTime()
    {
        // Starts from Long.MAX_VALUE / 2, which is returned unchanged when nothing is scheduled;
        // with scheduled times 9000 and 4000 the result is 4000.
        long nextTime = Long.MAX_VALUE / 2;

        try
        {
            // keeps the IOException handler valid for the compiler
            if (false)
            {
                throw (IOException) null;
            }
            Iterator<ScheduledCommunication> iterator = this.scheduledCommunications.iterator();
            while (iterator.hasNext())
            {
                nextTime = Math.min(nextTime, iterator.next().getScheduledTime());
            }
        }
        catch (IOException e)
        {
            // ignored
        }

        return nextTime;
    }
}
