/*
 * Base for Espresso nodes that are always instrumentable and must report a bytecode index.
 */
package com.oracle.truffle.espresso.nodes;

import com.oracle.truffle.api.instrumentation.InstrumentableNode;

abstract class EspressoInstrumentableNode extends EspressoNode implements InstrumentableNode, BciProvider {
    @Override
    public final boolean isInstrumentable() {
        return true;
    }
}
