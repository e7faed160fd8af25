/*
 * Loads guest classes, JDK classes and array classes through the VM's own loader, and checks the
 * resulting super types, fields, methods and array identity. Missing and malformed class names
 * give null from load and the bindings, and ClassNotFoundException from Class.forName. Malformed
 * class bytes passed to defineKlass must raise a guest ClassFormatError.
 */
package com.oracle.truffle.espresso.test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.graalvm.polyglot.PolyglotException;
import org.graalvm.polyglot.Value;
import org.junit.Test;

import com.oracle.truffle.espresso.classfile.ClassWriter;
import com.oracle.truffle.espresso.impl.ArrayKlass;
import com.oracle.truffle.espresso.impl.Field;
import com.oracle.truffle.espresso.impl.Klass;
import com.oracle.truffle.espresso.impl.Method;
import com.oracle.truffle.espresso.impl.ObjectKlass;
import com.oracle.truffle.espresso.runtime.EspressoException;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * The context starts, and the VM loads classes from the class path and from the JDK.
 */
public class ClassLoadingTest extends GuestTest {

    /**
     * Turns klasses into their internal slash-separated names for array comparison.
     */
    private static String[] names(Klass[] klasses) {
        return Arrays.stream(klasses).map(Klass::getName).toArray(String[]::new);
    }

    @Test
    public void loadsClassPathClassAndItsArray() {
        ObjectKlass square = (ObjectKlass) load("guest.loading.Square");
        assertEquals("java/lang/Object", square.getSuperKlass().getName());
        assertArrayEquals(new String[]{"guest/loading/Shape", "java/lang/Comparable"}, names(square.getSuperInterfaces()));
        // Fields and methods are compared in declared order, so reordering them in the guest
        // source changes the expected arrays.
        assertArrayEquals(new String[]{"created", "side"}, Arrays.stream(square.getDeclaredFields()).map(Field::getName).toArray());
        assertTrue(square.lookupDeclaredField("created", "I").isStatic());
        assertArrayEquals(new String[]{"<init>", "area", "compareTo", "compareTo"}, Arrays.stream(square.getDeclaredMethods()).map(Method::getName).toArray());
        ArrayKlass array = square.array();
        assertEquals("[Lguest/loading/Square;", array.getName());
        // Reaching the array class by its dotted name must give the same object as square.array(),
        // not a second copy.
        assertSame(array, load("[Lguest.loading.Square;"));
        assertSame(square, array.getComponentType());
    }

    @Test
    public void loadsJdkClassAndItsArray() {
        ObjectKlass list = (ObjectKlass) load("java.util.ArrayList");
        assertEquals("java/util/AbstractList", list.getSuperKlass().getName());
        assertArrayEquals(new String[]{"java/util/List", "java/util/RandomAccess", "java/lang/Cloneable", "java/io/Serializable"}, names(list.getSuperInterfaces()));
        assertTrue(list.lookupDeclaredField("elementData", "[Ljava/lang/Object;") != null);
        assertTrue(list.lookupDeclaredMethod("add", "(Ljava/lang/Object;)Z") != null);
        Klass twoDims = load("[[Ljava.util.ArrayList;");
        // Two array levels give dimension 2, and the elemental type strips every level back to
        // ArrayList.
        assertEquals(2, ((ArrayKlass) twoDims).getDimension());
        assertSame(list, twoDims.getElementalType());
    }

    @Test
    public void missingClassIsNotFound() {
        assertNull(load("no.such.Clazz"));
        assertNull(load("[Lno.such.Clazz;"));
    }

    @Test
    public void malformedArrayNameIsNotFound() {
        Value bindings = context().getBindings("java");
        // Each string breaks the descriptor rules in its own way: a bad type letter, a missing
        // component, void, extra characters, an empty class name, or no closing semicolon.
        for (String name : new String[]{"[X", "[", "[V", "[II", "[L;", "[Ljava.lang.String"}) {
            assertNull(name, bindings.getMember(name));
            try {
                bindings.getMember("java.lang.Class").invokeMember("forName", name);
                fail(name);
            } catch (PolyglotException e) {
                // The guest exception's class and message are checked together; the message must
                // be exactly the requested name.
                assertEquals("java.lang.ClassNotFoundException " + name, e.getGuestObject().getMetaObject().getMetaQualifiedName() + " " + e.getMessage());
            }
        }
        // A well-formed primitive array name still resolves after the refusals.
        assertEquals("int[]", bindings.getMember("[I").getMetaSimpleName());
    }

    @Test
    public void malformedClassFileIsRefused() throws Exception {
        byte[] valid = Files.readAllBytes(Path.of(GUEST_CLASSES, "guest/loading/Shape.class"));
        // Cutting the bytes in half ends the class file in the middle of its structures.
        byte[] truncated = Arrays.copyOf(valid, valid.length / 2);
        byte[] badMagic = valid.clone();
        // Zeroing the first byte breaks the magic number at the start of the file.
        badMagic[0] = 0;
        ClassWriter writer = new ClassWriter(Klass.ACC_PUBLIC, "guest/loading/Handlers", "java/lang/Object", List.of());
        writer.addMethod(Klass.ACC_PUBLIC | Klass.ACC_STATIC, "run", "()V", new ClassWriter.Code(0, 0).op(0xb1)); // return
        byte[] missingHandler = writer.toBytes();
        missingHandler[missingHandler.length - 5] = 1; // one exception handler, but no bytes hold it
        for (byte[] bytes : new byte[][]{truncated, badMagic, missingHandler}) {
            try {
                // Every malformed input must fail as a guest exception of type ClassFormatError.
                vm().getRegistries().defineKlass(null, bytes, StaticObject.NULL, false);
                fail("a malformed class file was accepted");
            } catch (EspressoException e) {
                assertEquals("java.lang.ClassFormatError", e.getGuestException().getKlass().getExternalName());
            }
        }
    }
}
