/*
 * Finds, for a host object's meta-object, the proxy class through which guest code sees that
 * object. The uncached path gathers the class's qualified name and every name reachable through
 * meta-parents, then maps each through the configured interface list. It adds targetType when that
 * is itself a mapped interface and asks PolyglotTypeMappings for the proxy class of the resulting
 * interface set. The cached path hands back a proxy class found earlier for the same meta-object
 * and target type.
 */
package com.oracle.truffle.espresso.nodes.interop;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.InvalidArrayIndexException;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.espresso.impl.Klass;
import com.oracle.truffle.espresso.impl.ObjectKlass;
import com.oracle.truffle.espresso.nodes.EspressoNode;

/**
 * Finds the proxy class for host objects of a class (its meta-object and qualified name) seen as
 * {@code targetType}: it implements the mapped guest interfaces ({@code java.PolyglotInterfaceMappings})
 * whose names the host class or its supertypes bear, and {@code targetType} itself if that is a
 * mapped interface. Null if there is no such interface.
 */
public abstract class LookupProxyKlassNode extends EspressoNode {

    public abstract WrappedProxyKlass execute(Object metaObject, String metaName, Klass targetType) throws ClassCastException;

    protected WrappedProxyKlass doCached(@SuppressWarnings("unused") Object metaObject, @SuppressWarnings("unused") String metaName, @SuppressWarnings("unused") Klass targetType,
                    @SuppressWarnings("unused") Object cachedMetaObject, @SuppressWarnings("unused") Klass cachedTargetType, @SuppressWarnings("unused") InteropLibrary interop,
                    @SuppressWarnings("unused") String cachedMetaName, WrappedProxyKlass proxyKlass) {
        return proxyKlass;
    }

    @TruffleBoundary
    protected WrappedProxyKlass doUncached(Object metaObject, String metaName, Klass targetType, InteropLibrary interop) {
        PolyglotTypeMappings mappings = getContext().getPolyglotTypeMappings();
        // Without configured interface mappings no proxy can exist, so the name walk is skipped.
        if (!mappings.hasInterfaceMappings()) {
            return null;
        }
        // A LinkedHashSet keeps names in the order they are found, the class first and then its
        // parents depth-first, so the same hierarchy always gives the same interface list and
        // proxy key, and a repeated parent counts once.
        Set<String> names = new LinkedHashSet<>();
        names.add(metaName);
        collectParentNames(metaObject, interop, names);
        List<ObjectKlass> interfaces = new ArrayList<>();
        for (String name : names) {
            ObjectKlass mapped = mappings.mapInterfaceName(name);
            if (mapped != null) {
                interfaces.add(mapped);
            }
        }
        // targetType is added last, and only when the names did not already supply it, so the list
        // stays free of duplicates; for example, a host class named Foo passed where the mapped
        // interface Bar is expected yields [Foo, Bar].
        if (targetType instanceof ObjectKlass && targetType.isInterface() && !interfaces.contains(targetType) && mappings.mapInterfaceName(targetType.getExternalName()) != null) {
            interfaces.add((ObjectKlass) targetType);
        }
        // When nothing is mapped, the host object is not proxied.
        if (interfaces.isEmpty()) {
            return null;
        }
        return mappings.proxyKlass(interfaces);
    }

    /**
     * Adds the qualified names of all meta-parents depth-first, recursing only into parents not
     * seen before, so shared ancestors and cycles are visited once.
     */
    private static void collectParentNames(Object metaObject, InteropLibrary interop, Set<String> names) {
        // The given library serves only the first meta-object; parents are arbitrary objects, so
        // they go through the uncached library.
        InteropLibrary uncached = InteropLibrary.getUncached();
        try {
            if (!interop.hasMetaParents(metaObject)) {
                return;
            }
            Object parents = interop.getMetaParents(metaObject);
            long size = uncached.getArraySize(parents);
            for (long i = 0; i < size; i++) {
                Object parent = uncached.readArrayElement(parents, i);
                if (names.add(uncached.asString(uncached.getMetaQualifiedName(parent)))) {
                    collectParentNames(parent, uncached, names);
                }
            }
        } catch (UnsupportedMessageException | InvalidArrayIndexException e) {
            // a meta-object without readable parents contributes its own name only
        }
    }
}
