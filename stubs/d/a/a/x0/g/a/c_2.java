// Stand-in for the chart library's line data provider (the library is not served): the chart itself.
package d.a.a.x0.g.a;

public interface c_2 {
}
