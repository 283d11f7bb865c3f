// Stand-in for the chart library's fill formatter (the library is not served): where the fill under a line ends.
package d.a.a.x0.e;

import d.a.a.x0.d.j;
import d.a.a.x0.g.a.c_2;

public interface d_2 {

    float a(j dataSet, c_2 chart);
}
