/*
 * Offers one static method per Java parameter type, from primitives and boxes through arrays,
 * collections, maps and date-time types, each returning a plain number or string derived from its
 * argument so that a caller can check how a value arrived. Methods on lists and maps call mutating
 * operations, so their effects are visible to whoever owns the object passed in.
 */
package guest.interop;

import java.math.BigInteger;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Static methods taking each kind of parameter that host values are converted into, reporting
 * what arrived as a number or a string.
 */
public class Conversions {

    public static String primitives(boolean z, byte b, short s, char c, int i, long l, float f, double d) {
        // Concatenation prints the char as a character and the float and double through their own
        // toString, e.g. 1.5 as "1.5".
        return z + " " + b + " " + s + " " + c + " " + i + " " + l + " " + f + " " + d;
    }

    public static String boxes(Boolean z, Byte b, Short s, Character c, Integer i, Long l, Float f, Double d) {
        return z + " " + b + " " + s + " " + c + " " + i + " " + l + " " + f + " " + d;
    }

    public static int byteValue(byte b) {
        // Widening a byte keeps its sign, so a byte holding -1 returns -1, not 255.
        return b;
    }

    public static long longValue(long l) {
        return l;
    }

    public static int charCode(char c) {
        // Returns the UTF-16 code unit, e.g. 65 for 'A'.
        return c;
    }

    public static int stringLength(String s) {
        return s.length();
    }

    public static String exclaim(String s) {
        return s + "!";
    }

    public static String number(Number n) {
        // longValue truncates toward zero, so a Double 2.9 gives "java.lang.Double:2".
        return n.getClass().getName() + ":" + n.longValue();
    }

    public static String bigInteger(BigInteger b) {
        return b.add(BigInteger.ONE).toString();
    }

    public static int byteSum(byte[] a) {
        int sum = 0;
        for (byte b : a) {
            // Bytes are signed, so {-1, 2} sums to 1.
            sum += b;
        }
        return sum;
    }

    /** Writes through a host buffer seen as a byte array, then reads it back. */
    public static int bufferStore(Object buffer) {
        // Throws ClassCastException unless the object is a byte array, and
        // ArrayIndexOutOfBoundsException if it has fewer than two elements.
        byte[] b = (byte[]) buffer;
        b[1] = 7;
        return b[1];
    }

    public static long intSum(int[] a) {
        // The long accumulator keeps two Integer.MAX_VALUE elements from wrapping: they sum to
        // 4294967294.
        long sum = 0;
        for (int i : a) {
            sum += i;
        }
        return sum;
    }

    public static String join(String[] a) {
        StringBuilder sb = new StringBuilder();
        for (String s : a) {
            // Every element, including the last, is followed by ';', and an empty array gives the
            // empty string.
            sb.append(s).append(';');
        }
        return sb.toString();
    }

    public static int listSum(List<Integer> list) {
        int sum = 0;
        for (int i = 0; i < list.size(); i++) {
            // Each element is unboxed, so a null element throws NullPointerException.
            sum += list.get(i);
        }
        return sum;
    }

    /** Appends to a host list, then reports the list's size. */
    public static int listAdd(List<Object> list, Object element) {
        list.add(element);
        return list.size();
    }

    public static int collectionSize(Collection<?> c) {
        return c.size();
    }

    public static boolean setContains(Set<?> s, Object element) {
        return s.contains(element);
    }

    public static String iterableJoin(Iterable<?> it) {
        StringBuilder sb = new StringBuilder();
        for (Object o : it) {
            sb.append(o).append(';');
        }
        return sb.toString();
    }

    public static String iteratorJoin(Iterator<?> it) {
        StringBuilder sb = new StringBuilder();
        while (it.hasNext()) {
            sb.append(it.next()).append(';');
        }
        return sb.toString();
    }

    public static String mapGet(Map<String, Integer> map, String key) {
        // A missing key yields null, printed as "null".
        return map.get(key) + "/" + map.size() + "/" + map.containsKey("absent");
    }

    /** Removes entries of a host map through its views, then clears it. */
    public static String mapRemoveAndClear(Map<String, Integer> map) {
        // Removing through the values view removes whole entries from the map, so {a=1, b=2}
        // reports "{a=1}/0".
        map.values().removeIf(v -> v > 1);
        String left = map.toString();
        map.clear();
        return left + "/" + map.size();
    }

    public static int date(LocalDate d) {
        // Packs the fields as year * 10000 + month * 100 + day, so the decimal digits read year,
        // month, day.
        return d.getYear() * 10000 + d.getMonthValue() * 100 + d.getDayOfMonth();
    }

    public static int time(LocalTime t) {
        // 13:05:09 gives 130509; nanoseconds are dropped.
        return t.getHour() * 10000 + t.getMinute() * 100 + t.getSecond();
    }

    public static long dateTime(LocalDateTime dt) {
        // The long literal makes the multiplication long; an int product of an eight-digit date
        // and a million would overflow.
        return date(dt.toLocalDate()) * 1000000L + time(dt.toLocalTime());
    }

    public static long zonedEpochSecond(ZonedDateTime z) {
        return z.toEpochSecond();
    }

    public static String zonedZone(ZonedDateTime z) {
        return z.getZone().getId();
    }

    public static long instant(Instant i) {
        // Nanoseconds are truncated to whole milliseconds: epoch second 1 with 999999999 nanos
        // gives 1999.
        return i.getEpochSecond() * 1000 + i.getNano() / 1000000;
    }

    public static long duration(Duration d) {
        return d.toMillis();
    }

    public static String zone(ZoneId z) {
        return z.getId();
    }

    public static long oldDate(Date d) {
        return d.getTime();
    }
}
