/*
 * Inspects call stacks through `Throwable` traces and `StackWalker`. It also produces null-pointer
 * messages and runs actions through `AccessController` and a `SecurityManager` subclass. Fixed
 * call chains (`a`→`b`→`c`, `deep` recursion, `callerOf`) give each probe a predictable set of
 * frames, and results come back as strings.
 */
package guest.vm;

import java.io.IOException;
import java.security.AccessControlContext;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.Iterator;
import java.util.function.Function;
import java.util.stream.Stream;

/** Stack traces, stack walking, helpful NullPointerException messages, access control. */
@SuppressWarnings("removal")
public class Stacks {
    static Throwable a() {
        return b();
    }

    static Throwable b() {
        return c();
    }

    static Throwable c() {
        return new Throwable("here");
    }

    public static String trace() {
        StackTraceElement[] trace = a().getStackTrace();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            StackTraceElement e = trace[i];
            sb.append(e.getClassName()).append('.').append(e.getMethodName()).append(':').append(e.getFileName()).append(':').append(e.getLineNumber() > 0).append(' ');
        }
        // Index 0 is `c`, 1 is `b`, 2 is `a` and 3 is `trace`. The difference is between the call
        // sites in `a` and `b`, which is negative because `a` is written above `b`.
        return sb.append(trace[2].getLineNumber() - trace[1].getLineNumber()).toString();
    }

    public static String vmException() {
        try {
            int zero = 0;
            return "" + (1 / zero);
        } catch (ArithmeticException e) {
            StackTraceElement top = e.getStackTrace()[0];
            // The VM creates this exception for "/ by zero". Its top frame is `vmException`, and
            // `toString` adds the file and line.
            return e.getMessage() + " " + top.getMethodName() + " " + top.toString();
        }
    }

    static class Names implements Function<Stream<StackWalker.StackFrame>, String> {
        @Override
        public String apply(Stream<StackWalker.StackFrame> frames) {
            StringBuilder sb = new StringBuilder();
            Iterator<StackWalker.StackFrame> it = frames.iterator();
            while (it.hasNext()) {
                StackWalker.StackFrame f = it.next();
                // Keeps only frames of this program's classes, dropping JDK frames such as those
                // of the walk itself.
                if (f.getClassName().startsWith("guest.")) {
                    sb.append(f.getMethodName()).append(':').append(f.getLineNumber() > 0).append(' ');
                }
            }
            return sb.toString().trim();
        }
    }

    static String walkInner() {
        return StackWalker.getInstance().walk(new Names());
    }

    static String deep(int n) {
        return n == 0 ? walkInner() : deep(n - 1);
    }

    /** A walk deeper than the first batch, and the caller of a lambda's body as a stack trace shows it. */
    public static String walk() {
        String[] caller = new String[1];
        Runnable r = () -> caller[0] = new Throwable().getStackTrace()[1].getMethodName();
        r.run();
        // Twenty recursive calls put more than twenty `guest` frames on the stack, so the walk
        // must go past its first batch. `caller[0]` is the frame below the lambda body as the
        // trace shows it.
        return deep(20) + " " + caller[0];
    }

    static Class<?> callerOf() {
        // `getCallerClass` requires `RETAIN_CLASS_REFERENCE`. It returns the class of the method
        // that called `callerOf`, which is `Stacks` itself.
        return StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).getCallerClass();
    }

    public static String callerClass() {
        return callerOf().getName();
    }

    static class Holder {
        Holder inner;
        int value;
    }

    static String nothing() {
        return null;
    }

    private static String npe(int which) {
        String s = null;
        Holder holder = new Holder();
        int[] numbers = null;
        Object[] objects = new Object[1];
        try {
            switch (which) {
                case 0:
                    // Cases 0–5 each dereference a different kind of null: a local, a field, an
                    // array, a method result, an array element and a field write. Each gets a
                    // message naming the null expression.
                    return "" + s.length();
                case 1:
                    return "" + holder.inner.value;
                case 2:
                    return "" + numbers[0];
                case 3:
                    return "" + nothing().length();
                case 4:
                    return objects[0].toString();
                case 5:
                    holder.inner.inner = holder;
                    return "";
                default:
                    // An NPE constructed explicitly has no computed message, so `getMessage` gives
                    // null and "null" is appended.
                    throw new NullPointerException();
            }
        } catch (NullPointerException e) {
            return e.getMessage();
        }
    }

    public static String npeMessages() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i <= 6; i++) {
            sb.append(npe(i)).append('\n');
        }
        return sb.toString();
    }

    static class Answer implements PrivilegedAction<String> {
        @Override
        public String run() {
            return "privileged";
        }
    }

    static class Failing implements PrivilegedExceptionAction<String> {
        @Override
        public String run() throws IOException {
            throw new IOException("checked");
        }
    }

    public static String accessControl() {
        // The action runs directly and its result is returned.
        String s = AccessController.doPrivileged(new Answer());
        try {
            // The checked exception arrives wrapped in `PrivilegedActionException`; `getException`
            // gives back the `IOException`.
            AccessController.doPrivileged(new Failing());
        } catch (PrivilegedActionException e) {
            s += " " + e.getException().getMessage();
        }
        AccessControlContext acc = AccessController.getContext();
        return s + " " + (acc != null);
    }

    static class Context extends SecurityManager {
        Class<?>[] context() {
            // `getClassContext` is protected, so this subclass exposes it. Index 0 is the class of
            // the running method (`Context`) and index 1 its caller (`Stacks`).
            return getClassContext();
        }
    }

    /** SecurityManager cannot be initialized without the module system: the test makes the instance. */
    public static String classContext(Context c) {
        Class<?>[] classes = c.context();
        return classes[0].getSimpleName() + " " + classes[1].getSimpleName();
    }
}
