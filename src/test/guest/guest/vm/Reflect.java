/*
 * Reads class metadata through reflection for a fixture set of nested types: a class with mixed
 * members, a generic record, a sealed hierarchy, a bounded generic subclass and an annotation. It
 * also covers a local class and an anonymous class. Each public method returns a string of names,
 * flags or modifier sums. Member lists are sorted first because reflection does not promise an
 * order.
 */
package guest.vm;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.RecordComponent;
import java.util.ArrayList;
import java.util.Arrays;

/** Class reflection: names, modifiers, members, nesting, records, sealed types. */
public class Reflect {
    public interface Shape {
        double area();
    }

    public static final class Circle implements Shape, Serializable {
        private static final long serialVersionUID = 1L;
        public static String kind = "circle";
        private final double r;
        protected int tag;

        public Circle(double r) {
            this.r = r;
        }

        Circle() {
            this(1);
        }

        @Override
        public double area() {
            // Only the result matters for reflection; `getDeclaredMethods` lists `area` and
            // `hide`, each with zero parameters.
            return 3 * r * r;
        }

        private void hide() {
        }
    }

    /**
     * One component is generic and one is primitive, so `getGenericSignature` differs between
     * them.
     */
    public record Pair<A>(A first, int second) {
    }

    public sealed interface Animal permits Dog, Cat {
    }

    public static final class Dog implements Animal {
    }

    public static non-sealed class Cat implements Animal {
    }

    static class Sorted<T extends Comparable<T>> extends ArrayList<T> {
        private static final long serialVersionUID = 1L;
    }

    @Retention(RetentionPolicy.RUNTIME)
    public @interface Marker {
        int value();
    }

    @Marker(7)
    static class Annotated {
    }

    public static Object local() {
        class Local {
        }
        return new Local();
    }

    public static Object anonymous() {
        return new Object() {
        };
    }

    private static String sorted(String[] names) {
        Arrays.sort(names);
        return String.join(",", names);
    }

    public static String names() {
        Class<?> local = local().getClass();
        Class<?> anon = anonymous().getClass();
        // `getDeclaringClass` is null for a local class and the anonymous simple name is empty, so
        // they appear as "null" and "[]". Array names use the descriptor forms `[I` and
        // `[[Ljava.lang.String;`.
        return Circle.class.getName() + " " + Circle.class.getSimpleName() + " " + int[].class.getName() + " " + String[][].class.getName() + " " +
                        Circle.class.getDeclaringClass().getSimpleName() + " " + local.getSimpleName() + " " + local.getDeclaringClass() + " " + local.getEnclosingMethod().getName() +
                        " [" + anon.getSimpleName() + "] " + anon.isAnonymousClass() + " " + int.class.getName() + " " + void.class.isPrimitive();
    }

    public static String modifiers() {
        // Sums of `Modifier` bits. `Circle` is public static final (25), and `Shape` adds
        // interface and abstract to public static (1545). `int` and `Circle[]` are public final
        // abstract (1041), `Marker` also has the annotation bit (9737), and `Annotated` is just
        // static (8).
        return Circle.class.getModifiers() + " " + Shape.class.getModifiers() + " " + Reflect.class.getModifiers() + " " + int.class.getModifiers() + " " + Circle[].class.getModifiers() +
                        " " + Marker.class.getModifiers() + " " + Annotated.class.getModifiers();
    }

    public static String types() {
        StringBuilder sb = new StringBuilder();
        for (Class<?> c : Circle.class.getInterfaces()) {
            sb.append(c.getSimpleName()).append(',');
        }
        // Arrays implement `Cloneable` and `Serializable`, after `Circle`'s `Shape` and
        // `Serializable`.
        for (Class<?> c : int[].class.getInterfaces()) {
            sb.append(c.getSimpleName()).append(',');
        }
        sb.append(' ').append(Shape.class.isInterface()).append(int[].class.isArray()).append(int.class.isPrimitive()).append(Circle.class.isHidden()).append(Circle.class.isInterface());
        sb.append(' ').append(String[].class.getComponentType().getName());
        // Prints the generic forms `java.util.ArrayList<T>` and `java.lang.Comparable<T>`.
        sb.append(' ').append(Sorted.class.getGenericSuperclass()).append(' ').append(Sorted.class.getTypeParameters()[0].getBounds()[0]);
        return sb.toString();
    }

    public static String members() {
        ArrayList<String> names = new ArrayList<>();
        for (Field f : Circle.class.getDeclaredFields()) {
            names.add(f.getName());
        }
        String s = sorted(names.toArray(new String[0])) + " ";
        names.clear();
        // `getFields` returns public fields including inherited ones, so only "kind" is listed.
        for (Field f : Circle.class.getFields()) {
            names.add(f.getName());
        }
        s += sorted(names.toArray(new String[0])) + " ";
        names.clear();
        for (Method m : Circle.class.getDeclaredMethods()) {
            names.add(m.getName() + m.getParameterCount());
        }
        s += sorted(names.toArray(new String[0])) + " ";
        names.clear();
        for (Constructor<?> c : Circle.class.getDeclaredConstructors()) {
            names.add(c.getParameterCount() + (c.getParameterCount() == 1 ? c.getParameterTypes()[0].getName() : ""));
        }
        // The declared constructors sort as "0,1double". Only the `double` one is public, so the
        // count is 1.
        return s + sorted(names.toArray(new String[0])) + " " + Circle.class.getConstructors().length;
    }

    public static String nesting() {
        ArrayList<String> names = new ArrayList<>();
        // Lists member types only; `Local` and the anonymous class are not declared classes.
        for (Class<?> c : Reflect.class.getDeclaredClasses()) {
            names.add(c.getSimpleName());
        }
        // The nest holds the host and every nested, local and anonymous class in it. `Circle` and
        // `Dog` share it, while `String` does not.
        return sorted(names.toArray(new String[0])) + " " + (Circle.class.getNestHost() == Reflect.class) + " " + Reflect.class.getNestMembers().length + " " +
                        Circle.class.isNestmateOf(Dog.class) + " " + String.class.isNestmateOf(Reflect.class);
    }

    public static String records() {
        StringBuilder sb = new StringBuilder().append(Pair.class.isRecord()).append(' ').append(Circle.class.isRecord());
        for (RecordComponent rc : Pair.class.getRecordComponents()) {
            // `getGenericSignature` is null for the `int` component and "TA;" for the one typed by
            // `A`.
            sb.append(' ').append(rc.getName()).append(':').append(rc.getType().getName()).append(':').append(rc.getAccessor().getName()).append(':').append(rc.getGenericSignature());
        }
        // A non-record class returns null, not an empty array.
        return sb.toString() + " " + (Circle.class.getRecordComponents() == null);
    }

    public static String domains() {
        // Unsigned classes and primitive types report null signers.
        return Circle.class.getProtectionDomain().getCodeSource() + " " + (Circle.class.getSigners() == null) + " " + (int.class.getSigners() == null);
    }

    public static String parameters(Class<?> c) throws NoSuchMethodException {
        Method m = c.getDeclaredMethod("add", int.class, int.class);
        StringBuilder sb = new StringBuilder();
        for (java.lang.reflect.Parameter p : m.getParameters()) {
            // Real names are present only when the class file carries parameter data. Otherwise
            // the names are synthesized, such as arg0, and marked "-".
            sb.append(p.getName()).append(p.isNamePresent() ? "+" : "-").append(' ');
        }
        return sb.toString().trim();
    }
}
