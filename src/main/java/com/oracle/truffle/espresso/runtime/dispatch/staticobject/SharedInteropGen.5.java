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
import java.math.BigInteger;
import java.util.Objects;

/**
 * Holds the InteropLibrary export for SharedInterop. Each supported message installs its own pair
 * of cached nodes on first use and then forwards to the matching static method in SharedInterop.
 */
@GeneratedBy(value = {com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInterop.class})
final class SharedInteropGen {
  @GeneratedBy(SharedInterop.class)
  private static final class InteropLibraryExports extends LibraryExport<InteropLibrary> {
    @GeneratedBy(SharedInterop.class)
    private static final class Cached extends InteropLibrary {
      @Child
      private DynamicDispatchLibrary dynamicDispatch_;
      /**
       * This field is compilation-final, so compiled code folds it to a constant. Every write to
       * it is preceded by an invalidation; without one, compiled code would keep using the old
       * bits.
       */
      @CompilerDirectives.CompilationFinal
      private int state_0_;
      /**
       * Each cache field starts as null and is written only by its own specialize method. Nothing
       * in this class clears it.
       */
      @Child
      private AsShortNode_AsShortData asShortNode__asShort_cache;
      @Child
      private AsIntNode_AsIntData asIntNode__asInt_cache;
      @Child
      private AsLongNode_AsLongData asLongNode__asLong_cache;
      @Child
      private AsFloatNode_AsFloatData asFloatNode__asFloat_cache;
      @Child
      private AsDoubleNode_AsDoubleData asDoubleNode__asDouble_cache;
      @Child
      private AsBigIntegerNode_AsBigIntegerData asBigIntegerNode__asBigInteger_cache;
      @Child
      private HasMembersNode_HasMembersData hasMembersNode__hasMembers_cache;
      @Child
      private GetMembersNode_GetMembersData getMembersNode__getMembers_cache;

      /**
       * Holds the two child nodes that one message needs. Deny-replace keeps node rewriting from
       * swapping this holder out from under the cache field that points to it.
       */
      @DenyReplace
      @GeneratedBy(SharedInterop.class)
      private static final class AsShortNode_AsShortData extends Node implements DSLSupport.SpecializationDataNode {
        @Child
        IndirectCallNode callNode_;

        @Child
        SharedInterop.CallSharedInteropMessage sharedCallNode_;

        AsShortNode_AsShortData() {
        }

        /**
         * Reports no cost, so this holder is not counted as a node of its own. Its children carry
         * the cost.
         */
        @Override
        public NodeCost getCost() {
          return NodeCost.NONE;
        }
      }

      @DenyReplace
      @GeneratedBy(SharedInterop.class)
      private static final class AsIntNode_AsIntData extends Node implements DSLSupport.SpecializationDataNode {
        @Child
        IndirectCallNode callNode_;

        @Child
        SharedInterop.CallSharedInteropMessage sharedCallNode_;

        AsIntNode_AsIntData() {
        }

        @Override
        public NodeCost getCost() {
          return NodeCost.NONE;
        }
      }

      @DenyReplace
      @GeneratedBy(SharedInterop.class)
      private static final class AsLongNode_AsLongData extends Node implements DSLSupport.SpecializationDataNode {
        @Child
        IndirectCallNode callNode_;

        @Child
        SharedInterop.CallSharedInteropMessage sharedCallNode_;

        AsLongNode_AsLongData() {
        }

        @Override
        public NodeCost getCost() {
          return NodeCost.NONE;
        }
      }

      @DenyReplace
      @GeneratedBy(SharedInterop.class)
      private static final class AsFloatNode_AsFloatData extends Node implements DSLSupport.SpecializationDataNode {
        @Child
        IndirectCallNode callNode_;

        @Child
        SharedInterop.CallSharedInteropMessage sharedCallNode_;

        AsFloatNode_AsFloatData() {
        }

        @Override
        public NodeCost getCost() {
          return NodeCost.NONE;
        }
      }

      @DenyReplace
      @GeneratedBy(SharedInterop.class)
      private static final class AsDoubleNode_AsDoubleData extends Node implements DSLSupport.SpecializationDataNode {
        @Child
        IndirectCallNode callNode_;

        @Child
        SharedInterop.CallSharedInteropMessage sharedCallNode_;

        AsDoubleNode_AsDoubleData() {
        }

        @Override
        public NodeCost getCost() {
          return NodeCost.NONE;
        }
      }

      @DenyReplace
      @GeneratedBy(SharedInterop.class)
      private static final class AsBigIntegerNode_AsBigIntegerData extends Node implements DSLSupport.SpecializationDataNode {
        @Child
        IndirectCallNode callNode_;

