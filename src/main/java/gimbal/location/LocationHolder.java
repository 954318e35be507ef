/*
 * Wraps an Android Location; toString delegates to it and throws if it is null.
 */
package gimbal.location;

import android.location.Location;

public class LocationHolder {
    public Location location;

    public LocationHolder(Location location) {
    	this.location = location;
    }

	@Override
	public String toString(){
        return location.toString();
    }
}
