/*
 * Substitutes Object.<init> with a node that either does nothing or, when the new object's class
 * has a finalizer, calls Finalizer.register on it. hasFinalizer is the test that chooses between
 * noFinalizer and registerFinalizer, and ThreadGroupContext's constructor reuses this node as its
 * hook.
 */
package com.oracle.truffle.espresso.substitutions;

import java.util.List;

import com.oracle.truffle.api.CallTarget;
import com.oracle.truffle.api.nodes.IndirectCallNode;
import com.oracle.truffle.espresso.impl.Klass;
import com.oracle.truffle.espresso.impl.ObjectKlass;
import com.oracle.truffle.espresso.nodes.EspressoNode;
import com.oracle.truffle.espresso.runtime.EspressoContext;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * {@code Object.<init>}: where the VM registers, as a JVM does, each new object whose class
 * overrides {@code finalize} with {@code java.lang.ref.Finalizer.register}.
 */
public final class Target_java_lang_Object {
    private Target_java_lang_Object() {
    }

    static List<JavaSubstitution.Factory> factories() {
        return List.of(NodeSubstitution.factory("Target_java_lang_Object", "<init>", "()V", true, Target_java_lang_ObjectFactory.InitNodeGen::create, (node, args) -> {
            // The constructor returns void, so guest null is given back.
            node.execute((StaticObject) args[0]);
            return StaticObject.NULL;
        }));
    }

    /** The Object.<init> hook on a new object {@code self}. */
    abstract static class Init extends EspressoNode {
        abstract void execute(StaticObject self);

        @SuppressWarnings("unused")
        void noFinalizer(StaticObject self) {
            // Object.<init> itself does nothing.
        }

        /** Calls {@code Finalizer.register(self)}, as the VM calls it: the class initialized. */
        void registerFinalizer(StaticObject self, CallTarget register, IndirectCallNode indirectCallNode) {
            // Finalizer is initialized first so the register call runs against an initialized
            // class.
            getMeta().java_lang_ref_Finalizer.safeInitialize();
            // Goes through an indirect call node because the register target is passed in rather
            // than fixed in the tree.
            indirectCallNode.call(register, self);
        }

        boolean hasFinalizer(StaticObject self, @SuppressWarnings("unused") EspressoContext context) {
            Klass klass = self.getKlass();
            // Arrays and other klasses that are not ObjectKlass never count as having a finalizer.
            return klass instanceof ObjectKlass && ((ObjectKlass) klass).hasFinalizer();
        }
    }
}
