/*
 * Checks that an anonymous TypeToken subclass captures its type argument. It also checks that
 * tokens built from equal generic types are equal and share a hash code, whether the type was
 * captured or passed in as a reflected Type, and that a raw subclass or a null type is refused.
 */
package util.typetoken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.lang.reflect.ParameterizedType;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class TypeTokenTest {

    // a field whose generic type the JDK builds, to compare with the captured one
    public static Map<String, List<Integer>> declared;

    @Test
    public void capturesTheGenericTypeOfItsSubclass() throws Exception {
        TypeToken<Map<String, List<Integer>>> token = new TypeToken<Map<String, List<Integer>>>() {};
        assertSame(Map.class, token.rawType);
        ParameterizedType type = (ParameterizedType) token.type;
        assertEquals(String.class, type.getActualTypeArguments()[0]);
        assertEquals("java.util.Map<java.lang.String, java.util.List<java.lang.Integer>>", token.toString());

        TypeToken<?> same = new TypeToken<Map<String, List<Integer>>>() {};
        // The Type constructor takes a reflected type directly. Its Object type argument plays no
        // part in the equality checked below.
        TypeToken<?> fromField = new TypeToken<Object>(TypeTokenTest.class.getField("declared").getGenericType());
        assertEquals(token, same);
        assertEquals(token, fromField);
        assertEquals(token.hashCode(), fromField.hashCode());
        assertNotEquals(token, new TypeToken<Map<String, List<Long>>>() {});
        // A wildcard argument makes a type different from the plain String argument.
        assertNotEquals(new TypeToken<List<String>>() {}, new TypeToken<List<? extends String>>() {});
    }

    @SuppressWarnings("rawtypes")
    @Test
    public void subclassWithoutTypeArgumentIsRejected() {
        try {
            // A raw anonymous subclass gives the constructor no type argument to read.
            new TypeToken() {};
            fail();
        } catch (RuntimeException e) {
            assertEquals("Missing type parameter.", e.getMessage());
        }
        try {
            new TypeToken<Object>(null);
            fail();
        } catch (NullPointerException expected) {
        }
    }
}
