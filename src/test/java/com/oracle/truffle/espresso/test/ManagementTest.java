/*
 * Drives the JMM functions from C and from guest java.lang.management code, and checks them
 * against fixed strings or against what the host JVM's own ManagementFactory reports. Native calls
 * go through call(), which lazily makes a native closure for JVM_GetManagement and passes its
 * address first, followed by up to two JNI local handles of guest arrays. Thread tests start a
 * guest thread that waits until the @After method releases it. Thread ids, ThreadInfo slots and
 * size arrays are built as guest arrays on the host side.
 */
package com.oracle.truffle.espresso.test;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.lang.management.MemoryManagerMXBean;
import java.lang.management.MemoryPoolMXBean;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import com.oracle.truffle.api.interop.TruffleObject;
import com.oracle.truffle.espresso.ffi.NativeFunctionTable;
import com.oracle.truffle.espresso.ffi.NativeMemory;
import com.oracle.truffle.espresso.impl.ObjectKlass;
import com.oracle.truffle.espresso.meta.JavaKind;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.vm.VmImplCollector;

/**
 * The management (JMM) functions, called from C (src/test/native/jmm_calls.c) through the table
 * that JVM_GetManagement hands out; the C side is given the address of JVM_GetManagement (a
 * native function of the VM, as a JVM's library exports it) and handles of the arrays it needs.
 */
public class ManagementTest extends NativeCallsTestBase {
    private static Path library;
    /** The native function pointer of JVM_GetManagement, kept alive during a test. */
    private TruffleObject getManagement;
    /**
     * Holds the guest thread started by threadIds, or null; the thread keeps waiting while the
     * native calls inspect it and is released in releaseWaiter.
     */
    private StaticObject waiter;

    @BeforeClass
    public static void build() throws IOException, InterruptedException {
        library = buildLibrary("jmm_calls.c");
    }

    @After
    public void releaseWaiter() {
        if (waiter != null) {
            callStatic("guest.management.Waiter", "release", "(Ljava/lang/Thread;)V", waiter);
            waiter = null;
        }
    }

    private String call(String function, long a, long b) {
        context();
        // The closure is made once per test instance and reused by later calls in the same test.
        if (getManagement == null) {
            getManagement = NativeFunctionTable.createClosure(vm(), jvm(), VmImplCollector.lookup("JVM_GetManagement"));
        }
        // The closure's address is the first native argument, and a and b follow it.
        return callNative(library, function, NativeMemory.addressOf(getManagement), a, b);
    }

    private long local(StaticObject o) {
        return jvm().getHandles().createLocal(o);
    }

    private long threadId(StaticObject thread) {
        // Asks the guest Thread for its id, so the ids match what the guest's management code
        // sees.
        return (long) callVirtual(thread, "getId", "()J");
    }

    /** A guest long[] of the main thread's id, the second thread's and one of no thread. */
    private StaticObject threadIds() {
        StaticObject main = vm().getThreads().getCurrentThread();
        // Runs Waiter's static initializer on this thread before startWaiting creates the second
        // thread.
        load("guest.management.Waiter").safeInitialize();
        waiter = (StaticObject) callStatic("guest.management.Waiter", "startWaiting", "()Ljava/lang/Thread;");
        // The id 123456789 is expected to match no thread, which gives each per-thread answer a
        // no-thread case in its third slot.
        return StaticObject.createArray(vm().getMeta().getPrimitiveKlass(JavaKind.Long).array(),
                        new long[]{threadId(main), threadId(waiter), 123456789L});
    }

    @Test
    public void versionAndOptionalSupport() {
        assertEquals("table=1 same=1,1 unsupported=1,1,1 version=20030000 support=0 40 null=-1", call("version", 0L, 0L));
    }

    @Test
    public void heapAndNonHeapUsage() {
        assertEquals("heap=1,1 nonheap=1,1", call("memory", 0L, 0L));
    }

    @Test
    public void poolsAndManagers() {
        // The names, counts and first pool and manager all come from the host JVM, so the guest's
        // answers must match the host's memory layout rather than fixed values.
        String pools = ManagementFactory.getMemoryPoolMXBeans().stream().map(MemoryPoolMXBean::getName).collect(Collectors.joining(","));
        String managers = ManagementFactory.getMemoryManagerMXBeans().stream().map(MemoryManagerMXBean::getName).collect(Collectors.joining(","));
        long collectors = ManagementFactory.getGarbageCollectorMXBeans().size();
        int count = ManagementFactory.getMemoryPoolMXBeans().size();
        long collectionUsages = ManagementFactory.getMemoryPoolMXBeans().stream().filter(p -> p.getCollectionUsage() != null).count();
        MemoryPoolMXBean pool0 = ManagementFactory.getMemoryPoolMXBeans().get(0);
        MemoryManagerMXBean manager0 = ManagementFactory.getMemoryManagerMXBeans().get(0);
        // Usage and peak are both expected to equal the pool count, and collection usage is
        // counted only for pools whose host MXBean has one.
        assertEquals("pools=" + pools + " managers=" + managers + " collectors=" + collectors + " usage=" + count + " peak=" + count +
                        " collection=" + collectionUsages + " pool0-managers=" + String.join(",", pool0.getMemoryManagerNames()) +
                        " manager0-pools=" + String.join(",", manager0.getMemoryPoolNames()) + " reset=1,0,0 peak-after-reset=1 IllegalArgumentException",
                        call("pools", local(guestString("not a pool")), 0L));
    }

