/*
 * Holds the node classes behind the MethodHandleNatives resolve entry points. There are three
 * overload nodes, one per argument list, and a shared resolve node. ResolveOverload8 delegates to
 * a ResolveOverload11 child, and ResolveOverload11 and ResolveOverload17 each delegate to a
 * ResolveNode child. Every class keeps a one-bit state field: on the first execute the bit is
 * clear, so the node leaves compiled code, builds and stores its cached children, sets the bit,
 * and calls doCached. Later calls take the fast path straight to doCached. getCost reports
 * UNINITIALIZED before that first call and MONOMORPHIC after it.
 */
package com.oracle.truffle.espresso.substitutions;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.espresso.meta.Meta;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

import java.lang.invoke.VarHandle;
import java.util.Objects;

/**
 * Container only. Each nested class extends the matching abstract node in
 * Target_java_lang_invoke_MethodHandleNatives and is obtained through its static create().
 */
@GeneratedBy(Target_java_lang_invoke_MethodHandleNatives.class)
public final class Target_java_lang_invoke_MethodHandleNativesFactory {
    /**
     * Node for the two-argument form (memberName, classObj). It caches a single ResolveOverload11
     * child and hands every call to doCached together with that child.
     */
    @GeneratedBy(Target_java_lang_invoke_MethodHandleNatives.ResolveOverload8.class)
    static final class ResolveOverload8NodeGen extends Target_java_lang_invoke_MethodHandleNatives.ResolveOverload8 {
        /**
         * Bit 0 records that the child has been installed. Because the field is CompilationFinal,
         * compiled code folds it as a constant, so it may only change after the invalidation done
         * on the slow path.
         */
        @CompilerDirectives.CompilationFinal
        private int state_0_;
        /**
         * Null until the first execution. It is installed through insert so the child is adopted
         * into this node's tree.
         */
        @Node.Child
        private Target_java_lang_invoke_MethodHandleNatives.ResolveOverload11 resolve_;

        /**
         * Instances come only from create().
         */
        private ResolveOverload8NodeGen() {
        }

        @Override
        StaticObject execute(final StaticObject memberName, final StaticObject classObj) {
            // The state is read once into a local so the check and the branch below agree on one
            // value.
            final int state_0 = state_0_;
            // The fast path needs both the bit and a non-null child. The bit is stored after the
            // child with no fence between them, so the child is checked again here.
            if (state_0 != 0 /* is-active doCached(memberName, classObj, resolve) */) {
                final Target_java_lang_invoke_MethodHandleNatives.ResolveOverload11 resolve__ = this.resolve_;
                if (resolve__ != null) {
                    return doCached(memberName, classObj, resolve__);
                }
            }
            // Reaching this point means the node is not yet specialized. Invalidating drops any
            // compiled code that assumed state 0, so recompilation sees the new state and child.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(memberName, classObj);
        }

        /**
         * Runs in the interpreter. It creates the child, publishes it, sets the bit, and then
         * performs the call that triggered specialization.
         */
        private StaticObject executeAndSpecialize(final StaticObject memberName, final StaticObject classObj) {
            final int state_0 = this.state_0_;
            // insert gives the new ResolveOverload11 node this node as parent before it is stored.
            final Target_java_lang_invoke_MethodHandleNatives.ResolveOverload11 resolve__ = this.insert(ResolveOverload11NodeGen.create());
            // create() is marked NeverDefault. A null here throws NullPointerException with this
            // message instead of caching a default value.
            Objects.requireNonNull(resolve__, "Specialization 'doCached(StaticObject, StaticObject, ResolveOverload11)' cache 'resolve' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
            // Orders the writes that built the child before the store that publishes it, so a
            // thread that reads resolve_ as non-null sees a fully constructed node.
            VarHandle.storeStoreFence();
            this.resolve_ = resolve__;
            // OR-ing keeps any bits already set. For example, a state of 0 becomes 1, and from
            // then on execute takes the fast path.
            this.state_0_ = state_0 | 0b1 /* add-active doCached(memberName, classObj, resolve) */;
            // The first call goes through the same doCached as the fast path, so it returns the
            // same result a specialized call would.
            return doCached(memberName, classObj, resolve__);
        }

        /**
         * Derived only from the state bit. For example, a fresh node with state 0 reports
         * UNINITIALIZED, and after one execute (state 1) it reports MONOMORPHIC.
         */
        @Override
        public NodeCost getCost() {
            final int state_0 = this.state_0_;
            if (state_0 == 0) {
                return NodeCost.UNINITIALIZED;
            }
            return NodeCost.MONOMORPHIC;
        }

        /**
         * Returns a new unspecialized node whose state is 0 and whose child is null.
         */
        @NeverDefault
        @SuppressWarnings("unused")
        public static Target_java_lang_invoke_MethodHandleNatives.ResolveOverload8 create() {
            return new ResolveOverload8NodeGen();
        }
    }

