/*
 * Stand-in for the JDK's management native library (libmanagement), which binds to the host VM
 * and cannot be loaded here. Its natives of sun.management call the VM's JMM functions
 * (vm/Management) with the JNI arguments, as that library calls the table that JVM_GetManagement
 * hands it, and compute what the library computes itself (the version string, the optional support
 * fields); only the natives on the paths of the memory, thread and runtime MXBeans are here. It
 * also stands for the management_ext library, which those paths load but whose natives they do
 * not call.
 */
package com.oracle.truffle.espresso.libmanagement;

import java.util.function.BiConsumer;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.espresso.ffi.NativeMemory;
import com.oracle.truffle.espresso.ffi.RawPointer;
import com.oracle.truffle.espresso.impl.ObjectKlass;
import com.oracle.truffle.espresso.jni.JNIHandles;
import com.oracle.truffle.espresso.meta.JavaKind;
import com.oracle.truffle.espresso.meta.Meta;
import com.oracle.truffle.espresso.runtime.EspressoContext;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.SimpleSubstitution;
import com.oracle.truffle.espresso.substitutions.SimpleSubstitution.Body;
import com.oracle.truffle.espresso.vm.Management;

/**
 * Registers natives of sun.management classes by class, name and descriptor, most of them passing
 * their arguments on to the VM's Management (JMM) functions with the context's Meta, language and
 * calling node. A few compute their results here: the version string from bit fields of the JMM
 * version, the VMManagementImpl support flags from a bitmask that GetOptionalSupport writes into a
 * native int, and the allocated-memory flag through GetVMGlobals. Calls that take native memory or
 * JNI handles allocate a buffer or push a handle frame, and release it in a finally block.
 */
public final class LibManagement {
    private LibManagement() {
    }

    private static Management jmm(EspressoContext ctx) {
        return ctx.getVM().getManagement();
    }

    /** Hands the libjava stand-in's table this library's natives, by JDK native (class.name+descriptor). */
    public static void natives(BiConsumer<String, Body> lib) {
        lib.accept("sun/management/VMManagementImpl.getVersion0()Ljava/lang/String;", LibManagement::getVersion);
        lib.accept("sun/management/VMManagementImpl.initOptionalSupportFields()V", LibManagement::initOptionalSupportFields);
        lib.accept("sun/management/VMManagementImpl.getVmArguments0()[Ljava/lang/String;", (ctx, args, node) -> ctx.getVM().JVM_GetVmArguments(ctx.getLanguage()));
        // The VM's JMM functions have no start time; the VM runs in the host VM and starts with it.
        lib.accept("sun/management/VMManagementImpl.getStartupTime()J", (ctx, args, node) -> java.lang.management.ManagementFactory.getRuntimeMXBean().getStartTime());
        // The VM measures no thread CPU time and monitors no contention (GetOptionalSupport).
        lib.accept("sun/management/VMManagementImpl.isThreadCpuTimeEnabled()Z", (ctx, args, node) -> false);
        lib.accept("sun/management/VMManagementImpl.isThreadContentionMonitoringEnabled()Z", (ctx, args, node) -> false);
        lib.accept("sun/management/VMManagementImpl.isThreadAllocatedMemoryEnabled()Z", LibManagement::isThreadAllocatedMemoryEnabled);

        lib.accept("sun/management/MemoryImpl.getMemoryUsage0(Z)Ljava/lang/management/MemoryUsage;", (ctx, args, node) -> jmm(ctx).GetMemoryUsage((boolean) args[1], ctx.getMeta()));
        lib.accept("sun/management/MemoryImpl.getMemoryPools0()[Ljava/lang/management/MemoryPoolMXBean;", (ctx, args, node) -> jmm(ctx).GetMemoryPools(StaticObject.NULL, ctx.getMeta()));
        lib.accept("sun/management/MemoryImpl.getMemoryManagers0()[Ljava/lang/management/MemoryManagerMXBean;", (ctx, args, node) -> jmm(ctx).GetMemoryManagers(StaticObject.NULL, ctx.getMeta()));
        lib.accept("sun/management/MemoryPoolImpl.getUsage0()Ljava/lang/management/MemoryUsage;", (ctx, args, node) -> jmm(ctx).GetMemoryPoolUsage((StaticObject) args[0], ctx.getMeta()));
        lib.accept("sun/management/MemoryPoolImpl.getPeakUsage0()Ljava/lang/management/MemoryUsage;", (ctx, args, node) -> jmm(ctx).GetPeakMemoryPoolUsage((StaticObject) args[0], ctx.getMeta()));
        lib.accept("sun/management/MemoryPoolImpl.getCollectionUsage0()Ljava/lang/management/MemoryUsage;", (ctx, args, node) -> jmm(ctx).GetPoolCollectionUsage((StaticObject) args[0], ctx.getMeta()));
        lib.accept("sun/management/MemoryPoolImpl.getMemoryManagers0()[Ljava/lang/management/MemoryManagerMXBean;", (ctx, args, node) -> jmm(ctx).GetMemoryManagers((StaticObject) args[0], ctx.getMeta()));
        lib.accept("sun/management/MemoryPoolImpl.resetPeakUsage0()V", LibManagement::resetPeakUsage);
        lib.accept("sun/management/MemoryManagerImpl.getMemoryPools0()[Ljava/lang/management/MemoryPoolMXBean;", (ctx, args, node) -> jmm(ctx).GetMemoryPools((StaticObject) args[0], ctx.getMeta()));

        lib.accept("sun/management/ThreadImpl.getThreadInfo1([JI[Ljava/lang/management/ThreadInfo;)V", (ctx, args, node) -> {
            jmm(ctx).GetThreadInfo((StaticObject) args[0], (int) args[1], (StaticObject) args[2], ctx.getLanguage(), ctx.getMeta(), node);
            return StaticObject.NULL;
        });
        lib.accept("sun/management/ThreadImpl.getThreadAllocatedMemory0(J)J", LibManagement::getThreadAllocatedMemory);
        lib.accept("sun/management/ThreadImpl.getThreadAllocatedMemory1([J[J)V", (ctx, args, node) -> {
            jmm(ctx).GetThreadAllocatedMemory((StaticObject) args[0], (StaticObject) args[1], ctx.getLanguage(), ctx.getMeta(), node);
            return StaticObject.NULL;
        });
        lib.accept("sun/management/ThreadImpl.setThreadAllocatedMemoryEnabled0(Z)V", (ctx, args, node) -> {
            jmm(ctx).SetBoolAttribute(Management.JMM_THREAD_ALLOCATED_MEMORY, (boolean) args[0]);
            return StaticObject.NULL;
        });
    }

