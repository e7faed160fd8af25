/*
 * Supplies cached and uncached nodes that answer exception interop queries (is it an exception,
 * throw it, its type, cause and message) for receivers that must be StaticObject instances. Each
 * cached node keeps one int state that starts at 0, so its first execute leaves the fast path,
 * deoptimizes, sets bit 0 and delegates to a static helper on its parent node class. Later calls
 * with a StaticObject go to that helper directly, and any other receiver raises
 * UnsupportedSpecializationException. Callers get a fresh, adoptable instance from create() and
 * one shared, non-adoptable instance from getUncached(), whose execute re-checks the receiver type
 * on every call behind a TruffleBoundary.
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
import com.oracle.truffle.espresso.runtime.dispatch.staticobject.ThrowableInteropInteropNodes.GetExceptionCauseNode;
import com.oracle.truffle.espresso.runtime.dispatch.staticobject.ThrowableInteropInteropNodes.GetExceptionMessageNode;
import com.oracle.truffle.espresso.runtime.dispatch.staticobject.ThrowableInteropInteropNodes.GetExceptionTypeNode;
import com.oracle.truffle.espresso.runtime.dispatch.staticobject.ThrowableInteropInteropNodes.HasExceptionCauseNode;
import com.oracle.truffle.espresso.runtime.dispatch.staticobject.ThrowableInteropInteropNodes.HasExceptionMessageNode;
import com.oracle.truffle.espresso.runtime.dispatch.staticobject.ThrowableInteropInteropNodes.IsExceptionNode;
import com.oracle.truffle.espresso.runtime.dispatch.staticobject.ThrowableInteropInteropNodes.ThrowExceptionNode;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * Keeps no state of its own and only nests one node class per interop query, seven in all, each
 * built the same way, so a change to the dispatch pattern must be repeated in every one of them.
 */
@GeneratedBy(ThrowableInteropInteropNodes.class)
public final class ThrowableInteropInteropNodesFactory {

    @GeneratedBy(IsExceptionNode.class)
    static final class IsExceptionNodeGen extends IsExceptionNode {

        /**
         * One uncached instance per node kind; it can be shared because it keeps no state and
         * refuses adoption, so getUncached hands the same object to every caller.
         */
        private static final Uncached UNCACHED = new Uncached();

        /**
         * Bit 0 records that the StaticObject case has been taken at least once, and 0 means the
         * node has never run. CompilationFinal lets compiled code fold the field as a constant,
         * which is why the only write below happens after an invalidation.
         */
        @CompilationFinal private int state;

        private IsExceptionNodeGen() {
        }

        @Override
        public boolean execute(Object receiver) {
            // The field is read once into a local so the check and the branch see the same value.
            // Example: with state 1 and a StaticObject the helper's result returns at once; with
            // state 0, or with any receiver that is not a StaticObject, control falls through.
            int state = this.state;
            if (state != 0 && receiver instanceof StaticObject) {
                return IsExceptionNode.isException((StaticObject) receiver);
            }
            // Leaves compiled code and discards it before state can change; otherwise the compiled
            // copy would keep treating the old state as a constant.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(receiver);
        }

        /**
         * Slow path, run only in the interpreter: it records the StaticObject case and computes
         * the answer in the same step, so the very first call still gets a real result and not
         * just a state change.
         */
        private boolean executeAndSpecialize(Object receiver) {
            int state = this.state;
            if (receiver instanceof StaticObject) {
                // OR-ing keeps this idempotent: repeated specialization leaves state at 1, and the
                // local copy is updated together with the field.
                this.state = state = state | 0b1;
                return IsExceptionNode.isException((StaticObject) receiver);
            } else {
                // Only StaticObject receivers are supported; the single null entry stands for the
                // one operand, which no child node supplied. State is left as it was, so a later
                // StaticObject can still specialize the node.
                throw new UnsupportedSpecializationException(this, new Node[] {null}, receiver);
            }
        }

        /**
         * Reports UNINITIALIZED until the first StaticObject call, then MONOMORPHIC, since there
         * is only one case the node can be in.
         */
        @Override
        public NodeCost getCost() {
            int state = this.state;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                return NodeCost.MONOMORPHIC;
            }
        }

        /**
         * Each call returns a new node in state 0, ready to be adopted into a caller's tree;
         * NeverDefault tells the DSL the result is never null.
         */
        @NeverDefault
        public static IsExceptionNode create() {
            return new IsExceptionNodeGen();
        }

