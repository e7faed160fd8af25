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
import com.oracle.truffle.api.utilities.TriState;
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
       * Bitset of specializations that have been initialized; bits 20 to 27 each mark one
       * message's cache, from getMetaSimpleName at bit 20 to hasScopeParent at bit 27. Compiled
       * code treats this field as a constant, so every write to it follows a transfer to the
       * interpreter with invalidation. Bits below 20 are never set or cleared by the methods here.
       */
      @CompilerDirectives.CompilationFinal private int state_3_;
      /**
       * Turns the incoming receiver into the value the specializations expect; each message casts
       * its result straight to StaticObject, so any other type fails with a ClassCastException.
       */
      @Node.Child private DynamicDispatchLibrary dynamicDispatch_;
      /**
       * Each cache field stays null until its message first runs, then holds a fully built data
       * node. It is read on the fast path only after that message's state bit tests as set.
       */
      @Node.Child private GetMetaSimpleNameNode_GetMetaSimpleNameData getMetaSimpleNameNode__getMetaSimpleName_cache;
      @Node.Child private IsMetaInstanceNode_IsMetaInstanceData isMetaInstanceNode__isMetaInstance_cache;
      @Node.Child private HasMetaParentsNode_HasMetaParentsData hasMetaParentsNode__hasMetaParents_cache;
      @Node.Child private GetMetaParentsNode_GetMetaParentsData getMetaParentsNode__getMetaParents_cache;
      @Node.Child private IsIdenticalOrUndefinedNode_IsIdenticalOrUndefinedData isIdenticalOrUndefinedNode__isIdenticalOrUndefined_cache;
      @Node.Child private IdentityHashCodeNode_IdentityHashCodeData identityHashCodeNode__identityHashCode_cache;
      @Node.Child private IsScopeNode_IsScopeData isScopeNode__isScope_cache;
      @Node.Child private HasScopeParentNode_HasScopeParentData hasScopeParentNode__hasScopeParent_cache;

      @GeneratedBy(SharedInterop.class)
      @DenyReplace
      private static final class GetMetaSimpleNameNode_GetMetaSimpleNameData extends Node implements DSLSupport.SpecializationDataNode {

          /**
           * Both children are adopted under this data node, not under the library node, so the
           * whole cache is published with a single field store.
           */
          @Node.Child IndirectCallNode callNode_;
          @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

          GetMetaSimpleNameNode_GetMetaSimpleNameData() {
          }

          public NodeCost getCost() {
              return NodeCost.NONE;
          }
      }

      @GeneratedBy(SharedInterop.class)
      @DenyReplace
      private static final class IsMetaInstanceNode_IsMetaInstanceData extends Node implements DSLSupport.SpecializationDataNode {

          @Node.Child IndirectCallNode callNode_;
          @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

          IsMetaInstanceNode_IsMetaInstanceData() {
          }

          public NodeCost getCost() {
              return NodeCost.NONE;
          }
      }

      @GeneratedBy(SharedInterop.class)
      @DenyReplace
      private static final class HasMetaParentsNode_HasMetaParentsData extends Node implements DSLSupport.SpecializationDataNode {

          @Node.Child IndirectCallNode callNode_;
          @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

          HasMetaParentsNode_HasMetaParentsData() {
          }

          public NodeCost getCost() {
              return NodeCost.NONE;
          }
      }

      @GeneratedBy(SharedInterop.class)
      @DenyReplace
      private static final class GetMetaParentsNode_GetMetaParentsData extends Node implements DSLSupport.SpecializationDataNode {

          @Node.Child IndirectCallNode callNode_;
          @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

          GetMetaParentsNode_GetMetaParentsData() {
          }

          public NodeCost getCost() {
              return NodeCost.NONE;
          }
      }

      @GeneratedBy(SharedInterop.class)
      @DenyReplace
      private static final class IsIdenticalOrUndefinedNode_IsIdenticalOrUndefinedData extends Node implements DSLSupport.SpecializationDataNode {

          @Node.Child IndirectCallNode callNode_;
          @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

          IsIdenticalOrUndefinedNode_IsIdenticalOrUndefinedData() {
          }

          public NodeCost getCost() {
              return NodeCost.NONE;
          }
      }

      @GeneratedBy(SharedInterop.class)
      @DenyReplace
      private static final class IdentityHashCodeNode_IdentityHashCodeData extends Node implements DSLSupport.SpecializationDataNode {

          @Node.Child IndirectCallNode callNode_;
          @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

          IdentityHashCodeNode_IdentityHashCodeData() {
          }

          public NodeCost getCost() {
              return NodeCost.NONE;
          }
      }

      @GeneratedBy(SharedInterop.class)
      @DenyReplace
      private static final class IsScopeNode_IsScopeData extends Node implements DSLSupport.SpecializationDataNode {

          @Node.Child IndirectCallNode callNode_;
          @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

          IsScopeNode_IsScopeData() {
          }

          public NodeCost getCost() {
              return NodeCost.NONE;
          }
      }

      /**
       * First run of getMetaSimpleName: builds the cache, publishes it, sets bit 20, then calls
       * the specialization with the new children. Callers must already have transferred to the
       * interpreter, because state_3_ is compilation-final.
       */
      private Object getMetaSimpleNameNode_AndSpecialize(StaticObject staticReceiver_) throws UnsupportedMessageException {
          // Read once into a local and written back with only this message's bit added, so bits
          // already set for other messages are kept.
          int state_3 = state_3_;
          // insert adopts the data node as a child of this library node; the fast paths rely on
          // adopted children, as assertAdopted checks.
          GetMetaSimpleNameNode_GetMetaSimpleNameData s0_ = (GetMetaSimpleNameNode_GetMetaSimpleNameData) insert(new GetMetaSimpleNameNode_GetMetaSimpleNameData());
          s0_.callNode_ = (IndirectCallNode) s0_.insert((IndirectCallNode.create()));
          {
              SharedInterop.CallSharedInteropMessage sharedCallNode__ = (SharedInterop.CallSharedInteropMessage) s0_.insert((SharedInteropFactory.CallSharedInteropMessageNodeGen.create()));
              // A null cached node would only surface later as a NullPointerException on the fast
              // path, so it is rejected here while the cache is being built.
              Objects.requireNonNull(sharedCallNode__, "Specialization 'getMetaSimpleName(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
              s0_.sharedCallNode_ = sharedCallNode__;
              // Orders the stores to the data node's children before the store that publishes the
              // data node. A thread that sees the non-null cache field then also sees both
              // children set. Without the fence it could read a half-built cache.
              VarHandle.storeStoreFence();
              getMetaSimpleNameNode__getMetaSimpleName_cache = s0_;
              // The bit is set only after the cache field is stored. Example: once isMetaInstance
              // (bit 21) and isScope (bit 26) have both specialized, state_3_ holds 0x200000 |
              // 0x4000000 = 0x4200000.
              state_3 = state_3 | (0b1 << 20) /* add-active getMetaSimpleName(StaticObject, IndirectCallNode, CallSharedInteropMessage) */;
              state_3_ = state_3;
              // Passes the local node instead of reading the field back, which skips a second read
              // of the just-published child.
              return SharedInterop.getMetaSimpleName(staticReceiver_, s0_.callNode_, sharedCallNode__);
          }
      }

      @Override
      public boolean isMetaInstance(Object receiver, Object other) throws UnsupportedMessageException {
          // Precondition: the receiver is one this library accepts. The cast below depends on it,
          // and the check runs only with assertions enabled.
          assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
          assert assertAdopted();
          StaticObject staticReceiver_ = (StaticObject) dynamicDispatch_.cast(receiver);
          int state_3 = state_3_;
          // Fast path. The bit test and the null check must both pass before the cached children
          // are used; if either fails, the code falls through to specialization.
          if ((state_3 & 0b1 << 21) != 0 /* is-active isMetaInstance(StaticObject, Object, IndirectCallNode, CallSharedInteropMessage) */) {
              IsMetaInstanceNode_IsMetaInstanceData s1_ = isMetaInstanceNode__isMetaInstance_cache;
              if (s1_ != null) {
                  {
                      return SharedInterop.isMetaInstance(staticReceiver_, other, s1_.callNode_, s1_.sharedCallNode_);
                  }
              }
          }
          // Leaving compiled code is required here: specializing writes to compilation-final
          // state, and any code compiled against the old state must be discarded.
          CompilerDirectives.transferToInterpreterAndInvalidate();
          return isMetaInstanceNode_AndSpecialize(staticReceiver_, other);
      }

      /**
       * Same steps as the getMetaSimpleName specialization, using bit 21 and the isMetaInstance
       * cache.
       */
      private boolean isMetaInstanceNode_AndSpecialize(StaticObject staticReceiver_, Object other) {
          int state_3 = state_3_;
          IsMetaInstanceNode_IsMetaInstanceData s1_ = (IsMetaInstanceNode_IsMetaInstanceData) insert(new IsMetaInstanceNode_IsMetaInstanceData());
          s1_.callNode_ = (IndirectCallNode) s1_.insert((IndirectCallNode.create()));
          {
              SharedInterop.CallSharedInteropMessage sharedCallNode__ = (SharedInterop.CallSharedInteropMessage) s1_.insert((SharedInteropFactory.CallSharedInteropMessageNodeGen.create()));
              Objects.requireNonNull(sharedCallNode__, "Specialization 'isMetaInstance(StaticObject, Object, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
              s1_.sharedCallNode_ = sharedCallNode__;
              VarHandle.storeStoreFence();
              isMetaInstanceNode__isMetaInstance_cache = s1_;
              state_3 = state_3 | (0b1 << 21) /* add-active isMetaInstance(StaticObject, Object, IndirectCallNode, CallSharedInteropMessage) */;
              state_3_ = state_3;
              return SharedInterop.isMetaInstance(staticReceiver_, other, s1_.callNode_, sharedCallNode__);
          }
      }

      @Override
      public boolean hasMetaParents(Object receiver) {
          assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
          assert assertAdopted();
          StaticObject staticReceiver_ = (StaticObject) dynamicDispatch_.cast(receiver);
          int state_3 = state_3_;
          // Fast path guarded by bit 22; on a miss the node specializes once and later calls take
          // this branch.
          if ((state_3 & 0b1 << 22) != 0 /* is-active hasMetaParents(StaticObject, IndirectCallNode, CallSharedInteropMessage) */) {
              HasMetaParentsNode_HasMetaParentsData s2_ = hasMetaParentsNode__hasMetaParents_cache;
              if (s2_ != null) {
                  {
                      return SharedInterop.hasMetaParents(staticReceiver_, s2_.callNode_, s2_.sharedCallNode_);
                  }
              }
          }
          CompilerDirectives.transferToInterpreterAndInvalidate();
          return hasMetaParentsNode_AndSpecialize(staticReceiver_);
      }

      /**
       * Specializes hasMetaParents: builds and publishes its cache, then sets bit 22.
       */
      private boolean hasMetaParentsNode_AndSpecialize(StaticObject staticReceiver_) {
          int state_3 = state_3_;
          HasMetaParentsNode_HasMetaParentsData s2_ = (HasMetaParentsNode_HasMetaParentsData) insert(new HasMetaParentsNode_HasMetaParentsData());
          s2_.callNode_ = (IndirectCallNode) s2_.insert((IndirectCallNode.create()));
          {
              SharedInterop.CallSharedInteropMessage sharedCallNode__ = (SharedInterop.CallSharedInteropMessage) s2_.insert((SharedInteropFactory.CallSharedInteropMessageNodeGen.create()));
              Objects.requireNonNull(sharedCallNode__, "Specialization 'hasMetaParents(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
              s2_.sharedCallNode_ = sharedCallNode__;
              VarHandle.storeStoreFence();
              hasMetaParentsNode__hasMetaParents_cache = s2_;
              state_3 = state_3 | (0b1 << 22) /* add-active hasMetaParents(StaticObject, IndirectCallNode, CallSharedInteropMessage) */;
              state_3_ = state_3;
              return SharedInterop.hasMetaParents(staticReceiver_, s2_.callNode_, sharedCallNode__);
          }
      }

      @Override
      public Object getMetaParents(Object receiver) throws UnsupportedMessageException {
          assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
          assert assertAdopted();
          StaticObject staticReceiver_ = (StaticObject) dynamicDispatch_.cast(receiver);
          int state_3 = state_3_;
          // Fast path guarded by bit 23. An UnsupportedMessageException from the specialization
          // passes through unchanged on both paths.
          if ((state_3 & 0b1 << 23) != 0 /* is-active getMetaParents(StaticObject, IndirectCallNode, CallSharedInteropMessage) */) {
              GetMetaParentsNode_GetMetaParentsData s3_ = getMetaParentsNode__getMetaParents_cache;
              if (s3_ != null) {
                  {
                      return SharedInterop.getMetaParents(staticReceiver_, s3_.callNode_, s3_.sharedCallNode_);
                  }
              }
          }
          CompilerDirectives.transferToInterpreterAndInvalidate();
          return getMetaParentsNode_AndSpecialize(staticReceiver_);
      }

      /**
       * Specializes getMetaParents: builds and publishes its cache, then sets bit 23. The first
       * call returns the specialization's own result or exception.
       */
      private Object getMetaParentsNode_AndSpecialize(StaticObject staticReceiver_) throws UnsupportedMessageException {
          int state_3 = state_3_;
          GetMetaParentsNode_GetMetaParentsData s3_ = (GetMetaParentsNode_GetMetaParentsData) insert(new GetMetaParentsNode_GetMetaParentsData());
          s3_.callNode_ = (IndirectCallNode) s3_.insert((IndirectCallNode.create()));
          {
              SharedInterop.CallSharedInteropMessage sharedCallNode__ = (SharedInterop.CallSharedInteropMessage) s3_.insert((SharedInteropFactory.CallSharedInteropMessageNodeGen.create()));
              Objects.requireNonNull(sharedCallNode__, "Specialization 'getMetaParents(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
              s3_.sharedCallNode_ = sharedCallNode__;
              VarHandle.storeStoreFence();
              getMetaParentsNode__getMetaParents_cache = s3_;
              state_3 = state_3 | (0b1 << 23) /* add-active getMetaParents(StaticObject, IndirectCallNode, CallSharedInteropMessage) */;
              state_3_ = state_3;
              return SharedInterop.getMetaParents(staticReceiver_, s3_.callNode_, sharedCallNode__);
          }
      }

      @Override
      protected TriState isIdenticalOrUndefined(Object receiver, Object other) {
          assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
          assert assertAdopted();
          StaticObject staticReceiver_ = (StaticObject) dynamicDispatch_.cast(receiver);
          int state_3 = state_3_;
          // Fast path guarded by bit 24; the other operand is passed through as given, including
          // null.
          if ((state_3 & 0b1 << 24) != 0 /* is-active isIdenticalOrUndefined(StaticObject, Object, IndirectCallNode, CallSharedInteropMessage) */) {
              IsIdenticalOrUndefinedNode_IsIdenticalOrUndefinedData s4_ = isIdenticalOrUndefinedNode__isIdenticalOrUndefined_cache;
              if (s4_ != null) {
                  {
                      return SharedInterop.isIdenticalOrUndefined(staticReceiver_, other, s4_.callNode_, s4_.sharedCallNode_);
                  }
              }
          }
          CompilerDirectives.transferToInterpreterAndInvalidate();
          return isIdenticalOrUndefinedNode_AndSpecialize(staticReceiver_, other);
      }

      /**
       * Specializes isIdenticalOrUndefined: builds and publishes its cache, then sets bit 24.
       */
      private TriState isIdenticalOrUndefinedNode_AndSpecialize(StaticObject staticReceiver_, Object other) {
          int state_3 = state_3_;
          IsIdenticalOrUndefinedNode_IsIdenticalOrUndefinedData s4_ = (IsIdenticalOrUndefinedNode_IsIdenticalOrUndefinedData) insert(new IsIdenticalOrUndefinedNode_IsIdenticalOrUndefinedData());
          s4_.callNode_ = (IndirectCallNode) s4_.insert((IndirectCallNode.create()));
          {
              SharedInterop.CallSharedInteropMessage sharedCallNode__ = (SharedInterop.CallSharedInteropMessage) s4_.insert((SharedInteropFactory.CallSharedInteropMessageNodeGen.create()));
              Objects.requireNonNull(sharedCallNode__, "Specialization 'isIdenticalOrUndefined(StaticObject, Object, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
              s4_.sharedCallNode_ = sharedCallNode__;
              VarHandle.storeStoreFence();
              isIdenticalOrUndefinedNode__isIdenticalOrUndefined_cache = s4_;
              state_3 = state_3 | (0b1 << 24) /* add-active isIdenticalOrUndefined(StaticObject, Object, IndirectCallNode, CallSharedInteropMessage) */;
              state_3_ = state_3;
              return SharedInterop.isIdenticalOrUndefined(staticReceiver_, other, s4_.callNode_, sharedCallNode__);
          }
      }

      @Override
      public int identityHashCode(Object receiver) throws UnsupportedMessageException {
          assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
          assert assertAdopted();
          StaticObject staticReceiver_ = (StaticObject) dynamicDispatch_.cast(receiver);
          int state_3 = state_3_;
          // Fast path guarded by bit 25; the hash comes straight from the specialization.
          if ((state_3 & 0b1 << 25) != 0 /* is-active identityHashCode(StaticObject, IndirectCallNode, CallSharedInteropMessage) */) {
              IdentityHashCodeNode_IdentityHashCodeData s5_ = identityHashCodeNode__identityHashCode_cache;
              if (s5_ != null) {
                  {
                      return SharedInterop.identityHashCode(staticReceiver_, s5_.callNode_, s5_.sharedCallNode_);
                  }
              }
          }
          CompilerDirectives.transferToInterpreterAndInvalidate();
          return identityHashCodeNode_AndSpecialize(staticReceiver_);
      }

      /**
       * Specializes identityHashCode: builds and publishes its cache, then sets bit 25.
       */
      private int identityHashCodeNode_AndSpecialize(StaticObject staticReceiver_) throws UnsupportedMessageException {
          int state_3 = state_3_;
          IdentityHashCodeNode_IdentityHashCodeData s5_ = (IdentityHashCodeNode_IdentityHashCodeData) insert(new IdentityHashCodeNode_IdentityHashCodeData());
          s5_.callNode_ = (IndirectCallNode) s5_.insert((IndirectCallNode.create()));
          {
              SharedInterop.CallSharedInteropMessage sharedCallNode__ = (SharedInterop.CallSharedInteropMessage) s5_.insert((SharedInteropFactory.CallSharedInteropMessageNodeGen.create()));
              Objects.requireNonNull(sharedCallNode__, "Specialization 'identityHashCode(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
              s5_.sharedCallNode_ = sharedCallNode__;
              VarHandle.storeStoreFence();
              identityHashCodeNode__identityHashCode_cache = s5_;
              state_3 = state_3 | (0b1 << 25) /* add-active identityHashCode(StaticObject, IndirectCallNode, CallSharedInteropMessage) */;
              state_3_ = state_3;
              return SharedInterop.identityHashCode(staticReceiver_, s5_.callNode_, sharedCallNode__);
          }
      }

      @Override
      public boolean isScope(Object receiver) {
          assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
          assert assertAdopted();
          StaticObject staticReceiver_ = (StaticObject) dynamicDispatch_.cast(receiver);
          int state_3 = state_3_;
          // Fast path guarded by bit 26.
          if ((state_3 & 0b1 << 26) != 0 /* is-active isScope(StaticObject, IndirectCallNode, CallSharedInteropMessage) */) {
              IsScopeNode_IsScopeData s6_ = isScopeNode__isScope_cache;
              if (s6_ != null) {
                  {
                      return SharedInterop.isScope(staticReceiver_, s6_.callNode_, s6_.sharedCallNode_);
                  }
              }
          }
          CompilerDirectives.transferToInterpreterAndInvalidate();
          return isScopeNode_AndSpecialize(staticReceiver_);
      }

      /**
       * Specializes isScope: builds and publishes its cache, then sets bit 26.
       */
      private boolean isScopeNode_AndSpecialize(StaticObject staticReceiver_) {
          int state_3 = state_3_;
          IsScopeNode_IsScopeData s6_ = (IsScopeNode_IsScopeData) insert(new IsScopeNode_IsScopeData());
          s6_.callNode_ = (IndirectCallNode) s6_.insert((IndirectCallNode.create()));
          {
              SharedInterop.CallSharedInteropMessage sharedCallNode__ = (SharedInterop.CallSharedInteropMessage) s6_.insert((SharedInteropFactory.CallSharedInteropMessageNodeGen.create()));
              Objects.requireNonNull(sharedCallNode__, "Specialization 'isScope(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
              s6_.sharedCallNode_ = sharedCallNode__;
              VarHandle.storeStoreFence();
              isScopeNode__isScope_cache = s6_;
              state_3 = state_3 | (0b1 << 26) /* add-active isScope(StaticObject, IndirectCallNode, CallSharedInteropMessage) */;
              state_3_ = state_3;
              return SharedInterop.isScope(staticReceiver_, s6_.callNode_, sharedCallNode__);
          }
      }

      @Override
      public boolean hasScopeParent(Object receiver) {
          assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
          assert assertAdopted();
          StaticObject staticReceiver_ = (StaticObject) dynamicDispatch_.cast(receiver);
          int state_3 = state_3_;
          // Fast path guarded by bit 27, the highest state bit used by these messages.
          if ((state_3 & 0b1 << 27) != 0 /* is-active hasScopeParent(StaticObject, IndirectCallNode, CallSharedInteropMessage) */) {
              HasScopeParentNode_HasScopeParentData s7_ = hasScopeParentNode__hasScopeParent_cache;
              if (s7_ != null) {
                  {
                      return SharedInterop.hasScopeParent(staticReceiver_, s7_.callNode_, s7_.sharedCallNode_);
                  }
              }
          }
          CompilerDirectives.transferToInterpreterAndInvalidate();
          return hasScopeParentNode_AndSpecialize(staticReceiver_);
      }

      /**
       * Specializes hasScopeParent: builds and publishes its cache, then sets bit 27.
       */
      private boolean hasScopeParentNode_AndSpecialize(StaticObject staticReceiver_) {
          int state_3 = state_3_;
          HasScopeParentNode_HasScopeParentData s7_ = (HasScopeParentNode_HasScopeParentData) insert(new HasScopeParentNode_HasScopeParentData());
          s7_.callNode_ = (IndirectCallNode) s7_.insert((IndirectCallNode.create()));
          {
              SharedInterop.CallSharedInteropMessage sharedCallNode__ = (SharedInterop.CallSharedInteropMessage) s7_.insert((SharedInteropFactory.CallSharedInteropMessageNodeGen.create()));
              Objects.requireNonNull(sharedCallNode__, "Specialization 'hasScopeParent(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
              s7_.sharedCallNode_ = sharedCallNode__;
              VarHandle.storeStoreFence();
              hasScopeParentNode__hasScopeParent_cache = s7_;
              state_3 = state_3 | (0b1 << 27) /* add-active hasScopeParent(StaticObject, IndirectCallNode, CallSharedInteropMessage) */;
              state_3_ = state_3;
              return SharedInterop.hasScopeParent(staticReceiver_, s7_.callNode_, sharedCallNode__);
          }
      }
    }
  }
}
