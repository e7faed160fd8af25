/*
 * Guest code that touches reflection, annotations, formatting, modules, class loaders, packages,
 * java.beans, java.awt and time zones, and reports the results as strings. Each static method is
 * independent and returns a space-separated line that the host can compare.
 */
package guest.boot;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Arrays;

/** What the boot makes work: reflection, modules, class loaders, packages, desktop classes, zones. */
public class BootGuest {
    @Retention(RetentionPolicy.RUNTIME)
    @interface Tag {
        String value();

        /**
         * getLabel's annotation does not set n, so this default makes tag.n() return 3.
         */
        int n() default 3;
    }

    public static class Bean {
        private int size;

        public Bean() {
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        @Tag("t")
        public String getLabel() {
            return "l";
        }
    }

    /** The first reflective call of the context is a constructor's. */
    public static String reflection() throws Exception {
        Bean b = Bean.class.getDeclaredConstructor().newInstance();
        Tag tag = Bean.class.getMethod("getLabel").getAnnotation(Tag.class);
        // In a locale that uses a dot for decimals this yields "true 00042|3.14|x t3 97". %05d
        // pads 42 to five digits, %.2f rounds 3.14159 to two places, and invoking Object.hashCode
        // on "a" dispatches to String.hashCode, which gives 97.
        return (b != null) + " " + String.format("%05d|%.2f|%s", 42, 3.14159, "x") + " " + tag.value() + tag.n() + " " + Object.class.getMethod("hashCode").invoke("a");
    }

    public static String modules() throws Exception {
        Class<?> date = Class.forName("java.sql.Date");
        ClassLoader system = ClassLoader.getSystemClassLoader();
        // An annotation proxy of the boot loader first: its dynamic module's package is no system package.
        return Deprecated.class.getAnnotation(java.lang.annotation.Retention.class).value() + " " + String.class.getModule().getName() + " " + date.getModule().getName() + " " + (date.getClassLoader() == ClassLoader.getPlatformClassLoader()) + " " +
                        java.sql.Date.class.getModule().getName() + " " + ModuleLayer.boot().findModule("java.sql").isPresent() + " " + system.getName() + " " +
                        (new ClassLoader() {
                        }.getParent() == system) + " " + Arrays.stream(Package.getPackages()).anyMatch(p -> p.getName().equals("java.lang")) + " " + int.class.getModule().getName() + " " +
                        BootGuest.class.getModule().isNamed();
    }

    public static String desktop() throws Exception {
        StringBuilder sb = new StringBuilder();
        // The descriptors include size from getSize/setSize, label from the read-only getLabel,
        // and class from getClass. The order is left to Introspector.
        for (PropertyDescriptor p : Introspector.getBeanInfo(Bean.class).getPropertyDescriptors()) {
            sb.append(p.getName()).append(',');
        }
        java.awt.Point point = new java.awt.Point(1, 2);
        // The point (1, 2) translated by (3, 4) becomes (4, 6), and its toString then shows
        // x=4,y=6.
        point.translate(3, 4);
        return sb + " " + point + " " + java.beans.Beans.isGuiAvailable();
    }

    public static String zones(ZoneId zone, ZonedDateTime time) {
        // The last value is true only when the host passed a time in this same zone.
        return zone + " " + time + " " + zone.equals(time.getZone());
    }
}