        /**
         * Returns the shared instance for callers that run without a node tree; it is never
         * specialized and never adopted.
         */
        @NeverDefault
        public static IsExceptionNode getUncached() {
            return UNCACHED;
        }

        /**
         * Stateless variant that checks the receiver type on every call instead of remembering it;
         * DenyReplace keeps the shared instance from being swapped out by node replacement.
         */
        @GeneratedBy(IsExceptionNode.class)
        @DenyReplace
        private static final class Uncached extends IsExceptionNode {

            /**
             * TruffleBoundary stops partial evaluation at this method, so compiled callers see an
             * opaque call to the shared instance.
             */
            @Override
            @TruffleBoundary
            public boolean execute(Object receiver) {
                if (receiver instanceof StaticObject) {
                    return IsExceptionNode.isException((StaticObject) receiver);
                } else {
                    throw new UnsupportedSpecializationException(this, new Node[] {null}, receiver);
                }
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            /**
             * Returning false prevents insertion into a node tree, which would give the single
             * shared instance a parent and tie it to one tree.
             */
            @Override
            public boolean isAdoptable() {
                return false;
            }
        }
    }

    /**
     * Same one-bit state machine as the node above, but its helper yields a RuntimeException that
     * execute returns as a value; this node does not itself throw it, so any throwing is left to
     * the helper or the caller.
     */
    @GeneratedBy(ThrowExceptionNode.class)
    static final class ThrowExceptionNodeGen extends ThrowExceptionNode {

        private static final Uncached UNCACHED = new Uncached();

        @CompilationFinal private int state;

        private ThrowExceptionNodeGen() {
        }

        @Override
        public RuntimeException execute(Object receiver) throws UnsupportedMessageException {
            int state = this.state;
            if (state != 0 && receiver instanceof StaticObject) {
                return ThrowExceptionNode.throwException((StaticObject) receiver);
            }
            // Reached on the first call or with an unsupported receiver; in both cases compiled
            // code is left before the slow path runs.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(receiver);
        }

        /**
         * Unlike execute, this path declares no checked exception, so the throwException helper it
         * calls cannot raise UnsupportedMessageException through here.
         */
        private RuntimeException executeAndSpecialize(Object receiver) {
            int state = this.state;
            if (receiver instanceof StaticObject) {
                this.state = state = state | 0b1;
                return ThrowExceptionNode.throwException((StaticObject) receiver);
            } else {
                throw new UnsupportedSpecializationException(this, new Node[] {null}, receiver);
            }
        }

        @Override
        public NodeCost getCost() {
            int state = this.state;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                return NodeCost.MONOMORPHIC;
            }
        }

        @NeverDefault
        public static ThrowExceptionNode create() {
            return new ThrowExceptionNodeGen();
        }

        @NeverDefault
        public static ThrowExceptionNode getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(ThrowExceptionNode.class)
        @DenyReplace
        private static final class Uncached extends ThrowExceptionNode {

