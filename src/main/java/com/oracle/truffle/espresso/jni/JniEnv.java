/*
 * Implements the JNI functions on the guest VM. Most functions take and return guest objects
 * directly, while the reference functions receive the raw handle as a long and go through the
 * shared JNIHandles. The function table that native code sees is built once, on the first
 * getNativePointer call, by matching JNI_NATIVE_INTERFACE slot names against the collected
 * functions. Member IDs come from two IdTables that never drop an entry, so an ID stays valid for
 * the life of the env. Failures such as those of MonitorEnter and MonitorExit are left pending per
 * thread, while the string and array functions hand native code copies in native memory that must
 * come back through the matching Release call.
 */
package com.oracle.truffle.espresso.jni;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.interop.TruffleObject;
import com.oracle.truffle.espresso.EspressoLanguage;
import com.oracle.truffle.espresso.ffi.NativeFunctionTable;
import com.oracle.truffle.espresso.ffi.NativeMemory;
import com.oracle.truffle.espresso.ffi.RawPointer;
import com.oracle.truffle.espresso.impl.ArrayKlass;
import com.oracle.truffle.espresso.impl.Field;
import com.oracle.truffle.espresso.impl.Klass;
import com.oracle.truffle.espresso.impl.Method;
import com.oracle.truffle.espresso.impl.ObjectKlass;
import com.oracle.truffle.espresso.meta.Meta;
import com.oracle.truffle.espresso.runtime.EspressoContext;
import com.oracle.truffle.espresso.runtime.EspressoException;
import com.oracle.truffle.espresso.runtime.EspressoLock;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;

/**
 * The JNI functions of one guest VM, which native code calls through the {@code JniEnv_*} wrappers
 * in the function table of its {@code JNIEnv*} ({@link #getNativePointer()}). Objects pass as
 * handles of the VM's one handle table ({@link #getHandles()}); method and field IDs are numbers
 * this env hands out for {@link Method}s and {@link Field}s. A guest exception that a function
 * raises is left pending on the calling thread ({@link #setPendingException}) for
 * {@code ExceptionCheck} and the like. One instance a context ({@link EspressoContext#getJNI()}).
 */
public final class JniEnv {
    public static final int JNI_OK = 0;
    public static final int JNI_ERR = -1;
    /**
     * releaseArrayElements tests only these two modes; any other mode, such as 0, both copies back
     * and frees.
     */
    public static final int JNI_COMMIT = 1;
    public static final int JNI_ABORT = 2;
    /** The JNI version of the table: that of JDK 21, whose last function is IsVirtualThread. */
    public static final int JNI_VERSION_21 = 0x00150000;

    /** {@code jobjectRefType}. */
    private static final int JNI_INVALID_REF_TYPE = 0;
    /**
     * GetObjectRefType maps the JNIHandles kinds onto these values: LOCAL to 1, GLOBAL to 2,
     * WEAK_GLOBAL to 3, and anything else to 0.
     */
    private static final int JNI_LOCAL_REF_TYPE = 1;
    private static final int JNI_GLOBAL_REF_TYPE = 2;
    private static final int JNI_WEAK_GLOBAL_REF_TYPE = 3;

    /**
     * The slots of {@code JNINativeInterface_} in the order of the JDK's {@code include/jni.h}
     * (null: a reserved slot), then IsVirtualThread, which JDK 21 appends. A slot names the
     * function it holds; the {@code Call*MethodA} slots, whose arguments are a {@code jvalue}
     * array, hold the {@code Call*MethodVarargs} functions (see {@link #functionsBySlot()}).
     */
    private static final String[] JNI_NATIVE_INTERFACE = {
            null, null, null, null, "GetVersion", "DefineClass", "FindClass", "FromReflectedMethod",
            "FromReflectedField", "ToReflectedMethod", "GetSuperclass", "IsAssignableFrom", "ToReflectedField",
            "Throw", "ThrowNew", "ExceptionOccurred", "ExceptionDescribe", "ExceptionClear", "FatalError",
            "PushLocalFrame", "PopLocalFrame", "NewGlobalRef", "DeleteGlobalRef", "DeleteLocalRef", "IsSameObject",
            "NewLocalRef", "EnsureLocalCapacity", "AllocObject", "NewObject", "NewObjectV", "NewObjectA",
            "GetObjectClass", "IsInstanceOf", "GetMethodID", "CallObjectMethod", "CallObjectMethodV",
            "CallObjectMethodA", "CallBooleanMethod", "CallBooleanMethodV", "CallBooleanMethodA", "CallByteMethod",
            "CallByteMethodV", "CallByteMethodA", "CallCharMethod", "CallCharMethodV", "CallCharMethodA",
            "CallShortMethod", "CallShortMethodV", "CallShortMethodA", "CallIntMethod", "CallIntMethodV",
            "CallIntMethodA", "CallLongMethod", "CallLongMethodV", "CallLongMethodA", "CallFloatMethod",
            "CallFloatMethodV", "CallFloatMethodA", "CallDoubleMethod", "CallDoubleMethodV", "CallDoubleMethodA",
            "CallVoidMethod", "CallVoidMethodV", "CallVoidMethodA", "CallNonvirtualObjectMethod",
            "CallNonvirtualObjectMethodV", "CallNonvirtualObjectMethodA", "CallNonvirtualBooleanMethod",
            "CallNonvirtualBooleanMethodV", "CallNonvirtualBooleanMethodA", "CallNonvirtualByteMethod",
            "CallNonvirtualByteMethodV", "CallNonvirtualByteMethodA", "CallNonvirtualCharMethod",
            "CallNonvirtualCharMethodV", "CallNonvirtualCharMethodA", "CallNonvirtualShortMethod",
            "CallNonvirtualShortMethodV", "CallNonvirtualShortMethodA", "CallNonvirtualIntMethod",
            "CallNonvirtualIntMethodV", "CallNonvirtualIntMethodA", "CallNonvirtualLongMethod",
            "CallNonvirtualLongMethodV", "CallNonvirtualLongMethodA", "CallNonvirtualFloatMethod",
            "CallNonvirtualFloatMethodV", "CallNonvirtualFloatMethodA", "CallNonvirtualDoubleMethod",
            "CallNonvirtualDoubleMethodV", "CallNonvirtualDoubleMethodA", "CallNonvirtualVoidMethod",
            "CallNonvirtualVoidMethodV", "CallNonvirtualVoidMethodA", "GetFieldID", "GetObjectField",
            "GetBooleanField", "GetByteField", "GetCharField", "GetShortField", "GetIntField", "GetLongField",
            "GetFloatField", "GetDoubleField", "SetObjectField", "SetBooleanField", "SetByteField", "SetCharField",
            "SetShortField", "SetIntField", "SetLongField", "SetFloatField", "SetDoubleField", "GetStaticMethodID",
            "CallStaticObjectMethod", "CallStaticObjectMethodV", "CallStaticObjectMethodA", "CallStaticBooleanMethod",
            "CallStaticBooleanMethodV", "CallStaticBooleanMethodA", "CallStaticByteMethod", "CallStaticByteMethodV",
            "CallStaticByteMethodA", "CallStaticCharMethod", "CallStaticCharMethodV", "CallStaticCharMethodA",
            "CallStaticShortMethod", "CallStaticShortMethodV", "CallStaticShortMethodA", "CallStaticIntMethod",
            "CallStaticIntMethodV", "CallStaticIntMethodA", "CallStaticLongMethod", "CallStaticLongMethodV",
            "CallStaticLongMethodA", "CallStaticFloatMethod", "CallStaticFloatMethodV", "CallStaticFloatMethodA",
            "CallStaticDoubleMethod", "CallStaticDoubleMethodV", "CallStaticDoubleMethodA", "CallStaticVoidMethod",
            "CallStaticVoidMethodV", "CallStaticVoidMethodA", "GetStaticFieldID", "GetStaticObjectField",
            "GetStaticBooleanField", "GetStaticByteField", "GetStaticCharField", "GetStaticShortField",
            "GetStaticIntField", "GetStaticLongField", "GetStaticFloatField", "GetStaticDoubleField",
            "SetStaticObjectField", "SetStaticBooleanField", "SetStaticByteField", "SetStaticCharField",
            "SetStaticShortField", "SetStaticIntField", "SetStaticLongField", "SetStaticFloatField",
            "SetStaticDoubleField", "NewString", "GetStringLength", "GetStringChars", "ReleaseStringChars",
            "NewStringUTF", "GetStringUTFLength", "GetStringUTFChars", "ReleaseStringUTFChars", "GetArrayLength",
            "NewObjectArray", "GetObjectArrayElement", "SetObjectArrayElement", "NewBooleanArray", "NewByteArray",
            "NewCharArray", "NewShortArray", "NewIntArray", "NewLongArray", "NewFloatArray", "NewDoubleArray",
            "GetBooleanArrayElements", "GetByteArrayElements", "GetCharArrayElements", "GetShortArrayElements",
            "GetIntArrayElements", "GetLongArrayElements", "GetFloatArrayElements", "GetDoubleArrayElements",
            "ReleaseBooleanArrayElements", "ReleaseByteArrayElements", "ReleaseCharArrayElements",
            "ReleaseShortArrayElements", "ReleaseIntArrayElements", "ReleaseLongArrayElements",
            "ReleaseFloatArrayElements", "ReleaseDoubleArrayElements", "GetBooleanArrayRegion", "GetByteArrayRegion",
            "GetCharArrayRegion", "GetShortArrayRegion", "GetIntArrayRegion", "GetLongArrayRegion",
            "GetFloatArrayRegion", "GetDoubleArrayRegion", "SetBooleanArrayRegion", "SetByteArrayRegion",
            "SetCharArrayRegion", "SetShortArrayRegion", "SetIntArrayRegion", "SetLongArrayRegion",
            "SetFloatArrayRegion", "SetDoubleArrayRegion", "RegisterNatives", "UnregisterNatives", "MonitorEnter",
            "MonitorExit", "GetJavaVM", "GetStringRegion", "GetStringUTFRegion", "GetPrimitiveArrayCritical",
            "ReleasePrimitiveArrayCritical", "GetStringCritical", "ReleaseStringCritical", "NewWeakGlobalRef",
            "DeleteWeakGlobalRef", "ExceptionCheck", "NewDirectByteBuffer", "GetDirectBufferAddress",
            "GetDirectBufferCapacity", "GetObjectRefType", "GetModule", "IsVirtualThread"
    };

