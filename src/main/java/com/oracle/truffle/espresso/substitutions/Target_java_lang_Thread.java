/*
 * Registers substitutions that map each guest Thread native, by name and descriptor, to a lambda
 * over the context's GuestThreads or the host thread behind the current guest thread. The boolean
 * after the descriptor is true exactly for instance natives, whose receiver arrives as args[0];
 * for static natives args[0] is the first declared parameter. Only sleep has real logic. It keeps
 * the guest's interrupt flag, a guest field, in step with the host thread's interrupt status, so a
 * guest interrupt can both wake a host sleep and be reported as InterruptedException.
 */
package com.oracle.truffle.espresso.substitutions;

import java.util.List;
import java.util.concurrent.TimeUnit;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.espresso.impl.Field;
import com.oracle.truffle.espresso.meta.Meta;
import com.oracle.truffle.espresso.runtime.EspressoContext;
import com.oracle.truffle.espresso.runtime.GuestThreads;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * The natives of {@code java.lang.Thread} that are the VM's own logic (no JVM_* function serves
 * them here): the current thread, start, sleep, yield, interrupts, lock ownership.
 */
public final class Target_java_lang_Thread {
    /**
     * The holder name every factory below is registered under; only the method name and descriptor
     * tell the natives apart.
     */
    private static final String HOLDER = "Target_java_lang_Thread";

    private Target_java_lang_Thread() {
    }

    static List<JavaSubstitution.Factory> factories() {
        return List.of(
                        SimpleSubstitution.factory(HOLDER, "currentThread", "()Ljava/lang/Thread;", false, (ctx, args, node) -> ctx.getThreads().getCurrentThread()),
                        SimpleSubstitution.factory(HOLDER, "yield", "()V", false, (ctx, args, node) -> {
                            // Yields the host thread that runs the current guest thread; like
                            // every void native here, it answers the guest with null.
                            Thread.yield();
                            return StaticObject.NULL;
                        }),
                        SimpleSubstitution.factory(HOLDER, "sleep", "(J)V", false, (ctx, args, node) -> sleep(ctx, (Long) args[0], node)),
                        SimpleSubstitution.factory(HOLDER, "start0", "()V", true, (ctx, args, node) -> {
                            ctx.getThreads().start((StaticObject) args[0]);
                            return StaticObject.NULL;
                        }),
                        SimpleSubstitution.factory(HOLDER, "holdsLock", "(Ljava/lang/Object;)Z", false, (ctx, args, node) -> {
                            StaticObject obj = (StaticObject) args[0];
                            // Thread.holdsLock must throw NullPointerException for a null object,
                            // so this check comes before the object's lock is read.
                            if (StaticObject.isNull(obj)) {
                                throw ctx.getMeta().throwNullPointerException();
                            }
                            return obj.getLock().isHeldByCurrentThread();
                        }),
                        SimpleSubstitution.factory(HOLDER, "setPriority0", "(I)V", true, (ctx, args, node) -> StaticObject.NULL),
                        SimpleSubstitution.factory(HOLDER, "setNativeName", "(Ljava/lang/String;)V", true, (ctx, args, node) -> StaticObject.NULL),
                        SimpleSubstitution.factory(HOLDER, "interrupt0", "()V", true, (ctx, args, node) -> {
                            // getHostThread can answer null, which the check shows; then there is
                            // no host thread to wake, and the guest flag alone records the
                            // interrupt.
                            Thread host = GuestThreads.getHostThread((StaticObject) args[0]);
                            if (host != null) {
                                // Interrupting the host thread ends a host sleep or wait early,
                                // such as the TimeUnit sleep in sleep below.
                                host.interrupt();
                            }
                            return StaticObject.NULL;
                        }),
                        SimpleSubstitution.factory(HOLDER, "clearInterruptEvent", "()V", false, (ctx, args, node) -> {
                            // Clears only the host thread's interrupt status and discards the old
                            // value; the guest's interrupted field is not touched here.
                            Thread.interrupted();
                            return StaticObject.NULL;
                        }));
    }

    /**
     * Thread.sleep: the guest's interrupt status wins; an interrupt while asleep clears it. The
     * context may interrupt the sleep for a safepoint, after which it sleeps on for the rest.
     */
    @TruffleBoundary
    private static Object sleep(EspressoContext ctx, long millis, Node node) {
        Meta meta = ctx.getMeta();
        // A negative timeout throws before any state changes; zero is allowed, gives a deadline
        // already reached, and still reports a pending interrupt.
        if (millis < 0) {
            throw meta.throwExceptionWithMessage(meta.java_lang_IllegalArgumentException, "timeout value is negative");
        }
        StaticObject current = ctx.getThreads().getCurrentThread();
        Field interrupted = ctx.getThreads().getInterruptedField();
        // The deadline is fixed once, so each new call of the lambda sleeps only the rest: with
        // millis 100 and a safepoint after 30 ms, the second call sleeps about 70 ms.
        long end = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(millis);
        // blocked marks the guest thread SLEEPING for the duration; setBlockedThreadInterruptible
        // runs the lambda, and when a host interrupt ends it early, processes pending safepoints
        // and calls it again until it returns normally.
        ctx.getThreads().blocked(GuestThreads.SLEEPING, () -> TruffleSafepoint.setBlockedThreadInterruptible(node, thread -> {
            long remaining = end - System.nanoTime();
            // Reading the guest flag inside the lambda lets a guest interrupt end the wait: after
            // the host interrupt wakes the sleep, the next call sees the flag and returns at once.
            if (!interrupted.getBoolean(thread) && remaining > 0) {
                TimeUnit.NANOSECONDS.sleep(remaining);
            }
        }, current));
        // Both flags are cleared before throwing, so a stale host interrupt cannot wake the
        // thread's next blocking call.
        if (interrupted.getBoolean(current)) {
            interrupted.setBoolean(current, false);
            Thread.interrupted();
            throw meta.throwExceptionWithMessage(meta.java_lang_InterruptedException, "sleep interrupted");
        }
        return StaticObject.NULL;
    }
}
