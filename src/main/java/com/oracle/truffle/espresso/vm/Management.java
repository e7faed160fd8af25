/*
 * Serves the management functions of one guest VM by answering from the host JVM's own management
 * beans. The constructor probes the host's thread bean and builds the native function table once;
 * native callers then enter through it, with objects converted between handles and guest objects.
 * Memory queries lazily mirror every host pool and manager into a guest bean, kept in lists that
 * later calls search by object identity. Thread queries find the guest thread by id and capture
 * its stack and lock state on that thread through a thread-local action. Flag queries rebuild
 * their list on every call and write fixed-size records into native memory.
 */
package com.oracle.truffle.espresso.vm;

import java.lang.management.ManagementFactory;
import java.lang.management.MemoryManagerMXBean;
import java.lang.management.MemoryPoolMXBean;
import java.lang.management.MemoryType;
import java.lang.management.MemoryUsage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.ThreadLocalAction;
import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.api.interop.TruffleObject;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.espresso.EspressoLanguage;
import com.oracle.truffle.espresso.EspressoOptions;
import com.oracle.truffle.espresso.ffi.NativeFunctionTable;
import com.oracle.truffle.espresso.ffi.NativeMemory;
import com.oracle.truffle.espresso.ffi.RawPointer;
import com.oracle.truffle.espresso.impl.Field;
import com.oracle.truffle.espresso.impl.Method;
import com.oracle.truffle.espresso.impl.ObjectKlass;
import com.oracle.truffle.espresso.jni.JNIHandles;
import com.oracle.truffle.espresso.meta.Meta;
import com.oracle.truffle.espresso.runtime.EspressoContext;
import com.oracle.truffle.espresso.runtime.EspressoLock;
import com.oracle.truffle.espresso.runtime.GuestThreads;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;

/**
 * The JMM functions of one guest VM: the management interface through which a management library
 * asks the VM for memory, thread and flag figures. Native code reaches them through the
 * {@code Management_*} wrappers in the table that {@link VM#JVM_GetManagement} hands out; objects
 * pass as handles of the VM's one handle table ({@link #getHandles()}). One instance a VM.
 * <p>
 * The JDK ships no header for this interface, so this class declares what native callers follow:
 * <ul>
 * <li>Versions: {@code 0x20000000 | major << 16 | minor << 8 | micro}. The table implements
 * {@link #JMM_VERSION} (3.0, what {@code GetVersion} answers); {@code JVM_GetManagement} hands it
 * out for any version from {@link #JMM_VERSION_1} (1.0) up to 3.0 (the table serves the older
 * ones too), NULL for any other.</li>
 * <li>The table: {@code JVM_GetManagement} returns the address of an array of function pointers
 * (the table itself, not a pointer to it) in the order of {@link #JMM_INTERFACE}, the version
 * function first. Every function takes the caller's {@code JNIEnv*} first (not read), then the
 * arguments its wrapper names; objects are JNI references, results of object type are new local
 * references.</li>
 * <li>{@code jmmOptionalSupport}, written by {@code GetOptionalSupport}: one 32-bit word, bit 0
 * first: compilation time monitoring, thread contention monitoring, current thread CPU time, other
 * thread CPU time, object monitor usage, synchronizer usage, thread allocated memory
 * ({@link #SUPPORTS_THREAD_ALLOCATED_MEMORY}), remote diagnostic commands; the other bits 0.</li>
 * <li>{@code jmmVMGlobal}, written by {@code GetVMGlobals}: {@link #VM_GLOBAL_SIZE} bytes; at 0
 * the name ({@code jstring}), at 8 the value ({@code jvalue}: {@code z}, {@code j}, or {@code l}
 * a {@code jstring}), at 16 the type ({@code jint}, {@link #JMM_VMGLOBAL_TYPE_JBOOLEAN}...), at 20
 * the origin ({@code jint}, {@link #JMM_VMGLOBAL_ORIGIN_DEFAULT}...), at 24 the flags
 * ({@code jint}, bit 0 writeable), at 28 four bytes 0.</li>
 * <li>{@code jmmBoolAttribute} for {@code SetBoolAttribute}: {@link #JMM_THREAD_ALLOCATED_MEMORY};
 * {@code jmmStatisticType} for {@code ResetStatistic}: {@link #JMM_STAT_PEAK_POOL_USAGE}.</li>
 * </ul>
 * Memory figures are the host VM's, whose heap holds the guest's objects: heap and non-heap usage,
 * and one guest pool or manager for each of the host's memory pools and managers. The guest
 * objects are the JDK's {@code sun.management} and {@code java.lang.management} classes
 * ({@code MemoryPoolImpl}, {@code MemoryManagerImpl}, {@code GarbageCollectorImpl},
 * {@code MemoryUsage}, {@code ThreadInfo}), made as the JDK's constructors make them.
 */
public final class Management {
    public static final int JMM_VERSION_1 = 0x20010000;
    public static final int JMM_VERSION_3 = 0x20030000;
    /** The version of the table: what GetVersion answers. */
    public static final int JMM_VERSION = JMM_VERSION_3;