    /** Numbers for the methods or fields handed to native code as IDs; 0 is no ID. */
    private static final class IdTable<T> {
        /**
         * The list index is the ID; slot 0 holds null so that the first member gets ID 1.
         */
        private final List<T> byId = new ArrayList<>();
        /**
         * A reverse map, so asking twice for the same member returns the same ID; it relies on the
         * member's equals and hashCode.
         */
        private final Map<T, Long> ids = new HashMap<>();

        IdTable() {
            byId.add(null);
        }

        /**
         * Synchronized so that concurrent callers cannot hand out one ID twice. IDs only grow: the
         * first three distinct fields get 1, 2 and 3, and a repeat of the first gets 1 again.
         */
        synchronized long idOf(T member) {
            Long id = ids.get(member);
            if (id == null) {
                id = (long) byId.size();
                byId.add(member);
                ids.put(member, id);
            }
            return id;
        }

        synchronized T get(long id) {
            // 0, negative and never-issued IDs all give null, which field() and method() turn into
            // InternalError; the int cast is exact once id is below the list size.
            return id > 0 && id < byId.size() ? byId.get((int) id) : null;
        }
    }

    private final EspressoContext context;
    private final IdTable<Method> methodIds = new IdTable<>();
    private final IdTable<Field> fieldIds = new IdTable<>();
    /** The exception pending on each thread, null if none. */
    private final ThreadLocal<StaticObject> pendingException = new ThreadLocal<>();
    /**
     * Volatile for the double-checked build in getNativePointer, so a thread that sees it non-null
     * sees a fully built table.
     */
    private volatile NativeFunctionTable nativeTable;

    public JniEnv(EspressoContext context) {
        this.context = context;
    }

    /** The VM's handle table, shared with {@link com.oracle.truffle.espresso.vm.VM#getHandles()}. */
    public JNIHandles getHandles() {
        return context.getVM().getHandles();
    }

    private Meta getMeta() {
        return context.getMeta();
    }

    /** The {@code JNIEnv*} of this VM: a pointer to its function table, built on first use. */
    public RawPointer getNativePointer() {
        NativeFunctionTable t = nativeTable;
        if (t == null) {
            // Locking on this env lets only one thread build the table; the second read picks up a
            // table that another thread built while this one waited.
            synchronized (this) {
                t = nativeTable;
                if (t == null) {
                    t = NativeFunctionTable.create(context, this, JNI_NATIVE_INTERFACE, functionsBySlot());
                    nativeTable = t;
                }
            }
        }
        return t.getPointer();
    }

    /** The collected functions by slot name: by their own name, and {@code Call*MethodA} for each {@code Call*MethodVarargs}. */
    private static Map<String, CallableFromNative.Factory> functionsBySlot() {
        Map<String, CallableFromNative.Factory> functions = NativeFunctionTable.byName(JniImplCollector.getInstances(CallableFromNative.Factory.class));
        // The loop runs over a copy of the values because it adds keys to the map.
        for (CallableFromNative.Factory f : new ArrayList<>(functions.values())) {
            String name = f.methodName();
            if (name.endsWith("MethodVarargs")) {
                // For example, CallIntMethodVarargs also fills slot CallIntMethodA: removing
                // Varargs gives CallIntMethod, and A is appended.
                functions.put(name.substring(0, name.length() - "Varargs".length()) + "A", f);
            }
        }
        return functions;
    }

    // region Pending exceptions

    /** Leaves {@code exception} pending on the current thread. */
    public void setPendingException(StaticObject exception) {
        // Replaces any exception already pending on this thread.
        pendingException.set(exception);
    }

    /** Clears the pending exception of the current thread, as it detaches from the VM. */
    public void clearPendingException() {
        pendingException.remove();
    }

    @JniImpl
    public boolean ExceptionCheck() {
        return pendingException.get() != null;
    }

    @JniImpl
    public StaticObject ExceptionOccurred() {
        StaticObject e = pendingException.get();
        // With nothing pending this returns NULL, which native code sees as a null reference.
        return e == null ? StaticObject.NULL : e;
    }

    @JniImpl
    public void ExceptionClear() {
        // Removing the entry rather than storing null also drops this thread's ThreadLocal slot.
        pendingException.remove();
    }

