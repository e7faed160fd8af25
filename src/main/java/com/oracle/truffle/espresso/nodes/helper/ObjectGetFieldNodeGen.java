/*
 * Reads a field of an object through a node that picks between two paths, one for Espresso objects
 * and one for foreign objects, and records in state_ which paths have been seen. executeGetField
 * is the fast path: it checks each recorded bit together with its guard and calls doEspresso or
 * doForeign. On a miss it invalidates compiled code and calls executeAndSpecialize, which sets the
 * matching bit, builds the foreign cache the first time, and runs the chosen path. getCost reports
 * how many paths are active, and instances are built only through create.
 */
package com.oracle.truffle.espresso.nodes.helper;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.dsl.DSLSupport;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.Node.Child;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.espresso.EspressoLanguage;
import com.oracle.truffle.espresso.impl.Field;
import com.oracle.truffle.espresso.nodes.interop.ToReference;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

import java.lang.invoke.VarHandle;
import java.util.Objects;

@GeneratedBy(ObjectGetFieldNode.class)
final class ObjectGetFieldNodeGen extends ObjectGetFieldNode {

    /**
     * Resolved once per class and shared by all instances; createDispatched(3) asks for a library
     * that specializes on up to three receiver kinds.
     */
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

    /**
     * Bit 0b1 marks the Espresso path and 0b10 the foreign path; 0 means no call has run yet.
     * Being compilation-final, compiled code treats it as a constant, so a change is only seen
     * after invalidation.
     */
    @CompilationFinal private int state_;
    /**
     * Stays null until the first foreign object arrives; it holds the interop library, the
     * conversion node and the error profile that doForeign takes.
     */
    @Child private ForeignData foreignCache;

    private ObjectGetFieldNodeGen(Field f) {
        super(f);
    }

    @Override
    StaticObject executeGetField(StaticObject object) {
        // Read once, so every check below uses the same snapshot even if another thread adds a bit
        // meanwhile.
        int state = state_;
        if (state != 0 /* is-active */) {
            // A set bit only says the path ran before, so the object's own kind is checked again
            // on each call.
            if ((state & 0b1) != 0 /* is-state_0 doEspresso(StaticObject) */ && object.isEspressoObject()) {
                return doEspresso(object);
            }
            if ((state & 0b10) != 0 /* is-state_0 doForeign(StaticObject, EspressoLanguage, InteropLibrary, ToReference, BranchProfile) */) {
                ForeignData foreignCache_ = this.foreignCache;
                if (foreignCache_ != null) {
                    if (object.isForeignObject()) {
                        EspressoLanguage language = this.getLanguage();
                        return doForeign(object, language, foreignCache_.interopLibrary, foreignCache_.toEspressoNode, foreignCache_.error);
                    }
                }
            }
        }
        // No active path matched this object, so compiled code is invalidated and the slow path
        // adds one.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(object);
    }

    private StaticObject executeAndSpecialize(StaticObject object) {
        int state = state_;
        StaticObject doEspresso_object__;
        EspressoLanguage doForeign_language__ = null;
        InteropLibrary doForeign_interopLibrary__;
        ToReference doForeign_toEspressoNode__;
        BranchProfile doForeign_error__;
        // Espresso is tested before foreign; an object that is neither ends in
        // UnsupportedSpecializationException below.
        if (object.isEspressoObject()) {
            doEspresso_object__ = object;
            this.state_ = state = state | 0b1 /* add-state_0 doEspresso(StaticObject) */;
            return doEspresso(doEspresso_object__);
        }
        if (object.isForeignObject()) {
            ForeignData foreignCache_ = super.insert(new ForeignData());
            doForeign_language__ = this.getLanguage();
            doForeign_interopLibrary__ = foreignCache_.insert((INTEROP_LIBRARY_.createDispatched(3)));
            Objects.requireNonNull(doForeign_interopLibrary__, "Specialization 'doForeign(StaticObject, EspressoLanguage, InteropLibrary, ToReference, BranchProfile)' cache 'interopLibrary' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
            foreignCache_.interopLibrary = doForeign_interopLibrary__;
            doForeign_toEspressoNode__ = foreignCache_.insert((createToEspressoNode()));
            foreignCache_.toEspressoNode = doForeign_toEspressoNode__;
            doForeign_error__ = (BranchProfile.create());
            Objects.requireNonNull(doForeign_error__, "Specialization 'doForeign(StaticObject, EspressoLanguage, InteropLibrary, ToReference, BranchProfile)' cache 'error' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
            foreignCache_.error = doForeign_error__;
            // Makes the writes to the ForeignData fields visible before the store that publishes
            // foreignCache, so a thread that reads a non-null cache sees them filled.
            VarHandle.storeStoreFence();
            this.foreignCache = foreignCache_;
            this.state_ = state = state | 0b10 /* add-state_0 doForeign(StaticObject, EspressoLanguage, InteropLibrary, ToReference, BranchProfile) */;
            return doForeign(object, doForeign_language__, doForeign_interopLibrary__, doForeign_toEspressoNode__, doForeign_error__);
        }
        throw new UnsupportedSpecializationException(this, new Node[] {null}, object);
    }

    @Override
    public NodeCost getCost() {
        int state = state_;
        if (state == 0b0) {
            return NodeCost.UNINITIALIZED;
        } else if ((state & (state - 1)) == 0 /* is-single-active doEspresso(StaticObject) || doForeign(StaticObject, EspressoLanguage, InteropLibrary, ToReference, BranchProfile) */) {
            return NodeCost.MONOMORPHIC;
        }
        return NodeCost.POLYMORPHIC;
    }

    @NeverDefault
    public static ObjectGetFieldNode create(Field f) {
        return new ObjectGetFieldNodeGen(f);
    }

    @GeneratedBy(ObjectGetFieldNode.class)
    @DenyReplace
    private static final class ForeignData extends Node implements DSLSupport.SpecializationDataNode {

        @Child InteropLibrary interopLibrary;
        @Child ToReference toEspressoNode;
        @CompilationFinal BranchProfile error;

        ForeignData() {
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.NONE;
        }

    }
}
