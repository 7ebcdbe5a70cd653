/*
 * Abstract base for a 3D chart series that turns an attached data series into render pass data and
 * native meshes in a scene entity. Setters and data-series notifications only record work to do:
 * they set dirty flags, mark metadata invalid or request a mesh rebuild, and then ask the parent
 * surface to redraw. On the next render pass, updateRenderPassData takes those flags. It rebuilds
 * the render pass data under its write lock, using the subclass hooks internalUpdateRenderPassData
 * and internalUpdateRenderPassMetadata, and then requests a native mesh update. attachTo must run
 * before drawing, because it binds the parent surface, adds the scene entity to its root and
 * attaches the child helpers; detach undoes these steps in reverse order.
 */
package com.ixvevio.charting3d.visuals.renderableSeries;

import android.content.Context;

import com.ixvevio.charting.model.dataSeries.IDataSeriesCore;
import com.ixvevio.charting.model.dataSeries.IDataSeriesObserver;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.themes.ThemeManager;
import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.charting.visuals.IIxveVioSurfaceBase;
import com.ixvevio.charting.visuals.renderableSeries.RenderableSeriesCore;
import com.ixvevio.charting3d.model.dataSeries.IDataSeries3D;
import com.ixvevio.charting3d.utility.SelectionPassManager;
import com.ixvevio.charting3d.visuals.IIxveVioSurface3D;
import com.ixvevio.charting3d.visuals.axes.IAxis3D;
import com.ixvevio.charting3d.visuals.pointMarkers.BasePointMarker3D;
import com.ixvevio.charting3d.visuals.renderableSeries.hitTest.HitTestInfo3D;
import com.ixvevio.charting3d.visuals.renderableSeries.hitTest.ISeriesInfo3DProvider;
import com.ixvevio.charting3d.visuals.renderableSeries.metadataProviders.IFillMetadataProvider3D;
import com.ixvevio.charting3d.visuals.renderableSeries.metadataProviders.IMetadataProvider3D;
import com.ixvevio.charting3d.visuals.renderableSeries.metadataProviders.IPointMetadataProvider3D;
import com.ixvevio.charting3d.visuals.renderableSeries.metadataProviders.IStrokeMetadataProvider3D;
import com.ixvevio.charting3d.visuals.renderableSeries.metadataProviders.ISurfaceMeshMetadataProvider3D;
import com.ixvevio.charting3d.visuals.rendering.RenderPassState3D;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IPropertyChangeListener;
import com.ixvevio.core.framework.NotifiableSmartPropertyFloat;
import com.ixvevio.core.framework.NotifiableSmartPropertyInteger;
import com.ixvevio.core.framework.SmartPropertyFloat;
import com.ixvevio.core.framework.SmartPropertyInteger;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.core.model.IntegerValues;
import com.ixvevio.core.utility.AttachableHelper;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.core.utility.IxveVioDebugLogger;

import java.util.Arrays;

/**
 * Subclasses supply the render pass data and scene entity, decide which data series types they
 * accept, and fill the render pass data and its colours. This class owns the observer subscription
 * and the decision about when to refill.
 */
public abstract class BaseRenderableSeries3D extends RenderableSeriesCore implements IRenderableSeries3D, IDataSeriesObserver
{
    protected static final String TAG = "RenderableSeries3D";

    /**
     * Property listeners that subclasses can hand to their own properties, so that a change
     * rebuilds meshes or metadata rather than only redrawing.
     */
    protected final InvalidateMeshCallback invalidateMeshCallback = new InvalidateMeshCallback(this);
    protected final InvalidateMetadataCallback invalidateMetadataCallback = new InvalidateMetadataCallback(this);

    private final ISeriesRenderPassData3D renderPassData;

    private final BaseRenderableSeriesSceneEntity3D sceneEntity;

    private IIxveVioSurface3D parentSurface;
    private IDataSeries3D dataSeries;
    private BasePointMarker3D pointMarker;
    /**
     * Set by invalidateMetadata and by setMetadataProvider, possibly from another thread, hence
     * volatile. It is cleared only at the end of updateRenderPassData, and while set it forces a
     * refill even when nothing else changed.
     */
    private volatile boolean metadataInvalid;

    private IMetadataProvider3D metadataProvider;
    private ISeriesInfo3DProvider hitTestInfoProvider;

