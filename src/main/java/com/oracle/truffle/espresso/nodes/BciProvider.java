/*
 * Declares the single lookup that yields a bytecode index for a frame.
 */
package com.oracle.truffle.espresso.nodes;

import com.oracle.truffle.api.frame.Frame;

public interface BciProvider {
    int getBci(Frame frame);
}
