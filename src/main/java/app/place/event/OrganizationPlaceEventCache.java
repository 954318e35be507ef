package app.place.event;

import android.content.Context;

import sdk.base.core.cache.InvalidKeyException;
import sdk.base.core.cache.ObjectCache;

import com.qsl.faar.protocol.OrganizationPlaceEvent;

/**
 * {@link ObjectCache} subclass that is keyed by Organization ID plus Place ID.
 */
public class OrganizationPlaceEventCache extends ObjectCache<OrganizationPlaceEvent> {

    /** Constructor.
     * @param context the context
     */
    public OrganizationPlaceEventCache(final Context context) {
        super(context, "com.qsl.faar.cache.OrganizationPlaceEvent", OrganizationPlaceEvent.class);
        // Size limits are set right after super, so they hold for this cache from the start: at
        // most 200, trimmed toward 100.
        getConfig().setMaxSize(200);
        getConfig().setTargetSize(100);
    }
    
    @Override
    public String cacheKey(final Object o) {
        OrganizationPlaceEvent e = (OrganizationPlaceEvent)o;
        
        // Place ID, type and time must all be present, otherwise InvalidKeyException is thrown.
        if ((e.getPlaceId() != null) && (e.getType() != null) && (e.getTime() != null)) {
            // The key is the organization ID and the place ID with a colon between; e.g.
            // organization "7" and place "42" give "7:42".
            return String.format("%s:%s", e.getOrganizationId().toString(), e.getPlaceId().toString());
        }
        else {
            throw new InvalidKeyException();
        }
    }
}
