// Stand-in for the chart library's line mode (the library is not served).
package d.a.a.x0.d;

public enum i {
    HORIZONTAL_BEZIER
}
