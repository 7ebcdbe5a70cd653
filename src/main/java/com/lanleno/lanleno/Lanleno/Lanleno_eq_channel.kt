/*
 * Maps the equalizer's mode and channel count to a set of channel buttons, and turns button taps
 * back into eq.activeChannel and eq.subChannel. Each button is an EqChMap with a title, left and
 * right colors and a channel number. channelIdx and getChannelMap pick the table on every call
 * from eq.isUsrEq, eq.isB20Eq and eq.nCh, so titles, colors and selection follow the eq's current
 * state. Speaker tables list only the even channel of a left/right pair, and the Right sub-channel
 * adds one to reach the odd partner. select and selectSub write the new state and send
 * AppEvent.e.eqActiveChannel only when something changed.
 */
package com.lanleno.lanleno.Lanleno

import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.AppUI
import com.lanleno.lanleno.Lanleno.xT71.data.eChIndex

class Lanleno_eq_channel (val eq: Lanleno_eq){

    /**
     * Colors are read from AppUI.color.eqCh once, when this object is built, and are not refreshed
     * later.
     */
    val cFL = AppUI.color.eqCh[eChIndex.FL]
    val cFR = AppUI.color.eqCh[eChIndex.FR]
    val cFC = AppUI.color.eqCh[eChIndex.FC]
    val cLF = AppUI.color.eqCh[eChIndex.LF]
    val cSL = AppUI.color.eqCh[eChIndex.SL]
    val cSR = AppUI.color.eqCh[eChIndex.SR]
    val cBL = AppUI.color.eqCh[eChIndex.BL]
    val cBR = AppUI.color.eqCh[eChIndex.BR]
    val usr_ch_map_1ch = arrayOf( EqChMap("Front", cFL, cFL, eUsrEqCh.front.ordinal))
    val usr_ch_map_5ch = arrayOf(
        EqChMap("Front",  cFL,  cFL, eUsrEqCh.front.ordinal),
        EqChMap("Center", cFC,  cFC, eUsrEqCh.center.ordinal),
        EqChMap("LFE",    cLF,  cLF, eUsrEqCh.lfe.ordinal),
        EqChMap("Back",   cBL,  cBL, eUsrEqCh.back.ordinal),
        EqChMap("Side",   cSL,  cSL, eUsrEqCh.side.ordinal),
    )
    /**
     * Indexed by channelIdx: 0 is the single Front entry, 1 the five-channel layout.
     */
    val usr_ch_map = arrayOf( usr_ch_map_1ch,  usr_ch_map_5ch )
    val spk_ch_map_2ch = arrayOf( EqChMap("Left", cFL, cFL, 0), EqChMap("Right", cFR, cFR, 1) )
    val spk_ch_map_4ch = arrayOf( EqChMap("LOW", cFL, cFR, eSpkEqCh.L_1.ordinal), EqChMap("HIGH", cSL, cSR, eSpkEqCh.L_2.ordinal))
    val spk_ch_map_8ch = arrayOf( EqChMap("DD", cFL, cFR, eSpkEqCh.L_1.ordinal), EqChMap("BA1", cBL, cBR, eSpkEqCh.L_3.ordinal), EqChMap( "BA2", cFC, cLF, eSpkEqCh.L_4.ordinal), EqChMap("BA3", cSL, cSR, eSpkEqCh.L_2.ordinal) )
    /**
     * Indexed by channelIdx: 0 for two channels, 1 for four, 2 for eight; any other nCh falls back
     * to the two-channel table.
     */
    val spk_ch_map = arrayOf( spk_ch_map_2ch, spk_ch_map_4ch, spk_ch_map_8ch )

    /**
     * Indexed directly by channel number, so it covers channels 0 to 7.
     */
    val spk_plot_color = arrayOf( cFL, cFR, cSL, cSR, cBL, cBR, cFC, cLF )

    val channelIdx:Int
        get(){
            // User and B20 equalizers have two tables and speaker equalizers three; for example
            // nCh 4 gives 1 on a speaker eq but 0 on a user eq.
            return if(eq.isUsrEq || eq.isB20Eq) when(eq.nCh){
                5 -> 1
                else -> 0
            } else when(eq.nCh){
                8 -> 2
                4 -> 1
                else -> 0
            }
        }

