/*
 * Static null guards. Each returns normally for a non-null value, and otherwise builds its
 * exception message from the name or expression it is given.
 */
package app.base;

/** The app's null checks: each throws a NullPointerException (checkExpressionValueIsNotNull an IllegalStateException) when the value is null. */
public final class CalendarChecks {
    /**
     * Not instantiable; every member is static.
     */
    private CalendarChecks() {
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static void checkNotNullExpression(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static void checkNotNullValue(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name + " must not be null");
        }
    }

    /**
     * The message puts the name after a fixed prefix. For "title" it reads "Parameter specified as
     * non-null is null: title".
     */
    public static void checkNotNullParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        // Delegates, so its message matches checkNotNullExpression: the expression followed by "
        // must not be null".
        checkNotNullExpression(value, expression);
    }

    /**
     * Because this one throws IllegalStateException, a catch of NullPointerException does not
     * catch it.
     */
    public static void checkExpressionValueIsNotNull(Object value, String expression) {
        if (value == null) {
            throw new IllegalStateException(expression + " must not be null");
        }
    }

    /**
     * For id "tv_name" the message reads "view tv_name must not be null".
     */
    public static void checkView(Object view, String id) {
        if (view == null) {
            throw new NullPointerException("view " + id + " must not be null");
        }
    }

    /**
     * The message is fixed and names no caller value.
     */
    public static void checkSettings(Object settings) {
        if (settings == null) {
            throw new NullPointerException("settings must not be null");
        }
    }
}
