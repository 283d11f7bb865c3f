/*
 * A StepRange whose step is always fixed at one.
 */
package app.ranges;

public class AscendingRange extends StepRange {

    public AscendingRange(int first, int last) {
        super(first, last, 1);
    }
}
