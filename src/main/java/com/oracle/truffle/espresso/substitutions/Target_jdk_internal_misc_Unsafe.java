/*
 * Substitutes Unsafe.park and unpark with host LockSupport calls on the host thread behind each
 * guest thread. Both are registered with a receiver, so their real arguments start at args[1].
 * park returns at once for an interrupted thread. Otherwise it records the thread as blocked for
 * the length of the host wait.
 */
package com.oracle.truffle.espresso.substitutions;

import java.util.List;
import java.util.concurrent.locks.LockSupport;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.runtime.GuestThreads;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * {@code Unsafe.park}/{@code unpark}: the guest thread parks its host thread.
 */
public final class Target_jdk_internal_misc_Unsafe {
    private static final String HOLDER = "Target_jdk_internal_misc_Unsafe";

    private Target_jdk_internal_misc_Unsafe() {
    }

    static List<JavaSubstitution.Factory> factories() {
        return List.of(
                        SimpleSubstitution.factory(HOLDER, "park", "(ZJ)V", true, (ctx, args, node) -> {
                            boolean absolute = (Boolean) args[1];
                            long time = (Long) args[2];
                            // An absolute deadline or a positive relative time makes a timed park,
                            // which selects the state the thread is recorded in. A relative time
                            // of 0 waits with no limit.
                            boolean timed = absolute || time > 0;
                            if (ctx.getThreads().getInterruptedField().getBoolean(ctx.getThreads().getCurrentThread())) {
                                // An interrupted thread does not park.
                                return StaticObject.NULL;
                            }
                            // A safepoint (e.g. the stop at context close) wakes the park, as a spurious return.
                            ctx.getThreads().blocked(timed ? 0x2A1 : GuestThreads.PARKED, () -> TruffleSafepoint.setBlockedThreadInterruptible(node, ignored -> {
                                // parkUntil takes an epoch deadline in milliseconds and parkNanos
                                // a relative delay. A negative relative time matches no branch, so
                                // the call returns without parking.
                                if (absolute) {
                                    LockSupport.parkUntil(time);
                                } else if (time == 0) {
                                    LockSupport.park();
                                } else if (time > 0) {
                                    LockSupport.parkNanos(time);
                                }
                            }, null));
                            return StaticObject.NULL;
                        }),
                        SimpleSubstitution.factory(HOLDER, "unpark", "(Ljava/lang/Object;)V", true, (ctx, args, node) -> {
                            StaticObject thread = (StaticObject) args[1];
                            // Unparking a null thread, or one with no host thread, does nothing.
                            Thread host = StaticObject.isNull(thread) ? null : GuestThreads.getHostThread(thread);
                            if (host != null) {
                                LockSupport.unpark(host);
                            }
                            return StaticObject.NULL;
                        }));
    }
}
