/*
 * Implements, for receivers of type StaticObject, the nodes that answer Truffle interop messages:
 * type tests, number conversions, array access, member access and invocation, and date and time
 * conversion. Each node calls a specialization method inherited from the matching abstract node in
 * EspressoInteropInteropNodes. Every node comes in two forms. The cached form from create() starts
 * with state 0. On its first StaticObject argument it sets bit 0b1 and builds any helper nodes and
 * profiles it needs, and from then on it calls the specialization directly. The stateless Uncached
 * singleton from getUncached() checks the argument type on every call and passes uncached helpers
 * instead. In both forms, any argument that is not a StaticObject ends in
 * UnsupportedSpecializationException.
 */
package com.oracle.truffle.espresso.runtime.dispatch.staticobject;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.interop.ArityException;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.InvalidArrayIndexException;
import com.oracle.truffle.api.interop.UnknownIdentifierException;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.interop.UnsupportedTypeException;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.Node.Child;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.espresso.nodes.interop.InvokeEspressoNode;
import com.oracle.truffle.espresso.nodes.interop.InvokeEspressoNodeGen;
import com.oracle.truffle.espresso.nodes.interop.LookupInstanceFieldNode;
import com.oracle.truffle.espresso.nodes.interop.LookupInstanceFieldNodeGen;
import com.oracle.truffle.espresso.nodes.interop.LookupVirtualMethodNode;
import com.oracle.truffle.espresso.nodes.interop.LookupVirtualMethodNodeGen;
import com.oracle.truffle.espresso.nodes.interop.OverLoadedMethodSelectorNode;
import com.oracle.truffle.espresso.nodes.interop.OverLoadedMethodSelectorNodeGen;
import com.oracle.truffle.espresso.nodes.interop.ToEspressoNode;
import com.oracle.truffle.espresso.nodes.interop.ToEspressoNodeFactory;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

import java.lang.invoke.VarHandle;
import java.math.BigInteger;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.Objects;

@GeneratedBy(EspressoInteropInteropNodes.class)
public final class EspressoInteropInteropNodesFactory {

    /**
     * Resolved once when the class loads and shared by every node below. Cached nodes call
     * createDispatched(1) on it to get their own adopted library child. Uncached paths call
     * getUncached() on it, so no library has to be adopted.
     */
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY = LibraryFactory.resolve(InteropLibrary.class);

    /**
     * Cached node for the boolean type test, and the plainest form of the pattern the rest of the
     * nodes vary: one state bit, no helper fields, and a specialization that takes only the
     * receiver.
     */
    @GeneratedBy(EspressoInteropInteropNodes.IsBooleanNode.class)
    static final class IsBooleanNodeGen extends EspressoInteropInteropNodes.IsBooleanNode {

        /**
         * Built eagerly at class initialization and returned by every getUncached() call. Uncached
         * declares no fields, so one instance serves all callers.
         */
        private static final IsBooleanNodeGen.Uncached UNCACHED = new IsBooleanNodeGen.Uncached();
        @CompilationFinal private int state;

        /**
         * Private, so instances of this class come only from create().
         */
        private IsBooleanNodeGen() {
        }

        @Override
        public boolean execute(Object arg0Value_) {
            // Read once into a local, so the test below sees a single value for the whole call.
            int state_ = state;
            // Both conditions must hold: the node must already be specialized, and the argument
            // must be a StaticObject. In code compiled with state 0 this branch folds away and
            // every call goes to the slow path. With state 1, a non-StaticObject argument also
            // goes there.
            if (state_ != 0 /* is-active staticObject */ && arg0Value_ instanceof StaticObject) {
                StaticObject arg0Value = (StaticObject) arg0Value_;
                return isBoolean(arg0Value);
            }
            // Leaves compiled code for the interpreter and invalidates that code, because the slow
            // path may change state. Compiled code built with the old constant would otherwise
            // keep using it.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arg0Value_);
        }

        /**
         * Slow path, reached only in the interpreter. Example: a new node with state 0 gets a
         * StaticObject, so state becomes 0 | 0b1 = 1 and isBoolean runs, and the next StaticObject
         * call takes the fast path in execute. An argument such as an Integer reaches the throw
         * below whatever the state is.
         */
        private boolean executeAndSpecialize(Object arg0Value_) {
            int state_ = state;
            if (arg0Value_ instanceof StaticObject) {
                StaticObject arg0Value = (StaticObject) arg0Value_;
                // Sets the field and the local in one step. OR-ing with 0b1 is idempotent, so a
                // later visit (for example after a non-StaticObject argument) leaves state at 1.
                // The bit is stored before isBoolean runs, so an exception from it still leaves
                // the node specialized.
                this.state = state_ = state_ | 0b1 /* add-active staticObject */;
                return isBoolean(arg0Value);
            }
            // The Node array holds one null per execute argument because no child node produced
            // the argument. The argument itself is passed so the exception can report which value
            // had no matching specialization.
            throw new UnsupportedSpecializationException(this, new Node[] {null}, arg0Value_);
        }

        /**
         * Reports the node's polymorphism to tools: MONOMORPHIC once the bit is set, UNINITIALIZED
         * before the first StaticObject call.
         */
        @Override
        public NodeCost getCost() {
            int state_ = state;
            if ((state_ & 0b1) == 0b1 /* is-active staticObject */) {
                return NodeCost.MONOMORPHIC;
            } else {
                return NodeCost.UNINITIALIZED;
            }
        }

        @NeverDefault
        public static EspressoInteropInteropNodes.IsBooleanNode create() {
            return new IsBooleanNodeGen();
        }

        /**
         * Returns the shared UNCACHED instance rather than a new node, for callers that have no
         * node tree to adopt into.
         */
        @NeverDefault
        public static EspressoInteropInteropNodes.IsBooleanNode getUncached() {
            return IsBooleanNodeGen.UNCACHED;
        }

        @GeneratedBy(EspressoInteropInteropNodes.IsBooleanNode.class)
        @DenyReplace
        private static final class Uncached extends EspressoInteropInteropNodes.IsBooleanNode {

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean execute(Object arg0Value_) {
                // With no state to consult, the type check runs on every call.
                if (arg0Value_ instanceof StaticObject) {
                    StaticObject arg0Value = (StaticObject) arg0Value_;
                    return isBoolean(arg0Value);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null}, arg0Value_);
            }

