/*
 * Common superclass that gives every VM node access to the running context, the language instance
 * and the meta tables.
 */
package com.oracle.truffle.espresso.nodes;

import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.espresso.EspressoLanguage;
import com.oracle.truffle.espresso.meta.Meta;
import com.oracle.truffle.espresso.runtime.EspressoContext;

/**
 * Base of the VM's nodes. Context, language and meta are reachable from any node, adopted or not
 * (shared uncached nodes included), through the current context.
 */
public abstract class EspressoNode extends Node {

    public final EspressoContext getContext() {
        return EspressoContext.get(this);
    }

    public final EspressoLanguage getLanguage() {
        return EspressoLanguage.get(this);
    }

    public final Meta getMeta() {
        // Not cached in a field; each call resolves the context first and then asks it for its
        // meta.
        return getContext().getMeta();
    }
}