    /** The slots of the table, in order; each names the function it holds. */
    public static final String[] JMM_INTERFACE = {
                    "GetVersion", "GetOptionalSupport", "GetMemoryUsage", "GetMemoryPools", "GetMemoryManagers", "GetMemoryPoolUsage",
                    "GetPeakMemoryPoolUsage", "GetPoolCollectionUsage", "GetThreadInfo", "GetThreadAllocatedMemory", "GetVMGlobals",
                    "SetBoolAttribute", "ResetStatistic"
    };

    /** Bit 6 of jmmOptionalSupport. */
    public static final int SUPPORTS_THREAD_ALLOCATED_MEMORY = 1 << 6;

    /** jmmBoolAttribute: whether GetThreadAllocatedMemory measures. */
    public static final int JMM_THREAD_ALLOCATED_MEMORY = 1;
    /** jmmStatisticType: the peak usage of the pool whose reference is the handle. */
    public static final int JMM_STAT_PEAK_POOL_USAGE = 1;

    /** jmmVMGlobalType. */
    public static final int JMM_VMGLOBAL_TYPE_JBOOLEAN = 1;
    public static final int JMM_VMGLOBAL_TYPE_JSTRING = 2;
    public static final int JMM_VMGLOBAL_TYPE_JLONG = 3;
    /** jmmVMGlobalOrigin: the VM's default, a context option, changed through this interface, derived from the host. */
    public static final int JMM_VMGLOBAL_ORIGIN_DEFAULT = 1;
    public static final int JMM_VMGLOBAL_ORIGIN_COMMAND_LINE = 2;
    public static final int JMM_VMGLOBAL_ORIGIN_MANAGEMENT = 3;
    public static final int JMM_VMGLOBAL_ORIGIN_ERGONOMIC = 4;
    /** The size of a jmmVMGlobal. */
    public static final int VM_GLOBAL_SIZE = 32;

    /** {@code ManagementFactoryHelper.JMM_THREAD_STATE_FLAG_SUSPENDED} and {@code _NATIVE}. */
    private static final int THREAD_STATE_FLAG_SUSPENDED = 0x100000;
    private static final int THREAD_STATE_FLAG_NATIVE = 0x400000;
    /** The JVMTI thread state bit of a thread in {@code Object.wait}. */
    private static final int THREAD_STATE_IN_OBJECT_WAIT = 0x100;
    /** The JVMTI thread state bit of a thread waiting to enter a monitor. */
    private static final int THREAD_STATE_BLOCKED_ON_MONITOR_ENTER = 0x400;

    /**
     * The owning context; threads, options, the handle table and the environment are reached
     * through it on each call.
     */
    private final EspressoContext context;
    /**
     * Built once in the constructor and kept for the life of the VM; getTable reads through it.
     */
    private final NativeFunctionTable table;
    /**
     * Null when the host cannot measure per-thread allocation. Every allocation feature depends on
     * whether this field is non-null.
     */
    private final com.sun.management.ThreadMXBean hostThreads;
    /** The JMM_THREAD_ALLOCATED_MEMORY attribute, and whether SetBoolAttribute has set it. */
    private volatile boolean threadAllocatedMemory;
    /**
     * Only decides the origin that GetVMGlobals reports for ThreadAllocatedMemory.
     */
    private volatile boolean threadAllocatedMemorySet;
    /** The guest pools and managers, made on first use, in the host's order. */
    private volatile List<Pool> pools;
    /**
     * Written before pools, under the lock, and read only after pools has been seen non-null, so
     * the volatile write of pools publishes it. Read it through managers(meta) only.
     */
    private List<Manager> managers;

    /** A host memory pool and the guest MemoryPoolMXBean for it. */
    private static final class Pool {
        /**
         * guest is compared by identity with objects passed in by native callers, so each mirror
         * must stay the same object for the life of the VM.
         */
        final MemoryPoolMXBean host;
        final StaticObject guest;

        Pool(MemoryPoolMXBean host, StaticObject guest) {
            this.host = host;
            this.guest = guest;
        }
    }

    /** A host memory manager and the guest MemoryManagerMXBean for it. */
    private static final class Manager {
        final MemoryManagerMXBean host;
        final StaticObject guest;

        Manager(MemoryManagerMXBean host, StaticObject guest) {
            this.host = host;
            this.guest = guest;
        }
    }

    public Management(EspressoContext context) {
        this.context = context;
        java.lang.management.ThreadMXBean threads = ManagementFactory.getThreadMXBean();
        // Allocation measurement needs the com.sun.management extension of the host bean and host
        // support. Otherwise hostThreads stays null.
        this.hostThreads = threads instanceof com.sun.management.ThreadMXBean && ((com.sun.management.ThreadMXBean) threads).isThreadAllocatedMemorySupported()
                        ? (com.sun.management.ThreadMXBean) threads
                        : null;
        // The attribute starts on exactly when the host can measure. This keeps the rule that
        // threadAllocatedMemory being true implies hostThreads is non-null.
        this.threadAllocatedMemory = hostThreads != null;
        // Entry points are gathered from the generated factories and matched to JMM_INTERFACE by
        // name. The table therefore follows that array's order, not the order of the methods in
        // this class.
        this.table = NativeFunctionTable.create(context, this, JMM_INTERFACE, NativeFunctionTable.byName(ManagementImplCollector.getInstances(CallableFromNative.Factory.class)));
    }

