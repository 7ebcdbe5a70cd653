/*
 * An abstract equalizer screen that stacks a frequency-response plot, a control strip and a
 * switchable content area holding a GEQ, PEQ or preset view. makePlot builds every chart series
 * once, in a fixed order, and records where each group starts; the update methods then reach
 * series only through those saved positions. updateAll is the main refresh path: labels, plot, the
 * visible content view, the channel button and the control view. It is a no-op unless isActive is
 * set, which happens between onResume and onPause. Every event received is routed to the matching
 * refresh and then forwarded to peqView.
 */
package com.lanleno.lanleno.App.common

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.AppUI
import com.lanleno.lanleno.Common.Fragment.AppFragment
import com.lanleno.lanleno.Common.Log
import com.lanleno.lanleno.Common.IxveVio.AppIxveVioInterface
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.Lanleno_eq
import com.lanleno.lanleno.Lanleno.dsp.LanlenoDsp
import com.lanleno.lanleno.Lanleno.eSubChannel
import com.lanleno.lanleno.R
import com.lanleno.lanleno.databinding.FragmentEqViewBinding
import com.ixvevio.charting.model.dataSeries.XyDataSeries
import com.ixvevio.charting.visuals.renderableSeries.FastMountainRenderableSeries

/**
 * Subclasses supply the equalizer model and the views. viewS positions 0 and 1 are the content
 * views for eqType 0 and 1, and its last entry is the one shown in Preset mode.
 */
abstract class AppEqTab : AppFragment(), AppIxveVioInterface {
	abstract val eq: Lanleno_eq

	abstract val viewS: Array<AppFragment>
	abstract val geqView: AppGeqView
	abstract val peqView: AppPeqView
	abstract val presetView: AppEqPresetView

	var binding: FragmentEqViewBinding? = null
	var isActive = false
	/**
	 * In Setting mode the setter swaps the content area to the view for the new type, and it
	 * refreshes that view in either mode. Values other than 0 and 1 are only stored. updateChannel
	 * assigns this from eq.type, so every updateAll passes through this setter.
	 */
	var eqType: Int = 0
		set(value) {
			field = value
			if (contentType == eContent.Setting) {
				when (value) {
					0 -> selectView(0)
					1 -> selectView(1)
				}
			}
			when (value) {
				0 -> geqView.update()
				1 -> peqView.update()
			}
		}
	private lateinit var controlView: AppEqControlView

	enum class eContent {
		Setting,
		Preset
	}

	/**
	 * The setter picks the view to show: Preset always uses viewS.lastIndex, and Setting picks by
	 * eqType.
	 */
	var contentType = eContent.Setting
		set(value) {
			field = value
			when (value) {
				eContent.Setting -> {
					when (eqType) {
						0 -> {
							selectView(0)
						}

						1 -> {
							selectView(1)
						}
					}
				}

				eContent.Preset -> {
					selectView(viewS.lastIndex)
				}
			}
		}

	/**
	 * A failed transaction or an out-of-range index is caught and only logged, so the content area
	 * keeps its previous view.
	 */
	private fun selectView(index: Int) {
		try {
			transactionWithAnimation(R.id.contentLayout, viewS[index])
		} catch (_: Throwable) {
			Log.error("selectTab")
		}
	}

