package com.oracle.truffle.espresso.nodes.interop;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.DSLSupport;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.UnsupportedTypeException;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.espresso.meta.Meta;
import com.oracle.truffle.espresso.runtime.EspressoContext;
import com.oracle.truffle.espresso.runtime.EspressoException;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * Holds the node implementation for ToReference. The ToJavaLangObject node below converts an
 * arbitrary interop value into a StaticObject by dispatching over specializations recorded in
 * state bits.
 */
@GeneratedBy(ToReference.class)
public final class ToReferenceFactory {

    /**
     * Specialization state lives in two int words. In state_0_, bits 0x1 to 0x400 activate the
     * host-type cases. Bits 0x800, 0x2000, 0x8000, 0x20000, 0x80000, 0x400000, 0x2000000,
     * 0x20000000 and 0x40000000 activate the interop cases, and 0x80000000 activates the fallback.
     * In state_1_, 0x1, 0x8 and 0x400 activate the buffer, wrapper and foreign-object cases. The
     * remaining bits are read only by fallbackGuard_.
     */
    @GeneratedBy(ToReference.ToJavaLangObject.class)
    public static final class ToJavaLangObjectNodeGen extends ToReference.ToJavaLangObject {

        /**
         * Compiled code folds these fields as constants. Any change to them must first leave
         * compiled code and invalidate it, as execute does before respecializing.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        @CompilerDirectives.CompilationFinal private int state_1_;

        /**
         * One InteropLibrary is shared by every interop-based case. It stays null until some case
         * installs it, so each read is null-checked, and a null library means that case does not
         * match.
         */
        @Node.Child private InteropLibrary value;
        /**
         * These caches hold the profiles and lookup nodes for the two type-mapping cases, and each
         * carries its own state word. A null cache or a clear bit (0x8 for arrays, 0x10 for
         * objects) means that case is not active.
         */
        @Node.Child private ForeignArrayTypeMappingData foreignArrayTypeMapping_cache;
        @Node.Child private ForeignTypeMappingData foreignTypeMapping_cache;