    /** Whether {@link VM#JVM_GetManagement} hands out the table for {@code version}. */
    public static boolean isSupportedVersion(int version) {
        // Inclusive range check on the raw word. 0x20020000 (2.0) and 0x20030000 pass; 0x20030100
        // (3.1) is above JMM_VERSION and 0x10000000 is below the base, so both are refused.
        return version >= JMM_VERSION_1 && version <= JMM_VERSION;
    }

    /** The address of the table: what JVM_GetManagement returns. */
    public RawPointer getTable() {
        // Reads the pointer stored at the table's own pointer and returns it, rather than the
        // table pointer itself.
        return RawPointer.create(NativeMemory.readPointer(table.getPointer().getAddress()));
    }

    /** The VM's handle table, shared with {@link VM#getHandles()}. */
    public JNIHandles getHandles() {
        return context.getVM().getHandles();
    }

    // region Version and optional support

    @ManagementImpl
    public int GetVersion() {
        return JMM_VERSION;
    }

    /** Writes the jmmOptionalSupport word; -1 for a NULL pointer. */
    @ManagementImpl
    @TruffleBoundary
    public int GetOptionalSupport(TruffleObject supportPtr) {
        // A NULL pointer maps to address 0 and is refused before anything is written.
        long support = NativeMemory.addressOf(supportPtr);
        if (support == 0L) {
            return -1;
        }
        // Only bit 6 can ever be set. The word is 64 when the host measures allocation and 0
        // otherwise, so every other optional feature reports as unsupported.
        NativeMemory.writeInt(support, hostThreads != null ? SUPPORTS_THREAD_ALLOCATED_MEMORY : 0);
        return 0;
    }

    // endregion

    // region Memory

    /** A guest java.lang.management.MemoryUsage with the figures of a host one; NULL for null. */
    private StaticObject toGuest(MemoryUsage usage, Meta meta) {
        // Host pools can return null, for example from getCollectionUsage. That becomes a guest
        // NULL rather than an exception.
        if (usage == null) {
            return StaticObject.NULL;
        }
        ObjectKlass klass = meta.knownKlass("java/lang/management/MemoryUsage");
        // The class is initialized before allocation. The (JJJJ) constructor then receives init,
        // used, committed and max, in that order.
        klass.safeInitialize();
        StaticObject result = klass.allocateInstance();
        klass.lookupDeclaredMethod("<init>", "(JJJJ)V").invokeWithReceiver(result, usage.getInit(), usage.getUsed(), usage.getCommitted(), usage.getMax());
        return result;
    }

    @ManagementImpl
    @TruffleBoundary
    public StaticObject GetMemoryUsage(boolean heap, Meta meta) {
        java.lang.management.MemoryMXBean memory = ManagementFactory.getMemoryMXBean();
        // heap true selects heap figures; false selects non-heap figures.
        return toGuest(heap ? memory.getHeapMemoryUsage() : memory.getNonHeapMemoryUsage(), meta);
    }

    /**
     * The guest pools and managers, one for each host pool and manager. The managers come from
     * {@code MemoryManagerImpl(String)} or, for collectors, {@code GarbageCollectorImpl(String)};
     * the pools from {@code MemoryPoolImpl(String, boolean, long, long)}.
     */
    private List<Pool> pools(Meta meta) {
        // Double-checked locking: the unsynchronized read of the volatile field usually returns at
        // once. The second read inside the lock keeps two racing first calls from building two
        // sets of guest objects, which would break the identity lookups.
        List<Pool> p = pools;
        if (p == null) {
            synchronized (this) {
                p = pools;
                if (p == null) {
                    List<Manager> m = new ArrayList<>();
                    // Managers are built first. Host collectors become GarbageCollectorImpl and
                    // other managers MemoryManagerImpl, each given the host's name.
                    for (MemoryManagerMXBean host : ManagementFactory.getMemoryManagerMXBeans()) {
                        boolean collector = host instanceof java.lang.management.GarbageCollectorMXBean;
                        ObjectKlass klass = meta.knownKlass(collector ? "sun/management/GarbageCollectorImpl" : "sun/management/MemoryManagerImpl");
                        klass.safeInitialize();
                        StaticObject guest = klass.allocateInstance();
                        klass.lookupDeclaredMethod("<init>", "(Ljava/lang/String;)V").invokeWithReceiver(guest, meta.toGuestString(host.getName()));
                        m.add(new Manager(host, guest));
                    }
                    p = new ArrayList<>();
                    for (MemoryPoolMXBean host : ManagementFactory.getMemoryPoolMXBeans()) {
                        // Thresholds the host pool does not support are passed as -1.
                        long usageThreshold = host.isUsageThresholdSupported() ? host.getUsageThreshold() : -1;
                        long collectionThreshold = host.isCollectionUsageThresholdSupported() ? host.getCollectionUsageThreshold() : -1;
                        p.add(new Pool(host, newMemoryPool(host.getName(), host.getType() == MemoryType.HEAP, usageThreshold, collectionThreshold, meta)));
                    }
                    // managers is assigned before the volatile pools, so any thread that sees
                    // pools non-null also sees managers.
                    managers = m;
                    pools = p;
                }
            }
        }
        return p;
    }

    private List<Manager> managers(Meta meta) {
        // Called only for its side effect of building both lists.
        pools(meta);
        return managers;
    }

