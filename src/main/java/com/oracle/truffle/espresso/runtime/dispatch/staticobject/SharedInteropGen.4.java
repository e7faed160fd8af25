package com.oracle.truffle.espresso.runtime.dispatch.staticobject;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.DSLSupport;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.library.DynamicDispatchLibrary;
import com.oracle.truffle.api.library.LibraryExport;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.IndirectCallNode;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

import java.lang.invoke.VarHandle;
import java.util.Objects;

@GeneratedBy(SharedInterop.class)
final class SharedInteropGen {

    @GeneratedBy(SharedInterop.class)
    private static final class InteropLibraryExports extends LibraryExport<InteropLibrary> {

        @GeneratedBy(SharedInterop.class)
        private static final class Cached extends InteropLibrary {

            /**
             * Used to cast the receiver before any specialization runs. The result is then cast to
             * StaticObject, so any other receiver type fails with ClassCastException.
             */
            @Child private DynamicDispatchLibrary dynamicDispatch_;

            /**
             * Bit set of specializations already initialized. Each message owns one bit:
             * fitsInByte is bit 15 (0b1000_0000_0000_0000, 32768), and each later message uses the
             * next bit up, through asByte at bit 22. As compilation-final, compiled code treats
             * the value read as a constant, so any change to it must go through an invalidation
             * first.
             */
            @CompilerDirectives.CompilationFinal private int state_0_;
            /**
             * One lazily created data node per message. It stays null until that message's
             * specialize method runs, and the shown code never resets it once set.
             */
            @Child private SharedInteropGen.InteropLibraryExports.Cached.FitsInByteNode_FitsInByteData fitsInByteNode__fitsInByte_cache;
            @Child private SharedInteropGen.InteropLibraryExports.Cached.FitsInShortNode_FitsInShortData fitsInShortNode__fitsInShort_cache;
            @Child private SharedInteropGen.InteropLibraryExports.Cached.FitsInIntNode_FitsInIntData fitsInIntNode__fitsInInt_cache;
            @Child private SharedInteropGen.InteropLibraryExports.Cached.FitsInLongNode_FitsInLongData fitsInLongNode__fitsInLong_cache;
            @Child private SharedInteropGen.InteropLibraryExports.Cached.FitsInFloatNode_FitsInFloatData fitsInFloatNode__fitsInFloat_cache;
            @Child private SharedInteropGen.InteropLibraryExports.Cached.FitsInDoubleNode_FitsInDoubleData fitsInDoubleNode__fitsInDouble_cache;
            @Child private SharedInteropGen.InteropLibraryExports.Cached.FitsInBigIntegerNode_FitsInBigIntegerData fitsInBigIntegerNode__fitsInBigInteger_cache;
            @Child private SharedInteropGen.InteropLibraryExports.Cached.AsByteNode_AsByteData asByteNode__asByte_cache;

            /**
             * Data node that holds the two cached child nodes for fitsInByte. It is marked
             * DenyReplace so that a node replacement can never swap out the cached children while
             * a fast path is reading them.
             */
            @DenyReplace
            @GeneratedBy(SharedInterop.class)
            private static final class FitsInByteNode_FitsInByteData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                /**
                 * Must never be null. The specialize method rejects a null initializer result
                 * before storing it here.
                 */
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                FitsInByteNode_FitsInByteData() {
                }

