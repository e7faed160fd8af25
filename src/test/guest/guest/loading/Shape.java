/*
 * A single-method area interface that Square implements.
 */
package guest.loading;

public interface Shape {
    double area();
}
