/*
 * Each GetEnv creates one environment, which is registered in a shared set. The constructor builds
 * the native function table by matching each slot name of JVMTI_INTERFACE to a collected factory,
 * so the array's order fixes the struct layout that native agents see. Every function checks
 * disposed first, then its pointer arguments. It reports results by writing through native
 * pointers and returning a jvmtiError code, never by throwing. The only state is the local storage
 * word and the disposed flag; GetPhase reads the guest's own init level instead of tracking phases
 * here.
 */
package com.oracle.truffle.espresso.jvmti;

import java.util.Set;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.interop.TruffleObject;
import com.oracle.truffle.espresso.ffi.NativeFunctionTable;
import com.oracle.truffle.espresso.ffi.NativeMemory;
import com.oracle.truffle.espresso.ffi.RawPointer;
import com.oracle.truffle.espresso.impl.ObjectKlass;
import com.oracle.truffle.espresso.runtime.EspressoContext;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;

/**
 * One JVMTI environment: what {@code GetEnv} hands out for a JVMTI version, a {@code jvmtiEnv*}
 * ({@link #getPointer()}) whose {@code jvmtiInterface_1_} table, in the slot order of the JDK's
 * {@code include/jvmti.h}, holds the {@code JVMTIEnv_*} wrappers of this environment. Each
 * {@code GetEnv} makes a new environment, with its own local storage, until it is disposed.
 * Functions answer {@code jvmtiError} codes as {@code jvmti.h} defines them.
 */
public final class JVMTIEnv {
    /** {@code jvmtiError}. */
    public static final int JVMTI_ERROR_NONE = 0;
    /**
     * These are the other jvmtiError codes that the functions below return.
     */
    public static final int JVMTI_ERROR_NULL_POINTER = 100;
    public static final int JVMTI_ERROR_ILLEGAL_ARGUMENT = 103;
    public static final int JVMTI_ERROR_OUT_OF_MEMORY = 110;
    public static final int JVMTI_ERROR_INVALID_ENVIRONMENT = 116;

    /** {@code JVMTI_VERSION} of the JDK 17 {@code jvmti.h} (17.0.0): the table's version. */
    public static final int JVMTI_VERSION = 0x30000000 + (17 * 0x10000);

    /** {@code jvmtiPhase}. */
    public static final int JVMTI_PHASE_START = 6;
    /**
     * LIVE is numerically below START, so these values are codes, not an order, and must not be
     * compared with < or >.
     */
    public static final int JVMTI_PHASE_LIVE = 4;
    public static final int JVMTI_PHASE_DEAD = 8;
    /** {@code jdk.internal.misc.VM}'s init levels: System.initPhase1 done, shutdown hooks run. */
    private static final int JAVA_LANG_SYSTEM_INITED = 1;
    /**
     * These are the thresholds on initLevel that GetPhase tests with >=.
     */
    private static final int SYSTEM_SHUTDOWN = 5;

    /** The size of {@code jvmtiCapabilities}: 44 capability bits, then padding to 128 bits. */
    private static final int CAPABILITIES_SIZE = 16;

