/*
 * Runs a guest native or substituted method by linking lazily on the first call, then invoking the
 * linked implementation with the frame's arguments. execute checks the cached child, and link
 * resolves it and inserts it into the tree. javaName and typeName build the Java-style signature
 * used in the UnsatisfiedLinkError message.
 */
package com.oracle.truffle.espresso.nodes;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.frame.Frame;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.espresso.impl.Method;
import com.oracle.truffle.espresso.meta.JavaKind;
import com.oracle.truffle.espresso.meta.Meta;
import com.oracle.truffle.espresso.substitutions.JavaSubstitution;
import com.oracle.truffle.espresso.substitutions.Substitutions;

/**
 * The body of a guest {@code native} method. On first call it links, in this order, to a
 * substitution, then to what the JDK's native library does for it (a VM function or the library's
 * own code), then to the symbol of its JNI name in a library that guest code loaded; otherwise the
 * guest gets UnsatisfiedLinkError.
 */
final class NativeMethodNode extends EspressoMethodNode {
    @Child private JavaSubstitution implementation;

    NativeMethodNode(Method method) {
        super(method);
    }

    @Override
    public Object execute(VirtualFrame frame) {
        // The field is read once into a local, so the null check and the call see the same value.
        JavaSubstitution impl = implementation;
        if (impl == null) {
            // Linking changes the tree through insert, so compiled code is invalidated and
            // execution moves to the interpreter first.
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
        // On failure the field stays null, so the next call tries to link again and throws again
        // if nothing is found.
        if (impl == null) {
            Meta meta = getMeta();
            throw meta.throwExceptionWithMessage(meta.java_lang_UnsatisfiedLinkError, "'" + javaName(method) + "'");
        }
        implementation = insert(impl);
        return impl;
    }

    /** The method as Java writes it, e.g. {@code int pkg.Cls.add(int, int)}. */
    private static String javaName(Method method) {
        StringBuilder sb = new StringBuilder(typeName(method.getReturnType())).append(' ');
        sb.append(method.getDeclaringKlass().getExternalName()).append('.').append(method.getName()).append('(');
        String[] params = method.getParameterTypes();
        for (int i = 0; i < params.length; i++) {
            sb.append(i > 0 ? ", " : "").append(typeName(params[i]));
        }
        return sb.append(')').toString();
    }

    /** A type descriptor as Java writes the type: {@code int}, {@code java.lang.String[]}. */
    private static String typeName(String descriptor) {
        // Counts leading array dimensions. For "[[Ljava/lang/String;" the last '[' is at index 1,
        // so dims is 2 and the element is "Ljava/lang/String;", giving "java.lang.String[][]".
        int dims = descriptor.lastIndexOf('[') + 1;
        String element = descriptor.substring(dims);
        // Object descriptors drop the leading 'L' and trailing ';' and turn slashes into dots.
        // Every other element descriptor is named through JavaKind as a primitive.
        String name = element.charAt(0) == 'L' ? element.substring(1, element.length() - 1).replace('/', '.') : JavaKind.fromDescriptor(element).getJavaName();
        return name + "[]".repeat(dims);
    }

    @Override
    public int getBci(Frame frame) {
        // Native frames have no bytecode index; -2 matches what EspressoRootNode.readBci returns
        // for native methods.
        return -2;
    }
}