                /**
                 * Reports no cost of its own, because this node only holds state and does no work.
                 */
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }
            @DenyReplace
            @GeneratedBy(SharedInterop.class)
            private static final class FitsInShortNode_FitsInShortData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                FitsInShortNode_FitsInShortData() {
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }
            @DenyReplace
            @GeneratedBy(SharedInterop.class)
            private static final class FitsInIntNode_FitsInIntData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                FitsInIntNode_FitsInIntData() {
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }
            @DenyReplace
            @GeneratedBy(SharedInterop.class)
            private static final class FitsInLongNode_FitsInLongData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                FitsInLongNode_FitsInLongData() {
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }
            @DenyReplace
            @GeneratedBy(SharedInterop.class)
            private static final class FitsInFloatNode_FitsInFloatData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                FitsInFloatNode_FitsInFloatData() {
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }
            @DenyReplace
            @GeneratedBy(SharedInterop.class)
            private static final class FitsInDoubleNode_FitsInDoubleData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                FitsInDoubleNode_FitsInDoubleData() {
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }
            @DenyReplace
            @GeneratedBy(SharedInterop.class)
            private static final class FitsInBigIntegerNode_FitsInBigIntegerData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                FitsInBigIntegerNode_FitsInBigIntegerData() {
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            /**
             * Fast path: call the shared implementation with the cached nodes. This happens only
             * when the state bit is set and the cache has been published.
             */
            @Override
            public boolean fitsInByte(Object arg0Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                // The accepts assertion only runs with assertions enabled. Without them, a wrong
                // receiver surfaces here as a ClassCastException.
                StaticObject arg0Value_ = (StaticObject) this.dynamicDispatch_.cast(arg0Value);
                int state_0 = this.state_0_;
                if ((state_0 & 0b1000_0000_0000_0000) != 0) {
                    SharedInteropGen.InteropLibraryExports.Cached.FitsInByteNode_FitsInByteData s0_ = this.fitsInByteNode__fitsInByte_cache;
                    // Checked along with the bit because the cache field, not the bit, is what the
                    // fence below orders. A reader that sees the bit but a null cache falls
                    // through and specializes again instead of dereferencing null.
                    if (s0_ != null) {
                        return SharedInterop.fitsInByte(arg0Value_, s0_.callNode_, s0_.sharedCallNode_);
                    }
                }
                // Leaving compiled code is required before changing compilation-final state.
                // Otherwise, code compiled with the old state_0_ folded in would keep running with
                // it.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return fitsInByteNode_AndSpecialize(arg0Value_);
            }

