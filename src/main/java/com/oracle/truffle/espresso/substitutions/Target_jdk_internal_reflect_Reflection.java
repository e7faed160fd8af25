/*
 * Answers Reflection.areNestMates by comparing nest host names. nestHostName takes a hidden
 * class's recorded host first, then the NestHost attribute, and otherwise the class's own name.
 */
package com.oracle.truffle.espresso.substitutions;

import java.util.List;

import com.oracle.truffle.espresso.impl.Klass;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * {@code Reflection.areNestMates}, with no JVM_* function here: two classes of the same nest host.
 */
public final class Target_jdk_internal_reflect_Reflection {
    private Target_jdk_internal_reflect_Reflection() {
    }

    static List<JavaSubstitution.Factory> factories() {
        return List.of(SimpleSubstitution.factory("Target_jdk_internal_reflect_Reflection", "areNestMates", "(Ljava/lang/Class;Ljava/lang/Class;)Z", false, (ctx, args, node) -> {
            Klass a = ((StaticObject) args[0]).getMirrorKlass();
            Klass b = ((StaticObject) args[1]).getMirrorKlass();
            // A class is always its own nestmate. Two different classes also need the same runtime
            // package and matching host names.
            return a == b || (a.sameRuntimePackage(b) && nestHostName(a).equals(nestHostName(b)));
        }));
    }

    /** The name of a class's nest host as its NestHost attribute (or a hidden nestmate's lookup class) gives it; else its own. */
    static String nestHostName(Klass k) {
        Klass hiddenHost = k.getContext().getMethodHandles().getHiddenNestHost(k);
        if (hiddenHost != null) {
            return hiddenHost.getName();
        }
        if (k instanceof com.oracle.truffle.espresso.impl.ObjectKlass) {
            com.oracle.truffle.espresso.impl.ObjectKlass ok = (com.oracle.truffle.espresso.impl.ObjectKlass) k;
            byte[] host = ok.getAttribute("NestHost");
            if (host != null) {
                // The attribute holds a two-byte big-endian constant-pool index of the host class;
                // bytes 0x00, 0x0C give index 12.
                return ok.getConstantPool().classNameAt(((host[0] & 0xFF) << 8) | (host[1] & 0xFF));
            }
        }
        return k.getName();
    }
}
