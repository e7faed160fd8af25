/*
 * Abstract body of a guest method, placed under the root node. It keeps the Method it runs and
 * returns that method's result from execute, with subclasses for bytecode, native or substituted,
 * and abstract methods.
 */
package com.oracle.truffle.espresso.nodes;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.instrumentation.ProbeNode;
import com.oracle.truffle.espresso.impl.Method;

/**
 * The body of a guest method under its {@link EspressoRootNode}: bytecodes, a native or an
 * abstract method.
 */
public abstract class EspressoMethodNode extends EspressoInstrumentableNode {
    private final Method method;

    EspressoMethodNode(Method method) {
        this.method = method;
    }

    public final Method getMethod() {
        return method;
    }

    public abstract Object execute(VirtualFrame frame);

    @Override
    public WrapperNode createWrapper(ProbeNode probe) {
        // No tag is provided, so instruments never wrap method bodies.
        return null;
    }
}