    /**
     * Change bits collected from data-series notifications and drained once per render pass data
     * update.
     */
    private final DirtyFlags dirtyFlags = new DirtyFlags();

    /**
     * These lighting and colour properties notify the inherited element callback, so a change only
     * requests a redraw and never rebuilds render pass data. Defaults: shininess 64, specular
     * strength 1, opaque grey specular, and opaque white diffuse and selected-vertex colours.
     */
    protected final SmartPropertyFloat shininessProperty = new NotifiableSmartPropertyFloat(invalidateElementCallback, 64);
    protected final SmartPropertyFloat specularStrengthProperty = new NotifiableSmartPropertyFloat(invalidateElementCallback, 1);
    protected final SmartPropertyInteger specularColorProperty = new NotifiableSmartPropertyInteger(invalidateElementCallback, 0xFF666666);
    protected final SmartPropertyInteger diffuseColorProperty = new NotifiableSmartPropertyInteger(invalidateElementCallback, 0xFFFFFFFF);
    protected final SmartPropertyInteger selectedVertexColorProperty = new NotifiableSmartPropertyInteger(invalidateElementCallback, 0xFFFFFFFF);

    protected BaseRenderableSeries3D(ISeriesRenderPassData3D renderPassData, BaseRenderableSeriesSceneEntity3D sceneEntity)
    {
        this.renderPassData = renderPassData;
        this.sceneEntity = sceneEntity;

        // Registering itself in its own service container lets attached helpers resolve the owning
        // series as IRenderableSeries3D.
        services.registerService(IRenderableSeries3D.class, this);
    }

    @Override
    public void attachTo(IServiceContainer services)
    {
        super.attachTo(services);

        // The container must supply an IIxveVioSurface3D; it is used below without a null check.
        parentSurface = services.getService(IIxveVioSurface3D.class);

        // The series becomes visible in the scene only once its entity is under the surface's root
        // entity; detach removes it again.
        parentSurface.getRootSceneEntity().addEntity(sceneEntity);

        // The current surface theme is applied once on attach; if no provider is registered for
        // that theme, the property defaults stay.
        final IThemeProvider themeProvider = ThemeManager.getThemeProvider(parentSurface.getTheme());
        if (themeProvider != null)
        {
            this.applyThemeProvider(themeProvider);
        }

        // Children are attached after parentSurface is set, so any child that asks this series for
        // its surface or context during its own attach gets a value.
        AttachableHelper.tryAttachTo(this, sceneEntity);
        AttachableHelper.tryAttachTo(this, hitTestInfoProvider);
        AttachableHelper.tryAttachTo(this, metadataProvider);
        AttachableHelper.tryAttachTo(this, pointMarker);
    }

    @Override
    public void detach()
    {
        // Children are detached in the reverse order of attachTo, while parentSurface is still
        // set, and only then is the entity removed from the scene.
        AttachableHelper.tryDetachFrom(this, pointMarker);
        AttachableHelper.tryDetachFrom(this, metadataProvider);
        AttachableHelper.tryDetachFrom(this, hitTestInfoProvider);
        AttachableHelper.tryDetachFrom(this, sceneEntity);

        parentSurface.getRootSceneEntity().removeEntity(sceneEntity);

        // Once this is cleared, getContext returns null and invalidateElement stops forwarding
        // redraw requests.
        parentSurface = null;

        super.detach();
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider)
    {

    }

    @Override
    public final Context getContext()
    {
        // A local copy is read once, so a concurrent detach that nulls the field cannot cause a
        // null dereference between the check and the call.
        final IIxveVioSurfaceBase parentSurface = this.parentSurface;
        return parentSurface != null ? parentSurface.getContext() : null;
    }

    @Override
    public final ISeriesRenderPassData3D getCurrentRenderPassData()
    {
        return renderPassData;
    }

    @Override
    public final IDataSeries3D getDataSeries()
    {
        return dataSeries;
    }

    @Override
    public final IReadWriteLock getDataSeriesLock()
    {
        return dataSeries.getLock();
    }

    @Override
    public final int getDiffuseColor()
    {
        return diffuseColorProperty.getValue();
    }

    @Override
    public final IMetadataProvider3D getMetadataProvider()
    {
        return metadataProvider;
    }

    @Override
    public final IIxveVioSurface3D getParentSurface()
    {
        return parentSurface;
    }

    @Override
    public final BasePointMarker3D getPointMarker()
    {
        return pointMarker;
    }