    /**
     * Node for the three-argument form (memberName, caller, speculativeResolve). It follows the
     * same pattern as ResolveOverload8, but its cached child is a ResolveNode.
     */
    @GeneratedBy(Target_java_lang_invoke_MethodHandleNatives.ResolveOverload11.class)
    static final class ResolveOverload11NodeGen extends Target_java_lang_invoke_MethodHandleNatives.ResolveOverload11 {
        /**
         * Bit 0 is set once resolve_ holds a ResolveNode, under the same CompilationFinal rule as
         * the other nodes.
         */
        @CompilerDirectives.CompilationFinal
        private int state_0_;
        /**
         * Adopted through insert on first use and never replaced afterward, because later calls
         * take the fast path.
         */
        @Node.Child
        private Target_java_lang_invoke_MethodHandleNatives.ResolveNode resolve_;

        private ResolveOverload11NodeGen() {
        }

        @Override
        StaticObject execute(final StaticObject memberName, final StaticObject caller, final boolean speculativeResolve) {
            // One read of the state, shared by the check that follows.
            final int state_0 = state_0_;
            // Both the bit and the child must be present. A null child falls through to
            // specialization even when the bit is set.
            if (state_0 != 0 /* is-active doCached(memberName, caller, speculativeResolve, resolve) */) {
                final Target_java_lang_invoke_MethodHandleNatives.ResolveNode resolve__ = this.resolve_;
                if (resolve__ != null) {
                    return doCached(memberName, caller, speculativeResolve, resolve__);
                }
            }
            // Discards compiled code built for the unspecialized state before any fields change.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(memberName, caller, speculativeResolve);
        }

        private StaticObject executeAndSpecialize(final StaticObject memberName, final StaticObject caller, final boolean speculativeResolve) {
            final int state_0 = this.state_0_;
            // A ResolveNode child is created and parented to this node.
            final Target_java_lang_invoke_MethodHandleNatives.ResolveNode resolve__ = this.insert(ResolveNodeGen.create());
            Objects.requireNonNull(resolve__, "Specialization 'doCached(StaticObject, StaticObject, boolean, ResolveNode)' cache 'resolve' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
            // Publishes the child only after its construction writes, so readers never see a
            // partly built node.
            VarHandle.storeStoreFence();
            this.resolve_ = resolve__;
            // Set after the child is stored; the null check in execute covers a reader that sees
            // this bit first.
            this.state_0_ = state_0 | 0b1 /* add-active doCached(memberName, caller, speculativeResolve, resolve) */;
            return doCached(memberName, caller, speculativeResolve, resolve__);
        }

        /**
         * Same mapping as the other nodes: state 0 reports UNINITIALIZED, and any set bit reports
         * MONOMORPHIC.
         */
        @Override
        public NodeCost getCost() {
            final int state_0 = this.state_0_;
            if (state_0 == 0) {
                return NodeCost.UNINITIALIZED;
            }
            return NodeCost.MONOMORPHIC;
        }

        @NeverDefault
        @SuppressWarnings("unused")
        public static Target_java_lang_invoke_MethodHandleNatives.ResolveOverload11 create() {
            return new ResolveOverload11NodeGen();
        }
    }

    /**
     * Node for the four-argument form, which adds lookupMode. It holds a ResolveNode child
     * directly rather than going through ResolveOverload11, and passes all four arguments plus the
     * child to doCached.
     */
    @GeneratedBy(Target_java_lang_invoke_MethodHandleNatives.ResolveOverload17.class)
    static final class ResolveOverload17NodeGen extends Target_java_lang_invoke_MethodHandleNatives.ResolveOverload17 {
        /**
         * Bit 0 is set after resolve_ is stored, and it is read as a constant in compiled code.
         */
        @CompilerDirectives.CompilationFinal
        private int state_0_;
        /**
         * The ResolveNode that doCached receives; it stays null until the first call.
         */
        @Node.Child
        private Target_java_lang_invoke_MethodHandleNatives.ResolveNode resolve_;