    /** {@code new MemoryPoolImpl(name, isHeap, usageThreshold, gcThreshold)}. */
    private static StaticObject newMemoryPool(String name, boolean isHeap, long usageThreshold, long gcThreshold, Meta meta) {
        ObjectKlass klass = meta.knownKlass("sun/management/MemoryPoolImpl");
        klass.safeInitialize();
        StaticObject pool = klass.allocateInstance();
        klass.lookupDeclaredMethod("<init>", "(Ljava/lang/String;ZJJ)V").invokeWithReceiver(pool, meta.toGuestString(name), isHeap, usageThreshold, gcThreshold);
        return pool;
    }

    /** The pool behind a guest MemoryPoolMXBean of this VM. */
    private Pool pool(StaticObject pool, Meta meta) {
        // A guest NULL raises NullPointerException. A non-null object that is not one of the
        // mirrored pools raises IllegalArgumentException; the comparison is by identity, so a
        // distinct object fails.
        if (StaticObject.isNull(pool)) {
            throw meta.throwNullPointerException();
        }
        for (Pool p : pools(meta)) {
            if (p.guest == pool) {
                return p;
            }
        }
        throw meta.throwExceptionWithMessage(meta.java_lang_IllegalArgumentException, "not a memory pool of this VM");
    }

    /** The pools of the manager {@code obj}, or all pools for NULL, as a MemoryPoolMXBean[]. */
    @ManagementImpl
    @TruffleBoundary
    public StaticObject GetMemoryPools(StaticObject obj, Meta meta) {
        // names stays null for a NULL manager, which selects every pool. For an unknown manager it
        // also stays null, but that case is turned into an IllegalArgumentException before it
        // could select all pools.
        List<String> names = null;
        if (StaticObject.notNull(obj)) {
            for (Manager m : managers(meta)) {
                if (m.guest == obj) {
                    names = Arrays.asList(m.host.getMemoryPoolNames());
                }
            }
            if (names == null) {
                throw meta.throwExceptionWithMessage(meta.java_lang_IllegalArgumentException, "not a memory manager of this VM");
            }
        }
        List<StaticObject> result = new ArrayList<>();
        if (names == null) {
            for (Pool p : pools(meta)) {
                result.add(p.guest);
            }
        } else {
            // A manager's pools in the manager's order.
            for (String name : names) {
                for (Pool p : pools(meta)) {
                    if (p.host.getName().equals(name)) {
                        result.add(p.guest);
                    }
                }
            }
        }
        ObjectKlass type = meta.knownKlass("java/lang/management/MemoryPoolMXBean");
        // The elements are the cached guest objects, so repeated calls return the same pool
        // instances.
        return StaticObject.createArray(type.array(), result.toArray(new StaticObject[0]));
    }

    /** The managers of the pool {@code obj}, or all managers for NULL, as a MemoryManagerMXBean[]. */
    @ManagementImpl
    @TruffleBoundary
    public StaticObject GetMemoryManagers(StaticObject obj, Meta meta) {
        // A non-NULL argument is checked by pool(), raising NullPointerException or
        // IllegalArgumentException; NULL selects all managers. Managers keep the host's order and
        // are filtered by the pool's manager names.
        List<String> names = StaticObject.isNull(obj) ? null : Arrays.asList(pool(obj, meta).host.getMemoryManagerNames());
        List<StaticObject> result = new ArrayList<>();
        for (Manager m : managers(meta)) {
            if (names == null || names.contains(m.host.getName())) {
                result.add(m.guest);
            }
        }
        ObjectKlass type = meta.knownKlass("java/lang/management/MemoryManagerMXBean");
        return StaticObject.createArray(type.array(), result.toArray(new StaticObject[0]));
    }

    @ManagementImpl
    @TruffleBoundary
    public StaticObject GetMemoryPoolUsage(StaticObject obj, Meta meta) {
        return toGuest(pool(obj, meta).host.getUsage(), meta);
    }

    @ManagementImpl
    @TruffleBoundary
    public StaticObject GetPeakMemoryPoolUsage(StaticObject obj, Meta meta) {
        // The host pool's peak usage, which ResetStatistic can set back to the current usage.
        return toGuest(pool(obj, meta).host.getPeakUsage(), meta);
    }

    /** The pool's usage after the last collection that worked on it; NULL if no collector does. */
    @ManagementImpl
    @TruffleBoundary
    public StaticObject GetPoolCollectionUsage(StaticObject pool, Meta meta) {
        return toGuest(pool(pool, meta).host.getCollectionUsage(), meta);
    }

    // endregion

    // region Threads

    /** The live guest thread whose id ({@code Thread.tid}) is {@code id}, or null. */
    private StaticObject liveThread(long id, Meta meta) {
        // Threads are matched on the tid field by a linear scan over the live threads. An id of an
        // ended or unknown thread gives null.
        Field tid = meta.java_lang_Thread.lookupDeclaredField("tid", "J");
        for (StaticObject t : context.getThreads().getLiveThreads()) {
            if (tid.getLong(t) == id) {
                return t;
            }
        }
        return null;
    }

