/*
 * Lists the lowest firmware version that supports each feature. The volume code checks these
 * against the connected device, for example reading vUsbIgnoreHostVolume as
 * Lanleno5K.version.vUsbIgnoreHostVolume.
 */
package com.lanleno.lanleno.Lanleno5k

/**
 * Minimum firmware version for each feature, checked through Lanleno5K.isAvailableVersion. Keep
 * the "vX.Y.Z" form. Fields can exceed one digit (v1.10.0 follows v1.9.2), so these strings must
 * not be ordered as plain text.
 */
object Lanleno5K_version {
    //Lanleno5KのFWバージョンを書く

    val vAutoPowerMode                = "v1.1.0"
    val vUsbFs                        = "v1.1.0"
    val vCharger                      = "v1.2.0"
    val vAbsVolume                    = "v1.2.0"
    val vVolumeProtection             = "v1.2.0"
    val vLedLevel                     = "v1.2.0"
    val vBtnPowerOnSingle             = "v1.2.0"
    val vBtnPowerOffSingle            = "v1.2.0"
    val vBtnBackwardSingle            = "v1.2.0"
    val vPEQ                          = "v1.3.0"
    val vWarrantyExtension            = "v1.3.2"
    val vAmbient                      = "v1.4.0"
    val v2ndEqCustomPreset            = "v1.4.0"
    val vEqPresetName                 = "v1.4.2"
    val vUsbMic                       = "v1.5.0"
    val vInputSourcePriority          = "v1.5.0"
    val vEqBandGainV2                 = "v1.5.1"
    val vChannelSwap                  = "v1.6.0"
    val vThdComp                      = "v1.6.0"
    val v2ndWarrantyCheck             = "v1.6.0"
    val vAACBitRate                   = "v1.6.0"
    /**
     * Lanleno5K_volume.source reads this. Below this version, the host-volume-ignore path is never
     * taken, even when tSysConfig.usb_ignore_hvc is set.
     */
    val vUsbIgnoreHostVolume          = "v1.6.1"
    val vUsb16bitMode                 = "v1.6.1"
    val vPowerSource                  = "v1.6.1"
    val vCrossfeedLevel               = "v1.7.0"
    val vOffAtChargerOrUsbDac         = "v1.7.0"
    val vLdacFs                       = "v1.7.1"
    val vA2dpLatency                  = "v1.7.1"
    val vSeparateVolumeControl        = "v1.8.0"
    val vQxOver                       = "v1.9.0"
    val vBattCare                     = "v1.9.0"
    val vAutoPowerOff                 = "v1.9.0"
    val vOutputSel                    = "v1.9.2"
    val vQxOverPreset                 = "v1.10.0"
    val vAutoEq                       = "v1.10.0"
}