        // Decides whether the unsupported-type fallback applies to the given value.
        private boolean fallbackGuard_(int stateBits0, int stateBits1, Object input) {
            // A host value whose own case is not yet active is never sent to the fallback.
            // Returning false sends execute to respecialization, so the matching case can be
            // enabled. For example, an Integer arriving while bit 0x8 is clear is never reported
            // as unsupported.
            if ((stateBits0 & 0x1) == 0 /* is-not input instanceof StaticObject */ && (input instanceof StaticObject)) {
                return false;
            }
            if ((stateBits0 & 0x2) == 0 /* is-not input instanceof EspressoException */ && (input instanceof EspressoException)) {
                return false;
            }
            if ((stateBits0 & 0x4) == 0 /* is-not input instanceof String */ && (input instanceof String)) {
                return false;
            }
            if ((stateBits0 & 0x8) == 0 /* is-not input instanceof Integer */ && (input instanceof Integer)) {
                return false;
            }
            if ((stateBits0 & 0x10) == 0 /* is-not input instanceof Boolean */ && (input instanceof Boolean)) {
                return false;
            }
            if ((stateBits0 & 0x20) == 0 /* is-not input instanceof Byte */ && (input instanceof Byte)) {
                return false;
            }
            if ((stateBits0 & 0x40) == 0 /* is-not input instanceof Character */ && (input instanceof Character)) {
                return false;
            }
            if ((stateBits0 & 0x80) == 0 /* is-not input instanceof Short */ && (input instanceof Short)) {
                return false;
            }
            if ((stateBits0 & 0x100) == 0 /* is-not input instanceof Long */ && (input instanceof Long)) {
                return false;
            }
            if ((stateBits0 & 0x200) == 0 /* is-not input instanceof Float */ && (input instanceof Float)) {
                return false;
            }
            if ((stateBits0 & 0x400) == 0 /* is-not input instanceof Double */ && (input instanceof Double)) {
                return false;
            }
            {
                InteropLibrary interop = this.value;
                // From here on, each level continues only when its state bit is set and the input
                // fails that case's guards. A clear bit, or an input the case would accept,
                // returns false. This level requires the input to be either not a foreign null or
                // a StaticObject.
                if (((stateBits0 & 0x1000) != 0 && interop != null && !interop.isNull(input)) || ((stateBits0 & 0x1000) != 0 && ToReference.isStaticObject(input))) {
                    {
                        InteropLibrary interop1 = this.value;
                        if (((stateBits0 & 0x4000) != 0 && interop1 != null && !interop1.isBoolean(input)) || ((stateBits0 & 0x4000) != 0 && ToReference.isStaticObject(input))) {
                            {
                                InteropLibrary interop2 = this.value;
                                // Host numbers count as failing the foreign-number case because
                                // the instanceof cases above handle them.
                                if (((stateBits0 & 0x10000) != 0 && interop2 != null && !interop2.isNumber(input)) || ((stateBits0 & 0x10000) != 0 && ToReference.isStaticObject(input)) || ((stateBits0 & 0x10000) != 0 && ToReference.isHostNumber(input))) {
                                    {
                                        InteropLibrary interop3 = this.value;
                                        if (((stateBits0 & 0x40000) != 0 && interop3 != null && !interop3.isString(input)) || ((stateBits0 & 0x40000) != 0 && ToReference.isStaticObject(input))) {
                                            {
                                                InteropLibrary interop4 = this.value;
                                                // Bits 0x100000 and 0x200000 split the
                                                // foreign-exception guards. Under the first, the
                                                // input is not an exception or is a StaticObject.
                                                // Under the second, it is null, a host string, an
                                                // EspressoException or a boxed primitive.
                                                if (((stateBits0 & 0x100000) != 0 && interop4 != null && !interop4.isException(input)) || ((stateBits0 & 0x100000) != 0 && ToReference.isStaticObject(input)) || ((stateBits0 & 0x200000) != 0 && interop4 != null && interop4.isNull(input)) || ((stateBits0 & 0x200000) != 0 && ToEspressoNode.isHostString(input)) || ((stateBits0 & 0x200000) != 0 && ToReference.isEspressoException(input)) || ((stateBits0 & 0x200000) != 0 && ToReference.isBoxedPrimitive(input))) {
                                                    InteropLibrary interop5 = this.value;
                                                    // Returns false when doForeignArray would accept the
                                                    // input: it has array elements, type mapping is
                                                    // disabled, and it is not a StaticObject, null or a
                                                    // host string. A null context counts as mapping
                                                    // disabled here.
                                                    if ((stateBits0 & 0x800000) == 0 || interop5 == null || interop5.hasArrayElements(input)) {
                                                        EspressoContext context = getContext();
                                                        if (((stateBits0 & 0x800000) == 0 || context == null || !ToReference.isTypeMappingEnabled(context)) && ((stateBits0 & 0x800000) == 0 || !ToReference.isStaticObject(input)) && ((stateBits0 & 0x1000000) == 0 || interop5 == null || !interop5.isNull(input)) && ((stateBits0 & 0x1000000) == 0 || !ToEspressoNode.isHostString(input))) {
                                                            return false;
                                                        }
                                                    }
                                                    InteropLibrary interop6 = this.value;
                                                    // The same check for doForeignArrayNoMetaObject,
                                                    // which needs type mapping enabled and an input with
                                                    // no meta object.
                                                    if ((stateBits0 & 0x4000000) == 0 || interop6 == null || interop6.hasArrayElements(input)) {
                                                        EspressoContext context1 = getContext();
                                                        if (((stateBits0 & 0x4000000) == 0 || context1 == null || ToReference.isTypeMappingEnabled(context1)) && ((stateBits0 & 0x8000000) == 0 || interop6 == null || !interop6.hasMetaObject(input)) && ((stateBits0 & 0x8000000) == 0 || !ToReference.isStaticObject(input)) && ((stateBits0 & 0x10000000) == 0 || interop6 == null || !interop6.isNull(input)) && ((stateBits0 & 0x10000000) == 0 || !ToEspressoNode.isHostString(input))) {
                                                            return false;
                                                        }
                                                    }
                                                    {
                                                        InteropLibrary interop7 = this.value;
                                                        ForeignArrayTypeMappingData arrayTypeMapping = this.foreignArrayTypeMapping_cache;
                                                        // This requires the array type-mapping cache. If the
                                                        // cache was never created, the whole condition is
                                                        // false and the fallback declines at the else
                                                        // branch.
                                                        if ((arrayTypeMapping != null && (arrayTypeMapping.foreignArrayTypeMapping_state_0_ & 0x1) != 0 && interop7 != null && !interop7.hasArrayElements(input)) || (arrayTypeMapping != null && (arrayTypeMapping.foreignArrayTypeMapping_state_0_ & 0x1) != 0 && !ToReference.isTypeMappingEnabled(getContext())) || (arrayTypeMapping != null && (arrayTypeMapping.foreignArrayTypeMapping_state_0_ & 0x2) != 0 && interop7 != null && !interop7.hasMetaObject(input)) || (arrayTypeMapping != null && (arrayTypeMapping.foreignArrayTypeMapping_state_0_ & 0x2) != 0 && ToReference.isStaticObject(input)) || (arrayTypeMapping != null && (arrayTypeMapping.foreignArrayTypeMapping_state_0_ & 0x4) != 0 && interop7 != null && interop7.isNull(input)) || (arrayTypeMapping != null && (arrayTypeMapping.foreignArrayTypeMapping_state_0_ & 0x4) != 0 && ToEspressoNode.isHostString(input))) {
                                                            if (!ToReference.isStaticObject(input)) {
                                                                InteropLibrary interop8 = this.value;
                                                                if (((stateBits1 & 0x2) == 0 || interop8 == null || interop8.hasBufferElements(input)) && ((stateBits1 & 0x4) == 0 || interop8 == null || !interop8.isNull(input)) && ((stateBits1 & 0x4) == 0 || !ToEspressoNode.isHostString(input))) {
                                                                    return false;
                                                                }
                                                            }
                                                            // The wrapper case needs type mapping disabled and
                                                            // the type-mapping case needs it enabled. Only the
                                                            // block matching the context's current setting can
                                                            // decline here.
                                                            if (!ToReference.isTypeMappingEnabled(getContext())) {
                                                                InteropLibrary interop9 = this.value;
                                                                if (((stateBits1 & 0x10) == 0 || interop9 == null || interop9.hasMetaObject(input)) && ((stateBits1 & 0x20) == 0 || interop9 == null || !interop9.hasArrayElements(input)) && ((stateBits1 & 0x40) == 0 || interop9 == null || !interop9.hasBufferElements(input)) && ((stateBits1 & 0x80) == 0 || interop9 == null || !interop9.isException(input)) && ((stateBits1 & 0x100) == 0 || interop9 == null || !interop9.isNumber(input)) && ((stateBits1 & 0x100) == 0 || !ToReference.isStaticObject(input)) && ((stateBits1 & 0x200) == 0 || interop9 == null || !interop9.isNull(input)) && ((stateBits1 & 0x200) == 0 || !ToEspressoNode.isHostString(input)) && ((stateBits1 & 0x200) == 0 || !ToReference.isEspressoException(input)) && ((stateBits1 & 0x200) == 0 || !ToReference.isBoxedPrimitive(input))) {
                                                                    return false;
                                                                }
                                                            }
                                                            if (ToReference.isTypeMappingEnabled(getContext())) {
                                                                InteropLibrary interop10 = this.value;
                                                                ForeignTypeMappingData typeMapping = this.foreignTypeMapping_cache;
                                                                if ((typeMapping == null || (typeMapping.foreignTypeMapping_state_0_ & 0x1) == 0 || interop10 == null || interop10.hasMetaObject(input)) && (typeMapping == null || (typeMapping.foreignTypeMapping_state_0_ & 0x2) == 0 || interop10 == null || !interop10.isNumber(input)) && (typeMapping == null || (typeMapping.foreignTypeMapping_state_0_ & 0x4) == 0 || interop10 == null || !interop10.isException(input)) && (typeMapping == null || (typeMapping.foreignTypeMapping_state_0_ & 0x4) == 0 || !ToReference.isStaticObject(input)) && (typeMapping == null || (typeMapping.foreignTypeMapping_state_0_ & 0x8) == 0 || interop10 == null || !interop10.isNull(input)) && (typeMapping == null || (typeMapping.foreignTypeMapping_state_0_ & 0x8) == 0 || !ToEspressoNode.isHostString(input)) && (typeMapping == null || (typeMapping.foreignTypeMapping_state_0_ & 0x8) == 0 || !ToReference.isEspressoException(input)) && (typeMapping == null || (typeMapping.foreignTypeMapping_state_0_ & 0x8) == 0 || !ToReference.isBoxedPrimitive(input))) {
                                                                    return false;
                                                                }
                                                            }
                                                            InteropLibrary interop11 = this.value;
                                                            // This last check is the inverse of
                                                            // doForeignObject's guards. The fallback applies
                                                            // only if the input has a meta object or array
                                                            // elements, or is a boolean, number, string,
                                                            // StaticObject, null or host string. That is,
                                                            // doForeignObject rejects it, and every more
                                                            // specific case above has rejected it too.
                                                            if (((stateBits1 & 0x800) != 0 && interop11 != null && interop11.hasMetaObject(input)) || ((stateBits1 & 0x1000) != 0 && interop11 != null && interop11.hasArrayElements(input)) || ((stateBits1 & 0x2000) != 0 && interop11 != null && interop11.isBoolean(input)) || ((stateBits1 & 0x4000) != 0 && interop11 != null && interop11.isNumber(input)) || ((stateBits1 & 0x8000) != 0 && interop11 != null && interop11.isString(input)) || ((stateBits1 & 0x8000) != 0 && ToReference.isStaticObject(input)) || ((stateBits1 & 0x10000) != 0 && interop11 != null && interop11.isNull(input)) || ((stateBits1 & 0x10000) != 0 && ToEspressoNode.isHostString(input))) {
                                                                return true;
                                                            } else {
                                                                return false;
                                                            }
                                                        } else {
                                                            return false;
                                                        }
                                                    }
                                                } else {
                                                    return false;
                                                }
                                            }
                                        } else {
                                            return false;
                                        }
                                    }
                                } else {
                                    return false;
                                }
                            }
                        } else {
                            return false;
                        }
                    }
                } else {
                    return false;
                }
            }
        }