    /**
     * A thread's guest frames, innermost first, its {@code Thread.threadStatus}, the object whose
     * monitor it waits to enter or waits on (NULL if none) and that monitor's owner (a host thread
     * other than the thread's own, or null), taken together on the thread.
     */
    private static final class ThreadSnapshot {
        final List<VM.GuestFrame> frames;
        final int state;
        final StaticObject lock;
        final Thread lockOwner;

        ThreadSnapshot(List<VM.GuestFrame> frames, int state) {
            this.frames = frames;
            this.state = state;
            // The constructor reads EspressoLock.entering() and Thread.currentThread(), so a
            // snapshot is only created on the thread it describes, either directly or inside the
            // thread-local action.
            EspressoLock entering = EspressoLock.entering();
            // The entering lock is used only when the status has the monitor-enter bit set.
            // Otherwise the lock is the receiver of an Object.wait on top of the stack, or NULL.
            this.lock = (state & THREAD_STATE_BLOCKED_ON_MONITOR_ENTER) != 0 && entering != null ? entering.getObject() : waitedObject(frames, state);
            Thread owner = StaticObject.isNull(lock) ? null : lock.getLock().owner();
            // A thread that owns the monitor it waits on is not reported as its own lock owner.
            this.lockOwner = owner == Thread.currentThread() ? null : owner;
        }
    }

    /**
     * The frames and state of the guest thread that {@code host} runs, taken on that thread (at its
     * next safepoint, while it stays where it is); null if it ended before.
     */
    private ThreadSnapshot snapshot(StaticObject thread, Thread host, Node node) {
        Field status = context.getThreads().getThreadStatusField();
        // The calling thread captures itself directly without submitting an action.
        if (host == Thread.currentThread()) {
            return new ThreadSnapshot(VM.guestFrames(), status.getInt(thread));
        }
        AtomicReference<ThreadSnapshot> result = new AtomicReference<>();
        // The action is declared without side effects and asynchronous (false, false) and runs on
        // host at its next safepoint. The snapshot comes back through the AtomicReference.
        Future<Void> done = context.getEnv().submitThreadLocal(new Thread[]{host}, new ThreadLocalAction(false, false) {
            @Override
            protected void perform(Access access) {
                result.set(new ThreadSnapshot(VM.guestFrames(), status.getInt(thread)));
            }
        });
        // The wait is interruptible and lets the caller handle its own safepoints meanwhile. A
        // failure inside the action is rethrown as IllegalStateException carrying its cause.
        TruffleSafepoint.setBlockedThreadInterruptible(node, f -> {
            try {
                f.get();
            } catch (ExecutionException e) {
                throw new IllegalStateException(e.getCause());
            }
        }, done);
        // Null when the action never ran, as when the thread ended before reaching a safepoint.
        return result.get();
    }

    /**
     * Fills {@code infoArray[i]} with a ThreadInfo of the live thread whose id is {@code ids[i]},
     * NULL for an id of no live thread, with at most {@code maxDepth} frames of its stack (all for
     * -1). Made as the constructor {@code ThreadInfo(Thread, int state, Object lock, Thread
     * lockOwner, long blockedCount, long blockedTime, long waitedCount, long waitedTime,
     * StackTraceElement[])} does (without running it: its initialisation reaches
     * {@code ManagementFactory}'s static initializer, which native callers of this function need
     * not have run), with: the state from
     * {@code Thread.threadStatus}; as lock the object whose monitor the thread waits to enter, or
     * that of an {@code Object.wait} it is in, with the thread that holds that monitor as owner;
     * blocked and waited counts 0 and times -1 (the VM neither counts them nor
     * monitors contention).
     */
    @ManagementImpl
    @TruffleBoundary
    public int GetThreadInfo(StaticObject ids, int maxDepth, StaticObject infoArray, @SuppressWarnings("unused") EspressoLanguage language, Meta meta, Node node) {
        // Checks run in order: NULL arrays (NullPointerException), a length mismatch, then
        // maxDepth below -1. All of them happen before any element is written.
        if (StaticObject.isNull(ids) || StaticObject.isNull(infoArray)) {
            throw meta.throwNullPointerException();
        }
        long[] threadIds = ids.unwrap();
        StaticObject[] infos = infoArray.unwrap();
        if (threadIds.length != infos.length) {
            throw meta.throwExceptionWithMessage(meta.java_lang_IllegalArgumentException, "The length of the given ThreadInfo array does not match the length of the given array of thread IDs");
        }
        if (maxDepth < -1) {
            throw meta.throwExceptionWithMessage(meta.java_lang_IllegalArgumentException, "Invalid maxDepth");
        }
        for (int i = 0; i < threadIds.length; i++) {
            // Each id is resolved on its own. An unknown id, or a thread with no host thread, just
            // leaves NULL in its slot.
            StaticObject thread = liveThread(threadIds[i], meta);
            Thread host = thread == null ? null : GuestThreads.getHostThread(thread);
            ThreadSnapshot snapshot = host == null ? null : snapshot(thread, host, node);
            infos[i] = snapshot == null ? StaticObject.NULL : newThreadInfo(thread, snapshot, maxDepth, meta);
        }
        return 0;
    }

