package app.util2;

import android.content.Context;

import java.util.Properties;

/**
 * Holds configuration properties.
 */
public class ConfigProperties  {
    
    public Properties properties;
    
    /**
     * Creates the configuration with empty properties.
     */
    public ConfigProperties(Context context) {
        // The context is not used; this configuration always starts with an empty Properties.
        this(createProperties());
    }
    
    /**
     * Creates an empty Properties object.
     * @return the properties
     */
    public static Properties createProperties() {

        final Properties result = new Properties();


        return result;
    }
    
    /**
     * Creates the configuration with the given properties.
     * @param p the properties to use
     */
    public ConfigProperties(Properties p) {
        // Keeps the given object, not a copy, so changes made by the caller show here.
        this.properties = p;
    }
}
