package com.oracle.truffle.espresso.example;

import org.graalvm.polyglot.Context;
import org.graalvm.polyglot.Value;

/**
 * The README's example: a host program that starts the VM, reads a guest class from the bindings,
 * creates an instance, calls methods with host arguments and prints what the guest returned.
 * Argument: the guest class path (the example's guest classes).
 */
public final class HostExample {

    private HostExample() {
    }

    public static void main(String[] args) {
        String classPath = args.length > 0 ? args[0] : "target/example-guest-classes";
        try (Context context = Context.newBuilder("java").option("java.Classpath", classPath).option("engine.WarnInterpreterOnly", "false").allowAllAccess(true).build()) {
            Value counterClass = context.getBindings("java").getMember("example.Counter");
            Value counter = counterClass.newInstance("visits");
            counter.invokeMember("add", 3);
            System.out.println("add(4) returned " + counter.invokeMember("add", 4).asInt());
            System.out.println("describe() returned " + counter.invokeMember("describe").asString());
            System.out.println("total(int[]) returned " + counterClass.invokeMember("total", new int[]{1, 2, 3, 4}).asLong());
        }
    }
}
