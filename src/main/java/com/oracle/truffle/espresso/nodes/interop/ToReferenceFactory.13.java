package com.oracle.truffle.espresso.nodes.interop;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.DSLSupport;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.UnsupportedTypeException;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.espresso.runtime.EspressoException;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

@GeneratedBy(ToReference.class)
public final class ToReferenceFactory {

    /**
     * Resolved once and shared; each check in the uncached path asks it for its uncached library.
     */
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

    @GeneratedBy(ToReference.ToJavaLangObject.class)
    public static final class ToJavaLangObjectNodeGen extends ToReference.ToJavaLangObject {

        /**
         * One shared instance serves every uncached caller.
         */
        private static final Uncached UNCACHED = new Uncached();

        @GeneratedBy(ToReference.ToJavaLangObject.class)
        @DenyReplace
        private static final class ForeignTypeMappingData extends Node implements DSLSupport.SpecializationDataNode {

            ForeignTypeMappingData() {
            }

            /**
             * Copies every field of the delegate. A field added to this class must also be copied
             * here, or the copy silently loses it.
             */
            ForeignTypeMappingData(ForeignTypeMappingData delegate) {
                this.foreignTypeMapping_state_0_ = delegate.foreignTypeMapping_state_0_;
                this.lookupProxyKlassNode_ = delegate.lookupProxyKlassNode_;
                this.lookupTypeConverterNode_ = delegate.lookupTypeConverterNode_;
                this.lookupInternalTypeConverterNode_ = delegate.lookupInternalTypeConverterNode_;
                this.converterToEspresso_ = delegate.converterToEspresso_;
                this.errorProfile_ = delegate.errorProfile_;
            }

            @CompilerDirectives.CompilationFinal private int foreignTypeMapping_state_0_;
            @Node.Child LookupProxyKlassNode lookupProxyKlassNode_;
            @Node.Child LookupTypeConverterNode lookupTypeConverterNode_;
            @Node.Child LookupInternalTypeConverterNode lookupInternalTypeConverterNode_;
            @Node.Child ToReference.DynamicToReference converterToEspresso_;
            @CompilerDirectives.CompilationFinal BranchProfile errorProfile_;

            @Override
            public NodeCost getCost() {
                // This node only holds data for one handler and reports no cost of its own.
                return NodeCost.NONE;
            }
        }

        @GeneratedBy(ToReference.ToJavaLangObject.class)
        @DenyReplace
        private static final class ForeignArrayTypeMappingData extends Node implements DSLSupport.SpecializationDataNode {

            ForeignArrayTypeMappingData() {
            }

            /**
             * As with the other data class, each new field has to be copied here too.
             */
            ForeignArrayTypeMappingData(ForeignArrayTypeMappingData delegate) {
                this.foreignArrayTypeMapping_state_0_ = delegate.foreignArrayTypeMapping_state_0_;
                this.errorProfile_ = delegate.errorProfile_;
                this.lookupProxyKlassNode_ = delegate.lookupProxyKlassNode_;
                this.lookupTypeConverterNode_ = delegate.lookupTypeConverterNode_;
                this.lookupInternalTypeConverterNode_ = delegate.lookupInternalTypeConverterNode_;
                this.converterToEspresso_ = delegate.converterToEspresso_;
            }

            @CompilerDirectives.CompilationFinal private int foreignArrayTypeMapping_state_0_;
            @CompilerDirectives.CompilationFinal BranchProfile errorProfile_;
            @Node.Child LookupProxyKlassNode lookupProxyKlassNode_;
            @Node.Child LookupTypeConverterNode lookupTypeConverterNode_;
            @Node.Child LookupInternalTypeConverterNode lookupInternalTypeConverterNode_;
            @Node.Child ToReference.DynamicToReference converterToEspresso_;

            @Override
            public NodeCost getCost() {
                return NodeCost.NONE;
            }
        }