            @Override
            @TruffleBoundary
            public RuntimeException execute(Object receiver) throws UnsupportedMessageException {
                // The type test runs on every call because this instance keeps no state that could
                // remember an earlier answer.
                if (receiver instanceof StaticObject) {
                    return ThrowExceptionNode.throwException((StaticObject) receiver);
                } else {
                    throw new UnsupportedSpecializationException(this, new Node[] {null}, receiver);
                }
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
     * Maps a StaticObject receiver to its interop ExceptionType through getExceptionType, using
     * the same one-bit state as the nodes above.
     */
    @GeneratedBy(GetExceptionTypeNode.class)
    static final class GetExceptionTypeNodeGen extends GetExceptionTypeNode {

        private static final Uncached UNCACHED = new Uncached();

        @CompilationFinal private int state;

        private GetExceptionTypeNodeGen() {
        }

        @Override
        public ExceptionType execute(Object receiver) throws UnsupportedMessageException {
            int state = this.state;
            if (state != 0 && receiver instanceof StaticObject) {
                return GetExceptionTypeNode.getExceptionType((StaticObject) receiver);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(receiver);
        }

        /**
         * Declares UnsupportedMessageException so a checked failure from the helper reaches the
         * caller unchanged, even on the first, specializing call.
         */
        private ExceptionType executeAndSpecialize(Object receiver) throws UnsupportedMessageException {
            int state = this.state;
            if (receiver instanceof StaticObject) {
                this.state = state = state | 0b1;
                return GetExceptionTypeNode.getExceptionType((StaticObject) receiver);
            } else {
                throw new UnsupportedSpecializationException(this, new Node[] {null}, receiver);
            }
        }

        @Override
        public NodeCost getCost() {
            int state = this.state;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                return NodeCost.MONOMORPHIC;
            }
        }

        @NeverDefault
        public static GetExceptionTypeNode create() {
            return new GetExceptionTypeNodeGen();
        }

        @NeverDefault
        public static GetExceptionTypeNode getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(GetExceptionTypeNode.class)
        @DenyReplace
        private static final class Uncached extends GetExceptionTypeNode {

            @Override
            @TruffleBoundary
            public ExceptionType execute(Object receiver) throws UnsupportedMessageException {
                if (receiver instanceof StaticObject) {
                    return GetExceptionTypeNode.getExceptionType((StaticObject) receiver);
                } else {
                    throw new UnsupportedSpecializationException(this, new Node[] {null}, receiver);
                }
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
     * Boolean query with the same dispatch: true or false comes from hasExceptionCause, and only a
     * receiver that is not a StaticObject makes it throw.
     */
    @GeneratedBy(HasExceptionCauseNode.class)
    static final class HasExceptionCauseNodeGen extends HasExceptionCauseNode {

        private static final Uncached UNCACHED = new Uncached();

        @CompilationFinal private int state;

        private HasExceptionCauseNodeGen() {
        }

        @Override
        public boolean execute(Object receiver) {
            int state = this.state;
            if (state != 0 && receiver instanceof StaticObject) {
                return HasExceptionCauseNode.hasExceptionCause(((StaticObject) receiver));
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(receiver);
        }

        private boolean executeAndSpecialize(Object receiver) {
            int state = this.state;
            if (receiver instanceof StaticObject) {
                this.state = state = state | 0b1;
                return HasExceptionCauseNode.hasExceptionCause(((StaticObject) receiver));
            } else {
                throw new UnsupportedSpecializationException(this, new Node[] {null}, receiver);
            }
        }

        @Override
        public NodeCost getCost() {
            int state = this.state;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                return NodeCost.MONOMORPHIC;
            }
        }

        @NeverDefault
        public static HasExceptionCauseNode create() {
            return new HasExceptionCauseNodeGen();
        }

        @NeverDefault
        public static HasExceptionCauseNode getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(HasExceptionCauseNode.class)
        @DenyReplace
        private static final class Uncached extends HasExceptionCauseNode {

            @Override
            @TruffleBoundary
            public boolean execute(Object receiver) {
                if (receiver instanceof StaticObject) {
                    return HasExceptionCauseNode.hasExceptionCause(((StaticObject) receiver));
                } else {
                    throw new UnsupportedSpecializationException(this, new Node[] {null}, receiver);
                }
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
     * Fetches the cause through getExceptionCause; this node and the HasExceptionCause node keep
     * separate state, so each specializes on its own first call.
     */
    @GeneratedBy(GetExceptionCauseNode.class)
    static final class GetExceptionCauseNodeGen extends GetExceptionCauseNode {

        private static final Uncached UNCACHED = new Uncached();

        @CompilationFinal private int state;

        private GetExceptionCauseNodeGen() {
        }

        @Override
        public Object execute(Object receiver) throws UnsupportedMessageException {
            int state = this.state;
            if (state != 0 && receiver instanceof StaticObject) {
                return GetExceptionCauseNode.getExceptionCause((StaticObject) receiver);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            // Example: a node from create() first executed here moves from state 0 to 1 and
            // afterwards reports MONOMORPHIC.
            return executeAndSpecialize(receiver);
        }

        private Object executeAndSpecialize(Object receiver) throws UnsupportedMessageException {
            int state = this.state;
            if (receiver instanceof StaticObject) {
                this.state = state = state | 0b1;
                return GetExceptionCauseNode.getExceptionCause((StaticObject) receiver);
            } else {
                throw new UnsupportedSpecializationException(this, new Node[] {null}, receiver);
            }
        }

        @Override
        public NodeCost getCost() {
            int state = this.state;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                return NodeCost.MONOMORPHIC;
            }
        }

        @NeverDefault
        public static GetExceptionCauseNode create() {
            return new GetExceptionCauseNodeGen();
        }

        @NeverDefault
        public static GetExceptionCauseNode getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(GetExceptionCauseNode.class)
        @DenyReplace
        private static final class Uncached extends GetExceptionCauseNode {

            @Override
            @TruffleBoundary
            public Object execute(Object receiver) throws UnsupportedMessageException {
                if (receiver instanceof StaticObject) {
                    return GetExceptionCauseNode.getExceptionCause((StaticObject) receiver);
                } else {
                    throw new UnsupportedSpecializationException(this, new Node[] {null}, receiver);
                }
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
     * Boolean message query; as with every cached node here, a state of 1 never goes back to 0, so
     * once specialized it stays on the fast path for StaticObject receivers.
     */
    @GeneratedBy(HasExceptionMessageNode.class)
    static final class HasExceptionMessageNodeGen extends HasExceptionMessageNode {

        private static final Uncached UNCACHED = new Uncached();

        @CompilationFinal private int state;

        private HasExceptionMessageNodeGen() {
        }

        @Override
        public boolean execute(Object receiver) {
            int state = this.state;
            if (state != 0 && receiver instanceof StaticObject) {
                return HasExceptionMessageNode.hasExceptionMessage(((StaticObject) receiver));
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(receiver);
        }

        private boolean executeAndSpecialize(Object receiver) {
            int state = this.state;
            if (receiver instanceof StaticObject) {
                this.state = state = state | 0b1;
                return HasExceptionMessageNode.hasExceptionMessage(((StaticObject) receiver));
            } else {
                throw new UnsupportedSpecializationException(this, new Node[] {null}, receiver);
            }
        }

        @Override
        public NodeCost getCost() {
            int state = this.state;
            if (state == 0) {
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

        @GeneratedBy(HasExceptionMessageNode.class)
        @DenyReplace
        private static final class Uncached extends HasExceptionMessageNode {

            @Override
            @TruffleBoundary
            public boolean execute(Object receiver) {
                if (receiver instanceof StaticObject) {
                    return HasExceptionMessageNode.hasExceptionMessage(((StaticObject) receiver));
                } else {
                    throw new UnsupportedSpecializationException(this, new Node[] {null}, receiver);
                }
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
     * Returns the message as an Object from getExceptionMessage, passing the checked
     * UnsupportedMessageException through from both the fast and the slow path.
     */
    @GeneratedBy(GetExceptionMessageNode.class)
    static final class GetExceptionMessageNodeGen extends GetExceptionMessageNode {

        private static final Uncached UNCACHED = new Uncached();

        @CompilationFinal private int state;

        private GetExceptionMessageNodeGen() {
        }

        @Override
        public Object execute(Object receiver) throws UnsupportedMessageException {
            int state = this.state;
            if (state != 0 && receiver instanceof StaticObject) {
                return GetExceptionMessageNode.getExceptionMessage((StaticObject) receiver);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(receiver);
        }

        private Object executeAndSpecialize(Object receiver) throws UnsupportedMessageException {
            int state = this.state;
            if (receiver instanceof StaticObject) {
                this.state = state = state | 0b1;
                return GetExceptionMessageNode.getExceptionMessage((StaticObject) receiver);
            } else {
                throw new UnsupportedSpecializationException(this, new Node[] {null}, receiver);
            }
        }

        @Override
        public NodeCost getCost() {
            int state = this.state;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                return NodeCost.MONOMORPHIC;
            }
        }

        @NeverDefault
        public static GetExceptionMessageNode create() {
            return new GetExceptionMessageNodeGen();
        }

        @NeverDefault
        public static GetExceptionMessageNode getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(GetExceptionMessageNode.class)
        @DenyReplace
        private static final class Uncached extends GetExceptionMessageNode {

            @Override
            @TruffleBoundary
            public Object execute(Object receiver) throws UnsupportedMessageException {
                if (receiver instanceof StaticObject) {
                    return GetExceptionMessageNode.getExceptionMessage((StaticObject) receiver);
                } else {
                    throw new UnsupportedSpecializationException(this, new Node[] {null}, receiver);
                }
            }

            /**
             * MEGAMORPHIC signals that this instance never specializes, since it re-checks the
             * receiver on every call.
             */
            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            /**
             * As in every uncached variant here, refusing adoption is what lets getUncached share
             * one instance among all callers.
             */
            @Override
            public boolean isAdoptable() {
                return false;
            }
        }
    }
}
