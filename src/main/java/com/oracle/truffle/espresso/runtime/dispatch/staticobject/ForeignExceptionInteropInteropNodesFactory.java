/*
 * Supplies nine node pairs that answer exception-related interop queries about StaticObject
 * receivers, and each pair forwards the receiver to a static method on the matching inner class of
 * ForeignExceptionInteropInteropNodes. Each cached node keeps one int of state. Its execute method
 * takes a fast path only after a slow path has seen a StaticObject and set bit 0b1, and the slow
 * path leaves compiled code first so the state change is picked up. Each uncached node is a
 * stateless singleton behind a TruffleBoundary. Callers get a per-tree node from create() or the
 * shared one from getUncached(), and a receiver that is not a StaticObject ends in
 * UnsupportedSpecializationException.
 */
package com.oracle.truffle.espresso.runtime.dispatch.staticobject;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.interop.ExceptionType;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.espresso.runtime.dispatch.staticobject.ForeignExceptionInteropInteropNodes.GetExceptionCauseNode;
import com.oracle.truffle.espresso.runtime.dispatch.staticobject.ForeignExceptionInteropInteropNodes.GetExceptionMessageNode;
import com.oracle.truffle.espresso.runtime.dispatch.staticobject.ForeignExceptionInteropInteropNodes.GetExceptionStackTraceNode;
import com.oracle.truffle.espresso.runtime.dispatch.staticobject.ForeignExceptionInteropInteropNodes.GetExceptionTypeNode;
import com.oracle.truffle.espresso.runtime.dispatch.staticobject.ForeignExceptionInteropInteropNodes.HasExceptionCauseNode;
import com.oracle.truffle.espresso.runtime.dispatch.staticobject.ForeignExceptionInteropInteropNodes.HasExceptionMessageNode;
import com.oracle.truffle.espresso.runtime.dispatch.staticobject.ForeignExceptionInteropInteropNodes.HasExceptionStackTraceNode;
import com.oracle.truffle.espresso.runtime.dispatch.staticobject.ForeignExceptionInteropInteropNodes.IsExceptionIncompleteSourceNode;
import com.oracle.truffle.espresso.runtime.dispatch.staticobject.ForeignExceptionInteropInteropNodes.ThrowExceptionNode;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

// @formatter:off
@GeneratedBy(ForeignExceptionInteropInteropNodes.class)
public final class ForeignExceptionInteropInteropNodesFactory {

    /**
     * Cached node for the exception-type query. A new instance starts uninitialized and becomes
     * monomorphic on its first StaticObject receiver, after which compiled code calls
     * getExceptionType with no further state change.
     */
    @GeneratedBy(ForeignExceptionInteropInteropNodes.GetExceptionTypeNode.class)
    @SuppressWarnings("unused")
    static final class GetExceptionTypeNodeGen extends GetExceptionTypeNode {

        /**
         * One instance returned to every getUncached() caller; it has no fields, so sharing it
         * across trees keeps no per-node state.
         */
        private static final Uncached UNCACHED = new Uncached();

        /**
         * Specialization state: 0 means no receiver has been accepted yet, and 0b1 means the
         * StaticObject case is active. CompilationFinal lets compiled code treat the value as a
         * constant, which is why execute invalidates compiled code before the slow path writes it.
         */
        @CompilationFinal private int stateBits;

        /**
         * Private, so instances come only from create().
         */
        private GetExceptionTypeNodeGen() {
        }

        @Override
        public ExceptionType execute(Object receiver) throws UnsupportedMessageException {
            // Read once into a local, so the check below tests one snapshot of the field.
            int state = stateBits;
            // Both conditions are needed, because the state alone does not prove this receiver's
            // type. Example: stateBits is 1 and the receiver is a String, so the else branch runs,
            // deoptimizes, and ends in the exception thrown by executeAndSpecialize.
            if (state != 0 /* is-active */ && receiver instanceof StaticObject) {
                StaticObject receiverCasted = (StaticObject) receiver;
                return ForeignExceptionInteropInteropNodes.GetExceptionTypeNode.getExceptionType(receiverCasted);
            } else {
                // Leaves and discards compiled code before executeAndSpecialize may write
                // stateBits. Without this, compiled code would keep using the constant 0 and would
                // never take the specialized branch.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(receiver);
            }
        }

