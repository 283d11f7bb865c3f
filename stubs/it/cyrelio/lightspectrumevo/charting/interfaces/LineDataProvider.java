// Stand-in for the chart library's line data provider (the library is not served): the chart itself.
package it.cyrelio.lightspectrumevo.charting.interfaces;

public interface LineDataProvider {
}
