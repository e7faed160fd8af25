/*
 * A guest native method becomes a substitution in two stages. First, link finds the symbol's
 * address and builds an instance, whose constructor turns the method's kinds into an NFI
 * signature. Then invoke binds that signature on its first run and carries out every call:
 * arguments go through toNative, the bound function runs in call, and fromNative turns the raw
 * result back into a guest value. All handles made for one call live in a single local frame,
 * which invoke pops even when the call throws. split copies only the method and the address, so
 * each copy binds its own function.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.interop.InteropException;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.source.Source;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.ffi.RawPointer;
import com.oracle.truffle.espresso.impl.Method;
import com.oracle.truffle.espresso.meta.JavaKind;
import com.oracle.truffle.espresso.meta.Meta;
import com.oracle.truffle.espresso.runtime.EspressoContext;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.JavaSubstitution;

/**
 * A guest native method whose code is a symbol of a library that guest code loaded itself
 * ({@code System.load}/{@code loadLibrary}). The symbol is found by the method's JNI short name,
 * then its long name, through the guest's own {@code ClassLoader.findNative} (which asks the
 * loader's libraries, hence {@code JVM_FindLibraryEntry}), and called through NFI as JNI calls a
 * native method: the thread's {@code JNIEnv*}, a handle of the class (static) or of the receiver,
 * then the arguments as JNI types, objects as local handles. Each call runs in a local frame of its
 * own; an object result comes back from its handle, and an exception that the native code left
 * pending is thrown in the guest on return.
 */
public final class JniNativeMethod extends JavaSubstitution {
    /**
     * The guest method: its kinds shape the signature, and whether it is static decides the second
     * native argument.
     */
    private final Method method;
    /**
     * Never 0 here, because link returns null instead of building an instance when no symbol is
     * found.
     */
    private final long address;
    private final NativeSignature signature;
    /** The symbol bound to {@link #signature}, made on first call. */
    private Object function;

    private JniNativeMethod(Method method, long address) {
        this.method = method;
        this.address = address;
        // Two slots come before the declared parameters, the JNIEnv pointer and the class or
        // receiver handle, so a method (int, String) gets POINTER, OBJECT, INT, OBJECT.
        NativeType[] params = new NativeType[method.getParameterCount() + 2];
        params[0] = NativeType.POINTER;
        params[1] = NativeType.OBJECT;
        for (int i = 0; i < method.getParameterCount(); i++) {
            // Every reference kind, arrays included, falls through to OBJECT and is passed as a
            // handle.
            params[i + 2] = nativeType(method.getParameterKind(i));
        }
        this.signature = NativeSignature.create(nativeType(method.getReturnKind()), params);
    }

    /**
     * The method linked to the symbol of its JNI short name or else long name in the libraries of
     * its class's loader; null if neither is found.
     */
    @TruffleBoundary
    public static JavaSubstitution link(EspressoContext context, Method method) {
        // For class pkg/My_Class and method run$x, the short name is
        // Java_pkg_My_1Class_run_00024x.
        String shortName = "Java_" + mangle(method.getDeclaringKlass().getName()) + "_" + mangle(method.getName());
        long address = findNative(context, method, shortName);
        // Only when the short name gives 0, meaning no symbol, is the overloaded long name tried.
        if (address == 0L) {
            String descriptor = method.getRawSignature();
            // The long name appends the mangled text between the descriptor's parentheses: for
            // (I[Ljava/lang/String;)V, I[Ljava/lang/String; becomes I_3Ljava_lang_String_2.
            address = findNative(context, method, shortName + "__" + mangle(descriptor.substring(1, descriptor.indexOf(')'))));
        }
        return address == 0L ? null : new JniNativeMethod(method, address);
    }

    private static long findNative(EspressoContext context, Method method, String name) {
        Meta meta = context.getMeta();
        Method findNative = meta.java_lang_ClassLoader.lookupDeclaredMethod("findNative", "(Ljava/lang/ClassLoader;Ljava/lang/String;)J");
        // The guest long that findNative returns is unboxed here, and the declaring class's own
        // defining loader is the one searched.
        return (long) findNative.invokeDirect(method.getDeclaringKlass().getDefiningClassLoader(), meta.toGuestString(name));
    }

