// Stand-in for the chart library's description text (the library is not served): whether it shows.
package it.cyrelio.lightspectrumevo.charting.components;

public class Description {

    public boolean enabled = true;
}