	fun eqStr(): String {
		return when (eq.group) {
			0 -> "USR EQ"
			1 -> "SPK EQ"
			else -> "20 BAND EQ"
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		binding = FragmentEqViewBinding.inflate(layoutInflater)
		// Assigning contentType here runs its setter, which places the initial content view.
		contentType = eContent.Setting
		peqView.eqView = binding
		return binding?.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		makePlot()
		makeEvent()
		// The channel button starts hidden, and updateChannel decides its visibility afterwards.
		binding?.channelBtn?.visibility = View.GONE
		context?.let {
			// controlView is created only when a context exists, and layoutToFit and updateAll
			// read it.
			controlView = AppEqControlView(it, eq)
			binding?.controlLayout?.addView(controlView)
		}
	}

	override fun onResume() {
		super.onResume()
		isActive = true
		updateAll()
		layoutToFit()
	}

	override fun onPause() {
		super.onPause()
		isActive = false
	}

	override fun onEventMessage(event: Message) {
		when (AppEvent.e.fromInt(event.what)) {
			// Connection changes trigger a refresh only on disconnect.
			AppEvent.e.connection -> { if (!Lanleno.isConnected()) updateAll() }
			AppEvent.e.keyboardStatus -> layoutToFit()
			AppEvent.e.eqStatus -> { updateAll(); layoutToFit() }
			AppEvent.e.eqActiveBand -> selectBand(eq.activeBand)
			AppEvent.e.eqPresetName -> if (contentType == eContent.Preset) presetView.update()
			AppEvent.e.eqActiveChannel, AppEvent.e.activeCall, AppEvent.e.QxOver -> updateAll()
			else -> {}
		}
		// This forwarding runs for every event, including ones that matched a case above.
		peqView.onEventMessage(event)
	}

	private var oncePeqReloaded = false

	fun layoutToFit() {
		if (!isActive) return
		// The height left after the bars is split into 45% for the plot, then the control strip,
		// then the rest for content. For example, screenH 2000 with bars summing to 400 gives
		// availH 1600 and plotH 720, and with controlH 200 the content gets 680. While the
		// keyboard is up during PEQ editing, the control strip collapses to 0.
		val tabH = AppUI.statusBarH + AppUI.topTabH + AppUI.bottomTabH + AppUI.navigationBarH
		val availH = AppUI.screenH - tabH
		val plotH = (availH * 0.45)
		val controlH = if (AppUI.isShowKeyboard && peqView.isEditing) 0 else controlView.contentH
		val viewH = availH - (plotH + controlH)


		binding?.let {
			(it.plotLayout.layoutParams as LinearLayout.LayoutParams).height = plotH.toInt()
			(it.controlLayout.layoutParams as LinearLayout.LayoutParams).height = controlH
			(it.contentLayout.layoutParams as LinearLayout.LayoutParams).height = viewH.toInt()

			controlView.layoutToFit(controlH)
			peqView.layoutToFit(if (AppUI.isShowKeyboard && peqView.isEditing) viewH + AppUI.bottomTabH - AppUI.keyboardH else viewH)
		}
	}

	private fun makeEvent() {
		this.binding?.let { binding ->
			binding.surface.setOnClickListener {
				// A tap on the plot first ends PEQ editing, then control editing, and only when
				// neither is editing does it toggle between Setting and Preset.
				if (peqView.isEditing && eqType == 1) peqView.stopEditing(false)
				else if (controlView.isEditing) controlView.stopEditing(false)
				else {
					when (contentType) {
						eContent.Setting -> { contentType = eContent.Preset }
						eContent.Preset -> contentType = eContent.Setting
					}
				}
			}

			binding.channelBtn.setOnClickListener {
				// Cycles through sub-channels and wraps to 0. With a count of 2 and ordinal 1, the
				// value is 2, which is at least 2, so it selects 0.
				val subChCount = if (Lanleno.x5k.isV2 && Lanleno.x5k.isB20_EQ) 2 else eSubChannel.entries.size
				val value = eq.subChannel.ordinal + 1
				eq.channel.selectSub(if (value >= subChCount) 0 else value)
			}
		}
	}

	/**
	 * These are offsets into surface.renderableSeries, set by makePlot and relied on by every
	 * later update.
	 */
	private var _totalLineIndex = 0
	private var _minMaxPointIndex = 0
	private var _bandLineIndex = 0
	private var _xoverTotalLineIndex = 0

	private fun makePlot() {
		context?.let {
			binding?.surface?.let { surface ->

			var lineIndex = 0
			val x = LanlenoDsp.FLT_RSP_SIZE_N

			// makeXLogGrid returns how many grid series it added, so the data series that follow
			// start after the grid.
			if (!AppUI.ixveVio_v2) {
				val xAxis = makeXAxis(it, binding?.surface, 0.0, x.toDouble(), false)
				val yAxis = makeYAxis(it, binding?.surface, -24.0, 24.0, false)
				updateUIwithGrid(surface, xAxis, yAxis)

				lineIndex = makeXLogGrid(
					surface,
					it.getColor(R.color.line),
					0.6f,
					0.5f
				)
			}

			// Plot band
			if (eq.group == 1) {
				// The crossover sum line exists only for group 1 and sits just before the band
				// lines.
				_xoverTotalLineIndex = lineIndex
				makeDataLine(surface, 0.0, 3f, AppUI.color.xoverSumLine, 0f, 0f, x)
				lineIndex ++
			}

			_bandLineIndex = lineIndex
			// A line is made for max_nBand bands even when fewer are in use, and updateLineStyle
			// hides the extra ones.
			for (i in 0 until eq.max_nBand) {
				makeDataLine(surface, eq.preGain(eq.activeChannel).toDouble(), 1f, it.getColor(R.color.line), 0.5f, 0.2f, x)
				lineIndex ++
			}

			// Plot total
			_totalLineIndex = lineIndex
			// One total line is made per possible channel, coloured by channel.
			for (i in 0 until eq.max_nCh) {
				makeDataLine(surface, eq.preGain(i).toDouble(), 1f, eq.channel.plotColor(i), 1f, 0.1f, x)
				lineIndex ++
			}

			// Plot min max
			_minMaxPointIndex = lineIndex
			// Two pointer series: the minimum at _minMaxPointIndex and the maximum at the next
			// index.
			makeDataPointer(surface, -1)
			makeDataPointer(surface, -1)
		}
		}
	}

	private fun getTotalIndex(ch: Int): Int {
		var index = _totalLineIndex + ch

		// For group 1 with 8 channels, adjacent channels trade series. Channel 0 maps to base+1,
		// channel 1 to base, channel 2 to base+3 and channel 3 to base+2.
		if (eq.group == 1 && eq.nCh == 8) {
			if (ch % 2 == 0) index += 1
			else index -= 1
		}

		return index
	}

	private fun selectBand(band: Int) {
		this.context?.let { context ->
			binding?.surface?.let { surface ->
				for (i in 0 until eq.nBand) {
					// Only the requested band gets the active colour, and every other band in use
					// is reset to the normal line colour.
					val index = _bandLineIndex+i
					if (i == band) {
						(surface.renderableSeries?.get(index) as FastMountainRenderableSeries).isSelected = true
						updateDataLineStyle(binding?.surface, index, 1f, context.getColor(R.color.activeEqBand), 0.9f, 0.1f)
					} else {
						(surface.renderableSeries?.get(index) as FastMountainRenderableSeries).isSelected = false
						updateDataLineStyle(binding?.surface, index, 1f, context.getColor(R.color.line), 0.9f, 0.1f)
					}
				}
			}
		}
	}

	/**
	 * The band's curve is recomputed point by point from freqBandZi for the active channel, offset
	 * by that channel's pre-gain.
	 */
	private fun updateBand(band: Int) {
		updateDataLine(binding?.surface,
			_bandLineIndex + band,
			eq.preGain(eq.activeChannel).toDouble(),
			LanlenoDsp.FLT_RSP_SIZE_N
		) { eq.freqBandZi(eq.activeChannel, band, it).toDouble() }
	}

	private fun updateChannel() {
		eqType = eq.type
		binding?.channelBtn?.let { btn ->
			val enable = eq.enable
			val color = eq.channel.plotColor(eq.activeChannel)

			btn.text = eq.channel.activeSubButtonTitle

			if (enable) {
				if (Lanleno.x5k.isV2 && eq.isB20Eq) btn.visibility = if (Lanleno.x5k.eq.b20.v2_isLR_EQ) View.VISIBLE else View.GONE
				else btn.visibility = if ((eq.group == 1)) View.VISIBLE else View.GONE
			} else btn.visibility = View.GONE

			btn.isEnabled = enable
			btn.backgroundTintList = ColorStateList.valueOf(color)
			btn.setTextColor(if (enable) Color.WHITE else AppUI.color.disable)
		}
	}

	private fun updateMinMaxMaker() {
		val minMaxIndex = _minMaxPointIndex
		val ch = eq.activeChannel

		(binding?.surface?.renderableSeries?.get(minMaxIndex)?.dataSeries as? XyDataSeries)?.append(
			eq.indexAtMin(ch).toDouble(), eq.valueAtMin(ch).toDouble()
		)
		(binding?.surface?.renderableSeries?.get(minMaxIndex + 1)?.dataSeries as? XyDataSeries)?.append(
			eq.indexAtMax(ch).toDouble(), eq.valueAtMax(ch).toDouble()
		)
	}

	private fun updateLineStyle() {
		this.binding?.surface?.let { updateSurface ->
			for (i in 0 until eq.max_nBand) {
				(updateSurface.renderableSeries?.get(_bandLineIndex + i) as FastMountainRenderableSeries).let {
					// Bands beyond nBand are hidden rather than removed, so the series positions
					// stay fixed.
					it.isVisible = eq.nBand > i
					it.isSelected = i == eq.activeBand
				}
			}

			for (ch in 0 until eq.max_nCh) {
				(updateSurface.renderableSeries?.get(getTotalIndex(ch)) as FastMountainRenderableSeries).let {
					it.isVisible =  eq.nCh > ch
					it.isSelected = ch == eq.activeChannel
				}
			}

			// The crossover sum line is shown only when there are 8 channels.
			if (eq.group == 1) (updateSurface.renderableSeries?.get(_xoverTotalLineIndex) as FastMountainRenderableSeries).let {
				it.isVisible = eq.nCh == 8
			}

			for (ch in 0 until eq.nCh) {
				// The active channel's line is drawn at width 2 and the others at width 1.
				updateDataLineStyle(
					updateSurface, getTotalIndex(ch),
					if (ch == eq.activeChannel) 2f else 1f,
					eq.channel.plotColor(ch),
					0f,
					0f
				)
			}
		}
	}

	private fun updateLineData() {
		for (ch in 0 until eq.nCh) {
			updateDataLine(binding?.surface,
				getTotalIndex(ch),
				eq.preGain(ch).toDouble(),
				LanlenoDsp.FLT_RSP_SIZE_N
			) { eq.freqTotalZi(ch, it).toDouble() }
		}

		// The crossover total is recomputed only for group 1 with 8 channels and crossover
		// enabled.
		if (eq.group == 1 && eq.nCh == 8 && eq.dsp.xover_en) {
			updateDataLine(binding?.surface,
				_xoverTotalLineIndex,
				0.0,
				LanlenoDsp.FLT_RSP_SIZE_N
			) { eq.freqXoverTotalZi(it).toDouble() }
		}
	}

	private fun updateTotal() {
		updateMinMaxMaker()
		updateLineStyle()
		updateLineData()
	}

	private fun updateMinMax() {
		binding?.minLabel?.text = eq.title.min(eq.activeChannel)
		binding?.maxLabel?.text = eq.title.max(eq.activeChannel)
	}

	fun updatePlot() {
		// The full refresh recomputes every band in use, while the overload below redraws only one
		// band plus the totals.
		for (i in 0 until eq.nBand) updateBand(i)
		selectBand(eq.activeBand)
		updateTotal()
		updateMinMax()
	}

	fun updatePlot(band: Int) {
		selectBand(band)
		updateBand(band)
		updateTotal()
		updateMinMax()
		if (contentType == eContent.Preset) presetView.update()
	}

	fun updateAll() {
		// The update is skipped while paused, so the next onResume catches up.
		if (!isActive) return

		val textColor = if (eq.enable) AppUI.color.text else AppUI.color.disable
		binding?.minLabel?.setTextColor(textColor)
		binding?.maxLabel?.setTextColor(textColor)

		updatePlot()

		// Only the visible content view is refreshed: the type's view in Setting mode, the preset
		// view otherwise.
		if (contentType == eContent.Setting) when (eqType) {
			0 -> geqView.update()
			1 -> peqView.update()
		} else presetView.update()
		updateChannel()
		controlView.update()
	}
}
