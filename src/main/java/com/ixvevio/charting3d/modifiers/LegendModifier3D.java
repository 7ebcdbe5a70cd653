/*
 * Shows a legend for the 3D surface's renderable series, filling the legend adapter's data set
 * from the surface's series filtered by the source mode. The legend view sits inside an inflated
 * placeholder whose layout depends on orientation. attachTo creates a host frame on the modifier
 * surface and puts the placeholder in it when the legend is shown; detach undoes both and empties
 * the data set. Collection, selection and source-mode changes all rebuild the items through
 * updateLegend, and one layout-params object holds the gravity and margins used whenever the
 * placeholder is added to the host.
 */
package com.ixvevio.charting3d.modifiers;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ixvevio.charting.R;
import com.ixvevio.charting.modifiers.SourceMode;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.IChartModifierSurface;
import com.ixvevio.charting.visuals.legend.IxveVioLegend;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeriesCore;
import com.ixvevio.charting3d.visuals.IIxveVioSurface3D;
import com.ixvevio.charting3d.visuals.legend.LegendItemsAdapter3D;
import com.ixvevio.charting3d.visuals.renderableSeries.IRenderableSeries3D;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.common.Predicate;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.utility.Dispatcher;

public class LegendModifier3D extends ChartModifierBase3D
{
   private final IxveVioLegend legend;
   private final LegendItemsAdapter3D legendAdapter;
   /**
    * When true, this modifier puts the legend view into the placeholder on the UI thread itself
    * and moves it when the placeholder is replaced; when false, the caller hosts the legend.
    */
   private final boolean hostsLegendOnUiThread;
   private final FrameLayout.LayoutParams legendLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

   private SourceMode sourceMode = SourceMode.AllVisibleSeries;
   private FrameLayout legendHost;
   private boolean showLegend = true;
   private FrameLayout legendPlaceholder;

   public LegendModifier3D(final Context context)
   {
      // Builds its own legend, so this modifier hosts it.
      this(new IxveVioLegend(context), new LegendItemsAdapter3D(), true);
   }

   public LegendModifier3D(final IxveVioLegend legend)
   {
      // The given legend is hosted by the caller, not by this modifier.
      this(legend, new LegendItemsAdapter3D(), false);
   }

   /**
    * Constructs the {@link LegendModifier3D} around a {@link IxveVioLegend} instance and specifies the ownership of the item.
    * If <b>owned</b> is not set to TRUE the {@link LegendModifier3D} will never add or remove the legend from the UI hierarchy.
    * It is to be hosted by the caller.
    *
    * @param legend the legend to host
    * @param owned the ownership of the item
    */
   public LegendModifier3D(final IxveVioLegend legend, final boolean owned)
   {
      this(legend, new LegendItemsAdapter3D(), owned);
   }

   public LegendModifier3D(final IxveVioLegend legendItemCollection, final LegendItemsAdapter3D adapter, final boolean hostsLegendOnUiThread)
   {
      // The first placeholder follows the legend's current orientation.
      legendPlaceholder = inflatePlaceholder(legendItemCollection.getLegendOrientation(), legendItemCollection.getContext());
      this.legend = legendItemCollection;
      this.legendAdapter = adapter;
      this.hostsLegendOnUiThread = hostsLegendOnUiThread;
      legendItemCollection.setAdapter(adapter);

      if (hostsLegendOnUiThread)
      {
         legendPlaceholder.setLayoutParams(legendLayoutParams);

         // Adding the legend to the placeholder is dispatched to the UI thread because it changes
         // the view hierarchy.
         Dispatcher.runOnUiThread(new Runnable()
         {
            @Override
            public void run()
            {
               legendPlaceholder.addView(legend);
            }
         });
      }
   }

   @Override
   public void applyThemeProvider(final IThemeProvider themeProvider)
   {
      super.applyThemeProvider(themeProvider);
      legend.setTheme(themeProvider.getThemeId());
   }

   @Override
   public void attachTo(final IServiceContainer services)
   {
      super.attachTo(services);

      //This hosts all of the LegendModifier's requirements.
      getModifierSurface().safeAdd(legendHost = new FrameLayout(getContext()));
      // A hidden legend still gets its host frame, so setShowLegend can add the placeholder later
      // without a re-attach.
      if (showLegend)
      {
         legendHost.addView(legendPlaceholder, legendLayoutParams);
      }

      updateLegend();
   }

   @Override
   public void detach()
   {
      // The items are emptied, then the placeholder leaves the host before the host leaves the
      // surface; the null host field is what updateLegendVisibility and replacePlaceholder treat
      // as detached.
      legendAdapter.getDataSet().clear();

      legendHost.removeView(legendPlaceholder);
      getModifierSurface().safeRemove(legendHost);
      legendHost = null;

      super.detach();
   }

   public void setLegendPosition(final int gravity, final int margin)
   {
      // Applies one margin to all four sides.
      setLegendPosition(gravity, margin, margin, margin, margin);
   }

   protected boolean isSeriesValid(final IRenderableSeries3D rSeries)
   {
      // A series is listed only when it exists, matches the source mode and has a data series
      // attached.
      return rSeries != null && matchesSourceMode(rSeries) && rSeries.hasDataSeries();
   }

