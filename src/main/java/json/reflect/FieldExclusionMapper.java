/*
 * A mapper that reports the chosen field names as ignored, but only for one exact class.
 */
package json.reflect;

import java.util.HashSet;
import java.util.Set;

public class FieldExclusionMapper extends ClassMapper {
    public Class<?> targetClass;
    public Set<String> ignoredFields;

    public FieldExclusionMapper(Class<?> targetClass, String...ignoredFields){
        this.targetClass = targetClass;
        this.ignoredFields = new HashSet<String>();
        for(String fieldName:ignoredFields){
            this.ignoredFields.add(fieldName);
        }
    }

    @Override
    public boolean isIgnored(Class<?> klass, String name){
        // equals needs an exact class match, so a subclass of targetClass falls through to the
        // base rule, which returns false.
        if(klass.equals(targetClass)){
            if(ignoredFields.contains(name)){
                return true;
            }
        }
        return super.isIgnored(klass, name);
    }

}
