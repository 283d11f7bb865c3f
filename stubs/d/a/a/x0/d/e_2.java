// Stand-in for the chart library's base data set (the library is not served).
package d.a.a.x0.d;

import d.a.a.x0.g.b.b_2;

public abstract class e_2 implements b_2 {

    /** Whether the values are drawn as text. */
    public boolean l = true;
}