    /** Prints the pending exception and its stack trace to the guest's System.err, and clears it. */
    @JniImpl
    @TruffleBoundary
    public void ExceptionDescribe() {
        StaticObject e = pendingException.get();
        if (e == null) {
            return;
        }
        // Cleared before printing, so the exception is no longer pending even if printStackTrace
        // throws.
        pendingException.remove();
        // Looked up on the exception's own class, so an override of printStackTrace there is the
        // one that runs.
        Method printStackTrace = e.getKlass().lookupMethod("printStackTrace", "()V");
        try {
            printStackTrace.invokeWithReceiver(e);
        } catch (EspressoException ignored) {
            // An exception while describing one is dropped, as the description is all there is.
        }
    }

    /** Reports the message on the error stream and ends the context: the VM does not recover. */
    @JniImpl
    @TruffleBoundary
    public void FatalError(TruffleObject msgPtr, CallableFromNative caller) {
        String message = NativeMemory.readCString(msgPtr);
        OutputStream err = context.getEnv().err();
        try {
            // Written as UTF-8 bytes straight to the environment's error stream, without passing
            // through the guest.
            err.write(("FATAL ERROR in native method: " + message + System.lineSeparator()).getBytes(StandardCharsets.UTF_8));
            err.flush();
        } catch (IOException e) {
            // Nothing more can be reported.
        }
        // Ends the context with exit status 1; the write above is finished and flushed before
        // this.
        context.getEnv().getContext().closeExited(caller, 1);
    }

    // endregion

    // region Version and references

    @JniImpl
    public int GetVersion() {
        return JNI_VERSION_21;
    }

    @JniImpl
    public void DeleteLocalRef(long rawHandle) {
        // A handle is an int, so a jobject value that does not fit in 32 bits cannot be one and is
        // ignored.
        if (rawHandle == (int) rawHandle) {
            getHandles().deleteLocal((int) rawHandle);
        }
    }

    @JniImpl
    public void DeleteGlobalRef(long rawHandle) {
        if (rawHandle == (int) rawHandle) {
            getHandles().deleteGlobal((int) rawHandle);
        }
    }

    @JniImpl
    public void DeleteWeakGlobalRef(long rawHandle) {
        if (rawHandle == (int) rawHandle) {
            getHandles().deleteWeakGlobal((int) rawHandle);
        }
    }

    @JniImpl
    public int GetObjectRefType(long rawHandle) {
        // A value outside int range is no handle at all.
        if (rawHandle != (int) rawHandle) {
            return JNI_INVALID_REF_TYPE;
        }
        // A deleted handle or a local of another thread comes back as -1 and reports
        // JNI_INVALID_REF_TYPE.
        switch (getHandles().kindOf((int) rawHandle)) {
            case JNIHandles.LOCAL:
                return JNI_LOCAL_REF_TYPE;
            case JNIHandles.GLOBAL:
                return JNI_GLOBAL_REF_TYPE;
            case JNIHandles.WEAK_GLOBAL:
                return JNI_WEAK_GLOBAL_REF_TYPE;
            default:
                return JNI_INVALID_REF_TYPE;
        }
    }

    /** Local references live in a growing list of the thread: any non-negative capacity is there. */
    @JniImpl
    public static int EnsureLocalCapacity(int capacity) {
        // Nothing is reserved, because createLocal grows the list on demand; only a negative
        // capacity fails.
        return capacity >= 0 ? JNI_OK : JNI_ERR;
    }

    /** Same object: a deleted or collected reference is the same as NULL. */
    @JniImpl
    public static boolean IsSameObject(StaticObject ref1, StaticObject ref2) {
        // Reference identity, not equals, so two different handles to one object compare equal
        // once both are looked up.
        return ref1 == ref2;
    }

    // endregion

    // region Classes

    @JniImpl
    @TruffleBoundary
    public StaticObject DefineClass(TruffleObject namePtr, StaticObject loader, TruffleObject bufPtr, int bufLen) {
        // Passes NULL as the protection domain.
        return context.getVM().JVM_DefineClass(namePtr, loader, bufPtr, bufLen, StaticObject.NULL);
    }

    /**
     * The class of a name like {@code java/lang/String} or {@code [I}, initialized; a missing one
     * raises NoClassDefFoundError. Native code reaches this VM only through the invocation
     * interface, where the JNI spec loads with the system class loader; here user classes come
     * from the boot loader's class path append, so the boot loader serves.
     */
    @JniImpl
    @TruffleBoundary
    public StaticObject FindClass(TruffleObject namePtr, @SuppressWarnings("unused") CallableFromNative caller) {
        Meta meta = getMeta();
        String name = NativeMemory.readCString(namePtr);
        // When readCString gives no string, NoClassDefFoundError is raised with no message.
        if (name == null) {
            throw meta.throwExceptionWithMessage(meta.java_lang_NoClassDefFoundError, (String) null);
        }
        // NULL selects the boot loader, and no requesting class is passed.
        Klass k = context.getRegistries().loadKlassOrThrow(name, StaticObject.NULL, null);
        // FindClass hands back an initialized class, so static members are usable at once.
        k.safeInitialize();
        return k.mirror();
    }

    @JniImpl
    public StaticObject GetSuperclass(StaticObject clazz) {
        Klass k = clazz.getMirrorKlass();
        // Interfaces, primitive types and classes with no superclass all give NULL.
        if (k.isInterface() || k.isPrimitive() || k.getSuperKlass() == null) {
            return StaticObject.NULL;
        }
        return k.getSuperKlass().mirror();
    }

    /** Whether an object of {@code clazz1} can be cast to {@code clazz2}. */
    @JniImpl
    public boolean IsAssignableFrom(StaticObject clazz1, StaticObject clazz2) {
        // Mind the order: clazz2 is the target, so IsAssignableFrom(String, Object) is true and
        // the reverse is false.
        return clazz2.getMirrorKlass().isAssignableFrom(clazz1.getMirrorKlass());
    }

    @JniImpl
    public static StaticObject GetObjectClass(StaticObject obj) {
        if (StaticObject.isNull(obj)) {
            // Static method, so the context comes from EspressoContext.get rather than from a
            // field.
            throw EspressoContext.get(null).getMeta().throwNullPointerException();
        }
        return obj.getKlass().mirror();
    }

    /** NULL is an instance of every class. */
    @JniImpl
    public boolean IsInstanceOf(StaticObject obj, StaticObject clazz) {
        // A null obj short-circuits before clazz is looked at.
        return StaticObject.isNull(obj) || clazz.getMirrorKlass().isAssignableFrom(obj.getKlass());
    }

    @JniImpl
    public StaticObject GetModule(StaticObject clazz) {
        // Reads the module field of the Class object directly rather than calling a guest method.
        return getMeta().java_lang_Class_module.getObject(clazz);
    }

    // endregion

    // region Fields

    private Field field(long fieldId) {
        // An unknown ID raises InternalError naming the number, e.g. invalid field ID 42.
        Field f = fieldIds.get(fieldId);
        if (f == null) {
            throw getMeta().throwExceptionWithMessage(getMeta().java_lang_InternalError, "invalid field ID " + fieldId);
        }
        return f;
    }

    @TruffleBoundary
    private long fieldId(StaticObject clazz, TruffleObject namePtr, TruffleObject sigPtr, boolean isStatic) {
        Meta meta = getMeta();
        String name = NativeMemory.readCString(namePtr);
        String sig = NativeMemory.readCString(sigPtr);
        Klass k = clazz.getMirrorKlass();
        // The class is initialized before lookup, so a static field behind the returned ID already
        // holds its initial value.
        k.safeInitialize();
        // A name or signature that reads as no string skips the lookup and ends in
        // NoSuchFieldError.
        Field f = name == null || sig == null ? null : k.lookupField(name, sig);
        // A static field requested through GetFieldID, or an instance field through
        // GetStaticFieldID, also raises NoSuchFieldError.
        if (f == null || f.isStatic() != isStatic) {
            throw meta.throwExceptionWithMessage(meta.java_lang_NoSuchFieldError, name);
        }
        // Asking for the same field again returns the same ID.
        return fieldIds.idOf(f);
    }

