/*
 * Turns JSON text or parsed org.json values into Java objects by reflection. readValue parses the
 * text and hands the value to fromJson. fromJson picks a case by the target class, in this order:
 * registered converters, Object, text, booleans, chars, numbers, enums, arrays, collections, maps.
 * Any other class goes to bean, which builds the object and calls fromJson again for each
 * property. Element types come from typeArgument and rawType, while converters, mappers and strict
 * come from the superclass. JSON, cast and argument failures are wrapped in
 * SerializationException.
 */
package json.reflect;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * JSON to object: beans are made with their no-argument constructor and filled through their
 * setters (setX), lists and maps take their element type from the setter's generic type. Strict:
 * a property with no setter fails the read; otherwise it is skipped.
 */
public class Reflector extends AbstractSerializerRegistry {

    public Reflector(boolean strict) {
        super(strict);
    }

    public <X> X readValue(Class<X> type, String value) throws SerializationException {
        try {
            // nextValue reads a single JSON value, and the class is also passed as its own generic
            // type. A top-level List or Map therefore has no element type, and its elements go
            // through plain: readValue(List.class, "[1,{}]") gives an ArrayList of the number and
            // an empty LinkedHashMap.
            return (X) fromJson(type, type, new JSONTokener(value).nextValue());
        } catch (JSONException e) {
            throw new SerializationException("Invalid JSON for " + type.getName(), e);
        }
    }