            /**
             * Reported as MEGAMORPHIC, since it serves any receiver at any call site without
             * specializing.
             */
            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            /**
             * Returning false stops the node from being adopted as a child, which is what lets the
             * one UNCACHED instance be shared by many callers.
             */
            @Override
            public boolean isAdoptable() {
                return false;
            }
        }
    }

    /**
     * Cached node converting a receiver to boolean, with the same single-bit scheme as
     * IsBooleanNodeGen. asBoolean may throw UnsupportedMessageException, which both the fast and
     * slow paths pass to the caller unchanged.
     */
    @GeneratedBy(EspressoInteropInteropNodes.AsBooleanNode.class)
    static final class AsBooleanNodeGen extends EspressoInteropInteropNodes.AsBooleanNode {

        private static final AsBooleanNodeGen.Uncached UNCACHED = new AsBooleanNodeGen.Uncached();
        /**
         * The same 0-then-1 bit as in the other nodes. It records only that a StaticObject was
         * seen, not anything about the receiver's value.
         */
        @CompilationFinal private int state;

        private AsBooleanNodeGen() {
        }

        @Override
        public boolean execute(Object arg0Value_) throws UnsupportedMessageException {
            int state_ = state;
            // Fast path: once specialized, a StaticObject goes straight to asBoolean. Any
            // exception from it escapes without touching state.
            if (state_ != 0 /* is-active staticObject */ && arg0Value_ instanceof StaticObject) {
                StaticObject arg0Value = (StaticObject) arg0Value_;
                return asBoolean(arg0Value);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arg0Value_);
        }

        private boolean executeAndSpecialize(Object arg0Value_) throws UnsupportedMessageException {
            int state_ = state;
            if (arg0Value_ instanceof StaticObject) {
                StaticObject arg0Value = (StaticObject) arg0Value_;
                // The bit is stored before asBoolean is called. So a receiver that makes asBoolean
                // throw still leaves the node specialized, and later calls take the fast path.
                this.state = state_ = state_ | 0b1 /* add-active staticObject */;
                return asBoolean(arg0Value);
            }
            // Reached for any non-StaticObject argument, including null, since instanceof is false
            // for null.
            throw new UnsupportedSpecializationException(this, new Node[] {null}, arg0Value_);
        }

        @Override
        public NodeCost getCost() {
            int state_ = state;
            if ((state_ & 0b1) == 0b1 /* is-active staticObject */) {
                return NodeCost.MONOMORPHIC;
            } else {
                return NodeCost.UNINITIALIZED;
            }
        }

        @NeverDefault
        public static EspressoInteropInteropNodes.AsBooleanNode create() {
            return new AsBooleanNodeGen();
        }

        @NeverDefault
        public static EspressoInteropInteropNodes.AsBooleanNode getUncached() {
            return AsBooleanNodeGen.UNCACHED;
        }

        @GeneratedBy(EspressoInteropInteropNodes.AsBooleanNode.class)
        @DenyReplace
        private static final class Uncached extends EspressoInteropInteropNodes.AsBooleanNode {

            /**
             * With no state here, the only outcomes besides a return are
             * UnsupportedMessageException from asBoolean and the
             * UnsupportedSpecializationException below.
             */
            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean execute(Object arg0Value_) throws UnsupportedMessageException {
                if (arg0Value_ instanceof StaticObject) {
                    StaticObject arg0Value = (StaticObject) arg0Value_;
                    return asBoolean(arg0Value);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null}, arg0Value_);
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
     * Cached node for the number type test. It follows IsBooleanNodeGen exactly, with isNumber as
     * the specialization.
     */
    @GeneratedBy(EspressoInteropInteropNodes.IsNumberNode.class)
    static final class IsNumberNodeGen extends EspressoInteropInteropNodes.IsNumberNode {

        private static final IsNumberNodeGen.Uncached UNCACHED = new IsNumberNodeGen.Uncached();
        @CompilationFinal private int state;

        private IsNumberNodeGen() {
        }

        @Override
        public boolean execute(Object arg0Value_) {
            int state_ = state;
            // A state of 0 or a non-StaticObject argument both miss here. Only the second case can
            // occur after specialization, and it invalidates compiled code before throwing.
            if (state_ != 0 /* is-active staticObject */ && arg0Value_ instanceof StaticObject) {
                StaticObject arg0Value = (StaticObject) arg0Value_;
                return isNumber(arg0Value);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arg0Value_);
        }

        private boolean executeAndSpecialize(Object arg0Value_) {
            int state_ = state;
            if (arg0Value_ instanceof StaticObject) {
                StaticObject arg0Value = (StaticObject) arg0Value_;
                // Example trace: state is 0 on the first call and 1 after this line. A later call
                // with a String argument sees state 1 but fails instanceof, deoptimizes, comes
                // back here and throws below without changing state.
                this.state = state_ = state_ | 0b1 /* add-active staticObject */;
                return isNumber(arg0Value);
            }
            throw new UnsupportedSpecializationException(this, new Node[] {null}, arg0Value_);
        }

        /**
         * getCost reads only bit 0b1. With a single specialization, it can report only MONOMORPHIC
         * or UNINITIALIZED.
         */
        @Override
        public NodeCost getCost() {
            int state_ = state;
            if ((state_ & 0b1) == 0b1 /* is-active staticObject */) {
                return NodeCost.MONOMORPHIC;
            } else {
                return NodeCost.UNINITIALIZED;
            }
        }

        /**
         * Each call to create() yields an independent node, so two call sites specialize
         * separately.
         */
        @NeverDefault
        public static EspressoInteropInteropNodes.IsNumberNode create() {
            return new IsNumberNodeGen();
        }

        @NeverDefault
        public static EspressoInteropInteropNodes.IsNumberNode getUncached() {
            return IsNumberNodeGen.UNCACHED;
        }

        @GeneratedBy(EspressoInteropInteropNodes.IsNumberNode.class)
        @DenyReplace
        private static final class Uncached extends EspressoInteropInteropNodes.IsNumberNode {

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean execute(Object arg0Value_) {
                // The same check as the cached slow path, repeated on each call because nothing is
                // recorded.
                if (arg0Value_ instanceof StaticObject) {
                    StaticObject arg0Value = (StaticObject) arg0Value_;
                    return isNumber(arg0Value);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null}, arg0Value_);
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
     * Cached node for the fits-in-byte test: one state bit, no helpers, delegating to fitsInByte.
     */
    @GeneratedBy(EspressoInteropInteropNodes.FitsInByteNode.class)
    static final class FitsInByteNodeGen extends EspressoInteropInteropNodes.FitsInByteNode {

        private static final FitsInByteNodeGen.Uncached UNCACHED = new FitsInByteNodeGen.Uncached();
        /**
         * The only field written after construction, and only from executeAndSpecialize.
         */
        @CompilationFinal private int state;

        private FitsInByteNodeGen() {
        }

        @Override
        public boolean execute(Object arg0Value_) {
            int state_ = state;
            // Testing state before instanceof lets compiled code with state 0 skip the type test
            // and go straight to deoptimization.
            if (state_ != 0 /* is-active staticObject */ && arg0Value_ instanceof StaticObject) {
                StaticObject arg0Value = (StaticObject) arg0Value_;
                return fitsInByte(arg0Value);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            // The slow path's result is returned directly, so the first call gets its answer from
            // the same fitsInByte the fast path uses.
            return executeAndSpecialize(arg0Value_);
        }

        private boolean executeAndSpecialize(Object arg0Value_) {
            int state_ = state;
            if (arg0Value_ instanceof StaticObject) {
                StaticObject arg0Value = (StaticObject) arg0Value_;
                // Setting the bit here, in the interpreter, is what makes the next compiled
                // version of execute include the fast path.
                this.state = state_ = state_ | 0b1 /* add-active staticObject */;
                return fitsInByte(arg0Value);
            }
            throw new UnsupportedSpecializationException(this, new Node[] {null}, arg0Value_);
        }

        @Override
        public NodeCost getCost() {
            int state_ = state;
            if ((state_ & 0b1) == 0b1 /* is-active staticObject */) {
                return NodeCost.MONOMORPHIC;
            } else {
                return NodeCost.UNINITIALIZED;
            }
        }

        @NeverDefault
        public static EspressoInteropInteropNodes.FitsInByteNode create() {
            return new FitsInByteNodeGen();
        }

        /**
         * Callers that hold no node use this shared instance instead of create().
         */
        @NeverDefault
        public static EspressoInteropInteropNodes.FitsInByteNode getUncached() {
            return FitsInByteNodeGen.UNCACHED;
        }

        @GeneratedBy(EspressoInteropInteropNodes.FitsInByteNode.class)
        @DenyReplace
        private static final class Uncached extends EspressoInteropInteropNodes.FitsInByteNode {

            /**
             * A boundary, so compiled code calling the uncached node does not inline its type
             * check and the call to fitsInByte.
             */
            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean execute(Object arg0Value_) {
                if (arg0Value_ instanceof StaticObject) {
                    StaticObject arg0Value = (StaticObject) arg0Value_;
                    return fitsInByte(arg0Value);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null}, arg0Value_);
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
     * Cached node for the fits-in-short test, with the same scheme as the byte variant and
     * fitsInShort as the specialization.
     */
    @GeneratedBy(EspressoInteropInteropNodes.FitsInShortNode.class)
    static final class FitsInShortNodeGen extends EspressoInteropInteropNodes.FitsInShortNode {

        private static final FitsInShortNodeGen.Uncached UNCACHED = new FitsInShortNodeGen.Uncached();
        @CompilationFinal private int state;

        private FitsInShortNodeGen() {
        }

        @Override
        public boolean execute(Object arg0Value_) {
            int state_ = state;
            // Fast path for a specialized node. Any other combination falls through to the
            // invalidate-and-specialize path below.
            if (state_ != 0 /* is-active staticObject */ && arg0Value_ instanceof StaticObject) {
                StaticObject arg0Value = (StaticObject) arg0Value_;
                return fitsInShort(arg0Value);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arg0Value_);
        }

        private boolean executeAndSpecialize(Object arg0Value_) {
            int state_ = state;
            if (arg0Value_ instanceof StaticObject) {
                StaticObject arg0Value = (StaticObject) arg0Value_;
                // Writing a field that compiled code treats as a constant is allowed here because
                // execute invalidated the compiled code just before calling this method.
                this.state = state_ = state_ | 0b1 /* add-active staticObject */;
                return fitsInShort(arg0Value);
            }
            // The exception names this node as the one without a matching specialization and
            // reports the argument value.
            throw new UnsupportedSpecializationException(this, new Node[] {null}, arg0Value_);
        }

        @Override
        public NodeCost getCost() {
            int state_ = state;
            if ((state_ & 0b1) == 0b1 /* is-active staticObject */) {
                return NodeCost.MONOMORPHIC;
            } else {
                return NodeCost.UNINITIALIZED;
            }
        }

        /**
         * A new node reports UNINITIALIZED from getCost until its first StaticObject call.
         */
        @NeverDefault
        public static EspressoInteropInteropNodes.FitsInShortNode create() {
            return new FitsInShortNodeGen();
        }

        @NeverDefault
        public static EspressoInteropInteropNodes.FitsInShortNode getUncached() {
            return FitsInShortNodeGen.UNCACHED;
        }

        @GeneratedBy(EspressoInteropInteropNodes.FitsInShortNode.class)
        @DenyReplace
        private static final class Uncached extends EspressoInteropInteropNodes.FitsInShortNode {

            /**
             * Holds no state, so every caller of UNCACHED runs the same type check and the same
             * call.
             */
            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean execute(Object arg0Value_) {
                if (arg0Value_ instanceof StaticObject) {
                    StaticObject arg0Value = (StaticObject) arg0Value_;
                    return fitsInShort(arg0Value);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null}, arg0Value_);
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
     * Cached node for the fits-in-int test. Like the other FitsIn nodes, it carries only the state
     * bit.
     */
    @GeneratedBy(EspressoInteropInteropNodes.FitsInIntNode.class)
    static final class FitsInIntNodeGen extends EspressoInteropInteropNodes.FitsInIntNode {

        private static final FitsInIntNodeGen.Uncached UNCACHED = new FitsInIntNodeGen.Uncached();
        @CompilationFinal private int state;

        private FitsInIntNodeGen() {
        }

        @Override
        public boolean execute(Object arg0Value_) {
            int state_ = state;
            // The cast on the next line is needed because fitsInInt takes a StaticObject, while
            // execute receives a plain Object.
            if (state_ != 0 /* is-active staticObject */ && arg0Value_ instanceof StaticObject) {
                StaticObject arg0Value = (StaticObject) arg0Value_;
                return fitsInInt(arg0Value);
            }
            // Also reached by a specialized node when a non-StaticObject arrives, so such calls
            // invalidate compiled code each time before they fail.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arg0Value_);
        }

        private boolean executeAndSpecialize(Object arg0Value_) {
            int state_ = state;
            if (arg0Value_ instanceof StaticObject) {
                StaticObject arg0Value = (StaticObject) arg0Value_;
                // After this line, getCost reports MONOMORPHIC.
                this.state = state_ = state_ | 0b1 /* add-active staticObject */;
                return fitsInInt(arg0Value);
            }
            // No state change happens on this path, so a node that has only ever seen
            // non-StaticObject arguments stays at state 0.
            throw new UnsupportedSpecializationException(this, new Node[] {null}, arg0Value_);
        }

        @Override
        public NodeCost getCost() {
            int state_ = state;
            if ((state_ & 0b1) == 0b1 /* is-active staticObject */) {
                return NodeCost.MONOMORPHIC;
            } else {
                return NodeCost.UNINITIALIZED;
            }
        }

        @NeverDefault
        public static EspressoInteropInteropNodes.FitsInIntNode create() {
            return new FitsInIntNodeGen();
        }

        @NeverDefault
        public static EspressoInteropInteropNodes.FitsInIntNode getUncached() {
            return FitsInIntNodeGen.UNCACHED;
        }

        @GeneratedBy(EspressoInteropInteropNodes.FitsInIntNode.class)
        @DenyReplace
        private static final class Uncached extends EspressoInteropInteropNodes.FitsInIntNode {

            /**
             * The same type check and exception as executeAndSpecialize, without recording
             * anything.
             */
            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean execute(Object arg0Value_) {
                if (arg0Value_ instanceof StaticObject) {
                    StaticObject arg0Value = (StaticObject) arg0Value_;
                    return fitsInInt(arg0Value);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null}, arg0Value_);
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
     * Cached node for the fits-in-long test, with the same one-bit specialization as the other
     * FitsIn nodes.
     */
    @GeneratedBy(EspressoInteropInteropNodes.FitsInLongNode.class)
    static final class FitsInLongNodeGen extends EspressoInteropInteropNodes.FitsInLongNode {

        private static final FitsInLongNodeGen.Uncached UNCACHED = new FitsInLongNodeGen.Uncached();
        @CompilationFinal private int state;

        private FitsInLongNodeGen() {
        }

        @Override
        public boolean execute(Object arg0Value_) {
            int state_ = state;
            // In code compiled after specialization, state is the constant 1, so this test reduces
            // to the instanceof check.
            if (state_ != 0 /* is-active staticObject */ && arg0Value_ instanceof StaticObject) {
                StaticObject arg0Value = (StaticObject) arg0Value_;
                return fitsInLong(arg0Value);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            // Returns whatever fitsInLong yields on the first call, so specializing does not hide
            // the answer from the caller.
            return executeAndSpecialize(arg0Value_);
        }

        private boolean executeAndSpecialize(Object arg0Value_) {
            int state_ = state;
            if (arg0Value_ instanceof StaticObject) {
                StaticObject arg0Value = (StaticObject) arg0Value_;
                // OR-ing into the current state, rather than assigning 1, keeps any bits already
                // set. Only bit 0b1 exists in this class.
                this.state = state_ = state_ | 0b1 /* add-active staticObject */;
                return fitsInLong(arg0Value);
            }
            throw new UnsupportedSpecializationException(this, new Node[] {null}, arg0Value_);
        }

        @Override
        public NodeCost getCost() {
            int state_ = state;
            if ((state_ & 0b1) == 0b1 /* is-active staticObject */) {
                return NodeCost.MONOMORPHIC;
            } else {
                return NodeCost.UNINITIALIZED;
            }
        }

        @NeverDefault
        public static EspressoInteropInteropNodes.FitsInLongNode create() {
            // The constructor is private, so this factory is the only place FitsInLongNodeGen
            // instances are made.
            return new FitsInLongNodeGen();
        }

        @NeverDefault
        public static EspressoInteropInteropNodes.FitsInLongNode getUncached() {
            return FitsInLongNodeGen.UNCACHED;
        }

        @GeneratedBy(EspressoInteropInteropNodes.FitsInLongNode.class)
        @DenyReplace
        private static final class Uncached extends EspressoInteropInteropNodes.FitsInLongNode {

            /**
             * No state bit here. Every call pays for the instanceof check, and nothing is kept
             * between calls.
             */
            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean execute(Object arg0Value_) {
                if (arg0Value_ instanceof StaticObject) {
                    StaticObject arg0Value = (StaticObject) arg0Value_;
                    return fitsInLong(arg0Value);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null}, arg0Value_);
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
     * Cached node for the fits-in-float test: a single bit and no helper fields.
     */
    @GeneratedBy(EspressoInteropInteropNodes.FitsInFloatNode.class)
    static final class FitsInFloatNodeGen extends EspressoInteropInteropNodes.FitsInFloatNode {

        private static final FitsInFloatNodeGen.Uncached UNCACHED = new FitsInFloatNodeGen.Uncached();
        @CompilationFinal private int state;

        private FitsInFloatNodeGen() {
        }

        @Override
        public boolean execute(Object arg0Value_) {
            int state_ = state;
            // A null argument fails instanceof here and in executeAndSpecialize. It therefore ends
            // in UnsupportedSpecializationException rather than a NullPointerException.
            if (state_ != 0 /* is-active staticObject */ && arg0Value_ instanceof StaticObject) {
                StaticObject arg0Value = (StaticObject) arg0Value_;
                return fitsInFloat(arg0Value);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            // Passes the original Object on, so the failure case is decided by the type check in
            // the slow path.
            return executeAndSpecialize(arg0Value_);
        }

        private boolean executeAndSpecialize(Object arg0Value_) {
            int state_ = state;
            if (arg0Value_ instanceof StaticObject) {
                StaticObject arg0Value = (StaticObject) arg0Value_;
                // Once set, the bit stays set for the life of the node.
                this.state = state_ = state_ | 0b1 /* add-active staticObject */;
                return fitsInFloat(arg0Value);
            }
            throw new UnsupportedSpecializationException(this, new Node[] {null}, arg0Value_);
        }

        /**
         * Reports MONOMORPHIC once any StaticObject has been handled, however many different
         * StaticObject receivers the node has seen since.
         */
        @Override
        public NodeCost getCost() {
            int state_ = state;
            if ((state_ & 0b1) == 0b1 /* is-active staticObject */) {
                return NodeCost.MONOMORPHIC;
            } else {
                return NodeCost.UNINITIALIZED;
            }
        }

        @NeverDefault
        public static EspressoInteropInteropNodes.FitsInFloatNode create() {
            return new FitsInFloatNodeGen();
        }

        @NeverDefault
        public static EspressoInteropInteropNodes.FitsInFloatNode getUncached() {
            return FitsInFloatNodeGen.UNCACHED;
        }

        @GeneratedBy(EspressoInteropInteropNodes.FitsInFloatNode.class)
        @DenyReplace
        private static final class Uncached extends EspressoInteropInteropNodes.FitsInFloatNode {

            /**
             * A boundary with no state, so this variant behaves the same on the first call and on
             * every later one.
             */
            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean execute(Object arg0Value_) {
                if (arg0Value_ instanceof StaticObject) {
                    StaticObject arg0Value = (StaticObject) arg0Value_;
                    return fitsInFloat(arg0Value);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null}, arg0Value_);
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
     * Cached node for the fits-in-double test, with the single StaticObject specialization used by
     * the other number tests.
     */
    @GeneratedBy(EspressoInteropInteropNodes.FitsInDoubleNode.class)
    static final class FitsInDoubleNodeGen extends EspressoInteropInteropNodes.FitsInDoubleNode {

        private static final FitsInDoubleNodeGen.Uncached UNCACHED = new FitsInDoubleNodeGen.Uncached();
        @CompilationFinal private int state;

        private FitsInDoubleNodeGen() {
        }

        @Override
        public boolean execute(Object arg0Value_) {
            int state_ = state;
            // Like the other fast paths, it allocates nothing and writes no field. It only reads
            // state and calls fitsInDouble.
            if (state_ != 0 /* is-active staticObject */ && arg0Value_ instanceof StaticObject) {
                StaticObject arg0Value = (StaticObject) arg0Value_;
                return fitsInDouble(arg0Value);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            // The slow path may run more than once, for example when non-StaticObject arguments
            // keep arriving, but only the first StaticObject call changes state.
            return executeAndSpecialize(arg0Value_);
        }

        private boolean executeAndSpecialize(Object arg0Value_) {
            int state_ = state;
            if (arg0Value_ instanceof StaticObject) {
                StaticObject arg0Value = (StaticObject) arg0Value_;
                // Example: calls with a StaticObject, then a Long, then a StaticObject give state
                // 1, then an exception with state still 1, then a fast-path call.
                this.state = state_ = state_ | 0b1 /* add-active staticObject */;
                return fitsInDouble(arg0Value);
            }
            throw new UnsupportedSpecializationException(this, new Node[] {null}, arg0Value_);
        }

        @Override
        public NodeCost getCost() {
            int state_ = state;
            if ((state_ & 0b1) == 0b1 /* is-active staticObject */) {
                return NodeCost.MONOMORPHIC;
            } else {
                return NodeCost.UNINITIALIZED;
            }
        }

        @NeverDefault
        public static EspressoInteropInteropNodes.FitsInDoubleNode create() {
            return new FitsInDoubleNodeGen();
        }

        /**
         * getUncached never allocates. It returns the instance built when the class was
         * initialized.
         */
        @NeverDefault
        public static EspressoInteropInteropNodes.FitsInDoubleNode getUncached() {
            return FitsInDoubleNodeGen.UNCACHED;
        }

        @GeneratedBy(EspressoInteropInteropNodes.FitsInDoubleNode.class)
        @DenyReplace
        private static final class Uncached extends EspressoInteropInteropNodes.FitsInDoubleNode {

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean execute(Object arg0Value_) {
                // Dispatches by hand: a StaticObject goes to fitsInDouble, and everything else
                // goes to the exception.
                if (arg0Value_ instanceof StaticObject) {
                    StaticObject arg0Value = (StaticObject) arg0Value_;
                    return fitsInDouble(arg0Value);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null}, arg0Value_);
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
     * Cached node for the fits-in-BigInteger test, the last of the FitsIn family, with the same
     * one-bit state.
     */
    @GeneratedBy(EspressoInteropInteropNodes.FitsInBigIntegerNode.class)
    static final class FitsInBigIntegerNodeGen extends EspressoInteropInteropNodes.FitsInBigIntegerNode {

        private static final FitsInBigIntegerNodeGen.Uncached UNCACHED = new FitsInBigIntegerNodeGen.Uncached();
        @CompilationFinal private int state;

        private FitsInBigIntegerNodeGen() {
        }

        @Override
        public boolean execute(Object arg0Value_) {
            int state_ = state;
            // Returns the boolean from fitsInBigInteger directly. Nothing about the receiver's
            // value is cached.
            if (state_ != 0 /* is-active staticObject */ && arg0Value_ instanceof StaticObject) {
                StaticObject arg0Value = (StaticObject) arg0Value_;
                return fitsInBigInteger(arg0Value);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            // Like every slow-path call, this one runs after compiled code has been invalidated.
            return executeAndSpecialize(arg0Value_);
        }

        private boolean executeAndSpecialize(Object arg0Value_) {
            int state_ = state;
            if (arg0Value_ instanceof StaticObject) {
                StaticObject arg0Value = (StaticObject) arg0Value_;
                // The bit is the node's only specialization marker. There are no helper fields to
                // set first.
                this.state = state_ = state_ | 0b1 /* add-active staticObject */;
                return fitsInBigInteger(arg0Value);
            }
            // Any non-StaticObject, including a BigInteger instance itself, reaches this throw,
            // since only StaticObject receivers are handled.
            throw new UnsupportedSpecializationException(this, new Node[] {null}, arg0Value_);
        }

        @Override
        public NodeCost getCost() {
            int state_ = state;
            if ((state_ & 0b1) == 0b1 /* is-active staticObject */) {
                return NodeCost.MONOMORPHIC;
            } else {
                return NodeCost.UNINITIALIZED;
            }
        }

        @NeverDefault
        public static EspressoInteropInteropNodes.FitsInBigIntegerNode create() {
            return new FitsInBigIntegerNodeGen();
        }

        @NeverDefault
        public static EspressoInteropInteropNodes.FitsInBigIntegerNode getUncached() {
            return FitsInBigIntegerNodeGen.UNCACHED;
        }

        @GeneratedBy(EspressoInteropInteropNodes.FitsInBigIntegerNode.class)
        @DenyReplace
        private static final class Uncached extends EspressoInteropInteropNodes.FitsInBigIntegerNode {

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean execute(Object arg0Value_) {
                // Calls the same inherited fitsInBigInteger as the cached form.
                if (arg0Value_ instanceof StaticObject) {
                    StaticObject arg0Value = (StaticObject) arg0Value_;
                    return fitsInBigInteger(arg0Value);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null}, arg0Value_);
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
     * Cached node converting a receiver to byte. asByte may throw UnsupportedMessageException,
     * which propagates unchanged from both paths.
     */
    @GeneratedBy(EspressoInteropInteropNodes.AsByteNode.class)
    static final class AsByteNodeGen extends EspressoInteropInteropNodes.AsByteNode {

        private static final AsByteNodeGen.Uncached UNCACHED = new AsByteNodeGen.Uncached();
        @CompilationFinal private int state;

        private AsByteNodeGen() {
        }

        /**
         * The byte result comes straight back from asByte, with no widening or boxing here.
         */
        @Override
        public byte execute(Object arg0Value_) throws UnsupportedMessageException {
            int state_ = state;
            if (state_ != 0 /* is-active staticObject */ && arg0Value_ instanceof StaticObject) {
                StaticObject arg0Value = (StaticObject) arg0Value_;
                return asByte(arg0Value);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            // The slow path also returns the byte, so the first call yields a real value rather
            // than a placeholder.
            return executeAndSpecialize(arg0Value_);
        }

        private byte executeAndSpecialize(Object arg0Value_) throws UnsupportedMessageException {
            int state_ = state;
            if (arg0Value_ instanceof StaticObject) {
                StaticObject arg0Value = (StaticObject) arg0Value_;
                // State is set before asByte runs, so a receiver that cannot be converted still
                // specializes the node. Later StaticObject calls reach asByte on the fast path and
                // get its exception there.
                this.state = state_ = state_ | 0b1 /* add-active staticObject */;
                return asByte(arg0Value);
            }
            // Non-StaticObject arguments get UnsupportedSpecializationException rather than
            // UnsupportedMessageException, since no asByte call is made for them.
            throw new UnsupportedSpecializationException(this, new Node[] {null}, arg0Value_);
        }

        @Override
        public NodeCost getCost() {
            int state_ = state;
            if ((state_ & 0b1) == 0b1 /* is-active staticObject */) {
                return NodeCost.MONOMORPHIC;
            } else {
                return NodeCost.UNINITIALIZED;
            }
        }

        @NeverDefault
        public static EspressoInteropInteropNodes.AsByteNode create() {
            return new AsByteNodeGen();
        }

        @NeverDefault
        public static EspressoInteropInteropNodes.AsByteNode getUncached() {
            return AsByteNodeGen.UNCACHED;
        }

        @GeneratedBy(EspressoInteropInteropNodes.AsByteNode.class)
        @DenyReplace
        private static final class Uncached extends EspressoInteropInteropNodes.AsByteNode {

            @CompilerDirectives.TruffleBoundary
            @Override
            public byte execute(Object arg0Value_) throws UnsupportedMessageException {
                if (arg0Value_ instanceof StaticObject) {
                    StaticObject arg0Value = (StaticObject) arg0Value_;
                    return asByte(arg0Value);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null}, arg0Value_);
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
     * Cached node converting a receiver to short, built like AsByteNodeGen.
     */
    @GeneratedBy(EspressoInteropInteropNodes.AsShortNode.class)
    static final class AsShortNodeGen extends EspressoInteropInteropNodes.AsShortNode {

        private static final AsShortNodeGen.Uncached UNCACHED = new AsShortNodeGen.Uncached();
        @CompilationFinal private int state;

        private AsShortNodeGen() {
        }

        @Override
        public short execute(Object arg0Value_) throws UnsupportedMessageException {
            int state_ = state;
            // Fast path: the state bit is set and the argument is a StaticObject. asShort's own
            // exception is not caught here.
            if (state_ != 0 /* is-active staticObject */ && arg0Value_ instanceof StaticObject) {
                StaticObject arg0Value = (StaticObject) arg0Value_;
                return asShort(arg0Value);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            // The throws clause of executeAndSpecialize matches execute's, so exceptions from
            // asShort reach the caller from either path.
            return executeAndSpecialize(arg0Value_);
        }

        private short executeAndSpecialize(Object arg0Value_) throws UnsupportedMessageException {
            int state_ = state;
            if (arg0Value_ instanceof StaticObject) {
                StaticObject arg0Value = (StaticObject) arg0Value_;
                // Example: the first call sets state from 0 to 1 even if asShort then throws
                // UnsupportedMessageException.
                this.state = state_ = state_ | 0b1 /* add-active staticObject */;
                return asShort(arg0Value);
            }
            throw new UnsupportedSpecializationException(this, new Node[] {null}, arg0Value_);
        }

        @Override
        public NodeCost getCost() {
            int state_ = state;
            if ((state_ & 0b1) == 0b1 /* is-active staticObject */) {
                return NodeCost.MONOMORPHIC;
            } else {
                return NodeCost.UNINITIALIZED;
            }
        }

        @NeverDefault
        public static EspressoInteropInteropNodes.AsShortNode create() {
            return new AsShortNodeGen();
        }

        /**
         * Returns the same shared Uncached object on every call. That object refuses adoption into
         * a tree.
         */
        @NeverDefault
        public static EspressoInteropInteropNodes.AsShortNode getUncached() {
            return AsShortNodeGen.UNCACHED;
        }

        @GeneratedBy(EspressoInteropInteropNodes.AsShortNode.class)
        @DenyReplace
        private static final class Uncached extends EspressoInteropInteropNodes.AsShortNode {

            @CompilerDirectives.TruffleBoundary
            @Override
            public short execute(Object arg0Value_) throws UnsupportedMessageException {
                if (arg0Value_ instanceof StaticObject) {
                    StaticObject arg0Value = (StaticObject) arg0Value_;
                    // No profiles or helpers are needed, so the uncached call passes exactly the
                    // same arguments as the cached one.
                    return asShort(arg0Value);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null}, arg0Value_);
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
     * Cached node converting a receiver to int, with one state bit and no helpers.
     */
    @GeneratedBy(EspressoInteropInteropNodes.AsIntNode.class)
    static final class AsIntNodeGen extends EspressoInteropInteropNodes.AsIntNode {

        private static final AsIntNodeGen.Uncached UNCACHED = new AsIntNodeGen.Uncached();
        @CompilationFinal private int state;

        private AsIntNodeGen() {
        }

        @Override
        public int execute(Object arg0Value_) throws UnsupportedMessageException {
            int state_ = state;
            // Testing the cheap int field first keeps compiled code for an unspecialized node from
            // doing the instanceof at all.
            if (state_ != 0 /* is-active staticObject */ && arg0Value_ instanceof StaticObject) {
                StaticObject arg0Value = (StaticObject) arg0Value_;
                return asInt(arg0Value);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            // Returns the int from the slow path unchanged.
            return executeAndSpecialize(arg0Value_);
        }

        private int executeAndSpecialize(Object arg0Value_) throws UnsupportedMessageException {
            int state_ = state;
            if (arg0Value_ instanceof StaticObject) {
                StaticObject arg0Value = (StaticObject) arg0Value_;
                // Once this runs, recompiled versions of execute keep only the state test, the
                // type test and the asInt call on their hot path.
                this.state = state_ = state_ | 0b1 /* add-active staticObject */;
                return asInt(arg0Value);
            }
            // The exception's Node array has length one, matching the single execute argument.
            throw new UnsupportedSpecializationException(this, new Node[] {null}, arg0Value_);
        }

        @Override
        public NodeCost getCost() {
            int state_ = state;
            if ((state_ & 0b1) == 0b1 /* is-active staticObject */) {
                return NodeCost.MONOMORPHIC;
            } else {
                return NodeCost.UNINITIALIZED;
            }
        }

        @NeverDefault
        public static EspressoInteropInteropNodes.AsIntNode create() {
            return new AsIntNodeGen();
        }

        @NeverDefault
        public static EspressoInteropInteropNodes.AsIntNode getUncached() {
            return AsIntNodeGen.UNCACHED;
        }

        @GeneratedBy(EspressoInteropInteropNodes.AsIntNode.class)
        @DenyReplace
        private static final class Uncached extends EspressoInteropInteropNodes.AsIntNode {

            /**
             * Works without a parent node. The boundary stops compiled callers from inlining this
             * check and call.
             */
            @CompilerDirectives.TruffleBoundary
            @Override
            public int execute(Object arg0Value_) throws UnsupportedMessageException {
                if (arg0Value_ instanceof StaticObject) {
                    StaticObject arg0Value = (StaticObject) arg0Value_;
                    return asInt(arg0Value);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null}, arg0Value_);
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
     * Cached node converting a receiver to long, with the same pattern as the other As-number
     * nodes.
     */
    @GeneratedBy(EspressoInteropInteropNodes.AsLongNode.class)
    static final class AsLongNodeGen extends EspressoInteropInteropNodes.AsLongNode {

        private static final AsLongNodeGen.Uncached UNCACHED = new AsLongNodeGen.Uncached();
        @CompilationFinal private int state;

        private AsLongNodeGen() {
        }

        @Override
        public long execute(Object arg0Value_) throws UnsupportedMessageException {
            int state_ = state;
            // With state compiled as the constant 1, only the instanceof test and the asLong call
            // remain here.
            if (state_ != 0 /* is-active staticObject */ && arg0Value_ instanceof StaticObject) {
                StaticObject arg0Value = (StaticObject) arg0Value_;
                return asLong(arg0Value);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            // The slow path also covers a specialized node fed a non-StaticObject. State is
            // unchanged in that case.
            return executeAndSpecialize(arg0Value_);
        }

        private long executeAndSpecialize(Object arg0Value_) throws UnsupportedMessageException {
            int state_ = state;
            if (arg0Value_ instanceof StaticObject) {
                StaticObject arg0Value = (StaticObject) arg0Value_;
                // Setting the bit before calling asLong means the node counts as specialized even
                // if this first conversion throws.
                this.state = state_ = state_ | 0b1 /* add-active staticObject */;
                return asLong(arg0Value);
            }
            throw new UnsupportedSpecializationException(this, new Node[] {null}, arg0Value_);
        }

        @Override
        public NodeCost getCost() {
            int state_ = state;
            if ((state_ & 0b1) == 0b1 /* is-active staticObject */) {
                return NodeCost.MONOMORPHIC;
            } else {
                return NodeCost.UNINITIALIZED;
            }
        }

        /**
         * A fresh node per call, with state 0 and so UNINITIALIZED cost.
         */
        @NeverDefault
        public static EspressoInteropInteropNodes.AsLongNode create() {
            return new AsLongNodeGen();
        }

        @NeverDefault
        public static EspressoInteropInteropNodes.AsLongNode getUncached() {
            return AsLongNodeGen.UNCACHED;
        }

        @GeneratedBy(EspressoInteropInteropNodes.AsLongNode.class)
        @DenyReplace
        private static final class Uncached extends EspressoInteropInteropNodes.AsLongNode {

            @CompilerDirectives.TruffleBoundary
            @Override
            public long execute(Object arg0Value_) throws UnsupportedMessageException {
                // Stateless, so nothing recorded here affects the result. Only the argument and
                // asLong do.
                if (arg0Value_ instanceof StaticObject) {
                    StaticObject arg0Value = (StaticObject) arg0Value_;
                    return asLong(arg0Value);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null}, arg0Value_);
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
     * Cached node converting a receiver to float, otherwise identical in structure to
     * AsLongNodeGen.
     */
    @GeneratedBy(EspressoInteropInteropNodes.AsFloatNode.class)
    static final class AsFloatNodeGen extends EspressoInteropInteropNodes.AsFloatNode {

        private static final AsFloatNodeGen.Uncached UNCACHED = new AsFloatNodeGen.Uncached();
        @CompilationFinal private int state;

        private AsFloatNodeGen() {
        }

        @Override
        public float execute(Object arg0Value_) throws UnsupportedMessageException {
            int state_ = state;
            // Returns the float as given. Any conversion rules live in asFloat.
            if (state_ != 0 /* is-active staticObject */ && arg0Value_ instanceof StaticObject) {
                StaticObject arg0Value = (StaticObject) arg0Value_;
                return asFloat(arg0Value);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arg0Value_);
        }

        /**
         * Runs only after invalidation, and it is the one method in this class that writes state.
         */
        private float executeAndSpecialize(Object arg0Value_) throws UnsupportedMessageException {
            int state_ = state;
            if (arg0Value_ instanceof StaticObject) {
                StaticObject arg0Value = (StaticObject) arg0Value_;
                this.state = state_ = state_ | 0b1 /* add-active staticObject */;
                return asFloat(arg0Value);
            }
            // Carries the original argument, so the exception reports the unsupported value as
            // given.
            throw new UnsupportedSpecializationException(this, new Node[] {null}, arg0Value_);
        }

        @Override
        public NodeCost getCost() {
            int state_ = state;
            if ((state_ & 0b1) == 0b1 /* is-active staticObject */) {
                return NodeCost.MONOMORPHIC;
            } else {
                return NodeCost.UNINITIALIZED;
            }
        }

        /**
         * A node from here can be adopted and specialized. The Uncached form refuses adoption.
         */
        @NeverDefault
        public static EspressoInteropInteropNodes.AsFloatNode create() {
            return new AsFloatNodeGen();
        }

        @NeverDefault
        public static EspressoInteropInteropNodes.AsFloatNode getUncached() {
            return AsFloatNodeGen.UNCACHED;
        }

        @GeneratedBy(EspressoInteropInteropNodes.AsFloatNode.class)
        @DenyReplace
        private static final class Uncached extends EspressoInteropInteropNodes.AsFloatNode {

            @CompilerDirectives.TruffleBoundary
            @Override
            public float execute(Object arg0Value_) throws UnsupportedMessageException {
                // The same receiver check as the cached slow path, repeated on every call.
                if (arg0Value_ instanceof StaticObject) {
                    StaticObject arg0Value = (StaticObject) arg0Value_;
                    return asFloat(arg0Value);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null}, arg0Value_);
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
     * Cached node converting a receiver to double, the last of the primitive As nodes and built
     * the same way.
     */
    @GeneratedBy(EspressoInteropInteropNodes.AsDoubleNode.class)
    static final class AsDoubleNodeGen extends EspressoInteropInteropNodes.AsDoubleNode {

        private static final AsDoubleNodeGen.Uncached UNCACHED = new AsDoubleNodeGen.Uncached();
        @CompilationFinal private int state;

        private AsDoubleNodeGen() {
        }

        @Override
        public double execute(Object arg0Value_) throws UnsupportedMessageException {
            int state_ = state;
            // Fast path taken for every StaticObject once the first one has set the bit.
            if (state_ != 0 /* is-active staticObject */ && arg0Value_ instanceof StaticObject) {
                StaticObject arg0Value = (StaticObject) arg0Value_;
                return asDouble(arg0Value);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            // Both the first-call case and the wrong-type case end up here, in the interpreter.
            return executeAndSpecialize(arg0Value_);
        }

        private double executeAndSpecialize(Object arg0Value_) throws UnsupportedMessageException {
            int state_ = state;
            if (arg0Value_ instanceof StaticObject) {
                StaticObject arg0Value = (StaticObject) arg0Value_;
                // As in the other As nodes, the bit is set before asDouble is called, so a
                // conversion failure does not keep the node unspecialized.
                this.state = state_ = state_ | 0b1 /* add-active staticObject */;
                return asDouble(arg0Value);
            }
            throw new UnsupportedSpecializationException(this, new Node[] {null}, arg0Value_);
        }

        @Override
        public NodeCost getCost() {
            int state_ = state;
            if ((state_ & 0b1) == 0b1 /* is-active staticObject */) {
                return NodeCost.MONOMORPHIC;
            } else {
                return NodeCost.UNINITIALIZED;
            }
        }

        /**
         * The annotation promises a non-null node to callers that cache the result.
         */
        @NeverDefault
        public static EspressoInteropInteropNodes.AsDoubleNode create() {
            return new AsDoubleNodeGen();
        }

        @NeverDefault
        public static EspressoInteropInteropNodes.AsDoubleNode getUncached() {
            return AsDoubleNodeGen.UNCACHED;
        }

        @GeneratedBy(EspressoInteropInteropNodes.AsDoubleNode.class)
        @DenyReplace
        private static final class Uncached extends EspressoInteropInteropNodes.AsDoubleNode {

            @CompilerDirectives.TruffleBoundary
            @Override
            public double execute(Object arg0Value_) throws UnsupportedMessageException {
                // Delegates to the same asDouble as the cached form, without profiles or helpers.
                if (arg0Value_ instanceof StaticObject) {
                    StaticObject arg0Value = (StaticObject) arg0Value_;
                    return asDouble(arg0Value);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null}, arg0Value_);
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
     * Cached node converting a receiver to BigInteger. Unlike the primitive variants, it returns
     * an object reference.
     */
    @GeneratedBy(EspressoInteropInteropNodes.AsBigIntegerNode.class)
    static final class AsBigIntegerNodeGen extends EspressoInteropInteropNodes.AsBigIntegerNode {

        private static final AsBigIntegerNodeGen.Uncached UNCACHED = new AsBigIntegerNodeGen.Uncached();
        @CompilationFinal private int state;

        private AsBigIntegerNodeGen() {
        }

        @Override
        public BigInteger execute(Object arg0Value_) throws UnsupportedMessageException {
            int state_ = state;
            // The BigInteger from asBigInteger is returned as is. This code makes no copy.
            if (state_ != 0 /* is-active staticObject */ && arg0Value_ instanceof StaticObject) {
                StaticObject arg0Value = (StaticObject) arg0Value_;
                return asBigInteger(arg0Value);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            // A first StaticObject call and a wrong-type call both reach the slow path.
            return executeAndSpecialize(arg0Value_);
        }

        private BigInteger executeAndSpecialize(Object arg0Value_) throws UnsupportedMessageException {
            int state_ = state;
            if (arg0Value_ instanceof StaticObject) {
                StaticObject arg0Value = (StaticObject) arg0Value_;
                // The state write comes before asBigInteger, so an UnsupportedMessageException
                // from it leaves the bit set.
                this.state = state_ = state_ | 0b1 /* add-active staticObject */;
                return asBigInteger(arg0Value);
            }
            // A BigInteger passed directly as the argument is not a StaticObject and ends here.
            throw new UnsupportedSpecializationException(this, new Node[] {null}, arg0Value_);
        }

        @Override
        public NodeCost getCost() {
            int state_ = state;
            if ((state_ & 0b1) == 0b1 /* is-active staticObject */) {
                return NodeCost.MONOMORPHIC;
            } else {
                return NodeCost.UNINITIALIZED;
            }
        }

        @NeverDefault
        public static EspressoInteropInteropNodes.AsBigIntegerNode create() {
            return new AsBigIntegerNodeGen();
        }

        @NeverDefault
        public static EspressoInteropInteropNodes.AsBigIntegerNode getUncached() {
            return AsBigIntegerNodeGen.UNCACHED;
        }

        @GeneratedBy(EspressoInteropInteropNodes.AsBigIntegerNode.class)
        @DenyReplace
        private static final class Uncached extends EspressoInteropInteropNodes.AsBigIntegerNode {

            @CompilerDirectives.TruffleBoundary
            @Override
            public BigInteger execute(Object arg0Value_) throws UnsupportedMessageException {
                // The same receiver test and delegate as the cached form.
                if (arg0Value_ instanceof StaticObject) {
                    StaticObject arg0Value = (StaticObject) arg0Value_;
                    return asBigInteger(arg0Value);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null}, arg0Value_);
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
     * Cached node for the array-size message, and the first here to carry helpers. It holds an
     * adopted InteropLibrary child and a BranchProfile, both created on the first StaticObject
     * call and passed to getArraySize.
     */
    @GeneratedBy(EspressoInteropInteropNodes.GetArraySizeNode.class)
    static final class GetArraySizeNodeGen extends EspressoInteropInteropNodes.GetArraySizeNode {

        private static final GetArraySizeNodeGen.Uncached UNCACHED = new GetArraySizeNodeGen.Uncached();
        /**
         * Set to 1 only after both receiverLib and error have been stored, so both helpers are
         * published before the bit.
         */
        @CompilationFinal private int state;
        @Child private InteropLibrary receiverLib;
        @CompilationFinal private BranchProfile error;

        private GetArraySizeNodeGen() {
        }

        @Override
        public long execute(Object arg0Value_) throws UnsupportedMessageException {
            int state_ = state;
            // After the state test, the fast path still checks both helpers for null. A node whose
            // helpers are not visible falls back to the slow path, which creates new ones and
            // overwrites the fields, instead of calling getArraySize with null.
            if (state_ != 0 /* is-active staticObject */ && arg0Value_ instanceof StaticObject) {
                StaticObject arg0Value = (StaticObject) arg0Value_;
                InteropLibrary receiverLib__ = this.receiverLib;
                if (receiverLib__ != null) {
                    BranchProfile error_ = this.error;
                    if (error_ != null) {
                        // Fast path: receiverLib and error are passed in as the specialization's
                        // cached arguments.
                        return getArraySize(arg0Value, receiverLib__, error_);
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arg0Value_);
        }

        private long executeAndSpecialize(Object arg0Value_) throws UnsupportedMessageException {
            int state_ = state;
            if (arg0Value_ instanceof StaticObject) {
                StaticObject arg0Value = (StaticObject) arg0Value_;
                // insert() adopts the new library as this node's child. createDispatched(1) makes
                // a library that can specialize to one receiver kind and dispatches generically
                // beyond that.
                InteropLibrary receiverLib__ = this.insert((INTEROP_LIBRARY.createDispatched(1)));
                // The store-store fence orders the writes that built the library before the write
                // that publishes it in receiverLib. Another thread that reads the field therefore
                // sees a fully built object.
                VarHandle.storeStoreFence();
                // requireNonNull enforces the never-null rule for this cache. The fast path treats
                // null as "not yet created", so a null stored here would send every call back to
                // the slow path.
                this.receiverLib = Objects.requireNonNull(receiverLib__,
                        "Specialization 'getArraySize(StaticObject, InteropLibrary, BranchProfile)' cache 'receiverLib' returned a 'null' default value. " +
                                "The cache initializer must never return a default value for this cache. " +
                                "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                // The profile is created after the library and published the same way, with its
                // own fence.
                BranchProfile error_ = BranchProfile.create();
                VarHandle.storeStoreFence();
                this.error = Objects.requireNonNull(error_,
                        "Specialization 'getArraySize(StaticObject, InteropLibrary, BranchProfile)' cache 'error' returned a 'null' default value. " +
                                "The cache initializer must never return a default value for this cache. " +
                                "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                // The bit is written last, so the order of stores is library, profile, state.
                this.state = state_ = state_ | 0b1 /* add-active staticObject */;
                // Passes the local copies rather than rereading the fields, so this call uses
                // exactly the helpers just stored.
                return getArraySize(arg0Value, receiverLib__, error_);
            }
            // As in the simpler nodes, a non-StaticObject argument throws before any helper is
            // created.
            throw new UnsupportedSpecializationException(this, new Node[] {null}, arg0Value_);
        }

        @Override
        public NodeCost getCost() {
            int state_ = state;
            if ((state_ & 0b1) == 0b1 /* is-active staticObject */) {
                return NodeCost.MONOMORPHIC;
            } else {
                return NodeCost.UNINITIALIZED;
            }
        }

        @NeverDefault
        public static EspressoInteropInteropNodes.GetArraySizeNode create() {
            return new GetArraySizeNodeGen();
        }

        @NeverDefault
        public static EspressoInteropInteropNodes.GetArraySizeNode getUncached() {
            // Shared instance. Its execute supplies uncached helpers instead of stored ones.
            return GetArraySizeNodeGen.UNCACHED;
        }

        @GeneratedBy(EspressoInteropInteropNodes.GetArraySizeNode.class)
        @DenyReplace
        private static final class Uncached extends EspressoInteropInteropNodes.GetArraySizeNode {

            @CompilerDirectives.TruffleBoundary
            @Override
            public long execute(Object arg0Value_) throws UnsupportedMessageException {
                if (arg0Value_ instanceof StaticObject) {
                    StaticObject arg0Value = (StaticObject) arg0Value_;
                    // Uses the factory's uncached library and the shared uncached BranchProfile,
                    // so nothing is created or adopted per call.
                    return getArraySize(arg0Value, INTEROP_LIBRARY.getUncached(), BranchProfile.getUncached());
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null}, arg0Value_);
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
     * Cached node for the has-array-elements test, with no helpers. Its execute returns Object
     * rather than boolean.
     */
    @GeneratedBy(EspressoInteropInteropNodes.HasArrayElementsNode.class)
    static final class HasArrayElementsNodeGen extends EspressoInteropInteropNodes.HasArrayElementsNode {

        private static final HasArrayElementsNodeGen.Uncached UNCACHED = new HasArrayElementsNodeGen.Uncached();
        @CompilationFinal private int state;

        private HasArrayElementsNodeGen() {
        }

        /**
         * Declared to return Object, so boolean results leave as Boolean objects.
         */
        @Override
        public Object execute(Object arg0Value_) {
            int state_ = state;
            if (state_ != 0 /* is-active staticObject */ && arg0Value_ instanceof StaticObject) {
                StaticObject arg0Value = (StaticObject) arg0Value_;
                // Fast path: returns the result of hasArrayElements through the Object return
                // type.
                return hasArrayElements(arg0Value);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            // executeAndSpecialize returns a primitive boolean, which Java autoboxes here. The
            // first call's result is therefore a Boolean object.
            return executeAndSpecialize(arg0Value_);
        }

        private boolean executeAndSpecialize(Object arg0Value_) {
            int state_ = state;
            if (arg0Value_ instanceof StaticObject) {
                StaticObject arg0Value = (StaticObject) arg0Value_;
                // The same single state bit as the other helper-free nodes.
                this.state = state_ = state_ | 0b1 /* add-active staticObject */;
                return hasArrayElements(arg0Value);
            }
            throw new UnsupportedSpecializationException(this, new Node[] {null}, arg0Value_);
        }

        @Override
        public NodeCost getCost() {
            int state_ = state;
            if ((state_ & 0b1) == 0b1 /* is-active staticObject */) {
                return NodeCost.MONOMORPHIC;
            } else {
                return NodeCost.UNINITIALIZED;
            }
        }

        @NeverDefault
        public static EspressoInteropInteropNodes.HasArrayElementsNode create() {
            return new HasArrayElementsNodeGen();
        }

        @NeverDefault
        public static EspressoInteropInteropNodes.HasArrayElementsNode getUncached() {
            return HasArrayElementsNodeGen.UNCACHED;
        }

        @GeneratedBy(EspressoInteropInteropNodes.HasArrayElementsNode.class)
        @DenyReplace
        private static final class Uncached extends EspressoInteropInteropNodes.HasArrayElementsNode {

            @CompilerDirectives.TruffleBoundary
            @Override
            public Object execute(Object arg0Value_) {
                if (arg0Value_ instanceof StaticObject) {
                    StaticObject arg0Value = (StaticObject) arg0Value_;
                    // The uncached form also returns through Object.
                    return hasArrayElements(arg0Value);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null}, arg0Value_);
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
     * Cached node for reading an array element at a long index. It owns one adopted
     * ReadArrayElementImplNode child, made on the first StaticObject call and passed to
     * readArrayElement.
     */
    @GeneratedBy(EspressoInteropInteropNodes.ReadArrayElementNode.class)
    static final class ReadArrayElementNodeGen extends EspressoInteropInteropNodes.ReadArrayElementNode {

        private static final ReadArrayElementNodeGen.Uncached UNCACHED = new ReadArrayElementNodeGen.Uncached();
        @CompilationFinal private int state;
        /**
         * Child node that does the element read. It is null until the first StaticObject reaches
         * executeAndSpecialize.
         */
        @Child private EspressoInterop.Nodes.ReadArrayElementImplNode readArrayElementNode;

        private ReadArrayElementNodeGen() {
        }

        @Override
        public Object execute(Object arg0Value_, long arg1Value) throws UnsupportedMessageException, InvalidArrayIndexException {
            int state_ = state;
            // The index arg1Value plays no part in any check. Only the receiver decides which path
            // runs.
            if (state_ != 0 /* is-active staticObject */ && arg0Value_ instanceof StaticObject) {
                StaticObject arg0Value = (StaticObject) arg0Value_;
                EspressoInterop.Nodes.ReadArrayElementImplNode readArrayElementNode__ = this.readArrayElementNode;
                // A null child means the node was never specialized or its child is not yet
                // visible, and sends the call to the slow path.
                if (readArrayElementNode__ != null) {
                    return readArrayElement(arg0Value, arg1Value, readArrayElementNode__);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arg0Value_, arg1Value);
        }

        private Object executeAndSpecialize(Object arg0Value_, long arg1Value) throws UnsupportedMessageException, InvalidArrayIndexException {
            int state_ = state;
            if (arg0Value_ instanceof StaticObject) {
                StaticObject arg0Value = (StaticObject) arg0Value_;
                // Creates the child through its own factory, and insert() makes this node its
                // parent.
                EspressoInterop.Nodes.ReadArrayElementImplNode readArrayElementNode__ = this.insert((EspressoInteropFactory.NodesFactory.ReadArrayElementImplNodeGen.create()));
                // Orders the child's construction before its publication in the field below.
                VarHandle.storeStoreFence();
                this.readArrayElementNode = Objects.requireNonNull(readArrayElementNode__,
                        "Specialization 'readArrayElement(StaticObject, long, ReadArrayElementImplNode)' cache 'readArrayElementNode' returned a 'null' default value. " +
                                "The cache initializer must never return a default value for this cache. " +
                                "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                // State is set only after the child is stored, matching the fast path's order of
                // checks.
                this.state = state_ = state_ | 0b1 /* add-active staticObject */;
                // Index and child are passed through unchanged. Nothing here inspects the index,
                // so any InvalidArrayIndexException comes from readArrayElement.
                return readArrayElement(arg0Value, arg1Value, readArrayElementNode__);
            }
            // Two nulls and two values, one per execute argument. The index is autoboxed to Long
            // for the value list.
            throw new UnsupportedSpecializationException(this, new Node[] {null, null}, arg0Value_, arg1Value);
        }

        @Override
        public NodeCost getCost() {
            int state_ = state;
            if ((state_ & 0b1) == 0b1 /* is-active staticObject */) {
                return NodeCost.MONOMORPHIC;
            } else {
                return NodeCost.UNINITIALIZED;
            }
        }

        @NeverDefault
        public static EspressoInteropInteropNodes.ReadArrayElementNode create() {
            return new ReadArrayElementNodeGen();
        }

        @NeverDefault
        public static EspressoInteropInteropNodes.ReadArrayElementNode getUncached() {
            return ReadArrayElementNodeGen.UNCACHED;
        }

        @GeneratedBy(EspressoInteropInteropNodes.ReadArrayElementNode.class)
        @DenyReplace
        private static final class Uncached extends EspressoInteropInteropNodes.ReadArrayElementNode {

            @CompilerDirectives.TruffleBoundary
            @Override
            public Object execute(Object arg0Value_, long arg1Value) throws UnsupportedMessageException, InvalidArrayIndexException {
                if (arg0Value_ instanceof StaticObject) {
                    StaticObject arg0Value = (StaticObject) arg0Value_;
                    // The uncached form passes the uncached ReadArrayElementImplNode from the same
                    // factory instead of an adopted child.
                    return readArrayElement(arg0Value, arg1Value, EspressoInteropFactory.NodesFactory.ReadArrayElementImplNodeGen.getUncached());
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null, null}, arg0Value_, arg1Value);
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
     * Cached node for writing a value at a long index. It has the same shape as
     * ReadArrayElementNodeGen, but it is void and takes a third argument, the value to write,
     * which is passed through unchanged.
     */
    @GeneratedBy(EspressoInteropInteropNodes.WriteArrayElementNode.class)
    static final class WriteArrayElementNodeGen extends EspressoInteropInteropNodes.WriteArrayElementNode {

        private static final WriteArrayElementNodeGen.Uncached UNCACHED = new WriteArrayElementNodeGen.Uncached();
        @CompilationFinal private int state;
        /**
         * Adopted child that does the write, created once in executeAndSpecialize.
         */
        @Child private EspressoInterop.Nodes.WriteArrayElementImplNode writeArrayElementNode;

        private WriteArrayElementNodeGen() {
        }

        @Override
        public void execute(Object arg0Value_, long arg1Value, Object arg2Value) throws UnsupportedMessageException, UnsupportedTypeException, InvalidArrayIndexException {
            int state_ = state;
            if (state_ != 0 /* is-active staticObject */ && arg0Value_ instanceof StaticObject) {
                StaticObject arg0Value = (StaticObject) arg0Value_;
                EspressoInterop.Nodes.WriteArrayElementImplNode writeArrayElementNode__ = this.writeArrayElementNode;
                if (writeArrayElementNode__ != null) {
                    // writeArrayElement returns nothing, so execute returns once it completes.
                    // Exceptions from it propagate as declared.
                    writeArrayElement(arg0Value, arg1Value, arg2Value, writeArrayElementNode__);
                    return;
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            // Void slow path. The write still happens there on the first call.
            executeAndSpecialize(arg0Value_, arg1Value, arg2Value);
        }

        private void executeAndSpecialize(Object arg0Value_, long arg1Value, Object arg2Value) throws UnsupportedMessageException, InvalidArrayIndexException, UnsupportedTypeException {
            int state_ = state;
            if (arg0Value_ instanceof StaticObject) {
                StaticObject arg0Value = (StaticObject) arg0Value_;
                // The child is created and adopted through its factory, then published after the
                // fence below.
                EspressoInterop.Nodes.WriteArrayElementImplNode writeArrayElementNode__ = this.insert((EspressoInteropFactory.NodesFactory.WriteArrayElementImplNodeGen.create()));
                VarHandle.storeStoreFence();
                this.writeArrayElementNode = Objects.requireNonNull(writeArrayElementNode__,
                        "Specialization 'writeArrayElement(StaticObject, long, Object, WriteArrayElementImplNode)' cache 'writeArrayElementNode' returned a 'null' default value. " +
                                "The cache initializer must never return a default value for this cache. " +
                                "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                // Set after the child is stored. The write below then runs with the freshly stored
                // child.
                this.state = state_ = state_ | 0b1 /* add-active staticObject */;
                writeArrayElement(arg0Value, arg1Value, arg2Value, writeArrayElementNode__);
                return;
            }
            // Three nulls, one per execute argument. The index is boxed and the value is passed as
            // given.
            throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, arg0Value_, arg1Value, arg2Value);
        }

        @Override
        public NodeCost getCost() {
            int state_ = state;
            if ((state_ & 0b1) == 0b1 /* is-active staticObject */) {
                return NodeCost.MONOMORPHIC;
            } else {
                return NodeCost.UNINITIALIZED;
            }
        }

        @NeverDefault
        public static EspressoInteropInteropNodes.WriteArrayElementNode create() {
            return new WriteArrayElementNodeGen();
        }

        @NeverDefault
        public static EspressoInteropInteropNodes.WriteArrayElementNode getUncached() {
            return WriteArrayElementNodeGen.UNCACHED;
        }

        @GeneratedBy(EspressoInteropInteropNodes.WriteArrayElementNode.class)
        @DenyReplace
        private static final class Uncached extends EspressoInteropInteropNodes.WriteArrayElementNode {

            @CompilerDirectives.TruffleBoundary
            @Override
            public void execute(Object arg0Value_, long arg1Value, Object arg2Value) throws UnsupportedMessageException, UnsupportedTypeException, InvalidArrayIndexException {
                if (arg0Value_ instanceof StaticObject) {
                    StaticObject arg0Value = (StaticObject) arg0Value_;
                    // Passes the factory's uncached WriteArrayElementImplNode. The return right
                    // after ends the void call.
                    writeArrayElement(arg0Value, arg1Value, arg2Value, EspressoInteropFactory.NodesFactory.WriteArrayElementImplNodeGen.getUncached());
                    return;
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, arg0Value_, arg1Value, arg2Value);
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
     * Cached node testing whether an array element at an index can be modified. It owns only an
     * adopted InteropLibrary, with no profile.
     */
    @GeneratedBy(EspressoInteropInteropNodes.IsArrayElementModifiableNode.class)
    static final class IsArrayElementModifiableNodeGen extends EspressoInteropInteropNodes.IsArrayElementModifiableNode {

        private static final IsArrayElementModifiableNodeGen.Uncached UNCACHED = new IsArrayElementModifiableNodeGen.Uncached();
        @CompilationFinal private int state;
        /**
         * Library child, created with createDispatched(1) on the first StaticObject call.
         */
        @Child private InteropLibrary receiverLib;

        private IsArrayElementModifiableNodeGen() {
        }

        @Override
        public boolean execute(Object arg0Value_, long arg1Value) {
            int state_ = state;
            if (state_ != 0 /* is-active staticObject */ && arg0Value_ instanceof StaticObject) {
                StaticObject arg0Value = (StaticObject) arg0Value_;
                InteropLibrary receiverLib__ = this.receiverLib;
                if (receiverLib__ != null) {
                    // Fast path: passes the receiver, the index and the stored library.
                    return isArrayElementModifiable(arg0Value, arg1Value, receiverLib__);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arg0Value_, arg1Value);
        }

        private boolean executeAndSpecialize(Object arg0Value_, long arg1Value) {
            int state_ = state;
            if (arg0Value_ instanceof StaticObject) {
                StaticObject arg0Value = (StaticObject) arg0Value_;
                // Adopts a dispatched library with a limit of one.
                InteropLibrary receiverLib__ = this.insert((INTEROP_LIBRARY.createDispatched(1)));
                VarHandle.storeStoreFence();
                this.receiverLib = Objects.requireNonNull(receiverLib__,
                        "Specialization 'isArrayElementModifiable(StaticObject, long, InteropLibrary)' cache 'receiverLib' returned a 'null' default value. " +
                                "The cache initializer must never return a default value for this cache. " +
                                "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                // After the library is published, the bit is set and the check runs with the local
                // library.
                this.state = state_ = state_ | 0b1 /* add-active staticObject */;
                return isArrayElementModifiable(arg0Value, arg1Value, receiverLib__);
            }
            throw new UnsupportedSpecializationException(this, new Node[] {null, null}, arg0Value_, arg1Value);
        }

        @Override
        public NodeCost getCost() {
            int state_ = state;
            if ((state_ & 0b1) == 0b1 /* is-active staticObject */) {
                return NodeCost.MONOMORPHIC;
            } else {
                return NodeCost.UNINITIALIZED;
            }
        }

        @NeverDefault
        public static EspressoInteropInteropNodes.IsArrayElementModifiableNode create() {
            return new IsArrayElementModifiableNodeGen();
        }

        @NeverDefault
        public static EspressoInteropInteropNodes.IsArrayElementModifiableNode getUncached() {
            return IsArrayElementModifiableNodeGen.UNCACHED;
        }

        @GeneratedBy(EspressoInteropInteropNodes.IsArrayElementModifiableNode.class)
        @DenyReplace
        private static final class Uncached extends EspressoInteropInteropNodes.IsArrayElementModifiableNode {

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean execute(Object arg0Value_, long arg1Value) {
                if (arg0Value_ instanceof StaticObject) {
                    StaticObject arg0Value = (StaticObject) arg0Value_;
                    // Uses the uncached InteropLibrary, which handles any receiver without being
                    // adopted.
                    return isArrayElementModifiable(arg0Value, arg1Value, INTEROP_LIBRARY.getUncached());
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null, null}, arg0Value_, arg1Value);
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
     * Cached node testing whether an element at an index is readable. It uses the same helper as
     * the modifiable test, but execute returns Object.
     */
    @GeneratedBy(EspressoInteropInteropNodes.IsArrayElementReadableNode.class)
    static final class IsArrayElementReadableNodeGen extends EspressoInteropInteropNodes.IsArrayElementReadableNode {

        private static final IsArrayElementReadableNodeGen.Uncached UNCACHED = new IsArrayElementReadableNodeGen.Uncached();
        @CompilationFinal private int state;
        @Child private InteropLibrary receiverLib;

        private IsArrayElementReadableNodeGen() {
        }

        /**
         * Because of the Object return type, the boolean from the slow path is boxed.
         */
        @Override
        public Object execute(Object arg0Value_, long arg1Value) {
            int state_ = state;
            if (state_ != 0 /* is-active staticObject */ && arg0Value_ instanceof StaticObject) {
                StaticObject arg0Value = (StaticObject) arg0Value_;
                InteropLibrary receiverLib__ = this.receiverLib;
                if (receiverLib__ != null) {
                    // Fast path with the stored library.
                    return isArrayElementReadable(arg0Value, arg1Value, receiverLib__);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            // The primitive boolean from executeAndSpecialize is boxed to Boolean here.
            return executeAndSpecialize(arg0Value_, arg1Value);
        }

        private boolean executeAndSpecialize(Object arg0Value_, long arg1Value) {
            int state_ = state;
            if (arg0Value_ instanceof StaticObject) {
                StaticObject arg0Value = (StaticObject) arg0Value_;
                // The library is created and adopted on the first StaticObject call. The fence
                // below orders its construction before the field write.
                InteropLibrary receiverLib__ = this.insert((INTEROP_LIBRARY.createDispatched(1)));
                VarHandle.storeStoreFence();
                this.receiverLib = Objects.requireNonNull(receiverLib__,
                        "Specialization 'isArrayElementReadable(StaticObject, long, InteropLibrary)' cache 'receiverLib' returned a 'null' default value. " +
                                "The cache initializer must never return a default value for this cache. " +
                                "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                this.state = state_ = state_ | 0b1 /* add-active staticObject */;
                return isArrayElementReadable(arg0Value, arg1Value, receiverLib__);
            }
            throw new UnsupportedSpecializationException(this, new Node[] {null, null}, arg0Value_, arg1Value);
        }

        @Override
        public NodeCost getCost() {
            int state_ = state;
            if ((state_ & 0b1) == 0b1 /* is-active staticObject */) {
                return NodeCost.MONOMORPHIC;
            } else {
                return NodeCost.UNINITIALIZED;
            }
        }

        @NeverDefault
        public static EspressoInteropInteropNodes.IsArrayElementReadableNode create() {
            return new IsArrayElementReadableNodeGen();
        }

        @NeverDefault
        public static EspressoInteropInteropNodes.IsArrayElementReadableNode getUncached() {
            return IsArrayElementReadableNodeGen.UNCACHED;
        }

        @GeneratedBy(EspressoInteropInteropNodes.IsArrayElementReadableNode.class)
        @DenyReplace
        private static final class Uncached extends EspressoInteropInteropNodes.IsArrayElementReadableNode {

            @CompilerDirectives.TruffleBoundary
            @Override
            public Object execute(Object arg0Value_, long arg1Value) {
                if (arg0Value_ instanceof StaticObject) {
                    StaticObject arg0Value = (StaticObject) arg0Value_;
                    // The uncached form also returns through Object.
                    return isArrayElementReadable(arg0Value, arg1Value, INTEROP_LIBRARY.getUncached());
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null, null}, arg0Value_, arg1Value);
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
     * Cached node testing whether an element can be inserted at an index. It needs no helper, so
     * its slow path only sets the bit.
     */
    @GeneratedBy(EspressoInteropInteropNodes.IsArrayElementInsertableNode.class)
    static final class IsArrayElementInsertableNodeGen extends EspressoInteropInteropNodes.IsArrayElementInsertableNode {

        private static final IsArrayElementInsertableNodeGen.Uncached UNCACHED = new IsArrayElementInsertableNodeGen.Uncached();
        @CompilationFinal private int state;

        private IsArrayElementInsertableNodeGen() {
        }

        @Override
        public boolean execute(Object arg0Value_, long arg1Value) {
            int state_ = state;
            if (state_ != 0 /* is-active staticObject */ && arg0Value_ instanceof StaticObject) {
                StaticObject arg0Value = (StaticObject) arg0Value_;
                // Receiver and index go straight to isArrayElementInsertable.
                return isArrayElementInsertable(arg0Value, arg1Value);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arg0Value_, arg1Value);
        }

        private boolean executeAndSpecialize(Object arg0Value_, long arg1Value) {
            int state_ = state;
            if (arg0Value_ instanceof StaticObject) {
                StaticObject arg0Value = (StaticObject) arg0Value_;
                // No helper is created, so unlike the library-using nodes there is no fence here,
                // only the state write.
                this.state = state_ = state_ | 0b1 /* add-active staticObject */;
                return isArrayElementInsertable(arg0Value, arg1Value);
            }
            // A two-element Node array, for the two execute arguments.
            throw new UnsupportedSpecializationException(this, new Node[] {null, null}, arg0Value_, arg1Value);
        }

        @Override
        public NodeCost getCost() {
            int state_ = state;
            if ((state_ & 0b1) == 0b1 /* is-active staticObject */) {
                return NodeCost.MONOMORPHIC;
            } else {
                return NodeCost.UNINITIALIZED;
            }
        }

        @NeverDefault
        public static EspressoInteropInteropNodes.IsArrayElementInsertableNode create() {
            return new IsArrayElementInsertableNodeGen();
        }

        @NeverDefault
        public static EspressoInteropInteropNodes.IsArrayElementInsertableNode getUncached() {
            return IsArrayElementInsertableNodeGen.UNCACHED;
        }

        @GeneratedBy(EspressoInteropInteropNodes.IsArrayElementInsertableNode.class)
        @DenyReplace
        private static final class Uncached extends EspressoInteropInteropNodes.IsArrayElementInsertableNode {

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean execute(Object arg0Value_, long arg1Value) {
                if (arg0Value_ instanceof StaticObject) {
                    StaticObject arg0Value = (StaticObject) arg0Value_;
                    // The same call, with no helpers.
                    return isArrayElementInsertable(arg0Value, arg1Value);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null, null}, arg0Value_, arg1Value);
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
     * Cached node for reading a member by name. It owns two adopted lookup children, one for
     * instance fields and one for virtual methods, both passed to readMember.
     */
    @GeneratedBy(EspressoInteropInteropNodes.ReadMemberNode.class)
    static final class ReadMemberNodeGen extends EspressoInteropInteropNodes.ReadMemberNode {

        private static final ReadMemberNodeGen.Uncached UNCACHED = new ReadMemberNodeGen.Uncached();
        @CompilationFinal private int state;
        /**
         * Field lookup child, set first in executeAndSpecialize.
         */
        @Child private LookupInstanceFieldNode lookupField;
        /**
         * Method lookup child, set second.
         */
        @Child private LookupVirtualMethodNode lookupMethod;

        private ReadMemberNodeGen() {
        }

        @Override
        public Object execute(Object arg0Value_, String arg1Value) throws UnsupportedMessageException, UnknownIdentifierException {
            int state_ = state;
            if (state_ != 0 /* is-active staticObject */ && arg0Value_ instanceof StaticObject) {
                StaticObject arg0Value = (StaticObject) arg0Value_;
                // The fast path requires the state bit and both children. Any null child falls
                // back to the slow path, which makes and stores fresh ones.
                LookupInstanceFieldNode lookupField__ = this.lookupField;
                if (lookupField__ != null) {
                    LookupVirtualMethodNode lookupMethod__ = this.lookupMethod;
                    if (lookupMethod__ != null) {
                        return readMember(arg0Value, arg1Value, lookupField__, lookupMethod__);
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arg0Value_, arg1Value);
        }

        /**
         * Declares only UnknownIdentifierException. By Java's checked-exception rules, readMember
         * can throw no other checked exception, so execute's UnsupportedMessageException never
         * comes from this path.
         */
        private Object executeAndSpecialize(Object arg0Value_, String arg1Value) throws UnknownIdentifierException {
            int state_ = state;
            if (arg0Value_ instanceof StaticObject) {
                StaticObject arg0Value = (StaticObject) arg0Value_;
                // The field lookup is created and adopted first.
                LookupInstanceFieldNode lookupField__ = this.insert((LookupInstanceFieldNodeGen.create()));
                VarHandle.storeStoreFence();
                this.lookupField = Objects.requireNonNull(lookupField__,
                        "Specialization 'readMember(StaticObject, String, LookupInstanceFieldNode, LookupVirtualMethodNode)' cache 'lookupField' returned a 'null' default value. " +
                                "The cache initializer must never return a default value for this cache. " +
                                "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                // The method lookup is created and adopted second, with its own fence before
                // publication.
                LookupVirtualMethodNode lookupMethod__ = this.insert((LookupVirtualMethodNodeGen.create()));
                VarHandle.storeStoreFence();
                this.lookupMethod = Objects.requireNonNull(lookupMethod__,
                        "Specialization 'readMember(StaticObject, String, LookupInstanceFieldNode, LookupVirtualMethodNode)' cache 'lookupMethod' returned a 'null' default value. " +
                                "The cache initializer must never return a default value for this cache. " +
                                "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                // The bit is set after both lookups are stored.
                this.state = state_ = state_ | 0b1 /* add-active staticObject */;
                return readMember(arg0Value, arg1Value, lookupField__, lookupMethod__);
            }
            // The member name is reported along with the receiver when the receiver is not a
            // StaticObject.
            throw new UnsupportedSpecializationException(this, new Node[] {null, null}, arg0Value_, arg1Value);
        }

        @Override
        public NodeCost getCost() {
            int state_ = state;
            if ((state_ & 0b1) == 0b1 /* is-active staticObject */) {
                return NodeCost.MONOMORPHIC;
            } else {
                return NodeCost.UNINITIALIZED;
            }
        }

        @NeverDefault
        public static EspressoInteropInteropNodes.ReadMemberNode create() {
            return new ReadMemberNodeGen();
        }

        @NeverDefault
        public static EspressoInteropInteropNodes.ReadMemberNode getUncached() {
            return ReadMemberNodeGen.UNCACHED;
        }

        @GeneratedBy(EspressoInteropInteropNodes.ReadMemberNode.class)
        @DenyReplace
        private static final class Uncached extends EspressoInteropInteropNodes.ReadMemberNode {

            @CompilerDirectives.TruffleBoundary
            @Override
            public Object execute(Object arg0Value_, String arg1Value) throws UnsupportedMessageException, UnknownIdentifierException {
                if (arg0Value_ instanceof StaticObject) {
                    StaticObject arg0Value = (StaticObject) arg0Value_;
                    // Uncached lookups from the two node factories stand in for the adopted
                    // children.
                    return readMember(arg0Value, arg1Value, LookupInstanceFieldNodeGen.getUncached(), LookupVirtualMethodNodeGen.getUncached());
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null, null}, arg0Value_, arg1Value);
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
     * Cached node for the has-members test, with no helpers and one state bit.
     */
    @GeneratedBy(EspressoInteropInteropNodes.HasMembersNode.class)
    static final class HasMembersNodeGen extends EspressoInteropInteropNodes.HasMembersNode {

        private static final HasMembersNodeGen.Uncached UNCACHED = new HasMembersNodeGen.Uncached();
        @CompilationFinal private int state;

        private HasMembersNodeGen() {
        }

        @Override
        public boolean execute(Object arg0Value_) {
            int state_ = state;
            if (state_ != 0 /* is-active staticObject */ && arg0Value_ instanceof StaticObject) {
                StaticObject arg0Value = (StaticObject) arg0Value_;
                // Fast path: calls hasMembers with only the receiver.
                return hasMembers(arg0Value);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arg0Value_);
        }

        private boolean executeAndSpecialize(Object arg0Value_) {
            int state_ = state;
            if (arg0Value_ instanceof StaticObject) {
                StaticObject arg0Value = (StaticObject) arg0Value_;
                // The single write that specializes the node.
                this.state = state_ = state_ | 0b1 /* add-active staticObject */;
                return hasMembers(arg0Value);
            }
            // Non-StaticObject arguments, including null, end here.
            throw new UnsupportedSpecializationException(this, new Node[] {null}, arg0Value_);
        }

        @Override
        public NodeCost getCost() {
            int state_ = state;
            if ((state_ & 0b1) == 0b1 /* is-active staticObject */) {
                return NodeCost.MONOMORPHIC;
            } else {
                return NodeCost.UNINITIALIZED;
            }
        }

        @NeverDefault
        public static EspressoInteropInteropNodes.HasMembersNode create() {
            return new HasMembersNodeGen();
        }

        @NeverDefault
        public static EspressoInteropInteropNodes.HasMembersNode getUncached() {
            return HasMembersNodeGen.UNCACHED;
        }

        @GeneratedBy(EspressoInteropInteropNodes.HasMembersNode.class)
        @DenyReplace
        private static final class Uncached extends EspressoInteropInteropNodes.HasMembersNode {

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean execute(Object arg0Value_) {
                if (arg0Value_ instanceof StaticObject) {
                    StaticObject arg0Value = (StaticObject) arg0Value_;
                    // Stateless equivalent of the cached paths.
                    return hasMembers(arg0Value);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null}, arg0Value_);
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
     * Cached node testing whether a named member is readable. It uses the same two kinds of lookup
     * children as ReadMemberNodeGen, held separately by this node.
     */
    @GeneratedBy(EspressoInteropInteropNodes.IsMemberReadableNode.class)
    static final class IsMemberReadableNodeGen extends EspressoInteropInteropNodes.IsMemberReadableNode {

        private static final IsMemberReadableNodeGen.Uncached UNCACHED = new IsMemberReadableNodeGen.Uncached();
        @CompilationFinal private int state;
        @Child private LookupInstanceFieldNode lookupField;
        @Child private LookupVirtualMethodNode lookupMethod;

        private IsMemberReadableNodeGen() {
        }

        @Override
        public boolean execute(Object arg0Value_, String arg1Value) {
            int state_ = state;
            if (state_ != 0 /* is-active staticObject */ && arg0Value_ instanceof StaticObject) {
                StaticObject arg0Value = (StaticObject) arg0Value_;
                // Both lookups must be present before the fast path runs.
                LookupInstanceFieldNode lookupField__ = this.lookupField;
                if (lookupField__ != null) {
                    LookupVirtualMethodNode lookupMethod__ = this.lookupMethod;
                    if (lookupMethod__ != null) {
                        return isMemberReadable(arg0Value, arg1Value, lookupField__, lookupMethod__);
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arg0Value_, arg1Value);
        }

        /**
         * Declares no checked exception, so isMemberReadable, as called here, throws none.
         */
        private boolean executeAndSpecialize(Object arg0Value_, String arg1Value) {
            int state_ = state;
            if (arg0Value_ instanceof StaticObject) {
                StaticObject arg0Value = (StaticObject) arg0Value_;
                // Lookups are created in the same order as in ReadMemberNodeGen: field first, then
                // method.
                LookupInstanceFieldNode lookupField__ = this.insert((LookupInstanceFieldNodeGen.create()));
                VarHandle.storeStoreFence();
                this.lookupField = Objects.requireNonNull(lookupField__,
                        "Specialization 'isMemberReadable(StaticObject, String, LookupInstanceFieldNode, LookupVirtualMethodNode)' cache 'lookupField' returned a 'null' default value. " +
                                "The cache initializer must never return a default value for this cache. " +
                                "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                LookupVirtualMethodNode lookupMethod__ = this.insert((LookupVirtualMethodNodeGen.create()));
                VarHandle.storeStoreFence();
                this.lookupMethod = Objects.requireNonNull(lookupMethod__,
                        "Specialization 'isMemberReadable(StaticObject, String, LookupInstanceFieldNode, LookupVirtualMethodNode)' cache 'lookupMethod' returned a 'null' default value. " +
                                "The cache initializer must never return a default value for this cache. " +
                                "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                // The bit is written only after both children are published.
                this.state = state_ = state_ | 0b1 /* add-active staticObject */;
                return isMemberReadable(arg0Value, arg1Value, lookupField__, lookupMethod__);
            }
            throw new UnsupportedSpecializationException(this, new Node[] {null, null}, arg0Value_, arg1Value);
        }

        @Override
        public NodeCost getCost() {
            int state_ = state;
            if ((state_ & 0b1) == 0b1 /* is-active staticObject */) {
                return NodeCost.MONOMORPHIC;
            } else {
                return NodeCost.UNINITIALIZED;
            }
        }

        @NeverDefault
        public static EspressoInteropInteropNodes.IsMemberReadableNode create() {
            return new IsMemberReadableNodeGen();
        }

        @NeverDefault
        public static EspressoInteropInteropNodes.IsMemberReadableNode getUncached() {
            return IsMemberReadableNodeGen.UNCACHED;
        }

        @GeneratedBy(EspressoInteropInteropNodes.IsMemberReadableNode.class)
        @DenyReplace
        private static final class Uncached extends EspressoInteropInteropNodes.IsMemberReadableNode {

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean execute(Object arg0Value_, String arg1Value) {
                if (arg0Value_ instanceof StaticObject) {
                    StaticObject arg0Value = (StaticObject) arg0Value_;
                    // Uncached lookups replace the adopted ones.
                    return isMemberReadable(arg0Value, arg1Value, LookupInstanceFieldNodeGen.getUncached(), LookupVirtualMethodNodeGen.getUncached());
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null, null}, arg0Value_, arg1Value);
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
     * Cached node testing whether a named member can be modified. It needs only the instance-field
     * lookup, not the method lookup.
     */
    @GeneratedBy(EspressoInteropInteropNodes.IsMemberModifiableNode.class)
    static final class IsMemberModifiableNodeGen extends EspressoInteropInteropNodes.IsMemberModifiableNode {

        private static final IsMemberModifiableNodeGen.Uncached UNCACHED = new IsMemberModifiableNodeGen.Uncached();
        @CompilationFinal private int state;
        /**
         * Field lookup child, named lookup here rather than lookupField.
         */
        @Child private LookupInstanceFieldNode lookup;

        private IsMemberModifiableNodeGen() {
        }

        @Override
        public boolean execute(Object arg0Value_, String arg1Value) {
            int state_ = state;
            if (state_ != 0 /* is-active staticObject */ && arg0Value_ instanceof StaticObject) {
                StaticObject arg0Value = (StaticObject) arg0Value_;
                LookupInstanceFieldNode lookup__ = this.lookup;
                if (lookup__ != null) {
                    // Fast path: passes the single lookup.
                    return isMemberModifiable(arg0Value, arg1Value, lookup__);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arg0Value_, arg1Value);
        }

        private boolean executeAndSpecialize(Object arg0Value_, String arg1Value) {
            int state_ = state;
            if (arg0Value_ instanceof StaticObject) {
                StaticObject arg0Value = (StaticObject) arg0Value_;
                // The lookup is created and adopted, then fenced and published before the bit.
                LookupInstanceFieldNode lookup__ = this.insert((LookupInstanceFieldNodeGen.create()));
                VarHandle.storeStoreFence();
                this.lookup = Objects.requireNonNull(lookup__,
                        "Specialization 'isMemberModifiable(StaticObject, String, LookupInstanceFieldNode)' cache 'lookup' returned a 'null' default value. " +
                                "The cache initializer must never return a default value for this cache. " +
                                "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                // The node is specialized once the lookup is stored.
                this.state = state_ = state_ | 0b1 /* add-active staticObject */;
                return isMemberModifiable(arg0Value, arg1Value, lookup__);
            }
            throw new UnsupportedSpecializationException(this, new Node[] {null, null}, arg0Value_, arg1Value);
        }

        @Override
        public NodeCost getCost() {
            int state_ = state;
            if ((state_ & 0b1) == 0b1 /* is-active staticObject */) {
                return NodeCost.MONOMORPHIC;
            } else {
                return NodeCost.UNINITIALIZED;
            }
        }

        @NeverDefault
        public static EspressoInteropInteropNodes.IsMemberModifiableNode create() {
            return new IsMemberModifiableNodeGen();
        }

        @NeverDefault
        public static EspressoInteropInteropNodes.IsMemberModifiableNode getUncached() {
            return IsMemberModifiableNodeGen.UNCACHED;
        }

        @GeneratedBy(EspressoInteropInteropNodes.IsMemberModifiableNode.class)
        @DenyReplace
        private static final class Uncached extends EspressoInteropInteropNodes.IsMemberModifiableNode {

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean execute(Object arg0Value_, String arg1Value) {
                if (arg0Value_ instanceof StaticObject) {
                    StaticObject arg0Value = (StaticObject) arg0Value_;
                    // Uses only the uncached field lookup.
                    return isMemberModifiable(arg0Value, arg1Value, LookupInstanceFieldNodeGen.getUncached());
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null, null}, arg0Value_, arg1Value);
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
     * Cached node for writing a named member. It owns a field lookup, a DynamicToEspresso
     * conversion child and a BranchProfile, all created on the first StaticObject call and passed
     * to writeMember with the receiver, name and value.
     */
    @GeneratedBy(EspressoInteropInteropNodes.WriteMemberNode.class)
    static final class WriteMemberNodeGen extends EspressoInteropInteropNodes.WriteMemberNode {

        private static final WriteMemberNodeGen.Uncached UNCACHED = new WriteMemberNodeGen.Uncached();
        @CompilationFinal private int state;
        @Child private LookupInstanceFieldNode lookup;
        /**
         * Conversion child, adopted as a node and typed as DynamicToEspresso.
         */
        @Child private ToEspressoNode.DynamicToEspresso toEspresso;
        /**
         * The profile is held in a compilation-final field because it is not a node.
         */
        @CompilationFinal private BranchProfile error;

        private WriteMemberNodeGen() {
        }

        @Override
        public void execute(Object arg0Value_, String arg1Value, Object arg2Value) throws UnsupportedMessageException, UnknownIdentifierException, UnsupportedTypeException {
            int state_ = state;
            if (state_ != 0 /* is-active staticObject */ && arg0Value_ instanceof StaticObject) {
                StaticObject arg0Value = (StaticObject) arg0Value_;
                // After the state test come three nested null checks. Any missing helper sends the
                // call to the slow path.
                LookupInstanceFieldNode lookup__ = this.lookup;
                if (lookup__ != null) {
                    ToEspressoNode.DynamicToEspresso toEspresso__ = this.toEspresso;
                    if (toEspresso__ != null) {
                        BranchProfile error_ = this.error;
                        if (error_ != null) {
                            // Void specialization. execute returns right after it.
                            writeMember(arg0Value, arg1Value, arg2Value, lookup__, toEspresso__, error_);
                            return;
                        }
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            executeAndSpecialize(arg0Value_, arg1Value, arg2Value);
        }

        private void executeAndSpecialize(Object arg0Value_, String arg1Value, Object arg2Value) throws UnsupportedTypeException, UnknownIdentifierException, UnsupportedMessageException {
            int state_ = state;
            if (arg0Value_ instanceof StaticObject) {
                StaticObject arg0Value = (StaticObject) arg0Value_;
                // Step one of three: the lookup child, fenced and published.
                LookupInstanceFieldNode lookup__ = this.insert((LookupInstanceFieldNodeGen.create()));
                VarHandle.storeStoreFence();
                this.lookup = Objects.requireNonNull(lookup__,
                        "Specialization 'writeMember(StaticObject, String, Object, LookupInstanceFieldNode, DynamicToEspresso, BranchProfile)' cache 'lookup' returned a 'null' default value. " +
                                "The cache initializer must never return a default value for this cache. " +
                                "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                // Step two: the factory's create() result is cast to DynamicToEspresso to fit the
                // field type, then adopted.
                ToEspressoNode.DynamicToEspresso toEspresso__ = this.insert(((ToEspressoNode.DynamicToEspresso) ToEspressoNodeFactory.DynamicToEspressoNodeGen.create()));
                VarHandle.storeStoreFence();
                this.toEspresso = Objects.requireNonNull(toEspresso__,
                        "Specialization 'writeMember(StaticObject, String, Object, LookupInstanceFieldNode, DynamicToEspresso, BranchProfile)' cache 'toEspresso' returned a 'null' default value. " +
                                "The cache initializer must never return a default value for this cache. " +
                                "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                // Step three: the profile, created and published like the others.
                BranchProfile error_ = BranchProfile.create();
                VarHandle.storeStoreFence();
                this.error = Objects.requireNonNull(error_,
                        "Specialization 'writeMember(StaticObject, String, Object, LookupInstanceFieldNode, DynamicToEspresso, BranchProfile)' cache 'error' returned a 'null' default value. " +
                                "The cache initializer must never return a default value for this cache. " +
                                "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                // The bit is set last, after all three helpers are stored.
                this.state = state_ = state_ | 0b1 /* add-active staticObject */;
                writeMember(arg0Value, arg1Value, arg2Value, lookup__, toEspresso__, error_);
                return;
            }
            // Three nulls and three values are reported, the member value included as given.
            throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, arg0Value_, arg1Value, arg2Value);
        }

        @Override
        public NodeCost getCost() {
            int state_ = state;
            if ((state_ & 0b1) == 0b1 /* is-active staticObject */) {
                return NodeCost.MONOMORPHIC;
            } else {
                return NodeCost.UNINITIALIZED;
            }
        }

        @NeverDefault
        public static EspressoInteropInteropNodes.WriteMemberNode create() {
            return new WriteMemberNodeGen();
        }

        @NeverDefault
        public static EspressoInteropInteropNodes.WriteMemberNode getUncached() {
            return WriteMemberNodeGen.UNCACHED;
        }

        @GeneratedBy(EspressoInteropInteropNodes.WriteMemberNode.class)
        @DenyReplace
        private static final class Uncached extends EspressoInteropInteropNodes.WriteMemberNode {

            @CompilerDirectives.TruffleBoundary
            @Override
            public void execute(Object arg0Value_, String arg1Value, Object arg2Value) throws UnsupportedMessageException, UnknownIdentifierException, UnsupportedTypeException {
                if (arg0Value_ instanceof StaticObject) {
                    StaticObject arg0Value = (StaticObject) arg0Value_;
                    // Uncached variants of all three helpers, from their factories and from
                    // BranchProfile.
                    writeMember(arg0Value, arg1Value, arg2Value, LookupInstanceFieldNodeGen.getUncached(), ToEspressoNodeFactory.DynamicToEspressoNodeGen.getUncached(), BranchProfile.getUncached());
                    return;
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, arg0Value_, arg1Value, arg2Value);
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
     * Cached node testing whether a named member can be inserted. It takes no helpers.
     */
    @GeneratedBy(EspressoInteropInteropNodes.IsMemberInsertableNode.class)
    static final class IsMemberInsertableNodeGen extends EspressoInteropInteropNodes.IsMemberInsertableNode {

        private static final IsMemberInsertableNodeGen.Uncached UNCACHED = new IsMemberInsertableNodeGen.Uncached();
        @CompilationFinal private int state;

        private IsMemberInsertableNodeGen() {
        }

        @Override
        public boolean execute(Object arg0Value_, String arg1Value) {
            int state_ = state;
            if (state_ != 0 /* is-active staticObject */ && arg0Value_ instanceof StaticObject) {
                StaticObject arg0Value = (StaticObject) arg0Value_;
                // Receiver and name go straight through.
                return isMemberInsertable(arg0Value, arg1Value);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arg0Value_, arg1Value);
        }

        private boolean executeAndSpecialize(Object arg0Value_, String arg1Value) {
            int state_ = state;
            if (arg0Value_ instanceof StaticObject) {
                StaticObject arg0Value = (StaticObject) arg0Value_;
                // Specializing is just the bit write.
                this.state = state_ = state_ | 0b1 /* add-active staticObject */;
                return isMemberInsertable(arg0Value, arg1Value);
            }
            // The name is included in the exception along with the receiver.
            throw new UnsupportedSpecializationException(this, new Node[] {null, null}, arg0Value_, arg1Value);
        }

        @Override
        public NodeCost getCost() {
            int state_ = state;
            if ((state_ & 0b1) == 0b1 /* is-active staticObject */) {
                return NodeCost.MONOMORPHIC;
            } else {
                return NodeCost.UNINITIALIZED;
            }
        }

        @NeverDefault
        public static EspressoInteropInteropNodes.IsMemberInsertableNode create() {
            return new IsMemberInsertableNodeGen();
        }

        @NeverDefault
        public static EspressoInteropInteropNodes.IsMemberInsertableNode getUncached() {
            return IsMemberInsertableNodeGen.UNCACHED;
        }

        @GeneratedBy(EspressoInteropInteropNodes.IsMemberInsertableNode.class)
        @DenyReplace
        private static final class Uncached extends EspressoInteropInteropNodes.IsMemberInsertableNode {

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean execute(Object arg0Value_, String arg1Value) {
                if (arg0Value_ instanceof StaticObject) {
                    StaticObject arg0Value = (StaticObject) arg0Value_;
                    // Stateless equivalent of the cached paths.
                    return isMemberInsertable(arg0Value, arg1Value);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null, null}, arg0Value_, arg1Value);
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
     * Cached node listing a receiver's members. The boolean second argument is passed to
     * getMembers unchanged and plays no part in choosing a path.
     */
    @GeneratedBy(EspressoInteropInteropNodes.GetMembersNode.class)
    static final class GetMembersNodeGen extends EspressoInteropInteropNodes.GetMembersNode {

        private static final GetMembersNodeGen.Uncached UNCACHED = new GetMembersNodeGen.Uncached();
        @CompilationFinal private int state;

        private GetMembersNodeGen() {
        }

        @Override
        public Object execute(Object arg0Value_, boolean arg1Value) throws UnsupportedMessageException {
            int state_ = state;
            if (state_ != 0 /* is-active staticObject */ && arg0Value_ instanceof StaticObject) {
                StaticObject arg0Value = (StaticObject) arg0Value_;
                // The boolean is not boxed on the fast path, only when it is reported in an
                // exception.
                return getMembers(arg0Value, arg1Value);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arg0Value_, arg1Value);
        }

        /**
         * Declares no checked exception, so getMembers, as called here, throws none, although
         * execute declares UnsupportedMessageException.
         */
        private Object executeAndSpecialize(Object arg0Value_, boolean arg1Value) {
            int state_ = state;
            if (arg0Value_ instanceof StaticObject) {
                StaticObject arg0Value = (StaticObject) arg0Value_;
                // One-bit specialization with no helpers.
                this.state = state_ = state_ | 0b1 /* add-active staticObject */;
                return getMembers(arg0Value, arg1Value);
            }
            // The boolean is boxed into the exception's value list alongside the receiver.
            throw new UnsupportedSpecializationException(this, new Node[] {null, null}, arg0Value_, arg1Value);
        }

        @Override
        public NodeCost getCost() {
            int state_ = state;
            if ((state_ & 0b1) == 0b1 /* is-active staticObject */) {
                return NodeCost.MONOMORPHIC;
            } else {
                return NodeCost.UNINITIALIZED;
            }
        }

        @NeverDefault
        public static EspressoInteropInteropNodes.GetMembersNode create() {
            return new GetMembersNodeGen();
        }

        @NeverDefault
        public static EspressoInteropInteropNodes.GetMembersNode getUncached() {
            return GetMembersNodeGen.UNCACHED;
        }

        @GeneratedBy(EspressoInteropInteropNodes.GetMembersNode.class)
        @DenyReplace
        private static final class Uncached extends EspressoInteropInteropNodes.GetMembersNode {

            @CompilerDirectives.TruffleBoundary
            @Override
            public Object execute(Object arg0Value_, boolean arg1Value) throws UnsupportedMessageException {
                if (arg0Value_ instanceof StaticObject) {
                    StaticObject arg0Value = (StaticObject) arg0Value_;
                    // The same call, with no state.
                    return getMembers(arg0Value, arg1Value);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null, null}, arg0Value_, arg1Value);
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
     * Cached node testing whether a named member can be invoked. It uses only the virtual-method
     * lookup.
     */
    @GeneratedBy(EspressoInteropInteropNodes.IsMemberInvocableNode.class)
    static final class IsMemberInvocableNodeGen extends EspressoInteropInteropNodes.IsMemberInvocableNode {

        private static final IsMemberInvocableNodeGen.Uncached UNCACHED = new IsMemberInvocableNodeGen.Uncached();
        @CompilationFinal private int state;
        /**
         * Method lookup child, null until the first StaticObject call.
         */
        @Child private LookupVirtualMethodNode lookupMethod;

        private IsMemberInvocableNodeGen() {
        }

        @Override
        public boolean execute(Object arg0Value_, String arg1Value) {
            int state_ = state;
            if (state_ != 0 /* is-active staticObject */ && arg0Value_ instanceof StaticObject) {
                StaticObject arg0Value = (StaticObject) arg0Value_;
                LookupVirtualMethodNode lookupMethod__ = this.lookupMethod;
                if (lookupMethod__ != null) {
                    // Fast path with the stored lookup.
                    return isMemberInvocable(arg0Value, arg1Value, lookupMethod__);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arg0Value_, arg1Value);
        }

        private boolean executeAndSpecialize(Object arg0Value_, String arg1Value) {
            int state_ = state;
            if (arg0Value_ instanceof StaticObject) {
                StaticObject arg0Value = (StaticObject) arg0Value_;
                // The lookup is created, adopted, fenced and published before the bit.
                LookupVirtualMethodNode lookupMethod__ = this.insert((LookupVirtualMethodNodeGen.create()));
                VarHandle.storeStoreFence();
                this.lookupMethod = Objects.requireNonNull(lookupMethod__,
                        "Specialization 'isMemberInvocable(StaticObject, String, LookupVirtualMethodNode)' cache 'lookupMethod' returned a 'null' default value. " +
                                "The cache initializer must never return a default value for this cache. " +
                                "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                // The bit is set once the lookup is stored.
                this.state = state_ = state_ | 0b1 /* add-active staticObject */;
                return isMemberInvocable(arg0Value, arg1Value, lookupMethod__);
            }
            throw new UnsupportedSpecializationException(this, new Node[] {null, null}, arg0Value_, arg1Value);
        }

        @Override
        public NodeCost getCost() {
            int state_ = state;
            if ((state_ & 0b1) == 0b1 /* is-active staticObject */) {
                return NodeCost.MONOMORPHIC;
            } else {
                return NodeCost.UNINITIALIZED;
            }
        }

        @NeverDefault
        public static EspressoInteropInteropNodes.IsMemberInvocableNode create() {
            return new IsMemberInvocableNodeGen();
        }

        @NeverDefault
        public static EspressoInteropInteropNodes.IsMemberInvocableNode getUncached() {
            return IsMemberInvocableNodeGen.UNCACHED;
        }

        @GeneratedBy(EspressoInteropInteropNodes.IsMemberInvocableNode.class)
        @DenyReplace
        private static final class Uncached extends EspressoInteropInteropNodes.IsMemberInvocableNode {

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean execute(Object arg0Value_, String arg1Value) {
                if (arg0Value_ instanceof StaticObject) {
                    StaticObject arg0Value = (StaticObject) arg0Value_;
                    // Uncached method lookup.
                    return isMemberInvocable(arg0Value, arg1Value, LookupVirtualMethodNodeGen.getUncached());
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null, null}, arg0Value_, arg1Value);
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
     * Cached node for invoking a named member with an argument array. It owns five adopted
     * helpers, all passed to invokeMember: an InteropLibrary for the receiver, a method lookup, an
     * overload selector, an invoke node and a DynamicToEspresso conversion.
     */
    @GeneratedBy(EspressoInteropInteropNodes.InvokeMemberNode.class)
    static final class InvokeMemberNodeGen extends EspressoInteropInteropNodes.InvokeMemberNode {

        private static final InvokeMemberNodeGen.Uncached UNCACHED = new InvokeMemberNodeGen.Uncached();
        @CompilationFinal private int state;
        /**
         * Dispatched InteropLibrary for the receiver, created with limit 1.
         */
        @Child private InteropLibrary receiverInterop;
        @Child private LookupVirtualMethodNode lookupMethod;
        @Child private OverLoadedMethodSelectorNode selectorNode;
        /**
         * Invoke child, the fourth of the five helpers to be stored.
         */
        @Child private InvokeEspressoNode invoke;
        @Child private ToEspressoNode.DynamicToEspresso toEspressoNode;

        private InvokeMemberNodeGen() {
        }

        @Override
        public Object execute(Object arg0Value_, String arg1Value, Object[] arg2Value) throws UnsupportedMessageException, ArityException, UnknownIdentifierException, UnsupportedTypeException {
            int state_ = state;
            // The fast path needs the state bit and all five children non-null, checked in the
            // order they are stored. A null at any level falls to the slow path, which rebuilds
            // all five.
            if (state_ != 0 /* is-active staticObject */ && arg0Value_ instanceof StaticObject) {
                StaticObject arg0Value = (StaticObject) arg0Value_;
                InteropLibrary receiverInterop__ = this.receiverInterop;
                if (receiverInterop__ != null) {
                    LookupVirtualMethodNode lookupMethod__ = this.lookupMethod;
                    if (lookupMethod__ != null) {
                        OverLoadedMethodSelectorNode selectorNode__ = this.selectorNode;
                        if (selectorNode__ != null) {
                            InvokeEspressoNode invoke__ = this.invoke;
                            if (invoke__ != null) {
                                ToEspressoNode.DynamicToEspresso toEspressoNode__ = this.toEspressoNode;
                                if (toEspressoNode__ != null) {
                                    // Name and argument array are passed through unchanged. This
                                    // class does not look inside the array.
                                    return invokeMember(arg0Value, arg1Value, arg2Value, receiverInterop__, lookupMethod__, selectorNode__, invoke__, toEspressoNode__);
                                }
                            }
                        }
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arg0Value_, arg1Value, arg2Value);
        }

        /**
         * Declares ArityException, UnknownIdentifierException and UnsupportedTypeException but not
         * UnsupportedMessageException. So invokeMember can throw only those three checked
         * exceptions.
         */
        private Object executeAndSpecialize(Object arg0Value_, String arg1Value, Object[] arg2Value) throws ArityException, UnknownIdentifierException, UnsupportedTypeException {
            int state_ = state;
            if (arg0Value_ instanceof StaticObject) {
                StaticObject arg0Value = (StaticObject) arg0Value_;
                // Helper one of five: the receiver library.
                InteropLibrary receiverInterop__ = this.insert((INTEROP_LIBRARY.createDispatched(1)));
                VarHandle.storeStoreFence();
                this.receiverInterop = Objects.requireNonNull(receiverInterop__,
                        "Specialization 'invokeMember(StaticObject, String, Object[], InteropLibrary, LookupVirtualMethodNode, OverLoadedMethodSelectorNode, InvokeEspressoNode, DynamicToEspresso)' cache 'receiverInterop' returned a 'null' default value. " +
                                "The cache initializer must never return a default value for this cache. " +
                                "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                // Helper two: the method lookup.
                LookupVirtualMethodNode lookupMethod__ = this.insert((LookupVirtualMethodNodeGen.create()));
                VarHandle.storeStoreFence();
                this.lookupMethod = Objects.requireNonNull(lookupMethod__,
                        "Specialization 'invokeMember(StaticObject, String, Object[], InteropLibrary, LookupVirtualMethodNode, OverLoadedMethodSelectorNode, InvokeEspressoNode, DynamicToEspresso)' cache 'lookupMethod' returned a 'null' default value. " +
                                "The cache initializer must never return a default value for this cache. " +
                                "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                // Helper three: the overload selector.
                OverLoadedMethodSelectorNode selectorNode__ = this.insert((OverLoadedMethodSelectorNodeGen.create()));
                VarHandle.storeStoreFence();
                this.selectorNode = Objects.requireNonNull(selectorNode__,
                        "Specialization 'invokeMember(StaticObject, String, Object[], InteropLibrary, LookupVirtualMethodNode, OverLoadedMethodSelectorNode, InvokeEspressoNode, DynamicToEspresso)' cache 'selectorNode' returned a 'null' default value. " +
                                "The cache initializer must never return a default value for this cache. " +
                                "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                // Helper four: the invoke node.
                InvokeEspressoNode invoke__ = this.insert((InvokeEspressoNodeGen.create()));
                VarHandle.storeStoreFence();
                this.invoke = Objects.requireNonNull(invoke__,
                        "Specialization 'invokeMember(StaticObject, String, Object[], InteropLibrary, LookupVirtualMethodNode, OverLoadedMethodSelectorNode, InvokeEspressoNode, DynamicToEspresso)' cache 'invoke' returned a 'null' default value. " +
                                "The cache initializer must never return a default value for this cache. " +
                                "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                // Helper five: the conversion node, cast to DynamicToEspresso to match the field.
                ToEspressoNode.DynamicToEspresso toEspressoNode__ = this.insert(((ToEspressoNode.DynamicToEspresso) ToEspressoNodeFactory.DynamicToEspressoNodeGen.create()));
                VarHandle.storeStoreFence();
                this.toEspressoNode = Objects.requireNonNull(toEspressoNode__,
                        "Specialization 'invokeMember(StaticObject, String, Object[], InteropLibrary, LookupVirtualMethodNode, OverLoadedMethodSelectorNode, InvokeEspressoNode, DynamicToEspresso)' cache 'toEspressoNode' returned a 'null' default value. " +
                                "The cache initializer must never return a default value for this cache. " +
                                "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                // Written after all five helpers are stored, so state 1 follows their publication.
                this.state = state_ = state_ | 0b1 /* add-active staticObject */;
                return invokeMember(arg0Value, arg1Value, arg2Value, receiverInterop__, lookupMethod__, selectorNode__, invoke__, toEspressoNode__);
            }
            // The argument array is reported as a single value, not spread into separate values.
            throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, arg0Value_, arg1Value, arg2Value);
        }

        @Override
        public NodeCost getCost() {
            int state_ = state;
            if ((state_ & 0b1) == 0b1 /* is-active staticObject */) {
                return NodeCost.MONOMORPHIC;
            } else {
                return NodeCost.UNINITIALIZED;
            }
        }

        @NeverDefault
        public static EspressoInteropInteropNodes.InvokeMemberNode create() {
            return new InvokeMemberNodeGen();
        }

        @NeverDefault
        public static EspressoInteropInteropNodes.InvokeMemberNode getUncached() {
            return InvokeMemberNodeGen.UNCACHED;
        }

        @GeneratedBy(EspressoInteropInteropNodes.InvokeMemberNode.class)
        @DenyReplace
        private static final class Uncached extends EspressoInteropInteropNodes.InvokeMemberNode {

            @CompilerDirectives.TruffleBoundary
            @Override
            public Object execute(Object arg0Value_, String arg1Value, Object[] arg2Value) throws UnsupportedMessageException, ArityException, UnknownIdentifierException,
                            UnsupportedTypeException {
                if (arg0Value_ instanceof StaticObject) {
                    StaticObject arg0Value = (StaticObject) arg0Value_;
                    // Uncached versions of all five helpers, from the library factory and the four
                    // node factories.
                    return invokeMember(arg0Value, arg1Value, arg2Value, INTEROP_LIBRARY.getUncached(), LookupVirtualMethodNodeGen.getUncached(), OverLoadedMethodSelectorNodeGen.getUncached(),
                                    InvokeEspressoNodeGen.getUncached(), ToEspressoNodeFactory.DynamicToEspressoNodeGen.getUncached());
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, arg0Value_, arg1Value, arg2Value);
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
     * Cached node for the date test, with no helpers.
     */
    @GeneratedBy(EspressoInteropInteropNodes.IsDateNode.class)
    static final class IsDateNodeGen extends EspressoInteropInteropNodes.IsDateNode {

        private static final IsDateNodeGen.Uncached UNCACHED = new IsDateNodeGen.Uncached();
        @CompilationFinal private int state;

        private IsDateNodeGen() {
        }

        @Override
        public boolean execute(Object arg0Value_) {
            int state_ = state;
            if (state_ != 0 /* is-active staticObject */ && arg0Value_ instanceof StaticObject) {
                StaticObject arg0Value = (StaticObject) arg0Value_;
                // Fast path: calls isDate with the receiver only.
                return isDate(arg0Value);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arg0Value_);
        }

        private boolean executeAndSpecialize(Object arg0Value_) {
            int state_ = state;
            if (arg0Value_ instanceof StaticObject) {
                StaticObject arg0Value = (StaticObject) arg0Value_;
                // Sets the bit; there is nothing else to create.
                this.state = state_ = state_ | 0b1 /* add-active staticObject */;
                return isDate(arg0Value);
            }
            // Non-StaticObject arguments, including java.time values themselves, end here.
            throw new UnsupportedSpecializationException(this, new Node[] {null}, arg0Value_);
        }

        @Override
        public NodeCost getCost() {
            int state_ = state;
            if ((state_ & 0b1) == 0b1 /* is-active staticObject */) {
                return NodeCost.MONOMORPHIC;
            } else {
                return NodeCost.UNINITIALIZED;
            }
        }

        @NeverDefault
        public static EspressoInteropInteropNodes.IsDateNode create() {
            return new IsDateNodeGen();
        }

        @NeverDefault
        public static EspressoInteropInteropNodes.IsDateNode getUncached() {
            return IsDateNodeGen.UNCACHED;
        }

        @GeneratedBy(EspressoInteropInteropNodes.IsDateNode.class)
        @DenyReplace
        private static final class Uncached extends EspressoInteropInteropNodes.IsDateNode {

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean execute(Object arg0Value_) {
                if (arg0Value_ instanceof StaticObject) {
                    StaticObject arg0Value = (StaticObject) arg0Value_;
                    // Stateless equivalent of the cached paths.
                    return isDate(arg0Value);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null}, arg0Value_);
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
     * Cached node converting a receiver to LocalDate. It keeps one BranchProfile, created on the
     * first StaticObject call.
     */
    @GeneratedBy(EspressoInteropInteropNodes.AsDateNode.class)
    static final class AsDateNodeGen extends EspressoInteropInteropNodes.AsDateNode {

        private static final AsDateNodeGen.Uncached UNCACHED = new AsDateNodeGen.Uncached();
        @CompilationFinal private int state;
        /**
         * The same BranchProfile type used elsewhere, written with its full name. It is not a
         * node, so it is compilation-final rather than a child.
         */
        @CompilationFinal private com.oracle.truffle.api.profiles.BranchProfile error;

        private AsDateNodeGen() {
        }

        @Override
        public LocalDate execute(Object arg0Value_) throws UnsupportedMessageException {
            int state_ = state;
            if (state_ != 0 /* is-active staticObject */ && arg0Value_ instanceof StaticObject) {
                StaticObject arg0Value = (StaticObject) arg0Value_;
                com.oracle.truffle.api.profiles.BranchProfile error__ = this.error;
                // A null profile means the slow path has not stored one yet.
                if (error__ != null) {
                    return asDate(arg0Value, error__);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arg0Value_);
        }

        private LocalDate executeAndSpecialize(Object arg0Value_) throws UnsupportedMessageException {
            int state_ = state;
            if (arg0Value_ instanceof StaticObject) {
                StaticObject arg0Value = (StaticObject) arg0Value_;
                // Created once; later fast-path calls reuse this profile.
                com.oracle.truffle.api.profiles.BranchProfile error__ = com.oracle.truffle.api.profiles.BranchProfile.create();
                VarHandle.storeStoreFence();
                this.error = Objects.requireNonNull(error__,
                        "Specialization 'asDate(StaticObject, BranchProfile)' cache 'error' returned a 'null' default value. " +
                                "The cache initializer must never return a default value for this cache. " +
                                "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                // The bit is written after the profile is published.
                this.state = state_ = state_ | 0b1 /* add-active staticObject */;
                return asDate(arg0Value, error__);
            }
            throw new UnsupportedSpecializationException(this, new Node[] {null}, arg0Value_);
        }

        @Override
        public NodeCost getCost() {
            int state_ = state;
            if ((state_ & 0b1) == 0b1 /* is-active staticObject */) {
                return NodeCost.MONOMORPHIC;
            } else {
                return NodeCost.UNINITIALIZED;
            }
        }

        @NeverDefault
        public static EspressoInteropInteropNodes.AsDateNode create() {
            return new AsDateNodeGen();
        }

        @NeverDefault
        public static EspressoInteropInteropNodes.AsDateNode getUncached() {
            return AsDateNodeGen.UNCACHED;
        }

        @GeneratedBy(EspressoInteropInteropNodes.AsDateNode.class)
        @DenyReplace
        private static final class Uncached extends EspressoInteropInteropNodes.AsDateNode {

            @CompilerDirectives.TruffleBoundary
            @Override
            public LocalDate execute(Object arg0Value_) throws UnsupportedMessageException {
                if (arg0Value_ instanceof StaticObject) {
                    StaticObject arg0Value = (StaticObject) arg0Value_;
                    // Passes the shared uncached profile.
                    return asDate(arg0Value, com.oracle.truffle.api.profiles.BranchProfile.getUncached());
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null}, arg0Value_);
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
     * Cached node for the time test, with the same shape as IsDateNodeGen.
     */
    @GeneratedBy(EspressoInteropInteropNodes.IsTimeNode.class)
    static final class IsTimeNodeGen extends EspressoInteropInteropNodes.IsTimeNode {

        private static final IsTimeNodeGen.Uncached UNCACHED = new IsTimeNodeGen.Uncached();
        @CompilationFinal private int state;

        private IsTimeNodeGen() {
        }

        @Override
        public boolean execute(Object arg0Value_) {
            int state_ = state;
            if (state_ != 0 /* is-active staticObject */ && arg0Value_ instanceof StaticObject) {
                StaticObject arg0Value = (StaticObject) arg0Value_;
                // Delegates to isTime.
                return isTime(arg0Value);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arg0Value_);
        }

        private boolean executeAndSpecialize(Object arg0Value_) {
            int state_ = state;
            if (arg0Value_ instanceof StaticObject) {
                StaticObject arg0Value = (StaticObject) arg0Value_;
                // The only write made when specializing.
                this.state = state_ = state_ | 0b1 /* add-active staticObject */;
                return isTime(arg0Value);
            }
            throw new UnsupportedSpecializationException(this, new Node[] {null}, arg0Value_);
        }

        @Override
        public NodeCost getCost() {
            int state_ = state;
            if ((state_ & 0b1) == 0b1 /* is-active staticObject */) {
                return NodeCost.MONOMORPHIC;
            } else {
                return NodeCost.UNINITIALIZED;
            }
        }

        @NeverDefault
        public static EspressoInteropInteropNodes.IsTimeNode create() {
            return new IsTimeNodeGen();
        }

        @NeverDefault
        public static EspressoInteropInteropNodes.IsTimeNode getUncached() {
            return IsTimeNodeGen.UNCACHED;
        }

        @GeneratedBy(EspressoInteropInteropNodes.IsTimeNode.class)
        @DenyReplace
        private static final class Uncached extends EspressoInteropInteropNodes.IsTimeNode {

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean execute(Object arg0Value_) {
                if (arg0Value_ instanceof StaticObject) {
                    StaticObject arg0Value = (StaticObject) arg0Value_;
                    return isTime(arg0Value);
                }
                // Throws for non-StaticObject arguments, just like the cached slow path.
                throw new UnsupportedSpecializationException(this, new Node[] {null}, arg0Value_);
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
     * Cached node converting a receiver to a time value, with one BranchProfile. execute returns
     * Object, while the slow path returns LocalTime.
     */
    @GeneratedBy(EspressoInteropInteropNodes.AsTimeNode.class)
    static final class AsTimeNodeGen extends EspressoInteropInteropNodes.AsTimeNode {

        private static final AsTimeNodeGen.Uncached UNCACHED = new AsTimeNodeGen.Uncached();
        @CompilationFinal private int state;
        @CompilationFinal private com.oracle.truffle.api.profiles.BranchProfile error;

        private AsTimeNodeGen() {
        }

        /**
         * Because of the Object return type, the fast path returns asTime's result as an Object.
         */
        @Override
        public Object execute(Object arg0Value_) throws UnsupportedMessageException {
            int state_ = state;
            if (state_ != 0 /* is-active staticObject */ && arg0Value_ instanceof StaticObject) {
                StaticObject arg0Value = (StaticObject) arg0Value_;
                com.oracle.truffle.api.profiles.BranchProfile error__ = this.error;
                if (error__ != null) {
                    return asTime(arg0Value, error__);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            // The LocalTime from the slow path is returned as an Object reference, with no
            // conversion.
            return executeAndSpecialize(arg0Value_);
        }

        private LocalTime executeAndSpecialize(Object arg0Value_) throws UnsupportedMessageException {
            int state_ = state;
            if (arg0Value_ instanceof StaticObject) {
                StaticObject arg0Value = (StaticObject) arg0Value_;
                // The profile is created once and published after a fence.
                com.oracle.truffle.api.profiles.BranchProfile error__ = com.oracle.truffle.api.profiles.BranchProfile.create();
                VarHandle.storeStoreFence();
                this.error = Objects.requireNonNull(error__,
                        "Specialization 'asTime(StaticObject, BranchProfile)' cache 'error' returned a 'null' default value. " +
                                "The cache initializer must never return a default value for this cache. " +
                                "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                // The bit is set once the profile is stored.
                this.state = state_ = state_ | 0b1 /* add-active staticObject */;
                return asTime(arg0Value, error__);
            }
            throw new UnsupportedSpecializationException(this, new Node[] {null}, arg0Value_);
        }

        @Override
        public NodeCost getCost() {
            int state_ = state;
            if ((state_ & 0b1) == 0b1 /* is-active staticObject */) {
                return NodeCost.MONOMORPHIC;
            } else {
                return NodeCost.UNINITIALIZED;
            }
        }

        @NeverDefault
        public static EspressoInteropInteropNodes.AsTimeNode create() {
            return new AsTimeNodeGen();
        }

        @NeverDefault
        public static EspressoInteropInteropNodes.AsTimeNode getUncached() {
            return AsTimeNodeGen.UNCACHED;
        }

        @GeneratedBy(EspressoInteropInteropNodes.AsTimeNode.class)
        @DenyReplace
        private static final class Uncached extends EspressoInteropInteropNodes.AsTimeNode {

            @CompilerDirectives.TruffleBoundary
            @Override
            public Object execute(Object arg0Value_) throws UnsupportedMessageException {
                if (arg0Value_ instanceof StaticObject) {
                    StaticObject arg0Value = (StaticObject) arg0Value_;
                    // The uncached profile stands in for the stored one.
                    return asTime(arg0Value, com.oracle.truffle.api.profiles.BranchProfile.getUncached());
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null}, arg0Value_);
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
     * Cached node for the time-zone test, with no helpers.
     */
    @GeneratedBy(EspressoInteropInteropNodes.IsTimeZoneNode.class)
    static final class IsTimeZoneNodeGen extends EspressoInteropInteropNodes.IsTimeZoneNode {

        private static final IsTimeZoneNodeGen.Uncached UNCACHED = new IsTimeZoneNodeGen.Uncached();
        @CompilationFinal private int state;

        private IsTimeZoneNodeGen() {
        }

        @Override
        public boolean execute(Object arg0Value_) {
            int state_ = state;
            if (state_ != 0 /* is-active staticObject */ && arg0Value_ instanceof StaticObject) {
                StaticObject arg0Value = (StaticObject) arg0Value_;
                // Delegates to isTimeZone.
                return isTimeZone(arg0Value);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arg0Value_);
        }

        private boolean executeAndSpecialize(Object arg0Value_) {
            int state_ = state;
            if (arg0Value_ instanceof StaticObject) {
                StaticObject arg0Value = (StaticObject) arg0Value_;
                // Specializes by setting the bit.
                this.state = state_ = state_ | 0b1 /* add-active staticObject */;
                return isTimeZone(arg0Value);
            }
            throw new UnsupportedSpecializationException(this, new Node[] {null}, arg0Value_);
        }

        @Override
        public NodeCost getCost() {
            int state_ = state;
            if ((state_ & 0b1) == 0b1 /* is-active staticObject */) {
                return NodeCost.MONOMORPHIC;
            } else {
                return NodeCost.UNINITIALIZED;
            }
        }

        @NeverDefault
        public static EspressoInteropInteropNodes.IsTimeZoneNode create() {
            return new IsTimeZoneNodeGen();
        }

        @NeverDefault
        public static EspressoInteropInteropNodes.IsTimeZoneNode getUncached() {
            return IsTimeZoneNodeGen.UNCACHED;
        }

        @GeneratedBy(EspressoInteropInteropNodes.IsTimeZoneNode.class)
        @DenyReplace
        private static final class Uncached extends EspressoInteropInteropNodes.IsTimeZoneNode {

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean execute(Object arg0Value_) {
                if (arg0Value_ instanceof StaticObject) {
                    StaticObject arg0Value = (StaticObject) arg0Value_;
                    // Stateless equivalent of the cached paths.
                    return isTimeZone(arg0Value);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null}, arg0Value_);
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
     * Cached node converting a receiver to ZoneId, with one BranchProfile handled like the one in
     * AsDateNodeGen.
     */
    @GeneratedBy(EspressoInteropInteropNodes.AsTimeZoneNode.class)
    static final class AsTimeZoneNodeGen extends EspressoInteropInteropNodes.AsTimeZoneNode {

        private static final AsTimeZoneNodeGen.Uncached UNCACHED = new AsTimeZoneNodeGen.Uncached();
        @CompilationFinal private int state;
        @CompilationFinal private com.oracle.truffle.api.profiles.BranchProfile error;

        private AsTimeZoneNodeGen() {
        }

        @Override
        public ZoneId execute(Object arg0Value_) throws UnsupportedMessageException {
            int state_ = state;
            if (state_ != 0 /* is-active staticObject */ && arg0Value_ instanceof StaticObject) {
                StaticObject arg0Value = (StaticObject) arg0Value_;
                com.oracle.truffle.api.profiles.BranchProfile error__ = this.error;
                // Takes the fast path only when the profile is visible.
                if (error__ != null) {
                    return asTimeZone(arg0Value, error__);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arg0Value_);
        }

        private ZoneId executeAndSpecialize(Object arg0Value_) throws UnsupportedMessageException {
            int state_ = state;
            if (arg0Value_ instanceof StaticObject) {
                StaticObject arg0Value = (StaticObject) arg0Value_;
                // The profile is created, fenced and published.
                com.oracle.truffle.api.profiles.BranchProfile error__ = com.oracle.truffle.api.profiles.BranchProfile.create();
                VarHandle.storeStoreFence();
                this.error = Objects.requireNonNull(error__,
                        "Specialization 'asTimeZone(StaticObject, BranchProfile)' cache 'error' returned a 'null' default value. " +
                                "The cache initializer must never return a default value for this cache. " +
                                "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                // The bit is written after the profile.
                this.state = state_ = state_ | 0b1 /* add-active staticObject */;
                return asTimeZone(arg0Value, error__);
            }
            throw new UnsupportedSpecializationException(this, new Node[] {null}, arg0Value_);
        }

        @Override
        public NodeCost getCost() {
            int state_ = state;
            if ((state_ & 0b1) == 0b1 /* is-active staticObject */) {
                return NodeCost.MONOMORPHIC;
            } else {
                return NodeCost.UNINITIALIZED;
            }
        }

        @NeverDefault
        public static EspressoInteropInteropNodes.AsTimeZoneNode create() {
            return new AsTimeZoneNodeGen();
        }

        @NeverDefault
        public static EspressoInteropInteropNodes.AsTimeZoneNode getUncached() {
            return AsTimeZoneNodeGen.UNCACHED;
        }

        @GeneratedBy(EspressoInteropInteropNodes.AsTimeZoneNode.class)
        @DenyReplace
        private static final class Uncached extends EspressoInteropInteropNodes.AsTimeZoneNode {

            @CompilerDirectives.TruffleBoundary
            @Override
            public ZoneId execute(Object arg0Value_) throws UnsupportedMessageException {
                if (arg0Value_ instanceof StaticObject) {
                    StaticObject arg0Value = (StaticObject) arg0Value_;
                    // Shared uncached profile.
                    return asTimeZone(arg0Value, com.oracle.truffle.api.profiles.BranchProfile.getUncached());
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null}, arg0Value_);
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
     * Cached node converting a receiver to Instant. It owns an adopted InteropLibrary and a
     * BranchProfile, both passed to asInstant.
     */
    @GeneratedBy(EspressoInteropInteropNodes.AsInstantNode.class)
    static final class AsInstantNodeGen extends EspressoInteropInteropNodes.AsInstantNode {

        private static final AsInstantNodeGen.Uncached UNCACHED = new AsInstantNodeGen.Uncached();
        @CompilationFinal private int state;
        /**
         * Library child, created with createDispatched(1).
         */
        @Child private InteropLibrary receiverLibrary;
        @CompilationFinal private com.oracle.truffle.api.profiles.BranchProfile error;

        private AsInstantNodeGen() {
        }

        @Override
        public Instant execute(Object arg0Value_) throws UnsupportedMessageException {
            int state_ = state;
            if (state_ != 0 /* is-active staticObject */ && arg0Value_ instanceof StaticObject) {
                StaticObject arg0Value = (StaticObject) arg0Value_;
                InteropLibrary receiverLibrary__ = this.receiverLibrary;
                // The library is checked first, then the profile, matching the order they are
                // stored.
                if (receiverLibrary__ != null) {
                    com.oracle.truffle.api.profiles.BranchProfile error__ = this.error;
                    if (error__ != null) {
                        return asInstant(arg0Value, receiverLibrary__, error__);
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arg0Value_);
        }

        private Instant executeAndSpecialize(Object arg0Value_) throws UnsupportedMessageException {
            int state_ = state;
            if (arg0Value_ instanceof StaticObject) {
                StaticObject arg0Value = (StaticObject) arg0Value_;
                // Helper one: the adopted dispatched library, fenced before publication.
                InteropLibrary receiverLibrary__ = this.insert((INTEROP_LIBRARY.createDispatched(1)));
                VarHandle.storeStoreFence();
                this.receiverLibrary = Objects.requireNonNull(receiverLibrary__,
                        "Specialization 'asInstant(StaticObject, InteropLibrary, BranchProfile)' cache 'receiverLibrary' returned a 'null' default value. " +
                                "The cache initializer must never return a default value for this cache. " +
                                "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                // Helper two: the profile, fenced the same way.
                com.oracle.truffle.api.profiles.BranchProfile error__ = com.oracle.truffle.api.profiles.BranchProfile.create();
                VarHandle.storeStoreFence();
                this.error = Objects.requireNonNull(error__,
                        "Specialization 'asInstant(StaticObject, InteropLibrary, BranchProfile)' cache 'error' returned a 'null' default value. " +
                                "The cache initializer must never return a default value for this cache. " +
                                "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                // The bit is set after both helpers.
                this.state = state_ = state_ | 0b1 /* add-active staticObject */;
                return asInstant(arg0Value, receiverLibrary__, error__);
            }
            throw new UnsupportedSpecializationException(this, new Node[] {null}, arg0Value_);
        }

        @Override
        public NodeCost getCost() {
            int state_ = state;
            if ((state_ & 0b1) == 0b1 /* is-active staticObject */) {
                return NodeCost.MONOMORPHIC;
            } else {
                return NodeCost.UNINITIALIZED;
            }
        }

        @NeverDefault
        public static EspressoInteropInteropNodes.AsInstantNode create() {
            return new AsInstantNodeGen();
        }

        @NeverDefault
        public static EspressoInteropInteropNodes.AsInstantNode getUncached() {
            return AsInstantNodeGen.UNCACHED;
        }

        @GeneratedBy(EspressoInteropInteropNodes.AsInstantNode.class)
        @DenyReplace
        private static final class Uncached extends EspressoInteropInteropNodes.AsInstantNode {

            @CompilerDirectives.TruffleBoundary
            @Override
            public Instant execute(Object arg0Value_) throws UnsupportedMessageException {
                if (arg0Value_ instanceof StaticObject) {
                    StaticObject arg0Value = (StaticObject) arg0Value_;
                    // Uncached library and profile.
                    return asInstant(arg0Value, INTEROP_LIBRARY.getUncached(), com.oracle.truffle.api.profiles.BranchProfile.getUncached());
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null}, arg0Value_);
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
     * Cached node for the duration test, with no helpers.
     */
    @GeneratedBy(EspressoInteropInteropNodes.IsDurationNode.class)
    static final class IsDurationNodeGen extends EspressoInteropInteropNodes.IsDurationNode {

        private static final IsDurationNodeGen.Uncached UNCACHED = new IsDurationNodeGen.Uncached();
        @CompilationFinal private int state;

        private IsDurationNodeGen() {
        }

        @Override
        public boolean execute(Object arg0Value_) {
            int state_ = state;
            if (state_ != 0 /* is-active staticObject */ && arg0Value_ instanceof StaticObject) {
                StaticObject arg0Value = (StaticObject) arg0Value_;
                // Delegates to isDuration.
                return isDuration(arg0Value);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arg0Value_);
        }

        private boolean executeAndSpecialize(Object arg0Value_) {
            int state_ = state;
            if (arg0Value_ instanceof StaticObject) {
                StaticObject arg0Value = (StaticObject) arg0Value_;
                // One-bit specialization.
                this.state = state_ = state_ | 0b1 /* add-active staticObject */;
                return isDuration(arg0Value);
            }
            throw new UnsupportedSpecializationException(this, new Node[] {null}, arg0Value_);
        }

        @Override
        public NodeCost getCost() {
            int state_ = state;
            if ((state_ & 0b1) == 0b1 /* is-active staticObject */) {
                return NodeCost.MONOMORPHIC;
            } else {
                return NodeCost.UNINITIALIZED;
            }
        }

        @NeverDefault
        public static EspressoInteropInteropNodes.IsDurationNode create() {
            return new IsDurationNodeGen();
        }

        @NeverDefault
        public static EspressoInteropInteropNodes.IsDurationNode getUncached() {
            return IsDurationNodeGen.UNCACHED;
        }

        @GeneratedBy(EspressoInteropInteropNodes.IsDurationNode.class)
        @DenyReplace
        private static final class Uncached extends EspressoInteropInteropNodes.IsDurationNode {

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean execute(Object arg0Value_) {
                if (arg0Value_ instanceof StaticObject) {
                    StaticObject arg0Value = (StaticObject) arg0Value_;
                    // Stateless equivalent of the cached paths.
                    return isDuration(arg0Value);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null}, arg0Value_);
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
     * Cached node converting a receiver to Duration, with one BranchProfile. execute returns
     * Object, while the slow path returns Duration.
     */
    @GeneratedBy(EspressoInteropInteropNodes.AsDurationNode.class)
    static final class AsDurationNodeGen extends EspressoInteropInteropNodes.AsDurationNode {

        private static final AsDurationNodeGen.Uncached UNCACHED = new AsDurationNodeGen.Uncached();
        @CompilationFinal private int state;
        @CompilationFinal private com.oracle.truffle.api.profiles.BranchProfile error;

        private AsDurationNodeGen() {
        }

        @Override
        public Object execute(Object arg0Value_) throws UnsupportedMessageException {
            int state_ = state;
            if (state_ != 0 /* is-active staticObject */ && arg0Value_ instanceof StaticObject) {
                StaticObject arg0Value = (StaticObject) arg0Value_;
                com.oracle.truffle.api.profiles.BranchProfile error__ = this.error;
                if (error__ != null) {
                    // Fast path with the stored profile.
                    return asDuration(arg0Value, error__);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            // The Duration from the slow path goes back as an Object reference.
            return executeAndSpecialize(arg0Value_);
        }

        private Duration executeAndSpecialize(Object arg0Value_) throws UnsupportedMessageException {
            int state_ = state;
            if (arg0Value_ instanceof StaticObject) {
                StaticObject arg0Value = (StaticObject) arg0Value_;
                // The profile is created and published after a fence.
                com.oracle.truffle.api.profiles.BranchProfile error__ = com.oracle.truffle.api.profiles.BranchProfile.create();
                VarHandle.storeStoreFence();
                this.error = Objects.requireNonNull(error__,
                        "Specialization 'asDuration(StaticObject, BranchProfile)' cache 'error' returned a 'null' default value. " +
                                "The cache initializer must never return a default value for this cache. " +
                                "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                // The bit is set after the profile, completing specialization.
                this.state = state_ = state_ | 0b1 /* add-active staticObject */;
                return asDuration(arg0Value, error__);
            }
            throw new UnsupportedSpecializationException(this, new Node[] {null}, arg0Value_);
        }

        @Override
        public NodeCost getCost() {
            int state_ = state;
            if ((state_ & 0b1) == 0b1 /* is-active staticObject */) {
                return NodeCost.MONOMORPHIC;
            } else {
                return NodeCost.UNINITIALIZED;
            }
        }

        @NeverDefault
        public static EspressoInteropInteropNodes.AsDurationNode create() {
            return new AsDurationNodeGen();
        }

        @NeverDefault
        public static EspressoInteropInteropNodes.AsDurationNode getUncached() {
            return AsDurationNodeGen.UNCACHED;
        }

        @GeneratedBy(EspressoInteropInteropNodes.AsDurationNode.class)
        @DenyReplace
        private static final class Uncached extends EspressoInteropInteropNodes.AsDurationNode {

            @CompilerDirectives.TruffleBoundary
            @Override
            public Object execute(Object arg0Value_) throws UnsupportedMessageException {
                if (arg0Value_ instanceof StaticObject) {
                    StaticObject arg0Value = (StaticObject) arg0Value_;
                    // Shared uncached profile in place of the stored one.
                    return asDuration(arg0Value, com.oracle.truffle.api.profiles.BranchProfile.getUncached());
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null}, arg0Value_);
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
}
