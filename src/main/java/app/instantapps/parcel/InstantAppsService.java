/*
 * Binder interface that adds no methods beyond IInterface.
 */
package app.instantapps.parcel;

import android.os.IInterface;

public interface InstantAppsService extends IInterface {
}
