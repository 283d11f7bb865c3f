// Stand-in for the range slider library's change listener (the library is not served).
package it.cyrelio.lightspectrumevo.crystalrangeseekbar.interfaces;

public interface OnRangeSeekbarChangeListener {

    /** Called with the selected minimum and maximum. */
    void valueChanged(Number minValue, Number maxValue);
}
