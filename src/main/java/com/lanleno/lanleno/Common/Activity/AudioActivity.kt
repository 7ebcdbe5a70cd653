/*
 * Routes hardware volume keys to whichever stream is live: streamType picks a call stream when
 * AudioManager reports a call or communication mode, and music otherwise. onCreate must run before
 * any volume member is read, because audioManager is only set there. Key presses adjust that
 * stream and then call the onVolumeChanged hook for subclasses.
 */
package com.lanleno.lanleno.Common.Activity

import android.content.Context
import android.media.AudioManager
import android.os.Bundle
import android.view.KeyEvent

abstract class AudioActivity : ServiceActivity() {
    lateinit var audioManager: AudioManager

    /**
     * The range is read from the music stream even while streamType points at the call stream.
     */
    val volumeMin get():Int {
        return audioManager.getStreamMinVolume(AudioManager.STREAM_MUSIC)
    }

    val volumeMax get():Int {
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
    }

    var volume
        get() = audioManager.getStreamVolume(streamType)
        set(value) {
            // Flags 0 changes the level without showing the system volume panel.
            audioManager.setStreamVolume(streamType, value ,0)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // audioManager : AudioManager에 시스템 오디오와 관련한 서비스를 가져옴
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        this.volumeControlStream = AudioManager.STREAM_MUSIC
        // Only this second assignment stays in effect.
        this.volumeControlStream = AudioManager.STREAM_VOICE_CALL
    }

    val isActiveCall: Boolean
        get() {
            if (audioManager.mode == AudioManager.MODE_IN_COMMUNICATION || audioManager.mode == AudioManager.MODE_IN_CALL) {
                return true
            }
            return false
        }

    val streamType: Int
        get() {
            if (isActiveCall) {
                return 6 // Bluetooth SCO stream
            }
            return AudioManager.STREAM_MUSIC
        }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                audioManager.adjustStreamVolume(
                    streamType,   // stream type
                    AudioManager.ADJUST_LOWER, // direction
                    0 // flags
                )
                onVolumeChanged();
                // Returning true consumes the key, so the system does not also change the volume.
                return true;
            }

            KeyEvent.KEYCODE_VOLUME_UP -> {
                audioManager.adjustStreamVolume(
                    streamType, // stream type
                    AudioManager.ADJUST_RAISE, // direction
                    0 // flags
                )
                onVolumeChanged();
                return true;
            }

            else -> return super.onKeyDown(keyCode, event)
        }
    }

    open fun onVolumeChanged() {}
}
