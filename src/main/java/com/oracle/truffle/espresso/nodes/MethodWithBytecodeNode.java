/*
 * Method body for guest methods that have bytecodes. execute and getBci both forward to the
 * interpreter node it holds, and that node's method becomes this body's method. The scope messages
 * answer that no scope is available.
 */
package com.oracle.truffle.espresso.nodes;

import com.oracle.truffle.api.frame.Frame;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.interop.UnsupportedMessageException;

/**
 * The body of a method with bytecodes: holds the interpreter node, and answers the NodeLibrary
 * scope messages (exported by {@code MethodWithBytecodeNodeGen}).
 */
public final class MethodWithBytecodeNode extends EspressoMethodNode {
    @Child private AbstractInstrumentableBytecodeNode bytecodeNode;

    MethodWithBytecodeNode(AbstractInstrumentableBytecodeNode bytecodeNode) {
        // The method is taken from the interpreter node, so body and interpreter always refer to
        // the same method.
        super(bytecodeNode.getMethod());
        this.bytecodeNode = bytecodeNode;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        return bytecodeNode.execute(frame);
    }

    @Override
    public int getBci(Frame frame) {
        return bytecodeNode.getBci(frame);
    }

    boolean hasScope(@SuppressWarnings("unused") Frame frame) {
        // Reports no scope; getScope below throws accordingly.
        return false;
    }

    Object getScope(@SuppressWarnings("unused") Frame frame, @SuppressWarnings("unused") boolean nodeEnter) throws UnsupportedMessageException {
        throw UnsupportedMessageException.create();
    }
}
