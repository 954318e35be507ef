package gimbal.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class TimedCacheTest {
    @Test
    public void entryExpiresAfterMaxAgeInMilliseconds() throws Exception {
        InMemoryTimedCache<String> cache = new InMemoryTimedCache<>(String.class, 100);
        cache.put("a", "first");
        assertEquals("first", cache.get("a", String.class));
        Thread.sleep(150);
        assertNull(cache.get("a", String.class));
        assertEquals(0, cache.getAll(String.class).size());
    }

    @Test
    public void refreshKeepsTheOriginalTimestamp() throws Exception {
        InMemoryTimedCache<String> cache = new InMemoryTimedCache<>(String.class, 100);
        cache.put("a", "first");
        Thread.sleep(60);
        cache.refresh("a", "second");
        assertEquals("second", cache.get("a", String.class));
        Thread.sleep(60);
        assertNull(cache.get("a", String.class));
    }
}
