/*
 * Base for statement nodes that instruments can probe. Subclasses run one statement against the
 * frame and report its bytecode index. This class supplies the wrapper that instrumentation places
 * around them, and default answers saying no scope is available.
 */
package com.oracle.truffle.espresso.nodes;

import com.oracle.truffle.api.frame.Frame;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.instrumentation.ProbeNode;
import com.oracle.truffle.api.interop.UnsupportedMessageException;

/**
 * A statement (one source line's bytecodes) as instruments see it; its wrapper is
 * {@link EspressoBaseStatementNodeWrapper} and its NodeLibrary export
 * {@code EspressoBaseStatementNodeGen}.
 */
public abstract class EspressoBaseStatementNode extends EspressoInstrumentableNode {

    public abstract void execute(VirtualFrame frame);

    @Override
    public abstract int getBci(Frame frame);

    @Override
    public WrapperNode createWrapper(ProbeNode probe) {
        return new EspressoBaseStatementNodeWrapper(this, probe);
    }

    boolean hasScope(@SuppressWarnings("unused") Frame frame) {
        // Package-private and not final, so statement subclasses in this package can override it.
        // The default reports no scope, and getScope below throws to match.
        return false;
    }

    Object getScope(@SuppressWarnings("unused") Frame frame, @SuppressWarnings("unused") boolean nodeEnter) throws UnsupportedMessageException {
        throw UnsupportedMessageException.create();
    }
}
