/*
 * Builds native-memory tables of function pointers whose slots are NFI closures over VM functions,
 * so native code can call into the VM through them. create allocates the table, makes one closure
 * per named slot through the private createClosure and writes each closure's native address into
 * its slot. It then allocates a single cell holding the table's address, which getPointer hands
 * out. Each closure wraps a NativeClosure around a NativeCallRoot, which converts native arguments
 * to the wrapper's boxed types, calls the function and converts the result back. warmUp calls
 * every closure once before it is returned, and the table object keeps the closures alive.
 */
package com.oracle.truffle.espresso.ffi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.interop.InteropException;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.TruffleObject;
import com.oracle.truffle.api.nodes.RootNode;
import com.oracle.truffle.api.source.Source;
import com.oracle.truffle.espresso.runtime.EspressoContext;
import com.oracle.truffle.espresso.runtime.EspressoException;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;

/**
 * A table of native-callable VM functions in native memory, as native callers index it (the
 * {@code JNINativeInterface_} of a {@code JNIEnv}, the {@code JNIInvokeInterface_} of a
 * {@code JavaVM}, ...): one function pointer a slot, NULL where the VM has no function, and a
 * pointer to the table ({@link #getPointer()}, the {@code JNIEnv*} or {@code JavaVM*}).
 * <p>
 * Each function is its factory's {@link CallableFromNative} under a root node, exposed as an NFI
 * closure of the factory's {@link NativeSignature}. The closure hands the native arguments to
 * {@code invoke(env, args)} unchanged in number and order ({@code args[0]} is the env pointer where
 * the signature has one), each boxed as the wrappers read it: OBJECT and LONG as {@code Long}, INT
 * as {@code Integer}, BOOLEAN as {@code Boolean}, CHAR as {@code Character}, ..., POINTER as the
 * NFI pointer object. A thread that is not in the context (a native thread) is entered in it for
 * the call ({@link NativeClosure}). A guest exception that the function throws becomes the thread's pending exception
 * ({@code JniEnv}) and the function returns 0, NULL or nothing.
 */
public final class NativeFunctionTable {
    /**
     * Each slot, and the cell behind getPointer, is written as one 8-byte pointer; slot i starts
     * at table + 8 * i, e.g. slot 3 at table + 24.
     */
    private static final int SLOT_SIZE = 8;

    /** The closures of the table, kept here: NFI frees a closure's code with the closure object. */
    @SuppressWarnings("unused") private final List<Object> closures;
    private final long pointer;

    private NativeFunctionTable(List<Object> closures, long pointer) {
        this.closures = closures;
        this.pointer = pointer;
    }

    /** The factories by function name, in the collector's order. */
    public static Map<String, CallableFromNative.Factory> byName(List<CallableFromNative.Factory> factories) {
        Map<String, CallableFromNative.Factory> map = new LinkedHashMap<>();
        for (CallableFromNative.Factory f : factories) {
            // A repeated method name keeps its first position in the map but takes the later
            // factory.
            map.put(f.methodName(), f);
        }
        return map;
    }

    /**
     * Builds the table: slot {@code i} holds the closure of {@code functions.get(slots[i])}, or
     * NULL where {@code slots[i]} is null (a reserved slot) or names no function. Each function is
     * invoked with {@code env} as its first argument.
     */
    @TruffleBoundary
    public static NativeFunctionTable create(EspressoContext context, Object env, String[] slots, Map<String, CallableFromNative.Factory> functions) {
        // Shared across all slots, so each distinct NFI signature string is parsed once per table;
        // twenty functions with two distinct signatures cause two parses.
        Map<String, Object> signatures = new HashMap<>();
        List<Object> closures = new ArrayList<>();
        // The long multiply keeps the byte size from overflowing int for large slot arrays.
        long table = NativeMemory.allocate((long) slots.length * SLOT_SIZE);
        for (int i = 0; i < slots.length; i++) {
            // A null slot and a name with no factory both leave address 0 in the slot.
            CallableFromNative.Factory factory = slots[i] == null ? null : functions.get(slots[i]);
            long address = 0L;
            if (factory != null) {
                Object closure = createClosure(context, env, factory, signatures);
                closures.add(closure);
                address = NativeMemory.addressOf((TruffleObject) closure);
            }
            NativeMemory.writePointer(table + (long) i * SLOT_SIZE, address);
        }
        // A one-pointer cell holding the table address: the pointer native code receives points
        // here, not at the table itself.
        long pointer = NativeMemory.allocate(SLOT_SIZE);
        NativeMemory.writePointer(pointer, table);
        return new NativeFunctionTable(closures, pointer);
    }