        /**
         * Slow path that turns on the only specialization and computes the result in the same
         * call. Trace: stateBits is 0 and the receiver is a StaticObject, so state becomes 0 | 0b1
         * = 1 and is stored, then getExceptionType runs. Later calls to execute pass the state
         * check directly.
         */
        private ExceptionType executeAndSpecialize(Object receiver) throws UnsupportedMessageException {
            int state = stateBits;
            if (receiver instanceof StaticObject) {
                StaticObject receiverCasted = (StaticObject) receiver;
                // The OR keeps any bit already set, and with a single case the result is 1 whether
                // the node was fresh or already active.
                state = state | 0b1 /* add-active */;
                // Stored before the call below, so the node counts as active even if
                // getExceptionType throws UnsupportedMessageException.
                stateBits = state;
                return ForeignExceptionInteropInteropNodes.GetExceptionTypeNode.getExceptionType(receiverCasted);
            }
            // Reached only for receivers that are not StaticObject, including null, since
            // instanceof is false for null. The one-element array holds null because the receiver
            // does not come from a child node, and stateBits is left unchanged.
            throw new UnsupportedSpecializationException(this, new Node[] {null}, receiver);
        }

        /**
         * Reports specialization progress for tooling. It returns UNINITIALIZED while stateBits is
         * 0, and MONOMORPHIC once the StaticObject case is active, since only one case exists.
         */
        @Override
        public NodeCost getCost() {
            int stateBitsValue = stateBits;
            if (stateBitsValue == 0b0) {
                return NodeCost.UNINITIALIZED;
            } else {
                return NodeCost.MONOMORPHIC;
            }
        }

        /**
         * Each call returns a fresh node whose stateBits starts at 0, so specialization in one
         * tree does not affect another.
         */
        @NeverDefault
        public static GetExceptionTypeNode create() {
            return new GetExceptionTypeNodeGen();
        }

        /**
         * Returns the same static instance on every call, for use where no node tree is present to
         * adopt a cached node.
         */
        @NeverDefault
        public static GetExceptionTypeNode getUncached() {
            return UNCACHED;
        }

        /**
         * Stateless counterpart that repeats the type check on every call instead of recording it.
         * DenyReplace stops it from being replaced in a tree, which fits a single instance being
         * shared.
         */
        @GeneratedBy(ForeignExceptionInteropInteropNodes.GetExceptionTypeNode.class)
        @SuppressWarnings("unused")
        @DenyReplace
        private static final class Uncached extends GetExceptionTypeNode {

            /**
             * TruffleBoundary keeps this method out of partial evaluation, so compiled callers
             * make a plain call here instead of inlining the check and the query.
             */
            @TruffleBoundary
            @Override
            public ExceptionType execute(Object receiver) throws UnsupportedMessageException {
                if (receiver instanceof StaticObject) {
                    StaticObject receiverCasted = (StaticObject) receiver;
                    return ForeignExceptionInteropInteropNodes.GetExceptionTypeNode.getExceptionType(receiverCasted);
                }
                // Same failure as the cached slow path, but with no state to leave untouched.
                throw new UnsupportedSpecializationException(this, new Node[] {null}, receiver);
            }

            @Override
            public NodeCost getCost() {
                // MEGAMORPHIC because this node never specializes and handles every receiver
                // through the same generic check.
                return NodeCost.MEGAMORPHIC;
            }

            @Override
            public boolean isAdoptable() {
                // Returning false prevents the shared singleton from being adopted as a child,
                // which would bind it to one parent although many callers use it.
                return false;
            }

        }

    }
    /**
     * Cached node for the has-cause query, using the same 0-to-1 state scheme. Its execute
     * declares no checked exception, so for a StaticObject receiver the boolean from
     * hasExceptionCause comes straight back.
     */
    @GeneratedBy(ForeignExceptionInteropInteropNodes.HasExceptionCauseNode.class)
    @SuppressWarnings("unused")
    static final class HasExceptionCauseNodeGen extends HasExceptionCauseNode {

        private static final Uncached UNCACHED = new Uncached();

        @CompilationFinal private int stateBits;

        private HasExceptionCauseNodeGen() {
        }

