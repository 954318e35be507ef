/*
 * Pairs the filter list and settings for one scan and gives them value equality, so two requests
 * built from the same inputs compare equal. equals checks the filters and four ScanSettings
 * getters: scan mode, result type, callback type and report delay. hashCode mixes the same fields,
 * so requests that compare equal also hash equal.
 */
package app.proximity.ble.scan;

import android.annotation.TargetApi;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ScanRequest {
    @NonNull
    public final ScanSettings settings;
    @Nullable
    public final List<ScanFilter> filters;

    public ScanRequest(@Nullable List<ScanFilter> list, @NonNull ScanSettings scanSettings) {
        // Copies the list, so later changes to the caller's list do not alter this request.
        this.filters = new ArrayList<>(list);
        this.settings = scanSettings;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ScanRequest.class != obj.getClass()) {
            return false;
        }
        ScanRequest scanRequest = (ScanRequest) obj;
        if (this.filters != null) {
            if (!this.filters.equals(scanRequest.filters)) {
                return false;
            }
        } else if (scanRequest.filters != null) {
            return false;
        }
        // Settings that differ only in other fields, such as match mode or number of matches,
        // still count as equal.
        return this.settings.getScanMode() == scanRequest.settings.getScanMode() && this.settings.getScanResultType() == scanRequest.settings.getScanResultType() && this.settings.getCallbackType() == scanRequest.settings.getCallbackType() && this.settings.getReportDelayMillis() == scanRequest.settings.getReportDelayMillis();
    }

    @Override
    public int hashCode() {
        // Uses the usual 31 multiplier; the long report delay is hashed through Long.hashCode.
        return ((((((((this.filters != null ? this.filters.hashCode() : 0) * 31) + this.settings.getCallbackType()) * 31) + this.settings.getScanMode()) * 31) + this.settings.getScanResultType()) * 31) + Long.valueOf(this.settings.getReportDelayMillis()).hashCode();
    }
}
