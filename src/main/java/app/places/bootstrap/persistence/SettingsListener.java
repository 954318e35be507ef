package app.places.bootstrap.persistence;

/**
 * Told when a setting of the SDK's {@link app.places.bootstrap.storage.PersistenceStore} changes.
 */
public interface SettingsListener {
    void onSettingChanged(String key, Object newValue);
}
