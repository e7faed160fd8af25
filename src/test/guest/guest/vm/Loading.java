/*
 * Defines classes from byte arrays in fresh loaders and reports, as text, what the VM resolves or
 * rejects. `attempt` turns any `LinkageError` into its simple class name and message, so one call
 * can report several failures in sequence. Each `Loading` has no parent loader, which means
 * delegation goes straight to the bootstrap loader.
 */
package guest.vm;

/** A class loader of the guest: defining classes, and what the VM finds for it. */
public class Loading extends ClassLoader {
    public Loading() {
        // A null parent makes `loadClass` of `java.util.ArrayList` come from the bootstrap loader,
        // so its `getClassLoader()` prints "null".
        super(null);
    }

    public Class<?> define(String name, byte[] bytes) {
        // A null name is allowed: the class takes its name from the bytes.
        return defineClass(name, bytes, 0, bytes.length);
    }

    public Class<?> loaded(String name) {
        return findLoadedClass(name);
    }

    private String attempt(String name, byte[] bytes) {
        try {
            return define(name, bytes).getName();
        } catch (LinkageError e) {
            return e.getClass().getSimpleName() + ": " + e.getMessage();
        }
    }

    /** Defines {@code first}, then tries {@code second}, in one loader. */
    public static String both(byte[] first, byte[] second) {
        Loading loader = new Loading();
        // Both definitions pass a null name. If the second array holds the same class, the loader
        // already has it and the attempt reports a `LinkageError`.
        loader.define(null, first);
        return loader.attempt(null, second);
    }

    public static String definitions(String name, byte[] bytes) throws ClassNotFoundException {
        Loading loader = new Loading();
        Class<?> c = loader.define(name, bytes);
        StringBuilder sb = new StringBuilder();
        // `findLoadedClass` only sees classes this loader defined. "x.Missing" was never defined,
        // so it appends "null".
        sb.append(c.getName()).append(' ').append(c.getClassLoader() == loader).append(' ').append(loader.loaded(name) == c).append(' ').append(loader.loaded("x.Missing"));
        sb.append(' ').append(loader.loadClass("java.util.ArrayList").getClassLoader()).append(' ').append(loader.loadClass(name) == c).append('\n');
        // A fresh loader rejects bytes whose class name differs from the requested one.
        sb.append(new Loading().attempt("other.Name", bytes)).append('\n');
        // Defining the same name twice in one loader is refused with a duplicate-definition
        // `LinkageError`.
        sb.append(loader.attempt(name, bytes)).append('\n');
        // These four bytes are not a class file, so the definition fails with a format error.
        sb.append(new Loading().attempt(name, new byte[]{1, 2, 3, 4}));
        try {
            loader.loadClass("no.such.Cls");
        } catch (ClassNotFoundException e) {
            // The `ClassNotFoundException` message carries the missing class name.
            sb.append('\n').append("CNFE ").append(e.getMessage());
        }
        return sb.toString();
    }
}
