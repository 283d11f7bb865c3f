// Stand-in for the chart library's fill formatter (the library is not served): where the fill under a line ends.
package it.cyrelio.lightspectrumevo.charting.formatter;

import it.cyrelio.lightspectrumevo.charting.data.LineDataSet;
import it.cyrelio.lightspectrumevo.charting.interfaces.LineDataProvider;

public interface FillFormatter {

    float getFillLinePosition(LineDataSet dataSet, LineDataProvider dataProvider);
}