        @Override
        public boolean execute(Object receiver) {
            int state = stateBits;
            // Once active, a StaticObject receiver returns hasExceptionCause directly, and any
            // other receiver goes back to the slow path.
            if (state != 0 /* is-active */ && receiver instanceof StaticObject) {
                StaticObject receiverCasted = (StaticObject) receiver;
                return ForeignExceptionInteropInteropNodes.HasExceptionCauseNode.hasExceptionCause(receiverCasted);
            } else {
                // Invalidation happens on every miss, including repeated non-StaticObject
                // receivers after activation, because the else branch does not look at the state.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(receiver);
            }
        }

        private boolean executeAndSpecialize(Object receiver) {
            int state = stateBits;
            if (receiver instanceof StaticObject) {
                StaticObject receiverCasted = (StaticObject) receiver;
                // Example: the first call with a StaticObject sets state to 1, so this call and
                // all later fast-path calls get their boolean from the same static method.
                state = state | 0b1 /* add-active */;
                stateBits = state;
                return ForeignExceptionInteropInteropNodes.HasExceptionCauseNode.hasExceptionCause(receiverCasted);
            }
            // A failed first call leaves stateBits at 0, so getCost keeps reporting UNINITIALIZED.
            throw new UnsupportedSpecializationException(this, new Node[] {null}, receiver);
        }

        @Override
        public NodeCost getCost() {
            // Only 0 and 1 can occur, since the slow path sets nothing but bit 0b1.
            int stateBitsValue = stateBits;
            if (stateBitsValue == 0b0) {
                return NodeCost.UNINITIALIZED;
            } else {
                return NodeCost.MONOMORPHIC;
            }
        }

        @NeverDefault
        public static HasExceptionCauseNode create() {
            // Fresh per-tree node with stateBits at 0.
            return new HasExceptionCauseNodeGen();
        }

        @NeverDefault
        public static HasExceptionCauseNode getUncached() {
            // Shared stateless instance; it gives the same answers as a cached node, but checks
            // the receiver type on each call.
            return UNCACHED;
        }

        @GeneratedBy(ForeignExceptionInteropInteropNodes.HasExceptionCauseNode.class)
        @SuppressWarnings("unused")
        @DenyReplace
        private static final class Uncached extends HasExceptionCauseNode {

            /**
             * Kept behind a boundary, so compiled callers do not inline the instanceof test or
             * hasExceptionCause.
             */
            @TruffleBoundary
            @Override
            public boolean execute(Object receiver) {
                if (receiver instanceof StaticObject) {
                    StaticObject receiverCasted = (StaticObject) receiver;
                    return ForeignExceptionInteropInteropNodes.HasExceptionCauseNode.hasExceptionCause(receiverCasted);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null}, receiver);
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            @Override
            public boolean isAdoptable() {
                // Not adoptable, so the singleton is never given a parent in any tree.
                return false;
            }

        }

    }
    /**
     * Cached node for the cause lookup, which returns Object. UnsupportedMessageException from
     * getExceptionCause passes through both the fast path and the slow path unchanged, since
     * neither catches it.
     */
    @GeneratedBy(ForeignExceptionInteropInteropNodes.GetExceptionCauseNode.class)
    @SuppressWarnings("unused")
    static final class GetExceptionCauseNodeGen extends GetExceptionCauseNode {

        private static final Uncached UNCACHED = new Uncached();

        @CompilationFinal private int stateBits;

        private GetExceptionCauseNodeGen() {
        }

        @Override
        public Object execute(Object receiver) throws UnsupportedMessageException {
            int state = stateBits;
            // The fast path needs both an active state and a StaticObject receiver; the cast below
            // relies on the instanceof check just made.
            if (state != 0 /* is-active */ && receiver instanceof StaticObject) {
                StaticObject receiverCasted = (StaticObject) receiver;
                return ForeignExceptionInteropInteropNodes.GetExceptionCauseNode.getExceptionCause(receiverCasted);
            } else {
                // Deoptimizes before any state write, so compiled code specialized on stateBits
                // being 0 is discarded.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(receiver);
            }
        }

