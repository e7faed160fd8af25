/*
 * Implements Polyglot.cast as a node substitution backed by two node types. Cast handles the cheap
 * cases itself: a null target class throws NullPointerException, and a null value or one already
 * an instance of the class is returned unchanged. Anything else goes to CastImpl, which picks a
 * conversion by the kind of target class and the value. Every failed conversion goes through
 * classCastException, so all failures produce the same message form. Cast and CastImpl share
 * nothing except the context they read.
 */
package com.oracle.truffle.espresso.substitutions;

import java.util.List;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.interop.UnsupportedTypeException;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.espresso.impl.ArrayKlass;
import com.oracle.truffle.espresso.impl.Klass;
import com.oracle.truffle.espresso.impl.ObjectKlass;
import com.oracle.truffle.espresso.impl.PrimitiveKlass;
import com.oracle.truffle.espresso.meta.JavaKind;
import com.oracle.truffle.espresso.meta.Meta;
import com.oracle.truffle.espresso.nodes.EspressoNode;
import com.oracle.truffle.espresso.nodes.bytecodes.InstanceOf;
import com.oracle.truffle.espresso.nodes.interop.ToReference;
import com.oracle.truffle.espresso.runtime.EspressoContext;
import com.oracle.truffle.espresso.runtime.EspressoException;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * The guest class {@code com.oracle.truffle.espresso.polyglot.Polyglot}: {@code cast(Class, Object)}
 * sees a value as an instance of a class. A guest object must already be one (else
 * ClassCastException); a foreign object is converted or re-typed for the class.
 */
public final class Target_com_oracle_truffle_espresso_polyglot_Polyglot {
    private static final String HOLDER = "Target_com_oracle_truffle_espresso_polyglot_Polyglot";

    private Target_com_oracle_truffle_espresso_polyglot_Polyglot() {
    }

    static List<JavaSubstitution.Factory> factories() {
        // The guest signature is cast(Class, Object) but the node takes the object first, so
        // args[1] and args[0] are swapped here.
        return List.of(NodeSubstitution.factory(HOLDER, "cast", "(Ljava/lang/Class;Ljava/lang/Object;)Ljava/lang/Object;", false,
                        Target_com_oracle_truffle_espresso_polyglot_PolyglotFactory.CastNodeGen::create,
                        (node, args) -> node.execute((StaticObject) args[1], (StaticObject) args[0])));
    }

    @TruffleBoundary
    static EspressoException classCastException(Meta meta, StaticObject object, Klass targetKlass) {
        String from = object.isForeignObject() ? "foreign object" : object.getKlass().getExternalName();
        throw meta.throwExceptionWithMessage(meta.java_lang_ClassCastException, "Cannot cast " + from + " to " + targetKlass.getExternalName());
    }

    /**
     * {@code Polyglot.cast(targetClass, object)}; one target class is cached with a test for its
     * instances, then any class is tested on each call.
     */
    abstract static class Cast extends EspressoNode {

        abstract StaticObject execute(StaticObject object, StaticObject targetClass);

        static InstanceOf createInstanceOf(Klass targetKlass) {
            return InstanceOf.create(targetKlass);
        }

        /**
         * cachedTargetKlass and instanceOfTarget belong to one target class, so the fast test is
         * built once; the branch profiles keep the null-class and foreign paths out of compiled
         * code until they are taken.
         */
        StaticObject doCached(StaticObject object, StaticObject targetClass, Klass cachedTargetKlass, BranchProfile nullTargetClassProfile, BranchProfile reWrappingProfile,
                        InstanceOf instanceOfTarget, CastImpl castImpl) {
            if (StaticObject.isNull(targetClass)) {
                nullTargetClassProfile.enter();
                throw getMeta().throwNullPointerException();
            }
            // Guest null casts to any class, as a Java cast does.
            if (StaticObject.isNull(object) || instanceOfTarget.execute(object)) {
                return object;
            }
            // The profile only records that a foreign value reached this point; CastImpl still
            // decides what it becomes.
            if (object.isForeignObject()) {
                reWrappingProfile.enter();
            }
            return castImpl.execute(getContext(), cachedTargetKlass, object);
        }

        /**
         * Resolves the mirror klass on each call and tests with a dynamic instanceof, so one node
         * serves any number of target classes.
         */
        StaticObject doGeneric(StaticObject object, StaticObject targetClass, InstanceOf.Dynamic instanceOf, CastImpl castImpl) {
            if (StaticObject.isNull(targetClass)) {
                throw getMeta().throwNullPointerException();
            }
            Klass targetKlass = targetClass.getMirrorKlass();
            if (StaticObject.isNull(object) || instanceOf.execute(object, targetKlass)) {
                return object;
            }
            return castImpl.execute(getContext(), targetKlass, object);
        }
    }

    /**
     * Casts a value that is not yet an instance of the class: guest objects fail; foreign ones
     * become a guest box (primitive classes), a foreign array typed as the array class, a guest
     * string, a foreign exception, or otherwise whatever the conversion to the class gives.
     */
    abstract static class CastImpl extends EspressoNode {

