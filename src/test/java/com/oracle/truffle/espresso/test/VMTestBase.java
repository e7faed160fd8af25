/*
 * Gives each test of the JVM_* functions its own Espresso context, built lazily on first use with
 * GUEST_CLASSES plus any class directories the test compiled, with both output streams captured in
 * one buffer, and closed after each test. The helpers call VM functions and guest methods with
 * guest values, turn host strings into guest Strings or native C strings, and compile sources with
 * the host's javac.
 */
package com.oracle.truffle.espresso.test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.tools.ToolProvider;

import org.graalvm.polyglot.Context;
import org.junit.After;

import com.oracle.truffle.espresso.ffi.NativeMemory;
import com.oracle.truffle.espresso.ffi.RawPointer;
import com.oracle.truffle.espresso.impl.Klass;
import com.oracle.truffle.espresso.impl.Method;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.vm.VM;
import com.oracle.truffle.espresso.vm.VmImplCollector;

/**
 * Base of the tests of the JVM_* functions: a context whose output the test reads, with room for
 * classes compiled by the test, and calls of VM functions and guest methods.
 */
public abstract class VMTestBase extends GuestTest {
    /**
     * Receives the context's standard output and error together; output() decodes the buffer as
     * UTF-8.
     */
    protected final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /** Class path entries added before the context starts. */
    protected final List<String> extraClassPath = new ArrayList<>();
    /**
     * Null until context() first runs, and again after closeOwnContext.
     */
    protected Context ctx;

    @Override
    protected Context context() {
        if (ctx == null) {
            // The class path is fixed here, so entries added to extraClassPath after the first
            // call have no effect for the rest of the test.
            String cp = GUEST_CLASSES + (extraClassPath.isEmpty() ? "" : File.pathSeparator + String.join(File.pathSeparator, extraClassPath));
            ctx = Context.newBuilder("java").option("java.Classpath", cp).out(out).err(out).allowAllAccess(true).build();
            ctx.initialize("java");
            // Entering right away lets the later calls into the guest run inside this context on
            // the test thread.
            ctx.enter();
        }
        return ctx;
    }

    @After
    public void closeOwnContext() {
        if (ctx != null) {
            try {
                ctx.leave();
                // leave undoes the enter in context(); close(true) cancels any execution still
                // active.
                ctx.close(true);
            } catch (IllegalStateException | org.graalvm.polyglot.PolyglotException e) {
                // Already closed by an exit.
            }
            // Reset so that the next test builds a fresh context.
            ctx = null;
        }
    }

    protected String output() {
        return out.toString(StandardCharsets.UTF_8);
    }

    protected VM jvm() {
        return vm().getVM();
    }

    /** Calls a VM function with guest values, as the linking of a JDK native does. */
    protected Object callVM(String function, Object... args) {
        // Each call creates a new node from the function's factory. The arguments must already be
        // guest values, such as StaticObject, RawPointer or boxed primitives.
        return VmImplCollector.lookup(function).create().invokeDirect(jvm(), args);
    }

    /** Calls a guest instance method (no virtual dispatch) of the receiver's class or a superclass. */
    protected Object callVirtual(StaticObject receiver, String name, String descriptor, Object... args) {
        Method m = receiver.getKlass().lookupMethod(name, descriptor);
        return m.invokeWithReceiver(receiver, args);
    }

    protected StaticObject mirror(String className) {
        Klass k = load(className);
        return k.mirror();
    }

    protected StaticObject guestString(String s) {
        return vm().getMeta().toGuestString(s);
    }

    /** A C string in native memory, for VM functions that take one. */
    protected static RawPointer cString(String s) {
        return NativeMemory.allocateCString(s);
    }

    /** Compiles one Java source into a new class directory and returns it. */
    protected static Path compile(String className, String source, String... options) throws IOException {
        Path dir = Files.createTempDirectory("vmtest");
        // The source file is named after the simple class name, as javac requires for a public
        // class. Other classes in the same source are compiled with it.
        Path file = dir.resolve(className.substring(className.lastIndexOf('.') + 1) + ".java");
        Files.writeString(file, source);
        // -g keeps line numbers and local variable names in the class files.
        List<String> args = new ArrayList<>(List.of("-d", dir.toString(), "-g"));
        args.addAll(List.of(options));
        args.add(file.toString());
        // Null streams send javac's messages to the host's standard streams, and a nonzero exit
        // code counts as a failed compile.
        if (ToolProvider.getSystemJavaCompiler().run(null, null, null, args.toArray(new String[0])) != 0) {
            throw new IOException("javac failed for " + className);
        }
        return dir;
    }
}
