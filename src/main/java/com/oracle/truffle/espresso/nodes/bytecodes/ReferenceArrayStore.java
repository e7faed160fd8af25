/*
 * Runs the aastore bytecode. The outer node null-checks the array and delegates to
 * WithoutNullCheck. That node either writes a guest StaticObject[] after a bounds check and an
 * assignability check, or forwards the write to a foreign array through interop. In the foreign
 * case the target decides what it accepts, and any refusal becomes the guest ArrayStoreException
 * naming the value's type.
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
import com.oracle.truffle.espresso.EspressoLanguage;
import com.oracle.truffle.espresso.impl.Klass;
import com.oracle.truffle.espresso.nodes.EspressoNode;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * The {@code aastore} bytecode: stores a reference into a reference array. A null array throws the
 * guest {@code NullPointerException}, a bad index the guest
 * {@code ArrayIndexOutOfBoundsException}, a value whose class is not assignable to the component
 * type the guest {@code ArrayStoreException}. Foreign arrays are written through interop (a foreign
 * value as its foreign object).
 */
@GenerateUncached
public abstract class ReferenceArrayStore extends EspressoNode {

    public abstract void execute(StaticObject array, int index, StaticObject value);

    @Specialization
    void doWithNullCheck(StaticObject array, int index, StaticObject value,
                    @Cached NullCheck nullCheck,
                    @Cached ReferenceArrayStore.WithoutNullCheck objectArrayStore) {
        objectArrayStore.execute(nullCheck.execute(array), index, value);
    }

    /** Stores into a non-null array. */
    @GenerateUncached
    public abstract static class WithoutNullCheck extends EspressoNode {

        public abstract void execute(StaticObject array, int index, StaticObject value);

        @Specialization(guards = "array.isEspressoObject()")
        void doEspresso(StaticObject array, int index, StaticObject value) {
            StaticObject[] values = array.unwrap();
            // The bounds check comes before the type check, so a bad index with a wrong-typed
            // value still throws ArrayIndexOutOfBoundsException; the unsigned compare makes a
            // negative index fail too.
            if (Integer.compareUnsigned(index, values.length) >= 0) {
                throw Utils.throwIndexOutOfBounds(getMeta(), index, values.length);
            }
            // Null is stored into any reference array without a type check.
            if (StaticObject.notNull(value)) {
                Klass componentType = array.getKlass().getComponentType();
                Klass valueKlass = value.getKlass();
                // For example, storing a String into an array whose component type is Integer
                // fails here, and the exception names the String class.
                if (!componentType.isAssignableFrom(valueKlass)) {
                    throw Utils.throwArrayStore(getMeta(), valueKlass);
                }
            }
            values[index] = value;
        }

        @Specialization(guards = "array.isForeignObject()")
        void doArrayLike(StaticObject array, int index, StaticObject value,
                        @CachedLibrary(limit = "2") InteropLibrary interop,
                        @Cached BranchProfile exceptionProfile) {
            EspressoLanguage language = getLanguage();
            Object foreignArray = array.rawForeignObject(language);
            // A foreign value is unwrapped so the foreign array receives its own kind of object; a
            // guest value, null included, is passed as the StaticObject itself.
            Object element = value.isForeignObject() ? value.rawForeignObject(language) : value;
            try {
                interop.writeArrayElement(foreignArray, index, element);
            } catch (InvalidArrayIndexException e) {
                exceptionProfile.enter();
                throw Utils.throwForeignIndexOutOfBounds(getMeta(), foreignArray, index);
            } catch (UnsupportedMessageException | UnsupportedTypeException e) {
                exceptionProfile.enter();
                // A guest null has no class to name, so the message falls back to the text null.
                if (StaticObject.isNull(value)) {
                    throw Utils.throwArrayStore(getMeta(), "null");
                }
                throw Utils.throwArrayStore(getMeta(), value.getKlass());
            }
        }
    }
}
