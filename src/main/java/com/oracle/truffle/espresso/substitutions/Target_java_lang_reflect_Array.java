/*
 * Substitutes the guest's java.lang.reflect.Array natives with host code. factories() registers
 * one SimpleSubstitution per method, and each lambda unpacks the raw argument array and calls
 * newArray, get or set. get and set both start with checkedKind, which validates the array and the
 * index and reports the component kind as a type char. They then convert values through widen, so
 * the same widening rules apply in both directions. Guest boolean arrays are backed by host byte
 * arrays here, so get and set translate between Boolean and byte at the host array.
 */
package com.oracle.truffle.espresso.substitutions;

import java.util.ArrayList;
import java.util.List;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.espresso.impl.ArrayKlass;
import com.oracle.truffle.espresso.impl.Klass;
import com.oracle.truffle.espresso.meta.Meta;
import com.oracle.truffle.espresso.nodes.BytecodeNode;
import com.oracle.truffle.espresso.runtime.EspressoContext;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * {@code Array.newArray}, {@code multiNewArray}, {@code set} and the typed {@code get<Type>} and
 * {@code set<Type>}: VM natives with no JVM_* wrapper here.
 */
public final class Target_java_lang_reflect_Array {
    private static final String HOLDER = "Target_java_lang_reflect_Array";
    /**
     * The JVM's limit on array dimensions; newArray counts the component's own dimensions toward
     * it.
     */
    private static final int MAX_DIMENSIONS = 255;

    private Target_java_lang_reflect_Array() {
    }

    static List<JavaSubstitution.Factory> factories() {
        List<JavaSubstitution.Factory> list = new ArrayList<>(List.of(
                        SimpleSubstitution.factory(HOLDER, "newArray", "(Ljava/lang/Class;I)Ljava/lang/Object;", false,
                                        (ctx, args, node) -> newArray(ctx, (StaticObject) args[0], new int[]{(Integer) args[1]})),
                        SimpleSubstitution.factory(HOLDER, "multiNewArray", "(Ljava/lang/Class;[I)Ljava/lang/Object;", false, (ctx, args, node) -> {
                            StaticObject dimensions = (StaticObject) args[1];
                            if (StaticObject.isNull(dimensions)) {
                                throw ctx.getMeta().throwNullPointerException();
                            }
                            // The lengths are cloned so that newArray validates and allocates from
                            // a private copy, which guest code cannot change between the checks
                            // and the allocation.
                            return newArray(ctx, (StaticObject) args[0], dimensions.<int[]> unwrap().clone());
                        }),
                        SimpleSubstitution.factory(HOLDER, "set", "(Ljava/lang/Object;ILjava/lang/Object;)V", false,
                                        (ctx, args, node) -> set(ctx, (StaticObject) args[0], (Integer) args[1], args[2]))));
        String[] names = {"Boolean", "Byte", "Char", "Short", "Int", "Long", "Float", "Double"};
        for (int i = 0; i < names.length; i++) {
            // names and type chars line up by index: i = 4 gives "getInt" with
            // "(Ljava/lang/Object;I)I" and "setInt" with "(Ljava/lang/Object;II)V". t is a fresh
            // local on each pass, so every lambda keeps its own kind.
            char t = "ZBCSIJFD".charAt(i);
            list.add(SimpleSubstitution.factory(HOLDER, "get" + names[i], "(Ljava/lang/Object;I)" + t, false, (ctx, args, node) -> get(ctx, (StaticObject) args[0], (Integer) args[1], t)));
            // The set<Type> lambdas hand the host box in args[2] straight to set, which tells it
            // apart from a guest object by its class.
            list.add(SimpleSubstitution.factory(HOLDER, "set" + names[i], "(Ljava/lang/Object;I" + t + ")V", false, (ctx, args, node) -> set(ctx, (StaticObject) args[0], (Integer) args[1], args[2])));
        }
        return list;
    }

    /** The component kind's type char of an array, checking the array and index as the JDK's natives do. */
    private static char checkedKind(Meta meta, StaticObject array, int index) {
        // The checks run in this order, so a null array is a NullPointerException even when the
        // index is also bad, and a non-array is rejected before any bound check.
        if (StaticObject.isNull(array)) {
            throw meta.throwNullPointerException();
        }
        if (!array.isArray()) {
            throw meta.throwExceptionWithMessage(meta.java_lang_IllegalArgumentException, "Argument is not an array");
        }
        if (index < 0 || index >= array.length()) {
            throw meta.throwException(meta.java_lang_ArrayIndexOutOfBoundsException);
        }
        Klass component = array.getKlass().getComponentType();
        // All reference components, nested arrays included, report 'L'; primitives report their
        // JVM type char, such as 'I' for int.
        return component.isPrimitive() ? component.getJavaKind().getTypeChar() : 'L';
    }