        private Object executeAndSpecialize(Object receiver) throws UnsupportedMessageException {
            int state = stateBits;
            if (receiver instanceof StaticObject) {
                StaticObject receiverCasted = (StaticObject) receiver;
                state = state | 0b1 /* add-active */;
                // Written before getExceptionCause runs, so if that method throws, the node still
                // stays active for the next call.
                stateBits = state;
                return ForeignExceptionInteropInteropNodes.GetExceptionCauseNode.getExceptionCause(receiverCasted);
            }
            // Reports the offending receiver together with a null slot, because this node has no
            // child that produced it.
            throw new UnsupportedSpecializationException(this, new Node[] {null}, receiver);
        }

        @Override
        public NodeCost getCost() {
            int stateBitsValue = stateBits;
            if (stateBitsValue == 0b0) {
                return NodeCost.UNINITIALIZED;
            } else {
                return NodeCost.MONOMORPHIC;
            }
        }

        @NeverDefault
        public static GetExceptionCauseNode create() {
            // Each caller gets its own instance, so one tree's activation never changes another's
            // stateBits.
            return new GetExceptionCauseNodeGen();
        }

        @NeverDefault
        public static GetExceptionCauseNode getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(ForeignExceptionInteropInteropNodes.GetExceptionCauseNode.class)
        @SuppressWarnings("unused")
        @DenyReplace
        private static final class Uncached extends GetExceptionCauseNode {

            /**
             * The boundary keeps the cause lookup out of compiled callers, and each call pays the
             * full type check.
             */
            @TruffleBoundary
            @Override
            public Object execute(Object receiver) throws UnsupportedMessageException {
                if (receiver instanceof StaticObject) {
                    StaticObject receiverCasted = (StaticObject) receiver;
                    return ForeignExceptionInteropInteropNodes.GetExceptionCauseNode.getExceptionCause(receiverCasted);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null}, receiver);
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            @Override
            public boolean isAdoptable() {
                return false;
            }

        }

    }
    /**
     * Cached node for the has-message query. The boolean result comes from hasExceptionMessage,
     * and execute declares no checked exception.
     */
    @GeneratedBy(ForeignExceptionInteropInteropNodes.HasExceptionMessageNode.class)
    @SuppressWarnings("unused")
    static final class HasExceptionMessageNodeGen extends HasExceptionMessageNode {

        private static final Uncached UNCACHED = new Uncached();

        @CompilationFinal private int stateBits;

        private HasExceptionMessageNodeGen() {
        }

        @Override
        public boolean execute(Object receiver) {
            int state = stateBits;
            // When state is 1 and the receiver is a StaticObject, no deoptimization or state write
            // occurs.
            if (state != 0 /* is-active */ && receiver instanceof StaticObject) {
                StaticObject receiverCasted = (StaticObject) receiver;
                return ForeignExceptionInteropInteropNodes.HasExceptionMessageNode.hasExceptionMessage(receiverCasted);
            } else {
                // Reached on the first call and on every later non-StaticObject receiver; in both
                // cases compiled code is dropped before the slow path.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(receiver);
            }
        }

        private boolean executeAndSpecialize(Object receiver) {
            int state = stateBits;
            if (receiver instanceof StaticObject) {
                StaticObject receiverCasted = (StaticObject) receiver;
                // Trace: state 0 becomes 1; on a node that is already 1, it stays 1 and the store
                // below writes the same value.
                state = state | 0b1 /* add-active */;
                stateBits = state;
                return ForeignExceptionInteropInteropNodes.HasExceptionMessageNode.hasExceptionMessage(receiverCasted);
            }
            // Throws without touching stateBits, so a node that has only seen bad receivers
            // remains uninitialized.
            throw new UnsupportedSpecializationException(this, new Node[] {null}, receiver);
        }

        @Override
        public NodeCost getCost() {
            // Drives the cost report: 0 gives UNINITIALIZED and 1 gives MONOMORPHIC.
            int stateBitsValue = stateBits;
            if (stateBitsValue == 0b0) {
                return NodeCost.UNINITIALIZED;
            } else {
                return NodeCost.MONOMORPHIC;
            }
        }

        @NeverDefault
        public static HasExceptionMessageNode create() {
            return new HasExceptionMessageNodeGen();
        }