        @Child
        SharedInterop.CallSharedInteropMessage sharedCallNode_;

        AsBigIntegerNode_AsBigIntegerData() {
        }

        @Override
        public NodeCost getCost() {
          return NodeCost.NONE;
        }
      }

      @DenyReplace
      @GeneratedBy(SharedInterop.class)
      private static final class HasMembersNode_HasMembersData extends Node implements DSLSupport.SpecializationDataNode {
        @Child
        IndirectCallNode callNode_;

        @Child
        SharedInterop.CallSharedInteropMessage sharedCallNode_;

        HasMembersNode_HasMembersData() {
        }

        @Override
        public NodeCost getCost() {
          return NodeCost.NONE;
        }
      }

      @DenyReplace
      @GeneratedBy(SharedInterop.class)
      private static final class GetMembersNode_GetMembersData extends Node implements DSLSupport.SpecializationDataNode {
        @Child
        IndirectCallNode callNode_;

        @Child
        SharedInterop.CallSharedInteropMessage sharedCallNode_;

        GetMembersNode_GetMembersData() {
        }

        @Override
        public NodeCost getCost() {
          return NodeCost.NONE;
        }
      }

      /**
       * Fast path: once bit 23 is set and the cache is visible, the call goes to
       * SharedInterop.asShort with the cached nodes. Any other state falls back to the interpreter
       * and specializes.
       */
      @Override
      public short asShort(Object receiver_) throws UnsupportedMessageException {
        // The accepts and adoption checks run only when assertions are enabled. A receiver that is
        // not a StaticObject fails the cast below with a ClassCastException.
        assert (accepts(receiver_)) : "Invalid library usage. Library does not accept given receiver.";
        assert (assertAdopted());
        StaticObject staticReceiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
        int state_0 = state_0_;
        // The bit and the cache field are written separately, so both are tested. The null test
        // covers a reader that sees the bit before it sees the field.
        if ((state_0 & 0b1000_0000_0000_0000_0000_0000) != 0 /* is-active AsShort(StaticObject, IndirectCallNode, CallSharedInteropMessage) */) {
          AsShortNode_AsShortData s0_ = asShortNode__asShort_cache;
          if (s0_ != null) {
            return SharedInterop.asShort(staticReceiver, s0_.callNode_, s0_.sharedCallNode_);
          }
        }
        // Invalidates compiled code before specializing, because specializing changes both the
        // compilation-final state and the child nodes.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return asShortNode_AndSpecialize(staticReceiver);
      }