    /** The JMM version as "major.minor". */
    private static Object getVersion(EspressoContext ctx, Object[] args, SimpleSubstitution node) {
        int version = jmm(ctx).GetVersion();
        return ctx.getMeta().toGuestString(((version & 0x0FFF0000) >> 16) + "." + ((version & 0xFF00) >> 8));
    }

    /** The static fields of VMManagementImpl, from the bits of jmmOptionalSupport in order. */
    private static final String[] OPTIONAL_SUPPORT_FIELDS = {
                    "compTimeMonitoringSupport", "threadContentionMonitoringSupport", "currentThreadCpuTimeSupport", "otherThreadCpuTimeSupport",
                    "objectMonitorUsageSupport", "synchronizerUsageSupport", "threadAllocatedMemorySupport", "remoteDiagnosticCommandsSupport"
    };

    /** Sets the optional support fields from GetOptionalSupport; GC notifications come with JMM versions after 1.2. */
    @TruffleBoundary
    private static Object initOptionalSupportFields(EspressoContext ctx, Object[] args, SimpleSubstitution node) {
        long support = NativeMemory.allocate(4);
        int bits;
        try {
            jmm(ctx).GetOptionalSupport(RawPointer.create(support));
            bits = NativeMemory.readInt(support);
        } finally {
            NativeMemory.free(support);
        }
        ObjectKlass klass = ctx.getMeta().knownKlass("sun/management/VMManagementImpl");
        for (int i = 0; i < OPTIONAL_SUPPORT_FIELDS.length; i++) {
            klass.lookupDeclaredField(OPTIONAL_SUPPORT_FIELDS[i], "Z").setBoolean(klass.getStatics(), (bits & (1 << i)) != 0);
        }
        klass.lookupDeclaredField("gcNotificationSupport", "Z").setBoolean(klass.getStatics(), jmm(ctx).GetVersion() > 0x20010200);
        return StaticObject.NULL;
    }

    /**
     * The JMM_THREAD_ALLOCATED_MEMORY attribute: the VM's {@code ThreadAllocatedMemory} flag, read
     * through GetVMGlobals.
     */
    @TruffleBoundary
    private static Object isThreadAllocatedMemoryEnabled(EspressoContext ctx, Object[] args, SimpleSubstitution node) {
        Meta meta = ctx.getMeta();
        JNIHandles handles = jmm(ctx).getHandles();
        StaticObject names = StaticObject.createArray(meta.java_lang_String.array(), new StaticObject[]{meta.toGuestString("ThreadAllocatedMemory")});
        long global = NativeMemory.allocate(Management.VM_GLOBAL_SIZE);
        handles.pushFrame();
        try {
            int filled = jmm(ctx).GetVMGlobals(names, RawPointer.create(global), 1, ctx.getLanguage(), meta, node);
            return filled == 1 && NativeMemory.readByte(global + 8) != 0;
        } finally {
            handles.popFrame();
            NativeMemory.free(global);
        }
    }

    /** ResetStatistic with the pool's reference, as a jvalue, and JMM_STAT_PEAK_POOL_USAGE. */
    @TruffleBoundary
    private static Object resetPeakUsage(EspressoContext ctx, Object[] args, SimpleSubstitution node) {
        JNIHandles handles = jmm(ctx).getHandles();
        handles.pushFrame();
        try {
            jmm(ctx).ResetStatistic(handles.createLocal((StaticObject) args[0]), Management.JMM_STAT_PEAK_POOL_USAGE);
        } finally {
            handles.popFrame();
        }
        return StaticObject.NULL;
    }

    /** The bytes that the thread of {@code id} (0: the current thread) allocated, or -1. */
    @TruffleBoundary
    private static Object getThreadAllocatedMemory(EspressoContext ctx, Object[] args, SimpleSubstitution node) {
        Meta meta = ctx.getMeta();
        long id = (long) args[0];
        if (id == 0) {
            id = meta.java_lang_Thread.lookupDeclaredField("tid", "J").getLong(ctx.getThreads().getCurrentThread());
        }
        StaticObject ids = StaticObject.createArray(meta.getPrimitiveKlass(JavaKind.Long).array(), new long[]{id});
        StaticObject sizes = StaticObject.createArray(meta.getPrimitiveKlass(JavaKind.Long).array(), new long[1]);
        jmm(ctx).GetThreadAllocatedMemory(ids, sizes, ctx.getLanguage(), meta, node);
        return sizes.<long[]> unwrap()[0];
    }
}
