/*
 * Base for 3D chart modifiers that links a modifier to its host surface through a service
 * container. attachTo looks up the 3D surface, stores it and applies the theme that matches the
 * surface's theme; detach drops the reference. The camera, axis, context and modifier-surface
 * accessors read through that stored surface and return null while detached.
 */
package com.ixvevio.charting3d.modifiers;

import android.content.Context;
import android.graphics.PointF;

import com.ixvevio.charting.modifiers.ChartModifierCore;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.themes.ThemeManager;
import com.ixvevio.charting.visuals.IChartModifierSurface;
import com.ixvevio.charting3d.visuals.IIxveVioSurface3D;
import com.ixvevio.charting3d.visuals.axes.IAxis3D;
import com.ixvevio.charting3d.visuals.camera.ICameraController;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IHitTestable;

public abstract class ChartModifierBase3D extends ChartModifierCore implements IChartModifier3D {
    private IIxveVioSurface3D parentSurface;

    public ChartModifierBase3D() {
        // Registers this instance in its own service container under IChartModifier3D, so
        // resolving that service from this container yields this modifier.
        services.registerService(IChartModifier3D.class, this);
    }

    @Override
    public void attachTo(IServiceContainer services) {
        super.attachTo(services);
        // The container must hold an IIxveVioSurface3D, because getTheme is called on it straight
        // away to apply the matching theme.
        parentSurface = services.getService(IIxveVioSurface3D.class);
        final IThemeProvider themeProvider = ThemeManager.getThemeProvider(parentSurface.getTheme());
        if (themeProvider != null) {
            applyThemeProvider(themeProvider);
        }
    }
    
    @Override
    public void detach() {
        // The surface reference is cleared before the base detach runs, so from here on the
        // null-checking accessors return null.
        parentSurface = null;
        super.detach();
    }
    
    protected final ICameraController getCamera() {
        return parentSurface != null ? parentSurface.getCamera() : null;
    }

    @Override
    public final Context getContext() {
        // These two accessors test the container's attached state rather than the stored surface,
        // so they rely on attachTo having set parentSurface whenever the container reports
        // attached.
        return services.isAttached() ? parentSurface.getContext() : null;
    }

    @Override
    public final IChartModifierSurface getModifierSurface() {
        return services.isAttached() ? parentSurface.getModifierSurface() : null;
    }

    @Override
    public void onChartRendered() {
    }

    @Override
    public final IIxveVioSurface3D getParentSurface() {
        return parentSurface;
    }

    @Deprecated
    public final boolean getPointRelativeTo(final PointF point, final IHitTestable hitTestable)
    {
        return parentSurface.translatePoint(point, hitTestable);
    }

    @Override
    public final IAxis3D getXAxis() {
        return parentSurface != null ? parentSurface.getXAxis() : null;
    }

    @Override
    public final IAxis3D getYAxis() {
        return parentSurface != null ? parentSurface.getYAxis() : null;
    }

    @Override
    public final IAxis3D getZAxis() {
        return parentSurface != null ? parentSurface.getZAxis() : null;
    }

    @Override
    public void onXAxisChanged() {
    }

    @Override
    public void onYAxisChanged() {
    }

    @Override
    public void onZAxisChanged() {
    }
}