    private StaticObject newThreadInfo(StaticObject thread, ThreadSnapshot snapshot, int maxDepth, Meta meta) {
        // The field names and descriptors used below must match the guest JDK's ThreadInfo.
        ObjectKlass info = meta.knownKlass("java/lang/management/ThreadInfo");
        info.safeInitialize();
        ObjectKlass threadKlass = meta.java_lang_Thread;
        List<VM.GuestFrame> frames = snapshot.frames;
        int state = snapshot.state;
        StaticObject result = info.allocateInstance();
        // The id and name come from calling the guest Thread's getId and getName, not from reading
        // fields.
        info.lookupDeclaredField("threadId", "J").setLong(result, (long) threadKlass.lookupMethod("getId", "()J").invokeWithReceiver(thread));
        info.lookupDeclaredField("threadName", "Ljava/lang/String;").setObject(result, (StaticObject) threadKlass.lookupMethod("getName", "()Ljava/lang/String;").invokeWithReceiver(thread));
        Method toThreadState = meta.knownKlass("jdk/internal/misc/VM").lookupDeclaredMethod("toThreadState", "(I)Ljava/lang/Thread$State;");
        // The suspended and native flags are masked out before toThreadState and reported
        // separately. A status of 0x400000 | s gives inNative true and the state of s.
        info.lookupDeclaredField("threadState", "Ljava/lang/Thread$State;").setObject(result, (StaticObject) toThreadState.invokeDirect(state & ~(THREAD_STATE_FLAG_SUSPENDED | THREAD_STATE_FLAG_NATIVE)));
        info.lookupDeclaredField("suspended", "Z").setBoolean(result, (state & THREAD_STATE_FLAG_SUSPENDED) != 0);
        info.lookupDeclaredField("inNative", "Z").setBoolean(result, (state & THREAD_STATE_FLAG_NATIVE) != 0);
        info.lookupDeclaredField("blockedCount", "J").setLong(result, 0);
        info.lookupDeclaredField("blockedTime", "J").setLong(result, -1);
        info.lookupDeclaredField("waitedCount", "J").setLong(result, 0);
        info.lookupDeclaredField("waitedTime", "J").setLong(result, -1);
        info.lookupDeclaredField("daemon", "Z").setBoolean(result, (boolean) threadKlass.lookupMethod("isDaemon", "()Z").invokeWithReceiver(thread));
        info.lookupDeclaredField("priority", "I").setInt(result, (int) threadKlass.lookupMethod("getPriority", "()I").invokeWithReceiver(thread));
        StaticObject lock = snapshot.lock;
        if (StaticObject.notNull(lock)) {
            ObjectKlass lockInfo = meta.knownKlass("java/lang/management/LockInfo");
            lockInfo.safeInitialize();
            StaticObject li = lockInfo.allocateInstance();
            lockInfo.lookupDeclaredMethod("<init>", "(Ljava/lang/Object;)V").invokeWithReceiver(li, lock);
            info.lookupDeclaredField("lock", "Ljava/lang/management/LockInfo;").setObject(result, li);
            // lockName is built as className, '@' and the identity hash in hex, for example
            // java.lang.Object@1f.
            String lockName = meta.toHostString(lockInfo.lookupDeclaredField("className", "Ljava/lang/String;").getObject(li)) + "@" +
                            Integer.toHexString(lockInfo.lookupDeclaredField("identityHashCode", "I").getInt(li));
            info.lookupDeclaredField("lockName", "Ljava/lang/String;").setObject(result, meta.toGuestString(lockName));
        }
        // The owning host thread is mapped back to its guest thread. With no owner, or no guest
        // thread for it, lockOwnerId is -1 and lockOwnerName stays unset.
        StaticObject owner = snapshot.lockOwner == null ? null : context.getThreads().getGuestThread(snapshot.lockOwner);
        info.lookupDeclaredField("lockOwnerId", "J").setLong(result, owner == null ? -1 : (long) threadKlass.lookupMethod("getId", "()J").invokeWithReceiver(owner));
        if (owner != null) {
            info.lookupDeclaredField("lockOwnerName", "Ljava/lang/String;").setObject(result, (StaticObject) threadKlass.lookupMethod("getName", "()Ljava/lang/String;").invokeWithReceiver(owner));
        }
        // Any negative maxDepth here is -1, since smaller values were refused, and it means every
        // frame. With 12 frames, -1 gives 12, 5 gives 5 and 0 gives an empty trace.
        int depth = maxDepth < 0 ? frames.size() : Math.min(maxDepth, frames.size());
        StaticObject[] elements = new StaticObject[depth];
        for (int i = 0; i < depth; i++) {
            // Frames are innermost first, so a limited depth keeps the top of the stack.
            elements[i] = VM.newStackTraceElement(frames.get(i).method, frames.get(i).bci, meta);
        }
        info.lookupDeclaredField("stackTrace", "[Ljava/lang/StackTraceElement;").setObject(result, StaticObject.createArray(meta.java_lang_StackTraceElement.array(), elements));
        // Locked monitors and synchronizers are not tracked. Both fields get ThreadInfo's shared
        // empty arrays, read from the class statics.
        Field emptyMonitors = info.lookupDeclaredField("EMPTY_MONITORS", "[Ljava/lang/management/MonitorInfo;");
        info.lookupDeclaredField("lockedMonitors", "[Ljava/lang/management/MonitorInfo;").setObject(result, emptyMonitors.getObject(info.getStatics()));
        Field emptySyncs = info.lookupDeclaredField("EMPTY_SYNCS", "[Ljava/lang/management/LockInfo;");
        info.lookupDeclaredField("lockedSynchronizers", "[Ljava/lang/management/LockInfo;").setObject(result, emptySyncs.getObject(info.getStatics()));
        return result;
    }

