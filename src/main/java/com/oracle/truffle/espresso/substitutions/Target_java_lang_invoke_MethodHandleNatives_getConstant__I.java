/*
 * Binds the guest method getConstant, which takes an int and returns an int, to
 * Target_java_lang_invoke_MethodHandleNatives.getConstant. invoke unboxes the single argument,
 * forwards it, and returns the helper's int boxed as an Object.
 */
package com.oracle.truffle.espresso.substitutions;

public final class Target_java_lang_invoke_MethodHandleNatives_getConstant__I extends JavaSubstitution {
    @Collect(Substitution.class)
    public static final class Factory extends JavaSubstitution.Factory {
        public Factory() {
            // Both the parameter and the return descriptor are I.
            super("getConstant", "Target_java_lang_invoke_MethodHandleNatives", "I", new String[]{"I"}, false);
        }

        @Override
        public final JavaSubstitution create() {
            return new Target_java_lang_invoke_MethodHandleNatives_getConstant__I();
        }
    }
    private Target_java_lang_invoke_MethodHandleNatives_getConstant__I() {}
    @Override
    public final JavaSubstitution split() {
        // Split returns a fresh instance.
        return new Target_java_lang_invoke_MethodHandleNatives_getConstant__I.Factory().create();
    }
    @Override
    public final Object invoke(Object[] args) {
        // The argument must be an Integer: the cast unboxes it, a null throws
        // NullPointerException, and any other type throws ClassCastException.
        int which = (int) args[0];
        return Target_java_lang_invoke_MethodHandleNatives.getConstant(which);
    }
}
