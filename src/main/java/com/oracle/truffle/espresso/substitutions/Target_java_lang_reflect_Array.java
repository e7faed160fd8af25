package com.oracle.truffle.espresso.substitutions;

import java.util.List;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.espresso.impl.ArrayKlass;
import com.oracle.truffle.espresso.impl.Klass;
import com.oracle.truffle.espresso.meta.Meta;
import com.oracle.truffle.espresso.nodes.BytecodeNode;
import com.oracle.truffle.espresso.runtime.EspressoContext;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * {@code Array.newArray} and {@code multiNewArray}, VM natives with no JVM_* wrapper here.
 */
public final class Target_java_lang_reflect_Array {
    private static final String HOLDER = "Target_java_lang_reflect_Array";
    private static final int MAX_DIMENSIONS = 255;

    private Target_java_lang_reflect_Array() {
    }

    static List<JavaSubstitution.Factory> factories() {
        return List.of(
                        SimpleSubstitution.factory(HOLDER, "newArray", "(Ljava/lang/Class;I)Ljava/lang/Object;", false,
                                        (ctx, args, node) -> newArray(ctx, (StaticObject) args[0], new int[]{(Integer) args[1]})),
                        SimpleSubstitution.factory(HOLDER, "multiNewArray", "(Ljava/lang/Class;[I)Ljava/lang/Object;", false, (ctx, args, node) -> {
                            StaticObject dimensions = (StaticObject) args[1];
                            if (StaticObject.isNull(dimensions)) {
                                throw ctx.getMeta().throwNullPointerException();
                            }
                            return newArray(ctx, (StaticObject) args[0], dimensions.<int[]> unwrap().clone());
                        }));
    }

    @TruffleBoundary
    private static StaticObject newArray(EspressoContext ctx, StaticObject componentType, int[] lengths) {
        Meta meta = ctx.getMeta();
        if (StaticObject.isNull(componentType)) {
            throw meta.throwNullPointerException();
        }
        Klass component = componentType.getMirrorKlass();
        int dimensions = lengths.length + (component.isArray() ? ((ArrayKlass) component).getDimension() : 0);
        if (component == meta._void || lengths.length == 0 || dimensions > MAX_DIMENSIONS) {
            throw meta.throwException(meta.java_lang_IllegalArgumentException);
        }
        for (int length : lengths) {
            if (length < 0) {
                throw meta.throwExceptionWithMessage(meta.java_lang_NegativeArraySizeException, String.valueOf(length));
            }
        }
        return BytecodeNode.allocateMultiArray(component.array(lengths.length), lengths, 0);
    }
}
