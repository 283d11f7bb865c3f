package app.lang.internal;

/**
 * Null checks for parameters and for expressions that must not be null.
 */
public final class NullChecks {

    private NullChecks() {
    }

    public static void throwParameterIsNull(String name) {
        throw new NullPointerException("Parameter specified as non-null is null: " + name);
    }

    public static void checkExpressionNotNull(Object value, String expression) {
        if (value == null) {
            throw new IllegalStateException(expression + " must not be null");
        }
    }
}