        @Override
        public StaticObject execute(Object input) throws UnsupportedTypeException {
            int stateBits0 = this.state_0_;
            int stateBits1 = this.state_1_;
            // The fast path runs only when at least one case is active; 0xe24aafff and 0x409 are
            // the unions of all activation bits. With none set, as on the first call, control
            // drops straight to respecialization.
            if (((stateBits0 & 0xe24aafff) != 0 /* is-active */ || (stateBits1 & 0x409) != 0 /* is-active */)) {
                // Host types are tested by instanceof first, so they never reach the interop
                // cases. The order of this chain decides which case wins when several could match.
                if ((stateBits0 & 0x1) != 0 /* is-active input instanceof StaticObject */ && input instanceof StaticObject) {
                    StaticObject castInput = (StaticObject) input;
                    return doEspresso(castInput);
                } else if ((stateBits0 & 0x2) != 0 /* is-active input instanceof EspressoException */ && input instanceof EspressoException) {
                    EspressoException castInput1 = (EspressoException) input;
                    return doEspressoException(castInput1);
                } else if ((stateBits0 & 0x4) != 0 /* is-active input instanceof String */ && input instanceof String) {
                    String castInput2 = (String) input;
                    Meta castValue = getMeta();
                    return doHostString(castInput2, castValue);
                } else if ((stateBits0 & 0x8) != 0 /* is-active input instanceof Integer */ && input instanceof Integer) {
                    Integer castInput3 = (Integer) input;
                    return doHostInteger(castInput3);
                } else if ((stateBits0 & 0x10) != 0 /* is-active input instanceof Boolean */ && input instanceof Boolean) {
                    Boolean castInput4 = (Boolean) input;
                    return doHostBoolean(castInput4);
                } else if ((stateBits0 & 0x20) != 0 /* is-active input instanceof Byte */ && input instanceof Byte) {
                    Byte castInput5 = (Byte) input;
                    return doHostByte(castInput5);
                } else if ((stateBits0 & 0x40) != 0 /* is-active input instanceof Character */ && input instanceof Character) {
                    Character castInput6 = (Character) input;
                    return doHostChar(castInput6);
                } else if ((stateBits0 & 0x80) != 0 /* is-active input instanceof Short */ && input instanceof Short) {
                    Short castInput7 = (Short) input;
                    return doHostShort(castInput7);
                } else if ((stateBits0 & 0x100) != 0 /* is-active input instanceof Long */ && input instanceof Long) {
                    Long castInput8 = (Long) input;
                    return doHostLong(castInput8);
                } else if ((stateBits0 & 0x200) != 0 /* is-active input instanceof Float */ && input instanceof Float) {
                    Float castInput9 = (Float) input;
                    return doHostFloat(castInput9);
                } else if ((stateBits0 & 0x400) != 0 /* is-active input instanceof Double */ && input instanceof Double) {
                    Double castInput10 = (Double) input;
                    return doHostDouble(castInput10);
                } else {
                    // 0xe24aa800 is the activation mask without the eleven instanceof bits. It
                    // skips the interop cases entirely when only host-type cases are active.
                    if (((stateBits0 & 0xe24aa800) != 0 /* is-active */ || (stateBits1 & 0x409) != 0 /* is-active */)) {
                        if ((stateBits0 & 0x800) != 0 /* is-active interop */) {
                            InteropLibrary interop = this.value;
                            if (interop != null) {
                                if (interop.isNull(input)) {
                                    // Every interop case excludes StaticObject, so Espresso
                                    // objects stay with doEspresso.
                                    if (!ToReference.isStaticObject(input)) {
                                        return doForeignNull(input, interop);
                                    }
                                }
                            }
                        }
                        if ((stateBits0 & 0x2000) != 0 /* is-active interop */) {
                            InteropLibrary interop1 = this.value;
                            if (interop1 != null) {
                                if (interop1.isBoolean(input)) {
                                    if (!ToReference.isStaticObject(input)) {
                                        return doForeignBoolean(input, interop1);
                                    }
                                }
                            }
                        }
                        if ((stateBits0 & 0x8000) != 0 /* is-active interop */) {
                            InteropLibrary interop2 = this.value;
                            if (interop2 != null) {
                                if (interop2.isNumber(input)) {
                                    if (!ToReference.isStaticObject(input)) {
                                        // Boxed host numbers are left to the Integer, Long and
                                        // similar branches. If their bit is not active, the input
                                        // falls through to respecialization rather than being
                                        // treated as a foreign number.
                                        if (!ToReference.isHostNumber(input)) {
                                            EspressoContext context = getContext();
                                            return doForeignNumber(input, interop2, context);
                                        }
                                    }
                                }
                            }
                        }
                        if ((stateBits0 & 0x20000) != 0 /* is-active interop */) {
                            InteropLibrary interop3 = this.value;
                            if (interop3 != null) {
                                if (interop3.isString(input)) {
                                    if (!ToReference.isStaticObject(input)) {
                                        Meta meta = getMeta();
                                        return doForeignString(input, interop3, meta);
                                    }
                                }
                            }
                        }
                        if ((stateBits0 & 0x80000) != 0 /* is-active interop */) {
                            InteropLibrary interop4 = this.value;
                            if (interop4 != null) {
                                if (interop4.isException(input)) {
                                    if (!ToReference.isStaticObject(input)) {
                                        // Exceptions that are also null, host strings,
                                        // EspressoExceptions or boxed primitives are excluded so
                                        // that their own cases take them.
                                        if (!interop4.isNull(input)) {
                                            if (!ToEspressoNode.isHostString(input)) {
                                                if (!ToReference.isEspressoException(input)) {
                                                    if (!ToReference.isBoxedPrimitive(input)) {
                                                        EspressoContext context1 = getContext();
                                                        return doForeignException(input, interop4, context1);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        if ((stateBits0 & 0x400000) != 0 /* is-active interop */) {
                            InteropLibrary interop5 = this.value;
                            if (interop5 != null) {
                                if (interop5.hasArrayElements(input)) {
                                    {
                                        EspressoContext context2 = getContext();
                                        // isTypeMappingEnabled is not rechecked on the fast path.
                                        // The case was chosen on its value, which is assumed not
                                        // to change for this node, and the assertion verifies that
                                        // in runs with assertions enabled.
                                        assert DSLSupport.assertIdempotence(!ToReference.isTypeMappingEnabled(context2));
                                        if (!ToReference.isStaticObject(input)) {
                                            if (!interop5.isNull(input)) {
                                                if (!ToEspressoNode.isHostString(input)) {
                                                    return doForeignArray(input, context2, interop5);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        if ((stateBits0 & 0x2000000) != 0 /* is-active interop */) {
                            InteropLibrary interop6 = this.value;
                            if (interop6 != null) {
                                if (interop6.hasArrayElements(input)) {
                                    {
                                        EspressoContext context3 = getContext();
                                        assert DSLSupport.assertIdempotence(ToReference.isTypeMappingEnabled(context3));
                                        // Arrays without a meta object go here; arrays that have
                                        // one go to doForeignArrayTypeMapping below.
                                        if (!interop6.hasMetaObject(input)) {
                                            if (!ToReference.isStaticObject(input)) {
                                                if (!interop6.isNull(input)) {
                                                    if (!ToEspressoNode.isHostString(input)) {
                                                        Meta meta1 = getMeta();
                                                        return doForeignArrayNoMetaObject(input, context3, interop6, meta1);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        if ((stateBits0 & 0x20000000) != 0 /* is-active interop */) {
                            ForeignArrayTypeMappingData arrayTypeMapping = this.foreignArrayTypeMapping_cache;
                            // This case is active only when bit 0x20000000 is set, the cache
                            // exists, and the cache's own bit 0x8 is set.
                            if (arrayTypeMapping != null && (arrayTypeMapping.foreignArrayTypeMapping_state_0_ & 0x8) != 0) {
                                InteropLibrary interop7 = this.value;
                                if (interop7 != null) {
                                    if (interop7.hasArrayElements(input)) {
                                        {
                                            EspressoContext context4 = getContext();
                                            assert DSLSupport.assertIdempotence(ToReference.isTypeMappingEnabled(context4));
                                            if (interop7.hasMetaObject(input)) {
                                                if (!ToReference.isStaticObject(input)) {
                                                    if (!interop7.isNull(input)) {
                                                        if (!ToEspressoNode.isHostString(input)) {
                                                            Meta meta2 = getMeta();
                                                            // The profile and lookup nodes come from the cache,
                                                            // so they stay shared across calls of this node.
                                                            return doForeignArrayTypeMapping(input, context4, interop7, arrayTypeMapping.errorProfile_, arrayTypeMapping.lookupProxyKlassNode_, arrayTypeMapping.lookupTypeConverterNode_, arrayTypeMapping.lookupInternalTypeConverterNode_, arrayTypeMapping.converterToEspresso_, meta2);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        if ((stateBits1 & 0x1) != 0 /* is-active interop */) {
                            InteropLibrary interop8 = this.value;
                            if (interop8 != null) {
                                if (!ToReference.isStaticObject(input)) {
                                    if (interop8.hasBufferElements(input)) {
                                        if (!interop8.isNull(input)) {
                                            if (!ToEspressoNode.isHostString(input)) {
                                                Meta meta3 = getMeta();
                                                return doForeignBuffer(input, interop8, meta3);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        if ((stateBits1 & 0x8) != 0 /* is-active interop */) {
                            InteropLibrary interop9 = this.value;
                            if (interop9 != null) {
                                {
                                    EspressoContext context5 = getContext();
                                    assert DSLSupport.assertIdempotence(!ToReference.isTypeMappingEnabled(context5));
                                    // The foreign-wrapper case takes values with a meta object
                                    // that are not arrays, buffers, exceptions or numbers. Earlier
                                    // cases claim those shapes.
                                    if (interop9.hasMetaObject(input)) {
                                        if (!interop9.hasArrayElements(input)) {
                                            if (!interop9.hasBufferElements(input)) {
                                                if (!interop9.isException(input)) {
                                                    if (!interop9.isNumber(input)) {
                                                        if (!ToReference.isStaticObject(input)) {
                                                            if (!interop9.isNull(input)) {
                                                                if (!ToEspressoNode.isHostString(input)) {
                                                                    if (!ToReference.isEspressoException(input)) {
                                                                        if (!ToReference.isBoxedPrimitive(input)) {
                                                                            Meta meta4 = getMeta();
                                                                            return doJavaLangObjectForeignWrapper(input, interop9, context5, meta4);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        if ((stateBits0 & 0x40000000) != 0 /* is-active interop */) {
                            ForeignTypeMappingData typeMapping = this.foreignTypeMapping_cache;
                            if (typeMapping != null && (typeMapping.foreignTypeMapping_state_0_ & 0x10) != 0) {
                                InteropLibrary interop10 = this.value;
                                if (interop10 != null) {
                                    {
                                        EspressoContext context6 = getContext();
                                        assert DSLSupport.assertIdempotence(ToReference.isTypeMappingEnabled(context6));
                                        // This mirrors the wrapper case for contexts with type
                                        // mapping enabled, except that arrays and buffers are not
                                        // excluded here. Foreign arrays with a meta object are
                                        // still taken first by doForeignArrayTypeMapping.
                                        if (interop10.hasMetaObject(input)) {
                                            if (!interop10.isNumber(input)) {
                                                if (!interop10.isException(input)) {
                                                    if (!ToReference.isStaticObject(input)) {
                                                        if (!interop10.isNull(input)) {
                                                            if (!ToEspressoNode.isHostString(input)) {
                                                                if (!ToReference.isEspressoException(input)) {
                                                                    if (!ToReference.isBoxedPrimitive(input)) {
                                                                        Meta meta5 = getMeta();
                                                                        return doForeignTypeMapping(input, interop10, typeMapping.lookupProxyKlassNode_, typeMapping.lookupTypeConverterNode_, typeMapping.lookupInternalTypeConverterNode_, typeMapping.converterToEspresso_, typeMapping.errorProfile_, context6, meta5);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // doForeignObject takes values with none of the recognised traits. It is
                        // checked after every specific case, so moving it earlier would shadow
                        // them.
                        if ((stateBits1 & 0x400) != 0 /* is-active interop */) {
                            InteropLibrary interop11 = this.value;
                            if (interop11 != null) {
                                if (!interop11.hasMetaObject(input)) {
                                    if (!interop11.hasArrayElements(input)) {
                                        if (!interop11.isBoolean(input)) {
                                            if (!interop11.isNumber(input)) {
                                                if (!interop11.isString(input)) {
                                                    if (!ToReference.isStaticObject(input)) {
                                                        if (!interop11.isNull(input)) {
                                                            if (!ToEspressoNode.isHostString(input)) {
                                                                return doForeignObject(input, interop11);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // The fallback comes last and is taken only when fallbackGuard_ confirms
                        // that no other case could accept the input. Otherwise execution goes to
                        // respecialization, which may enable a new case instead.
                        if ((stateBits0 & 0x80000000) != 0 /* is-active fallback */) {
                            if (fallbackGuard_(stateBits0, stateBits1, input)) {
                                return doUnsupportedType(input);
                            }
                        }
                    }
                }
            }
            // Leaves compiled code and discards it because the state words are about to change.
            // executeAndSpecialize then picks and records a case for this input.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(input);
        }

    }
}