    /**
     * The slots of {@code jvmtiInterface_1_} in the order of the JDK 17 {@code include/jvmti.h}
     * (null: reserved). The header numbers the functions from 1, so function {@code n} is at index
     * {@code n - 1}; slot 1 is reserved.
     */
    private static final String[] JVMTI_INTERFACE = {
                    null, "SetEventNotificationMode", "GetAllModules", "GetAllThreads", "SuspendThread", "ResumeThread", "StopThread",
                    "InterruptThread", "GetThreadInfo", "GetOwnedMonitorInfo", "GetCurrentContendedMonitor", "RunAgentThread",
                    "GetTopThreadGroups", "GetThreadGroupInfo", "GetThreadGroupChildren", "GetFrameCount", "GetThreadState",
                    "GetCurrentThread", "GetFrameLocation", "NotifyFramePop", "GetLocalObject", "GetLocalInt", "GetLocalLong",
                    "GetLocalFloat", "GetLocalDouble", "SetLocalObject", "SetLocalInt", "SetLocalLong", "SetLocalFloat", "SetLocalDouble",
                    "CreateRawMonitor", "DestroyRawMonitor", "RawMonitorEnter", "RawMonitorExit", "RawMonitorWait", "RawMonitorNotify",
                    "RawMonitorNotifyAll", "SetBreakpoint", "ClearBreakpoint", "GetNamedModule", "SetFieldAccessWatch",
                    "ClearFieldAccessWatch", "SetFieldModificationWatch", "ClearFieldModificationWatch", "IsModifiableClass", "Allocate",
                    "Deallocate", "GetClassSignature", "GetClassStatus", "GetSourceFileName", "GetClassModifiers", "GetClassMethods",
                    "GetClassFields", "GetImplementedInterfaces", "IsInterface", "IsArrayClass", "GetClassLoader", "GetObjectHashCode",
                    "GetObjectMonitorUsage", "GetFieldName", "GetFieldDeclaringClass", "GetFieldModifiers", "IsFieldSynthetic",
                    "GetMethodName", "GetMethodDeclaringClass", "GetMethodModifiers", null, "GetMaxLocals", "GetArgumentsSize",
                    "GetLineNumberTable", "GetMethodLocation", "GetLocalVariableTable", "SetNativeMethodPrefix", "SetNativeMethodPrefixes",
                    "GetBytecodes", "IsMethodNative", "IsMethodSynthetic", "GetLoadedClasses", "GetClassLoaderClasses", "PopFrame",
                    "ForceEarlyReturnObject", "ForceEarlyReturnInt", "ForceEarlyReturnLong", "ForceEarlyReturnFloat",
                    "ForceEarlyReturnDouble", "ForceEarlyReturnVoid", "RedefineClasses", "GetVersionNumber", "GetCapabilities",
                    "GetSourceDebugExtension", "IsMethodObsolete", "SuspendThreadList", "ResumeThreadList", "AddModuleReads",
                    "AddModuleExports", "AddModuleOpens", "AddModuleUses", "AddModuleProvides", "IsModifiableModule", "GetAllStackTraces",
                    "GetThreadListStackTraces", "GetThreadLocalStorage", "SetThreadLocalStorage", "GetStackTrace", null, "GetTag",
                    "SetTag", "ForceGarbageCollection", "IterateOverObjectsReachableFromObject", "IterateOverReachableObjects",
                    "IterateOverHeap", "IterateOverInstancesOfClass", null, "GetObjectsWithTags", "FollowReferences", "IterateThroughHeap",
                    null, null, null, "SetJNIFunctionTable", "GetJNIFunctionTable", "SetEventCallbacks", "GenerateEvents",
                    "GetExtensionFunctions", "GetExtensionEvents", "SetExtensionEventCallback", "DisposeEnvironment", "GetErrorName",
                    "GetJLocationFormat", "GetSystemProperties", "GetSystemProperty", "SetSystemProperty", "GetPhase",
                    "GetCurrentThreadCpuTimerInfo", "GetCurrentThreadCpuTime", "GetThreadCpuTimerInfo", "GetThreadCpuTime", "GetTimerInfo",
                    "GetTime", "GetPotentialCapabilities", null, "AddCapabilities", "RelinquishCapabilities", "GetAvailableProcessors",
                    "GetClassVersionNumbers", "GetConstantPool", "GetEnvironmentLocalStorage", "SetEnvironmentLocalStorage",
                    "AddToBootstrapClassLoaderSearch", "SetVerboseFlag", "AddToSystemClassLoaderSearch", "RetransformClasses",
                    "GetOwnedMonitorStackDepthInfo", "GetObjectSize", "GetLocalInstance", "SetHeapSamplingInterval"
    };

