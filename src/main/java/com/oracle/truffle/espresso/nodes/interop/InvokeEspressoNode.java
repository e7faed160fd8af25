/*
 * Both public execute methods reduce the Method to its current MethodVersion and pass it to
 * executeMethod, together with whether the arguments still need conversion. doCached and doGeneric
 * are two versions of that call. doCached relies on per-parameter converters, a direct call node
 * and an InitCheck prepared for one fixed method version. doGeneric resolves parameter types,
 * initializes the class and converts by type on every call, then calls through an indirect call
 * node. Both check arity before initializing the class or converting anything, and both build the
 * argument array the same way.
 */
package com.oracle.truffle.espresso.nodes.interop;

import com.oracle.truffle.api.CallTarget;
import com.oracle.truffle.api.interop.ArityException;
import com.oracle.truffle.api.interop.UnsupportedTypeException;
import com.oracle.truffle.api.nodes.DirectCallNode;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.IndirectCallNode;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.espresso.impl.Klass;
import com.oracle.truffle.espresso.impl.Method;
import com.oracle.truffle.espresso.nodes.EspressoNode;
import com.oracle.truffle.espresso.nodes.bytecodes.InitCheck;

/**
 * Calls a guest method from interop: checks the number of arguments, converts them to the
 * parameter types (unless the caller already did), initializes the declaring class of a static
 * method, and calls it with the receiver (unless static) first. The result is as the method
 * returns it: a guest reference, a host box for primitives, the guest null for void.
 */
public abstract class InvokeEspressoNode extends EspressoNode {

    /** Calls {@code method} with interop {@code arguments}, converting them. */
    public final Object execute(Method method, Object receiver, Object[] arguments) throws ArityException, UnsupportedTypeException {
        return executeMethod(method.getMethodVersion(), receiver, arguments, false);
    }

    /** Calls {@code method}; {@code argsConverted}: the arguments are already guest values of the parameter types. */
    public final Object execute(Method method, Object receiver, Object[] arguments, boolean argsConverted) throws ArityException, UnsupportedTypeException {
        return executeMethod(method.getMethodVersion(), receiver, arguments, argsConverted);
    }

    abstract Object executeMethod(Method.MethodVersion method, Object receiver, Object[] arguments, boolean argsConverted) throws ArityException, UnsupportedTypeException;

    static ToEspressoNode[] createToEspresso(Method.MethodVersion method) {
        // Makes one ToEspressoNode per declared parameter, in order, so index i of the result
        // converts argument i; a method with no parameters gets an empty array.
        Klass[] parameterTypes = method.getMethod().resolveParameterKlasses();
        ToEspressoNode[] nodes = new ToEspressoNode[parameterTypes.length];
        for (int i = 0; i < nodes.length; i++) {
            nodes[i] = ToEspressoNode.createToEspresso(parameterTypes[i]);
        }
        return nodes;
    }

    static DirectCallNode createDirectCallNode(CallTarget target) {
        return DirectCallNode.create(target);
    }

    @ExplodeLoop
    protected Object doCached(@SuppressWarnings("unused") Method.MethodVersion method, Object receiver, Object[] arguments, boolean argsConverted, Method.MethodVersion cachedMethod,
                    ToEspressoNode[] toEspressoNodes, DirectCallNode directCallNode, InitCheck initCheck, BranchProfile badArityProfile) throws ArityException, UnsupportedTypeException {
        Method m = cachedMethod.getMethod();
        // The converter count stands in for the parameter count, so the converters must have been
        // made for cachedMethod.
        int count = toEspressoNodes.length;
        if (arguments.length != count) {
            badArityProfile.enter();
            throw ArityException.create(count, count, arguments.length);
        }
        if (m.isStatic()) {
            initCheck.execute(m.getDeclaringKlass());
        }
        // Example: a two-parameter instance method called with [a, b] gets [receiver, a', b']; a
        // static one gets [a', b'] and ignores the receiver.
        int shift = m.isStatic() ? 0 : 1;
        Object[] callArguments = new Object[count + shift];
        if (shift == 1) {
            callArguments[0] = receiver;
        }
        for (int i = 0; i < count; i++) {
            // A conversion failure throws UnsupportedTypeException partway through the loop;
            // nothing has been called yet, but a static method's class is already initialized.
            callArguments[i + shift] = argsConverted ? arguments[i] : toEspressoNodes[i].execute(arguments[i]);
        }
        return directCallNode.call(callArguments);
    }

    protected Object doGeneric(Method.MethodVersion method, Object receiver, Object[] arguments, boolean argsConverted, ToEspressoNode.DynamicToEspresso toEspressoNode,
                    IndirectCallNode indirectCallNode) throws ArityException, UnsupportedTypeException {
        Method m = method.getMethod();
        int count = m.getParameterCount();
        if (arguments.length != count) {
            // Unlike doCached, this failure is not marked by a profile.
            throw ArityException.create(count, count, arguments.length);
        }
        if (m.isStatic()) {
            m.getDeclaringKlass().safeInitialize();
        }
        // Parameter types are resolved on every call, since this path keeps no state for any one
        // method.
        Klass[] parameterTypes = m.resolveParameterKlasses();
        int shift = m.isStatic() ? 0 : 1;
        Object[] callArguments = new Object[count + shift];
        if (shift == 1) {
            callArguments[0] = receiver;
        }
        for (int i = 0; i < count; i++) {
            callArguments[i + shift] = argsConverted ? arguments[i] : toEspressoNode.execute(arguments[i], parameterTypes[i]);
        }
        // The call target is taken from the version passed in, so this path follows whichever
        // method version the caller holds.
        return indirectCallNode.call(method.getCallTarget(), callArguments);
    }
}
