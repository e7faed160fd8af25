package com.oracle.truffle.espresso.nodes;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.frame.Frame;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.espresso.impl.Method;
import com.oracle.truffle.espresso.meta.Meta;
import com.oracle.truffle.espresso.substitutions.JavaSubstitution;
import com.oracle.truffle.espresso.substitutions.Substitutions;

/**
 * The body of a guest {@code native} method. On first call it links, in this order, to a
 * substitution, then to what the JDK's native library does for it (a VM function or the library's
 * own code); otherwise the guest gets UnsatisfiedLinkError.
 */
final class NativeMethodNode extends EspressoMethodNode {
    @Child private JavaSubstitution implementation;

    NativeMethodNode(Method method) {
        super(method);
    }

    @Override
    public Object execute(VirtualFrame frame) {
        JavaSubstitution impl = implementation;
        if (impl == null) {
            CompilerDirectives.transferToInterpreterAndInvalidate();
            impl = link();
        }
        return impl.invoke(frame.getArguments());
    }

    private JavaSubstitution link() {
        Method method = getMethod();
        JavaSubstitution impl;
        JavaSubstitution.Factory factory = Substitutions.lookup(method);
        if (factory != null) {
            impl = factory.create();
        } else {
            impl = getContext().linkNativeMethod(method);
        }
        if (impl == null) {
            Meta meta = getMeta();
            throw meta.throwExceptionWithMessage(meta.java_lang_UnsatisfiedLinkError,
                            "'" + method.getReturnType() + " " + method.getDeclaringKlass().getExternalName() + "." + method.getName() + method.getRawSignature() + "'");
        }
        implementation = insert(impl);
        return impl;
    }

    @Override
    public int getBci(Frame frame) {
        return -2;
    }
}
