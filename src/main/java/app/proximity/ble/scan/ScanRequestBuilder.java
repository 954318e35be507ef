/*
 * Builds the ScanRequest for a BLE scan from GimbalConfig, the device model and the scan flags.
 * buildScanRequest picks a scan parameter configuration whose model pattern matches the device.
 * Its match type decides which manufacturer filters are added. The foreground flag then chooses
 * the configured scan mode. The result is a ScanRequest that scanners such as
 * PendingIntentLeScanner pass to startScan.
 */
package app.proximity.ble.scan;

import android.annotation.TargetApi;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.os.Build;

import androidx.annotation.NonNull;

import app.places.logging.Logger;
import app.places.bootstrap.storage.GimbalConfig;
import app.sdk.places.state.ScanFlags;
import com.ralrelix.proximity.core.bluetooth.ScanParameterConfiguration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ScanRequestBuilder implements ScanRequestFactory {
    public static final Logger LOG = new Logger(ScanRequestBuilder.class.getName());
    public final GimbalConfig config;
    public final String deviceModel;
    public final ScanFlags bluetoothState;

    // An all-zero mask only requires the manufacturer id and a payload of at least the given length.
    public static ScanFilter createManufacturerFilter(int manufacturerId, int dataLength) {
        ScanFilter.Builder builder = new ScanFilter.Builder();
        byte[] mask = new byte[dataLength];
        Arrays.fill(mask, (byte) 0);
        builder.setManufacturerData(manufacturerId, mask, mask);
        return builder.build();
    }

    public ScanRequestBuilder(GimbalConfig config, ScanFlags scanFlags, String model) {
        this.config = config;
        this.bluetoothState = scanFlags;
        // A null model falls back to the running device's Build.MODEL.
        this.deviceModel = model != null ? model : Build.MODEL;
    }

    @NonNull
    public ScanRequest buildScanRequest(boolean foreground) {
        // The configuration has to be loaded before it is read.
        config.ensureLoaded();
        ScanParameterConfiguration[] scanParameterConfiguration = config.configuration.getScanParameterConfiguration();
        // With no configured list, a single FULL_LENGTH entry for models matching ^XT1650.* is
        // used, and every other model ends up with the ANY_LENGTH fallback.
        if (scanParameterConfiguration == null) {
            List<ScanParameterConfiguration> arrayList = new ArrayList<>();
            ScanParameterConfiguration.FilterMatchType matchType = ScanParameterConfiguration.FilterMatchType.FULL_LENGTH;
            ScanParameterConfiguration defaultConfiguration = new ScanParameterConfiguration();
            defaultConfiguration.setModelPattern("^XT1650.*");
            defaultConfiguration.setMatchType(matchType);
            arrayList.add(defaultConfiguration);
            scanParameterConfiguration = new ScanParameterConfiguration[arrayList.size()];
            arrayList.toArray(scanParameterConfiguration);
        }
        // Use the first configuration whose model pattern matches this device, else match any length.
        int length = scanParameterConfiguration.length;
        int i = 0;
        ScanParameterConfiguration selected;
        while (true) {
            // Reached only when no entry matches; the fallback pattern .* is not tested again.
            if (i >= length) {
                selected = new ScanParameterConfiguration();
                selected.setMatchType(ScanParameterConfiguration.FilterMatchType.ANY_LENGTH);
                selected.setModelPattern(".*");
                break;
            }
            selected = scanParameterConfiguration[i];
            String modelPattern = selected.getModelPattern();
            if (modelPattern != null) {
                try {
                    // Pattern.matches needs the whole model string to match; a matching entry with
                    // a null match type is skipped.
                    if (Pattern.matches(modelPattern, this.deviceModel) && selected.getMatchType() != null) {
                        break;
                    }
                } catch (PatternSyntaxException e) {
                    // an invalid pattern is skipped
                }
            }
            i++;
        }
        List<ScanFilter> filters = new ArrayList<>();
        ScanFlags scanFlags = this.bluetoothState;
        scanFlags.iBeaconEnabled.get();
        scanFlags.iBeaconRequested.get();
        // The filters for id 76 are added if either flag is set.
        boolean includeApple = scanFlags.iBeaconEnabled.get() || scanFlags.iBeaconRequested.get();
        // A match type with a nonzero ordinal gets zero-length filters, which match on the
        // manufacturer id alone. Ordinal zero gets filters that need 23 or 9 bytes of data.
        if (selected.getMatchType().ordinal() != 0) {
            filters.add(ScanRequestBuilder.createManufacturerFilter(140, 0));
            if (includeApple) {
                filters.add(ScanRequestBuilder.createManufacturerFilter(76, 0));
            }
        } else {
            // Android reports a result that matches any filter in the list, so adding both lengths
            // accepts either payload size.
            filters.add(ScanRequestBuilder.createManufacturerFilter(140, 23));
            filters.add(ScanRequestBuilder.createManufacturerFilter(140, 9));
            if (includeApple) {
                filters.add(ScanRequestBuilder.createManufacturerFilter(76, 23));
            }
        }
        ScanSettings.Builder builder = new ScanSettings.Builder();
        int scanMode;
        if (foreground) {
            GimbalConfig foregroundConfig = this.config;
            foregroundConfig.ensureLoaded();
            // Foreground scans pass SCAN_MODE_BALANCED to intOrDefault as the default, and
            // background scans pass SCAN_MODE_LOW_POWER.
            scanMode = foregroundConfig.intOrDefault(foregroundConfig.configuration.getForegroundScanMode(), ScanSettings.SCAN_MODE_BALANCED);
        } else {
            GimbalConfig backgroundConfig = this.config;
            backgroundConfig.ensureLoaded();
            scanMode = backgroundConfig.intOrDefault(backgroundConfig.configuration.getBackgroundScanMode(), ScanSettings.SCAN_MODE_LOW_POWER);
        }
        String message = "ScanSettings ScanMode " + scanMode;
        builder.setScanMode(scanMode);
        // A delay of zero delivers each result at once, with no batching.
        builder.setReportDelay(0L);
        // These setters exist only from API 23, so older devices keep the platform defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            builder.setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES);
            builder.setNumOfMatches(ScanSettings.MATCH_NUM_MAX_ADVERTISEMENT);
            builder.setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE);
        }
        ScanSettings settings = builder.build();
        return new ScanRequest(filters, settings);
    }
}
