/*
 * Dispatches a call to a method on a guest receiver by finding the receiver class's own
 * implementation and running it. Each interface/virtual pair of do* methods mirrors the other and
 * differs only in whether selectInterface or selectVirtual picks the target. The Cached variants
 * are given a method already resolved for one receiver class, along with its call node. The
 * Uncached variants keep a seed method but repeat the lookup on every call, and the Unknown
 * variants look up whatever method is passed in. Every path that carries arguments goes through
 * invoke, which converts them and rethrows conversion failures unchecked.
 */
package com.oracle.truffle.espresso.nodes.interop;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.interop.ArityException;
import com.oracle.truffle.api.interop.UnsupportedTypeException;
import com.oracle.truffle.api.nodes.DirectCallNode;
import com.oracle.truffle.espresso.impl.Klass;
import com.oracle.truffle.espresso.impl.Method;
import com.oracle.truffle.espresso.nodes.EspressoNode;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * Calls a method the VM knows (e.g. {@code List.size}) on a guest object: selects the receiver
 * class's implementation (interface or virtual dispatch) and calls it with the arguments converted
 * to the parameter types.
 */
public abstract class LookupAndInvokeKnownMethodNode extends EspressoNode {

    public abstract Object execute(StaticObject receiver, Method method, Object[] arguments);

    /**
     * Resolution walks the receiver class's dispatch tables, so it stays behind a boundary instead
     * of being inlined into compiled code; selectInterface picks the class's implementation of an
     * interface method.
     */
    @TruffleBoundary
    static Method interfaceLookup(StaticObject receiver, Method method) {
        return receiver.getKlass().selectInterface(method).getMethod();
    }

    /**
     * Same as interfaceLookup, but through the virtual table, for methods declared on classes.
     */
    @TruffleBoundary
    static Method virtualLookup(StaticObject receiver, Method method) {
        return receiver.getKlass().selectVirtual(method).getMethod();
    }

    /**
     * With no arguments there is nothing to convert, so the receiver alone goes straight to the
     * call node prepared for the resolved method.
     */
    protected Object doInterfaceCachedNoArg(StaticObject receiver, @SuppressWarnings("unused") Method method, @SuppressWarnings("unused") Object[] arguments,
                    @SuppressWarnings("unused") Method cachedSeed, @SuppressWarnings("unused") Klass cachedKlass, @SuppressWarnings("unused") Method resolved, DirectCallNode callNode) {
        return callNode.call(receiver);
    }

    protected Object doVirtualCachedNoArg(StaticObject receiver, @SuppressWarnings("unused") Method method, @SuppressWarnings("unused") Object[] arguments,
                    @SuppressWarnings("unused") Method cachedSeed, @SuppressWarnings("unused") Klass cachedKlass, @SuppressWarnings("unused") Method resolved, DirectCallNode callNode) {
        return callNode.call(receiver);
    }

    /**
     * Uses resolved as given, with no lookup, so the result is only correct while resolved matches
     * the receiver's class.
     */
    protected Object doInterfaceCached(StaticObject receiver, @SuppressWarnings("unused") Method method, Object[] arguments, @SuppressWarnings("unused") Method cachedSeed,
                    @SuppressWarnings("unused") Klass cachedKlass, Method resolved, InvokeEspressoNode invoke) {
        return invoke(invoke, resolved, receiver, arguments);
    }

    protected Object doVirtualCached(StaticObject receiver, @SuppressWarnings("unused") Method method, Object[] arguments, @SuppressWarnings("unused") Method cachedSeed,
                    @SuppressWarnings("unused") Klass cachedKlass, Method resolved, InvokeEspressoNode invoke) {
        return invoke(invoke, resolved, receiver, arguments);
    }

    /**
     * Repeats the interface lookup from cachedSeed on every call, so receivers of any class are
     * served at the cost of one lookup each.
     */
    protected Object doInterfaceUncached(StaticObject receiver, @SuppressWarnings("unused") Method method, Object[] arguments, Method cachedSeed, InvokeEspressoNode invoke) {
        return invoke(invoke, interfaceLookup(receiver, cachedSeed), receiver, arguments);
    }

    protected Object doVirtualUncached(StaticObject receiver, @SuppressWarnings("unused") Method method, Object[] arguments, Method cachedSeed, InvokeEspressoNode invoke) {
        return invoke(invoke, virtualLookup(receiver, cachedSeed), receiver, arguments);
    }

    /**
     * Looks up from the method passed in, so nothing about the method or the receiver class is
     * kept between calls.
     */
    protected Object doInterfaceUnknown(StaticObject receiver, Method method, Object[] arguments, InvokeEspressoNode invoke) {
        return invoke(invoke, interfaceLookup(receiver, method), receiver, arguments);
    }

    protected Object doVirtualUnknown(StaticObject receiver, Method method, Object[] arguments, InvokeEspressoNode invoke) {
        return invoke(invoke, virtualLookup(receiver, method), receiver, arguments);
    }

    /**
     * Calls through {@code invoke}. The known methods take what interop hands them (indices,
     * elements), so a conversion failure reaches the interop caller as it is, unchecked.
     */
    private static Object invoke(InvokeEspressoNode invoke, Method resolved, StaticObject receiver, Object[] arguments) {
        try {
            return invoke.execute(resolved, receiver, arguments);
        } catch (ArityException | UnsupportedTypeException e) {
            // The throw statement is only there so the compiler sees this path end; sneakyThrow
            // itself always throws.
            throw LookupAndInvokeKnownMethodNode.<RuntimeException> sneakyThrow(e);
        }
    }

    /**
     * The cast to T is unchecked and erased, so the original exception object leaves unchanged;
     * calling it with T as RuntimeException lets a checked ArityException or
     * UnsupportedTypeException pass without a throws clause.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneakyThrow(Throwable e) throws T {
        throw (T) e;
    }
}
