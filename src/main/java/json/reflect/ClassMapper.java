package json.reflect;

/**
 * Strategy for handling loose class mapping during reflection
 *
 */
public class ClassMapper {
    /**
     * Types given to the constructor. The base methods below never read them.
     */
    public final Class<?>[] classes;

    public ClassMapper(Class<?>... classes){
        this.classes = classes;
    }

    /**
     * Return true if fields of the specified class should be ignored
     *
     * @param contextClass the context class
     * @param fieldName the context field
     * @return true if the field should be ignored
     */
    public boolean isIgnored(Class<?> contextClass, String fieldName) {
        // The base mapper ignores no field. Subclasses narrow this.
        return false;
    }

    /**
     * Return an alternative field type. If none is specified
     * the default field type will be used
     *
     * @param deflt the default field type to use
     * @param fieldName the field name
     * @param fieldValue the field value
     * @return the resolved field type
     */
    public Class<?> resolveType(Class<?> deflt, String fieldName, Object fieldValue) {
        // Keeping the default makes the base mapper change nothing.
        return deflt;
    }
}