    public Object fromJson(Class<?> type, Type generic, Object json) throws SerializationException {
        // Java null and JSONObject.NULL both give null before any converter is looked up.
        // Converters never see null, and a primitive target receives null, which bean then skips.
        if (json == null || json == JSONObject.NULL) {
            return null;
        }
        Converter converter = converters.get(type);
        // A registered converter wins over every built-in case below, String and numbers included.
        if (converter != null) {
            return converter.fromJson(type, json);
        }
        try {
            if (type == Object.class) {
                return plain(json);
            }
            if (type == String.class || type == CharSequence.class) {
                // Any JSON value is accepted as its text: the number 3 gives "3", and an object
                // gives its JSON text.
                return json.toString();
            }
            if (type == Boolean.class || type == boolean.class) {
                // Text goes through Boolean.valueOf, so "TRUE" gives true while "1" or "yes" gives
                // false.
                return json instanceof Boolean ? json : Boolean.valueOf(json.toString());
            }
            if (type == Character.class || type == char.class) {
                // An empty string makes charAt(0) throw StringIndexOutOfBoundsException, which the
                // catch below does not list, so it leaves unwrapped.
                return json.toString().charAt(0);
            }
            // boolean and char were taken above, so the primitives reaching this line are numeric.
            // Other Number classes go to number too.
            if (Number.class.isAssignableFrom(type) || type.isPrimitive()) {
                return number(type, json);
            }
            if (type.isEnum()) {
                // The match is on the exact constant name, case-sensitive. An unknown name throws
                // IllegalArgumentException, which is wrapped below.
                return Enum.valueOf((Class<? extends Enum>) type, json.toString());
            }
            if (type.isArray()) {
                JSONArray array = (JSONArray) json;
                // A null element in a primitive array makes Array.set throw
                // IllegalArgumentException, so int[] from [1,null] fails the read.
                Object result = Array.newInstance(type.getComponentType(), array.length());
                for (int i = 0; i < array.length(); i++) {
                    Array.set(result, i, fromJson(type.getComponentType(), type.getComponentType(), array.get(i)));
                }
                return result;
            }
            if (Collection.class.isAssignableFrom(type)) {
                JSONArray array = (JSONArray) json;
                // The first type argument gives the element type. A raw collection, or one whose
                // argument is a type variable or wildcard, gets Object and reads its elements
                // through plain.
                Type element = typeArgument(generic, 0);
                // The result is only ever a HashSet or an ArrayList, whatever concrete class was
                // asked for, so the setter's parameter must accept one of these.
                Collection<Object> result = Set.class.isAssignableFrom(type) ? new HashSet<Object>() : new ArrayList<Object>();
                for (int i = 0; i < array.length(); i++) {
                    result.add(fromJson(rawType(element), element, array.get(i)));
                }
                return result;
            }
            if (Map.class.isAssignableFrom(type)) {
                JSONObject object = (JSONObject) json;
                // Values take the second type argument. Keys stay strings whatever the declared
                // key type, and they are put in the order keys() yields them.
                Type element = typeArgument(generic, 1);
                Map<String, Object> result = new LinkedHashMap<String, Object>();
                for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    result.put(key, fromJson(rawType(element), element, object.get(key)));
                }
                return result;
            }
            // A JSON value that is not an object, such as a string for a bean class, fails this
            // cast and is reported as "Unable to read".
            return bean(type, (JSONObject) json);
        } catch (JSONException | ClassCastException | IllegalArgumentException e) {
            throw new SerializationException("Unable to read " + type.getName() + " from " + json, e);
        }
    }

    public Object bean(Class<?> type, JSONObject json) throws SerializationException, JSONException {
        Object result;
        try {
            // Only a no-argument constructor works, though it may be non-public. Interfaces,
            // abstract classes and classes without one fail here with "Unable to create".
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            result = constructor.newInstance();
        } catch (Exception e) {
            throw new SerializationException("Unable to create " + type.getName(), e);
        }
        Map<String, Method> setters = new LinkedHashMap<String, Method>();
        for (Method method : getAllMethods(type)) {
            String name = method.getName();
            // The return type is not checked, so setters that return a value qualify too.
            if (name.startsWith("set") && name.length() > 3 && method.getParameterTypes().length == 1
                    && !Modifier.isStatic(method.getModifiers())) {
                // The property is the name after "set" with its first letter lowered: setFirstName
                // gives firstName, and setURL gives uRL.
                String property = Character.toLowerCase(name.charAt(3)) + name.substring(4);
                // For overloads such as setAge(int) and setAge(String), whichever getAllMethods
                // lists first is used.
                if (!setters.containsKey(property)) {
                    setters.put(property, method);
                }
            }
        }
        ClassMapper mapper = mappers.get(type);
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Method setter = setters.get(key);
            // The ignore check runs before the setter check, so an ignored key without a setter
            // passes even in strict mode.
            if (mapper != null && mapper.isIgnored(type, key)) {
                continue;
            }
            if (setter == null) {
                if (strict) {
                    throw new SerializationException("No property " + key + " in " + type.getName());
                }
                continue;
            }
            Object value = json.get(key);
            Class<?> fieldType = setter.getParameterTypes()[0];
            Type fieldGeneric = setter.getGenericParameterTypes()[0];
            if (mapper != null) {
                // When the mapper picks another class from the value, the generic information is
                // dropped too, so a resolved List gets Object elements.
                Class<?> resolved = mapper.resolveType(fieldType, key, value);
                if (resolved != fieldType) {
                    fieldType = resolved;
                    fieldGeneric = resolved;
                }
            }
            Object fieldValue = fromJson(fieldType, fieldGeneric, value);
            // Skipping null for a primitive keeps the value the constructor left; invoking with
            // null would throw.
            if (fieldValue == null && fieldType.isPrimitive()) {
                continue;
            }
            try {
                // Lets non-public setters be called. A value of the wrong class, such as an
                // ArrayList for a LinkedList parameter, fails the invoke and is wrapped.
                setter.setAccessible(true);
                setter.invoke(result, fieldValue);
            } catch (Exception e) {
                throw new SerializationException("Unable to set " + key + " of " + type.getName(), e);
            }
        }
        return result;
    }

    public static Object number(Class<?> type, Object json) {
        // Text is parsed as a double: "12" gives 12.0, and "abc" throws NumberFormatException, an
        // IllegalArgumentException, which fromJson wraps.
        Number n = json instanceof Number ? (Number) json : Double.valueOf(json.toString());
        // The conversions narrow as Java does: 3.9 gives int 3, and 300 gives byte 44.
        if (type == Integer.class || type == int.class) return n.intValue();
        if (type == Long.class || type == long.class) return n.longValue();
        if (type == Double.class || type == double.class) return n.doubleValue();
        if (type == Float.class || type == float.class) return n.floatValue();
        if (type == Short.class || type == short.class) return n.shortValue();
        if (type == Byte.class || type == byte.class) return n.byteValue();
        // Other Number classes such as BigDecimal get the value unchanged, so it only fits if it
        // already has that class.
        return n;
    }

    // JSON values as plain Java values: objects become maps, arrays lists
    public static Object plain(Object json) throws JSONException {
        if (json instanceof JSONObject) {
            Map<String, Object> map = new LinkedHashMap<String, Object>();
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object value = ((JSONObject) json).get(key);
                // NULL entries become Java null instead of recursing. Scalars come back from the
                // last line as org.json produced them.
                map.put(key, value == JSONObject.NULL ? null : plain(value));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<Object>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                Object value = ((JSONArray) json).get(i);
                list.add(value == JSONObject.NULL ? null : plain(value));
            }
            return list;
        }
        return json;
    }

    /**
     * For Map<String, List<Integer>>, index 1 gives List<Integer>. A raw type or a missing index
     * gives Object.
     */
    public static Type typeArgument(Type generic, int index) {
        if (generic instanceof ParameterizedType) {
            Type[] arguments = ((ParameterizedType) generic).getActualTypeArguments();
            if (arguments.length > index) {
                return arguments[index];
            }
        }
        return Object.class;
    }

    /**
     * List<Integer> gives List. Type variables, wildcards and generic arrays give Object, which
     * sends such elements to plain.
     */
    public static Class<?> rawType(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        return Object.class;
    }
}
