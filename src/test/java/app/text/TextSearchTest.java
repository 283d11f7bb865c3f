/*
 * Checks TextSearch.contains on String and CharSequence inputs, with and without ignoring case,
 * and Regex.split with limits 0, 1 and 2, plus its rejection of a negative limit.
 */
package app.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class TextSearchTest {

    @Test
    public void containsOnStringsHonoursIgnoreCase() {
        assertTrue(TextSearch.contains("5600K;Daylight", "daylight", true));
        assertFalse(TextSearch.contains("5600K;Daylight", "daylight", false));
        // Without ignoring case, only the exact capitalisation matches.
        assertTrue(TextSearch.contains("5600K;Daylight", "Daylight", false));
    }

    @Test
    public void containsOnCharSequenceScansToTheLastIndex() {
        StringBuilder line = new StringBuilder("E: 300 (LX)");
        assertTrue(TextSearch.contains(line, "(lx)", true));
        // The needle can also be a CharSequence other than a String.
        assertTrue(TextSearch.contains(line, new StringBuilder("LX)"), false));
        assertFalse(TextSearch.contains(line, "lux", true));
        // A needle longer than the text is never found.
        assertFalse(TextSearch.contains("E: 300", "G-INDEX", true));
    }

    @Test
    public void splitHonoursTheLimit() {
        Regex regex = new Regex(";");
        // Limit 0 keeps the empty field between the two separators; limit 1 returns the input
        // whole, and limit 2 splits only at the first separator.
        assertEquals(Arrays.asList("a", "b", "", "c"), regex.split("a;b;;c", 0));
        assertEquals(Arrays.asList("a;b;;c"), regex.split("a;b;;c", 1));
        assertEquals(Arrays.asList("a", "b;;c"), regex.split("a;b;;c", 2));
        assertEquals(Arrays.asList("abc"), regex.split("abc", 0));
    }

    @Test(expected = IllegalArgumentException.class)
    public void splitRejectsANegativeLimit() {
        new Regex(";").split("a;b", -1);
    }
}
