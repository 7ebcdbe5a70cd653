package com.ixvevio.charting3d.modifiers;

import android.graphics.PointF;

import com.ixvevio.charting.modifiers.ChartModifierCore;
import com.ixvevio.charting.visuals.IChartModifierSurface;
import com.ixvevio.core.common.Action2;
import com.ixvevio.core.utility.ComparableUtil;
import com.ixvevio.core.utility.touch.ModifierTouchEventArgs;

/**
 * Routes each touch down, move and up to a master or slave handler. The master handler runs when
 * the point falls within the modifier surface bounds.
 */
public abstract class MasterSlaveTouchModifierBase3D extends TouchModifierBase3D
{
   /**
    * Reused for every event. It holds NaN until the first event updates it.
    */
   private final PointF touchPoint = new PointF(Float.NaN, Float.NaN);
   private final Action2<PointF, Boolean> moveAction = new Action2<PointF, Boolean>()
   {
      @Override
      public void execute(final PointF point, final Boolean isMaster)
      {
         if (isMaster)
         {
            handleMasterTouchMoveEvent(point);
         }
         else
         {
            handleSlaveTouchMoveEvent(point);
         }
      }
   };
   private final Action2<PointF, Boolean> downAction = new Action2<PointF, Boolean>()
   {
      @Override
      public void execute(final PointF point, final Boolean isMaster)
      {
         if (isMaster)
         {
            handleMasterTouchDownEvent(point);
         }
         else
         {
            handleSlaveTouchDownEvent(point);
         }
      }
   };
   private final Action2<PointF, Boolean> upAction = new Action2<PointF, Boolean>()
   {
      @Override
      public void execute(final PointF point, final Boolean isMaster)
      {
         if (isMaster)
         {
            handleMasterTouchUpEvent(point);
         }
         else
         {
            handleSlaveTouchUpEvent(point);
         }
      }
   };

   /**
    * Passed unchanged to ChartModifierCore.checkPointerCounter for every event.
    */
   private int executeOnPointerCount = -1;

   /**
    * Called when a touch event is not handled or the modifier gets disabled.
    */
   protected abstract void clearAll();

   /**
    * Handles touch down events performed on the master control.
    *
    * @param point the touch event coordinates
    */
   protected abstract void handleMasterTouchDownEvent(PointF point);

   /**
    * Handles touch move events performed on the master control.
    *
    * @param point the touch event coordinates
    */
   protected abstract void handleMasterTouchMoveEvent(PointF point);

   /**
    * Handles touch up events performed on the master control.
    *
    * @param point the touch event coordinates
    */
   protected abstract void handleMasterTouchUpEvent(PointF point);

   /**
    * Handles touch down events performed on the slave control.
    *
    * @param point the touch event coordinates
    */
   protected abstract void handleSlaveTouchDownEvent(PointF point);

   /**
    * Handles touch move events performed on the slave control.
    *
    * @param point the touch event coordinates
    */
   protected abstract void handleSlaveTouchMoveEvent(PointF point);

   /**
    * Handles touch up events performed on the slave control.
    *
    * @param point the touch event coordinates
    */
   protected abstract void handleSlaveTouchUpEvent(PointF point);

   private boolean handleTouch(final ModifierTouchEventArgs args, final Action2<PointF, Boolean> action)
   {
      // The surface null check comes first, because updateCurrentPoint throws without a surface
      // and isEnabledAt uses it unchecked.
      boolean handled = getModifierSurface() != null
          && getIsEnabled()
          && ChartModifierCore.checkPointerCounter(args.e, executeOnPointerCount);

      if (handled)
      {
         final boolean isWithinBounds = updateCurrentPoint(touchPoint, args);
         // isWithinBounds serves twice: as the bounds flag here and as the master flag passed to
         // the action.
         handled = isEnabledAt(touchPoint, isWithinBounds);

         if (handled)
         {
            action.execute(touchPoint, isWithinBounds);
         }
      }

      // Any rejected event, including a wrong pointer count or an out-of-range point, calls
      // clearAll.
      if (!handled)
      {
         clearAll();
      }

      return handled;
   }

   public final int getExecuteOnPointerCount()
   {
      return executeOnPointerCount;
   }

   protected boolean isEnabledAt(final PointF point, final boolean isWithinBounds)
   {
      final IChartModifierSurface modifierSurface = getModifierSurface();
      // x must always be defined and within 0..layout width. NaN coordinates are rejected.
      boolean valid = ComparableUtil.isDefined(point.x) && ComparableUtil.isDefined(point.y) && point.x >= 0 && point.x <= modifierSurface.getLayoutWidth();

      // The y range is checked only for points within bounds. A slave point may lie above or below
      // the surface.
      if (isWithinBounds)
      {
         valid = valid && point.y >= 0 && point.y <= modifierSurface.getLayoutHeight();
      }

      return valid;
   }

   @Override
   protected void onIsEnabledChanged(final boolean enabled)
   {
      super.onIsEnabledChanged(enabled);

      if (!enabled)
      {
         clearAll();
      }
   }

   @Override
   protected boolean onTouchDown(final ModifierTouchEventArgs args)
   {
      return handleTouch(args, downAction);
   }

   @Override
   protected boolean onTouchMove(final ModifierTouchEventArgs args)
   {
      return handleTouch(args, moveAction);
   }

   @Override
   protected boolean onTouchUp(final ModifierTouchEventArgs args)
   {
      return handleTouch(args, upAction);
   }

   public final void setExecuteOnPointerCount(final int executeOnPointerCount)
   {
      this.executeOnPointerCount = executeOnPointerCount;
   }

   protected boolean updateCurrentPoint(final PointF xy, final ModifierTouchEventArgs args)
   {
      final IChartModifierSurface modifierSurface = getModifierSurface();

      if (modifierSurface != null)
      {
         // Writes the event position into xy in place, relative to the modifier surface.
         args.setEventPointRelativeTo(xy, modifierSurface);
         return modifierSurface.isPointWithinBounds(xy.x, xy.y);
      }
      else
      {
         throw new UnsupportedOperationException("ModifierSurface should be not null");
      }
   }
}
