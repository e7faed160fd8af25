package com.oracle.truffle.espresso.runtime;

import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.espresso.impl.Method;
import com.oracle.truffle.espresso.impl.RuntimeConstantPool;
import com.oracle.truffle.espresso.meta.Meta;

/**
 * Method handle constants, call sites and signature-polymorphic calls. Not supported on the paths
 * this VM runs: the guest gets an error it can catch.
 */
public final class MethodHandleSupport {
    private final EspressoContext context;

    MethodHandleSupport(EspressoContext context) {
        this.context = context;
    }

    public Object resolveConstant(RuntimeConstantPool pool, int index) {
        Meta meta = context.getMeta();
        throw meta.throwExceptionWithMessage(meta.java_lang_InternalError, "Unsupported constant pool entry in " + pool.getHolder().getExternalName());
    }

    public Object invokeDynamic(RuntimeConstantPool pool, int index, Object[] args, Node caller) {
        Meta meta = context.getMeta();
        throw meta.throwExceptionWithMessage(meta.java_lang_BootstrapMethodError, "invokedynamic is not supported (" + pool.getHolder().getExternalName() + ")");
    }

    public Object invokeSignaturePolymorphic(Method method, String descriptor, Object[] args, Node caller) {
        Meta meta = context.getMeta();
        throw meta.throwExceptionWithMessage(meta.java_lang_UnsupportedOperationException, "signature-polymorphic call " + method.getName() + descriptor);
    }
}