    /** The receiver of the {@code Object.wait} that a waiting thread is in, or NULL. */
    private static StaticObject waitedObject(List<VM.GuestFrame> frames, int state) {
        // Requires the in-Object.wait bit and at least one frame. Only a top frame of
        // java/lang/Object.wait that has arguments qualifies, and its first argument is taken as
        // the waited-on object.
        if ((state & THREAD_STATE_IN_OBJECT_WAIT) == 0 || frames.isEmpty()) {
            return StaticObject.NULL;
        }
        VM.GuestFrame top = frames.get(0);
        if (top.method.getName().equals("wait") && top.method.getDeclaringKlass().getName().equals("java/lang/Object") && top.arguments.length > 0) {
            return (StaticObject) top.arguments[0];
        }
        return StaticObject.NULL;
    }

    /**
     * Fills {@code sizeArray[i]} with the bytes the live thread of id {@code ids[i]} has allocated
     * (the host's count for the host thread that runs it), or -1 if there is no such thread or
     * the measurement is off or unsupported.
     */
    @ManagementImpl
    @TruffleBoundary
    public void GetThreadAllocatedMemory(StaticObject ids, StaticObject sizeArray, @SuppressWarnings("unused") EspressoLanguage language, Meta meta, @SuppressWarnings("unused") Node node) {
        if (StaticObject.isNull(ids) || StaticObject.isNull(sizeArray)) {
            throw meta.throwNullPointerException();
        }
        long[] threadIds = ids.unwrap();
        long[] sizes = sizeArray.unwrap();
        if (threadIds.length != sizes.length) {
            throw meta.throwExceptionWithMessage(meta.java_lang_IllegalArgumentException, "The length of the given long array does not match the length of the given array of thread IDs");
        }
        for (int i = 0; i < threadIds.length; i++) {
            // With the attribute off, no thread is looked up and every entry becomes -1. With it
            // on, hostThreads is non-null, because the attribute is only ever true where the host
            // measures.
            StaticObject thread = threadAllocatedMemory ? liveThread(threadIds[i], meta) : null;
            Thread host = thread == null ? null : GuestThreads.getHostThread(thread);
            // The value is the host bean's count for the host thread's id.
            sizes[i] = host == null ? -1 : hostThreads.getThreadAllocatedBytes(host.getId());
        }
    }

    // endregion

    // region Flags, attributes and statistics

    /** One VM flag as GetVMGlobals reports it. */
    private static final class VMGlobal {
        final String name;
        final int type;
        final int origin;
        final boolean writeable;
        /** Boolean, Long or String after the type. */
        final Object value;

        VMGlobal(String name, int type, int origin, boolean writeable, Object value) {
            this.name = name;
            this.type = type;
            this.origin = origin;
            this.writeable = writeable;
            this.value = value;
        }
    }

    /**
     * The VM's flags with their current values: {@code Classpath} (the {@code java.Classpath}
     * option), {@code MaxHeapSize} (the host's), {@code MaxJavaStackTraceDepth} (the most frames a
     * backtrace records) and {@code ThreadAllocatedMemory} (the attribute of that name, writeable
     * through SetBoolAttribute).
     */
    private List<VMGlobal> vmGlobals() {
        // Built fresh on each call, so values such as ThreadAllocatedMemory and the host's
        // maxMemory are current. The list order is what a query with NULL names reports.
        List<VMGlobal> globals = new ArrayList<>();
        boolean classPathSet = context.getEnv().getOptions().hasBeenSet(EspressoOptions.Classpath);
        // Classpath reports a command-line origin only when the option was explicitly set. It is
        // never writeable.
        globals.add(new VMGlobal("Classpath", JMM_VMGLOBAL_TYPE_JSTRING, classPathSet ? JMM_VMGLOBAL_ORIGIN_COMMAND_LINE : JMM_VMGLOBAL_ORIGIN_DEFAULT, false,
                        context.getEnv().getOptions().get(EspressoOptions.Classpath)));
        // MaxHeapSize is the host runtime's maxMemory, reported with the ergonomic origin.
        globals.add(new VMGlobal("MaxHeapSize", JMM_VMGLOBAL_TYPE_JLONG, JMM_VMGLOBAL_ORIGIN_ERGONOMIC, false, Runtime.getRuntime().maxMemory()));
        globals.add(new VMGlobal("MaxJavaStackTraceDepth", JMM_VMGLOBAL_TYPE_JLONG, JMM_VMGLOBAL_ORIGIN_DEFAULT, false, (long) VM.MAX_STACK_TRACE_DEPTH));
        globals.add(new VMGlobal("ThreadAllocatedMemory", JMM_VMGLOBAL_TYPE_JBOOLEAN, threadAllocatedMemorySet ? JMM_VMGLOBAL_ORIGIN_MANAGEMENT : JMM_VMGLOBAL_ORIGIN_DEFAULT, true,
                        threadAllocatedMemory));
        return globals;
    }

