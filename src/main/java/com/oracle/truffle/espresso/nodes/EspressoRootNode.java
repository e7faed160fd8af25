/*
 * Builds and runs the call-target root for one guest method. create picks a body node by the
 * method's kind and allocates a frame with a single int slot for the bytecode index. execute
 * resets that slot, takes the monitor for synchronized methods, then delegates to the body, and
 * readBci lets stack walks read the slot back.
 */
package com.oracle.truffle.espresso.nodes;

import com.oracle.truffle.api.frame.Frame;
import com.oracle.truffle.api.frame.FrameDescriptor;
import com.oracle.truffle.api.frame.FrameSlotKind;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.RootNode;
import com.oracle.truffle.espresso.EspressoLanguage;
import com.oracle.truffle.espresso.impl.Method;
import com.oracle.truffle.espresso.runtime.EspressoLock;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.Substitutions;

/**
 * The root of every guest method's call target. Arguments are the receiver (unless static) and
 * the parameters, boxed; frame slot {@link #BCI_SLOT} holds the current bytecode index for stack
 * walks.
 */
public final class EspressoRootNode extends RootNode {
    public static final int BCI_SLOT = 0;

    private final Method method;
    @Child private EspressoMethodNode body;

    private EspressoRootNode(EspressoLanguage language, FrameDescriptor descriptor, Method method, EspressoMethodNode body) {
        super(language, descriptor);
        this.method = method;
        this.body = body;
    }

    public static EspressoRootNode create(Method method) {
        FrameDescriptor.Builder builder = FrameDescriptor.newBuilder();
        // This is the only slot added, so it lands at index 0, which is what BCI_SLOT names;
        // adding a slot ahead of it would shift that index.
        builder.addSlot(FrameSlotKind.Int, "bci", null);
        EspressoMethodNode body;
        // Order matters: the native-or-substituted test runs first, so a substituted method that
        // has bytecodes is never interpreted. Only after that are abstract or bytecode-less
        // methods given the abstract body.
        if (method.isNative() || Substitutions.lookup(method) != null) {
            // A substitution also replaces a method with bytecodes (e.g. the Object.<init> hook).
            body = new NativeMethodNode(method);
        } else if (method.isAbstract() || !method.hasBytecodes()) {
            body = new AbstractMethodNode(method);
        } else {
            body = new MethodWithBytecodeNode(new BytecodeNode(method));
        }
        return new EspressoRootNode(method.getDeclaringKlass().getLanguage(), builder.build(), method, body);
    }

    public Method getMethod() {
        return method;
    }

    /** The bytecode index of a frame of this root: -1 for native methods, -2 if unknown. */
    public int readBci(Frame frame) {
        // Native methods report -2 without reading the slot; for them the slot only holds the 0
        // written on entry.
        if (method.isNative()) {
            return -2;
        }
        return frame.getInt(BCI_SLOT);
    }

    @Override
    public Object execute(VirtualFrame frame) {
        // Reset before the body runs, so a stack walk that happens before the body writes its own
        // index reads 0.
        frame.setInt(BCI_SLOT, 0);
        if (method.isSynchronized()) {
            Object[] args = frame.getArguments();
            // Static methods lock the declaring class's mirror, and instance methods lock the
            // receiver in argument 0, as a synchronized Java method does.
            StaticObject monitorObject = method.isStatic() ? method.getDeclaringKlass().mirror() : (StaticObject) args[0];
            EspressoLock lock = monitorObject.getLock();
            // Entered before the try, so a failed enter never reaches the finally block's unlock.
            // Once held, the lock is released on both normal return and exception.
            lock.enter(this);
            try {
                return body.execute(frame);
            } finally {
                lock.unlock();
            }
        }
        return body.execute(frame);
    }

    @Override
    public String getName() {
        return method.getDeclaringKlass().getExternalName() + "." + method.getName();
    }

    @Override
    public String toString() {
        return method.toString();
    }

    @Override
    public boolean isCloningAllowed() {
        // Lets the runtime clone this root, for example when it splits a call target per call
        // site.
        return true;
    }
}
