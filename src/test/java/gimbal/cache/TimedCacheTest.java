/*
 * Tests InMemoryTimedCache with a 60 000 ms max age by backdating its timestamps map instead of
 * waiting: an expired entry is missing from both get and getAll, and refresh stores a new key but
 * keeps an existing key's old timestamp.
 */
package gimbal.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class TimedCacheTest {
    @Test
    public void entryExpiresAfterMaxAgeInMilliseconds() {
        InMemoryTimedCache<String> cache = new InMemoryTimedCache<>(String.class, 60_000);
        cache.put("a", "first");
        assertEquals("first", cache.get("a", String.class));
        // 60 001 ms back is 1 ms beyond the limit.
        cache.timestamps.put("a", System.currentTimeMillis() - 60_001);
        assertNull(cache.get("a", String.class));
        assertEquals(0, cache.getAll(String.class).size());
    }

    @Test
    public void refreshKeepsTheOriginalTimestamp() {
        InMemoryTimedCache<String> cache = new InMemoryTimedCache<>(String.class, 60_000);
        // refresh on a key that is not yet present still stores it and makes it readable.
        cache.refresh("b", "new");
        assertEquals("new", cache.get("b", String.class));
        cache.put("a", "first");
        cache.timestamps.put("a", System.currentTimeMillis() - 60_001);
        // The timestamp stays backdated, so the replaced value is already expired.
        cache.refresh("a", "second");
        assertNull(cache.get("a", String.class));
    }
}
