/*
 * Maps a class name to a configured guest type converter through the context's
 * PolyglotTypeMappings; a cached path returns the converter found earlier for cachedMetaName.
 */
package com.oracle.truffle.espresso.nodes.interop;

import com.oracle.truffle.espresso.nodes.EspressoNode;

/**
 * Finds the type converter configured for a class name ({@code java.PolyglotTypeConverters}), or
 * null.
 */
public abstract class LookupTypeConverterNode extends EspressoNode {

    public abstract PolyglotTypeMappings.TypeConverter execute(String metaName) throws ClassCastException;

    protected PolyglotTypeMappings.TypeConverter doCached(@SuppressWarnings("unused") String metaName, @SuppressWarnings("unused") String cachedMetaName,
                    PolyglotTypeMappings.TypeConverter converter) {
        return converter;
    }

    /**
     * Asks on every call; mapTypeConversion loads the converter class the first time a name is
     * requested and reuses it after that.
     */
    protected PolyglotTypeMappings.TypeConverter doUncached(String metaName) {
        return getContext().getPolyglotTypeMappings().mapTypeConversion(metaName);
    }
}