    @Override
    public IReadWriteLock getRenderPassDataLock()
    {
        return renderPassData.getLock();
    }

    @Override
    public final BaseRenderableSeriesSceneEntity3D getSceneEntity()
    {
        return sceneEntity;
    }

    public final int getSelectedVertexColor()
    {
        return selectedVertexColorProperty.getValue();
    }

    @Override
    public final ISeriesInfo3DProvider getSeriesInfoProvider()
    {
        return hitTestInfoProvider;
    }

    @Override
    public final float getShininess()
    {
        return shininessProperty.getValue();
    }

    @Override
    public final int getSpecularColor()
    {
        return specularColorProperty.getValue();
    }

    @Override
    public final float getSpecularStrength()
    {
        return specularStrengthProperty.getValue();
    }

    @Override
    public final void hitTest(HitTestInfo3D outHitTestInfo, float screenX, float screenY)
    {
        // Screen coordinates are turned into the id of the selection-pass entry under that point,
        // and the scene entity resolves that id into hit-test details.
        long selectionId = SelectionPassManager.getSelectionId(screenX, screenY);

        sceneEntity.hitTest(outHitTestInfo, selectionId);
    }

    @Override
    public final void hitTest(HitTestInfo3D outHitTestInfo, long selectionId)
    {
        sceneEntity.hitTest(outHitTestInfo, selectionId);
    }

    @Override
    public void invalidateElement()
    {
        // While the series is suspended, redraw requests are logged and dropped rather than
        // queued.
        if (this.getIsSuspended())
        {
            IxveVioDebugLogger.instance().writeLine(TAG, "IsSuspended=true. Ignoring InvalidateElement() call");
            return;
        }

        // Copied to a local for the same reason as in getContext; before attach or after detach
        // the call does nothing.
        final IIxveVioSurfaceBase surface = parentSurface;
        if (surface != null)
        {
            surface.invalidateElement();
        }
    }

    /**
     * Marks the native meshes for rebuild without touching render pass data, then requests a
     * redraw so the rebuild happens on the next frame.
     */
    public final void invalidateMeshes()
    {
        sceneEntity.requestNativeMeshesUpdate();

        invalidateElement();
    }

    @Override
    public final void invalidateMetadata()
    {
        metadataInvalid = true;

        invalidateElement();
    }

    @Override
    public final boolean hasDataSeries()
    {
        return dataSeries != null;
    }

    @Override
    public boolean isValidForDrawing()
    {
        // Drawing needs both current render pass data and a visible series whose data series holds
        // values.
        return renderPassData.isValid() && isValidForUpdate();
    }

    @Override
    public boolean isValidForUpdate()
    {
        final IDataSeriesCore dataSeries = this.dataSeries;

        return dataSeries != null && dataSeries.getHasValues() && getIsVisible();
    }

    @Override
    public void onDataSeriesChanged(IDataSeriesCore dataSeries, int collectionChangedType)
    {
        // Bits are OR-ed in, so several notifications between two render passes merge into one
        // update. For example, 0b01 followed by 0b10 leaves 0b11.
        dirtyFlags.addFlags(collectionChangedType);

        // The metadata provider sees each change too, so per-point metadata can follow inserts and
        // removals.
        final IDataSeriesObserver metadataProvider = this.metadataProvider;
        if (metadataProvider != null)
        {
            metadataProvider.onDataSeriesChanged(dataSeries, collectionChangedType);
        }

        this.invalidateElement();
    }

    @Override
    public final void setDataSeries(IDataSeries3D dataSeries)
    {
        // Setting the same instance again is a no-op, which avoids a full refill.
        if (this.dataSeries == dataSeries)
        {
            return;
        }

        // The type check runs before anything changes, so a rejected series leaves the old
        // subscription and state in place. Null is always accepted and clears the series.
        if (dataSeries != null && !isOfValidType(dataSeries))
        {
            String err = String.format("%s is not valid DataSeries type", dataSeries.getClass().getSimpleName());
            throw new UnsupportedOperationException(err);
        }

        // The observer is moved from the old series to the new one, so change notifications come
        // only from the current series.
        final IDataSeriesCore oldDataSeries = this.dataSeries;
        if (oldDataSeries != null)
        {
            oldDataSeries.removeObserver(this);
        }

        this.dataSeries = dataSeries;

        if (dataSeries != null)
        {
            dataSeries.addObserver(this);
        }

        // A replaced series counts as a full change, whatever the individual flags would say.
        onDataSeriesDrasticallyChanged(dataSeries);
    }

