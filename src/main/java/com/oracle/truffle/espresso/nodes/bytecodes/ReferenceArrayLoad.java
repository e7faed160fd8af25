/*
 * Runs the aaload bytecode in two stages. The outer node passes the array through NullCheck and
 * hands the result to WithoutNullCheck, which a caller that has already proven the array non-null
 * can use directly. WithoutNullCheck splits on where the array lives. A guest array is indexed as
 * a StaticObject[] directly. A foreign array is read through interop, and the element is converted
 * to a guest reference of the component type. Both foreign paths share readForeign for the read
 * and its failures; they differ only in whether the converter is fixed per array class or chosen
 * per call.
 */
package com.oracle.truffle.espresso.nodes.bytecodes;

import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.GenerateUncached;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.InvalidArrayIndexException;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.interop.UnsupportedTypeException;
import com.oracle.truffle.api.library.CachedLibrary;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.espresso.impl.Klass;
import com.oracle.truffle.espresso.nodes.EspressoNode;
import com.oracle.truffle.espresso.nodes.interop.ToReference;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * The {@code aaload} bytecode: loads an element of a reference array. A null array throws the
 * guest {@code NullPointerException}, a bad index the guest
 * {@code ArrayIndexOutOfBoundsException}. Elements of foreign arrays are read through interop and
 * converted to the array's component type (the guest {@code ClassCastException} if they cannot
 * be).
 */
@GenerateUncached
public abstract class ReferenceArrayLoad extends EspressoNode {

    /**
     * Returns the element, which may be the guest null; a null array or a bad index never returns
     * but throws a guest exception.
     */
    public abstract StaticObject execute(StaticObject array, int index);

    @Specialization
    StaticObject doWithNullCheck(StaticObject array, int index,
                    @Cached NullCheck nullCheck,
                    @Cached ReferenceArrayLoad.WithoutNullCheck objectArrayLoad) {
        // The null check runs first, so a null array yields the NullPointerException even when the
        // index is also out of range.
        return objectArrayLoad.execute(nullCheck.execute(array), index);
    }

    /** Loads from a non-null array. */
    @GenerateUncached
    public abstract static class WithoutNullCheck extends EspressoNode {

        public abstract StaticObject execute(StaticObject array, int index);

        @Specialization(guards = "array.isEspressoObject()")
        StaticObject doEspresso(StaticObject array, int index) {
            StaticObject[] values = array.unwrap();
            // One unsigned compare covers both ends: a negative index such as -1 reads as
            // 4294967295, which is never below an array length, so it fails just like index 5 on a
            // length-5 array.
            if (Integer.compareUnsigned(index, values.length) >= 0) {
                throw Utils.throwIndexOutOfBounds(getMeta(), index, values.length);
            }
            return values[index];
        }

        /**
         * Keeps up to three array classes, each with a converter built once for its component
         * type; a fourth class moves the node to doGeneric, which replaces this case for good.
         */
        @Specialization(guards = {"array.isForeignObject()", "array.getKlass() == cachedArrayKlass"}, limit = "3")
        StaticObject doForeign(StaticObject array, int index,
                        @Cached("array.getKlass()") Klass cachedArrayKlass,
                        @CachedLibrary(limit = "2") InteropLibrary interop,
                        @Cached("createToReference(cachedArrayKlass)") ToReference toEspresso,
                        @Cached BranchProfile exceptionProfile) {
            Object element = readForeign(array, index, interop, exceptionProfile);
            try {
                return toEspresso.execute(element);
            } catch (UnsupportedTypeException e) {
                // Entering the profile only on failure keeps the throwing path out of compiled
                // code until a failed conversion has actually been seen.
                exceptionProfile.enter();
                throw Utils.throwForeignElementCast(getMeta(), cachedArrayKlass.getComponentType());
            }
        }

        @Specialization(guards = "array.isForeignObject()", replaces = "doForeign")
        StaticObject doGeneric(StaticObject array, int index,
                        @CachedLibrary(limit = "2") InteropLibrary interop,
                        @Cached ToReference.DynamicToReference toEspressoNode,
                        @Cached BranchProfile exceptionProfile) {
            Object element = readForeign(array, index, interop, exceptionProfile);
            // The component type is read on every call here, since this case serves any foreign
            // array class rather than one cached class.
            Klass componentType = array.getKlass().getComponentType();
            try {
                return toEspressoNode.execute(element, componentType);
            } catch (UnsupportedTypeException e) {
                exceptionProfile.enter();
                throw Utils.throwForeignElementCast(getMeta(), componentType);
            }
        }

        private Object readForeign(StaticObject array, int index, InteropLibrary interop, BranchProfile exceptionProfile) {
            Object foreignArray = array.rawForeignObject(getLanguage());
            try {
                // An index the foreign array rejects maps to the guest
                // ArrayIndexOutOfBoundsException; an object that cannot be read as an array maps
                // to a ClassCastException naming the component type.
                return interop.readArrayElement(foreignArray, index);
            } catch (InvalidArrayIndexException e) {
                exceptionProfile.enter();
                throw Utils.throwForeignIndexOutOfBounds(getMeta(), foreignArray, index);
            } catch (UnsupportedMessageException e) {
                exceptionProfile.enter();
                throw Utils.throwForeignElementCast(getMeta(), array.getKlass().getComponentType());
            }
        }

        /** The converter of foreign elements to the component type of {@code arrayKlass}. */
        static ToReference createToReference(Klass arrayKlass) {
            return ToReference.DynamicToReference.createToEspressoNode(arrayKlass.getComponentType());
        }
    }
}
