// Stand-in for the chart library's line data set (the library is not served): the points and how they are drawn.
package d.a.a.x0.d;

import android.graphics.drawable.Drawable;

import d.a.a.x0.e.d_2;

import it.cyrelio.lightspectrumevo.charting.data.Entry;

import java.util.List;

public class j extends e_2 {

    public final String label;
    /** The points. */
    public List<Entry> q;
    public float xMin, xMax, yMax;
    public i F;
    /** Line width. */
    public float K;
    /** Whether the area under the line is filled with B. */
    public boolean E;
    public boolean N;
    public float D;
    public List<Integer> G;
    public int v;
    /** Line colours. */
    public List<Integer> a;
    public Drawable B;
    /** Fill alpha. */
    public int C;
    public boolean x;
    /** Where the fill ends. */
    public d_2 M;

    public j(List<Entry> q, String label) {
        this.q = q;
        this.label = label;
        a();
    }

    /** Takes the bounds of the points again. */
    public void a() {
        xMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        yMax = -Float.MAX_VALUE;
        for (Entry e : q) {
            xMin = Math.min(xMin, e.x);
            xMax = Math.max(xMax, e.x);
            yMax = Math.max(yMax, e.y);
        }
    }
}
