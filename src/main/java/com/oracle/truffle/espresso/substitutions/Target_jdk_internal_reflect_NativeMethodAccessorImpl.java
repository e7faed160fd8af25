/*
 * Runs reflective method and constructor calls for the guest; factories() maps invoke0 and
 * newInstance0 onto invoke and newInstance. Both look up the VM Method behind the guest reflection
 * object. They then build a host argument array with convertArguments: the receiver first, then
 * each argument either type-checked or unboxed and widened to its parameter type. The call goes
 * through call, which turns any guest exception from the callee into an InvocationTargetException.
 * invoke also picks the override to run and boxes a primitive result.
 */
package com.oracle.truffle.espresso.substitutions;

import java.util.List;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.espresso.impl.Klass;
import com.oracle.truffle.espresso.impl.Method;
import com.oracle.truffle.espresso.impl.ObjectKlass;
import com.oracle.truffle.espresso.meta.JavaKind;
import com.oracle.truffle.espresso.meta.Meta;
import com.oracle.truffle.espresso.runtime.EspressoContext;
import com.oracle.truffle.espresso.runtime.EspressoException;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * Reflective calls: {@code Method.invoke} and {@code Constructor.newInstance} end in the natives
 * {@code NativeMethodAccessorImpl.invoke0} and {@code NativeConstructorAccessorImpl.newInstance0},
 * which have no JVM_* wrapper here.
 */
public final class Target_jdk_internal_reflect_NativeMethodAccessorImpl {
    private Target_jdk_internal_reflect_NativeMethodAccessorImpl() {
    }

    static List<JavaSubstitution.Factory> factories() {
        return List.of(
                        SimpleSubstitution.factory("Target_jdk_internal_reflect_NativeMethodAccessorImpl", "invoke0",
                                        "(Ljava/lang/reflect/Method;Ljava/lang/Object;[Ljava/lang/Object;)Ljava/lang/Object;", false,
                                        (ctx, args, node) -> invoke(ctx, (StaticObject) args[0], (StaticObject) args[1], (StaticObject) args[2])),
                        SimpleSubstitution.factory("Target_jdk_internal_reflect_NativeConstructorAccessorImpl", "newInstance0",
                                        "(Ljava/lang/reflect/Constructor;[Ljava/lang/Object;)Ljava/lang/Object;", false,
                                        (ctx, args, node) -> newInstance(ctx, (StaticObject) args[0], (StaticObject) args[1])));
    }

    @TruffleBoundary
    private static Object invoke(EspressoContext ctx, StaticObject guestMethod, StaticObject receiver, StaticObject guestArgs) {
        Meta meta = ctx.getMeta();
        Method method = ctx.getVM().getReflectedMethod(guestMethod);
        ObjectKlass holder = method.getDeclaringKlass();
        Method target = method;
        // A static method's class is initialized before the call, and any receiver that was passed
        // is ignored.
        if (method.isStatic()) {
            holder.safeInitialize();
        } else {
            if (StaticObject.isNull(receiver)) {
                throw meta.throwNullPointerException();
            }
            if (!holder.isAssignableFrom(receiver.getKlass())) {
                throw meta.throwExceptionWithMessage(meta.java_lang_IllegalArgumentException, "object is not an instance of declaring class");
            }
            // A private method runs exactly as resolved. Any other method is dispatched on the
            // receiver's class, through interface selection when the declaring class is an
            // interface, so an overriding subclass method runs.
            if (!method.isPrivate()) {
                target = holder.isInterface() ? receiver.getKlass().selectInterface(method).getMethod() : receiver.getKlass().selectVirtual(method).getMethod();
            }
        }
        // The arguments are converted against the resolved method's parameter types, and the
        // receiver takes slot 0 only for an instance method.
        Object[] callArgs = convertArguments(ctx, method, guestArgs, method.isStatic() ? null : receiver);
        Object result = call(ctx, target, callArgs);
        JavaKind kind = method.getReturnKind();
        if (kind == JavaKind.Void) {
            return StaticObject.NULL;
        }
        // A primitive result comes back as a host value and is boxed into its guest wrapper; a
        // void method answers the guest null.
        return kind.isPrimitive() ? meta.boxPrimitive(result) : result;
    }

    @TruffleBoundary
    private static Object newInstance(EspressoContext ctx, StaticObject guestConstructor, StaticObject guestArgs) {
        Meta meta = ctx.getMeta();
        Method constructor = ctx.getVM().getReflectedMethod(guestConstructor);
        ObjectKlass klass = constructor.getDeclaringKlass();
        // An abstract class fails with InstantiationException before any initialization runs.
        if (klass.isAbstract()) {
            throw meta.throwException(meta.java_lang_InstantiationException);
        }
        klass.safeInitialize();
        StaticObject instance = klass.allocateInstance();
        // The fresh instance is the constructor's receiver and is returned whatever the
        // constructor answers. A guest exception from the constructor leaves call wrapped, and the
        // instance is dropped.
        call(ctx, constructor, convertArguments(ctx, constructor, guestArgs, instance));
        return instance;
    }

