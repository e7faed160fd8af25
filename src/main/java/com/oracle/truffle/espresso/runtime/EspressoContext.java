package com.oracle.truffle.espresso.runtime;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.oracle.truffle.api.TruffleLanguage;
import com.oracle.truffle.api.exception.AbstractTruffleException;
import com.oracle.truffle.api.TruffleLanguage.ContextReference;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.espresso.EspressoLanguage;
import com.oracle.truffle.espresso.EspressoOptions;
import com.oracle.truffle.espresso.impl.ClassRegistries;
import com.oracle.truffle.espresso.impl.Method;
import com.oracle.truffle.espresso.meta.Meta;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.JavaSubstitution;

/**
 * One running guest VM: its class registries, well-known classes, strings and threads.
 */
public final class EspressoContext {
    private static final ContextReference<EspressoContext> REFERENCE = ContextReference.create(EspressoLanguage.class);

    private final EspressoLanguage language;
    private final TruffleLanguage.Env env;
    private ClassRegistries registries;
    private Meta meta;
    private final StringTable strings = new StringTable(this);
    private final MethodHandleSupport methodHandles = new MethodHandleSupport(this);

    public EspressoContext(EspressoLanguage language, TruffleLanguage.Env env) {
        this.language = language;
        this.env = env;
    }

    public static EspressoContext get(Node node) {
        return REFERENCE.get(node);
    }

    /** Loads the guest class library's well-known classes. */
    public void initialize() {
        List<String> classPath = new ArrayList<>();
        for (String entry : env.getOptions().get(EspressoOptions.Classpath).split(File.pathSeparator)) {
            if (!entry.isEmpty()) {
                classPath.add(entry);
            }
        }
        registries = new ClassRegistries(this, classPath);
        meta = new Meta(this);
    }

    public EspressoLanguage getLanguage() {
        return language;
    }

    public TruffleLanguage.Env getEnv() {
        return env;
    }

    public ClassRegistries getRegistries() {
        return registries;
    }

    public Meta getMeta() {
        return meta;
    }

    public StringTable getStrings() {
        return strings;
    }

    public MethodHandleSupport getMethodHandles() {
        return methodHandles;
    }

    /**
     * What the JDK's native library does for a guest native method that has no substitution, or
     * null if nothing does.
     */
    public JavaSubstitution linkNativeMethod(Method method) {
        return null;
    }

    /** The guest object that a foreign exception thrown into guest code is caught as, or null. */
    public StaticObject wrapForeignException(AbstractTruffleException exception) {
        return null;
    }

    public Object getBindings() {
        return null;
    }

    public void initializeThread(@SuppressWarnings("unused") Thread thread) {
    }

    public void disposeThread(@SuppressWarnings("unused") Thread thread) {
    }

    public void finalizeContext() {
    }

    public void dispose() {
    }
}
