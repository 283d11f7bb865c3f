// Stand-in for the chart library's pie entry (the library is not served): one slice value and its data.
package it.cyrelio.lightspectrumevo.charting.data;

public class PieEntry {

    public final float value;
    public final Object data;

    public PieEntry(float value, Object data) {
        this.value = value;
        this.data = data;
    }
}
