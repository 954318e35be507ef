/*
 * Reads the SDK's stored settings from one private preferences file, each by its own key and with
 * a default when absent. These cover the API key, consent, registration, server address, feature
 * flags and push details. It also relays changes to chosen keys to settings listeners, by
 * registering itself with the underlying store for each key added.
 */
package app.places.bootstrap.storage;

import android.content.Context;

import app.places.bootstrap.persistence.SettingsListener;
import com.taldanex.joos.R;
import com.ralrelix.internal.protocol.PushProperties;
import com.ralrelix.internal.protocol.RegistrationProperties;
import gimbal.places.ConsentState;
import gimbal.places.ConsentType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * The SDK's settings, kept in the preferences file "Gimbal_Storage_File".
 */
public class PersistenceStore implements PersistenceImpl.PreferenceListener {
    public static final String FILE = "Gimbal_Storage_File";

    public final Context context;
    public final PersistenceImpl preferences;
    public String encryptedServerBaseUrl;
    public final List<SettingsListener> settingsListeners = new ArrayList<SettingsListener>();
    public final List<String> settingsKeys = new ArrayList<String>();

    public PersistenceStore(Context context) {
        this.context = context;
        // MODE_PRIVATE keeps the file readable only by this app.
        preferences = new PersistenceImpl(context.getSharedPreferences(FILE, Context.MODE_PRIVATE));
    }

    public String getApiKey() {
        return preferences.preferences.getString("Api_Key", null);
    }

    public boolean hasConsent() {
        // A missing or unrecognized stored name reads as CONSENT_UNKNOWN, so only a stored
        // CONSENT_GRANTED returns true.
        return preferences.getEnum(ConsentType.PLACES_CONSENT.name(), ConsentState.class, ConsentState.CONSENT_UNKNOWN)
                == ConsentState.CONSENT_GRANTED;
    }

    public RegistrationProperties getRegistrationProperties() {
        return preferences.getObject("Registration_Properties", RegistrationProperties.class, null);
    }

    /**
     * This install's identity: its registration, or null before it.
     */
    public RegistrationProperties getIdentity() {
        return getRegistrationProperties();
    }

    /**
     * The receiver identifier the sightings are uploaded under, made once per install.
     */
    public synchronized String getReceiverUuid() {
        // Synchronized so that two callers on this object cannot both find no value and store
        // different identifiers. The first generated value is kept for all later calls.
        String uuid = preferences.preferences.getString("Receiver_UUID", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            preferences.putString("Receiver_UUID", uuid);
        }
        return uuid;
    }

    public boolean isRegistered() {
        // Registered means a registration object is stored and readable. An unparsable one comes
        // back as null and counts as not registered.
        return getRegistrationProperties() != null;
    }

    /**
     * The SDK server's address, ending in "/": "Server_Base_Url" when set, else the app's setting.
     */
    public String getServerUrl() {
        // The string resource is used only while the key is absent.
        return preferences.preferences.getString("Server_Base_Url", context.getString(R.string.sdk_server_url));
    }

    /**
     * Both getBaseUrl and getRootUrl return the same address as getServerUrl.
     */
    public String getBaseUrl() {
        return getServerUrl();
    }

    public String getRootUrl() {
        return getServerUrl();
    }

    public boolean isPlacesEnabled() {
        return preferences.preferences.getBoolean("Places_Enabled", false);
    }

    public boolean isCommunicateEnabled() {
        return preferences.preferences.getBoolean("Communicate_Enabled", false);
    }

    public boolean isEstablishedLocationsEnabled() {
        return preferences.preferences.getBoolean("Established_Locations_Enabled", false);
    }

    public PushProperties getPushProperties() {
        return preferences.getObject("Push_Properties", PushProperties.class, null);
    }

    public boolean isPushEnabled() {
        return preferences.preferences.getBoolean("Push_Enabled", false);
    }

    public List<Long> getTimeZoneChangeTimes() {
        Long[] times = preferences.getObject("Time_Zone_Change_Times", Long[].class, new Long[0]);
        // The result is copied into an ArrayList because Arrays.asList is fixed-size. Callers may
        // add to the returned list without touching storage.
        return new ArrayList<Long>(Arrays.asList(times));
    }

    public String getNotificationChannelId() {
        return preferences.preferences.getString("Notification_Channel_ID", null);
    }

    public synchronized void addListener(SettingsListener listener, String key) {
        // Listeners and keys are kept in two parallel lists, paired by index. The same listener
        // may appear under several keys.
        settingsListeners.add(listener);
        settingsKeys.add(key);
        preferences.registerListener(this, new String[]{key});
    }

    @Override
    public void onPreferenceChanged(String key, String value) {
        // Matching listeners are gathered under the lock and called after it is released, so a
        // listener may add further listeners.
        List<SettingsListener> told = new ArrayList<SettingsListener>();
        synchronized (this) {
            for (int i = 0; i < settingsKeys.size(); i++) {
                if (settingsKeys.get(i).equals(key)) {
                    told.add(settingsListeners.get(i));
                }
            }
        }
        for (SettingsListener listener : told) {
            listener.onSettingChanged(key, value);
        }
    }
}