        /**
         * Handler activation bits are spread over both words; getCost reads them together.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        @CompilerDirectives.CompilationFinal private int state_1_;

        @Override
        public NodeCost getCost() {
            int state_0 = state_0_;
            int state_1 = state_1_;
            // Only the bits under these two masks count as active handlers. If none are set,
            // nothing has specialized yet.
            if ((state_0 & 0xe24aafff) == 0 && (state_1 & 0x409) == 0) {
                return NodeCost.UNINITIALIZED;
            }
            int counter = 0;
            counter += Integer.bitCount(state_0 & 0xe24aafff);
            counter += Integer.bitCount(state_1 & 0x409);
            // The count spans both words. One active bit gives MONOMORPHIC; for example, one bit
            // in state_0_ and one in state_1_ gives POLYMORPHIC.
            if (counter == 1) {
                return NodeCost.MONOMORPHIC;
            }
            return NodeCost.POLYMORPHIC;
        }

        @NeverDefault
        public static ToReference.ToJavaLangObject create() {
            return new ToJavaLangObjectNodeGen();
        }

        @NeverDefault
        public static ToReference.ToJavaLangObject getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(ToReference.ToJavaLangObject.class)
        @DenyReplace
        private static final class Uncached extends ToReference.ToJavaLangObject {

            /**
             * The uncached path is kept out of partial evaluation. It resolves every library and
             * helper node on each call instead of caching them.
             */
            @CompilerDirectives.TruffleBoundary
            @Override
            public StaticObject execute(Object arg0Value) throws UnsupportedTypeException {
                if (arg0Value instanceof StaticObject) {
                    StaticObject arg0Value_ = (StaticObject) arg0Value;
                    return doEspresso(arg0Value_);
                }
                if (arg0Value instanceof EspressoException) {
                    EspressoException arg0Value_ = (EspressoException) arg0Value;
                    return doEspressoException(arg0Value_);
                }
                if (arg0Value instanceof String) {
                    String arg0Value_ = (String) arg0Value;
                    return doHostString(arg0Value_, getMeta());
                }
                if (arg0Value instanceof Integer) {
                    Integer arg0Value_ = (Integer) arg0Value;
                    return doHostInteger(arg0Value_);
                }
                if (arg0Value instanceof Boolean) {
                    Boolean arg0Value_ = (Boolean) arg0Value;
                    return doHostBoolean(arg0Value_);
                }
                if (arg0Value instanceof Byte) {
                    Byte arg0Value_ = (Byte) arg0Value;
                    return doHostByte(arg0Value_);
                }
                if (arg0Value instanceof Character) {
                    Character arg0Value_ = (Character) arg0Value;
                    return doHostChar(arg0Value_);
                }
                if (arg0Value instanceof Short) {
                    Short arg0Value_ = (Short) arg0Value;
                    return doHostShort(arg0Value_);
                }
                if (arg0Value instanceof Long) {
                    Long arg0Value_ = (Long) arg0Value;
                    return doHostLong(arg0Value_);
                }
                if (arg0Value instanceof Float) {
                    Float arg0Value_ = (Float) arg0Value;
                    return doHostFloat(arg0Value_);
                }
                if (arg0Value instanceof Double) {
                    Double arg0Value_ = (Double) arg0Value;
                    return doHostDouble(arg0Value_);
                }
                // Checks run in this order and the first match wins, so moving one changes which
                // handler gets a value. Host boxed values and Espresso objects are taken above,
                // before any interop message is sent.
                if (INTEROP_LIBRARY_.getUncached().isNull(arg0Value) && !ToReference.isStaticObject(arg0Value)) {
                    return doForeignNull(arg0Value, INTEROP_LIBRARY_.getUncached());
                }
                if (INTEROP_LIBRARY_.getUncached().isBoolean(arg0Value) && !ToReference.isStaticObject(arg0Value)) {
                    return doForeignBoolean(arg0Value, INTEROP_LIBRARY_.getUncached());
                }
                // Host boxes also answer isNumber, so they are excluded here to keep them on the
                // typed handlers above.
                if (INTEROP_LIBRARY_.getUncached().isNumber(arg0Value) && !ToReference.isStaticObject(arg0Value) && !ToReference.isHostNumber(arg0Value)) {
                    return doForeignNumber(arg0Value, INTEROP_LIBRARY_.getUncached(), getContext());
                }
                if (INTEROP_LIBRARY_.getUncached().isString(arg0Value) && !ToReference.isStaticObject(arg0Value)) {
                    return doForeignString(arg0Value, INTEROP_LIBRARY_.getUncached(), getMeta());
                }
                // A foreign exception must not also be null, a host string, an Espresso exception
                // or a boxed primitive; those cases have their own handlers.
                if (INTEROP_LIBRARY_.getUncached().isException(arg0Value) && !ToReference.isStaticObject(arg0Value) && !INTEROP_LIBRARY_.getUncached().isNull(arg0Value) && !ToEspressoNode.isHostString(arg0Value) && !ToReference.isEspressoException(arg0Value) &&
                                !ToReference.isBoxedPrimitive(arg0Value)) {
                    return doForeignException(arg0Value, INTEROP_LIBRARY_.getUncached(), getContext());
                }
                // The three array handlers are split by whether type mapping is on and whether the
                // value has a meta object, so at most one of them can match.
                if (INTEROP_LIBRARY_.getUncached().hasArrayElements(arg0Value) && !ToReference.isTypeMappingEnabled(getContext()) && !ToReference.isStaticObject(arg0Value) && !INTEROP_LIBRARY_.getUncached().isNull(arg0Value) &&
                                !ToEspressoNode.isHostString(arg0Value)) {
                    return doForeignArray(arg0Value, getContext(), INTEROP_LIBRARY_.getUncached());
                }
                if (INTEROP_LIBRARY_.getUncached().hasArrayElements(arg0Value) && ToReference.isTypeMappingEnabled(getContext()) && !INTEROP_LIBRARY_.getUncached().hasMetaObject(arg0Value) && !ToReference.isStaticObject(arg0Value) &&
                                !INTEROP_LIBRARY_.getUncached().isNull(arg0Value) && !ToEspressoNode.isHostString(arg0Value)) {
                    return doForeignArrayNoMetaObject(arg0Value, getContext(), INTEROP_LIBRARY_.getUncached(), getMeta());
                }
                // With type mapping on, an array with a meta object is taken here. The later
                // type-mapping check does not exclude arrays, so this one must stay before it.
                if (INTEROP_LIBRARY_.getUncached().hasArrayElements(arg0Value) && ToReference.isTypeMappingEnabled(getContext()) && INTEROP_LIBRARY_.getUncached().hasMetaObject(arg0Value) && !ToReference.isStaticObject(arg0Value) &&
                                !INTEROP_LIBRARY_.getUncached().isNull(arg0Value) && !ToEspressoNode.isHostString(arg0Value)) {
                    return doForeignArrayTypeMapping(arg0Value, getContext(), INTEROP_LIBRARY_.getUncached(), BranchProfile.getUncached(), LookupProxyKlassNodeGen.getUncached(), LookupTypeConverterNodeGen.getUncached(),
                                    LookupInternalTypeConverterNodeGen.getUncached(), DynamicToReferenceNodeGen.getUncached(), getMeta());
                }
                // Buffers come after arrays, so a value with both array and buffer elements is
                // converted as an array.
                if (!ToReference.isStaticObject(arg0Value) && INTEROP_LIBRARY_.getUncached().hasBufferElements(arg0Value) && !INTEROP_LIBRARY_.getUncached().isNull(arg0Value) && !ToEspressoNode.isHostString(arg0Value)) {
                    return doForeignBuffer(arg0Value, INTEROP_LIBRARY_.getUncached(), getMeta());
                }
                // Without type mapping, only plain objects with a meta object get a wrapper;
                // arrays, buffers, exceptions and numbers are excluded.
                if (!ToReference.isTypeMappingEnabled(getContext()) && INTEROP_LIBRARY_.getUncached().hasMetaObject(arg0Value) && !INTEROP_LIBRARY_.getUncached().hasArrayElements(arg0Value) &&
                                !INTEROP_LIBRARY_.getUncached().hasBufferElements(arg0Value) && !INTEROP_LIBRARY_.getUncached().isException(arg0Value) && !INTEROP_LIBRARY_.getUncached().isNumber(arg0Value) &&
                                !ToReference.isStaticObject(arg0Value) && !INTEROP_LIBRARY_.getUncached().isNull(arg0Value) && !ToEspressoNode.isHostString(arg0Value) && !ToReference.isEspressoException(arg0Value) &&
                                !ToReference.isBoxedPrimitive(arg0Value)) {
                    return doJavaLangObjectForeignWrapper(arg0Value, INTEROP_LIBRARY_.getUncached(), getContext(), getMeta());
                }
                if (ToReference.isTypeMappingEnabled(getContext()) && INTEROP_LIBRARY_.getUncached().hasMetaObject(arg0Value) && !INTEROP_LIBRARY_.getUncached().isNumber(arg0Value) &&
                                !INTEROP_LIBRARY_.getUncached().isException(arg0Value) && !ToReference.isStaticObject(arg0Value) && !INTEROP_LIBRARY_.getUncached().isNull(arg0Value) && !ToEspressoNode.isHostString(arg0Value) &&
                                !ToReference.isEspressoException(arg0Value) && !ToReference.isBoxedPrimitive(arg0Value)) {
                    return doForeignTypeMapping(arg0Value, INTEROP_LIBRARY_.getUncached(), LookupProxyKlassNodeGen.getUncached(), LookupTypeConverterNodeGen.getUncached(),
                                    LookupInternalTypeConverterNodeGen.getUncached(), DynamicToReferenceNodeGen.getUncached(), BranchProfile.getUncached(), getContext(), getMeta());
                }
                // Values with no meta object, no array elements and no boolean, number or string
                // trait land here.
                if (!INTEROP_LIBRARY_.getUncached().hasMetaObject(arg0Value) && !INTEROP_LIBRARY_.getUncached().hasArrayElements(arg0Value) && !INTEROP_LIBRARY_.getUncached().isBoolean(arg0Value) &&
                                !INTEROP_LIBRARY_.getUncached().isNumber(arg0Value) && !INTEROP_LIBRARY_.getUncached().isString(arg0Value) && !ToReference.isStaticObject(arg0Value) &&
                                !INTEROP_LIBRARY_.getUncached().isNull(arg0Value) && !ToEspressoNode.isHostString(arg0Value)) {
                    return doForeignObject(arg0Value, INTEROP_LIBRARY_.getUncached());
                }
                // Any value not matched above is handed to doUnsupportedType.
                return doUnsupportedType(arg0Value);
            }

            @Override
            public NodeCost getCost() {
                // The uncached node covers every case at once, so it reports itself as
                // megamorphic.
                return NodeCost.MEGAMORPHIC;
            }

            @Override
            public boolean isAdoptable() {
                // The single shared instance cannot have a parent, so it must never be adopted
                // into a node tree.
                return false;
            }
        }
    }

}
