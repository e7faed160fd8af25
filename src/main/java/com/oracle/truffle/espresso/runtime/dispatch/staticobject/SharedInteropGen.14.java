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
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.Objects;

/**
 * Holds the InteropLibrary export for the messages SharedInterop implements. Every message here
 * forwards to a static SharedInterop method, passing the call nodes cached for that message.
 */
@GeneratedBy(SharedInterop.class)
final class SharedInteropGen {

    @GeneratedBy(SharedInterop.class)
    private static final class InteropLibraryExports extends LibraryExport<InteropLibrary> {

        /**
         * Cached library instance. Each message owns one lazily built data node and one bit in
         * state_2_. The fast path runs only when that bit is set and the data node is non-null;
         * otherwise the call deoptimizes and specializes.
         */
        @GeneratedBy(SharedInterop.class)
        private static final class Cached extends InteropLibrary {

            /**
             * Bits per message: 0x400000 asInstant, 0x800000 isTimeZone, 0x1000000 asTimeZone,
             * 0x2000000 isDate, 0x4000000 asDate, 0x8000000 isTime, 0x10000000 asTime, 0x20000000
             * isDuration, 0x40000000 asDuration. The code here only ever sets these bits and never
             * clears them. Because the field is compilation-final, compiled code folds it as a
             * constant, so every write must follow an invalidation.
             */
            @CompilerDirectives.CompilationFinal private int state_2_;
            /**
             * Each cache field stays null until the first call of its message specializes. Once
             * set, the code here never replaces or clears it.
             */
            @Node.Child private AsInstantNode_AsInstantData asInstantNode__asInstant_cache;
            @Node.Child private IsTimeZoneNode_IsTimeZoneData isTimeZoneNode__isTimeZone_cache;
            @Node.Child private AsTimeZoneNode_AsTimeZoneData asTimeZoneNode__asTimeZone_cache;
            @Node.Child private IsDateNode_IsDateData isDateNode__isDate_cache;
            @Node.Child private AsDateNode_AsDateData asDateNode__asDate_cache;
            @Node.Child private IsTimeNode_IsTimeData isTimeNode__isTime_cache;
            @Node.Child private AsTimeNode_AsTimeData asTimeNode__asTime_cache;
            @Node.Child private IsDurationNode_IsDurationData isDurationNode__isDuration_cache;
            @Node.Child private AsDurationNode_AsDurationData asDurationNode__asDuration_cache;
            /**
             * Casts the receiver to StaticObject at the start of every message below.
             */
            @Node.Child private DynamicDispatchLibrary dynamicDispatch_;