    /**
     * A name or descriptor as the JNI specification mangles it into a symbol: {@code /} becomes
     * {@code _}, {@code _} {@code _1}, {@code ;} {@code _2}, {@code [} {@code _3}, and any other
     * character that is not an ASCII letter or digit {@code _0xxxx} (its UTF-16 code, lower-case hex).
     */
    static String mangle(String name) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                sb.append(c);
            } else if (c == '/') {
                sb.append('_');
            } else if (c == '_') {
                sb.append("_1");
            } else if (c == ';') {
                sb.append("_2");
            } else if (c == '[') {
                sb.append("_3");
            } else {
                // Every other character, including '$' and non-ASCII chars, takes a four-digit
                // lower-case hex escape, so '$' (0x24) gives _00024.
                sb.append(String.format("_0%04x", (int) c));
            }
        }
        return sb.toString();
    }

    private static NativeType nativeType(JavaKind kind) {
        switch (kind) {
            case Boolean:
                return NativeType.BOOLEAN;
            case Byte:
                return NativeType.BYTE;
            case Char:
                return NativeType.CHAR;
            case Short:
                return NativeType.SHORT;
            case Int:
                return NativeType.INT;
            case Long:
                return NativeType.LONG;
            case Float:
                return NativeType.FLOAT;
            case Double:
                return NativeType.DOUBLE;
            case Void:
                return NativeType.VOID;
            default:
                // Object and array kinds map to OBJECT, and the remaining kinds map one to one.
                return NativeType.OBJECT;
        }
    }

    /** The function at {@code address}, callable through NFI with {@code signature}. */
    @TruffleBoundary
    public static Object bind(EspressoContext context, NativeSignature signature, long address) {
        // The signature text is parsed as an internal NFI source each time bind runs; invoke calls
        // bind once per instance.
        Source source = Source.newBuilder("nfi", signature.toNFISignature(), "signature").internal(true).build();
        Object nfiSignature = context.getEnv().parseInternal(source).call();
        try {
            return InteropLibrary.getUncached().invokeMember(nfiSignature, "bind", RawPointer.create(address));
        } catch (InteropException e) {
            throw new IllegalStateException("cannot bind native function " + signature.toNFISignature(), e);
        }
    }

    /**
     * Calls a bound native function with the native arguments; a guest exception that it left
     * pending is cleared and thrown. The caller holds a local frame around the call.
     */
    @TruffleBoundary
    public static Object call(EspressoContext context, Object function, Object... nativeArgs) {
        Object result;
        try {
            // Interop failures such as a wrong arity become an IllegalStateException, not a guest
            // exception.
            result = InteropLibrary.getUncached().execute(function, nativeArgs);
        } catch (InteropException e) {
            throw new IllegalStateException("cannot call native function", e);
        }
        JniEnv jni = context.getJNI();
        // This is checked after every call, void or not, because native code may raise a guest
        // exception through JNI and still return normally.
        StaticObject pending = jni.ExceptionOccurred();
        if (StaticObject.notNull(pending)) {
            // The exception is cleared before it is thrown, so the pending state does not reach
            // the next native call.
            jni.ExceptionClear();
            throw context.getMeta().throwException(pending);
        }
        return result;
    }

    @Override
    @TruffleBoundary
    public Object invoke(Object[] args) {
        EspressoContext context = getContext();
        // Binding waits for the first invoke, so a method that is linked but never called never
        // parses a signature.
        if (function == null) {
            function = bind(context, signature, address);
        }
        JniEnv jni = context.getJNI();
        JNIHandles handles = jni.getHandles();
        // The frame opens before any handle is made, so the class or receiver handle and all
        // argument handles are released together by the popFrame in finally.
        handles.pushFrame();
        try {
            Object[] nativeArgs = new Object[signature.getParameterCount()];
            nativeArgs[0] = jni.getNativePointer();
            // a indexes the guest args and trails i by two for a static method, or by one for an
            // instance method, whose receiver args[0] is consumed on the next line.
            int a = 0;
            nativeArgs[1] = (long) handles.createLocal(method.isStatic() ? method.getDeclaringKlass().mirror() : (StaticObject) args[a++]);
            for (int i = 2; i < nativeArgs.length; i++) {
                nativeArgs[i] = toNative(signature.parameterTypeAt(i), args[a++], handles);
            }
            // fromNative runs before the frame is popped, so a returned local handle still
            // resolves to its object.
            return fromNative(call(context, function, nativeArgs), handles);
        } finally {
            handles.popFrame();
        }
    }

    private static Object toNative(NativeType type, Object value, JNIHandles handles) {
        switch (type) {
            case BOOLEAN:
                // A jboolean is one byte: true becomes 1 and false 0.
                return (byte) ((Boolean) value ? 1 : 0);
            case CHAR:
                return (short) (char) (Character) value;
            case OBJECT:
                // Each object argument gets a fresh local handle in the current frame.
                return (long) handles.createLocal((StaticObject) value);
            default:
                return value;
        }
    }

    private Object fromNative(Object result, JNIHandles handles) {
        InteropLibrary interop = InteropLibrary.getUncached();
        try {
            switch (signature.getReturnType()) {
                case VOID:
                    // A void method yields StaticObject.NULL as its guest value.
                    return StaticObject.NULL;
                case BOOLEAN:
                    // Only the low byte counts, so 0x100 is false and 0x01 true.
                    return (interop.asLong(result) & 0xFF) != 0;
                case BYTE:
                    return (byte) interop.asLong(result);
                case CHAR:
                    return (char) interop.asLong(result);
                case SHORT:
                    return (short) interop.asLong(result);
                case INT:
                    return (int) interop.asLong(result);
                case LONG:
                    return interop.asLong(result);
                case FLOAT:
                    return interop.asFloat(result);
                case DOUBLE:
                    return interop.asDouble(result);
                default:
                    // An object result is a handle: one that fits an int is looked up in the
                    // handle table, while a value outside int range gives null without a lookup.
                    long handle = interop.asLong(result);
                    return handle == (int) handle ? handles.get((int) handle) : StaticObject.NULL;
            }
        } catch (InteropException e) {
            throw new IllegalStateException("result of native method " + method + " does not fit its type", e);
        }
    }

    @Override
    public JavaSubstitution split() {
        // The copy starts with no bound function and binds on its own first invoke.
        return new JniNativeMethod(method, address);
    }
}
