/*
 * Registers substitutions for five Class methods. isInstance and isAssignableFrom run as nodes
 * that share the ClassTypeCheck null guard and a TypeCheckNode subtype test; the rest are plain
 * lambdas. forName resolves names through the context's registries in the given loader and
 * initializes the class only when asked.
 */
package com.oracle.truffle.espresso.substitutions;

import java.util.List;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.espresso.impl.Klass;
import com.oracle.truffle.espresso.meta.Meta;
import com.oracle.truffle.espresso.runtime.EspressoContext;
import com.oracle.truffle.espresso.nodes.EspressoNode;
import com.oracle.truffle.espresso.nodes.helper.TypeCheckNode;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * The type tests of {@code java.lang.Class}: {@code isInstance} and {@code isAssignableFrom}, on
 * the klasses behind the Class mirrors; and the natives of Class that are the VM's own logic
 * (superclass, forName, assertion status).
 */
public final class Target_java_lang_Class {
    private static final String HOLDER = "Target_java_lang_Class";

    private Target_java_lang_Class() {
    }

    static List<JavaSubstitution.Factory> factories() {
        return List.of(
                        NodeSubstitution.factory(HOLDER, "isInstance", "(Ljava/lang/Object;)Z", true, Target_java_lang_ClassFactory.IsInstanceNodeGen::create,
                                        (node, args) -> node.execute((StaticObject) args[0], (StaticObject) args[1])),
                        NodeSubstitution.factory(HOLDER, "isAssignableFrom", "(Ljava/lang/Class;)Z", true, Target_java_lang_ClassFactory.IsAssignableFromNodeGen::create,
                                        (node, args) -> node.execute((StaticObject) args[0], (StaticObject) args[1])),
                        SimpleSubstitution.factory(HOLDER, "getSuperclass", "()Ljava/lang/Class;", true, (ctx, args, node) -> {
                            Klass k = ((StaticObject) args[0]).getMirrorKlass();
                            // Interfaces and classes without a super klass give null, as
                            // Class.getSuperclass specifies; otherwise the result is the super
                            // klass's mirror.
                            return k.isInterface() || k.getSuperKlass() == null ? StaticObject.NULL : k.getSuperKlass().mirror();
                        }),
                        SimpleSubstitution.factory(HOLDER, "desiredAssertionStatus0", "(Ljava/lang/Class;)Z", false, (ctx, args, node) -> false),
                        SimpleSubstitution.factory(HOLDER, "forName0", "(Ljava/lang/String;ZLjava/lang/ClassLoader;Ljava/lang/Class;)Ljava/lang/Class;", false,
                                        (ctx, args, node) -> forName(ctx, (StaticObject) args[0], (Boolean) args[1], (StaticObject) args[2])));
    }

    /** Class.forName: the class of a binary name as a loader sees it, initialized if asked. */
    @TruffleBoundary
    private static StaticObject forName(EspressoContext ctx, StaticObject guestName, boolean initialize, StaticObject loader) {
        Meta meta = ctx.getMeta();
        if (StaticObject.isNull(guestName)) {
            throw meta.throwNullPointerException();
        }
        String name = meta.toHostString(guestName);
        // Names with a slash are rejected because forName takes binary names with dots:
        // "java.util.Map$Entry" is looked up as "java/util/Map$Entry", while "java/util/Map"
        // throws.
        Klass k = name.indexOf('/') >= 0 ? null : ctx.getRegistries().loadKlass(name.replace('.', '/'), loader);
        // Primitive names such as "int" are also reported as not found, as Class.forName does.
        if (k == null || k.isPrimitive()) {
            throw meta.throwExceptionWithMessage(meta.java_lang_ClassNotFoundException, name);
        }
        if (initialize) {
            // Initialization runs only after the lookup succeeds.
            k.safeInitialize();
        }
        return k.mirror();
    }

    /** Base of the two tests: the guest null check. */
    abstract static class ClassTypeCheck extends EspressoNode {
        static boolean isNull(StaticObject object) {
            return StaticObject.isNull(object);
        }
    }

    /** {@code klass.isInstance(obj)}: false for null, else whether obj's class is a subtype. */
    abstract static class IsInstance extends ClassTypeCheck {
        public abstract boolean execute(StaticObject klass, StaticObject obj);

        /**
         * A null obj is not an instance of anything.
         */
        boolean nullCase(@SuppressWarnings("unused") StaticObject klass, @SuppressWarnings("unused") StaticObject obj) {
            return false;
        }

        boolean doInstanceOf(StaticObject klass, StaticObject obj, TypeCheckNode typeCheckNode) {
            // Tests the Class's klass as the supertype against obj's runtime klass.
            return typeCheckNode.executeTypeCheck(klass.getMirrorKlass(), obj.getKlass());
        }
    }

    /** {@code klass.isAssignableFrom(other)}: NullPointerException for null, else a subtype test. */
    abstract static class IsAssignableFrom extends ClassTypeCheck {
        public abstract boolean execute(StaticObject klass, StaticObject other);

        /**
         * A null other is rejected, as isAssignableFrom requires.
         */
        boolean nullCase(@SuppressWarnings("unused") StaticObject klass, @SuppressWarnings("unused") StaticObject other) {
            Meta meta = getMeta();
            throw meta.throwNullPointerException();
        }

        boolean doInstanceOf(StaticObject klass, StaticObject other, TypeCheckNode typeCheckNode) {
            // Both sides are mirrors, so the test compares the klasses they stand for:
            // String.class.isAssignableFrom(Object.class) is false, the reverse true.
            return typeCheckNode.executeTypeCheck(klass.getMirrorKlass(), other.getMirrorKlass());
        }
    }
}
