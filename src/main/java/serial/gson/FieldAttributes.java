/*
 * Wraps one reflected Field and exposes read-only views of it (declaring class, name, generic and
 * raw type, modifiers and annotations) by delegating each call straight to that Field.
 */
package serial.gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;

public final class FieldAttributes {

    public final Field field;

    public FieldAttributes(Field field) {
        // Rejects null here, so no accessor needs its own check.
        this.field = Objects.requireNonNull(field);
    }

    public Class<?> getDeclaringClass() {
        return field.getDeclaringClass();
    }

    public String getName() {
        return field.getName();
    }

    /**
     * Keeps type arguments such as List<String>, where getDeclaredType gives only List.
     */
    public Type getGenericType() {
        return field.getGenericType();
    }

    public Class<?> getDeclaredType() {
        return field.getType();
    }

    /**
     * Tests for any bit of a java.lang.reflect.Modifier mask, e.g. Modifier.STATIC |
     * Modifier.TRANSIENT is true if the field is either static or transient.
     */
    public boolean hasModifier(int modifier) {
        return (field.getModifiers() & modifier) != 0;
    }

    public <T extends Annotation> T getAnnotation(Class<T> annotation) {
        return field.getAnnotation(annotation);
    }

    public Collection<Annotation> getAnnotations() {
        return Arrays.asList(field.getAnnotations());
    }

    @Override
    public String toString() {
        return field.toString();
    }
}
