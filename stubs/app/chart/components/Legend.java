// Stand-in for the chart library's legend settings (the library is not served).
package app.chart.components;

public class Legend {

    public LegendPosition verticalAlignment;
    public LegendHorizontalAlignment horizontalAlignment;
    public LegendOrientation orientation;
    public boolean drawInside;
    public float xEntrySpace, yEntrySpace, yOffset;
}
