/*
 * Wraps a public, unsynchronized map from string keys to long values.
 */
package sighting.processing;

import java.util.HashMap;
import java.util.Map;

public class ListenerRegistry {

    public Map<String, Long> times = new HashMap<String, Long>();


}