        @NeverDefault
        public static HasExceptionMessageNode getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(ForeignExceptionInteropInteropNodes.HasExceptionMessageNode.class)
        @SuppressWarnings("unused")
        @DenyReplace
        private static final class Uncached extends HasExceptionMessageNode {

            /**
             * Calls hasExceptionMessage behind a boundary, with no specialization state to consult
             * or update.
             */
            @TruffleBoundary
            @Override
            public boolean execute(Object receiver) {
                if (receiver instanceof StaticObject) {
                    StaticObject receiverCasted = (StaticObject) receiver;
                    return ForeignExceptionInteropInteropNodes.HasExceptionMessageNode.hasExceptionMessage(receiverCasted);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null}, receiver);
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            @Override
            public boolean isAdoptable() {
                return false;
            }

        }

    }
    /**
     * Cached node for the message lookup, which returns Object and may pass on
     * UnsupportedMessageException from getExceptionMessage.
     */
    @GeneratedBy(ForeignExceptionInteropInteropNodes.GetExceptionMessageNode.class)
    @SuppressWarnings("unused")
    static final class GetExceptionMessageNodeGen extends GetExceptionMessageNode {

        private static final Uncached UNCACHED = new Uncached();

        @CompilationFinal private int stateBits;

        private GetExceptionMessageNodeGen() {
        }

        @Override
        public Object execute(Object receiver) throws UnsupportedMessageException {
            int state = stateBits;
            // Fast path once active. The result of getExceptionMessage is returned as is, without
            // conversion.
            if (state != 0 /* is-active */ && receiver instanceof StaticObject) {
                StaticObject receiverCasted = (StaticObject) receiver;
                return ForeignExceptionInteropInteropNodes.GetExceptionMessageNode.getExceptionMessage(receiverCasted);
            } else {
                // Transfers to the interpreter and invalidates, because the write to the
                // CompilationFinal stateBits that may follow must not be missed by compiled code.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(receiver);
            }
        }

        private Object executeAndSpecialize(Object receiver) throws UnsupportedMessageException {
            int state = stateBits;
            if (receiver instanceof StaticObject) {
                StaticObject receiverCasted = (StaticObject) receiver;
                // Activation and the first result happen together, so no call is needed just to
                // specialize.
                state = state | 0b1 /* add-active */;
                stateBits = state;
                return ForeignExceptionInteropInteropNodes.GetExceptionMessageNode.getExceptionMessage(receiverCasted);
            }
            // Non-StaticObject receivers, null included, are reported here instead of reaching
            // getExceptionMessage.
            throw new UnsupportedSpecializationException(this, new Node[] {null}, receiver);
        }

        @Override
        public NodeCost getCost() {
            int stateBitsValue = stateBits;
            if (stateBitsValue == 0b0) {
                return NodeCost.UNINITIALIZED;
            } else {
                return NodeCost.MONOMORPHIC;
            }
        }

        @NeverDefault
        public static GetExceptionMessageNode create() {
            // Returns a new node with its own state for insertion into a caller's tree.
            return new GetExceptionMessageNodeGen();
        }

        @NeverDefault
        public static GetExceptionMessageNode getUncached() {
            // Every caller shares this one instance.
            return UNCACHED;
        }

        @GeneratedBy(ForeignExceptionInteropInteropNodes.GetExceptionMessageNode.class)
        @SuppressWarnings("unused")
        @DenyReplace
        private static final class Uncached extends GetExceptionMessageNode {

            /**
             * Each call repeats the instanceof check, and the boundary keeps the call out of
             * compiled code.
             */
            @TruffleBoundary
            @Override
            public Object execute(Object receiver) throws UnsupportedMessageException {
                if (receiver instanceof StaticObject) {
                    StaticObject receiverCasted = (StaticObject) receiver;
                    return ForeignExceptionInteropInteropNodes.GetExceptionMessageNode.getExceptionMessage(receiverCasted);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null}, receiver);
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            @Override
            public boolean isAdoptable() {
                return false;
            }

        }

    }
    /**
     * Cached node for the has-stack-trace query. Its boolean comes from hasExceptionStackTrace,
     * and execute declares no checked exception.
     */
    @GeneratedBy(ForeignExceptionInteropInteropNodes.HasExceptionStackTraceNode.class)
    @SuppressWarnings("unused")
    static final class HasExceptionStackTraceNodeGen extends HasExceptionStackTraceNode {

