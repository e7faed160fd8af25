/*
 * A hand-written provider that gives the engine the language class name and creates the language
 * instance; it offers no services and no file type detectors, returning empty lists for both.
 */
package com.oracle.truffle.espresso;

import java.util.Collection;
import java.util.List;

import com.oracle.truffle.api.TruffleLanguage;
import com.oracle.truffle.api.provider.TruffleLanguageProvider;

/**
 * Registers {@link EspressoLanguage} with the engine; written by hand since no annotation
 * processor runs. It must carry the same registration as the language class.
 */
@TruffleLanguage.Registration(id = EspressoLanguage.ID, name = EspressoLanguage.NAME, version = EspressoLanguage.VERSION, contextPolicy = TruffleLanguage.ContextPolicy.SHARED, //
                dependentLanguages = "nfi")
public final class EspressoLanguageProvider extends TruffleLanguageProvider {

    @Override
    protected String getLanguageClassName() {
        // The name must be that of the class create returns, since the engine pairs this
        // provider's registration with it.
        return EspressoLanguage.class.getName();
    }

    @Override
    protected Object create() {
        return new EspressoLanguage();
    }

    @Override
    protected Collection<String> getServicesClassNames() {
        return List.of();
    }

    @Override
    protected List<?> createFileTypeDetectors() {
        return List.of();
    }
}
