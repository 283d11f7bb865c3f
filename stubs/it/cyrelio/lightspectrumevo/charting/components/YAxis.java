// Stand-in for the chart library's y axis (the library is not served): its minimum.
package it.cyrelio.lightspectrumevo.charting.components;

public class YAxis {

    /** The axis minimum, the value at the chart's bottom edge. */
    public float axisMinimum;
}
