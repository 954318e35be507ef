/*
 * Turns Java objects into org.json values by recursion in toJsonValue. A converter registered for
 * the exact class wins; otherwise strings, numbers and booleans pass through, characters and enums
 * become strings, arrays and collections become JSONArrays, maps become JSONObjects keyed by
 * String.valueOf, and other objects become JSONObjects of their getter results. The three other
 * public methods start from toJsonValue and only quote or type-check the result.
 */
package json.reflect;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Map;

/**
 * Object to JSON: beans through their getters (getX / isX), named by the property. Null values are
 * left out. Strict: a getter that fails fails the conversion; otherwise the property is skipped.
 */
public class JsonConverter extends AbstractSerializerRegistry {

    public JsonConverter(boolean strict) {
        super(strict);
    }

    public String toJsonString(Object value) throws JsonConversionException {
        Object json = toJsonValue(value);
        // Null becomes the bare word null, and a string is quoted and escaped, e.g. abc becomes
        // "abc", so every result is valid JSON text.
        if (json == JSONObject.NULL) {
            return "null";
        }
        if (json instanceof String) {
            return JSONObject.quote((String) json);
        }
        return json.toString();
    }

    public JSONObject toJsonObject(Object value) throws JsonConversionException {
        Object json = toJsonValue(value);
        if (!(json instanceof JSONObject)) {
            throw new JsonConversionException("Not an object: " + value.getClass().getName());
        }
        return (JSONObject) json;
    }

    public JSONArray toJsonArray(Object value) throws JsonConversionException {
        Object json = toJsonValue(value);
        if (!(json instanceof JSONArray)) {
            throw new JsonConversionException("Not an array: " + value.getClass().getName());
        }
        return (JSONArray) json;
    }

    public Object toJsonValue(Object value) throws JsonConversionException {
        if (value == null) {
            return JSONObject.NULL;
        }
        Class<?> type = value.getClass();
        // The lookup key is the value's exact runtime class, and a converter found here takes
        // precedence over the built-in handling of strings, enums, collections and maps.
        Converter converter = converters.get(type);
        if (converter != null) {
            return converter.toJson(value);
        }
        if (value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Character) {
            return value.toString();
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        if (type.isArray()) {
            JSONArray array = new JSONArray();
            for (int i = 0, n = Array.getLength(value); i < n; i++) {
                array.put(toJsonValue(Array.get(value, i)));
            }
            return array;
        }
        if (value instanceof Collection) {
            JSONArray array = new JSONArray();
            for (Object item : (Collection<?>) value) {
                array.put(toJsonValue(item));
            }
            return array;
        }
        try {
            JSONObject object = new JSONObject();
            if (value instanceof Map) {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    object.put(String.valueOf(entry.getKey()), toJsonValue(entry.getValue()));
                }
                return object;
            }
            ClassMapper mapper = mappers.get(type);
            // When two methods map to one property, as getActive and isActive do, the has check
            // keeps whichever one getAllMethods yields first.
            for (Method method : getAllMethods(type)) {
                String name = propertyOf(method);
                if (name == null || object.has(name) || (mapper != null && mapper.isIgnored(type, name))) {
                    continue;
                }
                Object property;
                try {
                    method.setAccessible(true);
                    property = method.invoke(value);
                } catch (Exception e) {
                    if (strict) {
                        throw new JsonConversionException("Unable to read " + name + " of " + type.getName(), e);
                    }
                    continue;
                }
                // Null getter results are left out, whereas null elements of arrays, collections
                // and maps are written as JSONObject.NULL.
                if (property != null) {
                    object.put(name, toJsonValue(property));
                }
            }
            return object;
        } catch (JSONException e) {
            // A JSONException here comes from put, for example for a NaN or infinite double, and
            // is reported against the outer type.
            throw new JsonConversionException("Unable to convert " + type.getName(), e);
        }
    }

    // The property a public getter reads, or null when the method is no getter
    public static String propertyOf(Method method) {
        // Only public, non-static, parameterless, non-void methods qualify. The rest of the name
        // is kept with just its first letter lowercased: getName gives name, getURL gives uRL, and
        // isActive gives active only for a boolean or Boolean return. A plain get or is gives
        // null.
        int modifiers = method.getModifiers();
        if (!Modifier.isPublic(modifiers) || Modifier.isStatic(modifiers) || method.getParameterTypes().length != 0
                || method.getReturnType() == void.class) {
            return null;
        }
        String name = method.getName();
        if (name.startsWith("get") && name.length() > 3) {
            return Character.toLowerCase(name.charAt(3)) + name.substring(4);
        }
        if (name.startsWith("is") && name.length() > 2
                && (method.getReturnType() == boolean.class || method.getReturnType() == Boolean.class)) {
            return Character.toLowerCase(name.charAt(2)) + name.substring(3);
        }
        return null;
    }
}