        private ResolveOverload17NodeGen() {
        }

        @Override
        StaticObject execute(final StaticObject memberName, final StaticObject caller, final int lookupMode, final boolean speculativeResolve) {
            // A single read of the state guards the fast path.
            final int state_0 = state_0_;
            // The fast path requires the bit and a non-null child; otherwise control goes to
            // specialization.
            if (state_0 != 0 /* is-active doCached(memberName, caller, lookupMode, speculativeResolve, resolve) */) {
                final Target_java_lang_invoke_MethodHandleNatives.ResolveNode resolve__ = this.resolve_;
                if (resolve__ != null) {
                    return doCached(memberName, caller, lookupMode, speculativeResolve, resolve__);
                }
            }
            // Invalidates before specializing so no compiled code keeps the state-0 assumption.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(memberName, caller, lookupMode, speculativeResolve);
        }

        private StaticObject executeAndSpecialize(final StaticObject memberName, final StaticObject caller, final int lookupMode, final boolean speculativeResolve) {
            final int state_0 = this.state_0_;
            // Creates and adopts the shared resolve node as this node's child.
            final Target_java_lang_invoke_MethodHandleNatives.ResolveNode resolve__ = this.insert(ResolveNodeGen.create());
            Objects.requireNonNull(resolve__, "Specialization 'doCached(StaticObject, StaticObject, int, boolean, ResolveNode)' cache 'resolve' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
            // Fence before publication, as in the other overloads.
            VarHandle.storeStoreFence();
            this.resolve_ = resolve__;
            // Marks the node specialized. Subsequent calls skip this method.
            this.state_0_ = state_0 | 0b1 /* add-active doCached(memberName, caller, lookupMode, speculativeResolve, resolve) */;
            return doCached(memberName, caller, lookupMode, speculativeResolve, resolve__);
        }

        /**
         * Reports UNINITIALIZED only while the state is 0.
         */
        @Override
        public NodeCost getCost() {
            final int state_0 = this.state_0_;
            if (state_0 == 0) {
                return NodeCost.UNINITIALIZED;
            }
            return NodeCost.MONOMORPHIC;
        }

        @NeverDefault
        @SuppressWarnings("unused")
        public static Target_java_lang_invoke_MethodHandleNatives.ResolveOverload17 create() {
            return new ResolveOverload17NodeGen();
        }
    }

    /**
     * Node that does the resolution. It caches eight BranchProfiles, one per branch kind, and
     * fetches the Meta on every call instead of storing it in a field.
     */
    @GeneratedBy(Target_java_lang_invoke_MethodHandleNatives.ResolveNode.class)
    static final class ResolveNodeGen extends Target_java_lang_invoke_MethodHandleNatives.ResolveNode {
        /**
         * Bit 0 is set only after all eight profiles below are stored.
         */
        @CompilerDirectives.CompilationFinal
        private int state_0_;
        /**
         * Like the other seven profile fields, this starts null, is set once on the slow path, and
         * is CompilationFinal so compiled code treats it as a constant.
         */
        @CompilerDirectives.CompilationFinal
        private BranchProfile isMethodProfile_;
        @CompilerDirectives.CompilationFinal
        private BranchProfile isFieldProfile_;
        @CompilerDirectives.CompilationFinal
        private BranchProfile isConstructorProfile_;
        @CompilerDirectives.CompilationFinal
        private BranchProfile noMethodNameProfile_;
        @CompilerDirectives.CompilationFinal
        private BranchProfile isSignaturePolymorphicIntrinsicProfile_;
        @CompilerDirectives.CompilationFinal
        private BranchProfile isInvokeStaticOrInterfaceProfile_;
        @CompilerDirectives.CompilationFinal
        private BranchProfile isInvokeVirtualOrSpecialProfile_;
        @CompilerDirectives.CompilationFinal
        private BranchProfile isHandleMethodProfile_;

        private ResolveNodeGen() {
        }

