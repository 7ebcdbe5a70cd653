/*
 * Turns axis values, which are category indexes, into data values taken from the x values of the
 * first series bound to this axis, and back again. It listens for chart changes while attached and
 * looks up those x values again on change subcategory 0. update() works out the bar time frame
 * from the current x values through a subclass hook before the base update runs. attachTo must run
 * before detach, and x values must have been found before any index/data transform is called.
 */
package com.ixvevio.charting.numerics.labelProviders;

import com.ixvevio.charting.model.RenderableSeriesCollection;
import com.ixvevio.charting.model.dataSeries.IXDataSeriesValues;
import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.axes.CategoryAxisBase;
import com.ixvevio.charting.visuals.changeListener.IChartListener;
import com.ixvevio.charting.visuals.changeListener.IChartListenerService;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.core.utility.ListUtil;
import com.ixvevio.core.utility.NumberUtil;
import com.ixvevio.data.model.ISmartList;
import com.ixvevio.data.numerics.SearchMode;

import java.util.Objects;

public abstract class CategoryLabelProviderBase<T extends CategoryAxisBase> extends FormatterLabelProviderBase<T> implements ICategoryLabelProvider, IChartListener {
    private double barTimeFrame;
    private IIxveVioSurface surface;
    /**
     * Null when no series on this axis has x values, or before attachTo.
     */
    private ISmartList<?> xValues;
    private IChartListenerService chartListenerService;

    protected CategoryLabelProviderBase(Class<T> axisClass, ILabelFormatter<T> labelFormatter) {
        super(axisClass, labelFormatter);
    }

    /**
     * Silently keeps the old x values when the surface or its series collection is missing, and
     * clears them only when the collection holds no matching series.
     */
    private void updateXValues() {
        if (surface == null) {
            return;
        }

        RenderableSeriesCollection series = surface.getRenderableSeries();
        if (series == null) {
            return;
        }

        IXDataSeriesValues<?, ?> dataSeries = getBaseDataSeries((T) axis, series);
        if (dataSeries != null) {
            xValues = dataSeries.getXValues();
            return;
        }
        this.xValues = null;
    }

    @Override
    public void attachTo(IServiceContainer services) {
        super.attachTo(services);
        surface = services.getService(IIxveVioSurface.class);
        chartListenerService = services.getService(IChartListenerService.class);
        // Registers before the first lookup, so later series changes reach handleChange.
        chartListenerService.addListener(this);
        updateXValues();
    }

    @Override
    public void detach() {
        // Assumes attachTo ran; chartListenerService is otherwise null here.
        chartListenerService.removeListener(this);
        chartListenerService = null;
        surface = null;
        xValues = null;
        super.detach();
    }

    @Override
    public CharSequence formatCursorLabel(double dataValue) {
        // Axis values are fractional indexes; they are rounded to the nearest bar (2.6 becomes 3)
        // and the data value at that bar is formatted.
        return super.formatCursorLabel(indexToDataValue((int) Math.round(dataValue)));
    }

    @Override
    public CharSequence formatLabel(double dataValue) {
        return super.formatLabel(indexToDataValue((int) Math.round(dataValue)));
    }

    @Override
    public final double getBarTimeFrame() {
        return barTimeFrame;
    }

    protected IXDataSeriesValues<?, ?> getBaseDataSeries(T axis, RenderableSeriesCollection renderableSeries) {
        IXDataSeriesValues<?, ?> valueSeries = null;
        final String axisId = axis.getAxisId();
        // Picks the first series whose x axis id equals this axis id; Objects.equals also matches
        // when both ids are null.
        IRenderableSeries baseSeries = ListUtil.firstOrDefault(renderableSeries, rs -> Objects.equals(rs.getXAxisId(), axisId));
        if (baseSeries != null) {
            // Stays null when that series' data series is not an IXDataSeriesValues.
            valueSeries = Guard.as(baseSeries.getDataSeries(), IXDataSeriesValues.class);
        }
        return valueSeries;
    }

    @Override
    public void onCollectionChanged(int subcategory, CollectionChangedEventArgs<?> args) {
        handleChange(subcategory);
    }

    @Override
    public void onPropertyChanged(int subcategory) {
        handleChange(subcategory);
    }

    // only subcategory 0 requires the x values to be looked up again
    private void handleChange(int subcategory) {
        if (subcategory == 0) {
            updateXValues();
        }
    }

    @Override
    public final int transformDataToIndex(double dataValue) {
        return transformDataToIndexInternal(dataValue, SearchMode.Nearest, xValues);
    }

    @Override
    public final int transformDataToIndex(double dataValue, SearchMode searchMode) {
        return transformDataToIndexInternal(dataValue, searchMode, xValues);
    }

    /**
     * Searches the x values for dataValue with the given mode; by default the nearest index is
     * used.
     */
    protected int transformDataToIndexInternal(double dataValue, SearchMode searchMode, ISmartList<?> xValues) {
        return xValues.findIndex(dataValue, searchMode);
    }

    @Override
    public final double transformIndexToData(int index) {
        return indexToDataValue(index);
    }

    protected double transformIndexToDataInternal(int index, ISmartList<?> xValues) {
        // Clamps the index into the list, so index -3 reads the first value and an index past the
        // end reads the last.
        return xValues.getDoubleValue(NumberUtil.constrain(index, 0, xValues.size() - 1));
    }

    private double indexToDataValue(int index) {
        return transformIndexToDataInternal(index, xValues);
    }

    @Override
    public void update() {
        // Computed from the x values found by the last lookup, before the base update runs.
        barTimeFrame = updateBarTimeFrame((T) axis, xValues);
        super.update();
    }

    protected abstract double updateBarTimeFrame(T axis, ISmartList<?> xValues);
}
