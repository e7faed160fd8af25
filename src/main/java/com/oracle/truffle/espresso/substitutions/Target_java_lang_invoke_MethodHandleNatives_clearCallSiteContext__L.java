/*
 * Binds the guest method clearCallSiteContext, which takes a MethodHandleNatives$CallSiteContext
 * and returns void, to the static helper of the same name in
 * Target_java_lang_invoke_MethodHandleNatives. The Factory declares the name, class, return
 * descriptor and parameter descriptors. invoke unpacks the argument array and forwards the call.
 */
package com.oracle.truffle.espresso.substitutions;

import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

public final class Target_java_lang_invoke_MethodHandleNatives_clearCallSiteContext__L extends JavaSubstitution {
    @Collect(Substitution.class)
    public static final class Factory extends JavaSubstitution.Factory {
        public Factory() {
            // Return descriptor V and one parameter descriptor. The argument array in invoke
            // therefore has one element.
            super("clearCallSiteContext", "Target_java_lang_invoke_MethodHandleNatives", "V", new String[]{"Ljava/lang/invoke/MethodHandleNatives$CallSiteContext;"}, false);
        }

        @Override
        public final JavaSubstitution create() {
            return new Target_java_lang_invoke_MethodHandleNatives_clearCallSiteContext__L();
        }
    }
    private Target_java_lang_invoke_MethodHandleNatives_clearCallSiteContext__L() {}
    @Override
    public final JavaSubstitution split() {
        // Each split yields a fresh instance built through a new Factory.
        return new Target_java_lang_invoke_MethodHandleNatives_clearCallSiteContext__L.Factory().create();
    }
    @Override
    public final Object invoke(Object[] args) {
        // The sole argument is cast to StaticObject; any other type throws ClassCastException.
        StaticObject context = (StaticObject) args[0];
        Target_java_lang_invoke_MethodHandleNatives.clearCallSiteContext(context);
        // A void guest method still needs a return value here, so it yields StaticObject.NULL.
        return StaticObject.NULL;
    }
}