    /** The ID of an instance field of {@code clazz} or a supertype; the class is initialized. */
    @JniImpl
    public long GetFieldID(StaticObject clazz, TruffleObject namePtr, TruffleObject sigPtr) {
        return fieldId(clazz, namePtr, sigPtr, false);
    }

    @JniImpl
    public long GetStaticFieldID(StaticObject clazz, TruffleObject namePtr, TruffleObject sigPtr) {
        return fieldId(clazz, namePtr, sigPtr, true);
    }

    @JniImpl
    @TruffleBoundary
    public long FromReflectedField(StaticObject field) {
        // The VM Field behind the reflection object gets an ID like any other, reusing its
        // existing ID when it already has one.
        return fieldIds.idOf(context.getVM().getReflectedField(field));
    }

    @JniImpl
    public StaticObject GetObjectField(StaticObject obj, long fieldId) {
        // Each typed getter and setter below reads or writes through the Field accessor of its
        // kind; the ID is checked first, so a bad ID raises InternalError before obj is touched.
        return field(fieldId).getObject(obj);
    }

    @JniImpl
    public boolean GetBooleanField(StaticObject obj, long fieldId) {
        return field(fieldId).getBoolean(obj);
    }

    @JniImpl
    public byte GetByteField(StaticObject obj, long fieldId) {
        return field(fieldId).getByte(obj);
    }

    @JniImpl
    public char GetCharField(StaticObject obj, long fieldId) {
        return field(fieldId).getChar(obj);
    }

    @JniImpl
    public short GetShortField(StaticObject obj, long fieldId) {
        return field(fieldId).getShort(obj);
    }

    @JniImpl
    public int GetIntField(StaticObject obj, long fieldId) {
        return field(fieldId).getInt(obj);
    }

    @JniImpl
    public long GetLongField(StaticObject obj, long fieldId) {
        return field(fieldId).getLong(obj);
    }

    @JniImpl
    public float GetFloatField(StaticObject obj, long fieldId) {
        return field(fieldId).getFloat(obj);
    }

    @JniImpl
    public double GetDoubleField(StaticObject obj, long fieldId) {
        return field(fieldId).getDouble(obj);
    }

    @JniImpl
    public void SetObjectField(StaticObject obj, long fieldId, StaticObject value) {
        field(fieldId).setObject(obj, value);
    }

    @JniImpl
    public void SetBooleanField(StaticObject obj, long fieldId, boolean value) {
        field(fieldId).setBoolean(obj, value);
    }

    @JniImpl
    public void SetByteField(StaticObject obj, long fieldId, byte value) {
        field(fieldId).setByte(obj, value);
    }

    @JniImpl
    public void SetCharField(StaticObject obj, long fieldId, char value) {
        field(fieldId).setChar(obj, value);
    }

    @JniImpl
    public void SetShortField(StaticObject obj, long fieldId, short value) {
        field(fieldId).setShort(obj, value);
    }

    @JniImpl
    public void SetIntField(StaticObject obj, long fieldId, int value) {
        field(fieldId).setInt(obj, value);
    }

    @JniImpl
    public void SetLongField(StaticObject obj, long fieldId, long value) {
        field(fieldId).setLong(obj, value);
    }

    @JniImpl
    public void SetFloatField(StaticObject obj, long fieldId, float value) {
        field(fieldId).setFloat(obj, value);
    }

    @JniImpl
    public void SetDoubleField(StaticObject obj, long fieldId, double value) {
        field(fieldId).setDouble(obj, value);
    }

    // Static fields: the field reads its class's static storage whatever object it is given.

    @JniImpl
    public StaticObject GetStaticObjectField(StaticObject clazz, long fieldId) {
        return field(fieldId).getObject(clazz);
    }

    @JniImpl
    public boolean GetStaticBooleanField(StaticObject clazz, long fieldId) {
        return field(fieldId).getBoolean(clazz);
    }

    @JniImpl
    public byte GetStaticByteField(StaticObject clazz, long fieldId) {
        return field(fieldId).getByte(clazz);
    }

    @JniImpl
    public char GetStaticCharField(StaticObject clazz, long fieldId) {
        return field(fieldId).getChar(clazz);
    }

    @JniImpl
    public short GetStaticShortField(StaticObject clazz, long fieldId) {
        return field(fieldId).getShort(clazz);
    }

    @JniImpl
    public int GetStaticIntField(StaticObject clazz, long fieldId) {
        return field(fieldId).getInt(clazz);
    }

    @JniImpl
    public long GetStaticLongField(StaticObject clazz, long fieldId) {
        return field(fieldId).getLong(clazz);
    }

    @JniImpl
    public float GetStaticFloatField(StaticObject clazz, long fieldId) {
        return field(fieldId).getFloat(clazz);
    }

    @JniImpl
    public double GetStaticDoubleField(StaticObject clazz, long fieldId) {
        return field(fieldId).getDouble(clazz);
    }

    @JniImpl
    public void SetStaticBooleanField(StaticObject clazz, long fieldId, boolean value) {
        field(fieldId).setBoolean(clazz, value);
    }

    @JniImpl
    public void SetStaticByteField(StaticObject clazz, long fieldId, byte value) {
        field(fieldId).setByte(clazz, value);
    }

    @JniImpl
    public void SetStaticCharField(StaticObject clazz, long fieldId, char value) {
        field(fieldId).setChar(clazz, value);
    }

    @JniImpl
    public void SetStaticFloatField(StaticObject clazz, long fieldId, float value) {
        field(fieldId).setFloat(clazz, value);
    }

    @JniImpl
    public void SetStaticDoubleField(StaticObject clazz, long fieldId, double value) {
        field(fieldId).setDouble(clazz, value);
    }

    // endregion

    // region Methods

    private Method method(long methodId) {
        // As in field(), 0 or an unknown ID raises InternalError.
        Method m = methodIds.get(methodId);
        if (m == null) {
            throw getMeta().throwExceptionWithMessage(getMeta().java_lang_InternalError, "invalid method ID " + methodId);
        }
        return m;
    }

    @TruffleBoundary
    private long methodId(StaticObject clazz, TruffleObject namePtr, TruffleObject sigPtr, boolean isStatic) {
        Meta meta = getMeta();
        String name = NativeMemory.readCString(namePtr);
        String sig = NativeMemory.readCString(sigPtr);
        Klass k = clazz.getMirrorKlass();
        // Initialized before lookup, for the same reason as in fieldId.
        k.safeInitialize();
        Method m = null;
        if (name != null && sig != null) {
            if (Method.INIT.equals(name)) {
                // Constructors are not inherited.
                m = k instanceof ObjectKlass ? ((ObjectKlass) k).lookupDeclaredMethod(name, sig) : null;
            } else {
                // Every other name uses lookupMethod, which also finds methods that a supertype
                // declares.
                m = k.lookupMethod(name, sig);
            }
        }
        // A static mismatch or the class initializer both give NoSuchMethodError naming only the
        // method, e.g. NoSuchMethodError: run.
        if (m == null || m.isStatic() != isStatic || m.isClassInitializer()) {
            throw meta.throwExceptionWithMessage(meta.java_lang_NoSuchMethodError, name);
        }
        return methodIds.idOf(m);
    }