        abstract StaticObject execute(EspressoContext context, Klass klass, StaticObject object);

        /**
         * Guard helpers: the String and ForeignException classes get their own conversions,
         * recognized by identity with the known klasses.
         */
        static boolean isStringKlass(EspressoContext context, ObjectKlass klass) {
            return klass == context.getMeta().java_lang_String;
        }

        static boolean isForeignException(EspressoContext context, ObjectKlass klass) {
            return klass == context.getMeta().polyglot_ForeignException;
        }

        /**
         * A non-foreign value that fails the instanceof test cannot be converted, so this returns
         * only for null or an instance and otherwise throws.
         */
        StaticObject doEspresso(EspressoContext context, Klass klass, StaticObject object, InstanceOf.Dynamic instanceOf, BranchProfile exceptionProfile) {
            if (StaticObject.isNull(object) || instanceOf.execute(object, klass)) {
                return object;
            }
            exceptionProfile.enter();
            throw classCastException(context.getMeta(), object, klass);
        }

        /**
         * A primitive target is served by converting to its box class: casting to int.class turns
         * a foreign number 3 into a guest Integer 3, and a value the conversion rejects throws.
         */
        StaticObject doPrimitive(EspressoContext context, PrimitiveKlass klass, StaticObject object, ToReference.DynamicToReference toEspresso, BranchProfile exceptionProfile) {
            Meta meta = context.getMeta();
            Klass box = boxKlass(meta, klass.getPrimitiveJavaKind());
            try {
                return toEspresso.execute(object.rawForeignObject(context.getLanguage()), box);
            } catch (UnsupportedTypeException e) {
                exceptionProfile.enter();
                throw classCastException(meta, object, klass);
            }
        }

        /** The box class of a primitive kind. */
        static Klass boxKlass(Meta meta, JavaKind kind) {
            // Any kind not listed maps to java.lang.Void.
            switch (kind) {
                case Boolean:
                    return meta.java_lang_Boolean;
                case Byte:
                    return meta.java_lang_Byte;
                case Char:
                    return meta.java_lang_Character;
                case Short:
                    return meta.java_lang_Short;
                case Int:
                    return meta.java_lang_Integer;
                case Float:
                    return meta.java_lang_Float;
                case Long:
                    return meta.java_lang_Long;
                case Double:
                    return meta.java_lang_Double;
                default:
                    return meta.java_lang_Void;
            }
        }

        StaticObject doArray(EspressoContext context, ArrayKlass klass, StaticObject object, InteropLibrary interop, BranchProfile exceptionProfile) {
            Object foreign = object.rawForeignObject(context.getLanguage());
            // The foreign value keeps its identity and is only re-typed as the array class; a
            // byte[] target also accepts a foreign buffer.
            if (interop.hasArrayElements(foreign) || (klass == context.getMeta()._byte.array() && interop.hasBufferElements(foreign))) {
                return StaticObject.createForeign(context.getLanguage(), klass, foreign);
            }
            exceptionProfile.enter();
            throw classCastException(context.getMeta(), object, klass);
        }

        StaticObject doString(EspressoContext context, ObjectKlass klass, StaticObject object, InteropLibrary interop, BranchProfile exceptionProfile) {
            Object foreign = object.rawForeignObject(context.getLanguage());
            if (interop.isString(foreign)) {
                try {
                    // The result is a guest String built from the host text, no longer tied to the
                    // foreign value.
                    return context.getMeta().toGuestString(interop.asString(foreign));
                } catch (UnsupportedMessageException e) {
                    // reported as a failed cast below
                }
            }
            exceptionProfile.enter();
            throw classCastException(context.getMeta(), object, klass);
        }

        StaticObject doForeignException(EspressoContext context, ObjectKlass klass, StaticObject object, InteropLibrary interop, BranchProfile exceptionProfile) {
            Object foreign = object.rawForeignObject(context.getLanguage());
            // Only a foreign value that the library reports as an exception is wrapped.
            if (interop.isException(foreign)) {
                return ToReference.wrapForeignException(context, foreign);
            }
            exceptionProfile.enter();
            throw classCastException(context.getMeta(), object, klass);
        }

        StaticObject doDataClassOrThrow(EspressoContext context, Klass klass, StaticObject object, @SuppressWarnings("unused") InteropLibrary interop, InstanceOf.Dynamic instanceOf,
                        ToReference.DynamicToReference toEspresso, BranchProfile exceptionProfile) {
            // Instance test again for targets no other conversion handles; a foreign value is
            // converted only for reference classes, and primitive targets are never converted
            // here.
            if (instanceOf.execute(object, klass)) {
                return object;
            }
            if (object.isForeignObject() && !klass.isPrimitive()) {
                try {
                    return toEspresso.execute(object.rawForeignObject(context.getLanguage()), klass);
                } catch (UnsupportedTypeException e) {
                    // reported as a failed cast below
                }
            }
            exceptionProfile.enter();
            throw classCastException(context.getMeta(), object, klass);
        }
    }
}