    /** A host primitive box widened to the kind {@code to}, as a widening primitive conversion. */
    private static Object widen(Meta meta, Object v, char to) {
        char from = v instanceof Boolean ? 'Z' : v instanceof Character ? 'C' : v instanceof Byte ? 'B' : v instanceof Short ? 'S' : v instanceof Integer ? 'I' : v instanceof Long ? 'J' : v instanceof Float ? 'F' : v instanceof Double ? 'D' : '?';
        String order = "BSIJFD";
        // A conversion passes when the kinds match, when a char goes to int, long, float or
        // double, or when both kinds are in BSIJFD and the source comes first. Byte to long passes
        // (index 0 before 3), while int to short fails (2 after 1). Boolean is outside the order,
        // so it converts only to itself.
        if (from == '?' || from != to && (from == 'C' ? "IJFD".indexOf(to) < 0 : order.indexOf(from) < 0 || order.indexOf(from) >= order.indexOf(to))) {
            throw meta.throwExceptionWithMessage(meta.java_lang_IllegalArgumentException, "argument type mismatch");
        }
        Number n = from == 'C' ? (int) (Character) v : from == 'Z' ? 0 : (Number) v;
        switch (to) {
            case 'B': return n.byteValue();
            case 'S': return n.shortValue();
            case 'I': return n.intValue();
            case 'J': return n.longValue();
            case 'F': return n.floatValue();
            case 'D': return n.doubleValue();
            // Targets 'Z' and 'C' land here and return the box unchanged; the check above only
            // lets them through when the box already has that kind.
            default: return v;
        }
    }

    @TruffleBoundary
    private static Object get(EspressoContext ctx, StaticObject array, int index, char to) {
        Meta meta = ctx.getMeta();
        char kind = checkedKind(meta, array, index);
        // get<Type> reads only primitive arrays, so reading an Object[] this way fails even when
        // its element is a box.
        if (kind == 'L') {
            throw meta.throwExceptionWithMessage(meta.java_lang_IllegalArgumentException, "Argument is not an array of primitive type");
        }
        Object v = java.lang.reflect.Array.get(array.unwrap(), index);
        // A boolean array's host element is a Byte, turned into a Boolean so that widen sees kind
        // 'Z'. An int element 7 read through getLong comes back as 7L; read through getShort it
        // fails.
        return widen(meta, kind == 'Z' ? (Object) ((Byte) v != 0) : v, to);
    }

    /** Array.set and set<Type>: {@code value} is a guest object (set) or a host primitive box. */
    @TruffleBoundary
    private static Object set(EspressoContext ctx, StaticObject array, int index, Object value) {
        Meta meta = ctx.getMeta();
        char kind = checkedKind(meta, array, index);
        if (kind == 'L') {
            // A host box from set<Type> gives v == null here, which is an "argument type
            // mismatch". A guest null is stored as is; a non-null value that is not assignable to
            // the component is an "array element type mismatch".
            StaticObject v = value instanceof StaticObject ? (StaticObject) value : null;
            if (v == null || StaticObject.notNull(v) && !array.getKlass().getComponentType().isAssignableFrom(v.getKlass())) {
                throw meta.throwExceptionWithMessage(meta.java_lang_IllegalArgumentException, v == null ? "argument type mismatch" : "array element type mismatch");
            }
            array.<StaticObject[]> unwrap()[index] = v;
            return StaticObject.NULL;
        }
        // Storing a guest null into a primitive array is an IllegalArgumentException with no
        // message.
        if (value instanceof StaticObject && StaticObject.isNull((StaticObject) value)) {
            throw meta.throwException(meta.java_lang_IllegalArgumentException);
        }
        Object v = value instanceof StaticObject ? meta.unboxGuest((StaticObject) value) : value;
        if (v == null) {
            throw meta.throwExceptionWithMessage(meta.java_lang_IllegalArgumentException, "argument type mismatch");
        }
        v = widen(meta, v, kind);
        // The value already has the array's kind, so an Integer 3 stored into a long[] goes in as
        // 3L. Booleans are stored as byte 1 or 0 to match the byte-backed host array.
        java.lang.reflect.Array.set(array.unwrap(), index, kind == 'Z' ? (Object) (byte) ((Boolean) v ? 1 : 0) : v);
        return StaticObject.NULL;
    }

    @TruffleBoundary
    private static StaticObject newArray(EspressoContext ctx, StaticObject componentType, int[] lengths) {
        Meta meta = ctx.getMeta();
        if (StaticObject.isNull(componentType)) {
            throw meta.throwNullPointerException();
        }
        Klass component = componentType.getMirrorKlass();
        // Example: a component of int[][] (dimension 2) with lengths {3, 4} gives 4 dimensions.
        int dimensions = lengths.length + (component.isArray() ? ((ArrayKlass) component).getDimension() : 0);
        // A void component, an empty lengths array from multiNewArray, or too many dimensions is
        // rejected before any length is read.
        if (component == meta._void || lengths.length == 0 || dimensions > MAX_DIMENSIONS) {
            throw meta.throwException(meta.java_lang_IllegalArgumentException);
        }
        // Every length is checked before anything is allocated, so lengths {2, -1} throws with
        // message "-1" and allocates nothing.
        for (int length : lengths) {
            if (length < 0) {
                throw meta.throwExceptionWithMessage(meta.java_lang_NegativeArraySizeException, String.valueOf(length));
            }
        }
        return BytecodeNode.allocateMultiArray(component.array(lengths.length), lengths, 0);
    }
}
