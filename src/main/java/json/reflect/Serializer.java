/*
 * Pairs a Reflector, which reads JSON text into typed objects, with a JsonConverter, which turns
 * objects into JSON; both are built with the same strict flag. Mappers and converters are
 * registered on both, so reading and writing apply the same rules, and a module configures a
 * serializer by receiving it in setUp. The static toPrettyString chooses array, scalar or object
 * output from the value's runtime type.
 */
package json.reflect;

import app.places.logging.Logger;

import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONObject;

public class Serializer {
    public final static Logger logger = new Logger(Serializer.class.getName());

    public final Reflector reflector;
    public final JsonConverter jsonConverter;

    /**
     * Print Object as string in 'pretty' json that is formatted with new lines.
     *
     * @param object object to convert to string
     * @param prettyIndent indentation to use, none if not positive
     * @return string representation of object
     */
    public static String toPrettyString(Object object, int prettyIndent){
        String result;
        // Null is rendered as the text null without building a serializer.
        if(object == null) return "null";
        try {
            // A new non-strict serializer is built on every call, so mappers or converters added
            // to other instances do not apply here.
            Serializer serializer = new Serializer(false);
            // Arrays and collections become a JSON array, strings, numbers, booleans and enums go
            // through toJsonString, and everything else becomes a JSON object; a List of two
            // strings takes the first branch and a plain String the second.
            if (object.getClass().isArray() || (object instanceof Collection)){
                JSONArray jsonArray = serializer.toJsonArray(object);
                // A positive indent gives multi-line output with that many spaces per level; zero
                // or less gives compact output.
                result = (prettyIndent > 0)?jsonArray.toString(prettyIndent):jsonArray.toString();
            }else if (object instanceof CharSequence || object instanceof Number
                    || object instanceof Boolean || object instanceof Enum) {
                result = serializer.toJsonString(object);
            }else{
                JSONObject jsonObject = serializer.toJsonObject(object);
                result = (prettyIndent > 0)?jsonObject.toString(prettyIndent):jsonObject.toString();
            }

        }catch(Exception e){
            // Any failure yields a marker text with the class name instead of an exception, so
            // callers of this method never need to catch.
            result = "-- toString() Failed --  " + (object.getClass().getName());
        }
        return result;
    }


    /**
     * Construct new serializer that is strict
     *
     */
    public Serializer(){
        // A serializer built with no arguments is strict.
        this(true);
    }

    /**
     * Construct new serializer
     *
     * @param strict whether serializer is strict
     */
    public Serializer(boolean strict){
        reflector = new Reflector(strict);
        jsonConverter = new JsonConverter(strict);
    }


    /**
     * Registration goes to both the reader and the writer, so a type maps the same way in both
     * directions.
     */
    public void addMapper(ClassMapper handler, Class<?> ...interceptedTypes){
        reflector.registerMapper(handler, interceptedTypes);
        jsonConverter.registerMapper(handler, interceptedTypes);
    }

    public void addConverter(Converter handler, Class<?> ...interceptedTypes){
        reflector.registerConverter(handler, interceptedTypes);
        jsonConverter.registerConverter(handler, interceptedTypes);
    }

    public void registerModule(json.reflect.mapping.core.SerializerModule module){
        // The module gets this serializer and can add its own mappers and converters through it.
        module.setUp(this);
    }

    public <X> X readField(Class<X> type, String value) throws SerializationException{
        return reflector.readValue(type, value);
    }

    public <X> X readFieldFromBytes(Class<X> type, byte[] value) throws SerializationException{
        // The bytes are decoded with the platform default charset, while device attributes are
        // encoded as UTF-8 explicitly.
        return reflector.readValue(type, new String(value));
    }

    public JSONArray toJsonArray(Object value)throws JsonConversionException{
        return jsonConverter.toJsonArray(value);
    }

    public JSONObject toJsonObject(Object value) throws JsonConversionException{
        return jsonConverter.toJsonObject(value);
    }

    public String toJsonString(Object value) throws JsonConversionException{
        return jsonConverter.toJsonString(value);
    }

}
