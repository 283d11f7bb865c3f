/*
 * Supplies the chart's fill edge: each time the chart asks where a line's filled area should end,
 * it returns the holder chart's current left-axis minimum.
 */
package app.evrilix;

import it.cyrelio.lightspectrumevo.charting.data.LineDataSet;
import it.cyrelio.lightspectrumevo.charting.formatter.FillFormatter;
import it.cyrelio.lightspectrumevo.charting.interfaces.LineDataProvider;

public class AxisMinimumProvider implements FillFormatter {

    public final ChartFragment holder;

    public AxisMinimumProvider(ChartFragment holder) {
        this.holder = holder;
    }

    @Override
    public float getFillLinePosition(LineDataSet dataSet, LineDataProvider dataProvider) {
        // Read on every call, so a later change to the axis minimum moves the fill edge without
        // replacing this formatter.
        return holder.chart.getAxisLeft().axisMinimum;
    }

}
