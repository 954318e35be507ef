/*
 * Registers a converter on the given Serializer so that a Date is written as its epoch-millisecond
 * number and read back from a JSON number with longValue.
 */
package json.reflect.mapping.core;

import json.reflect.Converter;
import json.reflect.Serializer;
import json.reflect.SerializationException;

import java.util.Date;

/**
 * The SDK's registrations on a {@link Serializer}: dates travel as milliseconds since the epoch.
 */
public class SerializerModule {

    public void setUp(Serializer serializer) {
        serializer.addConverter(new Converter() {
            @Override
            public Object toJson(Object value) {
                return ((Date) value).getTime();
            }

            @Override
            public Object fromJson(Class<?> type, Object json) throws SerializationException {
                // Only Number instances pass, so a numeric string such as "1000" fails with
                // SerializationException.
                if (!(json instanceof Number)) {
                    throw new SerializationException("Not a date: " + json);
                }
                return new Date(((Number) json).longValue());
            }
        }, Date.class);
    }
}
