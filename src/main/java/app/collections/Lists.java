package app.collections;

import java.util.Collections;
import java.util.List;

public final class Lists {

    private Lists() {
    }

    /**
     * An immutable list holding only the given element.
     */
    public static List<String> listOf(String element) {
        return Collections.singletonList(element);
    }
}