    @Override
    public final void setDiffuseColor(int color)
    {
        diffuseColorProperty.setStrongValue(color);
    }

    @Override
    public final void setMetadataProvider(IMetadataProvider3D metadataProvider)
    {
        final IMetadataProvider3D currentMetadataProvider = this.metadataProvider;
        if (currentMetadataProvider == metadataProvider)
        {
            return;
        }

        // The old provider is detached before the field changes, and the new one is attached
        // after, so no provider is attached while the field points elsewhere.
        AttachableHelper.tryDetachFrom(this, currentMetadataProvider);

        this.metadataProvider = metadataProvider;

        AttachableHelper.tryAttachTo(this, metadataProvider);

        // A new provider means the colours must be recomputed, so the next render pass data update
        // runs even without data changes.
        metadataInvalid = true;

        this.invalidateElement();
    }

    @Override
    public final void setPointMarker(BasePointMarker3D pointMarker)
    {
        final BasePointMarker3D currentPointMarker = this.pointMarker;
        if (currentPointMarker == pointMarker)
        {
            return;
        }

        AttachableHelper.tryDetachFrom(this, currentPointMarker);

        this.pointMarker = pointMarker;

        AttachableHelper.tryAttachTo(this, pointMarker);

        // The marker feeds the meshes directly, so a change rebuilds them instead of the render
        // pass data.
        invalidateMeshes();
    }

    public final void setSelectedVertexColor(int selectedVertexColor)
    {
        selectedVertexColorProperty.setStrongValue(selectedVertexColor);
    }

    @Override
    public final void setSeriesInfoProvider(ISeriesInfo3DProvider seriesInfoProvider)
    {
        final ISeriesInfo3DProvider currentHitTestInfoProvider = this.hitTestInfoProvider;
        if (currentHitTestInfoProvider == seriesInfoProvider)
        {
            return;
        }

        AttachableHelper.tryDetachFrom(this, currentHitTestInfoProvider);

        this.hitTestInfoProvider = seriesInfoProvider;

        AttachableHelper.tryAttachTo(this, seriesInfoProvider);

        // The info provider only affects hit testing, so a redraw request is enough.
        this.invalidateElement();
    }

    @Override
    public final void setShininess(float shininess)
    {
        shininessProperty.setStrongValue(shininess);
    }

    @Override
    public final void setSpecularColor(int color)
    {
        specularColorProperty.setStrongValue(color);
    }

    @Override
    public final void setSpecularStrength(float strength)
    {
        specularStrengthProperty.setStrongValue(strength);
    }

    @Override
    public final void update(RenderPassState3D renderPassState)
    {
        // Subclass per-frame work runs only when the render pass data currently holds valid
        // content.
        if (renderPassData.isValid())
        {
            internalUpdate(renderPassState);
        }
    }

