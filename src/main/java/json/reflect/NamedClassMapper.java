/*
 * A mapper that picks a field's type by field name alone, ignoring the value, and falls back to
 * the default when no name matches.
 */
package json.reflect;

import java.util.HashMap;
import java.util.Map;

public class NamedClassMapper extends ClassMapper {
    public Map<String,Class<?>> mappings;

    public NamedClassMapper(){
        mappings = new HashMap<String,Class<?>>();
    }

    @Override
    public Class<?> resolveType(Class<?> default_, String fieldName, Object fieldValue) {
        Class<?> resolvedType = mappings.get(fieldName);
        return resolvedType!=null?resolvedType:default_;
    }

    /**
     * Returns this so calls can be chained; registering the same name again replaces the earlier
     * class.
     */
    public NamedClassMapper register(String fieldName, Class<?> klass){
        mappings.put(fieldName, klass);
        return this;
    }


}
