// Stand-in for the chart library's data set interface (the library is not served).
package d.a.a.x0.g.b;

public interface b_2 {
}