    /** The ID of an instance method or constructor of {@code clazz}; the class is initialized. */
    @JniImpl
    public long GetMethodID(StaticObject clazz, TruffleObject namePtr, TruffleObject sigPtr) {
        return methodId(clazz, namePtr, sigPtr, false);
    }

    @JniImpl
    public long GetStaticMethodID(StaticObject clazz, TruffleObject namePtr, TruffleObject sigPtr) {
        return methodId(clazz, namePtr, sigPtr, true);
    }

    @JniImpl
    @TruffleBoundary
    public long FromReflectedMethod(StaticObject method) {
        // The reflected method maps to its VM Method and reuses any ID it already has.
        return methodIds.idOf(context.getVM().getReflectedMethod(method));
    }

    /** The arguments of {@code m} from a {@code jvalue} array (8 bytes an element), as the calling convention boxes them. */
    @TruffleBoundary
    private Object[] readArguments(Method m, TruffleObject jvalues) {
        // Argument i sits at address + 8 * i, one jvalue each whatever its type, so the third
        // argument starts 16 bytes in.
        long address = NativeMemory.addressOf(jvalues);
        Object[] args = new Object[m.getParameterCount()];
        for (int i = 0; i < args.length; i++) {
            long slot = address + 8L * i;
            switch (m.getParameterKind(i)) {
                case Boolean:
                    // A jboolean is one byte, and any non-zero value counts as true.
                    args[i] = NativeMemory.readByte(slot) != 0;
                    break;
                case Byte:
                    args[i] = NativeMemory.readByte(slot);
                    break;
                case Char:
                    args[i] = NativeMemory.readChar(slot);
                    break;
                case Short:
                    args[i] = NativeMemory.readShort(slot);
                    break;
                case Int:
                    args[i] = NativeMemory.readInt(slot);
                    break;
                case Long:
                    args[i] = NativeMemory.readLong(slot);
                    break;
                case Float:
                    args[i] = NativeMemory.readFloat(slot);
                    break;
                case Double:
                    args[i] = NativeMemory.readDouble(slot);
                    break;
                default:
                    // Reference arguments are handles stored as 8-byte values; toIntExact throws
                    // ArithmeticException for a value beyond int range.
                    args[i] = getHandles().get(Math.toIntExact(NativeMemory.readLong(slot)));
            }
        }
        return args;
    }

    /** A call dispatched on the receiver's class. */
    @TruffleBoundary
    private Object callVirtual(StaticObject receiver, long methodId, TruffleObject jvalues) {
        Method m = method(methodId);
        if (StaticObject.isNull(receiver)) {
            // The receiver is checked before the arguments are read, so a null receiver raises
            // NullPointerException without touching jvalues.
            throw getMeta().throwNullPointerException();
        }
        // Dispatch on the receiver: selectVirtual picks the receiver class's override, so a method
        // ID for Object.toString called on a String runs String's toString.
        Method target = receiver.getKlass().selectVirtual(m).getMethod();
        // The arguments are read against m's signature, which the override shares.
        return target.invokeWithReceiver(receiver, readArguments(m, jvalues));
    }

    /** A call of the method the ID names, whatever the receiver's class overrides. */
    @TruffleBoundary
    private Object callNonvirtual(StaticObject receiver, long methodId, TruffleObject jvalues) {
        Method m = method(methodId);
        if (StaticObject.isNull(receiver)) {
            throw getMeta().throwNullPointerException();
        }
        // No dispatch: the method named by the ID runs even when the receiver's class overrides
        // it.
        return m.invokeWithReceiver(receiver, readArguments(m, jvalues));
    }

    @TruffleBoundary
    private Object callStatic(long methodId, TruffleObject jvalues) {
        Method m = method(methodId);
        return m.invokeDirect(readArguments(m, jvalues));
    }

    @JniImpl
    public StaticObject CallObjectMethodVarargs(StaticObject receiver, long methodId, TruffleObject varargs) {
        // The casts unbox what the invocation returns, so a method ID whose return type differs
        // from the function's ends in ClassCastException.
        return (StaticObject) callVirtual(receiver, methodId, varargs);
    }

    @JniImpl
    public short CallShortMethodVarargs(StaticObject receiver, long methodId, TruffleObject varargs) {
        return (short) callVirtual(receiver, methodId, varargs);
    }

    @JniImpl
    public long CallLongMethodVarargs(StaticObject receiver, long methodId, TruffleObject varargs) {
        return (long) callVirtual(receiver, methodId, varargs);
    }

    @JniImpl
    public void CallVoidMethodVarargs(StaticObject receiver, long methodId, TruffleObject varargs) {
        // Any result is discarded.
        callVirtual(receiver, methodId, varargs);
    }

    @JniImpl
    public StaticObject CallNonvirtualObjectMethodVarargs(StaticObject receiver, @SuppressWarnings("unused") StaticObject clazz, long methodId, TruffleObject varargs) {
        // clazz goes unused, because callNonvirtual takes the method from the ID alone.
        return (StaticObject) callNonvirtual(receiver, methodId, varargs);
    }

    @JniImpl
    public boolean CallNonvirtualBooleanMethodVarargs(StaticObject receiver, @SuppressWarnings("unused") StaticObject clazz, long methodId, TruffleObject varargs) {
        return (boolean) callNonvirtual(receiver, methodId, varargs);
    }

    @JniImpl
    public byte CallNonvirtualByteMethodVarargs(StaticObject receiver, @SuppressWarnings("unused") StaticObject clazz, long methodId, TruffleObject varargs) {
        return (byte) callNonvirtual(receiver, methodId, varargs);
    }

    @JniImpl
    public char CallNonvirtualCharMethodVarargs(StaticObject receiver, @SuppressWarnings("unused") StaticObject clazz, long methodId, TruffleObject varargs) {
        return (char) callNonvirtual(receiver, methodId, varargs);
    }

    @JniImpl
    public short CallNonvirtualShortMethodVarargs(StaticObject receiver, @SuppressWarnings("unused") StaticObject clazz, long methodId, TruffleObject varargs) {
        return (short) callNonvirtual(receiver, methodId, varargs);
    }

    @JniImpl
    public int CallNonvirtualIntMethodVarargs(StaticObject receiver, @SuppressWarnings("unused") StaticObject clazz, long methodId, TruffleObject varargs) {
        return (int) callNonvirtual(receiver, methodId, varargs);
    }

    @JniImpl
    public long CallNonvirtualLongMethodVarargs(StaticObject receiver, @SuppressWarnings("unused") StaticObject clazz, long methodId, TruffleObject varargs) {
        return (long) callNonvirtual(receiver, methodId, varargs);
    }

    @JniImpl
    public float CallNonvirtualFloatMethodVarargs(StaticObject receiver, @SuppressWarnings("unused") StaticObject clazz, long methodId, TruffleObject varargs) {
        return (float) callNonvirtual(receiver, methodId, varargs);
    }

    @JniImpl
    public double CallNonvirtualDoubleMethodVarargs(StaticObject receiver, @SuppressWarnings("unused") StaticObject clazz, long methodId, TruffleObject varargs) {
        return (double) callNonvirtual(receiver, methodId, varargs);
    }

    @JniImpl
    public void CallNonvirtualVoidMethodVarargs(StaticObject receiver, @SuppressWarnings("unused") StaticObject clazz, long methodId, TruffleObject varargs) {
        callNonvirtual(receiver, methodId, varargs);
    }

    // Static calls: the method ID names the method, whose class GetStaticMethodID initialized.