    /**
     * A native function pointer (an NFI closure) for one VM function, as a table slot holds it; the
     * caller keeps the returned object alive as long as native code may call it.
     */
    @TruffleBoundary
    public static TruffleObject createClosure(EspressoContext context, Object env, CallableFromNative.Factory factory) {
        // A fresh signature cache per call, so every single closure made here parses its signature
        // anew.
        return (TruffleObject) createClosure(context, env, factory, new HashMap<>());
    }

    private static Object createClosure(EspressoContext context, Object env, CallableFromNative.Factory factory, Map<String, Object> signatures) {
        String nfiSignature = factory.signature().toNFISignature();
        Object signature = signatures.get(nfiSignature);
        if (signature == null) {
            Source source = Source.newBuilder("nfi", nfiSignature, "signature").internal(true).build();
            // parseInternal yields a call target whose call evaluates the signature source to an
            // NFI signature object.
            signature = context.getEnv().parseInternal(source).call();
            signatures.put(nfiSignature, signature);
        }
        NativeCallRoot root = new NativeCallRoot(context, env, factory);
        try {
            // The closure is made from the signature through interop; its native code runs the
            // NativeClosure, which enters the context if needed and calls the root.
            Object closure = InteropLibrary.getUncached().invokeMember(signature, "createClosure", new NativeClosure(root.getCallTarget(), context.getEnv().getContext()));
            // The warm-up runs here, on the creating thread, before the closure is handed out.
            warmUp(root, signature, NativeMemory.addressOf((TruffleObject) closure));
            return closure;
        } catch (InteropException e) {
            // Interop failures while creating or warming up become IllegalStateException naming
            // the function.
            throw new IllegalStateException("cannot make a native closure for " + factory.methodName(), e);
        }
    }

    /**
     * Calls a new closure once from this thread, through its native address, with every argument
     * 0 or NULL; the root returns at once. The first call of a call target must happen with the
     * context entered (Truffle checks it, with assertions on): later calls may then come from
     * native threads, which are entered only inside the closure ({@link NativeClosure}).
     */
    private static void warmUp(NativeCallRoot root, Object signature, long address) throws InteropException {
        InteropLibrary interop = InteropLibrary.getUncached();
        NativeSignature nativeSignature = root.signature;
        Object[] args = new Object[nativeSignature.getParameterCount()];
        for (int i = 0; i < args.length; i++) {
            // A zero of each parameter's kind: 0f and 0d for floating types, a null pointer for
            // POINTER, and Integer 0 for every other type.
            switch (nativeSignature.parameterTypeAt(i)) {
                case FLOAT:
                    args[i] = 0f;
                    break;
                case DOUBLE:
                    args[i] = 0d;
                    break;
                case POINTER:
                    args[i] = RawPointer.nullInstance();
                    break;
                default:
                    args[i] = 0;
            }
        }
        root.warmingUp = true;
        try {
            // bind turns the closure's own address back into a callable function, so the warm-up
            // call goes through native code into NativeClosure and the root the same way later
            // calls do.
            interop.execute(interop.invokeMember(signature, "bind", RawPointer.create(address)), args);
        } finally {
            // Cleared in finally, so a failed warm-up does not leave the root answering real calls
            // with defaults.
            root.warmingUp = false;
        }
    }