        @Override
        StaticObject execute(final StaticObject memberName, final StaticObject caller, final int lookupMode) {
            final int state_0 = state_0_;
            // The fast path needs the bit and all eight profiles non-null. A single null profile
            // sends the call to executeAndSpecialize.
            if (state_0 != 0 /* is-active doCached(memberName, caller, lookupMode, meta, isMethodProfile, isFieldProfile, isConstructorProfile, noMethodNameProfile, isSignaturePolymorphicIntrinsicProfile, isInvokeStaticOrInterfaceProfile, isInvokeVirtualOrSpecialProfile, isHandleMethodProfile) */) {
                final BranchProfile isMethodProfile__ = this.isMethodProfile_;
                if (isMethodProfile__ != null) {
                    final BranchProfile isFieldProfile__ = this.isFieldProfile_;
                    if (isFieldProfile__ != null) {
                        final BranchProfile isConstructorProfile__ = this.isConstructorProfile_;
                        if (isConstructorProfile__ != null) {
                            final BranchProfile noMethodNameProfile__ = this.noMethodNameProfile_;
                            if (noMethodNameProfile__ != null) {
                                final BranchProfile isSignaturePolymorphicIntrinsicProfile__ = this.isSignaturePolymorphicIntrinsicProfile_;
                                if (isSignaturePolymorphicIntrinsicProfile__ != null) {
                                    final BranchProfile isInvokeStaticOrInterfaceProfile__ = this.isInvokeStaticOrInterfaceProfile_;
                                    if (isInvokeStaticOrInterfaceProfile__ != null) {
                                        final BranchProfile isInvokeVirtualOrSpecialProfile__ = this.isInvokeVirtualOrSpecialProfile_;
                                        if (isInvokeVirtualOrSpecialProfile__ != null) {
                                            final BranchProfile isHandleMethodProfile__ = this.isHandleMethodProfile_;
                                            if (isHandleMethodProfile__ != null) {
                                                // Meta is not cached, so getMeta runs on every
                                                // fast-path call.
                                                final Meta meta__ = getMeta();
                                                return doCached(memberName, caller, lookupMode, meta__, isMethodProfile__, isFieldProfile__, isConstructorProfile__, noMethodNameProfile__, isSignaturePolymorphicIntrinsicProfile__, isInvokeStaticOrInterfaceProfile__, isInvokeVirtualOrSpecialProfile__, isHandleMethodProfile__);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Invalidates compiled code before the profiles are created and stored.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(memberName, caller, lookupMode);
        }

        /**
         * Creates the Meta and then the eight profiles in a fixed order. Each profile is fenced
         * and stored before the next, the state bit is set last, and then doCached runs once.
         */
        private StaticObject executeAndSpecialize(final StaticObject memberName, final StaticObject caller, final int lookupMode) {
            final int state_0 = this.state_0_;
            Meta meta__ = null;
            // This Meta is used only for this call; it is not written to any field.
            meta__ = this.getMeta();
            // A fresh, unvisited profile. It is created here rather than in the constructor, so an
            // unused node allocates none.
            final BranchProfile isMethodProfile__ = BranchProfile.create();
            // Guards the NeverDefault contract: a null profile throws instead of being cached.
            Objects.requireNonNull(isMethodProfile__, "Specialization 'doCached(StaticObject, StaticObject, int, Meta, BranchProfile, BranchProfile, BranchProfile, BranchProfile, BranchProfile, BranchProfile, BranchProfile, BranchProfile)' cache 'isMethodProfile' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
            // The fence before each store means a reader that sees a non-null profile sees it
            // fully built.
            VarHandle.storeStoreFence();
            this.isMethodProfile_ = isMethodProfile__;
            final BranchProfile isFieldProfile__ = BranchProfile.create();
            Objects.requireNonNull(isFieldProfile__, "Specialization 'doCached(StaticObject, StaticObject, int, Meta, BranchProfile, BranchProfile, BranchProfile, BranchProfile, BranchProfile, BranchProfile, BranchProfile, BranchProfile)' cache 'isFieldProfile' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
            VarHandle.storeStoreFence();
            this.isFieldProfile_ = isFieldProfile__;
            final BranchProfile isConstructorProfile__ = BranchProfile.create();
            Objects.requireNonNull(isConstructorProfile__, "Specialization 'doCached(StaticObject, StaticObject, int, Meta, BranchProfile, BranchProfile, BranchProfile, BranchProfile, BranchProfile, BranchProfile, BranchProfile, BranchProfile)' cache 'isConstructorProfile' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
            VarHandle.storeStoreFence();
            this.isConstructorProfile_ = isConstructorProfile__;
            final BranchProfile noMethodNameProfile__ = BranchProfile.create();
            Objects.requireNonNull(noMethodNameProfile__, "Specialization 'doCached(StaticObject, StaticObject, int, Meta, BranchProfile, BranchProfile, BranchProfile, BranchProfile, BranchProfile, BranchProfile, BranchProfile, BranchProfile)' cache 'noMethodNameProfile' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
            VarHandle.storeStoreFence();
            this.noMethodNameProfile_ = noMethodNameProfile__;
            final BranchProfile isSignaturePolymorphicIntrinsicProfile__ = BranchProfile.create();
            Objects.requireNonNull(isSignaturePolymorphicIntrinsicProfile__, "Specialization 'doCached(StaticObject, StaticObject, int, Meta, BranchProfile, BranchProfile, BranchProfile, BranchProfile, BranchProfile, BranchProfile, BranchProfile, BranchProfile)' cache 'isSignaturePolymorphicIntrinsicProfile' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
            VarHandle.storeStoreFence();
            this.isSignaturePolymorphicIntrinsicProfile_ = isSignaturePolymorphicIntrinsicProfile__;
            final BranchProfile isInvokeStaticOrInterfaceProfile__ = BranchProfile.create();
            Objects.requireNonNull(isInvokeStaticOrInterfaceProfile__, "Specialization 'doCached(StaticObject, StaticObject, int, Meta, BranchProfile, BranchProfile, BranchProfile, BranchProfile, BranchProfile, BranchProfile, BranchProfile, BranchProfile)' cache 'isInvokeStaticOrInterfaceProfile' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
            VarHandle.storeStoreFence();
            this.isInvokeStaticOrInterfaceProfile_ = isInvokeStaticOrInterfaceProfile__;
            final BranchProfile isInvokeVirtualOrSpecialProfile__ = BranchProfile.create();
            Objects.requireNonNull(isInvokeVirtualOrSpecialProfile__, "Specialization 'doCached(StaticObject, StaticObject, int, Meta, BranchProfile, BranchProfile, BranchProfile, BranchProfile, BranchProfile, BranchProfile, BranchProfile, BranchProfile)' cache 'isInvokeVirtualOrSpecialProfile' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
            VarHandle.storeStoreFence();
            this.isInvokeVirtualOrSpecialProfile_ = isInvokeVirtualOrSpecialProfile__;
            final BranchProfile isHandleMethodProfile__ = BranchProfile.create();
            Objects.requireNonNull(isHandleMethodProfile__, "Specialization 'doCached(StaticObject, StaticObject, int, Meta, BranchProfile, BranchProfile, BranchProfile, BranchProfile, BranchProfile, BranchProfile, BranchProfile, BranchProfile)' cache 'isHandleMethodProfile' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
            VarHandle.storeStoreFence();
            this.isHandleMethodProfile_ = isHandleMethodProfile__;
            // Set only after all eight stores. Because there is no fence before this write,
            // execute still null-checks each profile.
            this.state_0_ = state_0 | 0b1 /* add-active doCached(memberName, caller, lookupMode, meta, isMethodProfile, isFieldProfile, isConstructorProfile, noMethodNameProfile, isSignaturePolymorphicIntrinsicProfile, isInvokeStaticOrInterfaceProfile, isInvokeVirtualOrSpecialProfile, isHandleMethodProfile) */;
            // Uses the same locals that were just stored, so this call matches what the fast path
            // will do.
            return doCached(memberName, caller, lookupMode, meta__, isMethodProfile__, isFieldProfile__, isConstructorProfile__, noMethodNameProfile__, isSignaturePolymorphicIntrinsicProfile__, isInvokeStaticOrInterfaceProfile__, isInvokeVirtualOrSpecialProfile__, isHandleMethodProfile__);
        }

        /**
         * State 0 reports UNINITIALIZED; once the profiles exist it reports MONOMORPHIC.
         */
        @Override
        public NodeCost getCost() {
            final int state_0 = this.state_0_;
            if (state_0 == 0) {
                return NodeCost.UNINITIALIZED;
            }
            return NodeCost.MONOMORPHIC;
        }

        /**
         * Returns an unspecialized node with every profile null.
         */
        @NeverDefault
        @SuppressWarnings("unused")
        public static Target_java_lang_invoke_MethodHandleNatives.ResolveNode create() {
            return new ResolveNodeGen();
        }
    }
}