    @JniImpl
    public StaticObject CallStaticObjectMethodVarargs(@SuppressWarnings("unused") StaticObject clazz, long methodId, TruffleObject varargs) {
        return (StaticObject) callStatic(methodId, varargs);
    }

    @JniImpl
    public boolean CallStaticBooleanMethodVarargs(@SuppressWarnings("unused") StaticObject clazz, long methodId, TruffleObject varargs) {
        // As in the virtual forms, the cast must match the method's return kind.
        return (boolean) callStatic(methodId, varargs);
    }

    @JniImpl
    public byte CallStaticByteMethodVarargs(@SuppressWarnings("unused") StaticObject clazz, long methodId, TruffleObject varargs) {
        return (byte) callStatic(methodId, varargs);
    }

    @JniImpl
    public char CallStaticCharMethodVarargs(@SuppressWarnings("unused") StaticObject clazz, long methodId, TruffleObject varargs) {
        return (char) callStatic(methodId, varargs);
    }

    @JniImpl
    public short CallStaticShortMethodVarargs(@SuppressWarnings("unused") StaticObject clazz, long methodId, TruffleObject varargs) {
        return (short) callStatic(methodId, varargs);
    }

    @JniImpl
    public int CallStaticIntMethodVarargs(@SuppressWarnings("unused") StaticObject clazz, long methodId, TruffleObject varargs) {
        return (int) callStatic(methodId, varargs);
    }

    @JniImpl
    public long CallStaticLongMethodVarargs(@SuppressWarnings("unused") StaticObject clazz, long methodId, TruffleObject varargs) {
        return (long) callStatic(methodId, varargs);
    }

    @JniImpl
    public float CallStaticFloatMethodVarargs(@SuppressWarnings("unused") StaticObject clazz, long methodId, TruffleObject varargs) {
        return (float) callStatic(methodId, varargs);
    }

    @JniImpl
    public double CallStaticDoubleMethodVarargs(@SuppressWarnings("unused") StaticObject clazz, long methodId, TruffleObject varargs) {
        return (double) callStatic(methodId, varargs);
    }

    @JniImpl
    public void CallStaticVoidMethodVarargs(@SuppressWarnings("unused") StaticObject clazz, long methodId, TruffleObject varargs) {
        // Any result is discarded here too.
        callStatic(methodId, varargs);
    }

    // endregion

    // region Strings

    private static void setIsCopy(TruffleObject isCopyPtr) {
        long address = NativeMemory.addressOf(isCopyPtr);
        // A null isCopy pointer (address 0) is allowed and left unwritten; otherwise JNI_TRUE (1)
        // is stored, since every buffer here is a copy.
        if (address != 0L) {
            NativeMemory.writeByte(address, (byte) 1);
        }
    }

    /** The chars in new native memory, with a terminating 0 char. */
    @TruffleBoundary
    private TruffleObject nativeChars(StaticObject str, TruffleObject isCopyPtr) {
        // The 0 char is appended before conversion so the buffer ends in it: "ab" becomes 3 chars,
        // or 6 bytes.
        char[] chars = (getMeta().toHostString(str) + '\0').toCharArray();
        // Two bytes per jchar.
        long address = NativeMemory.allocate(2L * chars.length);
        NativeMemory.copyFromArray(chars, address);
        setIsCopy(isCopyPtr);
        // Native code owns this memory until ReleaseStringChars or ReleaseStringCritical frees it.
        return RawPointer.create(address);
    }

    /** The modified UTF-8 of chars {@code [start, end)} of {@code s}: no NUL bytes, a surrogate as 3 bytes. */
    private static byte[] modifiedUtf8(String s, int start, int end) {
        int length = 0;
        for (int i = start; i < end; i++) {
            char c = s.charAt(i);
            // The first pass only sizes the array: 'A' takes 1 byte, U+0000 and U+00E9 take 2, and
            // U+20AC takes 3.
            length += c != 0 && c < 0x80 ? 1 : c < 0x800 ? 2 : 3;
        }
        byte[] bytes = new byte[length];
        int p = 0;
        for (int i = start; i < end; i++) {
            char c = s.charAt(i);
            if (c != 0 && c < 0x80) {
                bytes[p++] = (byte) c;
            } else if (c < 0x800) {
                // U+0000 takes this branch and becomes C0 80, so no zero byte ever appears in the
                // output.
                bytes[p++] = (byte) (0xC0 | (c >> 6));
                bytes[p++] = (byte) (0x80 | (c & 0x3F));
            } else {
                // Each surrogate half is encoded on its own, so a supplementary character takes 6
                // bytes rather than standard UTF-8's 4.
                bytes[p++] = (byte) (0xE0 | (c >> 12));
                bytes[p++] = (byte) (0x80 | ((c >> 6) & 0x3F));
                bytes[p++] = (byte) (0x80 | (c & 0x3F));
            }
        }
        return bytes;
    }

    @JniImpl
    @TruffleBoundary
    public int GetStringLength(StaticObject str) {
        // The length counts UTF-16 chars of the host copy of the guest string.
        return getMeta().toHostString(str).length();
    }

    @JniImpl
    public TruffleObject GetStringChars(StaticObject str, TruffleObject isCopyPtr, @SuppressWarnings("unused") EspressoLanguage language) {
        return nativeChars(str, isCopyPtr);
    }

    @JniImpl
    public void ReleaseStringChars(@SuppressWarnings("unused") StaticObject str, TruffleObject charsPtr) {
        // Frees the buffer that nativeChars allocated; str plays no part.
        NativeMemory.free(NativeMemory.addressOf(charsPtr));
    }

    /** The chars are a copy too: guest strings are Latin-1 or UTF-16 byte arrays, not jchar arrays. */
    @JniImpl
    public TruffleObject GetStringCritical(StaticObject str, TruffleObject isCopyPtr, @SuppressWarnings("unused") EspressoLanguage language, @SuppressWarnings("unused") Meta meta) {
        return nativeChars(str, isCopyPtr);
    }

    @JniImpl
    public void ReleaseStringCritical(@SuppressWarnings("unused") StaticObject str, TruffleObject charsPtr) {
        NativeMemory.free(NativeMemory.addressOf(charsPtr));
    }

    @JniImpl
    @TruffleBoundary
    public int GetStringUTFLength(StaticObject str) {
        String s = getMeta().toHostString(str);
        // The whole string is encoded only to count bytes; no terminating NUL is counted.
        return modifiedUtf8(s, 0, s.length()).length;
    }

    /** A NUL-terminated modified UTF-8 copy in new native memory. */
    @JniImpl
    @TruffleBoundary
    public TruffleObject GetStringUTFChars(StaticObject str, TruffleObject isCopyPtr) {
        String s = getMeta().toHostString(str);
        byte[] bytes = modifiedUtf8(s, 0, s.length());
        // One extra byte holds the terminating NUL, which modifiedUtf8 never emits inside the
        // string.
        long address = NativeMemory.allocate(bytes.length + 1);
        NativeMemory.writeBytes(address, bytes);
        NativeMemory.writeByte(address + bytes.length, (byte) 0);
        setIsCopy(isCopyPtr);
        return RawPointer.create(address);
    }

    @JniImpl
    public void ReleaseStringUTFChars(@SuppressWarnings("unused") StaticObject str, TruffleObject charsPtr) {
        // Same free as ReleaseStringChars, of the GetStringUTFChars buffer.
        NativeMemory.free(NativeMemory.addressOf(charsPtr));
    }