    fun getChannelMap():Array<EqChMap>{
        val idx = channelIdx
        return if(eq.isUsrEq || eq.isB20Eq) usr_ch_map[idx] else spk_ch_map[idx]
    }
    val buttonTitles: ArrayList<String> get() {
        val lst = arrayListOf<String>()
        getChannelMap().forEach{ lst.add(it.title) }
        return lst
    }
    val buttonColors: ArrayList<Int> get() {
        val lst = arrayListOf<Int>()
        // The Right sub-channel shows each pair's right color; every other sub-channel shows the
        // left one.
        getChannelMap().forEach{ if(eq.subChannel == eSubChannel.Right) lst.add(it.rColor) else lst.add(it.lColor)}
        return lst
    }
    fun getActiveButtonTitle(): String {
        val chMap = getChannelMap()
        // Odd channels are the right half of a pair; the map lists the even one
        val actCh = if(eq.isUsrEq || eq.nCh == 2) eq.activeChannel else if ((eq.activeChannel and 1) > 0) eq.activeChannel - 1 else eq.activeChannel

        for( i in chMap.indices) if(chMap[i].ch == actCh )  return chMap[i].title
        // Empty when the active channel matches no entry of the current map.
        return ""
    }
    fun getSubButtonTitles(): Array<String>{return if(Lanleno.x5k.isV2) arrayOf("LEFT", "RIGHT") else  arrayOf("Both", "L", "R")}
    fun getSubButtonColors(): Array<Int>{
        return if(Lanleno.x5k.isV2) {
            arrayOf(spk_ch_map_2ch[0].lColor, spk_ch_map_2ch[1].lColor)
        } else {
            var ret = arrayOf(AppUI.color.text,  AppUI.color.text,  AppUI.color.text)
            if(eq.nCh == 2) ret = arrayOf(AppUI.color.text, spk_ch_map_2ch[0].lColor, spk_ch_map_2ch[1].lColor)
            ret
        }
    }
    val activeSubButtonTitle: String get() {
        // The sub-channel's ordinal indexes the list from getSubButtonTitles, so eSubChannel's
        // order must match those titles.
        return getSubButtonTitles()[eq.subChannel.ordinal]
    }

    //Plot
    fun plotColor(ch: Int): Int {
        if (Lanleno.x5k.isV2)   return spk_plot_color[ch]
        return if (eq.isUsrEq || eq.isB20Eq) {
            val chMap = getChannelMap()
            // A channel missing from the table is drawn in AppUI.color.tint.
            for (i in chMap.indices) if (chMap[i].ch == ch) return chMap[i].lColor
            AppUI.color.tint
        } else {
            spk_plot_color[ch]
        }
    }

    fun select(selectCh: Int){
        val chMap = getChannelMap()
        val chOld = eq.activeChannel
        // The map lists the even, left channel of a pair. With the Right sub-channel active, the
        // odd partner is selected instead, except with the two-channel map, which lists both.
        eq.activeChannel = chMap[selectCh].ch + if(chMap !== spk_ch_map_2ch && eq.subChannel == eSubChannel.Right) 1 else 0
        // The event is sent only if the channel number actually changed.
        if(chOld != eq.activeChannel) AppEvent.send(AppEvent.e.eqActiveChannel)
    }
    fun selectSub(selectSub: Int){
        val subChOld = eq.subChannel
        val chOld = eq.activeChannel
        eq.subChannel = eSubChannel.entries[selectSub]
        eq.dsp.subChannel = eq.subChannel

        if(Lanleno.x5k.isV2){
            // On V2 the sub-button index becomes the channel number itself: 0 for LEFT, 1 for
            // RIGHT.
            eq.activeChannel = selectSub
        }else{
            when(eq.subChannel){
                eSubChannel.Both, eSubChannel.Left->{
                    // Both and Left move an odd channel down to its even partner, for example 3
                    // becomes 2; Right moves an even one up, for example 2 becomes 3.
                    if((eq.activeChannel and 1) > 0) eq.activeChannel = eq.activeChannel - 1
                }
                eSubChannel.Right->{
                    if((eq.activeChannel and 1) == 0) eq.activeChannel = eq.activeChannel + 1
                }
                else->{}
            }
        }

        if(subChOld != eq.subChannel || chOld != eq.activeChannel){
            // Crossover frequencies are recalculated before listeners are notified, and only when
            // the sub-channel or the channel changed.
            eq.dsp.updateXoverFreqZ()
            AppEvent.send(AppEvent.e.eqActiveChannel)
        }
    }
}
