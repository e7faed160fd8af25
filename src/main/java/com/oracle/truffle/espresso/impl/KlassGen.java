/*
 * Connects Klass receivers to the Truffle InteropLibrary protocol. It registers an export that
 * hands out either a per-call-site Cached library node or an Uncached one. The Cached node
 * records, in one int bitset, which case of each message it has seen. Its fast path tests those
 * bits; on a miss it deoptimizes, and the matching ...AndSpecialize method sets the bit, creates
 * any child nodes it needs and runs the chosen Klass helper. Several messages share the
 * lookupField, lookupMethod and error caches, so whichever message creates one first publishes it
 * for the others. The Uncached node makes the same choices on every call, using uncached helpers
 * behind a TruffleBoundary.
 */
package com.oracle.truffle.espresso.impl;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.DSLSupport;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.interop.ArityException;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.UnknownIdentifierException;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.interop.UnsupportedTypeException;
import com.oracle.truffle.api.library.DynamicDispatchLibrary;
import com.oracle.truffle.api.library.LibraryExport;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.api.utilities.TriState;
import com.oracle.truffle.espresso.EspressoLanguage;
import com.oracle.truffle.espresso.nodes.interop.InvokeEspressoNode;
import com.oracle.truffle.espresso.nodes.interop.InvokeEspressoNodeGen;
import com.oracle.truffle.espresso.nodes.interop.LookupDeclaredMethod;
import com.oracle.truffle.espresso.nodes.interop.LookupDeclaredMethodNodeGen;
import com.oracle.truffle.espresso.nodes.interop.LookupFieldNode;
import com.oracle.truffle.espresso.nodes.interop.LookupFieldNodeGen;
import com.oracle.truffle.espresso.nodes.interop.OverLoadedMethodSelectorNode;
import com.oracle.truffle.espresso.nodes.interop.OverLoadedMethodSelectorNodeGen;
import com.oracle.truffle.espresso.nodes.interop.ToEspressoNode;
import com.oracle.truffle.espresso.nodes.interop.ToEspressoNodeFactory;
import com.oracle.truffle.espresso.nodes.interop.ToPrimitive;
import com.oracle.truffle.espresso.nodes.interop.ToPrimitiveFactory;

import java.lang.invoke.VarHandle;
import java.util.Objects;

/**
 * Holds the dispatch-library factory used by the accepts assertions, and registers the Klass
 * interop export once, when the class is initialized; it has no instances of its own.
 */
@GeneratedBy(Klass.class)
public final class KlassGen {

    /**
     * Resolved once for the whole class; only the accepts assertions use it, to check that a
     * receiver of the exported class does not also name a dynamic dispatch target.
     */
    private static final LibraryFactory<DynamicDispatchLibrary> DYNAMIC_DISPATCH_LIBRARY_ = LibraryFactory.resolve(DynamicDispatchLibrary.class);

    static {
        // Registration happens in the static initializer, so the export exists as soon as this
        // class is loaded; the library framework then asks InteropLibraryExports for Cached or
        // Uncached instances whenever a Klass receiver is seen.
        LibraryExport.register(Klass.class, new InteropLibraryExports());
    }

    private KlassGen() {
    }

    /**
     * Factory that the library framework calls to build InteropLibrary implementations for one
     * Klass receiver, either adoptable and profiling or shared and stateless.
     */
    @GeneratedBy(Klass.class)
    @SuppressWarnings("javadoc")
    public static class InteropLibraryExports extends LibraryExport<InteropLibrary> {

        private InteropLibraryExports() {
            // Binds this export to the InteropLibrary class and the Klass receiver type; the
            // remaining arguments go unchanged to the LibraryExport base constructor.
            super(InteropLibrary.class, Klass.class, false, false, 0);
        }

        @Override
        protected InteropLibrary createUncached(Object receiverValue) {
            // The assertion only runs with assertions enabled; without it, a non-Klass receiver
            // still fails at the cast in the Uncached constructor with a ClassCastException.
            assert receiverValue instanceof Klass;

            InteropLibrary uncached = new Uncached(receiverValue);
            return uncached;
        }

        @Override
        protected InteropLibrary createCached(Object receiverValue) {
            // Each call returns a fresh Cached node with an empty state bitset, so two call sites
            // never share specialization state or profiles.
            assert receiverValue instanceof Klass;
            return new Cached(receiverValue);
        }

        /**
         * Profiling library node adopted into a call site's tree; its fields record which cases
         * each message has used and hold the child nodes those cases need.
         */
        @GeneratedBy(Klass.class)
        @SuppressWarnings({"unused", "javadoc"})
        public static class Cached extends InteropLibrary {

            // Exact runtime class of the receiver this node was built for; accepts admits only
            // receivers of this very class, so an instance of another Klass subclass gets its own
            // library node.
            private final Class<? extends Klass> receiverClass_;
            // Bitset of active cases: bits 0-1 isMemberReadable (shared, lookup), 2-3 readMember,
            // 4-5 isMemberModifiable, 6-7 writeMember, 8-9 isMemberInvocable, 10-11 invokeMember,
            // 12-14 isInstantiable (primitive, object, array), 15-20 instantiate (shared,
            // primitive, primitive array, reference array, multidimensional, object), 21-22
            // isIdenticalOrUndefined (Klass, other). Bits are only ever added. CompilationFinal
            // lets compiled code fold the value, which is why every change is preceded by
            // transferToInterpreterAndInvalidate.
            @CompilerDirectives.CompilationFinal private int state_0_;
            // Shared by isMemberReadable, readMember, isMemberModifiable and writeMember; null
            // means not yet created, so whichever of these messages specializes first inserts it
            // and the rest reuse it.
            @Node.Child private LookupFieldNode lookupField;
            // Shared by readMember, isMemberInvocable and the object case of instantiate;
            // invokeMember does not use it and keeps its own lookup node inside its data node.
            @Node.Child private LookupDeclaredMethod lookupMethod;
            // One profile shared by both cases of writeMember and the lookup case of readMember;
            // it is not a child node, so it is assigned directly rather than inserted.
            @CompilerDirectives.CompilationFinal private BranchProfile error;
            // Conversion node for the lookup case of writeMember; it is not shared, and each
            // re-specialization of that case replaces it with a new node.
            @Node.Child private ToEspressoNode.DynamicToEspresso writeMember_writeMember_toEspressoNode_;
            // Bundles the four children of invokeMember's non-shared case so that a single field
            // write publishes all of them together.
            @Node.Child private InvokeMemberInvokeMemberData invokeMember_invokeMember_cache;
            // Three separate ToInt nodes, one for each array form that instantiate handles, so
            // each form keeps its own conversion node and profile.
            @Node.Child private ToPrimitive.ToInt instantiate_primitiveArray_toInt_;
            @Node.Child private ToPrimitive.ToInt instantiate_referenceArray_toInt_;
            @Node.Child private ToPrimitive.ToInt instantiate_multidimensionalArray_toInt_;
            // Children of the object case of instantiate, published together through this one
            // field after they are all set.
            @Node.Child private InstantiateObjectData instantiate_object_cache;

            // Keeps only the class, not the receiver itself, so the node can serve every later
            // receiver of that exact class.
            protected Cached(Object receiver) {
                Klass castReceiver = (Klass) receiver;
                receiverClass_ = castReceiver.getClass();
            }

