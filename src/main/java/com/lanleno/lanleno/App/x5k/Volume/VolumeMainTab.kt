/*
 * Drives the main volume screen: a source slider and a device slider, a middle source view, a top
 * view, and two small charts for battery level and RMS output voltage. The binding is inflated
 * first. onActivityCreated then builds the two custom views, lays everything out in screen
 * fractions, wires the slider callbacks and creates the charts. Slider moves and app event
 * messages both lead into the update methods. These read shared state from Lanleno.x5k and push it
 * into the sliders, labels, top view and charts, recomputing the RMS voltage. Runtime status is
 * started on resume and stopped in onStop.
 */
package com.lanleno.lanleno.App.x5k.Volume

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.lanleno.lanleno.App.Main.MainActivity
import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.AppUI
import com.lanleno.lanleno.Common.Fragment.AppFragment
import com.lanleno.lanleno.Common.IxveVio.AppIxveVioInterface
import com.lanleno.lanleno.Common.Slider.AppVerticalSlider
import com.lanleno.lanleno.Dev.eAppDevType
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.proto.qxSys.tPowerStatus
import com.lanleno.lanleno.Lanleno.x5k.Lanleno5k_state
import com.lanleno.lanleno.Lanleno.x5k.Lanleno5k_volume
import com.lanleno.lanleno.Lanleno.x5k.data.tVolConfig
import com.lanleno.lanleno.R
import com.lanleno.lanleno.databinding.FragmentVolumeBinding
import com.ixvevio.charting.visuals.axes.AxisAlignment
import com.ixvevio.data.model.DoubleRange
import com.ixvevio.drawing.common.SolidPenStyle
import com.ixvevio.extensions.builders.base.FontStyleBuilder

import kotlin.math.max
import kotlin.math.min

class VolumeMainTab : AppFragment(), AppIxveVioInterface {
    override var title: String = "MAIN"

    /**
     * Non-null only between onCreateView and onDestroyView; every access goes through ?. or let,
     * so callbacks that arrive after the view is destroyed leave the layout untouched.
     */
    private var _binding: FragmentVolumeBinding? = null

    /**
     * Built in onActivityCreated only when a context is present; layoutToFit, onResume and
     * onEventMessage use both views without a check, so they must exist before any of those run.
     */
    private lateinit var sourceView: VolumeSourceView
    private lateinit var topView: VolumeMainTopView