    @Override
    public final void updateRenderPassData(IAxis3D xAxis, IAxis3D yAxis, IAxis3D zAxis, RenderPassState3D renderPassState)
    {
        // Returning here leaves the dirty flags untouched, so the pending changes are still
        // applied once a subclass allows the update.
        if (!canUpdateRenderPassData(renderPassState))
        {
            return;
        }

        final ICoordinateCalculator xAxisCurrentCoordinateCalculator = xAxis.getCurrentCoordinateCalculator();
        final ICoordinateCalculator yAxisCurrentCoordinateCalculator = yAxis.getCurrentCoordinateCalculator();
        final ICoordinateCalculator zAxisCurrentCoordinateCalculator = zAxis.getCurrentCoordinateCalculator();

        // The flags are taken before the skip check. This loses nothing, because the check skips
        // only when the taken value is 0.
        final int dirtyFlags = this.dirtyFlags.takeFlags();

        if (!isUpdateOfRenderPassDataRequired(xAxisCurrentCoordinateCalculator, yAxisCurrentCoordinateCalculator, zAxisCurrentCoordinateCalculator, dirtyFlags))
        {
            return;
        }

        final IDataSeries3D dataSeries = this.getDataSeries();
        final IMetadataProvider3D metadataProvider = this.getMetadataProvider();

        final ISeriesRenderPassData3D renderPassData = this.renderPassData;
        final IReadWriteLock renderPassDataLock = renderPassData.getLock();

        // The whole refill happens under the write lock, so readers holding the read lock never
        // see half-written data.
        renderPassDataLock.writeLock();
        try
        {
            // The x and y calculators must exist with a viewport dimension above 1, the series
            // must have values and be visible, and the render pass data must accept the inputs.
            // Otherwise it is cleared, leaving nothing drawable instead of stale geometry.
            if (!isValidForUpdate() || !isViewportValid(xAxisCurrentCoordinateCalculator) || !isViewportValid(yAxisCurrentCoordinateCalculator) || !renderPassData.isValidForUpdate(dataSeries, xAxisCurrentCoordinateCalculator, yAxisCurrentCoordinateCalculator,  zAxisCurrentCoordinateCalculator))
            {
                renderPassData.clear();
            }
            else
            {
                try
                {
                    // The begin call receives the calculators and flags, then the subclass fills
                    // the data, then the end call runs. Metadata is filled last, after the data
                    // update has ended.
                    renderPassData.onBeginDataUpdate(xAxisCurrentCoordinateCalculator, yAxisCurrentCoordinateCalculator, zAxisCurrentCoordinateCalculator, dirtyFlags);

                    internalUpdateRenderPassData(renderPassData, dataSeries, dirtyFlags);

                    renderPassData.onEndDataUpdate();

                    internalUpdateRenderPassMetadata(renderPassData, metadataProvider);
                }
                catch (Exception ex)
                {
                    // A failing subclass fill is logged and the data cleared, so the render loop
                    // keeps running with nothing drawn for this series.
                    IxveVioDebugLogger.instance().handleException(ex);
                    renderPassData.clear();
                }
            }
        }
        finally
        {
            renderPassDataLock.writeUnlock();
        }

        // Reset after the lock is released, on every path that got this far, including clears and
        // caught exceptions.
        metadataInvalid = false;

        // The native meshes are rebuilt from whatever the render pass data now holds, even if it
        // was just cleared.
        sceneEntity.requestNativeMeshesUpdate();
    }

    private static boolean isViewportValid(ICoordinateCalculator coordinateCalculator)
    {
        // A dimension of 1 or less (for example 0 before layout) counts as invalid. A dimension of
        // 2 passes.
        return coordinateCalculator != null && coordinateCalculator.getViewportDimension() > 1;
    }

    protected boolean isUpdateOfRenderPassDataRequired(ICoordinateCalculator xAxisCurrentCoordinateCalculator, ICoordinateCalculator yAxisCurrentCoordinateCalculator, ICoordinateCalculator zAxisCurrentCoordinateCalculator, int dirtyFlags)
    {
        // An update is skipped only when there are no dirty flags, metadata is valid, and all
        // three calculators are the same instances, compared by reference, as those stored in the
        // render pass data. With identical calculators but flags of 4, it returns true.
        return !(dirtyFlags == 0
            && !metadataInvalid
            && renderPassData.getXCoordinateCalculator() == xAxisCurrentCoordinateCalculator
            && renderPassData.getYCoordinateCalculator() == yAxisCurrentCoordinateCalculator
            && renderPassData.getZCoordinateCalculator() == zAxisCurrentCoordinateCalculator);
    }

    protected void internalUpdate(RenderPassState3D renderPassState)
    {
        // override to extend update logic
    }

    protected boolean canUpdateRenderPassData(RenderPassState3D renderPassState)
    {
        //override to prohibit RenderPassData update if needed
        return true;
    }

    protected abstract void internalUpdateRenderPassData(ISeriesRenderPassData3D renderPassData, IDataSeries3D<?, ?, ?> dataSeries, int collectionChangedType);

    protected abstract void internalUpdateRenderPassMetadata(ISeriesRenderPassData3D renderPassData, IMetadataProvider3D metadataProvider);

    protected abstract boolean isOfValidType(IDataSeries3D dataSeries);

    private void onDataSeriesDrasticallyChanged(IDataSeriesCore dataSeries)
    {
        // OR-ing with -1 sets every bit, so any subclass test of a specific change bit sees it
        // set. For example, 0b0101 becomes -1.
        dirtyFlags.addFlags(-1);

        final IMetadataProvider3D metadataProvider = this.metadataProvider;
        if (metadataProvider != null)
        {
            metadataProvider.onDataSeriesDrasticallyChanged(dataSeries);
        }

        this.invalidateElement();
    }

