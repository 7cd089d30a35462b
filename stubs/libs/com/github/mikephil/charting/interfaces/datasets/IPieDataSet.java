// Stand-in for MPAndroidChart's IPieDataSet: what PieChart reads from a data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.PieEntry;
import java.util.List;

public interface IPieDataSet {
    List<PieEntry> getEntries();

    int getColor(int index);

    float getSliceSpace();

    int getValueTextColor();

    float getValueTextSize();
}
