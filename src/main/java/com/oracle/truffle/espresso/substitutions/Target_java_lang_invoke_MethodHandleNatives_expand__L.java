/*
 * Binds the guest method expand, which takes a MemberName and returns void, to
 * Target_java_lang_invoke_MethodHandleNatives.expand. invoke takes the single argument, gets the
 * Meta from this substitution's context, and passes the argument, the Meta and this substitution
 * itself to the helper. The Factory supplies the signature and creates instances.
 */
package com.oracle.truffle.espresso.substitutions;

import com.oracle.truffle.espresso.runtime.EspressoContext;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

public final class Target_java_lang_invoke_MethodHandleNatives_expand__L extends JavaSubstitution {
    @Collect(Substitution.class)
    public static final class Factory extends JavaSubstitution.Factory {
        public Factory() {
            // One MemberName parameter and return descriptor V.
            super("expand", "Target_java_lang_invoke_MethodHandleNatives", "V", new String[]{"Ljava/lang/invoke/MemberName;"}, false);
        }

        @Override
        public final JavaSubstitution create() {
            return new Target_java_lang_invoke_MethodHandleNatives_expand__L();
        }
    }
    private Target_java_lang_invoke_MethodHandleNatives_expand__L() {}
    @Override
    public final JavaSubstitution split() {
        // Split creates an independent instance through the Factory.
        return new Target_java_lang_invoke_MethodHandleNatives_expand__L.Factory().create();
    }
    @Override
    public final Object invoke(Object[] args) {
        StaticObject self = (StaticObject) args[0];
        EspressoContext context = getContext();
        // The substitution itself is passed as the third argument along with the context's Meta.
        Target_java_lang_invoke_MethodHandleNatives.expand(self, context.getMeta(), this);
        // Void result, reported as StaticObject.NULL.
        return StaticObject.NULL;
    }
}