    protected static void updateStrokeMetadata(IMetadataProvider3D metadataProvider, IntegerValues strokeColors, int color, int count)
    {
        // If the provider supplies stroke colours, it fills them and count is ignored. Otherwise
        // every one of the first count entries gets the uniform colour.
        final IStrokeMetadataProvider3D strokeMetadataProvider = Guard.as(metadataProvider, IStrokeMetadataProvider3D.class);
        if (strokeMetadataProvider != null)
        {
            strokeMetadataProvider.updateStrokeColors(strokeColors, color);
        }
        else
        {
            fillIntegerValues(strokeColors, color, count);
        }
    }

    protected static void updateFillMetadata(IMetadataProvider3D metadataProvider, IntegerValues fillColors, int color, int count)
    {
        final IFillMetadataProvider3D fillMetadataProvider = Guard.as(metadataProvider, IFillMetadataProvider3D.class);
        if (fillMetadataProvider != null)
        {
            fillMetadataProvider.updateFillColors(fillColors, color);
        }
        else
        {
            fillIntegerValues(fillColors, color, count);
        }
    }

    protected static void updatePointMetadata(IMetadataProvider3D metadataProvider, IntegerValues accentColors, FloatValues sizes, int color, float size, int count)
    {
        // Without a point metadata provider, both arrays are resized to count and given the
        // uniform values. With count 3, the colours become [color, color, color] and the sizes
        // [size, size, size].
        final IPointMetadataProvider3D pointMetadataProvider = Guard.as(metadataProvider, IPointMetadataProvider3D.class);
        if (pointMetadataProvider != null)
        {
            pointMetadataProvider.updatePointMetadata(accentColors, sizes, color, size);
        }
        else
        {
            fillIntegerValues(accentColors, color, count);

            sizes.setSize(count);

            final float[] sizesArray = sizes.getItemsArray();
            for (int i = 0; i < count; i++)
            {
                sizesArray[i] = size;
            }
        }
    }

    private static void fillIntegerValues(IntegerValues values, int color, int count)
    {
        // The array is resized before filling, so Arrays.fill stays within bounds for count
        // entries.
        values.setSize(count);
        final int[] array = values.getItemsArray();
        Arrays.fill(array, 0, count, color);
    }

    protected static void updateMeshColors(IMetadataProvider3D metadataProvider, IntegerValues colors)
    {
        // Mesh colours exist only when a surface-mesh provider is present; otherwise the colour
        // buffer's items are disposed.
        final ISurfaceMeshMetadataProvider3D surfaceMeshMetadataProvider = Guard.as(metadataProvider, ISurfaceMeshMetadataProvider3D.class);
        if (surfaceMeshMetadataProvider != null)
        {
            surfaceMeshMetadataProvider.updateMeshColors(colors);
        }
        else
        {
            colors.disposeItems();
        }
    }

    /**
     * Keeps a reference to its series; any property given this listener marks metadata stale and
     * requests a redraw.
     */
    public static class InvalidateMetadataCallback implements IPropertyChangeListener
    {
        private final BaseRenderableSeries3D owner;

        InvalidateMetadataCallback(BaseRenderableSeries3D owner)
        {
            this.owner = owner;
        }

        @Override
        public void onPropertyChanged()
        {
            owner.invalidateMetadata();
        }
    }

    /**
     * Any property given this listener requests a native mesh rebuild and a redraw, without
     * recomputing render pass data.
     */
    public static class InvalidateMeshCallback implements IPropertyChangeListener
    {
        private final BaseRenderableSeries3D owner;

        InvalidateMeshCallback(BaseRenderableSeries3D owner)
        {
            this.owner = owner;
        }

        @Override
        public void onPropertyChanged()
        {
            owner.invalidateMeshes();
        }
    }

    /**
     * Synchronized so that bits added by data-series notifications on any thread are not lost
     * between the read and the reset in takeFlags.
     */
    private static final class DirtyFlags
    {
        private int flags = 0;

        final synchronized void addFlags(int flags)
        {
            this.flags |= flags;
        }

        synchronized int takeFlags()
        {
            // Reading and zeroing happen under one lock, so each bit is handed to exactly one
            // update.
            int currentFlags = flags;
            flags = 0;
            return currentFlags;
        }
    }
}
