/*
 * Starts a Java context on a guest class path, looks up example.Counter in its bindings, and
 * drives it from the host: construct it, add twice, describe it, and make a static call with a
 * host int array. It then compiles a small C library with gcc and calls the library's entry with
 * the VM's JavaVM pointer. Before that call it enters the context, because the VM internals used
 * there are reached only from inside it.
 */
package com.oracle.truffle.espresso.example;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.graalvm.polyglot.Context;
import org.graalvm.polyglot.Value;

import com.oracle.truffle.api.interop.InteropException;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.TruffleObject;
import com.oracle.truffle.api.source.Source;
import com.oracle.truffle.espresso.ffi.NativeMemory;
import com.oracle.truffle.espresso.runtime.EspressoContext;

/**
 * The README's example: a host program that starts the VM, reads a guest class from the bindings,
 * creates an instance, calls methods with host arguments and prints what the guest returned; then
 * hands the JavaVM* to a small C library that calls the guest through JNI.
 * Argument: the guest class path (the example's guest classes).
 */
public final class HostExample {

    private HostExample() {
    }

    public static void main(String[] args) throws Exception {
        // With no argument, the guest classes are looked for in a path relative to the working
        // directory.
        String classPath = args.length > 0 ? args[0] : "target/example-guest-classes";
        try (Context context = Context.newBuilder("java").option("java.Classpath", classPath).option("engine.WarnInterpreterOnly", "false").allowAllAccess(true).build()) {
            Value counterClass = context.getBindings("java").getMember("example.Counter");
            Value counter = counterClass.newInstance("visits");
            // The count starts at 0, so after add(3) and add(4) the printed result is 7, and
            // describe() gives "visits = 7".
            counter.invokeMember("add", 3);
            System.out.println("add(4) returned " + counter.invokeMember("add", 4).asInt());
            System.out.println("describe() returned " + counter.invokeMember("describe").asString());
            // The host array {1, 2, 3, 4} arrives as the guest's int[], so total returns 10.
            System.out.println("total(int[]) returned " + counterClass.invokeMember("total", new int[]{1, 2, 3, 4}).asLong());
            System.out.println("C code calling Counter.twice(21) through JNI got " + callFromNative(context, buildNativePart()));
        }
    }

    /** Builds example/native/counter_calls.c with gcc against the JDK's JNI headers. */
    private static Path buildNativePart() throws IOException, InterruptedException {
        Path library = Files.createTempDirectory("example").resolve("libcounter_calls.so");
        Path include = Path.of(System.getProperty("java.home"), "include");
        // The headers come from the running JDK's include directory and its linux subdirectory.
        // The C source path is relative, so the program must be started from the directory that
        // holds example/native.
        Process gcc = new ProcessBuilder("gcc", "-shared", "-fPIC", "-I", include.toString(), "-I", include.resolve("linux").toString(), "-o", library.toString(),
                        "example/native/counter_calls.c").inheritIO().start();
        if (gcc.waitFor() != 0) {
            throw new IOException("gcc failed");
        }
        return library;
    }

    /**
     * Loads the library and finds its entry through the VM's own JVM_LoadLibrary and
     * JVM_FindLibraryEntry, then calls it through NFI with the JavaVM*, as an embedding program does.
     */
    private static long callFromNative(Context context, Path library) throws InteropException {
        // EspressoContext.get(null) finds the current context, which exists only while this thread
        // has entered it. The leave in finally keeps enter and leave paired even when a lookup
        // throws.
        context.enter();
        try {
            EspressoContext vm = EspressoContext.get(null);
            TruffleObject lib = vm.getVM().JVM_LoadLibrary(NativeMemory.allocateCString(library.toString()));
            TruffleObject entry = vm.getVM().JVM_FindLibraryEntry(lib, NativeMemory.allocateCString("twice_in_guest"));
            InteropLibrary interop = InteropLibrary.getUncached();
            // The NFI signature takes a pointer and a signed 64-bit value and returns a signed
            // 64-bit value, matching the JavaVM* and the 21L passed below.
            Object signature = vm.getEnv().parseInternal(Source.newBuilder("nfi", "(POINTER, SINT64):SINT64", "signature").build()).call();
            return interop.asLong(interop.execute(interop.invokeMember(signature, "bind", entry), vm.getVM().getJavaVM(), 21L));
        } finally {
            context.leave();
        }
    }
}
