/*
 * Gives each test one lazily built polyglot context for the Java language, with the guest classes
 * on its class path, entered on the test thread and closed after each test. Tests reach the VM
 * through vm(), load guest classes by dotted name, call static methods directly through the VM's
 * method objects, and turn guest strings back into host strings.
 */
package com.oracle.truffle.espresso.test;

import org.graalvm.polyglot.Context;
import org.junit.After;

import com.oracle.truffle.espresso.impl.Klass;
import com.oracle.truffle.espresso.impl.Method;
import com.oracle.truffle.espresso.impl.ObjectKlass;
import com.oracle.truffle.espresso.runtime.EspressoContext;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * Base of the tests: a context over the guest classes compiled from src/test/guest, and calls of
 * guest methods through the VM's own call targets.
 */
public abstract class GuestTest {
    /**
     * The espresso.test.guest system property overrides the default directory of compiled guest
     * classes.
     */
    protected static final String GUEST_CLASSES = System.getProperty("espresso.test.guest", "target/test-guest-classes");

    private Context context;

    /**
     * Builds the context on first use only; a failed initialize closes the half-built context
     * before rethrowing, so the field stays null and the next call tries again.
     */
    protected Context context() {
        if (context == null) {
            Context c = Context.newBuilder("java").option("java.Classpath", GUEST_CLASSES).allowAllAccess(true).build();
            try {
                c.initialize("java");
            } catch (RuntimeException e) {
                c.close(true);
                throw e;
            }
            // Entering the context on this thread is what lets EspressoContext.get(null) in vm()
            // find it.
            c.enter();
            context = c;
        }
        return context;
    }

    @After
    public void closeContext() {
        // Leaves before closing, matching the enter in context(), and resets the field so a later
        // call builds a fresh context.
        if (context != null) {
            context.leave();
            context.close(true);
            context = null;
        }
    }

    /** The VM of the current test's context, which is entered on the test's thread. */
    protected EspressoContext vm() {
        context();
        return EspressoContext.get(null);
    }

    protected Klass load(String name) {
        // Turns a dotted name such as guest.interp.Arith into guest/interp/Arith and passes
        // StaticObject.NULL as the loader argument.
        return vm().getRegistries().loadKlass(name.replace('.', '/'), StaticObject.NULL);
    }

    /** Calls a static guest method, given by class name, method name and descriptor. */
    protected Object callStatic(String className, String methodName, String descriptor, Object... args) {
        ObjectKlass k = (ObjectKlass) load(className);
        // Only methods declared in the class itself are looked up, so the name and descriptor must
        // match a declaration there.
        Method m = k.lookupDeclaredMethod(methodName, descriptor);
        return m.invokeDirect(args);
    }

    protected String hostString(Object guestString) {
        return vm().getMeta().toHostString((StaticObject) guestString);
    }
}