   @Override
   public void onRenderableSeriesCollectionChanged(final CollectionChangedEventArgs<? extends IRenderableSeriesCore> args)
   {
      super.onRenderableSeriesCollectionChanged(args);
      updateLegend();
   }

   @Override
   public void onRenderableSeriesDrasticallyChanged()
   {
      super.onRenderableSeriesDrasticallyChanged();
      updateLegend();
   }

   @Override
   public void onSelectedSeriesCollectionChanged(final CollectionChangedEventArgs<? extends IRenderableSeriesCore> args)
   {
      super.onSelectedSeriesCollectionChanged(args);
      updateLegend();
   }

   public final void setOrientation(final int orientation)
   {
      // The legend is moved into a placeholder inflated for the new orientation before the
      // legend's own orientation is changed.
      replacePlaceholder(inflatePlaceholder(orientation, legend.getContext()));
      legend.setLegendOrientation(orientation);
      updateLegend();
   }

   public void setLegendPosition(final int gravity, final int left, final int top, final int right, final int bottom)
   {
      // These layout params are shared by every later add of the placeholder, so new gravity and
      // margins also apply after a re-attach or a placeholder swap.
      legendLayoutParams.gravity = gravity;
      legendLayoutParams.setMargins(left, top, right, bottom);
      legend.requestLayout();
   }

   /**
    * Notifies the {@link LegendModifier3D} whether or not the legend should have checkboxes.
    * @param showCheckboxes the value
    */
   public final void setShowCheckboxes(final boolean showCheckboxes)
   {
      legend.setShowCheckboxes(showCheckboxes);
   }

   public final void setShowLegend(final boolean showLegend)
   {
      this.showLegend = showLegend;
      updateLegendVisibility();
   }

   public final void setShowSeriesMarkers(final boolean showSeriesMarkers)
   {
      legend.setShowSeriesMarkers(showSeriesMarkers);
   }

   public final void setSourceMode(final SourceMode sourceMode)
   {
      this.sourceMode = sourceMode;
      updateLegend();
   }

   public void updateLegend()
   {
      final IIxveVioSurface3D parent = getParentSurface();

      // Outside the enabled, attached state the list is emptied rather than left stale; otherwise
      // setAll replaces the items with the surface's series accepted by seriesPredicate.
      if (getIsEnabled() && isAttached() && parent != null)
      {
         legendAdapter.getDataSet().setAll(parent.getRenderableSeries(), seriesPredicate);
      }
      else
      {
         legendAdapter.getDataSet().clear();
      }
   }

   private static FrameLayout inflatePlaceholder(final int orientation, final Context context)
   {
      final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      // Horizontal orientation selects the horizontal placeholder layout; any other value gets the
      // vertical one.
      return (FrameLayout) inflater.inflate(
            orientation == LinearLayout.HORIZONTAL ? R.layout.horizontal_legend_placeholder_layout : R.layout.vertical_legend_placeholder_layout,
            null,
            false);
   }

   private void replacePlaceholder(final FrameLayout newPlaceholder)
   {
      final FrameLayout oldPlaceholder = legendPlaceholder;
      legendPlaceholder = newPlaceholder;

      if (hostsLegendOnUiThread)
      {
         newPlaceholder.setLayoutParams(legendLayoutParams);
         // Posting moves the legend from the old placeholder to the new one on the UI thread; the
         // field already points to the new placeholder.
         Dispatcher.postOnUiThread(new Runnable()
         {
            @Override
            public void run()
            {
               oldPlaceholder.removeView(legend);
               newPlaceholder.addView(legend);
            }
         });
      }

      // The placeholder is swapped in the legend host only while attached. When detached, the
      // next attachTo uses the new field.
      if (isAttached() && legendHost != null)
      {
         legendHost.removeView(oldPlaceholder);
         if (showLegend)
         {
            legendHost.addView(newPlaceholder, legendLayoutParams);
         }
      }
   }

   private void updateLegendVisibility()
   {
      // While detached the host is null, so only the flag changes here.
      if (legendHost != null)
      {
         if (showLegend)
         {
            // The parent check skips the add when the placeholder already sits in a parent, since
            // an Android view can have only one parent.
            if (legendPlaceholder.getParent() == null)
            {
               legendHost.addView(legendPlaceholder, legendLayoutParams);
            }
         }
         else
         {
            legendHost.removeView(legendPlaceholder);
         }
      }
   }

   /**
    * Delegates to isSeriesValid, so a subclass that overrides that method changes which series
    * updateLegend lists.
    */
   private final Predicate<IRenderableSeries3D> seriesPredicate = new Predicate<IRenderableSeries3D>()
   {
      @Override
      public boolean select(final IRenderableSeries3D rSeries)
      {
         return isSeriesValid(rSeries);
      }
   };

   private boolean matchesSourceMode(final IRenderableSeries3D rSeries)
   {
      // AllSeries accepts everything; the other modes test visibility or selection, so under
      // SelectedSeries a selected hidden series is listed while an unselected visible one is not.
      return sourceMode == SourceMode.AllSeries ||
            (rSeries.getIsVisible() && sourceMode == SourceMode.AllVisibleSeries) ||
            (rSeries.getIsSelected() && sourceMode == SourceMode.SelectedSeries) ||
            (!rSeries.getIsSelected() && sourceMode == SourceMode.UnselectedSeries);
   }
}
