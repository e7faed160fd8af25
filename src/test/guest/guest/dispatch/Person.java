/*
 * Guest object that the host reads and calls through public fields, overloaded methods and a
 * static factory.
 */
package guest.dispatch;

/** A plain guest object with public fields and methods, seen from the host. */
public class Person {
    public String name;
    public int age;
    public final String id;
    /**
     * This field is private and is changed only by birthday, so the host cannot reach it directly.
     */
    private int secret = 7;

    public Person(String name, int age) {
        this.name = name;
        this.age = age;
        // The id is fixed at construction, so renaming the person later leaves the id as "P-" plus
        // the first name.
        this.id = "P-" + name;
    }

    public static Person create(String name, int age) {
        return new Person(name, age);
    }

    public String greet(String other) {
        return "Hello " + other + ", I am " + name;
    }

    public int getAge() {
        return age;
    }

    /**
     * The host call decides which describe overload runs, depending on whether it passes an int or
     * a String.
     */
    public String describe(int n) {
        return "int " + n;
    }

    public String describe(String s) {
        return "string " + s;
    }

    public void birthday() {
        age++;
        secret++;
    }

    @Override
    public String toString() {
        return "Person(" + name + ", " + age + ")";
    }
}
