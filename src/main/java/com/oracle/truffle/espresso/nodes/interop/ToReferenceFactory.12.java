package com.oracle.truffle.espresso.nodes.interop;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.UnsupportedTypeException;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.espresso.meta.Meta;
import com.oracle.truffle.espresso.runtime.EspressoContext;
import com.oracle.truffle.espresso.runtime.EspressoException;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import java.lang.invoke.VarHandle;
import java.util.Objects;

@GeneratedBy(ToReference.class)
public final class ToReferenceFactory {

    /**
     * Resolved once and shared by all nodes, to create the dispatched 'interop' library instances.
     */
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

    @GeneratedBy(ToReference.ToJavaLangObject.class)
    public static final class ToJavaLangObjectNodeGen extends ToReference.ToJavaLangObject {

        /**
         * Bit set of activated specializations and of guards that used the shared library. Truffle
         * treats this field as a constant in compiled code, so it is only changed while
         * specializing.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        /**
         * Overflow bits for specializations and guards that do not fit in state_0_. 0x1 is
         * doForeignBuffer, 0x8 is doJavaLangObjectForeignWrapper and 0x400 is doForeignObject.
         */
        @CompilerDirectives.CompilationFinal private int state_1_;
        /**
         * The shared InteropLibrary used by every foreign guard. It stays null until first needed.
         */
        @Node.Child private InteropLibrary value;
        /**
         * Per-specialization cache for doForeignArrayTypeMapping. It is replaced by a new object
         * at each publication step and never changed after being published.
         */
        @Node.Child private ForeignArrayTypeMappingData foreignArrayTypeMapping_cache;
        /**
         * Per-specialization cache for doForeignTypeMapping, published under the same
         * copy-on-publish rule as foreignArrayTypeMapping_cache.
         */
        @Node.Child private ForeignTypeMappingData foreignTypeMapping_cache;