            /**
             * Data node for one specialization, holding an IndirectCallNode and a
             * CallSharedInteropMessage as adopted children. DenyReplace stops Node.replace from
             * swapping it out. getCost reports NONE because the node only carries cached state.
             */
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class AsInstantNode_AsInstantData extends Node
                    implements DSLSupport.SpecializationDataNode {
                @Node.Child IndirectCallNode callNode_;
                @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                AsInstantNode_AsInstantData() {
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class IsTimeZoneNode_IsTimeZoneData extends Node
                    implements DSLSupport.SpecializationDataNode {
                @Node.Child IndirectCallNode callNode_;
                @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                IsTimeZoneNode_IsTimeZoneData() {
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class AsTimeZoneNode_AsTimeZoneData extends Node
                    implements DSLSupport.SpecializationDataNode {
                @Node.Child IndirectCallNode callNode_;
                @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                AsTimeZoneNode_AsTimeZoneData() {
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class IsDateNode_IsDateData extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child IndirectCallNode callNode_;
                @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                IsDateNode_IsDateData() {
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class AsDateNode_AsDateData extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child IndirectCallNode callNode_;
                @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                AsDateNode_AsDateData() {
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class IsTimeNode_IsTimeData extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child IndirectCallNode callNode_;
                @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                IsTimeNode_IsTimeData() {
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class AsTimeNode_AsTimeData extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child IndirectCallNode callNode_;
                @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                AsTimeNode_AsTimeData() {
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class IsDurationNode_IsDurationData extends Node
                    implements DSLSupport.SpecializationDataNode {
                @Node.Child IndirectCallNode callNode_;
                @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                IsDurationNode_IsDurationData() {
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            /**
             * Slow path for asInstant. It builds the cache, publishes it, sets bit 0x400000 and
             * then runs the message. If SharedInterop.asInstant throws
             * UnsupportedMessageException, the cache and the bit are already in place, so the next
             * call still takes the fast path.
             */
            private Instant asInstantNode_AndSpecialize(StaticObject value) throws UnsupportedMessageException {
                int s = this.state_2_;
                InteropLibrary lib = null;
                AsInstantNode_AsInstantData cache = (AsInstantNode_AsInstantData) insert(new AsInstantNode_AsInstantData());
                // insert adopts the new node under cache, so it has a parent before it is ever
                // executed.
                cache.callNode_ = cache.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage node__sharedCallNode__ = (SharedInterop.CallSharedInteropMessage) cache.insert((SharedInteropFactory.CallSharedInteropMessageNodeGen.create()));
                // A null call node would be stored as a child and dereferenced on every fast-path
                // call. Failing here with the message below stops that from happening.
                Objects.requireNonNull(node__sharedCallNode__,
                        "Specialization 'asInstant(StaticObject, IndirectCallNode, CallSharedInteropMessage, InteropLibrary)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                cache.sharedCallNode_ = node__sharedCallNode__;
                // asInstant gets this Cached instance as its InteropLibrary argument, so no
                // separate library node is created for it.
                lib = this;
                // publish the cache only after it is fully initialized
                VarHandle.storeStoreFence();
                // The cache is stored before the state bit and after the fence above. A reader
                // that sees the bit but still reads a null cache falls back to the slow path
                // instead of dereferencing null.
                this.asInstantNode__asInstant_cache = cache;
                s = s | 0x400000;
                // Example: a state of 0 becomes 0x400000, and the bits of other messages are kept
                // unchanged.
                this.state_2_ = s;
                return SharedInterop.asInstant(value,
                        cache.callNode_,
                        node__sharedCallNode__,
                        lib);
            }

            @Override
            public boolean isTimeZone(Object receiver) {
                // Preconditions: this library must accept the receiver and this node must already
                // be adopted into a tree. Both are checked only when assertions are enabled.
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject value = (StaticObject) dynamicDispatch_.cast(receiver);
                int s = this.state_2_;
                // Single-pass block. The break leaves the fast path without returning and falls
                // through to invalidation and specialization.
                do {
                    // The fast path needs both the bit and a non-null cache. The null check covers
                    // a state read that ran ahead of the cache store.
                    if ((s & 0x800000) != 0) {
                        IsTimeZoneNode_IsTimeZoneData c = this.isTimeZoneNode__isTimeZone_cache;
                        if (c != null) {
                            return SharedInterop.isTimeZone(value,
                                    c.callNode_,
                                    c.sharedCallNode_);
                        }
                    }
                    break;
                } while (false);
                // This must come before specializing. state_2_ is compilation-final and the node
                // tree is about to change, so compiled code that assumed the old state is
                // invalidated and execution continues in the interpreter.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isTimeZoneNode_AndSpecialize(value);
            }

            private boolean isTimeZoneNode_AndSpecialize(StaticObject value) {
                // Reads the state afresh, so bits set by other messages since the fast-path read
                // are kept.
                int s = this.state_2_;
                IsTimeZoneNode_IsTimeZoneData cache = (IsTimeZoneNode_IsTimeZoneData) insert(new IsTimeZoneNode_IsTimeZoneData());
                cache.callNode_ = cache.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage node__sharedCallNode__ = (SharedInterop.CallSharedInteropMessage) cache.insert((SharedInteropFactory.CallSharedInteropMessageNodeGen.create()));
                Objects.requireNonNull(node__sharedCallNode__,
                        "Specialization 'isTimeZone(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                cache.sharedCallNode_ = node__sharedCallNode__;
                // Orders the writes to callNode_ and sharedCallNode_ before the write that
                // publishes the cache. A thread that reads a non-null
                // isTimeZoneNode__isTimeZone_cache therefore never sees its children still null.
                // Moving the publish above the fence would lose that guarantee.
                VarHandle.storeStoreFence();
                this.isTimeZoneNode__isTimeZone_cache = cache;
                // Only OR is applied, so other messages' bits survive. Example: 0x400000 left by
                // asInstant becomes 0xC00000 here.
                s = s | 0x800000;
                this.state_2_ = s;
                // The result is computed only after publishing, so the first call already runs
                // with the same nodes that later fast-path calls use.
                return SharedInterop.isTimeZone(value,
                        cache.callNode_,
                        node__sharedCallNode__);
            }

            /**
             * Same pattern as isTimeZone, using bit 0x1000000 and
             * asTimeZoneNode__asTimeZone_cache.
             */
            @Override
            public ZoneId asTimeZone(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject value = (StaticObject) dynamicDispatch_.cast(receiver);
                int s = this.state_2_;
                do {
                    if ((s & 0x1000000) != 0) {
                        AsTimeZoneNode_AsTimeZoneData c = this.asTimeZoneNode__asTimeZone_cache;
                        if (c != null) {
                            return SharedInterop.asTimeZone(value,
                                    c.callNode_,
                                    c.sharedCallNode_);
                        }
                    }
                    break;
                } while (false);
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return asTimeZoneNode_AndSpecialize(value);
            }

            /**
             * Specializes asTimeZone. An UnsupportedMessageException from SharedInterop.asTimeZone
             * propagates to the caller, but it does not undo the published cache or bit 0x1000000.
             */
            private ZoneId asTimeZoneNode_AndSpecialize(StaticObject value) throws UnsupportedMessageException {
                int s = this.state_2_;
                AsTimeZoneNode_AsTimeZoneData cache = (AsTimeZoneNode_AsTimeZoneData) insert(new AsTimeZoneNode_AsTimeZoneData());
                cache.callNode_ = cache.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage node__sharedCallNode__ = (SharedInterop.CallSharedInteropMessage) cache.insert((SharedInteropFactory.CallSharedInteropMessageNodeGen.create()));
                Objects.requireNonNull(node__sharedCallNode__,
                        "Specialization 'asTimeZone(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                cache.sharedCallNode_ = node__sharedCallNode__;
                // The fence keeps the cache children visible before the cache reference, as in
                // isTimeZone.
                VarHandle.storeStoreFence();
                this.asTimeZoneNode__asTimeZone_cache = cache;
                s = s | 0x1000000;
                this.state_2_ = s;
                return SharedInterop.asTimeZone(value,
                        cache.callNode_,
                        node__sharedCallNode__);
            }

            /**
             * Same pattern as isTimeZone, using bit 0x2000000 and isDateNode__isDate_cache.
             */
            @Override
            public boolean isDate(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject value = (StaticObject) dynamicDispatch_.cast(receiver);
                int s = this.state_2_;
                do {
                    if ((s & 0x2000000) != 0) {
                        IsDateNode_IsDateData c = this.isDateNode__isDate_cache;
                        if (c != null) {
                            return SharedInterop.isDate(value,
                                    c.callNode_,
                                    c.sharedCallNode_);
                        }
                    }
                    break;
                } while (false);
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isDateNode_AndSpecialize(value);
            }

            /**
             * Specializes isDate. The order is: build children, fence, store cache, set bit
             * 0x2000000, run the message.
             */
            private boolean isDateNode_AndSpecialize(StaticObject value) {
                int s = this.state_2_;
                IsDateNode_IsDateData cache = (IsDateNode_IsDateData) insert(new IsDateNode_IsDateData());
                cache.callNode_ = cache.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage node__sharedCallNode__ = (SharedInterop.CallSharedInteropMessage) cache.insert((SharedInteropFactory.CallSharedInteropMessageNodeGen.create()));
                Objects.requireNonNull(node__sharedCallNode__,
                        "Specialization 'isDate(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                cache.sharedCallNode_ = node__sharedCallNode__;
                VarHandle.storeStoreFence();
                this.isDateNode__isDate_cache = cache;
                s = s | 0x2000000;
                this.state_2_ = s;
                return SharedInterop.isDate(value,
                        cache.callNode_,
                        node__sharedCallNode__);
            }

            /**
             * Same pattern as isTimeZone, using bit 0x4000000 and asDateNode__asDate_cache.
             */
            @Override
            public LocalDate asDate(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject value = (StaticObject) dynamicDispatch_.cast(receiver);
                int s = this.state_2_;
                do {
                    if ((s & 0x4000000) != 0) {
                        AsDateNode_AsDateData c = this.asDateNode__asDate_cache;
                        if (c != null) {
                            return SharedInterop.asDate(value,
                                    c.callNode_,
                                    c.sharedCallNode_);
                        }
                    }
                    break;
                } while (false);
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return asDateNode_AndSpecialize(value);
            }

            /**
             * Specializes asDate. An exception thrown by SharedInterop.asDate leaves bit 0x4000000
             * set and the cache published.
             */
            private LocalDate asDateNode_AndSpecialize(StaticObject value) throws UnsupportedMessageException {
                int s = this.state_2_;
                AsDateNode_AsDateData cache = (AsDateNode_AsDateData) insert(new AsDateNode_AsDateData());
                cache.callNode_ = cache.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage node__sharedCallNode__ = (SharedInterop.CallSharedInteropMessage) cache.insert((SharedInteropFactory.CallSharedInteropMessageNodeGen.create()));
                Objects.requireNonNull(node__sharedCallNode__,
                        "Specialization 'asDate(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                cache.sharedCallNode_ = node__sharedCallNode__;
                // Cache children must be visible before the cache reference, as in isTimeZone.
                VarHandle.storeStoreFence();
                this.asDateNode__asDate_cache = cache;
                s = s | 0x4000000;
                this.state_2_ = s;
                return SharedInterop.asDate(value,
                        cache.callNode_,
                        node__sharedCallNode__);
            }

            /**
             * Same pattern as isTimeZone, using bit 0x8000000 and isTimeNode__isTime_cache.
             */
            @Override
            public boolean isTime(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject value = (StaticObject) dynamicDispatch_.cast(receiver);
                int s = this.state_2_;
                do {
                    if ((s & 0x8000000) != 0) {
                        IsTimeNode_IsTimeData c = this.isTimeNode__isTime_cache;
                        if (c != null) {
                            return SharedInterop.isTime(value,
                                    c.callNode_,
                                    c.sharedCallNode_);
                        }
                    }
                    break;
                } while (false);
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isTimeNode_AndSpecialize(value);
            }

            /**
             * Specializes isTime. The order is: build children, fence, store cache, set bit
             * 0x8000000, run the message.
             */
            private boolean isTimeNode_AndSpecialize(StaticObject value) {
                int s = this.state_2_;
                IsTimeNode_IsTimeData cache = (IsTimeNode_IsTimeData) insert(new IsTimeNode_IsTimeData());
                cache.callNode_ = cache.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage node__sharedCallNode__ = (SharedInterop.CallSharedInteropMessage) cache.insert((SharedInteropFactory.CallSharedInteropMessageNodeGen.create()));
                Objects.requireNonNull(node__sharedCallNode__,
                        "Specialization 'isTime(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                cache.sharedCallNode_ = node__sharedCallNode__;
                VarHandle.storeStoreFence();
                this.isTimeNode__isTime_cache = cache;
                s = s | 0x8000000;
                this.state_2_ = s;
                return SharedInterop.isTime(value,
                        cache.callNode_,
                        node__sharedCallNode__);
            }

            /**
             * Same pattern as isTimeZone, using bit 0x10000000 and asTimeNode__asTime_cache.
             */
            @Override
            public LocalTime asTime(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject value = (StaticObject) dynamicDispatch_.cast(receiver);
                int s = this.state_2_;
                do {
                    if ((s & 0x10000000) != 0) {
                        AsTimeNode_AsTimeData c = this.asTimeNode__asTime_cache;
                        if (c != null) {
                            return SharedInterop.asTime(value,
                                    c.callNode_,
                                    c.sharedCallNode_);
                        }
                    }
                    break;
                } while (false);
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return asTimeNode_AndSpecialize(value);
            }

            /**
             * Specializes asTime. An exception thrown by SharedInterop.asTime leaves bit
             * 0x10000000 set and the cache published.
             */
            private LocalTime asTimeNode_AndSpecialize(StaticObject value) throws UnsupportedMessageException {
                int s = this.state_2_;
                AsTimeNode_AsTimeData cache = (AsTimeNode_AsTimeData) insert(new AsTimeNode_AsTimeData());
                cache.callNode_ = cache.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage node__sharedCallNode__ = (SharedInterop.CallSharedInteropMessage) cache.insert((SharedInteropFactory.CallSharedInteropMessageNodeGen.create()));
                Objects.requireNonNull(node__sharedCallNode__,
                        "Specialization 'asTime(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                cache.sharedCallNode_ = node__sharedCallNode__;
                // Cache children must be visible before the cache reference, as in isTimeZone.
                VarHandle.storeStoreFence();
                this.asTimeNode__asTime_cache = cache;
                s = s | 0x10000000;
                this.state_2_ = s;
                return SharedInterop.asTime(value,
                        cache.callNode_,
                        node__sharedCallNode__);
            }

            /**
             * Same pattern as isTimeZone, using bit 0x20000000 and
             * isDurationNode__isDuration_cache.
             */
            @Override
            public boolean isDuration(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject value = (StaticObject) dynamicDispatch_.cast(receiver);
                int s = this.state_2_;
                do {
                    if ((s & 0x20000000) != 0) {
                        IsDurationNode_IsDurationData c = this.isDurationNode__isDuration_cache;
                        if (c != null) {
                            return SharedInterop.isDuration(value,
                                    c.callNode_,
                                    c.sharedCallNode_);
                        }
                    }
                    break;
                } while (false);
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isDurationNode_AndSpecialize(value);
            }

            /**
             * Specializes isDuration. The order is: build children, fence, store cache, set bit
             * 0x20000000, run the message.
             */
            private boolean isDurationNode_AndSpecialize(StaticObject value) {
                int s = this.state_2_;
                IsDurationNode_IsDurationData cache = (IsDurationNode_IsDurationData) insert(new IsDurationNode_IsDurationData());
                cache.callNode_ = cache.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage node__sharedCallNode__ = (SharedInterop.CallSharedInteropMessage) cache.insert((SharedInteropFactory.CallSharedInteropMessageNodeGen.create()));
                Objects.requireNonNull(node__sharedCallNode__,
                        "Specialization 'isDuration(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                cache.sharedCallNode_ = node__sharedCallNode__;
                VarHandle.storeStoreFence();
                this.isDurationNode__isDuration_cache = cache;
                // Example: with all eight lower message bits set (0x1FC00000), this yields
                // 0x3FC00000.
                s = s | 0x20000000;
                this.state_2_ = s;
                return SharedInterop.isDuration(value,
                        cache.callNode_,
                        node__sharedCallNode__);
            }

            /**
             * Same pattern as isTimeZone, using bit 0x40000000 and
             * asDurationNode__asDuration_cache. That bit is the highest one below the int sign
             * bit.
             */
            @Override
            public Duration asDuration(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject value = (StaticObject) dynamicDispatch_.cast(receiver);
                int s = this.state_2_;
                do {
                    if ((s & 0x40000000) != 0) {
                        AsDurationNode_AsDurationData c = this.asDurationNode__asDuration_cache;
                        if (c != null) {
                            return SharedInterop.asDuration(value,
                                    c.callNode_,
                                    c.sharedCallNode_);
                        }
                    }
                    break;
                } while (false);
                // Invalidation happens before the slow path for the same reason as in isTimeZone.
                // The slow path then builds and publishes the asDuration cache.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return asDurationNode_AndSpecialize(value);
            }
        }
    }

}
