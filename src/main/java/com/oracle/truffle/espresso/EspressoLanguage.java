/*
 * Plugs the VM into Truffle: the engine creates one EspressoContext per context and forwards its
 * life cycle, thread attach and detach, and scope lookups to it. The language instance holds state
 * shared by every context it serves, namely the shared flag and the table of interop call targets.
 * It accepts any option values and any thread.
 */
package com.oracle.truffle.espresso;

import org.graalvm.options.OptionDescriptors;

import com.oracle.truffle.api.CallTarget;
import com.oracle.truffle.api.TruffleLanguage;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.espresso.runtime.EspressoContext;

/**
 * The Java virtual machine as a Truffle language, id {@value #ID}.
 */
@TruffleLanguage.Registration(id = EspressoLanguage.ID, name = EspressoLanguage.NAME, version = EspressoLanguage.VERSION, contextPolicy = TruffleLanguage.ContextPolicy.SHARED, //
                dependentLanguages = "nfi")
public final class EspressoLanguage extends TruffleLanguage<EspressoContext> {

    public static final String ID = "java";
    public static final String NAME = "Java";
    public static final String VERSION = "17";

    /**
     * Lets static code find the language of the current context through get(node).
     */
    private static final LanguageReference<EspressoLanguage> REFERENCE = LanguageReference.create(EspressoLanguage.class);

    /**
     * Volatile, so a write by initializeMultipleContexts is seen by later isShared calls on any
     * thread.
     */
    private volatile boolean shared;

    /** The call targets of the interop messages of guest objects, by interop class id and message. */
    private CallTarget[][] interopCallTargets;

    public static EspressoLanguage get(Node node) {
        return REFERENCE.get(node);
    }

    @Override
    protected EspressoContext createContext(Env env) {
        return new EspressoContext(this, env);
    }

    @Override
    protected void initializeContext(EspressoContext context) throws Exception {
        context.initialize();
    }

    @Override
    protected void finalizeContext(EspressoContext context) {
        context.finalizeContext();
    }

    @Override
    protected void disposeContext(EspressoContext context) {
        context.dispose();
    }

    @Override
    protected void initializeMultipleContexts() {
        // The flag is never reset once set.
        shared = true;
    }

    /**
     * True when one explicitly shared engine lets this language instance serve several contexts.
     */
    public boolean isShared() {
        return shared;
    }

    public CallTarget[][] getInteropCallTargets() {
        return interopCallTargets;
    }

    public void setInteropCallTargets(CallTarget[][] targets) {
        interopCallTargets = targets;
    }

    @Override
    protected boolean areOptionsCompatible(org.graalvm.options.OptionValues firstOptions, org.graalvm.options.OptionValues newOptions) {
        // Any two option sets are accepted, so contexts with different option values may share
        // this instance.
        return true;
    }

    @Override
    protected OptionDescriptors getOptionDescriptors() {
        return EspressoOptions.DESCRIPTORS;
    }

    @Override
    protected boolean isThreadAccessAllowed(Thread thread, boolean singleThreaded) {
        // Every thread may enter, whether or not the context is single-threaded.
        return true;
    }

    @Override
    protected void initializeThread(EspressoContext context, Thread thread) {
        context.initializeThread(thread);
    }

    @Override
    protected void disposeThread(EspressoContext context, Thread thread) {
        context.disposeThread(thread);
    }

    @Override
    protected Object getScope(EspressoContext context) {
        // The bindings are what the host sees through getBindings("java"), such as the class the
        // example looks up by name.
        return context.getBindings();
    }
}
