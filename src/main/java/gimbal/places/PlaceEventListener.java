/*
 * Base class for receiving location, beacon and visit events; every callback has an empty body, so
 * a subclass overrides only the events it needs.
 */
package gimbal.places;

import android.location.Location;

import com.ralrelix.android.BeaconSighting;
import com.ralrelix.android.Visit;

import java.util.List;

public abstract class PlaceEventListener {

    public void onLocationUpdate(Location location){}

    public void onBeaconSightings(BeaconSighting beaconSighting, List<Visit> visits){}

    public void onVisitStart(Visit visit){}

    public void onVisitEnd(Visit visit){}

    public void onVisitEndWithDwell(Visit visit, int dwellTimeInSeconds){}
}
