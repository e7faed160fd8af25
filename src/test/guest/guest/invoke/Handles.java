/*
 * Runs java.lang.invoke, atomic, thread, record and lambda operations inside the guest and turns
 * each result into one string. Each public static method is a separate job with no state shared
 * between jobs. methodHandles, callerSensitive and hidden get handles from a Lookup on this class
 * and invoke them. The hidden job needs the Hidden class's bytes in Base64. It also relies on the
 * private secret method here, which Hidden.probe tries to reach.
 */
package guest.invoke;

import java.io.Serializable;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.MutableCallSite;
import java.lang.invoke.SerializedLambda;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.atomic.LongAdder;
import java.util.function.IntSupplier;

/** The jobs of java.lang.invoke: method handles, VarHandles, bootstraps, hidden classes. */
public class Handles {
    /**
     * A record with an int and a String component; records() uses it to check the generated
     * toString, equals and hashCode.
     */
    record Point(int x, String label) {
    }

    /**
     * Target of a findStatic handle typed (byte)byte, so invokeExact needs a byte argument and a
     * (byte) cast on the result. The int product is narrowed back to byte, so 21 gives 42 while
     * 100 would wrap to -56.
     */
    static byte twice(byte x) {
        return (byte) (2 * x);
    }

    public static String methodHandles() throws Throwable {
        // The call site's type is ()int, so its dynamic invoker can be invoked exactly with an
        // (int) cast; the constant target makes it return 7.
        MutableCallSite site = new MutableCallSite(MethodType.methodType(int.class));
        site.setTarget(MethodHandles.constant(int.class, 7));
        MethodHandles.Lookup l = MethodHandles.lookup();
        // findVirtual handles take the receiver as their first parameter, so concat has the type
        // (String,String)String.
        MethodHandle concat = l.findVirtual(String.class, "concat", MethodType.methodType(String.class, String.class));
        MethodHandle twice = l.findStatic(Handles.class, "twice", MethodType.methodType(byte.class, byte.class));
        // A constructor is looked up with a void return type; the handle itself returns the new
        // StringBuilder.
        MethodHandle sb = l.findConstructor(StringBuilder.class, MethodType.methodType(void.class, String.class));
        MethodHandle length = l.findVirtual(String.class, "length", MethodType.methodType(int.class));
        MethodHandle isEmpty = l.findVirtual(String.class, "isEmpty", MethodType.methodType(boolean.class));
        MethodHandle upper = l.findVirtual(String.class, "toUpperCase", MethodType.methodType(String.class));
        // The guard calls isEmpty on the argument. For "" it takes the constant branch, which
        // dropArguments widens to take and ignore a String so that both branches have the type
        // (String)String. Any other string is upper-cased, so "q" gives "Q".
        MethodHandle guarded = MethodHandles.guardWithTest(isEmpty, MethodHandles.dropArguments(MethodHandles.constant(String.class, "E"), 0, String.class), upper);
        // invokeExact needs casts that match each handle's type exactly, while invoke adapts and
        // returns Object here. Traced: 7, "ab", "cd", 42, 8, "x", then "hi!" because
        // insertArguments binds "!" as the second argument, then 5 for the length of "abcde", then
        // "E" and "Q". The result is "7abcd428xhi!5EQ".
        return (int) site.dynamicInvoker().invokeExact() + (String) concat.invokeExact("a", "b") + concat.invoke("c", "d") + (byte) twice.invokeExact((byte) 21) + twice.invoke((byte) 4) + (StringBuilder) sb.invokeExact("x")
                        + (String) MethodHandles.insertArguments(concat, 1, "!").invokeExact("hi") + (int) MethodHandles.filterReturnValue(concat, length).invokeExact("ab", "cde")
                        + (String) guarded.invokeExact("") + (String) guarded.invokeExact("q");
    }

    /** A caller-sensitive method through a handle sees the caller's injected invoker; traces show no lambda forms. */
    public static String callerSensitive() throws Throwable {
        MethodHandles.Lookup l = MethodHandles.lookup();
        // MethodHandles.lookup is caller-sensitive, so through a handle the class it reports comes
        // from the caller. replaceAll cuts everything from the first slash, so any hidden-class
        // suffix is dropped from the name.
        MethodHandle lookup = l.findStatic(MethodHandles.class, "lookup", MethodType.methodType(MethodHandles.Lookup.class));
        // The Throwable is built through a constructor handle, so the method name of its innermost
        // stack frame shows which frame is innermost when the constructor is reached that way.
        Throwable t = (Throwable) l.findConstructor(Throwable.class, MethodType.methodType(void.class)).invoke();
        return ((MethodHandles.Lookup) lookup.invokeExact()).lookupClass().getName().replaceAll("/.*", "") + " " + t.getStackTrace()[0].getMethodName();
    }

    public static String atomics() {
        AtomicReference<String> r = new AtomicReference<>("a");
        AtomicBoolean b = new AtomicBoolean();
        // AtomicReference compares by identity, and both "a" literals are the same interned
        // string, so the first swap succeeds. The second swap fails because the value is now "b".
        // The boolean behaves the same way, giving "truefalsebtruefalsetrue".
        return "" + r.compareAndSet("a", "b") + r.compareAndSet("a", "c") + r.get() + b.compareAndSet(false, true) + b.compareAndSet(false, true) + b.get();
    }