    /**
     * Label text colour is white while enabled and translucent white while disabled; colours and
     * states are matched by array index.
     */
    private val colorS = intArrayOf( Color.WHITE, Color.parseColor("#61FFFFFF") )
    private val stateS = arrayOf( intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled ))
    private val colorStateList = ColorStateList(stateS, colorS)

      /* ======================================
      *  MARK: -             idx volume table
      * ====================================== */
    private val idx2A2dpVolume= arrayOf(
         -32.0,
         -30.5,
         -29.25,
         -28.0,
         -26.75,
         -25.5,
         -24.25,
         -22.75,
         -21.5,
         -20.25,

         -19.0,
         -17.75,
         -16.5,
         -15.25,
         -14.0,
         -12.75,
         -11.5,
         -10.25,
         -9.0,
         -7.5,

         -6.25,
         -5.0,
         -3.75,
         -2.5,
         -1.25,
         0.0,
     )

    /**
     * Like the table above, maps a source slider position (used as the index) to a level in dB,
     * from -32 at index 0 up to 0 at the last index. This 16-entry table steps 2 dB and is used
     * during an active call; the 26-entry table is used otherwise.
     */
    private val idx2HfpVolume = arrayOf(
          -32.0,
          -28.0,
          -26.0,
          -24.0,
          -22.0,
          -20.0,
          -18.0,
          -16.0,

          -14.0,
          -12.0,
          -10.0,
          -8.0,
          -6.0,
          -4.0,
          -2.0,
          0.0,
     )

    /**
     * Inflates with the fragment's own layoutInflater and does not attach to container, so the
     * root is only returned here.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentVolumeBinding.inflate(layoutInflater)

        /* ======================================
            *  MARK: -             view size
            * ====================================== */
        return  _binding?.root
    }

    /**
     * Order matters: the custom views must exist before layoutToFit adds them, and the local
     * device range is stored before any slider is configured.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        context?.run {
            sourceView = VolumeSourceView(this@run)
            topView = VolumeMainTopView(this@run)
        }
        val activity = activity as MainActivity

        // The local device limits come from the activity's volume range, with a fixed step of one.
        Lanleno.x5k.volume.localDeviceMin = activity.volumeMin.toFloat()
        Lanleno.x5k.volume.localDeviceMax = activity.volumeMax.toFloat()
        Lanleno.x5k.volume.localDeviceStep = 1f

        layoutToFit()

        /* ======================================
                 *  MARK: -             source volume
                 * ====================================== */
        makeSourceVolume()
        makeSinkVolume()

        makeBattChart()
        makeVoltageChart()

        // Battery and RMS labels start disabled, so they appear dimmed through colorStateList
        // until updateBatteryLevel and updateRmsVoltage enable them while connected.
        _binding?.let {
            bottomLabelS(0)?.setTextColor(colorStateList)
            bottomLabelS(1)?.setTextColor(colorStateList)
            bottomLabelS(2)?.setTextColor(colorStateList)
            bottomLabelS(3)?.setTextColor(colorStateList)

            bottomLabelS(2)?.setEnabled(false)
            bottomLabelS(3)?.setEnabled(false)
        }
    }

    /**
     * Maps a label index to its view: 0 source, 1 device, 2 battery, 3 RMS, and null for anything
     * else. Indices 0 and 1 match the eVolume ordinals.
     */
    private fun bottomLabelS( idx: Int ) : TextView? {
        val textView : TextView?
        textView = when ( idx ) {
             0-> _binding?.sourceBottomLabel    // text
             1-> _binding?.deviceBottomLabel
             2-> _binding?.battLabel
             3-> _binding?.rmsLabel
            else->
                return null
        }
        return textView
    }

    /**
     * Index 0 gives the source slider; any other index, including the sink ordinal 1, gives the
     * device slider.
     */
    private fun sliderS( idx: Int ) : AppVerticalSlider? {
        val slider : AppVerticalSlider?
        slider = when ( idx ) {
             0-> _binding?.sourceSlider
            else-> _binding?.deviceSlider
        }
        return slider
    }


    /**
     * Each resume refreshes all controls from the current shared state before asking for runtime
     * status, which onStop stops again.
     */
    override fun onResume() {
        super.onResume()
        updateSourceVolume()
        updateSinkVolume()
        updateBatteryLevel()

        sourceView.update()

        Lanleno.x5k.startRuntimeStatusIfAvailable()
    }

    override fun onStop() {
        super.onStop()
        Lanleno.x5k.stopRuntimeStatus()
    }

    override fun onDestroyView() {
        // The activity callback set in makeSourceVolume is detached before the binding is dropped,
        // so system volume changes stop reaching this view.
        super.onDestroyView()
        (activity as MainActivity).onSystemVolumeChanged = null
        _binding = null
    }

    /**
     * Each event refreshes only the parts it affects; runtimeInfo touches just the source label.
     * Every event, whether matched here or not, is then passed on to topView.
     */
    override  fun onEventMessage( event: Message ) {
        when ( AppEvent.e.fromInt(event.what) ) {
            AppEvent.e.connStatus , AppEvent.e.connection -> {
                sourceView.update()
                updateSourceVolume()
                updateSinkVolume()
                updateBatteryLevel()
            }

            AppEvent.e.sysStatus  ->{
                updateSourceVolume()
                updateSinkVolume()
                sourceView.update()
            }

            AppEvent.e.audStatus ->{
                sourceView.update()
                updateSourceVolume()
                updateSinkVolume()
                // After an audio status change, runtime status is requested again with the same
                // availability check used in onResume.
                Lanleno.x5k.startRuntimeStatusIfAvailable()
            }


            AppEvent.e.eqStatus,
            AppEvent.e.dacStatus -> updateSinkVolume()

            AppEvent.e.volStatus -> {
                updateSourceVolume()
                updateSinkVolume()
            }

            AppEvent.e.powerStatus -> updateBatteryLevel()

            AppEvent.e.runtimeInfo -> updateSourceVolumeLabel()

            else->{}

        }

        topView.onEventMessage(event)
    }

    /* ======================================
         *  MARK: -             layout
         * ====================================== */
    private fun setLayout(view: View?, w: Int, h: Int, x: Int, y: Int) {
         // Places a view by absolute margins inside a FrameLayout; a null view is skipped.
         val params  = FrameLayout.LayoutParams(w, h)

        params.leftMargin  = x
        params.topMargin   = y

        view?.setLayoutParams(params)
    }


    /**
     * Splits the usable area into fifths across and quarters down. The sliders take columns 1 and
     * 3 and the source view column 2, all in the middle band from h/4 to 3h/4; the top view fills
     * the top quarter. For w=1000 and h=1600: w5=200, h4=400, h2=800. The source slider sits at
     * x=200, the source view at 400 and the device slider at 600, each 200 by 800 at y=400, with
     * corner radius 50.
     */
    private fun layoutToFit() {
        val w = AppUI.screenW
        // Height excludes the status, action, tab and bottom bars; the bottom padding set next
        // keeps content clear of the bottom bar.
        val h = AppUI.screenH -( AppUI.statusBarH + AppUI.actionBarH + AppUI.topTabH + AppUI.bottomH )

        _binding?.volumeLayout?.setPadding( 0, 0, 0, AppUI.bottomH )

        val w5 = w/5
        val h2 = h/2
        val h4 = h/4
        val round = (w5/4).toFloat()

        val battW = AppUI.dpToPixel(60f)

        val inset = AppUI.dpToPixel( 15f )
        // The battery chart is narrowed by the inset and starts at it, while the RMS chart sits
        // flush with the right edge.
        setLayout( _binding?.battSurface , battW-inset, h2, inset, h4)
        setLayout( _binding?.rmsSurface, battW, h2, w - battW  , h4)


        setLayout( _binding?.sourceSlider, w5, h2, w5, h4)
        setLayout( _binding?.deviceSlider, w5, h2, w5*3, h4)


        // Both custom views are added to the layout here, so layoutToFit runs once per created
        // view; Android throws when a view that already has a parent is added again.
        context?.let {
            val v = sourceView

            setLayout( v, w5, h2, w5*2, h4)
            _binding?.volumeLayout?.addView(v)
            sourceView.update()

            // The top view gets 20 dp insets at top and bottom before it is sized to the full
            // width and a quarter of the height.
            topView.inset = Rect( 0,
                       AppUI.dpToPixel(20f),
                       0,
                       AppUI.dpToPixel(20f),
             )

            val tV = topView
            setLayout( tV, w, h4, 0,0)
            topView.layoutToFit(w,h4)
            _binding?.layout?.addView(tV)
        }   // done topView

        _binding?.sourceSlider?.cornerRadius = round
        _binding?.deviceSlider?.cornerRadius = round

        /* ======================================
         *  MARK: -             bottom text
         * ====================================== */
        val labelInset = AppUI.dpToPixel(20f)
        val labelH = AppUI.dpToPixel(60f)
        // Labels start 20 dp below the middle band, at 3h/4. Each is 2*labelInset wider than a
        // slider and shifted left by labelInset, so it stays centred under its slider.
        val bottomLabelY = h2 + h4 + labelInset
        setLayout( _binding?.sourceBottomLabel, w5+2*labelInset, labelH, w5-labelInset, bottomLabelY )
        setLayout( _binding?.deviceBottomLabel, w5+2*labelInset, labelH, w5*3-labelInset, bottomLabelY )


        /* ======================================
         *  MARK: -             batt - emMV
         * ====================================== */
        setLayout( _binding?.battLabel, battW, labelH, 0, bottomLabelY )
        setLayout( _binding?.rmsLabel, battW, labelH, w - battW  , bottomLabelY)



        _binding?.sourceBottomLabel?.setTextAlignment( View.TEXT_ALIGNMENT_CENTER )
        _binding?.sourceBottomLabel?.setGravity( Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL )

        _binding?.deviceBottomLabel?.setTextAlignment( View.TEXT_ALIGNMENT_CENTER )
        _binding?.deviceBottomLabel?.setGravity( Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL )

        _binding?.battLabel?.setTextAlignment( View.TEXT_ALIGNMENT_CENTER )
        _binding?.battLabel?.setGravity( Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL )

        _binding?.rmsLabel?.setTextAlignment( View.TEXT_ALIGNMENT_CENTER )
        _binding?.rmsLabel?.setGravity( Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL )
    }


    enum class eVolume {
         source,
         sink,
    }

    /**
     * The getter reads the activity's volume as a float. The setter truncates to an Int, so 7.9
     * becomes 7, and skips the write when the value is unchanged.
     */
    var phoneVolume: Float
        get() = (activity as MainActivity).volume.toFloat()
        set( value ) {
            val activity = activity as MainActivity
            val v = value.toInt()
            if( activity.volume == v) {
                return
            }

            activity.volume = v
        }

    /* ======================================
        *  MARK: -             update slider
       * ====================================== */

    private fun makeSourceVolume() {
        _binding?.let {
             // The source slider value indexes a dB table, switching to the shorter call table
             // during an active call. A value past the end leaves the display unchanged. In a
             // call, index 20 against 16 entries returns early; outside a call, index 25 gives 0.0
             // dB.
             it.sourceSlider.onProgressChanged = setOnProgressChanged@{ slider, _ ->
                 if (Lanleno.x5k.volume.sourceIsEnabled) {
                     var size = idx2A2dpVolume.size
                     var array = idx2A2dpVolume

                     if( Lanleno.x5k.isActiveCall ) {
                         size = idx2HfpVolume.size
                         array = idx2HfpVolume
                     }
                     if (slider.value >= size) {
                         return@setOnProgressChanged
                     }

                     val v = array[slider.value.toInt()].toFloat()
                     updateVolume(eVolume.source,v)
                }
             }

            // Phone volume is written only on release, so the activity is not updated for every
            // intermediate position.
            it.sourceSlider.onStopTrackingTouch = { slider ->
                if( Lanleno.x5k.volume.sourceIsEnabled ) {
                    phoneVolume = slider.value
                }
             }

            // Touching the disabled slider while connected over Bluetooth requests the device's
            // Bluetooth address.
            it.sourceSlider.onDisableTouch = { _ ->
                if( Lanleno.isConnected() && Lanleno.dev.type == eAppDevType.bt ) {
                    Lanleno.x5k.command.reqBtAddress()
                }
            }

            (activity as MainActivity).onSystemVolumeChanged = { v: Float ->
                /* ======================================
                *  MARK: -             if not connected
                * ====================================== */
                if( Lanleno.isConnected() == false ) {
                    // System volume changes move the source slider only while disconnected or
                    // during an active call; otherwise the slider follows device state through
                    // updateSourceVolume.
                    updateSlider(eVolume.source,v)
                }

                if( Lanleno.x5k.isActiveCall ) {
                    updateSlider(eVolume.source,v)
                }
            }
        }   // update volume
    }

    /**
     * The device slider refreshes the display on every move but sends the setVolume command to the
     * device only on release.
     */
    private fun makeSinkVolume() {
        _binding?.let {
            it.deviceSlider.onProgressChanged = { slider, _ ->
                updateVolume(eVolume.sink,slider.value)
            }


            it.deviceSlider.onStopTrackingTouch = { slider ->
                updateVolume(eVolume.sink,slider.value)

                Lanleno.x5k.command.setVolume( 1,slider.value)
            }
        }
    }

    /* ======================================
        *  MARK: -             chart
       * ====================================== */
    private fun makeBattChart() {
        // Returns without building anything when there is no context. Axes are configured only
        // when AppUI.ixveVio_v2 is false, but the data line is created in both cases. X spans 0 to
        // 2 with ticks and grid hidden; Y spans 0 to 100, labelled on the left.
        val context = context ?: return

        if ( !AppUI.ixveVio_v2 ) {
            val axis  =  makeXAxis(context, _binding?.battSurface,0.0, 2.0, false)

            axis.setDrawMajorTicks(false)
            axis.setDrawMinorTicks(false)
            axis.setDrawMajorGridLines(false)
            axis.setDrawMinorGridLines(false)

            val yAxis = makeYAxis(context, _binding?.battSurface,0.0, 100.0, 0.001)
            yAxis.setTickLabelStyle( FontStyleBuilder(activity as Context)
                .withTypeface(Typeface.SANS_SERIF)
                .withTextSize(10f)
                .withTextColor(Color.GRAY)
                .build()
            )

            yAxis.setAxisAlignment( AxisAlignment.Left )
            yAxis.setDrawMajorBands(false)
            yAxis.setMajorTickLineStyle( SolidPenStyle( Color.GRAY, true,1f,null ) )
            yAxis.setMinorTickLineStyle( SolidPenStyle( Color.DKGRAY, true,0.5f,null ) )

            updateUI(_binding?.battSurface, axis, yAxis)
        }   // done UI

        makeDataLine(_binding?.battSurface, 0.0, 1f, context.getColor(R.color.tint), 1f, 0.5f, 2 )
     }


    /**
     * Same setup as the battery chart, but Y labels sit on the right in scientific format, and
     * updateRmsVoltage later replaces the Y range through setYLimit.
     */
    private fun makeVoltageChart() {
        val context = context ?: return

        if ( !AppUI.ixveVio_v2 ) {
            val axis = makeXAxis(context, _binding?.rmsSurface,0.0, 2.0, false)

            axis.setDrawMajorTicks(false)
            axis.setDrawMinorTicks(false)
            axis.setDrawMajorGridLines(false)
            axis.setDrawMinorGridLines(false)

            val yAxis = makeYAxis(context, _binding?.rmsSurface,0.0, 100.0, 0.001)
            yAxis.setTickLabelStyle( FontStyleBuilder(activity as Context)
                .withTypeface(Typeface.SANS_SERIF)
                .withTextSize(10f)
                .withTextColor(Color.GRAY)
                .build()
            )

            yAxis.setAxisAlignment( AxisAlignment.Right )
            yAxis.setDrawMajorBands(false)
            yAxis.setMajorTickLineStyle( SolidPenStyle( Color.GRAY, true,1f,null ) )
            yAxis.setMinorTickLineStyle( SolidPenStyle( Color.DKGRAY, true,0.5f,null ) )

            yAxis.setTextFormatting("#.#E+0")

            updateUI(_binding?.rmsSurface, axis, yAxis)
        }   // done UI

        makeDataLine(_binding?.rmsSurface, 0.0, 1f, context.getColor(R.color.tint), 1f, 0.5f, 2 )
    }




    /**
     * The eVolume ordinal selects the slider through sliderS: source 0, sink 1.
     */
    private fun updateSlider( idx: eVolume, value: Float ) {
        val slider = sliderS(idx.ordinal) ?: return
         slider.value = value
    }

     /**
      * When a local source device is active or nothing is connected, the source level comes from
      * the stored dB60 config; otherwise it is derived from the phone volume.
      */
     private fun sourceVolume() : Float {
        if( Lanleno5k_state.isActiveLocalSourceDevice || Lanleno.isConnected() == false ) {
                return Lanleno5k_volume.dB60_to_volume(tVolConfig.source_dB60)
        }

        return  Lanleno.x5k.volume.source(phoneVolume)
    }

    // update voltage and top view
    private fun updateVolume( idx: eVolume, value: Float ) {
        when ( idx ) {
            eVolume.source -> topView.updateSourceVolume(value)
            else -> topView.updateSinkVolume(value)
        }

       // Each RMS recomputation keeps the other side's current value. A source change pairs the
       // new value with the stored sink, and a sink change pairs sourceVolume() with the new
       // value.
       when ( idx ) {
            eVolume.sink -> updateRmsVoltage( sourceVolume() , value )
            else -> updateRmsVoltage( value, Lanleno.x5k.volume.sink )
        }



    }

    // view->slider->min/max/step

    private fun updateSourceVolume() {
        val sourceIdx = eVolume.source

        val slider = sliderS(sourceIdx.ordinal)

        // Range and step are applied, and updateMinMaxStep is called, before the slider value is
        // set below.
        _binding?.sourceSlider?.min = Lanleno.x5k.volume.sourceMin
        _binding?.sourceSlider?.max= Lanleno.x5k.volume.sourceMax
        _binding?.sourceSlider?.step = Lanleno.x5k.volume.sourceStep

        _binding?.sourceSlider?.updateMinMaxStep()


        /* ======================================
         *  MARK: -             view setting
        * ====================================== */
        val enabled = Lanleno.x5k.volume.sourceIsEnabled

        // The slider shows the level derived from the phone volume. The top view and RMS use
        // sourceVolume(), which takes the dB60 config instead when a local source device is active
        // or nothing is connected.
        updateSlider(sourceIdx, Lanleno.x5k.volume.source(phoneVolume))
        updateVolume( sourceIdx, sourceVolume() )
        updateSourceVolumeLabel()

        slider?.setEnabled(enabled)
        bottomLabelS(sourceIdx.ordinal)?.setEnabled(enabled)

        topView.setSourceEnabled(enabled)
    }

    private fun updateSourceVolumeLabel() {
        val sourceIdx = eVolume.source
        val label = bottomLabelS(sourceIdx.ordinal) ?: return
        label.setText(Lanleno.x5k.title.vol.source )
    }

    private fun updateSinkVolume() {
        val sinkIdx = eVolume.sink
        val source = sourceVolume()

        val device= Lanleno.x5k.volume.sink

        _binding?.deviceSlider?.min = Lanleno.x5k.volume.sinkMin
        _binding?.deviceSlider?.max = Lanleno.x5k.volume.sinkMax
        _binding?.deviceSlider?.step = Lanleno.x5k.volume.sinkStep

        _binding?.deviceSlider?.updateMinMaxStep()

        /* ======================================
        *  MARK: -             view setting
        * ====================================== */

        updateSlider(sinkIdx, device )
        updateVolume(sinkIdx, device )

        bottomLabelS(sinkIdx.ordinal)?.setText(Lanleno.x5k.title.vol.sink )
        updateRmsVoltage( source , device )


        // Sink controls are enabled only while connected, whereas the source follows
        // sourceIsEnabled.
        val enabled = Lanleno.isConnected()

        sliderS(sinkIdx.ordinal)?.setEnabled(enabled)
        bottomLabelS(sinkIdx.ordinal)?.setEnabled(enabled)

        topView.setSinkEnabled(enabled)
    }

    /**
     * Setting the visible range and its limit to the same bounds pins the RMS axis to exactly min
     * to max.
     */
    private fun setYLimit( min: Double, max: Double ) {
        val surface = _binding?.rmsSurface
        val yAxis =  surface?.yAxes?.getDefault()

        yAxis?.run {
            this.setVisibleRange( DoubleRange(min, max))
            this.setVisibleRangeLimit(DoubleRange(min, max))
        }
    }

    /**
     * Picks a unit for the voltage and centres the chart on it. The range is emf plus or minus
     * 10%, clamped to 0 and voltageMax, and the unit is chosen from the upper bound. For emf 0.05
     * V the range is 0.045 to 0.055, so mV is used, the label shows 50 and the axis spans 45 to
     * 55. For emf 0.0005 V the bound 0.00055 selects uV and the label shows 500.
     */
    private fun updateRmsVoltage(srcIdx: Float, dstIdx: Float) {
        val emf = Lanleno.x5k.volume.voltage( srcIdx, dstIdx)
        val emfMax = Lanleno.x5k.volume.voltageMax

        val limit = 0.1
        val emfRangeMin = max(  0.0, emf - limit * emf )
        val emfRangeMax = min( emfMax.toDouble(), emf + limit * emf )

        val view = bottomLabelS(3)

        // setting [V][mV][uV]
        var unitScale = 1.0
        // While disconnected the label shows only the unit, and the chart is reset to range 0 to 1
        // with point 0.
        if( !Lanleno.isConnected() ) {
            view?.setText( "RMS\n[mV]" )
            unitScale = 1.0
        }
        else if( emfRangeMax <= 0.001 ) {
            view?.setText( String.format("RMS\n%.0f\n[uV]",emf*1_000_000) )
            unitScale = 1_000_000.0
        }
        else if( emfRangeMax <= 1.0 ) {
            view?.setText( String.format("RMS\n%.0f\n[mV]",emf*1_000) )
            unitScale = 1_000.0
        }
        else {
            view?.setText( String.format("RMS\n%.3f\n[V]",emf) )
            unitScale = 1.0
        }


        view?.setEnabled(Lanleno.isConnected())


        /* ======================================
        *  MARK: -             chart
       * ====================================== */
        val min = if( !Lanleno.isConnected() ) 0.0 else   emfRangeMin*unitScale
        val max = if( !Lanleno.isConnected() ) 1.0 else   emfRangeMax*unitScale
        setYLimit( min  , max )

        val point  = if( !Lanleno.isConnected() ) 0.0 else  emf*unitScale
        updateRmsChart( point )
    }

    /**
     * The text uses the integer batt_level, with %% producing a literal percent sign, while the
     * chart gets battLevel as a Double. The chart is updated even while disconnected.
     */
    private fun updateBatteryLevel() {
        val view = bottomLabelS(2)

            /* ======================================
            *  MARK: -             text
            * ====================================== */
        if( !Lanleno.isConnected() ) {
            view?.setText( "BATT\n[%]" )
        }
        else {
            view?.setText( String.format("BATT\n%d\n[%%]", tPowerStatus.batt_level) )
        }

        view?.setEnabled(Lanleno.isConnected() )

            /* ======================================
            *  MARK: -             chart
            * ====================================== */
        updateBattChart( tPowerStatus.battLevel )
     }

    /**
     * Both feed one constant y into their surface's line through a lambda that returns y on every
     * call.
     */
    private fun updateBattChart( y: Double ) { updateDataLine(_binding?.battSurface, 0, 0.0, 2, { return@updateDataLine y } ) }
    private fun updateRmsChart( y: Double ) { updateDataLine( _binding?.rmsSurface, 0, 0.0, 2, { return@updateDataLine y } ) }

}
