package app.places.bootstrap.types;

/**
 * A key that carries the type of the value it stands for.
 */
public class TypedKey<T> {
    public final Class<T> type;

    public TypedKey(Class<T> type) {
        this.type = type;
    }
}
