package json.reflect;

/**
 * Custom conversion for the types it is registered against, in place of reflection.
 */
public interface Converter {
    /**
     * Returns the JSON value (JSONObject, JSONArray, String, Number or Boolean) for the object.
     */
    Object toJson(Object value) throws JsonConversionException;

    /**
     * Returns the object of the given type that the JSON value stands for.
     */
    Object fromJson(Class<?> type, Object json) throws SerializationException;
}
