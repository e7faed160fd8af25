/*
 * A square with a fixed side that implements Shape and orders squares by side. The static created
 * counts every constructor call, across all instances.
 */
package guest.loading;

public class Square implements Shape, Comparable<Square> {
    public static int created;
    private final double side;

    public Square(double side) {
        this.side = side;
        created++;
    }

    @Override
    public double area() {
        return side * side;
    }

    @Override
    public int compareTo(Square other) {
        return Double.compare(side, other.side);
    }
}
