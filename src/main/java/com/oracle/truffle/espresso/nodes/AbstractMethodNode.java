/*
 * Every call to this method body throws a guest AbstractMethodError naming the method as its
 * declaring class's external name, a dot, its name and its raw signature.
 */
package com.oracle.truffle.espresso.nodes;

import com.oracle.truffle.api.frame.Frame;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.espresso.impl.Method;
import com.oracle.truffle.espresso.meta.Meta;

/**
 * The body of an abstract method: calling it is an AbstractMethodError.
 */
final class AbstractMethodNode extends EspressoMethodNode {
    AbstractMethodNode(Method method) {
        super(method);
    }

    @Override
    public Object execute(VirtualFrame frame) {
        Meta meta = getMeta();
        throw meta.throwExceptionWithMessage(meta.java_lang_AbstractMethodError, getMethod().getDeclaringKlass().getExternalName() + "." + getMethod().getName() + getMethod().getRawSignature());
    }

    @Override
    public int getBci(Frame frame) {
        // No bytecode runs here, so the reported index is fixed at 0.
        return 0;
    }
}