        private static final Uncached UNCACHED = new Uncached();

        @CompilationFinal private int stateBits;

        private HasExceptionStackTraceNodeGen() {
        }

        @Override
        public boolean execute(Object receiver) {
            int state = stateBits;
            // Both tests must hold; an active node given a non-StaticObject receiver still goes to
            // the slow path below.
            if (state != 0 /* is-active */ && receiver instanceof StaticObject) {
                StaticObject receiverCasted = (StaticObject) receiver;
                return ForeignExceptionInteropInteropNodes.HasExceptionStackTraceNode.hasExceptionStackTrace(receiverCasted);
            } else {
                // Deoptimizes so that compiled code built on the earlier stateBits value is thrown
                // away before it can change.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(receiver);
            }
        }

        private boolean executeAndSpecialize(Object receiver) {
            int state = stateBits;
            if (receiver instanceof StaticObject) {
                StaticObject receiverCasted = (StaticObject) receiver;
                // Sets the only state bit; the cached node has no other specialization to record.
                state = state | 0b1 /* add-active */;
                stateBits = state;
                return ForeignExceptionInteropInteropNodes.HasExceptionStackTraceNode.hasExceptionStackTrace(receiverCasted);
            }
            // The exception carries the receiver so the caller can see which value had no matching
            // case.
            throw new UnsupportedSpecializationException(this, new Node[] {null}, receiver);
        }

        @Override
        public NodeCost getCost() {
            // Read into a local and compared with 0 to decide between UNINITIALIZED and
            // MONOMORPHIC.
            int stateBitsValue = stateBits;
            if (stateBitsValue == 0b0) {
                return NodeCost.UNINITIALIZED;
            } else {
                return NodeCost.MONOMORPHIC;
            }
        }

        @NeverDefault
        public static HasExceptionStackTraceNode create() {
            return new HasExceptionStackTraceNodeGen();
        }

        @NeverDefault
        public static HasExceptionStackTraceNode getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(ForeignExceptionInteropInteropNodes.HasExceptionStackTraceNode.class)
        @SuppressWarnings("unused")
        @DenyReplace
        private static final class Uncached extends HasExceptionStackTraceNode {

            /**
             * Stateless path: checks the type, then calls hasExceptionStackTrace behind a
             * boundary.
             */
            @TruffleBoundary
            @Override
            public boolean execute(Object receiver) {
                if (receiver instanceof StaticObject) {
                    StaticObject receiverCasted = (StaticObject) receiver;
                    return ForeignExceptionInteropInteropNodes.HasExceptionStackTraceNode.hasExceptionStackTrace(receiverCasted);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null}, receiver);
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            @Override
            public boolean isAdoptable() {
                return false;
            }

        }

    }
    /**
     * Cached node for the stack-trace lookup. It returns Object and leaves
     * UnsupportedMessageException from getExceptionStackTrace for the caller.
     */
    @GeneratedBy(ForeignExceptionInteropInteropNodes.GetExceptionStackTraceNode.class)
    @SuppressWarnings("unused")
    static final class GetExceptionStackTraceNodeGen extends GetExceptionStackTraceNode {

        private static final Uncached UNCACHED = new Uncached();

        @CompilationFinal private int stateBits;

        private GetExceptionStackTraceNodeGen() {
        }

        @Override
        public Object execute(Object receiver) throws UnsupportedMessageException {
            int state = stateBits;
            // Once stateBits is 1, a StaticObject receiver reaches getExceptionStackTrace without
            // deoptimizing.
            if (state != 0 /* is-active */ && receiver instanceof StaticObject) {
                StaticObject receiverCasted = (StaticObject) receiver;
                return ForeignExceptionInteropInteropNodes.GetExceptionStackTraceNode.getExceptionStackTrace(receiverCasted);
            } else {
                // Every miss deoptimizes, so a caller that keeps passing other receiver types will
                // keep leaving compiled code.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(receiver);
            }
        }

