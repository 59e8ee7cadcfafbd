/*
 * Throws NullPointerException naming the parameter when value is null, and otherwise returns
 * without effect.
 */
package checks;

public final class Checks {
    public static void notNull(String name, Object value) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }
}
