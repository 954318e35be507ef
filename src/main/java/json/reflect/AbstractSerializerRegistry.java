package json.reflect;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractSerializerRegistry {
    /**
     * One mapper and one converter per type. A later registration for the same type replaces the
     * earlier one.
     */
    public final Map<Class<?>, ClassMapper> mappers;
    public final Map<Class<?>, Converter> converters;
    public final boolean strict;

    public AbstractSerializerRegistry(boolean strict){
        mappers = new HashMap<Class<?>, ClassMapper>();
        converters = new HashMap<Class<?>, Converter>();
        this.strict = strict;
    }

    // Collects the declared methods of the class and its superclasses below Object
    public List<Method> getAllMethods(Class<?> klass){
        List<Method> allMethods = new ArrayList<Method>();

        // Primitive types fail this check and yield an empty list.
        if(Object.class.isAssignableFrom(klass)){

            Class<?> nextSuper = klass;

            // Stops before Object, so its methods are left out (an interface has no superclass, so
            // it stops after the interface itself). Methods of every visibility are
            // collected per declaring class, so an overridden method appears once for each class
            // that declares it.
            while(nextSuper != null && nextSuper != Object.class){
                Method[] methods = nextSuper.getDeclaredMethods();
                for (Method mthd:methods){
                    allMethods.add(mthd);
                }
                nextSuper = nextSuper.getSuperclass();
            }

        }
        return allMethods;
    }

    /**
     * Register a class mapper that will be used when attempting
     * to resolve a field name into an specified class and against
     * conversions into json objects
     *
     * @param handler object that will be used to resolve class mappings
     * @param interceptedTypes the types to which the handler should be applied
     */
    public void registerMapper(ClassMapper handler, Class<?> ...interceptedTypes){
        // Mappers need explicit types, unlike converters, which fall back to Void.class.
        if(interceptedTypes.length == 0) throw new IllegalArgumentException("Must define class(es) to apply the handler to");
        for(Class<?> type:interceptedTypes){
            mappers.put(type, handler);
        }
    }

    /**
     * Register a converter against a set of classes
     *
     * @param handler the converter
     * @param interceptedTypes the types to which the handler should be applied; if none are given it is registered under Void.class
     */
    public void registerConverter(Converter handler, Class<?> ...interceptedTypes){
        if(interceptedTypes.length==0){
            // A second registration without types replaces the converter stored under Void.class.
            converters.put(Void.class, handler);
        }else{
            for(Class<?> type:interceptedTypes){
                converters.put(type, handler);
            }
        }
    }
}