        private Object executeAndSpecialize(Object receiver) throws UnsupportedMessageException {
            int state = stateBits;
            if (receiver instanceof StaticObject) {
                StaticObject receiverCasted = (StaticObject) receiver;
                state = state | 0b1 /* add-active */;
                // Stored before the lookup, so a throwing lookup still leaves the node active.
                stateBits = state;
                return ForeignExceptionInteropInteropNodes.GetExceptionStackTraceNode.getExceptionStackTrace(receiverCasted);
            }
            // Raised only when the receiver is not a StaticObject; no state is recorded for that
            // case.
            throw new UnsupportedSpecializationException(this, new Node[] {null}, receiver);
        }

        @Override
        public NodeCost getCost() {
            int stateBitsValue = stateBits;
            if (stateBitsValue == 0b0) {
                return NodeCost.UNINITIALIZED;
            } else {
                return NodeCost.MONOMORPHIC;
            }
        }

        @NeverDefault
        public static GetExceptionStackTraceNode create() {
            // Fresh node per call, starting with stateBits 0.
            return new GetExceptionStackTraceNodeGen();
        }

        @NeverDefault
        public static GetExceptionStackTraceNode getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(ForeignExceptionInteropInteropNodes.GetExceptionStackTraceNode.class)
        @SuppressWarnings("unused")
        @DenyReplace
        private static final class Uncached extends GetExceptionStackTraceNode {

            /**
             * Boundary-protected generic path that checks the receiver type on each call.
             */
            @TruffleBoundary
            @Override
            public Object execute(Object receiver) throws UnsupportedMessageException {
                if (receiver instanceof StaticObject) {
                    StaticObject receiverCasted = (StaticObject) receiver;
                    return ForeignExceptionInteropInteropNodes.GetExceptionStackTraceNode.getExceptionStackTrace(receiverCasted);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null}, receiver);
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            @Override
            public boolean isAdoptable() {
                return false;
            }

        }

    }
    /**
     * Cached node for the throw operation. execute returns the RuntimeException value produced by
     * throwException, and the node itself adds no throw around it.
     */
    @GeneratedBy(ForeignExceptionInteropInteropNodes.ThrowExceptionNode.class)
    @SuppressWarnings("unused")
    static final class ThrowExceptionNodeGen extends ThrowExceptionNode {

        private static final Uncached UNCACHED = new Uncached();

        @CompilationFinal private int stateBits;

        private ThrowExceptionNodeGen() {
        }

        @Override
        public RuntimeException execute(Object receiver) throws UnsupportedMessageException {
            int state = stateBits;
            // When the node is active and the receiver is a StaticObject, the value from
            // throwException is returned directly.
            if (state != 0 /* is-active */ && receiver instanceof StaticObject) {
                StaticObject receiverCasted = (StaticObject) receiver;
                return ForeignExceptionInteropInteropNodes.ThrowExceptionNode.throwException(receiverCasted);
            } else {
                // First call or type miss: leave compiled code, then specialize or fail in the
                // slow path.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(receiver);
            }
        }

        private RuntimeException executeAndSpecialize(Object receiver) {
            int state = stateBits;
            if (receiver instanceof StaticObject) {
                StaticObject receiverCasted = (StaticObject) receiver;
                // Example: a fresh node given a StaticObject moves from state 0 to 1, and the same
                // call returns throwException's result.
                state = state | 0b1 /* add-active */;
                stateBits = state;
                return ForeignExceptionInteropInteropNodes.ThrowExceptionNode.throwException(receiverCasted);
            }
            // A non-StaticObject receiver fails here with UnsupportedSpecializationException, not
            // with a value from throwException.
            throw new UnsupportedSpecializationException(this, new Node[] {null}, receiver);
        }

        @Override
        public NodeCost getCost() {
            int stateBitsValue = stateBits;
            if (stateBitsValue == 0b0) {
                return NodeCost.UNINITIALIZED;
            } else {
                return NodeCost.MONOMORPHIC;
            }
        }

        @NeverDefault
        public static ThrowExceptionNode create() {
            // Each call yields a separate node with independent stateBits.
            return new ThrowExceptionNodeGen();
        }

        @NeverDefault
        public static ThrowExceptionNode getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(ForeignExceptionInteropInteropNodes.ThrowExceptionNode.class)
        @SuppressWarnings("unused")
        @DenyReplace
        private static final class Uncached extends ThrowExceptionNode {