    @Test
    public void threadInfo() {
        StaticObject ids = threadIds();
        ObjectKlass threadInfo = (ObjectKlass) load("java.lang.management.ThreadInfo");
        // Java's new StaticObject[3] holds host nulls, so the next line fills it with the guest
        // null before the array is handed to C.
        StaticObject infos = StaticObject.createArray(threadInfo.array(), new StaticObject[3]);
        Arrays.fill(infos.<StaticObject[]> unwrap(), StaticObject.NULL);
        assertEquals("full=0 main:RUNNABLE,daemon=0,priority=5 lock=null frames=0 " +
                        "waiter:WAITING,daemon=1,priority=5 lock=java.lang.Object,same=1 frames=3 java.lang.Object.wait java.lang.Object.wait guest.management.Waiter.run " +
                        "null depth2=0 0 2 -1 IllegalArgumentException", call("threads", local(ids), local(infos)));
    }

    @Test
    public void threadAllocatedMemoryAndBoolAttribute() {
        StaticObject ids = threadIds();
        // A zeroed long[3] for the C side to fill with one allocated-bytes value per id.
        StaticObject sizes = StaticObject.createArray(vm().getMeta().getPrimitiveKlass(JavaKind.Long).array(), new long[3]);
        assertEquals("on: + + -1 MB=1 set=0 off: -1 -1 -1 MB=0 set=1,0 on: + + -1 MB=1", call("allocated", local(ids), local(sizes)));
    }

    private String guest(String method) {
        // Calls a no-argument static method of guest.management.MXBeans through the polyglot
        // bindings and returns its string result.
        return context().getBindings("java").getMember("guest.management.MXBeans").invokeMember(method).asString();
    }

    /** java.lang.management from guest code: the management library's stand-in calls these functions. */
    @Test
    public void memoryMXBeans() {
        StringBuilder expected = new StringBuilder("heap=true nonheap=true");
        // The expected line lists every host pool with its type, then every host manager with its
        // pool names, in the host's order.
        for (MemoryPoolMXBean pool : ManagementFactory.getMemoryPoolMXBeans()) {
            expected.append(' ').append(pool.getName()).append(':').append(pool.getType()).append(":true");
        }
        for (MemoryManagerMXBean manager : ManagementFactory.getMemoryManagerMXBeans()) {
            expected.append(' ').append(manager.getName()).append('=').append(String.join(",", manager.getMemoryPoolNames()));
        }
        assertEquals(expected.toString(), guest("memory"));
    }

    @Test
    public void threadMXBeanAndBlockedState() {
        // The arguments part repeats the java.Classpath option that GuestTest builds the context
        // with.
        assertEquals("getState=BLOCKED sleeper:TIMED_WAITING,lock=null,owner=null/true,top=java.lang.Thread.sleep,frames=2 " +
                        "waiter:WAITING,lock=true,owner=null/true,top=java.lang.Object.wait,frames=2 " +
                        "blocked:BLOCKED,lock=true,owner=main/true,top=guest.management.MXBeans.enter,frames=2 " +
                        "allocated=true arguments=[--java.Classpath=" + GUEST_CLASSES + "]", guest("threads"));
    }

    @Test
    public void vmGlobals() {
        // NoSuchFlag is expected to come back as none, so an unknown name is reported without
        // failing the whole call.
        String[] names = {"MaxHeapSize", "NoSuchFlag", "ThreadAllocatedMemory"};
        StaticObject[] guestNames = new StaticObject[names.length];
        for (int i = 0; i < names.length; i++) {
            guestNames[i] = guestString(names[i]);
        }
        StaticObject array = StaticObject.createArray(vm().getMeta().java_lang_String.array(), guestNames);
        // The expected MaxHeapSize is the host runtime's maxMemory, so the guest value must follow
        // the host heap.
        long maxHeap = Runtime.getRuntime().maxMemory();
        assertEquals("all=4 Classpath:2:2:0:" + GUEST_CLASSES + " MaxHeapSize:3:4:0:" + maxHeap + " MaxJavaStackTraceDepth:3:1:0:1024 ThreadAllocatedMemory:1:1:1:true " +
                        "first=1 named=2 MaxHeapSize:3:4:0:" + maxHeap + " none ThreadAllocatedMemory:1:3:1:false NullPointerException",
                        call("globals", local(array), 0L));
    }
}
