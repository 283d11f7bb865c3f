package app.evrilix;

import d.a.a.x0.d.j;
import d.a.a.x0.e.d_2;
import d.a.a.x0.g.a.c_2;

public class AxisMinimumProvider implements d_2 {

    public final ChartFragment holder;

    public AxisMinimumProvider(ChartFragment holder) {
        this.holder = holder;
    }

    @Override
    public float a(j dataSet, c_2 axis) {
        return holder.chart.getAxisLeft().H;
    }

}
