/*
 * Sends volume key events through the activity's key dispatch and reads the music stream through
 * its AudioManager. It checks both the stream level and the value of the VOLUME tab's source
 * slider.
 */
package com.lanleno.lanleno.Common.Activity

import android.media.AudioManager
import android.view.KeyEvent
import com.lanleno.lanleno.AppTest
import com.lanleno.lanleno.Common.Slider.AppVerticalSlider
import com.lanleno.lanleno.R
import org.junit.Assert.assertEquals
import org.junit.Test

/** The volume keys set the phone's music volume and the VOLUME tab's source slider follows. */
class AudioActivityTest : AppTest() {
    @Test fun volumeKeysMoveMusicStreamAndSourceSlider() {
        val slider = activity.findViewById<AppVerticalSlider>(R.id.sourceSlider)
        // At volume 0 the key goes to a source slider whose range the VOLUME tab has not set yet.
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN))
        assertEquals(0, activity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC))

        // Starting from 5 means one VOLUME_UP step lands on 6, so the stream and the slider can
        // both be compared against that number.
        activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0)
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP))
        assertEquals(6, activity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC))
        assertEquals(6f, slider.value)
    }
}
