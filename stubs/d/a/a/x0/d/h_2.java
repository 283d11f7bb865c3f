// Stand-in for the chart library's line data (the library is not served): the data sets of a line chart.
package d.a.a.x0.d;

import java.util.ArrayList;
import java.util.List;

public class h_2 {

    public final List<j> i = new ArrayList<>();
    public float xMin, xMax, yMax;
    public float valueTextSize;

    public h_2(j set) {
        i.add(set);
        a();
    }

    public int b() {
        return i.size();
    }

    public j a(int index) {
        return i.get(index);
    }

    /** Takes the bounds of all sets again. */
    public void a() {
        xMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        yMax = -Float.MAX_VALUE;
        for (j set : i) {
            xMin = Math.min(xMin, set.xMin);
            xMax = Math.max(xMax, set.xMax);
            yMax = Math.max(yMax, set.yMax);
        }
    }

    public void a(float size) {
        valueTextSize = size;
    }
}
