package app.place.filter;

import com.qsl.faar.protocol.BasePlaceEvent;

import java.util.Comparator;

/**
 * Orders place events by time, newest first. A missing time counts as 0.
 */
public class EventTimeComparator implements Comparator  {
        @Override
        public int compare(final Object l, final Object r) {
            BasePlaceEvent lp = (BasePlaceEvent)l;
            BasePlaceEvent rp = (BasePlaceEvent)r;
            
            // A null time counts as 0, so events without a time sort last.
            Long lt = lp.getTime() != null ? lp.getTime() : 0L;
            Long rt = rp.getTime() != null ? rp.getTime() : 0L;
            
            // Comparing right to left gives descending order; e.g. times 5 and 9 sort as 9, 5.
            return rt.compareTo(lt);
        }
    }
