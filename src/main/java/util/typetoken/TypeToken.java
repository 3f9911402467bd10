/*
 * Captures a generic type at runtime, either from the type argument of an anonymous subclass such
 * as new TypeToken<List<String>>(){} or from a given Type. Each instance stores the canonical
 * type, its raw class and a hash computed once. Equality compares the types through TypeUtils.
 */
package util.typetoken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

import types.TypeUtils;

public class TypeToken<T> {
    public final Class<? super T> rawType;
    public final int hash;
    public final Type type;

    public TypeToken() {
        Type superclass = getClass().getGenericSuperclass();
        // A token created without a subclass that supplies a type argument has a plain Class as
        // its superclass and is rejected.
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        this.type = TypeUtils.canonicalize(((ParameterizedType) superclass).getActualTypeArguments()[0]);
        this.rawType = (Class<? super T>) TypeUtils.getRawType(this.type);
        this.hash = this.type.hashCode();
    }

    public TypeToken(Type type) {
        this.type = TypeUtils.canonicalize((Type) Objects.requireNonNull(type));
        this.rawType = (Class<? super T>) TypeUtils.getRawType(this.type);
        this.hash = this.type.hashCode();
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof TypeToken && TypeUtils.typesEqual(this.type, ((TypeToken) o).type);
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public final String toString() {
        return TypeUtils.typeToString(this.type);
    }
}
