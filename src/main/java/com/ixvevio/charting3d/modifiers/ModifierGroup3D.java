/*
 * Groups child 3D modifiers behind one modifier so they attach, detach, theme, enable and receive
 * events together. Attach and detach cascade to the child collection with the same service
 * container. Touch and generic-motion events go to each child in collection order, subject to
 * isTouchArgsValidForModifier. Series, axis and render notifications are forwarded through helper
 * methods. setChildModifiers swaps the collection and keeps the attach state of the old and new
 * collections in line with the group's.
 */
package com.ixvevio.charting3d.modifiers;

import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.utility.ChangeListenerHelpers;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeriesCore;
import com.ixvevio.charting3d.model.ChartModifier3DCollection;
import com.ixvevio.charting3d.utility.ChangeListenerHelpers3D;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IHitTestable;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.core.utility.touch.IReceiveMotionEventGroup;
import com.ixvevio.core.utility.touch.ModifierTouchEventArgs;

import java.util.Arrays;

public class ModifierGroup3D extends ChartModifierBase3D implements IReceiveMotionEventGroup {

    private ChartModifier3DCollection childModifiers;
    private String motionEventGroup = "";

    public ModifierGroup3D() {
        this(new IChartModifier3D[0]);
    }

    public ModifierGroup3D(final IChartModifier3D... childModifiers) {
        // Rejects a null array and, by index, any null element before the children are wrapped.
        Guard.notNull(childModifiers, "childModifiers");
        for (int i = 0; i < childModifiers.length; i++) {
            Guard.notNull(childModifiers[i], String.format("childModifiers[%d]", i));
        }

        setChildModifiers(new ChartModifier3DCollection(Arrays.asList(childModifiers)));
    }

    @Override
    public void applyThemeProvider(final IThemeProvider themeProvider) {
        super.applyThemeProvider(themeProvider);

        for (IChartModifier3D modifier : childModifiers) {
            modifier.applyThemeProvider(themeProvider);
        }
    }

    @Override
    public void attachTo(final IServiceContainer services) {
        super.attachTo(services);
        // Children attach only if the group's own attach succeeded, and they share its service
        // container.
        if (isAttached()) {
            childModifiers.attachTo(services, false);
        }
    }
    
    @Override
    public void detach() {
        // Children detach while the group is still attached, before its own surface reference is
        // dropped.
        if (isAttached()) {
            childModifiers.detach();
        }
        super.detach();
    }

    public final ChartModifier3DCollection getChildModifiers() {
        return childModifiers;
    }

    @Override
    public IHitTestable getEventsSource() {
        return getModifierSurface();
    }

    @Override
    public final String getMotionEventGroup() {
        return motionEventGroup;
    }

    protected boolean isTouchArgsValidForModifier(final ModifierTouchEventArgs e, final IChartModifier3D modifier) {
        // A disabled child never receives the event; an enabled one gets it unless an earlier
        // handler marked it handled and the child does not ask for handled events.
        return modifier.getIsEnabled() && (modifier.getReceiveHandledEvents() || !e.isHandled);
    }

    @Override
    public void onChartRendered() {
        ChangeListenerHelpers3D.onChartRendered(childModifiers);
    }

    @Override
    public void onGenericMotion(final ModifierTouchEventArgs e) {
        // All children share one args object, so a child that sets isHandled can keep later
        // children from receiving the event.
        for (int i = 0, size = childModifiers.size(); i < size; i++) {
            final IChartModifier3D item = childModifiers.get(i);
            if (isTouchArgsValidForModifier(e, item)) {
                item.onGenericMotion(e);
            }
        }
    }

    @Override
    protected void onIsEnabledChanged(final boolean isEnabled) {
        // Enabling or disabling the group sets the same state on every child.
        for (IChartModifier3D modifier : childModifiers) {
            modifier.setIsEnabled(isEnabled);
        }
    }

    @Override
    public void onRenderableSeriesCollectionChanged(final CollectionChangedEventArgs<? extends IRenderableSeriesCore> args) {
        ChangeListenerHelpers.onRenderableSeriesCollectionChanged(childModifiers, args);
    }

    @Override
    public void onRenderableSeriesDrasticallyChanged() {
        ChangeListenerHelpers.onRenderableSeriesDrasticallyChanged(childModifiers);
    }

    @Override
    public void onSelectedSeriesCollectionChanged(final CollectionChangedEventArgs<? extends IRenderableSeriesCore> args) {
        ChangeListenerHelpers.onSelectedSeriesCollectionChanged(childModifiers, args);
    }

    @Override
    public void onTouch(final ModifierTouchEventArgs e) {
        for (int i = 0, size = childModifiers.size(); i < size; i++) {
            final IChartModifier3D item = childModifiers.get(i);
            if (isTouchArgsValidForModifier(e, item)) {
                item.onTouch(e);
            }
        }
    }

    @Override
    public void onXAxisChanged() {
        ChangeListenerHelpers3D.onXAxisChanged(childModifiers);
    }

    @Override
    public void onYAxisChanged() {
        ChangeListenerHelpers3D.onYAxisChanged(childModifiers);
    }

    @Override
    public void onZAxisChanged() {
        ChangeListenerHelpers3D.onZAxisChanged(childModifiers);
    }

    public final void setChildModifiers(final ChartModifier3DCollection childModifiers)
    {
        // Passing the current collection does nothing; otherwise the old one is detached even if
        // the group itself is detached.
        if (this.childModifiers != childModifiers)
        {
            if (this.childModifiers != null)
            {
                this.childModifiers.detach();
            }

            this.childModifiers = childModifiers;
            // A new collection attaches right away only if the group is attached, using the parent
            // surface's services; otherwise the next attachTo attaches it.
            if (childModifiers != null && isAttached()) {
                childModifiers.attachTo(getParentSurface().getServices(), false);
            }
        }
    }

    public final void setMotionEventGroup(final String motionEventGroup) {
        this.motionEventGroup = motionEventGroup;
    }
}
