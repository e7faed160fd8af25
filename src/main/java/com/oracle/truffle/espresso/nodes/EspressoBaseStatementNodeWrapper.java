/*
 * Wraps an EspressoBaseStatementNode together with a ProbeNode so that instrumentation events fire
 * around each run of the wrapped statement. execute reports entry, runs the delegate, then reports
 * a null return value, because statements produce none. getBci forwards to the delegate, so the
 * wrapper reports the same bytecode index.
 */
package com.oracle.truffle.espresso.nodes;

import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.frame.Frame;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.instrumentation.InstrumentableNode;
import com.oracle.truffle.api.instrumentation.ProbeNode;
import com.oracle.truffle.api.nodes.NodeCost;

@GeneratedBy(EspressoBaseStatementNode.class)
final class EspressoBaseStatementNodeWrapper extends EspressoBaseStatementNode implements InstrumentableNode.WrapperNode {

    @Child private EspressoBaseStatementNode delegateNode;
    @Child private ProbeNode probeNode;

    EspressoBaseStatementNodeWrapper(EspressoBaseStatementNode delegateNode, ProbeNode probeNode) {
        this.delegateNode = delegateNode;
        this.probeNode = probeNode;
    }

    public EspressoBaseStatementNode getDelegateNode() {
        return delegateNode;
    }

    public ProbeNode getProbeNode() {
        return probeNode;
    }

    @Override
    public NodeCost getCost() {
        // NONE keeps the wrapper from counting toward the tree's reported cost.
        return NodeCost.NONE;
    }

    @Override
    public void execute(VirtualFrame frame) {
        while (true) {
            // Set only after the delegate succeeds, so the probe can tell a failure inside
            // onReturnValue from one inside the statement.
            boolean wasOnReturnExecuted = false;
            try {
                probeNode.onEnter(frame);
                delegateNode.execute(frame);
                wasOnReturnExecuted = true;
                probeNode.onReturnValue(frame, null);
                return;
            } catch (Throwable t) {
                Object result = probeNode.onReturnExceptionalOrUnwind(frame, t, wasOnReturnExecuted);
                // On a reenter request, the loop starts over at onEnter and runs the statement
                // again.
                if (result == ProbeNode.UNWIND_ACTION_REENTER) {
                    continue;
                } else if (result != null) {
                    return;
                } else {
                    // A null result rethrows the original throwable.
                    throw t;
                }
            }
        }
    }

    @Override
    public int getBci(Frame frame) {
        return delegateNode.getBci(frame);
    }
}