    /** Writes one jmmVMGlobal (layout in the class comment); the name and a string value as new local references. */
    private void writeVMGlobal(long address, VMGlobal g, Meta meta) {
        long value;
        // The 8-byte value slot holds 1 or 0 for a boolean, the long itself, or a new local handle
        // to a guest string.
        if (g.value instanceof Boolean) {
            value = (Boolean) g.value ? 1 : 0;
        } else if (g.value instanceof Long) {
            value = (Long) g.value;
        } else {
            value = getHandles().createLocal(meta.toGuestString((String) g.value));
        }
        // The name always becomes a new local reference, one per written record. The 4-byte fields
        // at 16, 20, 24 and 28 complete the 32 bytes.
        NativeMemory.writeLong(address, getHandles().createLocal(meta.toGuestString(g.name)));
        NativeMemory.writeLong(address + 8, value);
        NativeMemory.writeInt(address + 16, g.type);
        NativeMemory.writeInt(address + 20, g.origin);
        NativeMemory.writeInt(address + 24, g.writeable ? 1 : 0);
        NativeMemory.writeInt(address + 28, 0);
    }

    /**
     * Fills the jmmVMGlobal array at {@code globals}: for NULL {@code names} the first
     * {@code count} flags of the VM, else entry {@code i} for {@code names[i]} ({@code i < count};
     * all zero for a name the VM has no flag of). Returns the number of entries filled.
     */
    @ManagementImpl
    @TruffleBoundary
    public int GetVMGlobals(StaticObject names, TruffleObject globals, int count, @SuppressWarnings("unused") EspressoLanguage language, Meta meta, @SuppressWarnings("unused") Node node) {
        // A NULL output pointer is refused with NullPointerException before anything is written.
        long address = NativeMemory.addressOf(globals);
        if (address == 0L) {
            throw meta.throwNullPointerException();
        }
        List<VMGlobal> all = vmGlobals();
        if (StaticObject.isNull(names)) {
            // A zero or negative count writes nothing and returns 0. A count larger than the
            // number of flags is cut down to that number.
            int n = Math.min(count, all.size());
            for (int i = 0; i < n; i++) {
                writeVMGlobal(address + (long) i * VM_GLOBAL_SIZE, all.get(i), meta);
            }
            return Math.max(n, 0);
        }
        StaticObject[] requested = names.unwrap();
        int filled = 0;
        // Only the first min(count, names.length) names are processed, and entry i always
        // corresponds to names[i].
        for (int i = 0; i < Math.min(count, requested.length); i++) {
            if (StaticObject.isNull(requested[i])) {
                // A NULL name raises NullPointerException after the earlier entries have already
                // been written.
                throw meta.throwNullPointerException();
            }
            String name = meta.toHostString(requested[i]);
            long entry = address + (long) i * VM_GLOBAL_SIZE;
            VMGlobal found = null;
            for (VMGlobal g : all) {
                if (g.name.equals(name)) {
                    found = g;
                }
            }
            if (found != null) {
                writeVMGlobal(entry, found, meta);
                filled++;
            } else {
                // An unknown name zeroes its whole 32-byte record in four 8-byte writes and is not
                // counted in the result.
                for (int offset = 0; offset < VM_GLOBAL_SIZE; offset += 8) {
                    NativeMemory.writeLong(entry + offset, 0L);
                }
            }
        }
        // Counts found flags only, so the result can be less than the number of entries touched.
        return filled;
    }

    /**
     * Sets a jmmBoolAttribute and returns its value afterwards: only
     * {@link #JMM_THREAD_ALLOCATED_MEMORY}, which cannot be set where the host does not measure;
     * false for any other attribute.
     */
    @ManagementImpl
    @TruffleBoundary
    public boolean SetBoolAttribute(int att, boolean flag) {
        // Only the allocation attribute is accepted, and only when the host measures. In every
        // other case nothing changes and false is returned.
        if (att == JMM_THREAD_ALLOCATED_MEMORY && hostThreads != null) {
            threadAllocatedMemory = flag;
            // Marks the origin as management for GetVMGlobals, even when the new value equals the
            // old one.
            threadAllocatedMemorySet = true;
            return flag;
        }
        return false;
    }

    /**
     * Resets a jmmStatisticType: {@link #JMM_STAT_PEAK_POOL_USAGE} sets the peak usage of the pool
     * that {@code handle} references to its current usage. True if it was reset.
     */
    @ManagementImpl
    @TruffleBoundary
    public boolean ResetStatistic(long handle, int type) {
        // Handles are int-sized. A handle such as 0x100000001 that does not survive the narrowing
        // cast is refused, as is any other statistic type.
        if (type != JMM_STAT_PEAK_POOL_USAGE || handle != (int) handle) {
            return false;
        }
        // The handle is resolved in the VM's handle table, and the object is compared by identity
        // with the mirrored pools. Any other object, or NULL, matches nothing and gives false.
        StaticObject pool = getHandles().get((int) handle);
        for (Pool p : pools(context.getMeta())) {
            if (p.guest == pool) {
                // Resets the host pool's peak, which is what GetPeakMemoryPoolUsage reads back.
                p.host.resetPeakUsage();
                return true;
            }
        }
        return false;
    }

    // endregion
}