        /**
         * Runs the first specialization whose guards accept the target and marks it active in
         * state_0_ or state_1_. Bits are only ORed in, never cleared, so the set of active
         * specializations only grows. The checks run in a fixed order, and later guards rely on
         * earlier branches having already taken their types. For example, an Integer call sets
         * 0x8, and a later Long call adds 0x100, leaving state0 at 0x108.
         */
        private StaticObject executeAndSpecialize(Object target) throws UnsupportedTypeException {
            int state0 = state_0_;
            int state1 = state_1_;
            // Espresso objects are taken first, which is why every foreign specialization below
            // also guards with !isStaticObject. An interop library can report a StaticObject as
            // null, boolean, number or string, and such a target must never be sent down those
            // paths.
            if (target instanceof StaticObject) {
                state0 = state0 | 0x1 /* add-active state0 doEspresso(StaticObject) */;
                this.state_0_ = state0;
                StaticObject targetStatic0 = (StaticObject) target;
                return doEspresso(targetStatic0);
            }
            if (target instanceof EspressoException) {
                state0 = state0 | 0x2 /* add-active state0 doEspressoException(EspressoException) */;
                this.state_0_ = state0;
                EspressoException targetEspressoException1 = (EspressoException) target;
                return doEspressoException(targetEspressoException1);
            }
            // Meta and context locals are fetched only inside the branch that will use them, so
            // paths that are not taken never look them up.
            Meta hostStringMeta = null;
            // Host Strings are matched by type before the interop isString check further down.
            // That later check excludes Espresso objects, and host strings are excluded in later
            // guards through isHostString.
            if (target instanceof String) {
                String targetString2 = (String) target;
                hostStringMeta = getMeta();
                state0 = state0 | 0x4 /* add-active state0 doHostString(String,Meta) */;
                this.state_0_ = state0;
                return doHostString(targetString2, hostStringMeta);
            }
            // Host boxed primitives are matched by type before any interop guard runs. The foreign
            // number path then excludes isHostNumber, so a boxed Integer or Long cannot be
            // activated twice under two specializations.
            if (target instanceof Integer) {
                Integer targetInt3 = (Integer) target;
                state0 = state0 | 0x8 /* add-active state0 doHostInteger(Integer) */;
                this.state_0_ = state0;
                return doHostInteger(targetInt3);
            }
            if (target instanceof Boolean) {
                Boolean targetBoolean4 = (Boolean) target;
                state0 = state0 | 0x10 /* add-active state0 doHostBoolean(Boolean) */;
                this.state_0_ = state0;
                return doHostBoolean(targetBoolean4);
            }
            if (target instanceof Byte) {
                Byte targetByte5 = (Byte) target;
                state0 = state0 | 0x20 /* add-active state0 doHostByte(Byte) */;
                this.state_0_ = state0;
                return doHostByte(targetByte5);
            }
            if (target instanceof Character) {
                Character targetChar6 = (Character) target;
                state0 = state0 | 0x40 /* add-active state0 doHostChar(Character) */;
                this.state_0_ = state0;
                return doHostChar(targetChar6);
            }
            if (target instanceof Short) {
                Short targetShort7 = (Short) target;
                state0 = state0 | 0x80 /* add-active state0 doHostShort(Short) */;
                this.state_0_ = state0;
                return doHostShort(targetShort7);
            }
            if (target instanceof Long) {
                Long targetLong8 = (Long) target;
                state0 = state0 | 0x100 /* add-active state0 doHostLong(Long) */;
                this.state_0_ = state0;
                return doHostLong(targetLong8);
            }
            if (target instanceof Float) {
                Float targetFloat9 = (Float) target;
                state0 = state0 | 0x200 /* add-active state0 doHostFloat(Float) */;
                this.state_0_ = state0;
                return doHostFloat(targetFloat9);
            }
            if (target instanceof Double) {
                Double targetDouble10 = (Double) target;
                state0 = state0 | 0x400 /* add-active state0 doHostDouble(Double) */;
                this.state_0_ = state0;
                return doHostDouble(targetDouble10);
            }
            InteropLibrary interopCachedValue_;
            if ((interopCachedValue_ = this.value) == null) {
                // The shared 'interop' cache is created lazily as a dispatched library with a
                // limit of 4. It is kept in the single child field `value`, and every foreign
                // specialization below reuses that same instance.
                interopCachedValue_ = (InteropLibrary) this.insert((InteropLibrary) INTEROP_LIBRARY_.createDispatched(4));
                // Null in `value` means "not yet initialized", so an initializer that returns null
                // could never be told apart from the empty state. It is rejected here rather than
                // stored.
                if (interopCachedValue_ == null) {
                    throw new IllegalStateException("Specialization 'doForeignNull(Object, InteropLibrary)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            // Bits such as 0x1000 do not mark a specialization as active. They record that this
            // guard consulted the shared library. They go only into the local state0, which
            // reaches state_0_ only when some specialization is activated below.
            if ((state0 & 0x1000) == 0) {
                if (this.value == null) {
                    // The fence orders the child's initialization before its reference is
                    // published in `value`. Without it, another thread reading `value` without a
                    // lock could see a partly built library.
                    VarHandle.storeStoreFence();
                    this.value = interopCachedValue_;
                }
                state0 = state0 | 0x1000;
            }
            // A foreign null becomes the Espresso null reference path. The null check comes before
            // boolean, number and string, so a value that reports itself as null is never
            // converted as one of those.
            if (interopCachedValue_.isNull(target)) {
                if (!ToReference.isStaticObject(target)) {
                    if (this.value == null) {
                        VarHandle.storeStoreFence();
                        this.value = interopCachedValue_;
                    }
                    state0 = state0 | 0x800 /* add-active state0 doForeignNull(Object, InteropLibrary) */;
                    this.state_0_ = state0;
                    return doForeignNull(target, interopCachedValue_);
                }
            }
            // `value` is re-read before each specialization because an earlier branch may already
            // have created and published it. A later branch then reuses it instead of inserting a
            // second library.
            if ((interopCachedValue_ = this.value) == null) {
                interopCachedValue_ = (InteropLibrary) this.insert((InteropLibrary) INTEROP_LIBRARY_.createDispatched(4));
                if (interopCachedValue_ == null) {
                    throw new IllegalStateException("Specialization 'doForeignBoolean(Object, InteropLibrary)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if ((state0 & 0x4000) == 0) {
                if (this.value == null) {
                    VarHandle.storeStoreFence();
                    this.value = interopCachedValue_;
                }
                state0 = state0 | 0x4000;
            }
            if (interopCachedValue_.isBoolean(target)) {
                if (!ToReference.isStaticObject(target)) {
                    if (this.value == null) {
                        VarHandle.storeStoreFence();
                        this.value = interopCachedValue_;
                    }
                    state0 = state0 | 0x2000 /* add-active state0 doForeignBoolean(Object, InteropLibrary) */;
                    this.state_0_ = state0;
                    return doForeignBoolean(target, interopCachedValue_);
                }
            }
            EspressoContext numberContext = null;
            if ((interopCachedValue_ = this.value) == null) {
                interopCachedValue_ = (InteropLibrary) this.insert((InteropLibrary) INTEROP_LIBRARY_.createDispatched(4));
                if (interopCachedValue_ == null) {
                    throw new IllegalStateException("Specialization 'doForeignNumber(Object, InteropLibrary, EspressoContext)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if ((state0 & 0x10000) == 0) {
                if (this.value == null) {
                    VarHandle.storeStoreFence();
                    this.value = interopCachedValue_;
                }
                state0 = state0 | 0x10000;
            }
            // A foreign number qualifies only if it is neither an Espresso object nor a host boxed
            // number. Host numbers were already handled by the boxed-type branches above.
            if (interopCachedValue_.isNumber(target)) {
                if (!ToReference.isStaticObject(target)) {
                    if (!ToReference.isHostNumber(target)) {
                        if (this.value == null) {
                            VarHandle.storeStoreFence();
                            this.value = interopCachedValue_;
                        }
                        numberContext = this.getContext();
                        state0 = state0 | 0x8000 /* add-active state0 doForeignNumber(Object, InteropLibrary, EspressoContext) */;
                        this.state_0_ = state0;
                        return doForeignNumber(target, interopCachedValue_, numberContext);
                    }
                }
            }
            Meta foreignStringMeta = null;
            if ((interopCachedValue_ = this.value) == null) {
                interopCachedValue_ = (InteropLibrary) this.insert((InteropLibrary) INTEROP_LIBRARY_.createDispatched(4));
                if (interopCachedValue_ == null) {
                    throw new IllegalStateException("Specialization 'doForeignString(Object, InteropLibrary, Meta)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if ((state0 & 0x40000) == 0) {
                if (this.value == null) {
                    VarHandle.storeStoreFence();
                    this.value = interopCachedValue_;
                }
                state0 = state0 | 0x40000;
            }
            if (interopCachedValue_.isString(target)) {
                if (!ToReference.isStaticObject(target)) {
                    if (this.value == null) {
                        VarHandle.storeStoreFence();
                        this.value = interopCachedValue_;
                    }
                    foreignStringMeta = getMeta();
                    state0 = state0 | 0x20000 /* add-active state0 doForeignString(Object, InteropLibrary, Meta) */;
                    this.state_0_ = state0;
                    return doForeignString(target, interopCachedValue_, foreignStringMeta);
                }
            }
            EspressoContext exceptionContext = null;
            if ((interopCachedValue_ = this.value) == null) {
                interopCachedValue_ = (InteropLibrary) this.insert((InteropLibrary) INTEROP_LIBRARY_.createDispatched(4));
                if (interopCachedValue_ == null) {
                    throw new IllegalStateException("Specialization 'doForeignException(Object, InteropLibrary, EspressoContext)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if ((state0 & 0x100000) == 0) {
                if (this.value == null) {
                    VarHandle.storeStoreFence();
                    this.value = interopCachedValue_;
                }
                state0 = state0 | 0x100000;
            }
            // An exception is converted here only after null, boolean, number and string have been
            // ruled out. A value that is both a string and an exception therefore stays a string.
            if (interopCachedValue_.isException(target) && !ToReference.isStaticObject(target)) {
                if ((state0 & 0x200000) == 0) {
                    if (this.value == null) {
                        VarHandle.storeStoreFence();
                        this.value = interopCachedValue_;
                    }
                    state0 = state0 | 0x200000;
                }
                // This excludes null, host strings, Espresso exceptions and boxed primitives, so
                // none of those can be wrapped as a foreign exception.
                if (!interopCachedValue_.isNull(target) && !ToEspressoNode.isHostString(target) &&
                                !ToReference.isEspressoException(target) && !ToReference.isBoxedPrimitive(target)) {
                    if (this.value == null) {
                        VarHandle.storeStoreFence();
                        this.value = interopCachedValue_;
                    }
                    exceptionContext = getContext();
                    state0 = state0 | 0x80000 /* add-active state0 doForeignException(Object, InteropLibrary, EspressoContext) */;
                    this.state_0_ = state0;
                    return doForeignException(target, interopCachedValue_, exceptionContext);
                }
            }
            EspressoContext arrayContext = null;
            if ((interopCachedValue_ = this.value) == null) {
                interopCachedValue_ = (InteropLibrary) this.insert((InteropLibrary) INTEROP_LIBRARY_.createDispatched(4));
                if (interopCachedValue_ == null) {
                    throw new IllegalStateException("Specialization 'doForeignArray(Object, EspressoContext, InteropLibrary)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if ((state0 & 0x800000) == 0) {
                if (this.value == null) {
                    VarHandle.storeStoreFence();
                    this.value = interopCachedValue_;
                }
                state0 = state0 | 0x800000;
            }
            // There are three array specializations, split by the context's type-mapping flag and
            // by hasMetaObject. When mapping is off, any foreign array goes to doForeignArray.
            // When mapping is on, arrays without a meta object go to doForeignArrayNoMetaObject,
            // and those with one go to doForeignArrayTypeMapping.
            if (interopCachedValue_.hasArrayElements(target)) {
                arrayContext = getContext();
                if (!ToReference.isTypeMappingEnabled(arrayContext)) {
                    if (!ToReference.isStaticObject(target)) {
                        if ((state0 & 0x1000000) == 0) {
                            if (this.value == null) {
                                VarHandle.storeStoreFence();
                                this.value = interopCachedValue_;
                            }
                            state0 = state0 | 0x1000000;
                        }
                        // An array-like host String or null is left to other branches.
                        if (!interopCachedValue_.isNull(target) && !ToEspressoNode.isHostString(target)) {
                            if (this.value == null) {
                                VarHandle.storeStoreFence();
                                this.value = interopCachedValue_;
                            }
                            state0 = state0 | 0x400000 /* add-active state0 doForeignArray(Object, EspressoContext, InteropLibrary) */;
                            this.state_0_ = state0;
                            return doForeignArray(target, arrayContext, interopCachedValue_);
                        }
                    }
                }
            }
            Meta arrayNoMetaMeta = null;
            EspressoContext arrayNoMetaContext = null;
            if ((interopCachedValue_ = this.value) == null) {
                interopCachedValue_ = (InteropLibrary) this.insert((InteropLibrary) INTEROP_LIBRARY_.createDispatched(4));
                if (interopCachedValue_ == null) {
                    throw new IllegalStateException("Specialization 'doForeignArrayNoMetaObject(Object, EspressoContext, InteropLibrary, Meta)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if ((state0 & 0x4000000) == 0) {
                if (this.value == null) {
                    VarHandle.storeStoreFence();
                    this.value = interopCachedValue_;
                }
                state0 = state0 | 0x4000000;
            }
            if (interopCachedValue_.hasArrayElements(target)) {
                arrayNoMetaContext = getContext();
                if (ToReference.isTypeMappingEnabled(arrayNoMetaContext)) {
                    if ((state0 & 0x8000000) == 0) {
                        if (this.value == null) {
                            VarHandle.storeStoreFence();
                            this.value = interopCachedValue_;
                        }
                        state0 = state0 | 0x8000000;
                    }
                    // Only arrays that expose no meta object are taken here. Arrays that do expose
                    // one fall through to the type-mapping lookup below.
                    if (!interopCachedValue_.hasMetaObject(target)) {
                        if (!ToReference.isStaticObject(target)) {
                            if ((state0 & 0x10000000) == 0) {
                                if (this.value == null) {
                                    VarHandle.storeStoreFence();
                                    this.value = interopCachedValue_;
                                }
                                state0 = state0 | 0x10000000;
                            }
                            if (!interopCachedValue_.isNull(target) && !ToEspressoNode.isHostString(target)) {
                                if (this.value == null) {
                                    VarHandle.storeStoreFence();
                                    this.value = interopCachedValue_;
                                }
                                arrayNoMetaMeta = getMeta();
                                state0 = state0 | 0x2000000 /* add-active state0 doForeignArrayNoMetaObject(Object, EspressoContext, InteropLibrary, Meta) */;
                                this.state_0_ = state0;
                                return doForeignArrayNoMetaObject(target, arrayNoMetaContext, interopCachedValue_, arrayNoMetaMeta);
                            }
                        }
                    }
                }
            }
            Meta arrayMappingMeta = null;
            EspressoContext arrayMappingContext = null;
            ForeignArrayTypeMappingData s32_ = ((ForeignArrayTypeMappingData) this.insert((new ForeignArrayTypeMappingData())));
            if ((interopCachedValue_ = this.value) == null) {
                interopCachedValue_ = (InteropLibrary) s32_.insert((InteropLibrary) INTEROP_LIBRARY_.createDispatched(4));
                if (interopCachedValue_ == null) {
                    throw new IllegalStateException("Specialization 'doForeignArrayTypeMapping(Object, EspressoContext, InteropLibrary, BranchProfile, LookupProxyKlassNode, LookupTypeConverterNode, LookupInternalTypeConverterNode, DynamicToReference, Meta)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            // Each guard step publishes the cache data and continues on a fresh copy.
            if ((s32_.foreignArrayTypeMapping_state_0_ & 0x1) == 0) {
                if (this.value == null) {
                    // No fence is placed here. The fence a few lines down comes before the cache
                    // object is published, and it also orders this store.
                    this.value = interopCachedValue_;
                }
                s32_.foreignArrayTypeMapping_state_0_ = s32_.foreignArrayTypeMapping_state_0_ | 0x1;
                // Publishing the cache object must come after its state bits are set and after the
                // fence. Otherwise a reader could see the new object with its older state.
                VarHandle.storeStoreFence();
                this.foreignArrayTypeMapping_cache = s32_;
                s32_ = ((ForeignArrayTypeMappingData) this.insert((new ForeignArrayTypeMappingData(s32_))));
            }
            // The mapping flag is read per call, so the same array can reach this branch or
            // doForeignArray depending on the current context.
            if (interopCachedValue_.hasArrayElements(target)) {
                arrayMappingContext = getContext();
                if (ToReference.isTypeMappingEnabled(arrayMappingContext)) {
                    if ((s32_.foreignArrayTypeMapping_state_0_ & 0x2) == 0) {
                        if (this.value == null) {
                            this.value = interopCachedValue_;
                        }
                        s32_.foreignArrayTypeMapping_state_0_ = s32_.foreignArrayTypeMapping_state_0_ | 0x2;
                        VarHandle.storeStoreFence();
                        this.foreignArrayTypeMapping_cache = s32_;
                        s32_ = ((ForeignArrayTypeMappingData) this.insert((new ForeignArrayTypeMappingData(s32_))));
                    }
                    // A meta object is required because the type-mapping helpers below resolve a
                    // proxy class or converter from it.
                    if (interopCachedValue_.hasMetaObject(target)) {
                        if (!ToReference.isStaticObject(target)) {
                            if ((s32_.foreignArrayTypeMapping_state_0_ & 0x4) == 0) {
                                if (this.value == null) {
                                    this.value = interopCachedValue_;
                                }
                                s32_.foreignArrayTypeMapping_state_0_ = s32_.foreignArrayTypeMapping_state_0_ | 0x4;
                                VarHandle.storeStoreFence();
                                this.foreignArrayTypeMapping_cache = s32_;
                                s32_ = ((ForeignArrayTypeMappingData) this.insert((new ForeignArrayTypeMappingData(s32_))));
                            }
                            if (!interopCachedValue_.isNull(target) && !ToEspressoNode.isHostString(target)) {
                                if (this.value == null) {
                                    this.value = interopCachedValue_;
                                }
                                // The five helper caches are created only once every guard has
                                // passed, so a target that fails the guards allocates none of
                                // them. Each helper is adopted by the cache object, not by this
                                // node.
                                BranchProfile errorProfile;
                                errorProfile = (BranchProfile.create());
                                // None of these caches may be null. A null from a factory throws a
                                // NullPointerException with this message, and nothing is
                                // published.
                                Objects.requireNonNull(errorProfile, "Specialization 'doForeignArrayTypeMapping(Object, EspressoContext, InteropLibrary, BranchProfile, LookupProxyKlassNode, LookupTypeConverterNode, LookupInternalTypeConverterNode, DynamicToReference, Meta)' cache 'errorProfile' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                                s32_.errorProfile_ = errorProfile;
                                LookupProxyKlassNode lookupProxyKlassNode;
                                lookupProxyKlassNode = (LookupProxyKlassNode) s32_.insert(LookupProxyKlassNodeGen.create());
                                Objects.requireNonNull(lookupProxyKlassNode, "Specialization 'doForeignArrayTypeMapping(Object, EspressoContext, InteropLibrary, BranchProfile, LookupProxyKlassNode, LookupTypeConverterNode, LookupInternalTypeConverterNode, DynamicToReference, Meta)' cache 'lookupProxyKlassNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                                s32_.lookupProxyKlassNode_ = lookupProxyKlassNode;
                                LookupTypeConverterNode lookupTypeConverterNode;
                                lookupTypeConverterNode = (LookupTypeConverterNode) s32_.insert(LookupTypeConverterNodeGen.create());
                                Objects.requireNonNull(lookupTypeConverterNode, "Specialization 'doForeignArrayTypeMapping(Object, EspressoContext, InteropLibrary, BranchProfile, LookupProxyKlassNode, LookupTypeConverterNode, LookupInternalTypeConverterNode, DynamicToReference, Meta)' cache 'lookupTypeConverterNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                                s32_.lookupTypeConverterNode_ = lookupTypeConverterNode;
                                LookupInternalTypeConverterNode lookupInternalTypeConverterNode;
                                lookupInternalTypeConverterNode = (LookupInternalTypeConverterNode) s32_.insert(LookupInternalTypeConverterNodeGen.create());
                                Objects.requireNonNull(lookupInternalTypeConverterNode, "Specialization 'doForeignArrayTypeMapping(Object, EspressoContext, InteropLibrary, BranchProfile, LookupProxyKlassNode, LookupTypeConverterNode, LookupInternalTypeConverterNode, DynamicToReference, Meta)' cache 'lookupInternalTypeConverterNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                                s32_.lookupInternalTypeConverterNode_ = lookupInternalTypeConverterNode;
                                ToReference.DynamicToReference converterToEspresso;
                                converterToEspresso = (ToReference.DynamicToReference) s32_.insert(DynamicToReferenceNodeGen.create());
                                Objects.requireNonNull(converterToEspresso, "Specialization 'doForeignArrayTypeMapping(Object, EspressoContext, InteropLibrary, BranchProfile, LookupProxyKlassNode, LookupTypeConverterNode, LookupInternalTypeConverterNode, DynamicToReference, Meta)' cache 'converterToEspresso' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                                s32_.converterToEspresso_ = converterToEspresso;
                                arrayMappingMeta = getMeta();
                                // The bit for the final guard is set only after all five cached
                                // nodes are stored. As a result, a published cache with 0x8 set
                                // always has non-null helpers.
                                s32_.foreignArrayTypeMapping_state_0_ = s32_.foreignArrayTypeMapping_state_0_ | 0x8;
                                VarHandle.storeStoreFence();
                                this.foreignArrayTypeMapping_cache = s32_;
                                // Activation is recorded in state_0_, even though the helper nodes
                                // live in foreignArrayTypeMapping_cache. Readers must check both.
                                state0 = state0 | 0x20000000 /* add-active state0 doForeignArrayTypeMapping(Object, EspressoContext, InteropLibrary, BranchProfile, LookupProxyKlassNode, LookupTypeConverterNode, LookupInternalTypeConverterNode, DynamicToReference, Meta) */;
                                this.state_0_ = state0;
                                return doForeignArrayTypeMapping(target, arrayMappingContext, interopCachedValue_, errorProfile, lookupProxyKlassNode, lookupTypeConverterNode, lookupInternalTypeConverterNode,
                                                converterToEspresso, arrayMappingMeta);
                            }
                        }
                    }
                }
            }
            Meta bufferMeta = null;
            // Espresso objects skip the buffer check entirely. Only foreign values that expose
            // buffer elements reach doForeignBuffer.
            if (!ToReference.isStaticObject(target)) {
                if ((interopCachedValue_ = this.value) == null) {
                    interopCachedValue_ = (InteropLibrary) this.insert((InteropLibrary) INTEROP_LIBRARY_.createDispatched(4));
                    if (interopCachedValue_ == null) {
                        throw new IllegalStateException("Specialization 'doForeignBuffer(Object, InteropLibrary, Meta)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                // The guard bits of doForeignBuffer and later specializations live in state1
                // because state0 has no free bits left. Its top bit 0x80000000 is reserved for
                // doUnsupportedType.
                if ((state1 & 0x2) == 0) {
                    if (this.value == null) {
                        VarHandle.storeStoreFence();
                        this.value = interopCachedValue_;
                    }
                    state1 = state1 | 0x2;
                }
                if (interopCachedValue_.hasBufferElements(target)) {
                    if ((state1 & 0x4) == 0) {
                        if (this.value == null) {
                            VarHandle.storeStoreFence();
                            this.value = interopCachedValue_;
                        }
                        state1 = state1 | 0x4;
                    }
                    // Null values and host strings that happen to report buffer elements are left
                    // to later branches.
                    if (!interopCachedValue_.isNull(target) && !ToEspressoNode.isHostString(target)) {
                        if (this.value == null) {
                            VarHandle.storeStoreFence();
                            this.value = interopCachedValue_;
                        }
                        bufferMeta = getMeta();
                        state1 = state1 | 0x1 /* add-active state1 doForeignBuffer(Object, InteropLibrary, Meta) */;
                        this.state_1_ = state1;
                        return doForeignBuffer(target, interopCachedValue_, bufferMeta);
                    }
                }
            }
            Meta wrapperMeta = null;
            EspressoContext wrapperContext = null;
            // The context is fetched up front because the wrapper branch and the type-mapping
            // branch below both depend on its mapping flag. Exactly one of the two can run for a
            // given context.
            wrapperContext = getContext();
            if (!ToReference.isTypeMappingEnabled(wrapperContext)) {
                if ((interopCachedValue_ = this.value) == null) {
                    interopCachedValue_ = (InteropLibrary) this.insert((InteropLibrary) INTEROP_LIBRARY_.createDispatched(4));
                    if (interopCachedValue_ == null) {
                        throw new IllegalStateException("Specialization 'doJavaLangObjectForeignWrapper(Object, InteropLibrary, EspressoContext, Meta)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                if ((state1 & 0x10) == 0) {
                    if (this.value == null) {
                        VarHandle.storeStoreFence();
                        this.value = interopCachedValue_;
                    }
                    state1 = state1 | 0x10;
                }
                // A target is wrapped as a plain java.lang.Object only if it has a meta object and
                // is not an array, buffer, exception or number. Each of those was offered to its
                // own specialization first.
                if (interopCachedValue_.hasMetaObject(target)) {
                    if ((state1 & 0x20) == 0) {
                        if (this.value == null) {
                            VarHandle.storeStoreFence();
                            this.value = interopCachedValue_;
                        }
                        state1 = state1 | 0x20;
                    }
                    if (!interopCachedValue_.hasArrayElements(target)) {
                        if ((state1 & 0x40) == 0) {
                            if (this.value == null) {
                                VarHandle.storeStoreFence();
                                this.value = interopCachedValue_;
                            }
                            state1 = state1 | 0x40;
                        }
                        if (!interopCachedValue_.hasBufferElements(target)) {
                            if ((state1 & 0x80) == 0) {
                                if (this.value == null) {
                                    VarHandle.storeStoreFence();
                                    this.value = interopCachedValue_;
                                }
                                state1 = state1 | 0x80;
                            }
                            if (!interopCachedValue_.isException(target)) {
                                if ((state1 & 0x100) == 0) {
                                    if (this.value == null) {
                                        VarHandle.storeStoreFence();
                                        this.value = interopCachedValue_;
                                    }
                                    state1 = state1 | 0x100;
                                }
                                if (!interopCachedValue_.isNumber(target)) {
                                    if (!ToReference.isStaticObject(target)) {
                                        if ((state1 & 0x200) == 0) {
                                            if (this.value == null) {
                                                VarHandle.storeStoreFence();
                                                this.value = interopCachedValue_;
                                            }
                                            state1 = state1 | 0x200;
                                        }
                                        // This is the same exclusion set as doForeignException.
                                        // Null, host strings, Espresso exceptions and boxed
                                        // primitives are never wrapped.
                                        if (!interopCachedValue_.isNull(target) && !ToEspressoNode.isHostString(target) &&
                                                        !ToReference.isEspressoException(target) && !ToReference.isBoxedPrimitive(target)) {
                                            if (this.value == null) {
                                                VarHandle.storeStoreFence();
                                                this.value = interopCachedValue_;
                                            }
                                            wrapperMeta = getMeta();
                                            state1 = state1 | 0x8 /* add-active state1 doJavaLangObjectForeignWrapper(Object, InteropLibrary, EspressoContext, Meta) */;
                                            this.state_1_ = state1;
                                            return doJavaLangObjectForeignWrapper(target, interopCachedValue_, wrapperContext, wrapperMeta);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            Meta typeMappingMeta = null;
            EspressoContext typeMappingContext = null;
            typeMappingContext = getContext();
            // With type mapping enabled, objects that have a meta object go through proxy and
            // converter lookup instead of being wrapped directly.
            if (ToReference.isTypeMappingEnabled(typeMappingContext)) {
                // A fresh cache object is inserted for every attempt at this branch and published
                // step by step. Its helper nodes are filled in only on full success, the same way
                // as in the array-mapping branch above.
                ForeignTypeMappingData s30_ = ((ForeignTypeMappingData) this.insert((new ForeignTypeMappingData())));
                if ((interopCachedValue_ = this.value) == null) {
                    interopCachedValue_ = (InteropLibrary) s30_.insert((InteropLibrary) INTEROP_LIBRARY_.createDispatched(4));
                    if (interopCachedValue_ == null) {
                        throw new IllegalStateException("Specialization 'doForeignTypeMapping(Object, InteropLibrary, LookupProxyKlassNode, LookupTypeConverterNode, LookupInternalTypeConverterNode, DynamicToReference, BranchProfile, EspressoContext, Meta)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                if ((s30_.foreignTypeMapping_state_0_ & 0x1) == 0) {
                    if (this.value == null) {
                        this.value = interopCachedValue_;
                    }
                    s30_.foreignTypeMapping_state_0_ = s30_.foreignTypeMapping_state_0_ | 0x1;
                    VarHandle.storeStoreFence();
                    this.foreignTypeMapping_cache = s30_;
                    s30_ = ((ForeignTypeMappingData) this.insert((new ForeignTypeMappingData(s30_))));
                }
                if (interopCachedValue_.hasMetaObject(target)) {
                    if ((s30_.foreignTypeMapping_state_0_ & 0x2) == 0) {
                        if (this.value == null) {
                            this.value = interopCachedValue_;
                        }
                        s30_.foreignTypeMapping_state_0_ = s30_.foreignTypeMapping_state_0_ | 0x2;
                        VarHandle.storeStoreFence();
                        this.foreignTypeMapping_cache = s30_;
                        s30_ = ((ForeignTypeMappingData) this.insert((new ForeignTypeMappingData(s30_))));
                    }
                    // Numbers and exceptions are excluded here because they have dedicated
                    // conversions earlier in the chain.
                    if (!interopCachedValue_.isNumber(target)) {
                        if ((s30_.foreignTypeMapping_state_0_ & 0x4) == 0) {
                            if (this.value == null) {
                                this.value = interopCachedValue_;
                            }
                            s30_.foreignTypeMapping_state_0_ = s30_.foreignTypeMapping_state_0_ | 0x4;
                            VarHandle.storeStoreFence();
                            this.foreignTypeMapping_cache = s30_;
                            s30_ = ((ForeignTypeMappingData) this.insert((new ForeignTypeMappingData(s30_))));
                        }
                        if (!interopCachedValue_.isException(target)) {
                            if (!ToReference.isStaticObject(target)) {
                                if ((s30_.foreignTypeMapping_state_0_ & 0x8) == 0) {
                                    if (this.value == null) {
                                        this.value = interopCachedValue_;
                                    }
                                    s30_.foreignTypeMapping_state_0_ = s30_.foreignTypeMapping_state_0_ | 0x8;
                                    VarHandle.storeStoreFence();
                                    this.foreignTypeMapping_cache = s30_;
                                    s30_ = ((ForeignTypeMappingData) this.insert((new ForeignTypeMappingData(s30_))));
                                }
                                if (!interopCachedValue_.isNull(target) && !ToEspressoNode.isHostString(target) &&
                                                !ToReference.isEspressoException(target) && !ToReference.isBoxedPrimitive(target)) {
                                    if (this.value == null) {
                                        this.value = interopCachedValue_;
                                    }
                                    LookupProxyKlassNode lookupProxyKlassNode1;
                                    lookupProxyKlassNode1 = (LookupProxyKlassNode) s30_.insert(LookupProxyKlassNodeGen.create());
                                    Objects.requireNonNull(lookupProxyKlassNode1, "Specialization 'doForeignTypeMapping(Object, InteropLibrary, LookupProxyKlassNode, LookupTypeConverterNode, LookupInternalTypeConverterNode, DynamicToReference, BranchProfile, EspressoContext, Meta)' cache 'lookupProxyKlassNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                                    s30_.lookupProxyKlassNode_ = lookupProxyKlassNode1;
                                    LookupTypeConverterNode lookupTypeConverterNode1;
                                    lookupTypeConverterNode1 = (LookupTypeConverterNode) s30_.insert(LookupTypeConverterNodeGen.create());
                                    Objects.requireNonNull(lookupTypeConverterNode1, "Specialization 'doForeignTypeMapping(Object, InteropLibrary, LookupProxyKlassNode, LookupTypeConverterNode, LookupInternalTypeConverterNode, DynamicToReference, BranchProfile, EspressoContext, Meta)' cache 'lookupTypeConverterNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                                    s30_.lookupTypeConverterNode_ = lookupTypeConverterNode1;
                                    LookupInternalTypeConverterNode lookupInternalTypeConverterNode1;
                                    lookupInternalTypeConverterNode1 = (LookupInternalTypeConverterNode) s30_.insert(LookupInternalTypeConverterNodeGen.create());
                                    Objects.requireNonNull(lookupInternalTypeConverterNode1, "Specialization 'doForeignTypeMapping(Object, InteropLibrary, LookupProxyKlassNode, LookupTypeConverterNode, LookupInternalTypeConverterNode, DynamicToReference, BranchProfile, EspressoContext, Meta)' cache 'lookupInternalTypeConverterNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                                    s30_.lookupInternalTypeConverterNode_ = lookupInternalTypeConverterNode1;
                                    ToReference.DynamicToReference converterToEspresso1;
                                    converterToEspresso1 = (ToReference.DynamicToReference) s30_.insert(DynamicToReferenceNodeGen.create());
                                    Objects.requireNonNull(converterToEspresso1, "Specialization 'doForeignTypeMapping(Object, InteropLibrary, LookupProxyKlassNode, LookupTypeConverterNode, LookupInternalTypeConverterNode, DynamicToReference, BranchProfile, EspressoContext, Meta)' cache 'converterToEspresso' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                                    s30_.converterToEspresso_ = converterToEspresso1;
                                    BranchProfile errorProfile1;
                                    errorProfile1 = (BranchProfile.create());
                                    Objects.requireNonNull(errorProfile1, "Specialization 'doForeignTypeMapping(Object, InteropLibrary, LookupProxyKlassNode, LookupTypeConverterNode, LookupInternalTypeConverterNode, DynamicToReference, BranchProfile, EspressoContext, Meta)' cache 'errorProfile' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                                    s30_.errorProfile_ = errorProfile1;
                                    typeMappingMeta = getMeta();
                                    // As with the array-mapping cache, this last guard bit is set
                                    // only after all helper fields are stored and before the fence
                                    // that publishes them.
                                    s30_.foreignTypeMapping_state_0_ = s30_.foreignTypeMapping_state_0_ | 0x10;
                                    VarHandle.storeStoreFence();
                                    this.foreignTypeMapping_cache = s30_;
                                    state0 = state0 | 0x40000000 /* add-active state0 doForeignTypeMapping(Object, InteropLibrary, LookupProxyKlassNode, LookupTypeConverterNode, LookupInternalTypeConverterNode, DynamicToReference, BranchProfile, EspressoContext, Meta) */;
                                    this.state_0_ = state0;
                                    return doForeignTypeMapping(target, interopCachedValue_, lookupProxyKlassNode1, lookupTypeConverterNode1, lookupInternalTypeConverterNode1, converterToEspresso1, errorProfile1,
                                                    typeMappingContext, typeMappingMeta);
                                }
                            }
                        }
                    }
                }
            }
            // This catch-all is for foreign objects without a meta object that are not arrays,
            // booleans, numbers or strings.
            if ((interopCachedValue_ = this.value) == null) {
                interopCachedValue_ = (InteropLibrary) this.insert((InteropLibrary) INTEROP_LIBRARY_.createDispatched(4));
                if (interopCachedValue_ == null) {
                    throw new IllegalStateException("Specialization 'doForeignObject(Object, InteropLibrary)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if ((state1 & 0x800) == 0) {
                if (this.value == null) {
                    VarHandle.storeStoreFence();
                    this.value = interopCachedValue_;
                }
                state1 = state1 | 0x800;
            }
            if (!interopCachedValue_.hasMetaObject(target)) {
                if ((state1 & 0x1000) == 0) {
                    if (this.value == null) {
                        VarHandle.storeStoreFence();
                        this.value = interopCachedValue_;
                    }
                    state1 = state1 | 0x1000;
                }
                if (!interopCachedValue_.hasArrayElements(target)) {
                    if ((state1 & 0x2000) == 0) {
                        if (this.value == null) {
                            VarHandle.storeStoreFence();
                            this.value = interopCachedValue_;
                        }
                        state1 = state1 | 0x2000;
                    }
                    if (!interopCachedValue_.isBoolean(target)) {
                        if ((state1 & 0x4000) == 0) {
                            if (this.value == null) {
                                VarHandle.storeStoreFence();
                                this.value = interopCachedValue_;
                            }
                            state1 = state1 | 0x4000;
                        }
                        if (!interopCachedValue_.isNumber(target)) {
                            if ((state1 & 0x8000) == 0) {
                                if (this.value == null) {
                                    VarHandle.storeStoreFence();
                                    this.value = interopCachedValue_;
                                }
                                state1 = state1 | 0x8000;
                            }
                            if (!interopCachedValue_.isString(target)) {
                                if (!ToReference.isStaticObject(target)) {
                                    if ((state1 & 0x10000) == 0) {
                                        if (this.value == null) {
                                            VarHandle.storeStoreFence();
                                            this.value = interopCachedValue_;
                                        }
                                        state1 = state1 | 0x10000;
                                    }
                                    // Null values and host strings are still excluded at this last
                                    // stage. A target that matches no branch falls through to
                                    // doUnsupportedType.
                                    if (!interopCachedValue_.isNull(target) && !ToEspressoNode.isHostString(target)) {
                                        if (this.value == null) {
                                            VarHandle.storeStoreFence();
                                            this.value = interopCachedValue_;
                                        }
                                        state1 = state1 | 0x400 /* add-active state1 doForeignObject(Object, InteropLibrary) */;
                                        this.state_1_ = state1;
                                        return doForeignObject(target, interopCachedValue_);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // This is the fallback for anything no guard accepted, and it uses the sign bit of
            // state0. It is activated like any other specialization, so later calls keep it in the
            // active set.
            state0 = state0 | 0x80000000 /* add-active state0 doUnsupportedType(Object) */;
            this.state_0_ = state0;
            return doUnsupportedType(target);
        }
    }
}