            @Override
            public boolean accepts(Object receiver) {
                // The assertion enforces the export contract: a receiver of exactly this class
                // must not also report a dynamic dispatch target, which would make this static
                // export the wrong choice.
                assert receiver.getClass() != receiverClass_ || DYNAMIC_DISPATCH_LIBRARY_.getUncached().dispatch(receiver) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                // Exact class match rather than instanceof: a receiver of a Klass subclass fails
                // here and is given a separate library instance.
                return CompilerDirectives.isExact(receiver, receiverClass_);
            }

            // Fast path for bits 0 and 1. With bit 0 set, the shared case is tried first, but
            // isShared is checked again on every call and a false result falls through. With bit 1
            // set, the lookup case runs once its shared node is visible. Reaching the end means no
            // active case applied.
            @Override
            public boolean isMemberReadable(Object receiverValue_, String memberName) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                // assertAdopted checks that this node sits in a tree, which a cached library needs
                // because it inserts children and keeps per-site state.
                assert assertAdopted();
                // castExact lets the compiler rely on the exact class that accepts already proved,
                // so the later Klass calls need no type checks.
                Klass klass = (Klass) CompilerDirectives.castExact(receiverValue_, receiverClass_);
                {
                    int state_0 = state_0_;
                    // One combined mask test keeps the case where neither bit is set yet to a
                    // single branch before the per-case checks.
                    if ((state_0 & 0b11) != 0) {
                        if ((state_0 & 0b1) != 0) {
                            InteropLibrary lib__ = this;
                            // The library passes itself to getLang, so the language is found
                            // through this node rather than stored in a field.
                            EspressoLanguage language__ = Klass.getLang(lib__);
                            if (language__.isShared()) {
                                return Klass.IsMemberReadable.doShared(klass, memberName, lib__, language__);
                            }
                        }
                        if ((state_0 & 0b10) != 0) {
                            LookupFieldNode lookupField_ = lookupField;
                            // The node is read into a local and checked for null; a null value
                            // sends the call to the specializing path instead of failing.
                            if (lookupField_ != null) {
                                InteropLibrary lib__1 = this;
                                return Klass.IsMemberReadable.isMemberReadable(klass, memberName, lookupField_, lib__1);
                            }
                        }
                    }
                }
                // Leaves compiled code and discards it, because the state word that compiled code
                // folded as a constant is about to change.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isMemberReadableAndSpecialize(klass, memberName);
            }