    /** Writes the modified UTF-8 of {@code len} chars from {@code start} to {@code bufPtr}, with no NUL after it. */
    @JniImpl
    @TruffleBoundary
    public void GetStringUTFRegion(StaticObject str, int start, int len, TruffleObject bufPtr) {
        Meta meta = getMeta();
        String s = meta.toHostString(str);
        // Written as start > length - len so that start + len cannot overflow; for "hello", start
        // 3 with len 3 fails because 3 > 2.
        if (start < 0 || len < 0 || start > s.length() - len) {
            throw meta.throwExceptionWithMessage(meta.knownKlass("java/lang/StringIndexOutOfBoundsException"),
                            "begin " + start + ", end " + ((long) start + len) + ", length " + s.length());
        }
        // The caller sizes bufPtr for up to 3 bytes per char, e.g. 6 bytes for two U+20AC chars.
        NativeMemory.writeBytes(NativeMemory.addressOf(bufPtr), modifiedUtf8(s, start, start + len));
    }

    // endregion

    // region Arrays

    @JniImpl
    public static int GetArrayLength(StaticObject array, @SuppressWarnings("unused") EspressoLanguage language) {
        // Checked first, since array.length() needs a real array.
        if (StaticObject.isNull(array)) {
            throw EspressoContext.get(null).getMeta().throwNullPointerException();
        }
        return array.length();
    }

    @TruffleBoundary
    private StaticObject newPrimitiveArray(Klass componentType, int length) {
        Meta meta = getMeta();
        if (length < 0) {
            // The message is the length itself, e.g. "-1".
            throw meta.throwExceptionWithMessage(meta.java_lang_NegativeArraySizeException, String.valueOf(length));
        }
        // componentType.array() gives the array class of the primitive type, e.g. byte to byte[].
        return componentType.array().allocate(length);
    }

    @JniImpl
    public StaticObject NewBooleanArray(int length) {
        return newPrimitiveArray(getMeta()._boolean, length);
    }

    @JniImpl
    public StaticObject NewByteArray(int length) {
        return newPrimitiveArray(getMeta()._byte, length);
    }

    @JniImpl
    public StaticObject NewCharArray(int length) {
        return newPrimitiveArray(getMeta()._char, length);
    }

    @JniImpl
    public StaticObject NewFloatArray(int length) {
        return newPrimitiveArray(getMeta()._float, length);
    }

    @JniImpl
    public StaticObject NewDoubleArray(int length) {
        return newPrimitiveArray(getMeta()._double, length);
    }

    /** A copy of the elements in new native memory (guest arrays live in the host heap and move). */
    @TruffleBoundary
    private static TruffleObject arrayElements(StaticObject array, TruffleObject isCopyPtr) {
        Object hostArray = array.unwrap();
        // At least one byte is allocated, so an empty array still gets memory that a later release
        // can free.
        long address = NativeMemory.allocate(Math.max(1L, NativeMemory.arrayByteSize(hostArray)));
        // Copies the array's current contents; changes made on either side stay unseen by the
        // other until release copies back.
        NativeMemory.copyFromArray(hostArray, address);
        setIsCopy(isCopyPtr);
        return RawPointer.create(address);
    }

    /** Mode 0: copies back and frees; JNI_COMMIT: copies back; JNI_ABORT: frees. */
    @TruffleBoundary
    private static void releaseArrayElements(StaticObject array, TruffleObject elemsPtr, int mode) {
        long address = NativeMemory.addressOf(elemsPtr);
        if (mode != JNI_ABORT) {
            // The copy back covers the whole array, as arrayElements copied it.
            NativeMemory.copyToArray(address, array.unwrap());
        }
        if (mode != JNI_COMMIT) {
            // With JNI_COMMIT the buffer stays live for a later release; COMMIT followed by 0
            // copies back twice and frees once.
            NativeMemory.free(address);
        }
    }

    @JniImpl
    public TruffleObject GetBooleanArrayElements(StaticObject array, TruffleObject isCopyPtr, @SuppressWarnings("unused") EspressoLanguage language) {
        // Every Get*ArrayElements shares arrayElements, so the element type comes from the host
        // array rather than from the function name.
        return arrayElements(array, isCopyPtr);
    }

    @JniImpl
    public TruffleObject GetByteArrayElements(StaticObject array, TruffleObject isCopyPtr, @SuppressWarnings("unused") EspressoLanguage language) {
        return arrayElements(array, isCopyPtr);
    }

    @JniImpl
    public TruffleObject GetCharArrayElements(StaticObject array, TruffleObject isCopyPtr, @SuppressWarnings("unused") EspressoLanguage language) {
        return arrayElements(array, isCopyPtr);
    }

    @JniImpl
    public TruffleObject GetShortArrayElements(StaticObject array, TruffleObject isCopyPtr, @SuppressWarnings("unused") EspressoLanguage language) {
        return arrayElements(array, isCopyPtr);
    }

    @JniImpl
    public TruffleObject GetIntArrayElements(StaticObject array, TruffleObject isCopyPtr, @SuppressWarnings("unused") EspressoLanguage language) {
        return arrayElements(array, isCopyPtr);
    }

    @JniImpl
    public TruffleObject GetLongArrayElements(StaticObject array, TruffleObject isCopyPtr, @SuppressWarnings("unused") EspressoLanguage language) {
        return arrayElements(array, isCopyPtr);
    }

    @JniImpl
    public TruffleObject GetFloatArrayElements(StaticObject array, TruffleObject isCopyPtr, @SuppressWarnings("unused") EspressoLanguage language) {
        return arrayElements(array, isCopyPtr);
    }

    @JniImpl
    public TruffleObject GetDoubleArrayElements(StaticObject array, TruffleObject isCopyPtr, @SuppressWarnings("unused") EspressoLanguage language) {
        return arrayElements(array, isCopyPtr);
    }

    @JniImpl
    public void ReleaseByteArrayElements(StaticObject array, TruffleObject elemsPtr, int mode, @SuppressWarnings("unused") EspressoLanguage language) {
        // The copy back is also driven by the host array's type, so one helper serves every
        // element kind.
        releaseArrayElements(array, elemsPtr, mode);
    }

    @JniImpl
    public void ReleaseCharArrayElements(StaticObject array, TruffleObject elemsPtr, int mode, @SuppressWarnings("unused") EspressoLanguage language) {
        releaseArrayElements(array, elemsPtr, mode);
    }

    @JniImpl
    public void ReleaseShortArrayElements(StaticObject array, TruffleObject elemsPtr, int mode, @SuppressWarnings("unused") EspressoLanguage language) {
        releaseArrayElements(array, elemsPtr, mode);
    }

    @JniImpl
    public void ReleaseIntArrayElements(StaticObject array, TruffleObject elemsPtr, int mode, @SuppressWarnings("unused") EspressoLanguage language) {
        releaseArrayElements(array, elemsPtr, mode);
    }

    @JniImpl
    public void ReleaseLongArrayElements(StaticObject array, TruffleObject elemsPtr, int mode, @SuppressWarnings("unused") EspressoLanguage language) {
        releaseArrayElements(array, elemsPtr, mode);
    }

    @JniImpl
    public void ReleaseFloatArrayElements(StaticObject array, TruffleObject elemsPtr, int mode, @SuppressWarnings("unused") EspressoLanguage language) {
        releaseArrayElements(array, elemsPtr, mode);
    }

    @JniImpl
    public void ReleaseDoubleArrayElements(StaticObject array, TruffleObject elemsPtr, int mode, @SuppressWarnings("unused") EspressoLanguage language) {
        releaseArrayElements(array, elemsPtr, mode);
    }

