/*
 * Widens the permission list that TelephonyReader declares for readers whose values need more on
 * newer platforms, choosing by the running SDK level.
 */
package app.telephony;

import android.os.Build;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * From Android Q on, these values also need READ_PRIVILEGED_PHONE_STATE.
 */
public abstract class PhoneStatePermissionBase extends TelephonyReader {
	@Override
	public List<String> getPermissions() {
		// On Q and later a fresh two-entry list is built on each call and wrapped read-only; below
		// Q the single permission from TelephonyReader is returned as is.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			List<String> permissions = new ArrayList<>();
			permissions.add("android.permission.READ_PHONE_STATE");
			permissions.add("android.permission.READ_PRIVILEGED_PHONE_STATE");
			return Collections.unmodifiableList(permissions);
		}
		return super.getPermissions();
	}
}
