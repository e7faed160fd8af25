/*
 * Maps a class name to its built-in converter through the context's PolyglotTypeMappings; a cached
 * path returns the converter found earlier for cachedMetaName.
 */
package com.oracle.truffle.espresso.nodes.interop;

import com.oracle.truffle.espresso.nodes.EspressoNode;

/**
 * Finds the VM's own converter for a class name ({@code java.BuiltInPolyglotTypeConverters}), or
 * null.
 */
public abstract class LookupInternalTypeConverterNode extends EspressoNode {

    public abstract PolyglotTypeMappings.InternalTypeConverter execute(String metaName) throws ClassCastException;

    protected PolyglotTypeMappings.InternalTypeConverter doCached(@SuppressWarnings("unused") String metaName, @SuppressWarnings("unused") String cachedMetaName,
                    PolyglotTypeMappings.InternalTypeConverter converter) {
        return converter;
    }

    /**
     * Asks the context's mappings on every call; only java.util.Optional, when built-in converters
     * are enabled, gives a result other than null.
     */
    protected PolyglotTypeMappings.InternalTypeConverter doUncached(String metaName) {
        return getContext().getPolyglotTypeMappings().mapInternalTypeConversion(metaName);
    }
}
