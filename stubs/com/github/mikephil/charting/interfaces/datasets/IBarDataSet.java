package com.github.mikephil.charting.interfaces.datasets;

/**
 * Replacement for MPAndroidChart's IBarDataSet: the element type of the list handed to BarData.
 */
public interface IBarDataSet extends IDataSet {
}
