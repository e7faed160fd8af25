/*
 * Binds the guest method getMemberVMInfo, which takes a MemberName and returns an Object, to
 * Target_java_lang_invoke_MethodHandleNatives.getMemberVMInfo. invoke takes the single argument,
 * fetches the Meta from this substitution's context, and returns whatever the helper produces
 * unchanged. The Factory supplies the signature and creates instances.
 */
package com.oracle.truffle.espresso.substitutions;

import com.oracle.truffle.espresso.runtime.EspressoContext;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

public final class Target_java_lang_invoke_MethodHandleNatives_getMemberVMInfo__L extends JavaSubstitution {
    @Collect(Substitution.class)
    public static final class Factory extends JavaSubstitution.Factory {
        public Factory() {
            // Return descriptor Ljava/lang/Object; with one MemberName parameter.
            super("getMemberVMInfo", "Target_java_lang_invoke_MethodHandleNatives", "Ljava/lang/Object;", new String[]{"Ljava/lang/invoke/MemberName;"}, false);
        }

        @Override
        public final JavaSubstitution create() {
            return new Target_java_lang_invoke_MethodHandleNatives_getMemberVMInfo__L();
        }
    }
    private Target_java_lang_invoke_MethodHandleNatives_getMemberVMInfo__L() {}
    @Override
    public final JavaSubstitution split() {
        // Split creates a new instance through the Factory.
        return new Target_java_lang_invoke_MethodHandleNatives_getMemberVMInfo__L.Factory().create();
    }
    @Override
    public final Object invoke(Object[] args) {
        StaticObject self = (StaticObject) args[0];
        EspressoContext context = getContext();
        // The helper's result is returned as is, without being wrapped or converted.
        return Target_java_lang_invoke_MethodHandleNatives.getMemberVMInfo(self, context.getMeta());
    }
}