    /** The pointer to the table: what native code receives as {@code JNIEnv*} or {@code JavaVM*}. */
    public RawPointer getPointer() {
        return RawPointer.create(pointer);
    }

    /** The root of one VM function called from native code. */
    static final class NativeCallRoot extends RootNode {
        private final EspressoContext context;
        private final Object env;
        private final String name;
        private final NativeSignature signature;
        @Child private CallableFromNative function;
        /** While set, a call returns at once: see {@link NativeFunctionTable#warmUp}. */
        private volatile boolean warmingUp;

        NativeCallRoot(EspressoContext context, Object env, CallableFromNative.Factory factory) {
            super(context.getLanguage());
            this.context = context;
            this.env = env;
            this.name = factory.methodName();
            this.signature = factory.signature();
            // Created once per root, so each closure has its own wrapper instance.
            this.function = factory.create();
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public Object execute(VirtualFrame frame) {
            // During warm-up the arguments are all zeros, so the function is never invoked; the
            // return type's zero goes back instead.
            if (warmingUp) {
                return defaultValue();
            }
            Object[] args = toWrapperArguments(frame.getArguments());
            try {
                return toNative(function.invoke(env, args));
            } catch (EspressoException e) {
                context.getJNI().setPendingException(e.getGuestException());
                return defaultValue();
            }
        }

        @TruffleBoundary
        private Object[] toWrapperArguments(Object[] nativeArgs) {
            InteropLibrary interop = InteropLibrary.getUncached();
            Object[] args = new Object[nativeArgs.length];
            try {
                for (int i = 0; i < nativeArgs.length; i++) {
                    Object a = nativeArgs[i];
                    // Each native value is read as a number through interop and narrowed to the
                    // wrapper's type; e.g. a BOOLEAN of 2 becomes true, and a CHAR read as 65
                    // becomes 'A'. POINTER and any remaining type pass through unchanged.
                    switch (signature.parameterTypeAt(i)) {
                        case BOOLEAN:
                            args[i] = interop.asLong(a) != 0;
                            break;
                        case BYTE:
                            args[i] = (byte) interop.asLong(a);
                            break;
                        case CHAR:
                            args[i] = (char) interop.asLong(a);
                            break;
                        case SHORT:
                            args[i] = (short) interop.asLong(a);
                            break;
                        case INT:
                            args[i] = (int) interop.asLong(a);
                            break;
                        case LONG:
                        case OBJECT:
                            args[i] = interop.asLong(a);
                            break;
                        case FLOAT:
                            args[i] = interop.asFloat(a);
                            break;
                        case DOUBLE:
                            args[i] = interop.asDouble(a);
                            break;
                        default:
                            args[i] = a;
                    }
                }
            } catch (InteropException e) {
                // A native value that interop cannot read as the expected number fails here,
                // naming the function.
                throw new IllegalStateException("native argument of " + name + " does not fit its signature", e);
            }
            return args;
        }

        /** The wrapper's result as NFI takes it back: booleans and chars as 8- and 16-bit numbers. */
        private Object toNative(Object result) {
            switch (signature.getReturnType()) {
                case BOOLEAN:
                    return (byte) ((Boolean) result ? 1 : 0);
                case CHAR:
                    return (short) (char) (Character) result;
                default:
                    return result;
            }
        }

        /** What a function returns to native code when a guest exception is left pending. */
        private Object defaultValue() {
            switch (signature.getReturnType()) {
                case BOOLEAN:
                case BYTE:
                    return (byte) 0;
                case CHAR:
                case SHORT:
                    return (short) 0;
                case INT:
                    return 0;
                case LONG:
                case OBJECT:
                    return 0L;
                case FLOAT:
                    return 0f;
                case DOUBLE:
                    return 0d;
                case POINTER:
                    return RawPointer.nullInstance();
                default:
                    // Any other return type gets StaticObject.NULL; the warm-up call also takes
                    // its result from this method.
                    return StaticObject.NULL;
            }
        }
    }
}