            // Slow path: picks the first applicable case in the same order as the fast path, adds
            // its bit, then runs it. Bits only accumulate, so a node reached under both shared and
            // non-shared languages ends with both bits set.
            private boolean isMemberReadableAndSpecialize(Klass klass, String memberName) {
                int state_0 = state_0_;
                EspressoLanguage language__ = null;
                InteropLibrary lib__ = null;
                lib__ = this;
                language__ = Klass.getLang(lib__);
                // A shared language takes doShared, which needs no cached node, so bit 0 is set
                // without creating anything.
                if (language__.isShared()) {
                    state_0 = state_0 | 0b1 /* add */;
                    state_0_ = state_0;
                    return Klass.IsMemberReadable.doShared(klass, memberName, lib__, language__);
                }
                InteropLibrary lib__1 = null;
                // Reuses the lookup node if any of the four field messages already created it, so
                // they all keep one node and one set of lookup profiles.
                LookupFieldNode lookupField__shared = this.lookupField;
                LookupFieldNode lookupField_;
                if (lookupField__shared != null) {
                    lookupField_ = lookupField__shared;
                } else {
                    lookupField_ = this.insert(LookupFieldNodeGen.create());
                    // Null is reserved to mean "not yet created", so an initializer returning null
                    // would leave the shared cache looking empty forever; this is reported as an
                    // error instead.
                    if (lookupField_ == null) {
                        throw new IllegalStateException("Specialization 'isMemberReadable(Klass, String, LookupFieldNode, InteropLibrary)' contains a shared cache with name 'lookupField' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                if (this.lookupField == null) {
                    // The fence orders the node's construction before the store that publishes it,
                    // so a fast path that reads a non-null field sees a complete node.
                    VarHandle.storeStoreFence();
                    this.lookupField = lookupField_;
                }
                lib__1 = this;
                // The bit is written only after the node is published, so any fast path that sees
                // the bit also finds the node.
                state_0 = state_0 | 0b10 /* add */;
                state_0_ = state_0;
                return Klass.IsMemberReadable.isMemberReadable(klass, memberName, lookupField_, lib__1);
            }

            // Reports cost from the two isMemberReadable bits only: none set is UNINITIALIZED,
            // exactly one is MONOMORPHIC, both are POLYMORPHIC; bits of other messages do not
            // change the result.
            public NodeCost getCost() {
                int state_0 = state_0_;
                if ((state_0 & 0b11) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // x & (x - 1) clears the lowest set bit, so the result is zero when one bit is
                    // set: 0b10 gives 0b10 & 0b01 = 0, MONOMORPHIC, while 0b11 gives 0b11 & 0b10 =
                    // 0b10, so it falls to POLYMORPHIC.
                    if ((state_0 & (state_0 & 0b11 & (state_0 & 0b11) - 1)) == 0) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

            // Fast path for bits 2 and 3; the lookup case needs all three shared caches,
            // lookupField, lookupMethod and error, and goes to the slow path if any of them is
            // still null.
            @Override
            public Object readMember(Object receiverValue_, String memberName) throws UnsupportedMessageException, UnknownIdentifierException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                Klass klass = (Klass) CompilerDirectives.castExact(receiverValue_, receiverClass_);
                {
                    int state_0 = state_0_;
                    if ((state_0 & 0b1100) != 0) {
                        if ((state_0 & 0b100) != 0) {
                            InteropLibrary lib__ = this;
                            EspressoLanguage language__ = Klass.getLang(lib__);
                            // As with the other messages, isShared is tested on each call; a false
                            // result moves on to the lookup case, even though bit 2 is set.
                            if (language__.isShared()) {
                                return Klass.ReadMember.doShared(klass, memberName, lib__, language__);
                            }
                        }
                        if ((state_0 & 0b1000) != 0) {
                            LookupFieldNode lookupField_ = lookupField;
                            if (lookupField_ != null) {
                                LookupDeclaredMethod lookupMethod_ = lookupMethod;
                                if (lookupMethod_ != null) {
                                    BranchProfile error_ = this.error;
                                    if (error_ != null) {
                                        InteropLibrary lib__1 = this;
                                        // The lookup case receives both the library and the
                                        // language, unlike isMemberReadable's lookup case, which
                                        // gets only the library.
                                        EspressoLanguage language__1 = Klass.getLang(lib__1);
                                        return Klass.ReadMember.readMember(klass, memberName, lookupField_, lookupMethod_, error_, lib__1, language__1);
                                    }
                                }
                            }
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return readMemberAndSpecialize(klass, memberName);
            }

            // Ensures all three shared caches exist, creating only those that no other message has
            // made yet, each published behind its own fence, and then sets bit 3.
            private Object readMemberAndSpecialize(Klass klass, String memberName) throws UnknownIdentifierException {
                {
                    int state_0 = state_0_;
                    EspressoLanguage language__ = null;
                    InteropLibrary lib__ = null;
                    lib__ = this;
                    // The language is looked up once here and reused for the shared test and the
                    // shared call.
                    language__ = Klass.getLang(lib__);
                    if (language__.isShared()) {
                        state_0 = state_0 | 0b100 /* add */;
                        state_0_ = state_0;
                        return Klass.ReadMember.doShared(klass, memberName, lib__, language__);
                    }
                    EspressoLanguage language__1 = null;
                    InteropLibrary lib__1 = null;
                    LookupFieldNode lookupField__shared = this.lookupField;
                    LookupFieldNode lookupField_;
                    if (lookupField__shared != null) {
                        lookupField_ = lookupField__shared;
                    } else {
                        lookupField_ = this.insert(LookupFieldNodeGen.create());
                        if (lookupField_ == null) {
                            throw new IllegalStateException("Specialization 'readMember(Klass, String, LookupFieldNode, LookupDeclaredMethod, BranchProfile, InteropLibrary, EspressoLanguage)' contains a shared cache with name 'lookupFieldNode' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                        }
                    }
                    if (this.lookupField == null) {
                        VarHandle.storeStoreFence();
                        this.lookupField = lookupField_;
                    }
                    // lookupMethod may already exist from isMemberInvocable or instantiate, in
                    // which case that node is reused rather than a second one inserted.
                    LookupDeclaredMethod lookupMethod__shared = this.lookupMethod;
                    LookupDeclaredMethod lookupMethod_;
                    if (lookupMethod__shared != null) {
                        lookupMethod_ = lookupMethod__shared;
                    } else {
                        lookupMethod_ = this.insert(LookupDeclaredMethodNodeGen.create());
                        if (lookupMethod_ == null) {
                            throw new IllegalStateException("Specialization 'readMember(Klass, String, LookupFieldNode, LookupDeclaredMethod, BranchProfile, InteropLibrary, EspressoLanguage)' contains a shared cache with name 'lookupMethod' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                        }
                    }
                    if (this.lookupMethod == null) {
                        VarHandle.storeStoreFence();
                        this.lookupMethod = lookupMethod_;
                    }
                    BranchProfile error__shared = this.error;
                    BranchProfile error_;
                    if (error__shared != null) {
                        error_ = error__shared;
                    } else {
                        // A BranchProfile is created but not inserted, since profiles are not
                        // nodes and need no parent.
                        error_ = BranchProfile.create();
                        if (error_ == null) {
                            throw new IllegalStateException("Specialization 'readMember(Klass, String, LookupFieldNode, LookupDeclaredMethod, BranchProfile, InteropLibrary, EspressoLanguage)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                        }
                    }
                    if (this.error == null) {
                        VarHandle.storeStoreFence();
                        this.error = error_;
                    }
                    lib__1 = this;
                    language__1 = Klass.getLang(lib__1);
                    // Set only after all three fields are published, so a fast path that sees bit
                    // 3 finds every cache non-null.
                    state_0 = state_0 | 0b1000 /* add */;
                    state_0_ = state_0;
                    return Klass.ReadMember.readMember(klass, memberName, lookupField_, lookupMethod_, error_, lib__1, language__1);
                }
            }

            // Fast path for bits 4 and 5; the lookup case needs only lookupField and takes neither
            // the library nor the language.
            @Override
            public boolean isMemberModifiable(Object receiverValue_, String memberName) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                Klass klass = (Klass) CompilerDirectives.castExact(receiverValue_, receiverClass_);
                {
                    int state_0 = state_0_;
                    if ((state_0 & 0b110000) != 0) {
                        if ((state_0 & 0b10000) != 0) {
                            InteropLibrary lib__ = this;
                            EspressoLanguage language__ = Klass.getLang(lib__);
                            if (language__.isShared()) {
                                return Klass.IsMemberModifiable.doShared(klass, memberName, lib__, language__);
                            }
                        }
                        if ((state_0 & 0b100000) != 0) {
                            LookupFieldNode lookupField_ = lookupField;
                            if (lookupField_ != null) {
                                return Klass.IsMemberModifiable.isMemberModifiable(klass, memberName, lookupField_);
                            }
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isMemberModifiableAndSpecialize(klass, memberName);
            }

            // Same order as the fast path: a shared language first, otherwise the lookup case,
            // which may reuse a lookup node created for reading or writing.
            private boolean isMemberModifiableAndSpecialize(Klass klass, String memberName) {
                int state_0 = state_0_;
                EspressoLanguage language__ = null;
                InteropLibrary lib__ = null;
                lib__ = this;
                language__ = Klass.getLang(lib__);
                if (language__.isShared()) {
                    state_0 = state_0 | 0b10000 /* add */;
                    state_0_ = state_0;
                    return Klass.IsMemberModifiable.doShared(klass, memberName, lib__, language__);
                }
                LookupFieldNode lookupField__shared = this.lookupField;
                LookupFieldNode lookupField_;
                if (lookupField__shared != null) {
                    lookupField_ = lookupField__shared;
                } else {
                    lookupField_ = this.insert(LookupFieldNodeGen.create());
                    if (lookupField_ == null) {
                        throw new IllegalStateException("Specialization 'isMemberModifiable(Klass, String, LookupFieldNode)' contains a shared cache with name 'lookupField' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                if (this.lookupField == null) {
                    VarHandle.storeStoreFence();
                    this.lookupField = lookupField_;
                }
                // Bit 5 is set after lookupField is published, matching the order every other
                // specializing method keeps.
                state_0 = state_0 | 0b100000 /* add */;
                state_0_ = state_0;
                return Klass.IsMemberModifiable.isMemberModifiable(klass, memberName, lookupField_);
            }

            // Fast path for bits 6 and 7. Unlike the other shared cases, the shared write needs
            // the error profile, so that field is checked before the language. The lookup case
            // needs lookupField, its own conversion node and the error profile.
            @Override
            public void writeMember(Object receiverValue_, String memberName, Object value) throws UnsupportedMessageException, UnknownIdentifierException, UnsupportedTypeException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                Klass klass = (Klass) CompilerDirectives.castExact(receiverValue_, receiverClass_);
                {
                    int state_0 = state_0_;
                    if ((state_0 & 0b11000000) != 0) {
                        if ((state_0 & 0b1000000) != 0) {
                            BranchProfile error_ = this.error;
                            if (error_ != null) {
                                InteropLibrary lib__ = this;
                                EspressoLanguage language__ = Klass.getLang(lib__);
                                if (language__.isShared()) {
                                    Klass.WriteMember.doShared(klass, memberName, value, error_, lib__, language__);
                                    // Returns at once so that the lookup case below is not run as
                                    // well for the same write.
                                    return;
                                }
                            }
                        }
                        if ((state_0 & 0b10000000) != 0) {
                            LookupFieldNode lookupField_ = lookupField;
                            if (lookupField_ != null) {
                                // The conversion node is the only non-shared child of this case; a
                                // null value means the case has not finished specializing.
                                ToEspressoNode.DynamicToEspresso toEspressoNode__ = this.writeMember_writeMember_toEspressoNode_;
                                if (toEspressoNode__ != null) {
                                    BranchProfile error_1 = this.error;
                                    if (error_1 != null) {
                                        Klass.WriteMember.writeMember(klass, memberName, value, lookupField_, toEspressoNode__, error_1);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                writeMemberAndSpecialize(klass, memberName, value);
            }

            // Slow path for writes. The shared branch creates the error profile if no other
            // message has, publishes it, then adds bit 6; otherwise the lookup case prepares
            // lookupField, a conversion node and the profile.
            private void writeMemberAndSpecialize(Klass klass, String memberName, Object value) throws UnknownIdentifierException, UnsupportedTypeException {
                int state_0 = state_0_;
                EspressoLanguage language__ = null;
                InteropLibrary lib__ = null;
                lib__ = this;
                language__ = Klass.getLang(lib__);
                if (language__.isShared()) {
                    BranchProfile error__shared = this.error;
                    BranchProfile error_;
                    if (error__shared != null) {
                        error_ = error__shared;
                    } else {
                        error_ = BranchProfile.create();
                        if (error_ == null) {
                            throw new IllegalStateException("Specialization 'doShared(Klass, String, Object, BranchProfile, InteropLibrary, EspressoLanguage)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                        }
                    }
                    if (this.error == null) {
                        VarHandle.storeStoreFence();
                        this.error = error_;
                    }
                    state_0 = state_0 | 0b1000000 /* add */;
                    state_0_ = state_0;
                    Klass.WriteMember.doShared(klass, memberName, value, error_, lib__, language__);
                    return;
                }
                // Reuses the lookup node from any of the other three field messages if it already
                // exists.
                LookupFieldNode lookupField__shared = this.lookupField;
                LookupFieldNode lookupField_;
                if (lookupField__shared != null) {
                    lookupField_ = lookupField__shared;
                } else {
                    lookupField_ = this.insert(LookupFieldNodeGen.create());
                    if (lookupField_ == null) {
                        throw new IllegalStateException("Specialization 'writeMember(Klass, String, Object, LookupFieldNode, DynamicToEspresso, BranchProfile)' contains a shared cache with name 'lookupFieldNode' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                if (this.lookupField == null) {
                    VarHandle.storeStoreFence();
                    this.lookupField = lookupField_;
                }
                // The conversion node is not shared, so a fresh one is inserted and published even
                // when one already exists, replacing the previous node.
                ToEspressoNode.DynamicToEspresso toEspressoNode__ = this.insert(ToEspressoNodeFactory.DynamicToEspressoNodeGen.create());
                // Here null is not allowed at all, because the fast path reads a null field as
                // "not yet specialized" and would loop back to this method.
                Objects.requireNonNull(toEspressoNode__, "Specialization 'writeMember(Klass, String, Object, LookupFieldNode, DynamicToEspresso, BranchProfile)' cache 'toEspressoNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.writeMember_writeMember_toEspressoNode_ = toEspressoNode__;
                // The profile may have been created by the shared write branch or by readMember,
                // in which case that same profile is reused.
                BranchProfile error_1_shared = this.error;
                BranchProfile error_1;
                if (error_1_shared != null) {
                    error_1 = error_1_shared;
                } else {
                    error_1 = BranchProfile.create();
                    if (error_1 == null) {
                        throw new IllegalStateException("Specialization 'writeMember(Klass, String, Object, LookupFieldNode, DynamicToEspresso, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                if (this.error == null) {
                    VarHandle.storeStoreFence();
                    this.error = error_1;
                }
                // Added only after lookupField, the conversion node and the profile are all
                // published.
                state_0 = state_0 | 0b10000000 /* add */;
                state_0_ = state_0;
                Klass.WriteMember.writeMember(klass, memberName, value, lookupField_, toEspressoNode__, error_1);
            }

            // Fast path for bits 8 and 9; the lookup case uses only the shared lookupMethod node.
            @Override
            public boolean isMemberInvocable(Object receiverValue_, String memberName) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                Klass klass = (Klass) CompilerDirectives.castExact(receiverValue_, receiverClass_);
                {
                    int state_0 = state_0_;
                    if ((state_0 & 0b1100000000) != 0) {
                        if ((state_0 & 0b100000000) != 0) {
                            InteropLibrary lib__ = this;
                            EspressoLanguage language__ = Klass.getLang(lib__);
                            if (language__.isShared()) {
                                return Klass.IsMemberInvocable.doShared(klass, memberName, lib__, language__);
                            }
                        }
                        if ((state_0 & 0b1000000000) != 0) {
                            LookupDeclaredMethod lookupMethod_ = lookupMethod;
                            if (lookupMethod_ != null) {
                                return Klass.IsMemberInvocable.isMemberInvocable(klass, memberName, lookupMethod_);
                            }
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isMemberInvocableAndSpecialize(klass, memberName);
            }

            private boolean isMemberInvocableAndSpecialize(Klass klass, String memberName) {
                int state_0 = state_0_;
                EspressoLanguage language__ = null;
                InteropLibrary lib__ = null;
                lib__ = this;
                language__ = Klass.getLang(lib__);
                if (language__.isShared()) {
                    state_0 = state_0 | 0b100000000 /* add */;
                    state_0_ = state_0;
                    return Klass.IsMemberInvocable.doShared(klass, memberName, lib__, language__);
                }
                // May reuse the method lookup node created earlier by readMember or by the object
                // case of instantiate.
                LookupDeclaredMethod lookupMethod__shared = this.lookupMethod;
                LookupDeclaredMethod lookupMethod_;
                if (lookupMethod__shared != null) {
                    lookupMethod_ = lookupMethod__shared;
                } else {
                    lookupMethod_ = this.insert(LookupDeclaredMethodNodeGen.create());
                    if (lookupMethod_ == null) {
                        throw new IllegalStateException("Specialization 'isMemberInvocable(Klass, String, LookupDeclaredMethod)' contains a shared cache with name 'lookupMethod' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                if (this.lookupMethod == null) {
                    VarHandle.storeStoreFence();
                    this.lookupMethod = lookupMethod_;
                }
                state_0 = state_0 | 0b1000000000 /* add */;
                state_0_ = state_0;
                return Klass.IsMemberInvocable.isMemberInvocable(klass, memberName, lookupMethod_);
            }

            // Fast path for bits 10 and 11; the non-shared case reads its four nodes through one
            // data object, and a non-null data field means all four are set.
            @Override
            public Object invokeMember(Object receiverValue_, String memberName, Object... arguments) throws UnsupportedMessageException, ArityException, UnknownIdentifierException, UnsupportedTypeException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                Klass klass = (Klass) CompilerDirectives.castExact(receiverValue_, receiverClass_);
                {
                    int state_0 = state_0_;
                    if ((state_0 & 0b110000000000) != 0) {
                        if ((state_0 & 0b10000000000) != 0) {
                            InteropLibrary receiverInterop__ = this;
                            EspressoLanguage language__ = Klass.getLang(receiverInterop__);
                            if (language__.isShared()) {
                                // The shared case receives the library and language but no cached
                                // nodes, so it needs nothing from the data object.
                                return Klass.InvokeMember.doShared(klass, memberName, arguments, receiverInterop__, language__);
                            }
                        }
                        if ((state_0 & 0b100000000000) != 0) {
                            InvokeMemberInvokeMemberData invokeData = this.invokeMember_invokeMember_cache;
                            if (invokeData != null) {
                                InteropLibrary receiverInterop__1 = this;
                                return Klass.InvokeMember.invokeMember(klass, memberName, arguments, receiverInterop__1, invokeData.lookupMethod_, invokeData.overloadSelector_, invokeData.invoke_,
                                                invokeData.toEspressoNode_);
                            }
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return invokeMemberAndSpecialize(klass, memberName, arguments);
            }

            // Slow path for invoke: the shared case only adds bit 10; otherwise it builds a new
            // data node with its own lookup, overload selector, invoke and conversion nodes, not
            // the shared lookupMethod.
            private Object invokeMemberAndSpecialize(Klass klass, String memberName, Object[] arguments) throws ArityException, UnknownIdentifierException, UnsupportedTypeException {
                int state_0 = state_0_;
                EspressoLanguage language__ = null;
                InteropLibrary receiverInterop__ = null;
                receiverInterop__ = this;
                language__ = Klass.getLang(receiverInterop__);
                if (language__.isShared()) {
                    state_0 = state_0 | 0b10000000000 /* add */;
                    state_0_ = state_0;
                    return Klass.InvokeMember.doShared(klass, memberName, arguments, receiverInterop__, language__);
                }
                InteropLibrary receiverInterop__1 = null;
                // The data node is inserted under this node first, then each child is inserted
                // under the data node, so all four are adopted below it in the tree.
                InvokeMemberInvokeMemberData invokeData = this.insert(new InvokeMemberInvokeMemberData());
                receiverInterop__1 = this;
                LookupDeclaredMethod lookupMethod__ = invokeData.insert(LookupDeclaredMethodNodeGen.create());
                // Null is rejected outright, because the fast path treats a data object with
                // missing children as usable and would pass the null on.
                Objects.requireNonNull(lookupMethod__, "Specialization 'invokeMember(Klass, String, Object[], InteropLibrary, LookupDeclaredMethod, OverLoadedMethodSelectorNode, InvokeEspressoNode, DynamicToEspresso)' cache 'lookupMethod' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                invokeData.lookupMethod_ = lookupMethod__;
                OverLoadedMethodSelectorNode overloadSelector__ = invokeData.insert(OverLoadedMethodSelectorNodeGen.create());
                Objects.requireNonNull(overloadSelector__, "Specialization 'invokeMember(Klass, String, Object[], InteropLibrary, LookupDeclaredMethod, OverLoadedMethodSelectorNode, InvokeEspressoNode, DynamicToEspresso)' cache 'overloadSelector' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                invokeData.overloadSelector_ = overloadSelector__;
                InvokeEspressoNode invoke__ = invokeData.insert(InvokeEspressoNodeGen.create());
                Objects.requireNonNull(invoke__, "Specialization 'invokeMember(Klass, String, Object[], InteropLibrary, LookupDeclaredMethod, OverLoadedMethodSelectorNode, InvokeEspressoNode, DynamicToEspresso)' cache 'invoke' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                invokeData.invoke_ = invoke__;
                ToEspressoNode.DynamicToEspresso toEspressoNode__ = invokeData.insert(ToEspressoNodeFactory.DynamicToEspressoNodeGen.create());
                Objects.requireNonNull(toEspressoNode__, "Specialization 'invokeMember(Klass, String, Object[], InteropLibrary, LookupDeclaredMethod, OverLoadedMethodSelectorNode, InvokeEspressoNode, DynamicToEspresso)' cache 'toEspressoNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                invokeData.toEspressoNode_ = toEspressoNode__;
                // One fence covers all four child assignments, so a reader that sees the data
                // field also sees every node inside it.
                VarHandle.storeStoreFence();
                this.invokeMember_invokeMember_cache = invokeData;
                state_0 = state_0 | 0b100000000000 /* add */;
                state_0_ = state_0;
                // Uses the local references rather than reading back through the data node it has
                // just published.
                return Klass.InvokeMember.invokeMember(klass, memberName, arguments, receiverInterop__1, lookupMethod__, overloadSelector__, invoke__, toEspressoNode__);
            }

            // Fast path for bits 12 to 14, keyed on the receiver's kind: primitive, object class
            // or array. No shared-language case exists for this message.
            @Override
            public boolean isInstantiable(Object receiverValue_) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                Klass klass = (Klass) CompilerDirectives.castExact(receiverValue_, receiverClass_);
                {
                    int state_0 = state_0_;
                    if ((state_0 & 0b111000000000000) != 0) {
                        // Both the bit and the kind guard must hold; one node may see klasses of
                        // different kinds, so the guard is tested on every call.
                        if ((state_0 & 0b1000000000000) != 0 && klass.isPrimitive()) {
                            return Klass.IsInstantiable.doPrimitive(klass);
                        }
                        if ((state_0 & 0b10000000000000) != 0 && Klass.isObjectKlass(klass)) {
                            return Klass.IsInstantiable.doObject(klass);
                        }
                        if ((state_0 & 0b100000000000000) != 0 && klass.isArray()) {
                            return Klass.IsInstantiable.doArray(klass);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isInstantiableAndSpecialize(klass);
            }

            // Tries the kinds in the order primitive, object, array; a klass that is none of these
            // raises UnsupportedSpecializationException with the klass as the offending value, and
            // no bit is set.
            private boolean isInstantiableAndSpecialize(Klass klass) {
                int state_0 = state_0_;
                if (klass.isPrimitive()) {
                    state_0 = state_0 | 0b1000000000000 /* add */;
                    state_0_ = state_0;
                    return Klass.IsInstantiable.doPrimitive(klass);
                } else if (Klass.isObjectKlass(klass)) {
                    state_0 = state_0 | 0b10000000000000 /* add */;
                    state_0_ = state_0;
                    return Klass.IsInstantiable.doObject(klass);
                } else if (klass.isArray()) {
                    state_0 = state_0 | 0b100000000000000 /* add */;
                    state_0_ = state_0;
                    return Klass.IsInstantiable.doArray(klass);
                }
                // One null node entry pairs with the single klass value, since the klass has no
                // child node that produced it.
                throw new UnsupportedSpecializationException(this, new Node[]{null}, new Object[]{klass});
            }

            // Fast path for bits 15 to 20: shared language, primitive, primitive array, reference
            // array, multidimensional array and object class, tested in that order.
            @Override
            public Object instantiate(Object receiverValue_, Object... arguments) throws UnsupportedTypeException, ArityException, UnsupportedMessageException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                Klass klass = (Klass) CompilerDirectives.castExact(receiverValue_, receiverClass_);
                {
                    int state_0 = state_0_;
                    // 0x1f8000 covers bits 15 through 20, the six instantiate cases, so a node
                    // with none of them active goes straight to the slow path.
                    if ((state_0 & 0x1f8000) != 0) {
                        if ((state_0 & 0b1000000000000000) != 0) {
                            InteropLibrary receiverInterop__ = this;
                            EspressoLanguage language__ = Klass.getLang(receiverInterop__);
                            if (language__.isShared()) {
                                return Klass.Instantiate.doShared(klass, arguments, receiverInterop__, language__);
                            }
                        }
                        // The primitive case needs no cached node, only the kind guard.
                        if ((state_0 & 0b10000000000000000) != 0 && klass.isPrimitive()) {
                            return Klass.Instantiate.doPrimitive(klass, arguments);
                        }
                        if ((state_0 & 0b100000000000000000) != 0) {
                            // Each array case reads its own ToInt node and still tests its
                            // array-kind guard, because active bits alone do not tell which kind
                            // this receiver is.
                            ToPrimitive.ToInt toInt__ = this.instantiate_primitiveArray_toInt_;
                            if (toInt__ != null) {
                                if (Klass.Instantiate.isPrimitiveArray(klass)) {
                                    return Klass.Instantiate.doPrimitiveArray(klass, arguments, toInt__);
                                }
                            }
                        }
                        if ((state_0 & 0b1000000000000000000) != 0) {
                            ToPrimitive.ToInt toInt__1 = this.instantiate_referenceArray_toInt_;
                            if (toInt__1 != null) {
                                if (Klass.Instantiate.isReferenceArray(klass)) {
                                    return Klass.Instantiate.doReferenceArray(klass, arguments, toInt__1);
                                }
                            }
                        }
                        // A node that has seen several array forms keeps several bits set and
                        // picks among them here by guard.
                        if ((state_0 & 0b10000000000000000000) != 0) {
                            ToPrimitive.ToInt toInt__2 = this.instantiate_multidimensionalArray_toInt_;
                            if (toInt__2 != null) {
                                if (Klass.Instantiate.isMultidimensionalArray(klass)) {
                                    return Klass.Instantiate.doMultidimensionalArray(klass, arguments, toInt__2);
                                }
                            }
                        }
                        if ((state_0 & 0b100000000000000000000) != 0) {
                            InstantiateObjectData instantiateData = this.instantiate_object_cache;
                            if (instantiateData != null) {
                                LookupDeclaredMethod lookupMethod_ = lookupMethod;
                                // The object case needs its data node, the shared lookupMethod
                                // node and the object-class guard; any of them missing sends the
                                // call to the slow path.
                                if (lookupMethod_ != null && Klass.isObjectKlass(klass)) {
                                    InteropLibrary receiverInterop__1 = this;
                                    return Klass.Instantiate.doObject(klass, arguments, receiverInterop__1, lookupMethod_, instantiateData.overloadSelector_, instantiateData.invoke_, instantiateData.toEspressoNode_);
                                }
                            }
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return instantiateAndSpecialize(klass, arguments);
            }

            // Slow path for instantiate: a shared language takes precedence over every kind;
            // otherwise the first matching kind is chosen, it is given any node it needs, and its
            // bit is set.
            private Object instantiateAndSpecialize(Klass klass, Object[] arguments) throws UnsupportedMessageException, UnsupportedTypeException, ArityException {
                int state_0 = state_0_;
                EspressoLanguage language__ = null;
                InteropLibrary receiverInterop__ = null;
                receiverInterop__ = this;
                language__ = Klass.getLang(receiverInterop__);
                if (language__.isShared()) {
                    state_0 = state_0 | 0b1000000000000000 /* add */;
                    state_0_ = state_0;
                    return Klass.Instantiate.doShared(klass, arguments, receiverInterop__, language__);
                }
                // A primitive klass needs no cached node, so its bit is set right away.
                if (klass.isPrimitive()) {
                    state_0 = state_0 | 0b10000000000000000 /* add */;
                    state_0_ = state_0;
                    return Klass.Instantiate.doPrimitive(klass, arguments);
                } else if (Klass.Instantiate.isPrimitiveArray(klass)) {
                    // A new ToInt node for this array form; it is published after a fence and only
                    // then is the bit set.
                    ToPrimitive.ToInt toInt__ = this.insert(ToPrimitiveFactory.ToIntNodeGen.create());
                    Objects.requireNonNull(toInt__, "Specialization 'doPrimitiveArray(Klass, Object[], ToInt)' cache 'toInt' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    VarHandle.storeStoreFence();
                    this.instantiate_primitiveArray_toInt_ = toInt__;
                    state_0 = state_0 | 0b100000000000000000 /* add */;
                    state_0_ = state_0;
                    return Klass.Instantiate.doPrimitiveArray(klass, arguments, toInt__);
                } else if (Klass.Instantiate.isReferenceArray(klass)) {
                    ToPrimitive.ToInt toInt__1 = this.insert(ToPrimitiveFactory.ToIntNodeGen.create());
                    Objects.requireNonNull(toInt__1, "Specialization 'doReferenceArray(Klass, Object[], ToInt)' cache 'toInt' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    VarHandle.storeStoreFence();
                    this.instantiate_referenceArray_toInt_ = toInt__1;
                    state_0 = state_0 | 0b1000000000000000000 /* add */;
                    state_0_ = state_0;
                    return Klass.Instantiate.doReferenceArray(klass, arguments, toInt__1);
                } else if (Klass.Instantiate.isMultidimensionalArray(klass)) {
                    ToPrimitive.ToInt toInt__2 = this.insert(ToPrimitiveFactory.ToIntNodeGen.create());
                    Objects.requireNonNull(toInt__2, "Specialization 'doMultidimensionalArray(Klass, Object[], ToInt)' cache 'toInt' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    VarHandle.storeStoreFence();
                    this.instantiate_multidimensionalArray_toInt_ = toInt__2;
                    state_0 = state_0 | 0b10000000000000000000 /* add */;
                    state_0_ = state_0;
                    return Klass.Instantiate.doMultidimensionalArray(klass, arguments, toInt__2);
                } else {
                    InteropLibrary receiverInterop__1 = null;
                    if (Klass.isObjectKlass(klass)) {
                        // The object case builds its data node, reusing the shared lookupMethod if
                        // another message made it.
                        InstantiateObjectData instantiateData = this.insert(new InstantiateObjectData());
                        receiverInterop__1 = this;
                        LookupDeclaredMethod lookupMethod_;
                        LookupDeclaredMethod lookupMethod__shared = this.lookupMethod;
                        if (lookupMethod__shared != null) {
                            lookupMethod_ = lookupMethod__shared;
                        } else {
                            // When no shared node exists yet, the new one is adopted under the
                            // data node but also stored in the shared field, so later messages
                            // reuse it.
                            lookupMethod_ = instantiateData.insert(LookupDeclaredMethodNodeGen.create());
                            if (lookupMethod_ == null) {
                                throw new IllegalStateException("Specialization 'doObject(Klass, Object[], InteropLibrary, LookupDeclaredMethod, OverLoadedMethodSelectorNode, InvokeEspressoNode, DynamicToEspresso)' contains a shared cache with name 'lookupMethod' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                            }
                        }
                        if (this.lookupMethod == null) {
                            VarHandle.storeStoreFence();
                            this.lookupMethod = lookupMethod_;
                        }
                        OverLoadedMethodSelectorNode overloadSelector__ = instantiateData.insert(OverLoadedMethodSelectorNodeGen.create());
                        Objects.requireNonNull(overloadSelector__, "Specialization 'doObject(Klass, Object[], InteropLibrary, LookupDeclaredMethod, OverLoadedMethodSelectorNode, InvokeEspressoNode, DynamicToEspresso)' cache 'overloadSelector' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                        instantiateData.overloadSelector_ = overloadSelector__;
                        InvokeEspressoNode invoke__ = instantiateData.insert(InvokeEspressoNodeGen.create());
                        Objects.requireNonNull(invoke__, "Specialization 'doObject(Klass, Object[], InteropLibrary, LookupDeclaredMethod, OverLoadedMethodSelectorNode, InvokeEspressoNode, DynamicToEspresso)' cache 'invoke' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                        instantiateData.invoke_ = invoke__;
                        ToEspressoNode.DynamicToEspresso toEspressoNode__ = instantiateData.insert(ToEspressoNodeFactory.DynamicToEspressoNodeGen.create());
                        Objects.requireNonNull(toEspressoNode__, "Specialization 'doObject(Klass, Object[], InteropLibrary, LookupDeclaredMethod, OverLoadedMethodSelectorNode, InvokeEspressoNode, DynamicToEspresso)' cache 'toEspressoNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                        instantiateData.toEspressoNode_ = toEspressoNode__;
                        // One fence covers the three child assignments of the data node before it
                        // is published.
                        VarHandle.storeStoreFence();
                        this.instantiate_object_cache = instantiateData;
                        state_0 = state_0 | 0b100000000000000000000 /* add */;
                        state_0_ = state_0;
                        return Klass.Instantiate.doObject(klass, arguments, receiverInterop__1, lookupMethod_, overloadSelector__, invoke__, toEspressoNode__);
                    }
                    // Reached only for a klass that is neither primitive, one of the three array
                    // forms nor an object class, while the language is not shared; the klass and
                    // the arguments are both reported.
                    throw new UnsupportedSpecializationException(this, new Node[]{null, null}, new Object[]{klass, arguments});
                }
            }

            // Decides whether doOther may run: it returns false only while the Klass bit is still
            // clear and the other value is a Klass, so such a pair goes to the slow path and
            // activates doKlass instead of being handled as "other".
            private boolean isIdenticalOrUndefinedFallbackGuard_(int state_0, Klass klass, Object other) {
                if ((state_0 & 0b1000000000000000000000) == 0 && other instanceof Klass) {
                    return false;
                }
                return true;
            }

            // Fast path for bits 21 and 22. Example: a first call with a String operand sets bit
            // 22; a later call with a Klass fails the fallback guard because bit 21 is clear, and
            // specializes doKlass. After that, Klass operands take doKlass first.
            protected TriState isIdenticalOrUndefined(Object receiverValue_, Object other) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                Klass klass = (Klass) CompilerDirectives.castExact(receiverValue_, receiverClass_);
                {
                    int state_0 = state_0_;
                    if ((state_0 & 0b11000000000000000000000) != 0) {
                        if ((state_0 & 0b1000000000000000000000) != 0 && other instanceof Klass) {
                            Klass otherKlass = (Klass) other;
                            return Klass.IsIdenticalOrUndefined.doKlass(klass, otherKlass);
                        }
                        // With bit 21 set the guard passes every value, so a Klass operand is
                        // caught by the doKlass test above before reaching this one.
                        if ((state_0 & 0b10000000000000000000000) != 0 && isIdenticalOrUndefinedFallbackGuard_(state_0, klass, other)) {
                            return Klass.IsIdenticalOrUndefined.doOther(klass, other);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isIdenticalOrUndefinedAndSpecialize(klass, other);
            }

            // Every operand matches one of the two cases, so this method never throws for lack of
            // a case.
            private TriState isIdenticalOrUndefinedAndSpecialize(Klass klass, Object other) {
                int state_0 = state_0_;
                if (other instanceof Klass) {
                    Klass otherKlass = (Klass) other;
                    state_0 = state_0 | 0b1000000000000000000000 /* add */;
                    state_0_ = state_0;
                    return Klass.IsIdenticalOrUndefined.doKlass(klass, otherKlass);
                }
                state_0 = state_0 | 0b10000000000000000000000 /* add */;
                state_0_ = state_0;
                return Klass.IsIdenticalOrUndefined.doOther(klass, other);
            }

            // This message and the ones after it keep no state: each casts exactly and calls the
            // Klass instance method of the same name.
            @Override
            public boolean isMemberInsertable(Object receiver, String member) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                return ((Klass) CompilerDirectives.castExact(receiver, receiverClass_)).isMemberInsertable(member);
            }

            @Override
            public boolean hasMembers(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                return ((Klass) CompilerDirectives.castExact(receiver, receiverClass_)).hasMembers();
            }

            @Override
            public Object getMembers(Object receiver, boolean includeInternal) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                // Passes includeInternal through unchanged, and any exception comes from Klass
                // itself.
                return ((Klass) CompilerDirectives.castExact(receiver, receiverClass_)).getMembers(includeInternal);
            }

            @Override
            public boolean isMetaObject(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                return ((Klass) CompilerDirectives.castExact(receiver, receiverClass_)).isMetaObject();
            }

            @Override
            public Object getMetaQualifiedName(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                return ((Klass) CompilerDirectives.castExact(receiver, receiverClass_)).getMetaQualifiedName();
            }

            @Override
            public Object getMetaSimpleName(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                return ((Klass) CompilerDirectives.castExact(receiver, receiverClass_)).getMetaSimpleName();
            }

            @Override
            public boolean isMetaInstance(Object receiver, Object instance) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                // The instance is not converted or checked here; Klass decides how to treat it.
                return ((Klass) CompilerDirectives.castExact(receiver, receiverClass_)).isMetaInstance(instance);
            }

            @Override
            public boolean hasMetaParents(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                return ((Klass) CompilerDirectives.castExact(receiver, receiverClass_)).hasMetaParents();
            }

            @Override
            public Object getMetaParents(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                return ((Klass) CompilerDirectives.castExact(receiver, receiverClass_)).getMetaParents();
            }

            @Override
            public int identityHashCode(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                // The hash comes from Klass, not from this library node.
                return ((Klass) CompilerDirectives.castExact(receiver, receiverClass_)).identityHashCode();
            }

            // Holds the four children of invokeMember's non-shared case. DenyReplace keeps it from
            // being replaced in the tree, and its cost is NONE, so it adds nothing to cost
            // reporting.
            @GeneratedBy(Klass.class)
            @DenyReplace
            @SuppressWarnings({"unused", "javadoc"})
            private static final class InvokeMemberInvokeMemberData extends Node implements DSLSupport.SpecializationDataNode {

                // Distinct from the shared lookupMethod field, so invokeMember's method lookups
                // are profiled apart from readMember and isMemberInvocable.
                @Child LookupDeclaredMethod lookupMethod_;
                @Child OverLoadedMethodSelectorNode overloadSelector_;
                @Child InvokeEspressoNode invoke_;
                @Child ToEspressoNode.DynamicToEspresso toEspressoNode_;

                InvokeMemberInvokeMemberData() {
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            // Children of the object case of instantiate; the method lookup is not kept here
            // because that case uses the shared lookupMethod field.
            @GeneratedBy(Klass.class)
            @DenyReplace
            @SuppressWarnings({"unused", "javadoc"})
            private static final class InstantiateObjectData extends Node implements DSLSupport.SpecializationDataNode {

                @Child OverLoadedMethodSelectorNode overloadSelector_;
                @Child InvokeEspressoNode invoke_;
                @Child ToEspressoNode.DynamicToEspresso toEspressoNode_;

                InstantiateObjectData() {
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }
        }

        /**
         * One instance per receiver class, not placed in any tree; each message makes the same
         * choice the cached node would, on every call, using uncached helper nodes and profiles.
         */
        @GeneratedBy(Klass.class)
        @SuppressWarnings({"unused", "javadoc"})
        public static class Uncached extends InteropLibrary {

            private final Class<? extends Klass> receiverClass_;

            protected Uncached(Object receiver) {
                // The cast throws ClassCastException for a receiver that is not a Klass.
                receiverClass_ = ((Klass) receiver).getClass();
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean accepts(Object receiver) {
                // Same contract check as in the cached node; TruffleBoundary keeps this method,
                // like every message here, out of partial evaluation.
                assert receiver.getClass() != receiverClass_ || DYNAMIC_DISPATCH_LIBRARY_.getUncached().dispatch(receiver) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                return CompilerDirectives.isExact(receiver, receiverClass_);
            }

            // It has no children and no state to adopt, so the framework uses it without inserting
            // it into a tree.
            @Override
            public final boolean isAdoptable() {
                return false;
            }

            @Override
            public final NodeCost getCost() {
                // Reported as MEGAMORPHIC because it serves any receiver of its class without
                // profiling anything.
                return NodeCost.MEGAMORPHIC;
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isMemberReadable(Object receiverValue_, String memberName) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                Klass klass = (Klass) receiverValue_;
                // Language sharing is tested on every call, in the same order as the cached fast
                // path, so both nodes pick the same case.
                if (Klass.getLang(this).isShared()) {
                    return Klass.IsMemberReadable.doShared(klass, memberName, this, Klass.getLang(this));
                }
                // The uncached lookup node takes the place of the shared lookupField child of the
                // cached node.
                return Klass.IsMemberReadable.isMemberReadable(klass, memberName, LookupFieldNodeGen.getUncached(), this);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object readMember(Object receiverValue_, String memberName) throws UnknownIdentifierException, UnsupportedMessageException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                Klass klass = (Klass) receiverValue_;
                if (Klass.getLang(this).isShared()) {
                    return Klass.ReadMember.doShared(klass, memberName, this, Klass.getLang(this));
                }
                // Uncached forms of both lookup nodes and of the branch profile take the places of
                // the three shared caches.
                return Klass.ReadMember.readMember(klass, memberName, LookupFieldNodeGen.getUncached(), LookupDeclaredMethodNodeGen.getUncached(), BranchProfile.getUncached(), this, Klass.getLang(this));
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isMemberModifiable(Object receiverValue_, String memberName) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                Klass klass = (Klass) receiverValue_;
                if (Klass.getLang(this).isShared()) {
                    return Klass.IsMemberModifiable.doShared(klass, memberName, this, Klass.getLang(this));
                }
                return Klass.IsMemberModifiable.isMemberModifiable(klass, memberName, LookupFieldNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public void writeMember(Object receiverValue_, String memberName, Object value) throws UnknownIdentifierException, UnsupportedTypeException, UnsupportedMessageException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                Klass klass = (Klass) receiverValue_;
                if (Klass.getLang(this).isShared()) {
                    // The shared write still gets an uncached error profile, just as the cached
                    // shared case gets its profile field.
                    Klass.WriteMember.doShared(klass, memberName, value, BranchProfile.getUncached(), this, Klass.getLang(this));
                    return;
                }
                // An uncached conversion node takes the place of the cached writeMember child.
                Klass.WriteMember.writeMember(klass, memberName, value, LookupFieldNodeGen.getUncached(), ToEspressoNodeFactory.DynamicToEspressoNodeGen.getUncached(), BranchProfile.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isMemberInvocable(Object receiverValue_, String memberName) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                Klass klass = (Klass) receiverValue_;
                if (Klass.getLang(this).isShared()) {
                    return Klass.IsMemberInvocable.doShared(klass, memberName, this, Klass.getLang(this));
                }
                // Uses only the uncached method lookup, as the cached lookup case uses only the
                // shared lookupMethod.
                return Klass.IsMemberInvocable.isMemberInvocable(klass, memberName, LookupDeclaredMethodNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object invokeMember(Object receiverValue_, String memberName, Object... arguments) throws ArityException, UnknownIdentifierException, UnsupportedTypeException, UnsupportedMessageException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                Klass klass = (Klass) receiverValue_;
                if (Klass.getLang(this).isShared()) {
                    return Klass.InvokeMember.doShared(klass, memberName, arguments, this, Klass.getLang(this));
                }
                // Each of the four invoke helpers is passed in its uncached form, in the same
                // order as the cached data node's fields.
                return Klass.InvokeMember.invokeMember(klass, memberName, arguments, this, LookupDeclaredMethodNodeGen.getUncached(), OverLoadedMethodSelectorNodeGen.getUncached(),
                                InvokeEspressoNodeGen.getUncached(), ToEspressoNodeFactory.DynamicToEspressoNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isInstantiable(Object receiverValue_) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                Klass klass = (Klass) receiverValue_;
                // Same kind order as the cached path, with no shared-language case; a kind that
                // matches none of the three falls through to the exception.
                if (klass.isPrimitive()) {
                    return Klass.IsInstantiable.doPrimitive(klass);
                } else if (Klass.isObjectKlass(klass)) {
                    return Klass.IsInstantiable.doObject(klass);
                } else if (klass.isArray()) {
                    return Klass.IsInstantiable.doArray(klass);
                }
                throw new UnsupportedSpecializationException(this, new Node[]{null}, new Object[]{klass});
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object instantiate(Object receiverValue_, Object... arguments) throws UnsupportedMessageException, UnsupportedTypeException, ArityException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                Klass klass = (Klass) receiverValue_;
                // Order: shared language, primitive, primitive array, reference array,
                // multidimensional array, object class; it matches the cached path so both pick
                // the same case for the same klass.
                if (Klass.getLang(this).isShared()) {
                    return Klass.Instantiate.doShared(klass, arguments, this, Klass.getLang(this));
                }
                if (klass.isPrimitive()) {
                    return Klass.Instantiate.doPrimitive(klass, arguments);
                } else if (Klass.Instantiate.isPrimitiveArray(klass)) {
                    // Each array form gets the same uncached ToInt, where the cached node keeps
                    // three separate ones.
                    return Klass.Instantiate.doPrimitiveArray(klass, arguments, ToPrimitiveFactory.ToIntNodeGen.getUncached());
                } else if (Klass.Instantiate.isReferenceArray(klass)) {
                    return Klass.Instantiate.doReferenceArray(klass, arguments, ToPrimitiveFactory.ToIntNodeGen.getUncached());
                } else if (Klass.Instantiate.isMultidimensionalArray(klass)) {
                    return Klass.Instantiate.doMultidimensionalArray(klass, arguments, ToPrimitiveFactory.ToIntNodeGen.getUncached());
                } else if (Klass.isObjectKlass(klass)) {
                    return Klass.Instantiate.doObject(klass, arguments, this, LookupDeclaredMethodNodeGen.getUncached(), OverLoadedMethodSelectorNodeGen.getUncached(), InvokeEspressoNodeGen.getUncached(),
                                    ToEspressoNodeFactory.DynamicToEspressoNodeGen.getUncached());
                }
                // Reports both the klass and the arguments, as the cached node does for the same
                // unmatched input.
                throw new UnsupportedSpecializationException(this, new Node[]{null, null}, new Object[]{klass, arguments});
            }

            // Needs no fallback guard: with no state, a Klass operand always takes doKlass and any
            // other value takes doOther.
            @CompilerDirectives.TruffleBoundary
            public TriState isIdenticalOrUndefined(Object receiverValue_, Object other) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                Klass klass = (Klass) receiverValue_;
                if (other instanceof Klass) {
                    Klass otherKlass = (Klass) other;
                    return Klass.IsIdenticalOrUndefined.doKlass(klass, otherKlass);
                }
                return Klass.IsIdenticalOrUndefined.doOther(klass, other);
            }

            // The remaining messages pass straight to Klass methods, each behind its own boundary.
            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isMemberInsertable(Object receiver, String member) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((Klass) receiver).isMemberInsertable(member);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean hasMembers(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((Klass) receiver).hasMembers();
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object getMembers(Object receiver, boolean includeInternal) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((Klass) receiver).getMembers(includeInternal);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isMetaObject(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((Klass) receiver).isMetaObject();
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object getMetaQualifiedName(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((Klass) receiver).getMetaQualifiedName();
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object getMetaSimpleName(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((Klass) receiver).getMetaSimpleName();
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isMetaInstance(Object receiver, Object instance) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((Klass) receiver).isMetaInstance(instance);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean hasMetaParents(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((Klass) receiver).hasMetaParents();
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object getMetaParents(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((Klass) receiver).getMetaParents();
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public int identityHashCode(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((Klass) receiver).identityHashCode();
            }
        }
    }
}