            /**
             * Builds the data node, adopts its children, publishes it, and then sets the state
             * bit. The order matters for readers on other threads, which take no lock.
             */
            private boolean fitsInByteNode_AndSpecialize(StaticObject arg0Value) {
                int state_0 = this.state_0_;
                // insert adopts the data node under this library node, so its children get a
                // parent and a root. The assertAdopted check on the fast path relies on that.
                SharedInteropGen.InteropLibraryExports.Cached.FitsInByteNode_FitsInByteData s0_ = this.insert(new SharedInteropGen.InteropLibraryExports.Cached.FitsInByteNode_FitsInByteData());
                s0_.callNode_ = s0_.insert(IndirectCallNode.create());
                // Inserted under the data node rather than this node, so it is adopted as a child
                // of the data node that will hold it.
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = s0_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                // Throws NullPointerException with this message when the initializer yields null.
                // This keeps a null node out of the cache, where the fast path would otherwise
                // pass it on.
                Objects.requireNonNull(sharedCallNode__,
                        "Specialization 'fitsInByte(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                // Makes both child fields of s0_ visible before the reference to s0_ is stored
                // below. Without the fence, another thread could see a non-null cache whose
                // callNode_ or sharedCallNode_ is still null.
                VarHandle.storeStoreFence();
                this.fitsInByteNode__fitsInByte_cache = s0_;
                // The bit is set only after the cache field is written. The fast path therefore
                // never finds the bit without a cache to go with it, except across the null check
                // above.
                state_0 = state_0 | 0b1000_0000_0000_0000;
                this.state_0_ = state_0;
                // Uses the local node just created, so this first call does not depend on
                // re-reading the field that was just published.
                return SharedInterop.fitsInByte(arg0Value, s0_.callNode_, sharedCallNode__);
            }

            /**
             * Same scheme as fitsInByte, using bit 16 (0b1_0000_0000_0000_0000, 65536) and its own
             * data node.
             */
            @Override
            public boolean fitsInShort(Object arg0Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject arg0Value_ = (StaticObject) this.dynamicDispatch_.cast(arg0Value);
                int state_0 = this.state_0_;
                if ((state_0 & 0b1_0000_0000_0000_0000) != 0) {
                    SharedInteropGen.InteropLibraryExports.Cached.FitsInShortNode_FitsInShortData s1_ = this.fitsInShortNode__fitsInShort_cache;
                    if (s1_ != null) {
                        return SharedInterop.fitsInShort(arg0Value_, s1_.callNode_, s1_.sharedCallNode_);
                    }
                }
                // Invalidate before specializing, for the same reason as in fitsInByte.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return fitsInShortNode_AndSpecialize(arg0Value_);
            }

            private boolean fitsInShortNode_AndSpecialize(StaticObject arg0Value) {
                int state_0 = this.state_0_;
                SharedInteropGen.InteropLibraryExports.Cached.FitsInShortNode_FitsInShortData s1_ = this.insert(new SharedInteropGen.InteropLibraryExports.Cached.FitsInShortNode_FitsInShortData());
                s1_.callNode_ = s1_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = s1_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode__,
                        "Specialization 'fitsInShort(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s1_.sharedCallNode_ = sharedCallNode__;
                // Publishes s1_ only after both of its children are stored.
                VarHandle.storeStoreFence();
                this.fitsInShortNode__fitsInShort_cache = s1_;
                state_0 = state_0 | 0b1_0000_0000_0000_0000;
                this.state_0_ = state_0;
                return SharedInterop.fitsInShort(arg0Value, s1_.callNode_, sharedCallNode__);
            }

            /**
             * Same scheme as fitsInByte, using bit 17 (131072).
             */
            @Override
            public boolean fitsInInt(Object arg0Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject arg0Value_ = (StaticObject) this.dynamicDispatch_.cast(arg0Value);
                int state_0 = this.state_0_;
                if ((state_0 & 0b10_0000_0000_0000_0000) != 0) {
                    SharedInteropGen.InteropLibraryExports.Cached.FitsInIntNode_FitsInIntData s2_ = this.fitsInIntNode__fitsInInt_cache;
                    if (s2_ != null) {
                        return SharedInterop.fitsInInt(arg0Value_, s2_.callNode_, s2_.sharedCallNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return fitsInIntNode_AndSpecialize(arg0Value_);
            }

            private boolean fitsInIntNode_AndSpecialize(StaticObject arg0Value) {
                int state_0 = this.state_0_;
                SharedInteropGen.InteropLibraryExports.Cached.FitsInIntNode_FitsInIntData s2_ = this.insert(new SharedInteropGen.InteropLibraryExports.Cached.FitsInIntNode_FitsInIntData());
                s2_.callNode_ = s2_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = s2_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode__,
                        "Specialization 'fitsInInt(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s2_.sharedCallNode_ = sharedCallNode__;
                // Fence before publishing s2_, so that readers never see it half-initialized.
                VarHandle.storeStoreFence();
                this.fitsInIntNode__fitsInInt_cache = s2_;
                state_0 = state_0 | 0b10_0000_0000_0000_0000;
                this.state_0_ = state_0;
                return SharedInterop.fitsInInt(arg0Value, s2_.callNode_, sharedCallNode__);
            }

            /**
             * Same scheme as fitsInByte, using bit 18 (262144).
             */
            @Override
            public boolean fitsInLong(Object arg0Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject arg0Value_ = (StaticObject) this.dynamicDispatch_.cast(arg0Value);
                int state_0 = this.state_0_;
                if ((state_0 & 0b100_0000_0000_0000_0000) != 0) {
                    SharedInteropGen.InteropLibraryExports.Cached.FitsInLongNode_FitsInLongData s3_ = this.fitsInLongNode__fitsInLong_cache;
                    if (s3_ != null) {
                        return SharedInterop.fitsInLong(arg0Value_, s3_.callNode_, s3_.sharedCallNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return fitsInLongNode_AndSpecialize(arg0Value_);
            }

            private boolean fitsInLongNode_AndSpecialize(StaticObject arg0Value) {
                int state_0 = this.state_0_;
                SharedInteropGen.InteropLibraryExports.Cached.FitsInLongNode_FitsInLongData s3_ = this.insert(new SharedInteropGen.InteropLibraryExports.Cached.FitsInLongNode_FitsInLongData());
                s3_.callNode_ = s3_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = s3_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode__,
                        "Specialization 'fitsInLong(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s3_.sharedCallNode_ = sharedCallNode__;
                // Fence before publishing s3_, so that readers never see it half-initialized.
                VarHandle.storeStoreFence();
                this.fitsInLongNode__fitsInLong_cache = s3_;
                state_0 = state_0 | 0b100_0000_0000_0000_0000;
                this.state_0_ = state_0;
                return SharedInterop.fitsInLong(arg0Value, s3_.callNode_, sharedCallNode__);
            }

            /**
             * Same scheme as fitsInByte, using bit 19 (524288).
             */
            @Override
            public boolean fitsInFloat(Object arg0Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject arg0Value_ = (StaticObject) this.dynamicDispatch_.cast(arg0Value);
                int state_0 = this.state_0_;
                if ((state_0 & 0b1000_0000_0000_0000_0000) != 0) {
                    SharedInteropGen.InteropLibraryExports.Cached.FitsInFloatNode_FitsInFloatData s4_ = this.fitsInFloatNode__fitsInFloat_cache;
                    if (s4_ != null) {
                        return SharedInterop.fitsInFloat(arg0Value_, s4_.callNode_, s4_.sharedCallNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return fitsInFloatNode_AndSpecialize(arg0Value_);
            }

            private boolean fitsInFloatNode_AndSpecialize(StaticObject arg0Value) {
                int state_0 = this.state_0_;
                SharedInteropGen.InteropLibraryExports.Cached.FitsInFloatNode_FitsInFloatData s4_ = this.insert(new SharedInteropGen.InteropLibraryExports.Cached.FitsInFloatNode_FitsInFloatData());
                s4_.callNode_ = s4_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = s4_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode__,
                        "Specialization 'fitsInFloat(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s4_.sharedCallNode_ = sharedCallNode__;
                // Fence before publishing s4_, so that readers never see it half-initialized.
                VarHandle.storeStoreFence();
                this.fitsInFloatNode__fitsInFloat_cache = s4_;
                state_0 = state_0 | 0b1000_0000_0000_0000_0000;
                this.state_0_ = state_0;
                return SharedInterop.fitsInFloat(arg0Value, s4_.callNode_, sharedCallNode__);
            }

            /**
             * Same scheme as fitsInByte, using bit 20 (1048576).
             */
            @Override
            public boolean fitsInDouble(Object arg0Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject arg0Value_ = (StaticObject) this.dynamicDispatch_.cast(arg0Value);
                int state_0 = this.state_0_;
                if ((state_0 & 0b1_0000_0000_0000_0000_0000) != 0) {
                    SharedInteropGen.InteropLibraryExports.Cached.FitsInDoubleNode_FitsInDoubleData s5_ = this.fitsInDoubleNode__fitsInDouble_cache;
                    if (s5_ != null) {
                        return SharedInterop.fitsInDouble(arg0Value_, s5_.callNode_, s5_.sharedCallNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return fitsInDoubleNode_AndSpecialize(arg0Value_);
            }

            private boolean fitsInDoubleNode_AndSpecialize(StaticObject arg0Value) {
                int state_0 = this.state_0_;
                SharedInteropGen.InteropLibraryExports.Cached.FitsInDoubleNode_FitsInDoubleData s5_ = this.insert(new SharedInteropGen.InteropLibraryExports.Cached.FitsInDoubleNode_FitsInDoubleData());
                s5_.callNode_ = s5_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = s5_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode__,
                        "Specialization 'fitsInDouble(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s5_.sharedCallNode_ = sharedCallNode__;
                // Fence before publishing s5_, so that readers never see it half-initialized.
                VarHandle.storeStoreFence();
                this.fitsInDoubleNode__fitsInDouble_cache = s5_;
                state_0 = state_0 | 0b1_0000_0000_0000_0000_0000;
                this.state_0_ = state_0;
                return SharedInterop.fitsInDouble(arg0Value, s5_.callNode_, sharedCallNode__);
            }

            /**
             * Same scheme as fitsInByte, using bit 21 (2097152).
             */
            @Override
            public boolean fitsInBigInteger(Object arg0Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject arg0Value_ = (StaticObject) this.dynamicDispatch_.cast(arg0Value);
                int state_0 = this.state_0_;
                if ((state_0 & 0b10_0000_0000_0000_0000_0000) != 0) {
                    SharedInteropGen.InteropLibraryExports.Cached.FitsInBigIntegerNode_FitsInBigIntegerData s6_ = this.fitsInBigIntegerNode__fitsInBigInteger_cache;
                    if (s6_ != null) {
                        return SharedInterop.fitsInBigInteger(arg0Value_, s6_.callNode_, s6_.sharedCallNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return fitsInBigIntegerNode_AndSpecialize(arg0Value_);
            }

            private boolean fitsInBigIntegerNode_AndSpecialize(StaticObject arg0Value) {
                int state_0 = this.state_0_;
                SharedInteropGen.InteropLibraryExports.Cached.FitsInBigIntegerNode_FitsInBigIntegerData s6_ = this.insert(new SharedInteropGen.InteropLibraryExports.Cached.FitsInBigIntegerNode_FitsInBigIntegerData());
                s6_.callNode_ = s6_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = s6_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode__,
                        "Specialization 'fitsInBigInteger(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s6_.sharedCallNode_ = sharedCallNode__;
                // Fence before publishing s6_, so that readers never see it half-initialized.
                VarHandle.storeStoreFence();
                this.fitsInBigIntegerNode__fitsInBigInteger_cache = s6_;
                state_0 = state_0 | 0b10_0000_0000_0000_0000_0000;
                this.state_0_ = state_0;
                return SharedInterop.fitsInBigInteger(arg0Value, s6_.callNode_, sharedCallNode__);
            }

            /**
             * Same scheme as fitsInByte, using bit 22 (4194304). Any UnsupportedMessageException
             * from the shared implementation reaches the caller unchanged on both the fast path
             * and the specialize path.
             */
            @Override
            public byte asByte(Object arg0Value) throws UnsupportedMessageException {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject arg0Value_ = (StaticObject) this.dynamicDispatch_.cast(arg0Value);
                int state_0 = this.state_0_;
                if ((state_0 & 0b100_0000_0000_0000_0000_0000) != 0) {
                    SharedInteropGen.InteropLibraryExports.Cached.AsByteNode_AsByteData s7_ = this.asByteNode__asByte_cache;
                    if (s7_ != null) {
                        return SharedInterop.asByte(arg0Value_, s7_.callNode_, s7_.sharedCallNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return asByteNode_AndSpecialize(arg0Value_);
            }

            /**
             * Specialization runs only once per message, because the shown code never clears a
             * state bit. Even if the first shared call throws, the cache and bit stay in place for
             * later calls.
             */
            private byte asByteNode_AndSpecialize(StaticObject arg0Value) throws UnsupportedMessageException {
                int state_0 = this.state_0_;
                SharedInteropGen.InteropLibraryExports.Cached.AsByteNode_AsByteData s7_ = this.insert(new SharedInteropGen.InteropLibraryExports.Cached.AsByteNode_AsByteData());
                s7_.callNode_ = s7_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = s7_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode__,
                        "Specialization 'asByte(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s7_.sharedCallNode_ = sharedCallNode__;
                // Fence before publishing s7_, so that readers never see it half-initialized.
                VarHandle.storeStoreFence();
                this.asByteNode__asByte_cache = s7_;
                state_0 = state_0 | 0b100_0000_0000_0000_0000_0000;
                this.state_0_ = state_0;
                return SharedInterop.asByte(arg0Value, s7_.callNode_, sharedCallNode__);
            }
        }
    }
}