      /**
       * Runs only in the interpreter. Builds a new data node, adopts it under this node, adopts
       * its two children under it, and then publishes it.
       */
      private short asShortNode_AndSpecialize(StaticObject staticReceiver) throws UnsupportedMessageException {
        int state_0 = state_0_;
        AsShortNode_AsShortData s0_ = super.insert(new AsShortNode_AsShortData());
        s0_.callNode_ = s0_.insert(IndirectCallNode.create());
        SharedInterop.CallSharedInteropMessage sharedCallNode__ = s0_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
        // A null node would look the same as a cache that was never set up. It is rejected here
        // with a NullPointerException before anything is published.
        Objects.requireNonNull(sharedCallNode__, "Specialization 'asShort(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
        s0_.sharedCallNode_ = sharedCallNode__;
        // Orders the stores to callNode_ and sharedCallNode_ before the store to the cache field.
        // A thread that reads a non-null cache on the fast path therefore sees both children
        // already set.
        VarHandle.storeStoreFence();
        asShortNode__asShort_cache = s0_;
        // The state is re-read and ORed, so bits of messages that are already active are kept. For
        // example, with asInt active (0x1000000), adding asShort (0x800000) gives 0x1800000.
        state_0 = state_0 | 0b1000_0000_0000_0000_0000_0000 /* add-active AsShort(StaticObject, IndirectCallNode, CallSharedInteropMessage) */;
        state_0_ = state_0;
        // The first call uses the new nodes directly. If it throws UnsupportedMessageException,
        // the specialization stays active and the next call takes the fast path.
        return SharedInterop.asShort(staticReceiver, s0_.callNode_, sharedCallNode__);
      }

      @Override
      public int asInt(Object receiver_) throws UnsupportedMessageException {
        assert (accepts(receiver_)) : "Invalid library usage. Library does not accept given receiver.";
        assert (assertAdopted());
        StaticObject staticReceiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
        int state_0 = state_0_;
        // Same pattern as asShort, using bit 24 (0x1000000).
        if ((state_0 & 0b1_0000_0000_0000_0000_0000_0000) != 0 /* is-active AsInt(StaticObject, IndirectCallNode, CallSharedInteropMessage) */) {
          AsIntNode_AsIntData s0_ = asIntNode__asInt_cache;
          if (s0_ != null) {
            return SharedInterop.asInt(staticReceiver, s0_.callNode_, s0_.sharedCallNode_);
          }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return asIntNode_AndSpecialize(staticReceiver);
      }

      /**
       * Same steps as asShortNode_AndSpecialize, with the fence ahead of the cache store and the
       * state bit added last.
       */
      private int asIntNode_AndSpecialize(StaticObject staticReceiver) throws UnsupportedMessageException {
        int state_0 = state_0_;
        AsIntNode_AsIntData s0_ = super.insert(new AsIntNode_AsIntData());
        s0_.callNode_ = s0_.insert(IndirectCallNode.create());
        SharedInterop.CallSharedInteropMessage sharedCallNode__ = s0_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
        Objects.requireNonNull(sharedCallNode__, "Specialization 'asInt(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
        s0_.sharedCallNode_ = sharedCallNode__;
        VarHandle.storeStoreFence();
        asIntNode__asInt_cache = s0_;
        state_0 = state_0 | 0b1_0000_0000_0000_0000_0000_0000 /* add-active AsInt(StaticObject, IndirectCallNode, CallSharedInteropMessage) */;
        state_0_ = state_0;
        return SharedInterop.asInt(staticReceiver, s0_.callNode_, sharedCallNode__);
      }

      @Override
      public long asLong(Object receiver_) throws UnsupportedMessageException {
        assert (accepts(receiver_)) : "Invalid library usage. Library does not accept given receiver.";
        assert (assertAdopted());
        StaticObject staticReceiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
        int state_0 = state_0_;
        // Same pattern as asShort, using bit 25 (0x2000000).
        if ((state_0 & 0b10_0000_0000_0000_0000_0000_0000) != 0 /* is-active AsLong(StaticObject, IndirectCallNode, CallSharedInteropMessage) */) {
          AsLongNode_AsLongData s0_ = asLongNode__asLong_cache;
          if (s0_ != null) {
            return SharedInterop.asLong(staticReceiver, s0_.callNode_, s0_.sharedCallNode_);
          }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return asLongNode_AndSpecialize(staticReceiver);
      }

      /**
       * Same steps as asShortNode_AndSpecialize. The publish order is children, then fence, then
       * cache field, then state bit.
       */
      private long asLongNode_AndSpecialize(StaticObject staticReceiver) throws UnsupportedMessageException {
        int state_0 = state_0_;
        AsLongNode_AsLongData s0_ = super.insert(new AsLongNode_AsLongData());
        s0_.callNode_ = s0_.insert(IndirectCallNode.create());
        SharedInterop.CallSharedInteropMessage sharedCallNode__ = s0_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
        Objects.requireNonNull(sharedCallNode__, "Specialization 'asLong(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
        s0_.sharedCallNode_ = sharedCallNode__;
        VarHandle.storeStoreFence();
        asLongNode__asLong_cache = s0_;
        state_0 = state_0 | 0b10_0000_0000_0000_0000_0000_0000 /* add-active AsLong(StaticObject, IndirectCallNode, CallSharedInteropMessage) */;
        state_0_ = state_0;
        return SharedInterop.asLong(staticReceiver, s0_.callNode_, sharedCallNode__);
      }

      @Override
      public float asFloat(Object receiver_) throws UnsupportedMessageException {
        assert (accepts(receiver_)) : "Invalid library usage. Library does not accept given receiver.";
        assert (assertAdopted());
        StaticObject staticReceiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
        int state_0 = state_0_;
        // Same pattern as asShort, using bit 26 (0x4000000).
        if ((state_0 & 0b100_0000_0000_0000_0000_0000_0000) != 0 /* is-active AsFloat(StaticObject, IndirectCallNode, CallSharedInteropMessage) */) {
          AsFloatNode_AsFloatData s0_ = asFloatNode__asFloat_cache;
          if (s0_ != null) {
            return SharedInterop.asFloat(staticReceiver, s0_.callNode_, s0_.sharedCallNode_);
          }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return asFloatNode_AndSpecialize(staticReceiver);
      }

      /**
       * Same steps as asShortNode_AndSpecialize, with the same publish order.
       */
      private float asFloatNode_AndSpecialize(StaticObject staticReceiver) throws UnsupportedMessageException {
        int state_0 = state_0_;
        AsFloatNode_AsFloatData s0_ = super.insert(new AsFloatNode_AsFloatData());
        s0_.callNode_ = s0_.insert(IndirectCallNode.create());
        SharedInterop.CallSharedInteropMessage sharedCallNode__ = s0_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
        Objects.requireNonNull(sharedCallNode__, "Specialization 'asFloat(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
        s0_.sharedCallNode_ = sharedCallNode__;
        VarHandle.storeStoreFence();
        asFloatNode__asFloat_cache = s0_;
        state_0 = state_0 | 0b100_0000_0000_0000_0000_0000_0000 /* add-active AsFloat(StaticObject, IndirectCallNode, CallSharedInteropMessage) */;
        state_0_ = state_0;
        return SharedInterop.asFloat(staticReceiver, s0_.callNode_, sharedCallNode__);
      }

      @Override
      public double asDouble(Object receiver_) throws UnsupportedMessageException {
        assert (accepts(receiver_)) : "Invalid library usage. Library does not accept given receiver.";
        assert (assertAdopted());
        StaticObject staticReceiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
        int state_0 = state_0_;
        // Same pattern as asShort, using bit 27 (0x8000000).
        if ((state_0 & 0b1000_0000_0000_0000_0000_0000_0000) != 0 /* is-active AsDouble(StaticObject, IndirectCallNode, CallSharedInteropMessage) */) {
          AsDoubleNode_AsDoubleData s0_ = asDoubleNode__asDouble_cache;
          if (s0_ != null) {
            return SharedInterop.asDouble(staticReceiver, s0_.callNode_, s0_.sharedCallNode_);
          }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return asDoubleNode_AndSpecialize(staticReceiver);
      }

      /**
       * Same steps as asShortNode_AndSpecialize, with the same publish order.
       */
      private double asDoubleNode_AndSpecialize(StaticObject staticReceiver) throws UnsupportedMessageException {
        int state_0 = state_0_;
        AsDoubleNode_AsDoubleData s0_ = super.insert(new AsDoubleNode_AsDoubleData());
        s0_.callNode_ = s0_.insert(IndirectCallNode.create());
        SharedInterop.CallSharedInteropMessage sharedCallNode__ = s0_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
        Objects.requireNonNull(sharedCallNode__, "Specialization 'asDouble(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
        s0_.sharedCallNode_ = sharedCallNode__;
        VarHandle.storeStoreFence();
        asDoubleNode__asDouble_cache = s0_;
        state_0 = state_0 | 0b1000_0000_0000_0000_0000_0000_0000 /* add-active AsDouble(StaticObject, IndirectCallNode, CallSharedInteropMessage) */;
        state_0_ = state_0;
        return SharedInterop.asDouble(staticReceiver, s0_.callNode_, sharedCallNode__);
      }

      @Override
      public BigInteger asBigInteger(Object receiver_) throws UnsupportedMessageException {
        assert (accepts(receiver_)) : "Invalid library usage. Library does not accept given receiver.";
        assert (assertAdopted());
        StaticObject staticReceiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
        int state_0 = state_0_;
        // Same pattern as asShort, using bit 28 (0x10000000).
        if ((state_0 & 0b1_0000_0000_0000_0000_0000_0000_0000) != 0 /* is-active AsBigInteger(StaticObject, IndirectCallNode, CallSharedInteropMessage) */) {
          AsBigIntegerNode_AsBigIntegerData s0_ = asBigIntegerNode__asBigInteger_cache;
          if (s0_ != null) {
            return SharedInterop.asBigInteger(staticReceiver, s0_.callNode_, s0_.sharedCallNode_);
          }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return asBigIntegerNode_AndSpecialize(staticReceiver);
      }

      /**
       * Same steps as asShortNode_AndSpecialize, with the same publish order.
       */
      private BigInteger asBigIntegerNode_AndSpecialize(StaticObject staticReceiver) throws UnsupportedMessageException {
        int state_0 = state_0_;
        AsBigIntegerNode_AsBigIntegerData s0_ = super.insert(new AsBigIntegerNode_AsBigIntegerData());
        s0_.callNode_ = s0_.insert(IndirectCallNode.create());
        SharedInterop.CallSharedInteropMessage sharedCallNode__ = s0_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
        Objects.requireNonNull(sharedCallNode__, "Specialization 'asBigInteger(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
        s0_.sharedCallNode_ = sharedCallNode__;
        VarHandle.storeStoreFence();
        asBigIntegerNode__asBigInteger_cache = s0_;
        state_0 = state_0 | 0b1_0000_0000_0000_0000_0000_0000_0000 /* add-active AsBigInteger(StaticObject, IndirectCallNode, CallSharedInteropMessage) */;
        state_0_ = state_0;
        return SharedInterop.asBigInteger(staticReceiver, s0_.callNode_, sharedCallNode__);
      }

      /**
       * hasMembers declares no checked exception. Both the fast path and the specialize path
       * return the answer directly.
       */
      @Override
      public boolean hasMembers(Object receiver_) {
        assert (accepts(receiver_)) : "Invalid library usage. Library does not accept given receiver.";
        assert (assertAdopted());
        StaticObject staticReceiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
        int state_0 = state_0_;
        // Same pattern as asShort, using bit 29 (0x20000000).
        if ((state_0 & 0b10_0000_0000_0000_0000_0000_0000_0000) != 0 /* is-active HasMembers(StaticObject, IndirectCallNode, CallSharedInteropMessage) */) {
          HasMembersNode_HasMembersData s0_ = hasMembersNode__hasMembers_cache;
          if (s0_ != null) {
            return SharedInterop.hasMembers(staticReceiver, s0_.callNode_, s0_.sharedCallNode_);
          }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return hasMembersNode_AndSpecialize(staticReceiver);
      }

      /**
       * Same steps as asShortNode_AndSpecialize, with the same publish order.
       */
      private boolean hasMembersNode_AndSpecialize(StaticObject staticReceiver) {
        int state_0 = state_0_;
        HasMembersNode_HasMembersData s0_ = super.insert(new HasMembersNode_HasMembersData());
        s0_.callNode_ = s0_.insert(IndirectCallNode.create());
        SharedInterop.CallSharedInteropMessage sharedCallNode__ = s0_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
        Objects.requireNonNull(sharedCallNode__, "Specialization 'hasMembers(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
        s0_.sharedCallNode_ = sharedCallNode__;
        VarHandle.storeStoreFence();
        hasMembersNode__hasMembers_cache = s0_;
        state_0 = state_0 | 0b10_0000_0000_0000_0000_0000_0000_0000 /* add-active HasMembers(StaticObject, IndirectCallNode, CallSharedInteropMessage) */;
        state_0_ = state_0;
        return SharedInterop.hasMembers(staticReceiver, s0_.callNode_, sharedCallNode__);
      }

      @Override
      public Object getMembers(Object receiver_, boolean includeInternal) throws UnsupportedMessageException {
        assert (accepts(receiver_)) : "Invalid library usage. Library does not accept given receiver.";
        assert (assertAdopted());
        StaticObject staticReceiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
        int state_0 = state_0_;
        // Same pattern as asShort, using bit 30 (0x40000000).
        if ((state_0 & 0b100_0000_0000_0000_0000_0000_0000_0000) != 0 /* is-active GetMembers(StaticObject, boolean, IndirectCallNode, CallSharedInteropMessage) */) {
          GetMembersNode_GetMembersData s0_ = getMembersNode__getMembers_cache;
          if (s0_ != null) {
            return SharedInterop.getMembers(staticReceiver, includeInternal, s0_.callNode_, s0_.sharedCallNode_);
          }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return getMembersNode_AndSpecialize(staticReceiver, includeInternal);
      }

      /**
       * Same steps as asShortNode_AndSpecialize, with includeInternal forwarded to the first call.
       */
      private Object getMembersNode_AndSpecialize(StaticObject staticReceiver, boolean includeInternal) throws UnsupportedMessageException {
        int state_0 = state_0_;
        GetMembersNode_GetMembersData s0_ = super.insert(new GetMembersNode_GetMembersData());
        s0_.callNode_ = s0_.insert(IndirectCallNode.create());
        SharedInterop.CallSharedInteropMessage sharedCallNode__ = s0_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
        Objects.requireNonNull(sharedCallNode__, "Specialization 'getMembers(StaticObject, boolean, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
        s0_.sharedCallNode_ = sharedCallNode__;
        VarHandle.storeStoreFence();
        getMembersNode__getMembers_cache = s0_;
        // Bit 30 is the highest bit used here, so state_0_ stays non-negative. With all eight
        // messages active it is 0x7F800000.
        state_0 = state_0 | 0b100_0000_0000_0000_0000_0000_0000_0000 /* add-active GetMembers(StaticObject, boolean, IndirectCallNode, CallSharedInteropMessage) */;
        state_0_ = state_0;
        return SharedInterop.getMembers(staticReceiver, includeInternal, s0_.callNode_, sharedCallNode__);
      }
    }
  }
}
