/*
 * Gives the bytecode interpreter node a common base: the current bytecode index is read back from
 * a frame slot the interpreter writes before each instruction, instruments are offered no wrapper,
 * and the NodeLibrary scope messages report that no scope exists.
 */
package com.oracle.truffle.espresso.nodes;

import com.oracle.truffle.api.frame.Frame;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.instrumentation.ProbeNode;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.espresso.impl.Method;

/**
 * Base of the bytecode interpreter node; answers the NodeLibrary scope messages (exported by
 * {@code AbstractInstrumentableBytecodeNodeGen}).
 */
public abstract class AbstractInstrumentableBytecodeNode extends EspressoInstrumentableNode {

    public abstract Method getMethod();

    public abstract Object execute(VirtualFrame frame);

    @Override
    public int getBci(Frame frame) {
        // The slot holds whatever index the interpreter loop stored last, so while a call is in
        // progress it names the invoking instruction.
        return frame.getInt(EspressoRootNode.BCI_SLOT);
    }

    @Override
    public WrapperNode createWrapper(ProbeNode probe) {
        // No tag is provided, so instruments never wrap the interpreter.
        return null;
    }

    boolean hasScope(@SuppressWarnings("unused") Frame frame) {
        return false;
    }

    Object getScope(@SuppressWarnings("unused") Frame frame, @SuppressWarnings("unused") boolean nodeEnter) throws UnsupportedMessageException {
        throw UnsupportedMessageException.create();
    }
}