    /** Calls, wrapping what the callee throws in InvocationTargetException. */
    private static Object call(EspressoContext ctx, Method target, Object[] callArgs) {
        try {
            return target.invokeDirect(callArgs);
        } catch (EspressoException e) {
            Meta meta = ctx.getMeta();
            ObjectKlass ite = meta.knownKlass("java/lang/reflect/InvocationTargetException");
            ite.safeInitialize();
            StaticObject wrapper = ite.allocateInstance();
            ite.lookupDeclaredMethod("<init>", "(Ljava/lang/Throwable;)V").invokeWithReceiver(wrapper, e.getGuestException());
            throw meta.throwException(wrapper);
        }
    }

    /** The call's arguments: the receiver, then each argument unboxed and widened to its parameter type. */
    private static Object[] convertArguments(EspressoContext ctx, Method method, StaticObject guestArgs, StaticObject receiver) {
        Meta meta = ctx.getMeta();
        // A null argument array counts as empty, so a method with no parameters may be called with
        // null.
        StaticObject[] values = StaticObject.isNull(guestArgs) ? StaticObject.EMPTY_ARRAY : guestArgs.unwrap();
        // The count covers the parameters alone; the receiver is added after this check.
        if (values.length != method.getParameterCount()) {
            throw meta.throwExceptionWithMessage(meta.java_lang_IllegalArgumentException, "wrong number of arguments");
        }
        // Example: an instance method (int, String) called with {Short 5, "x"} gets {receiver, 5,
        // "x"}, the Short widened to int.
        int offset = receiver == null ? 0 : 1;
        Object[] callArgs = new Object[values.length + offset];
        if (receiver != null) {
            callArgs[0] = receiver;
        }
        Klass[] types = method.resolveParameterKlasses();
        for (int i = 0; i < values.length; i++) {
            callArgs[i + offset] = convert(meta, types[i], values[i]);
        }
        return callArgs;
    }

    private static Object convert(Meta meta, Klass type, StaticObject value) {
        if (!type.isPrimitive()) {
            // For a reference parameter, null always passes and a non-null value must be an
            // instance of the type; nothing is unboxed.
            if (StaticObject.notNull(value) && !type.isAssignableFrom(value.getKlass())) {
                throw meta.throwExceptionWithMessage(meta.java_lang_IllegalArgumentException, "argument type mismatch");
            }
            return value;
        }
        Object box = meta.unboxGuest(value);
        // A null from unboxGuest is reported as a type mismatch, the same as a failed widening.
        Object widened = box == null ? null : widen(box, type.getJavaKind());
        if (widened == null) {
            throw meta.throwExceptionWithMessage(meta.java_lang_IllegalArgumentException, "argument type mismatch");
        }
        return widened;
    }

    /** A primitive value widened to {@code kind} (JLS 5.1.2), or null if it does not convert. */
    private static Object widen(Object v, JavaKind kind) {
        if (v instanceof Boolean) {
            return kind == JavaKind.Boolean ? v : null;
        }
        // A char widens to char, int, long, float or double, never to byte or short.
        if (v instanceof Character) {
            char c = (Character) v;
            switch (kind) {
                case Char:
                    return c;
                case Int:
                    return (int) c;
                case Long:
                    return (long) c;
                case Float:
                    return (float) c;
                case Double:
                    return (double) c;
                default:
                    return null;
            }
        }
        if (!(v instanceof Number)) {
            return null;
        }
        Number n = (Number) v;
        // Numbers are ranked from byte 0 to double 5, and a target takes any rank up to its own. A
        // Short (1) fits int, long, float and double; a Float (4) fits only float and double.
        int rank = v instanceof Byte ? 0 : v instanceof Short ? 1 : v instanceof Integer ? 2 : v instanceof Long ? 3 : v instanceof Float ? 4 : 5;
        switch (kind) {
            case Byte:
                return rank == 0 ? n.byteValue() : null;
            case Short:
                return rank <= 1 ? n.shortValue() : null;
            case Int:
                return rank <= 2 ? n.intValue() : null;
            case Long:
                return rank <= 3 ? n.longValue() : null;
            case Float:
                return rank <= 4 ? n.floatValue() : null;
            case Double:
                // Double takes every rank, so any number widens to double.
                return n.doubleValue();
            // Boolean and Char targets get null, so a number never becomes a char or a boolean.
            default:
                return null;
        }
    }
}