    /**
     * Used only by GetPhase to reach the guest's jdk/internal/misc/VM class.
     */
    private final EspressoContext context;
    /**
     * The set is owned by the caller; the constructor adds this environment and DisposeEnvironment
     * removes it.
     */
    private final Set<JVMTIEnv> environments;
    /**
     * Holds the jvmtiEnv* handed to native code, whose slots call back into this instance.
     */
    private final NativeFunctionTable table;
    /**
     * An address the agent stored, never dereferenced here, only written back by
     * GetEnvironmentLocalStorage; it starts at 0, so a get before any set yields NULL.
     */
    private volatile long localStorage;
    /**
     * Once set true it is never reset; volatile lets a dispose on one thread be seen by calls on
     * other threads.
     */
    private volatile boolean disposed;

    /** A new environment of {@code context}, kept in {@code environments} until disposed. */
    public JVMTIEnv(EspressoContext context, Set<JVMTIEnv> environments) {
        this.context = context;
        this.environments = environments;
        // byName indexes the collected factories by function name, and create fills the table from
        // the slot names in JVMTI_INTERFACE with this environment as the target.
        this.table = NativeFunctionTable.create(context, this, JVMTI_INTERFACE, NativeFunctionTable.byName(JvmtiImplCollector.getInstances(CallableFromNative.Factory.class)));
        // The environment is registered only after its table is built, so a failure while building
        // leaves the set unchanged.
        environments.add(this);
    }

    /**
     * The JVMTI versions of {@code jvmti.h} whose functions the table holds, any micro version: 1.0,
     * 1.1, 1.2, 9.0, 11.0, and 13 to 17 (from 13 on the minor version is not compared).
     */
    public static boolean isSupportedVersion(int version) {
        // The 0x30000000 prefix is masked off, leaving major in bits 16 to 27 and minor in bits 8
        // to 15; JVMTI_VERSION, 0x30110000, gives major 17 and minor 0.
        int major = (version >> 16) & 0x0FFF;
        int minor = (version >> 8) & 0xFF;
        // For example, 1.2 (0x30010200) passes, 1.3 and 11.1 fail, and 16.5 passes, because from
        // 13 on only the major is checked.
        return major == 1 ? minor <= 2 : major == 9 || major == 11 ? minor == 0 : major >= 13 && major <= 17;
    }

    /** The {@code jvmtiEnv*} of this environment. */
    public RawPointer getPointer() {
        return table.getPointer();
    }

    @JvmtiImpl
    @TruffleBoundary
    public int SetEnvironmentLocalStorage(TruffleObject data) {
        if (disposed) {
            return JVMTI_ERROR_INVALID_ENVIRONMENT;
        }
        // Only the address is kept; the memory it points to remains the agent's.
        localStorage = NativeMemory.addressOf(data);
        return JVMTI_ERROR_NONE;
    }

    @JvmtiImpl
    @TruffleBoundary
    public int GetEnvironmentLocalStorage(TruffleObject dataPtr) {
        if (disposed) {
            return JVMTI_ERROR_INVALID_ENVIRONMENT;
        }
        long address = NativeMemory.addressOf(dataPtr);
        // A NULL output pointer is rejected before anything is written.
        if (address == 0L) {
            return JVMTI_ERROR_NULL_POINTER;
        }
        // Writes the address from the last SetEnvironmentLocalStorage, or 0 if none was made.
        NativeMemory.writePointer(address, localStorage);
        return JVMTI_ERROR_NONE;
    }

    /** Frees memory from {@link #Allocate}; NULL is ignored. */
    @JvmtiImpl
    @TruffleBoundary
    public int Deallocate(TruffleObject mem) {
        if (disposed) {
            return JVMTI_ERROR_INVALID_ENVIRONMENT;
        }
        // The disposed check comes first, so a disposed environment frees nothing.
        NativeMemory.free(NativeMemory.addressOf(mem));
        return JVMTI_ERROR_NONE;
    }

