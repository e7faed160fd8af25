/*
 * Lets the array and invoke nodes null-check inline: a value that is not guest null is returned
 * unchanged so it can be passed straight on, and guest null throws.
 */
package com.oracle.truffle.espresso.nodes.bytecodes;

import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.GenerateUncached;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.espresso.meta.Meta;
import com.oracle.truffle.espresso.nodes.EspressoNode;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * Throws the guest {@code NullPointerException} if the value is the guest null, and otherwise
 * returns it. Created through {@link NullCheckNodeGen}.
 */
@GenerateUncached
public abstract class NullCheck extends EspressoNode {

    public abstract StaticObject execute(StaticObject object);

    @Specialization
    StaticObject doNullCheck(StaticObject object, @Cached BranchProfile nullProfile) {
        if (StaticObject.isNull(object)) {
            // Entering the profile keeps the throwing branch out of compiled code until a null has
            // actually been seen here.
            nullProfile.enter();
            Meta meta = getMeta();
            throw meta.throwNullPointerException();
        }
        return object;
    }
}
