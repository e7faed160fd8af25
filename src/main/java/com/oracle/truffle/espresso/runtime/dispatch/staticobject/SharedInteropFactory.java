/*
 * Builds the node that turns a receiver and an interop message into the call target that handles
 * them. The cached node keeps three parallel arrays (message, dispatch class, target), looks a
 * pair up by identity on each call, and grows the arrays by one entry on every miss. Once LIMIT
 * entries exist, the next miss empties the arrays and sets generic, and from then on every call
 * goes to doUncached. The uncached singleton always calls doUncached and is never put into a node
 * tree.
 */
package com.oracle.truffle.espresso.runtime.dispatch.staticobject;

import com.oracle.truffle.api.CallTarget;
import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.espresso.runtime.dispatch.messages.InteropMessage;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * The nodes of {@link SharedInterop}.
 */
@GeneratedBy(SharedInterop.class)
public final class SharedInteropFactory {

    /**
     * Never instantiated; callers use the static nested classes.
     */
    private SharedInteropFactory() {
    }

    /**
     * {@link SharedInterop.CallSharedInteropMessage}: remembers the call targets of up to
     * {@link SharedInterop.CallSharedInteropMessage#LIMIT} pairs of message and interop class, then
     * looks them up on every call.
     */
    @GeneratedBy(SharedInterop.CallSharedInteropMessage.class)
    public static final class CallSharedInteropMessageNodeGen extends SharedInterop.CallSharedInteropMessage {

        private static final Uncached UNCACHED = new Uncached();

        /**
         * Index i of this array and of the two below forms one cache entry. The arrays are
         * compilation-final per element, so they are replaced with new arrays and never written in
         * place.
         */
        @CompilationFinal(dimensions = 1) private InteropMessage.Message[] cachedMessages = new InteropMessage.Message[0];
        @CompilationFinal(dimensions = 1) private Class<?>[] cachedDispatches = new Class<?>[0];
        @CompilationFinal(dimensions = 1) private CallTarget[] cachedTargets = new CallTarget[0];
        /**
         * Once set, this flag is never cleared, so the node stays on the uncached path.
         */
        @CompilationFinal private boolean generic;

        private CallSharedInteropMessageNodeGen() {
        }

        @ExplodeLoop
        @Override
        public CallTarget execute(StaticObject receiver, InteropMessage.Message message) {
            // The loop is exploded, so compiled code makes one identity check on message and
            // dispatch class per cached entry.
            if (!generic) {
                Class<?> dispatch = receiver.localDispatch();
                InteropMessage.Message[] messages = cachedMessages;
                Class<?>[] dispatches = cachedDispatches;
                for (int i = 0; i < messages.length; i++) {
                    if (messages[i] == message && dispatches[i] == dispatch) {
                        return doCached(receiver, message, messages[i], dispatches[i], cachedTargets[i]);
                    }
                }
                // A miss changes the cache, so compiled code that assumed the old entries is
                // invalidated before the arrays are rebuilt.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return specialize(receiver, message, dispatch);
            }
            return doUncached(receiver, message);
        }

        private CallTarget specialize(StaticObject receiver, InteropMessage.Message message, Class<?> dispatch) {
            int n = cachedMessages.length;
            // For example, with LIMIT 2 and two pairs cached, a third distinct pair finds n == 2,
            // drops all entries and switches to the generic path.
            if (n >= LIMIT) {
                generic = true;
                cachedMessages = new InteropMessage.Message[0];
                cachedDispatches = new Class<?>[0];
                cachedTargets = new CallTarget[0];
                return doUncached(receiver, message);
            }
            // The target is looked up once per new pair; later hits return it from the array.
            CallTarget target = SharedInterop.lookupCallTarget(getLanguage(), dispatch, message);
            // Each copy is one slot longer, and the new pair fills the last slot, n.
            InteropMessage.Message[] messages = java.util.Arrays.copyOf(cachedMessages, n + 1);
            Class<?>[] dispatches = java.util.Arrays.copyOf(cachedDispatches, n + 1);
            CallTarget[] targets = java.util.Arrays.copyOf(cachedTargets, n + 1);
            messages[n] = message;
            dispatches[n] = dispatch;
            targets[n] = target;
            cachedTargets = targets;
            cachedDispatches = dispatches;
            // The messages array is assigned last, and execute bounds its loop by that array's
            // length.
            cachedMessages = messages;
            return target;
        }

        @NeverDefault
        public static SharedInterop.CallSharedInteropMessage create() {
            return new CallSharedInteropMessageNodeGen();
        }

        @NeverDefault
        public static SharedInterop.CallSharedInteropMessage getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(SharedInterop.CallSharedInteropMessage.class)
        @DenyReplace
        private static final class Uncached extends SharedInterop.CallSharedInteropMessage {

            /**
             * The boundary keeps the uncached lookup out of compiled code.
             */
            @TruffleBoundary
            @Override
            public CallTarget execute(StaticObject receiver, InteropMessage.Message message) {
                return doUncached(receiver, message);
            }

            @Override
            public boolean isAdoptable() {
                // One instance is shared by all callers, so it cannot take a parent in a node
                // tree.
                return false;
            }
        }
    }
}