    /** {@code *memPtr} becomes {@code size} new bytes of native memory, NULL for size 0. */
    @JvmtiImpl
    @TruffleBoundary
    public int Allocate(long size, TruffleObject memPtr) {
        if (disposed) {
            return JVMTI_ERROR_INVALID_ENVIRONMENT;
        }
        // Size is checked before the output pointer, so a negative size with a NULL memPtr reports
        // ILLEGAL_ARGUMENT.
        if (size < 0) {
            return JVMTI_ERROR_ILLEGAL_ARGUMENT;
        }
        long address = NativeMemory.addressOf(memPtr);
        if (address == 0L) {
            return JVMTI_ERROR_NULL_POINTER;
        }
        long memory = 0L;
        // Size 0 skips allocation and leaves memory at 0, so *memPtr becomes NULL and the call
        // still succeeds.
        if (size > 0) {
            try {
                memory = NativeMemory.allocate(size);
            } catch (OutOfMemoryError e) {
                return JVMTI_ERROR_OUT_OF_MEMORY;
            }
        }
        NativeMemory.writePointer(address, memory);
        return JVMTI_ERROR_NONE;
    }

    /** Ends this environment: its local storage is dropped, and its functions answer INVALID_ENVIRONMENT. */
    @JvmtiImpl
    public int DisposeEnvironment() {
        // A second dispose is refused, so the removal from the shared set happens at most once.
        if (disposed) {
            return JVMTI_ERROR_INVALID_ENVIRONMENT;
        }
        disposed = true;
        // Storage is zeroed and the environment leaves the set; the table and its jvmtiEnv* are
        // not touched here.
        localStorage = 0L;
        environments.remove(this);
        return JVMTI_ERROR_NONE;
    }

    /**
     * The capabilities the VM can give an environment: none, as the table holds no function that
     * needs one; all bits of the {@code jvmtiCapabilities} at {@code capabilitiesPtr} become 0.
     */
    @JvmtiImpl
    @TruffleBoundary
    public int GetPotentialCapabilities(TruffleObject capabilitiesPtr) {
        if (disposed) {
            return JVMTI_ERROR_INVALID_ENVIRONMENT;
        }
        long address = NativeMemory.addressOf(capabilitiesPtr);
        if (address == 0L) {
            return JVMTI_ERROR_NULL_POINTER;
        }
        // Sixteen zero bytes cover the 44 capability bits plus the padding, so no old bit survives
        // in the caller's struct.
        NativeMemory.writeBytes(address, new byte[CAPABILITIES_SIZE]);
        return JVMTI_ERROR_NONE;
    }

    @JvmtiImpl
    @TruffleBoundary
    public int GetVersionNumber(TruffleObject versionPtr) {
        if (disposed) {
            return JVMTI_ERROR_INVALID_ENVIRONMENT;
        }
        long address = NativeMemory.addressOf(versionPtr);
        if (address == 0L) {
            return JVMTI_ERROR_NULL_POINTER;
        }
        // Always reports the fixed JVMTI_VERSION, whichever version GetEnv was asked for.
        NativeMemory.writeInt(address, JVMTI_VERSION);
        return JVMTI_ERROR_NONE;
    }

    /**
     * The phase after the guest's own init level ({@code jdk.internal.misc.VM.initLevel}): START
     * before {@code System.initPhase1} is done, LIVE from then on (this VM's boot ends there), DEAD
     * once the shutdown hooks have run.
     */
    @JvmtiImpl
    @TruffleBoundary
    public int GetPhase(TruffleObject phasePtr) {
        if (disposed) {
            return JVMTI_ERROR_INVALID_ENVIRONMENT;
        }
        long address = NativeMemory.addressOf(phasePtr);
        if (address == 0L) {
            return JVMTI_ERROR_NULL_POINTER;
        }
        // initLevel is read on every call, so the answer follows the guest's current state with
        // nothing cached.
        ObjectKlass vm = context.getMeta().knownKlass("jdk/internal/misc/VM");
        int initLevel = vm.lookupDeclaredField("initLevel", "I").getInt(vm.getStatics());
        // initLevel 0 gives START, 1 to 4 give LIVE, and 5 or more gives DEAD.
        int phase = initLevel >= SYSTEM_SHUTDOWN ? JVMTI_PHASE_DEAD : initLevel >= JAVA_LANG_SYSTEM_INITED ? JVMTI_PHASE_LIVE : JVMTI_PHASE_START;
        NativeMemory.writeInt(address, phase);
        return JVMTI_ERROR_NONE;
    }
}