            /**
             * Generic path behind a boundary; it repeats the type check and calls throwException
             * on each use.
             */
            @TruffleBoundary
            @Override
            public RuntimeException execute(Object receiver) throws UnsupportedMessageException {
                if (receiver instanceof StaticObject) {
                    StaticObject receiverCasted = (StaticObject) receiver;
                    return ForeignExceptionInteropInteropNodes.ThrowExceptionNode.throwException(receiverCasted);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null}, receiver);
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            @Override
            public boolean isAdoptable() {
                return false;
            }

        }

    }
    /**
     * Cached node for the incomplete-source query. Unlike the other boolean queries in this class,
     * both execute and its slow path declare UnsupportedMessageException, which can come from
     * isExceptionIncompleteSource.
     */
    @GeneratedBy(ForeignExceptionInteropInteropNodes.IsExceptionIncompleteSourceNode.class)
    @SuppressWarnings("unused")
    static final class IsExceptionIncompleteSourceNodeGen extends IsExceptionIncompleteSourceNode {

        private static final Uncached UNCACHED = new Uncached();

        @CompilationFinal private int stateBits;

        private IsExceptionIncompleteSourceNodeGen() {
        }

        @Override
        public boolean execute(Object receiver) throws UnsupportedMessageException {
            int state = stateBits;
            // Active node and StaticObject receiver: the answer comes from
            // isExceptionIncompleteSource with no state change.
            if (state != 0 /* is-active */ && receiver instanceof StaticObject) {
                StaticObject receiverCasted = (StaticObject) receiver;
                return ForeignExceptionInteropInteropNodes.IsExceptionIncompleteSourceNode.isExceptionIncompleteSource(receiverCasted);
            } else {
                // Deoptimizes first so the possible state write below is not hidden from compiled
                // code.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(receiver);
            }
        }

        private boolean executeAndSpecialize(Object receiver) throws UnsupportedMessageException {
            int state = stateBits;
            if (receiver instanceof StaticObject) {
                StaticObject receiverCasted = (StaticObject) receiver;
                // Moves state from 0 to 1. After that, getCost reports MONOMORPHIC and execute
                // uses the fast path for StaticObject receivers.
                state = state | 0b1 /* add-active */;
                stateBits = state;
                return ForeignExceptionInteropInteropNodes.IsExceptionIncompleteSourceNode.isExceptionIncompleteSource(receiverCasted);
            }
            // Reached for every non-StaticObject receiver; the node stays in whatever state it
            // had.
            throw new UnsupportedSpecializationException(this, new Node[] {null}, receiver);
        }

        @Override
        public NodeCost getCost() {
            // 0 means never activated and any other value means the single StaticObject case is
            // on.
            int stateBitsValue = stateBits;
            if (stateBitsValue == 0b0) {
                return NodeCost.UNINITIALIZED;
            } else {
                return NodeCost.MONOMORPHIC;
            }
        }

        @NeverDefault
        public static IsExceptionIncompleteSourceNode create() {
            // Fresh node starting uninitialized.
            return new IsExceptionIncompleteSourceNodeGen();
        }

        @NeverDefault
        public static IsExceptionIncompleteSourceNode getUncached() {
            // Shared singleton for callers without a node tree.
            return UNCACHED;
        }

        @GeneratedBy(ForeignExceptionInteropInteropNodes.IsExceptionIncompleteSourceNode.class)
        @SuppressWarnings("unused")
        @DenyReplace
        private static final class Uncached extends IsExceptionIncompleteSourceNode {

            /**
             * The boundary keeps this generic check and query out of compiled callers, and
             * UnsupportedMessageException still propagates.
             */
            @TruffleBoundary
            @Override
            public boolean execute(Object receiver) throws UnsupportedMessageException {
                if (receiver instanceof StaticObject) {
                    StaticObject receiverCasted = (StaticObject) receiver;
                    return ForeignExceptionInteropInteropNodes.IsExceptionIncompleteSourceNode.isExceptionIncompleteSource(receiverCasted);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null}, receiver);
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            @Override
            public boolean isAdoptable() {
                // The shared instance refuses adoption, so it never becomes the child of one
                // particular parent.
                return false;
            }

        }

    }

}
// @formatter:on