    public static String threads() throws Exception {
        ConcurrentLinkedQueue<Integer> queue = new ConcurrentLinkedQueue<>();
        LongAdder adder = new LongAdder();
        Thread[] threads = new Thread[3];
        // Three threads each add 0..99 to the queue and the adder; after the joins the queue holds
        // 300 elements and the adder holds 3 × 4950 = 14850.
        for (int i = 0; i < threads.length; i++) {
            threads[i] = new Thread(() -> {
                for (int j = 0; j < 100; j++) {
                    queue.add(j);
                    adder.add(j);
                }
            });
            threads[i].start();
        }
        // Joining every worker makes all their writes visible before size and sum are read.
        for (Thread t : threads) {
            t.join();
        }
        // Capacity 1 makes put block until the main thread has taken the previous value, so
        // producer and consumer alternate; the ten values sum to 55.
        LinkedBlockingQueue<Integer> handOff = new LinkedBlockingQueue<>(1);
        Thread producer = new Thread(() -> {
            try {
                for (int i = 1; i <= 10; i++) {
                    handOff.put(i);
                }
            } catch (InterruptedException e) {
                // Runnable.run cannot throw InterruptedException, so it is rethrown unchecked;
                // this ends only the producer thread.
                throw new IllegalStateException(e);
            }
        });
        producer.start();
        int sum = 0;
        for (int i = 0; i < 10; i++) {
            sum += handOff.take();
        }
        producer.join();
        ExecutorService pool = Executors.newFixedThreadPool(2);
        try {
            // get blocks until the pool thread has run the Callable, so the expected line is "300
            // 14850 55 called".
            return queue.size() + " " + adder.sum() + " " + sum + " " + pool.submit(() -> "called").get();
        } finally {
            // shutdown sits in finally, so the pool's non-daemon threads are told to end even when
            // get throws.
            pool.shutdown();
        }
    }

    public static String records() {
        Point p = new Point(1, "y");
        // Record equality and hashCode use the components, so the equal Point gives true and the
        // different x gives false; toString prints "Point[x=1, label=y]".
        return p + " " + p.equals(new Point(1, "y")) + p.equals(new Point(2, "y")) + (p.hashCode() == new Point(1, "y").hashCode());
    }

    public static String lambdas() throws Exception {
        // Copied into an ArrayList because List.of is immutable and sort would throw on it.
        List<String> l = new ArrayList<>(List.of("bb", "a", "ccc", "ab", "b"));
        // Sorts by length, then equal lengths in reverse natural order: [b, a] and [bb, ab] come
        // out as [b, a, bb, ab, ccc].
        l.sort(Comparator.comparing(String::length).thenComparing(Comparator.reverseOrder()));
        int k = 7;
        // The intersection cast makes the lambda serializable, so its class gets a private
        // writeReplace that returns a SerializedLambda; k is the first captured argument.
        IntSupplier f = (IntSupplier & Serializable) () -> k * 6;
        java.lang.reflect.Method writeReplace = f.getClass().getDeclaredMethod("writeReplace");
        // writeReplace is private in the lambda's class, so reflection must make it accessible
        // first.
        writeReplace.setAccessible(true);
        SerializedLambda s = (SerializedLambda) writeReplace.invoke(f);
        return l + " " + f.getAsInt() + " " + s.getImplMethodKind() + s.getCapturedArg(0) + s.getInstantiatedMethodType();
    }

    /**
     * Private, so only a Lookup with private access to Handles can find it; Hidden.probe tries
     * this from its own lookup.
     */
    private static String secret() {
        return "secret";
    }

    public static String hidden(String classBytes) throws Throwable {
        byte[] bytes = Base64.getDecoder().decode(classBytes);
        // With initialize true, the hidden class is initialized at once. The returned Lookup has
        // full access to the new class, which joins this lookup's package.
        MethodHandles.Lookup l = MethodHandles.lookup().defineHiddenClass(bytes, true);
        Class<?> c = l.lookupClass();
        Object o = l.findConstructor(c, MethodType.methodType(void.class)).invoke();
        // The same bytes are defined again with NESTMATE, so this copy joins the nest of Handles
        // and its probe may reach the private secret; the first copy cannot.
        MethodHandles.Lookup nestmate = MethodHandles.lookup().defineHiddenClass(bytes, true, MethodHandles.Lookup.ClassOption.NESTMATE);
        MethodType probe = MethodType.methodType(String.class);
        // A hidden class's name is its binary name plus a slash and a suffix, hence the prefix
        // check; twice(5) on the hidden copy gives 10.
        return o + " " + c.isHidden() + c.getName().startsWith("guest.invoke.Hidden/") + (int) l.findStatic(c, "twice", MethodType.methodType(int.class, int.class)).invokeExact(5) + " "
                        + (String) l.findStatic(c, "probe", probe).invokeExact() + " " + (String) nestmate.findStatic(nestmate.lookupClass(), "probe", probe).invokeExact();
    }
}