    /** A copy as well: a host array cannot be pinned for native code. */
    @JniImpl
    public TruffleObject GetPrimitiveArrayCritical(StaticObject array, TruffleObject isCopyPtr, @SuppressWarnings("unused") EspressoLanguage language) {
        return arrayElements(array, isCopyPtr);
    }

    @JniImpl
    public void ReleasePrimitiveArrayCritical(StaticObject array, TruffleObject carrayPtr, int mode, @SuppressWarnings("unused") EspressoLanguage language) {
        // Takes the same modes as the Release*ArrayElements functions.
        releaseArrayElements(array, carrayPtr, mode);
    }

    @TruffleBoundary
    private StaticObject[] checkedReferences(StaticObject array, int index) {
        Meta meta = getMeta();
        // unwrap exposes the StaticObject[] that backs the guest array, so a write to it changes
        // the guest array itself.
        StaticObject[] elements = array.unwrap();
        // For example, index 3 on an array of length 3 raises ArrayIndexOutOfBoundsException:
        // Index 3 out of bounds for length 3.
        if (index < 0 || index >= elements.length) {
            throw meta.throwExceptionWithMessage(meta.java_lang_ArrayIndexOutOfBoundsException, "Index " + index + " out of bounds for length " + elements.length);
        }
        return elements;
    }

    @JniImpl
    public StaticObject GetObjectArrayElement(StaticObject array, int index, @SuppressWarnings("unused") EspressoLanguage language) {
        return checkedReferences(array, index)[index];
    }

    @JniImpl
    @TruffleBoundary
    public void SetObjectArrayElement(StaticObject array, int index, StaticObject value, @SuppressWarnings("unused") EspressoLanguage language) {
        StaticObject[] elements = checkedReferences(array, index);
        // Checked against the array's own component type, so storing an Integer into a String[]
        // raises ArrayStoreException: java.lang.Integer.
        Klass componentType = ((ArrayKlass) array.getKlass()).getComponentType();
        // NULL can be stored in any reference array.
        if (StaticObject.notNull(value) && !componentType.isAssignableFrom(value.getKlass())) {
            throw getMeta().throwExceptionWithMessage(getMeta().java_lang_ArrayStoreException, value.getKlass().getExternalName());
        }
        elements[index] = value;
    }

    // endregion

    // region Monitors

    /** Enters the monitor of {@code obj}, waiting while another thread holds it. */
    @JniImpl
    @TruffleBoundary
    public static int MonitorEnter(StaticObject obj, Meta meta) {
        if (StaticObject.isNull(obj)) {
            // Static method, so it reaches this thread's pending slot through the context's
            // JniEnv; the NPE is left pending and JNI_ERR is returned rather than thrown.
            meta.getContext().getJNI().setPendingException(meta.initExceptionWithMessage(meta.java_lang_NullPointerException, null));
            return JNI_ERR;
        }
        obj.getLock().enter(null);
        return JNI_OK;
    }

    /** Exits the monitor of {@code obj}; IllegalMonitorStateException pending if this thread does not hold it. */
    @JniImpl
    @TruffleBoundary
    public int MonitorExit(StaticObject obj, Meta meta) {
        if (StaticObject.isNull(obj)) {
            setPendingException(meta.initExceptionWithMessage(meta.java_lang_NullPointerException, null));
            return JNI_ERR;
        }
        EspressoLock lock = obj.getLock();
        // The ownership check turns an exit by a thread that does not hold the monitor into a
        // pending guest exception and JNI_ERR, and leaves the lock untouched.
        if (!lock.isHeldByCurrentThread()) {
            setPendingException(meta.initExceptionWithMessage(meta.java_lang_IllegalMonitorStateException, "current thread is not owner"));
            return JNI_ERR;
        }
        lock.unlock();
        return JNI_OK;
    }

    // endregion

    // region Direct buffers and threads

    /** A new java.nio.DirectByteBuffer over {@code capacity} bytes of native memory at the address. */
    @JniImpl
    @TruffleBoundary
    public StaticObject NewDirectByteBuffer(TruffleObject addressPtr, long capacity) {
        Meta meta = getMeta();
        // The constructor takes an int capacity, so values below 0 or above Integer.MAX_VALUE
        // raise IllegalArgumentException before the cast.
        if (capacity < 0 || capacity > Integer.MAX_VALUE) {
            throw meta.throwExceptionWithMessage(meta.java_lang_IllegalArgumentException, "capacity " + capacity + " is out of range");
        }
        ObjectKlass directByteBuffer = meta.knownKlass("java/nio/DirectByteBuffer");
        // Initialized before allocateInstance, which does not run a constructor; the (long, int)
        // constructor is invoked by hand next.
        directByteBuffer.safeInitialize();
        StaticObject buffer = directByteBuffer.allocateInstance();
        // The buffer refers to the native memory at the given address; nothing is copied.
        directByteBuffer.lookupDeclaredMethod(Method.INIT, "(JI)V").invokeWithReceiver(buffer, NativeMemory.addressOf(addressPtr), (int) capacity);
        return buffer;
    }

    /** Whether {@code buffer} is a direct java.nio.Buffer, over native memory. */
    private boolean isDirectBuffer(StaticObject buffer) {
        Meta meta = getMeta();
        // Both tests must pass: a java.nio.Buffer that also implements sun.nio.ch.DirectBuffer, so
        // a heap ByteBuffer fails the second.
        return StaticObject.notNull(buffer) && meta.knownKlass("java/nio/Buffer").isAssignableFrom(buffer.getKlass()) &&
                        meta.knownKlass("sun/nio/ch/DirectBuffer").isAssignableFrom(buffer.getKlass());
    }

    @JniImpl
    @TruffleBoundary
    public TruffleObject GetDirectBufferAddress(StaticObject buffer) {
        if (!isDirectBuffer(buffer)) {
            // NULL and non-direct objects give a null pointer rather than an exception.
            return RawPointer.nullInstance();
        }
        // Reads the address field that java.nio.Buffer declares.
        return RawPointer.create(getMeta().knownKlass("java/nio/Buffer").lookupDeclaredField("address", "J").getLong(buffer));
    }

    /** The capacity of a direct buffer; -1 for any other object. */
    @JniImpl
    @TruffleBoundary
    public long GetDirectBufferCapacity(StaticObject buffer) {
        if (!isDirectBuffer(buffer)) {
            return -1L;
        }
        // capacity is an int field of java.nio.Buffer, widened to the jlong result.
        return getMeta().knownKlass("java/nio/Buffer").lookupDeclaredField("capacity", "I").getInt(buffer);
    }

    /**
     * Whether {@code obj} is a virtual thread: what {@code Thread.isVirtual()} answers, where the
     * guest class library has it (JDK 19 and later); the JDK 17 library has no virtual threads.
     */
    @JniImpl
    @TruffleBoundary
    public boolean IsVirtualThread(StaticObject obj) {
        Meta meta = getMeta();
        // NULL and objects that are not Threads answer false without any call.
        if (StaticObject.isNull(obj) || !meta.java_lang_Thread.isAssignableFrom(obj.getKlass())) {
            return false;
        }
        Method isVirtual = meta.java_lang_Thread.lookupDeclaredMethod("isVirtual", "()Z");
        // A library without isVirtual gives null here, and the answer is false.
        return isVirtual != null && (boolean) isVirtual.invokeWithReceiver(obj);
    }

    // endregion
}
