// Stand-in for the range slider library's change listener (the library is not served).
package d.a.a.y0.a;

public interface a_2 {

    /** Called with the selected minimum and maximum. */
    void a(Number minValue, Number maxValue);
}
