/*
 * Numeric codes for the messages exchanged with the device. Req codes ask for data, Rsp codes
 * carry the reply, Set codes write a value, and the others trigger actions or events. Each code is
 * a group base OR-ed with a small offset, and the trailing number is its decimal value. Constants
 * are grouped by feature heading rather than by value, so one base can appear under several
 * headings. As listed, the codes are all distinct and all fit in 16 bits, so check a new value
 * against every group.
 */
package com.lanleno.lanleno.Lanleno.common

object eAppCmd {
    // Application
    const val SetTestMode		                    = (0x3000 or 0)		//12288
    const val SetTestData		                    = (0x3000 or 1)		//12289
    const val ReqTestData		                    = (0x3000 or 2)		//12290
    const val RspTestData		                    = (0x3000 or 3)		//12291
    const val ReqLicenseVerification		        = (0x3000 or 4)		//12292
    const val RspLicenseVerification		        = (0x3000 or 5)		//12293
    /**
     * Each Req in these groups is followed by its Rsp at the next value, such as 0x3100 and
     * 0x3101. The test and license codes share base 0x3000 at offsets 0–5.
     */
    const val ReqAdcData		                    = (0x3100 or 0)		//12544
    const val RspAdcData		                    = (0x3100 or 1)		//12545
    const val ReqBtAddress		                    = (0x3200 or 0)		//12800
    const val RspBtAddress		                    = (0x3200 or 1)		//12801
    const val ReqProductionData		                = (0x3300 or 0)		//13056
    const val RspProductionData		                = (0x3300 or 1)		//13057


    // Runtime Status
    const val ReqRuntimeStat                        = (0x4000 + 0x10)		//16400

    // Runtime Status
    const val RspRuntimeStat                        = (0x4000 + 0x11)		//16401


//.....................................................
// Normal Command (Request/Reply)
//.....................................................
    const val ReqInitData		                    = (0x100 or 0x00)		//256
    const val RspInitData		                    = (0x100 or 0x01)		//257
    /**
     * The warranty codes fill 0x102–0x106. ReqWarrantyData, at 0x106, comes after the Set codes
     * rather than beside RspWarrantyData.
     */
    const val SetWarrantyStartDate		            = (0x100 or 0x02)		//258
    const val RspWarrantyData		                = (0x100 or 0x03)		//259
    const val SetWarrantyExtension		            = (0x100 or 0x04)		//260
    const val SetWarrantyStatus		                = (0x100 or 0x05)		//261

    const val ReqWarrantyData		                = (0x100 or 0x06)		//262


    const val Disconnect		                    = (0x100 or 0x07)		//263
// Device Setting
    const val ReqDevStatus		                    = (0x100 or 0x10)		//272
    const val RspDevStatus		                    = (0x100 or 0x11)		//273
    const val ReqDevConfig                          = (0x100 or 0x20)		//288
    const val RspDevConfig                          = (0x100 or 0x21)		//289
    /**
     * Base 0x120 OR 0x02 gives 0x122, just after ReqDevConfig at 0x120 and RspDevConfig at 0x121.
     * Codes 0x123–0x129 of the same block hold the EQ preset codes.
     */
    const val SetDevConfig		                    = (0x120 or 0x02)		//290
    const val ReqBattLogData		                = (0x130 or 0x00)		//304
    const val RspBattLogData		                = (0x130 or 0x01)		//305
    /**
     * The power codes share base 0x4000 with the runtime status pair at 0x4010 and 0x4011. That
     * pair is written with + instead of or, which gives the same value because 0x10 shares no bits
     * with 0x4000.
     */
    const val SetPowerSource		                = (0x4000 or 0x00)		//16384
    const val SetPowerMode		                    = (0x4000 or 0x01)		//16385


// Input Setting
    const val SetVolume     		                = (0x200 or 0x00)		//512
    /**
     * Base 0x200 takes offsets 0x00–0x0F and base 0x210 takes 0x00–0x0A, spread across the input,
     * MISC and QxOver headings. For example, SetUsbDacMode is 0x210 OR 0x07, which is 0x217 or
     * 535.
     */
    const val SetAudioInTopPriority		            = (0x200 or 0x03)		//515
    const val SetCharger		                    = (0x200 or 0x01)		//513
    const val SetLedMode		                    = (0x200 or 0x02)		//514
    const val SetUsbDacMode		                    = (0x210 or 0x07)		//535
// MISC Setting
    const val SetA2dpOptionalCodecs		            = (0x200 or 0x04)		//516
    const val SetButtonLock		                    = (0x200 or 0x05)		//517
    const val SetSelfPower                	        = (0x200 or 0x06)		//518
    const val SetReconnectMode		                = (0x200 or 0x07)		//519
    const val SetAutoPowerMode		                = (0x200 or 0x08)		//520
    const val SetUsbFsMode		                    = (0x200 or 0x09)		//521
    const val SetLedLevel		                    = (0x200 or 0x0A)		//522
    const val SetButtonConfig		                = (0x200 or 0x0B)		//523
    const val SetAbsVolume		                    = (0x200 or 0x0C)		//524
    const val SetVolumeProtection		            = (0x200 or 0x0D)		//525
    const val SetA2dpTargetLatency		            = (0x210 or 0x02)		//530
    const val SetAutoPowerOff		                = (0x210 or 0x04)		//532
    const val SetBatteryCare		                = (0x210 or 0x03)		//531
    const val SetDisableBtProfileMask		        = (0x210 or 0x05)		//533
    const val SetReceiverInfo		                = (0x210 or 0x06)		//534
    const val SetUsbIgnoreHostVolumeControl		    = (0x200 or 0x0F)		//527

// KLS
    const val KLS_ReqData		                    = (0x5000 or 0x00)		//20480
    const val KLS_RspData		                    = (0x5000 or 0x01)		//20481
    const val KLS_SetBypass		                    = (0x5000 or 0x02)		//20482
    const val KLS_SetPreset		                    = (0x5000 or 0x03)		//20483
    /**
     * Its value, 0x5004, is one more than KLS_SetPreset.
     */
    const val KLS_MAX		                        = (0x5000 or 0x04)		//20484
// USB Setting
    const val SetUsbBitMode		                    = (0x300 or 0x04)		//772
    /**
     * The USB codes cover 0x300–0x304 but are declared out of numeric order.
     */
    const val SetUsbChLock		                    = (0x300 or 0x02)		//770
    const val SetUsbChMode		                    = (0x300 or 0x00)		//768
    const val SetUsbHotKeyMask		                = (0x300 or 0x03)		//771
    const val SetUsbMode		                    = (0x300 or 0x01)		//769
// QxOver
    const val SetQxOverIgnore		                = (0x800 or 0x00)		//2048
    const val SetQxOverGainH		                = (0x800 or 0x01)		//2049
    const val SetQxOverGainL		                = (0x800 or 0x02)		//2050
    const val SetQxOverTrimH		                = (0x800 or 0x03)		//2051
    const val SetQxOverTrimL		                = (0x800 or 0x04)		//2052
    /**
     * Although listed under QxOver, these four codes and the next two belong to the 0x200 and
     * 0x210 blocks. The QxOver codes themselves occupy 0x800–0x804.
     */
    const val SetUsb16bitMode		                = (0x210 or 0x00)		//528
    const val SetLdacFsMask		                    = (0x210 or 0x01)		//529
    const val SetLdacLatency		                = (0x200 or 0x0E)		//526
    const val SetLdacAccelerationMode		        =(0x210 or 0x08)		//536
    const val SetOutModeSel		                    =(0x210 or 0x09)		//537
    const val SetAGND		                        =(0x210 or 0x0A)		//538
// Button
    const val SetButtonBrightness		            = (0xA00 or 0x00)		//2560
// Volume Mode
    const val SetVolumeMode		                    = (0xB00 or 0x00)		//2816
// Screen Setting
    const val SetScreenRotate		                = (0x900 or 0x00)		//2304
    /**
     * The screen codes use base 0x900, while the button and volume-mode codes each have their own
     * base, 0xA00 and 0xB00.
     */
    const val SetScreenBrightness		            = (0x900 or 0x01)		//2305
    const val SetScreenAutoOffTime		            = (0x900 or 0x02)		//2306
    const val SetScreenOnAtEvent		            = (0x900 or 0x03)		//2307



//.....................................................
// Common Event
//.....................................................
    const val Notification      		                    = (0x2000 or 0x00)		//8192
    /**
     * The events occupy 0x2000–0x2002. Debug, at 0x2001, is declared near the end of the file.
     */
    const val Warning		                        = (0x2000 or 0x02)		//8194

//.....................................................
// System Setting for Application
//.....................................................
    const val SetRuntimeStatusPeriod		        = (0x1000 or 0x06)		//4102
    const val SysReset   		                    = (0x1000 or 0x00)		//4096
    const val SaveAll   		                    = (0x1000 or 0x07)		//4103
    const val ResetAllSettings		                = (0x1000 or 0x02)		//4098
    const val SysPowerOff		                    = (0x1000 or 0x08)		//4104
//.....................................................
// EQ
// .....................................................
    const val SaveEqPreset		                    = (0x708 or 0x00)		//1800
    const val LoadEqPreset                          = (0x708 or 0x01)		//1801
    const val ReqEqPresetName		                = (0x708 or 0x03)		//1803
    const val RspEqPresetName		                = (0x708 or 0x04)		//1804
    const val SetEqPresetName		                = (0x708 or 0x02)		//1802
    const val SetEqXfeed		                    = (0x708 or 0x05)		//1805
    const val SetEqMode		                        = (0x708 or 0x06)		//1806
    const val SetEqBandParam		                = (0x708 or 0x07)		//1807
    /**
     * Invert and mute lie just past that block, at 0x711 and 0x710. The per-band settings use base
     * 0x700 with offsets 0x00–0x07, so SetEqFreq at 0x707 sits directly below SaveEqPreset at
     * 0x708.
     */
    const val SetEqInvert		                    = (0x700 or 0x11)		//1809
    /**
     * The preset transfer codes occupy 0x123–0x129 of the device-config block, with the _L and _H
     * variants at 0x124–0x127.
     */
    const val ReqEqPreset		                    = (0x120 or 0x03)		//291
    const val RspEqPreset		                    = (0x120 or 0x08)		//296
    const val SetEqPreset		                    = (0x120 or 0x09)		//297
    const val SetEqFreq		                        = (0x700 or 0x07)		//1799
    const val RspEqPreset_L		                    = (0x120 or 0x04)		//292
    const val RspEqPreset_H		                    = (0x120 or 0x05)		//293
    const val SetEqPreset_L		                    = (0x120 or 0x06)		//294
    const val SetEqPreset_H		                    = (0x120 or 0x07)		//295
    const val SetEqType		                        = (0x700 or 0x01)		//1793
    const val SetEqHeadroom		                    = (0x700 or 0x02)		//1794
    const val SetEqPreGain		                    = (0x700 or 0x03)		//1795
    const val SetEqGain		                        = (0x700 or 0x04)		//1796
    const val SetEqQ		                        = (0x700 or 0x05)		//1797
    const val SetEqFilter		                    = (0x700 or 0x06)		//1798
    const val SetEqMute		                        = (0x700 or 0x10)		//1808
    const val SetEqEnable		                    = (0x700 or 0x00)		//1792
// DAC
    const val SetDacBiasCurr		                = (0x500 or 0x00)		//1280
    /**
     * The DAC settings fill 0x500–0x50D with no gaps.
     */
    const val SetDacFilter		                    = (0x500 or 0x01)		//1281
    const val SetDacThdMode		                    = (0x500 or 0x02)		//1282
    const val SetDacThdCompEn		                = (0x500 or 0x03)		//1283
    const val SetDacOutMode		                    = (0x500 or 0x04)		//1284
    const val SetDacOutPwr		                    = (0x500 or 0x05)		//1285
    const val SetDacClkGear		                    = (0x500 or 0x06)		//1286
    const val SetDacSMPS		                    = (0x500 or 0x07)		//1287
    const val SetDacProfile		                    = (0x500 or 0x08)		//1288
    const val SetDacX		                        = (0x500 or 0x09)		//1289
    const val SetDacSwap		                    = (0x500 or 0x0A)		//1290
    const val SetDacOutSel		                    = (0x500 or 0x0B)		//1291
    const val SetDacAmpFaultMode		            = (0x500 or 0x0C)		//1292
    const val SetDacAmpPwrCtrl		                = (0x500 or 0x0D)		//1293

    /**
     * These action codes fill the gaps 0x1001 and 0x1003–0x1005 in the system block.
     */
    const val FactoryResetAndPowerOff 	             = (0x1000 or 0x05)		//4101
    const val Debug		                             = (0x2000 or 0x01)		//8193 
    const val DeleteAllSlcDevices                    = (0x1000 or 0x03)		//4099
    const val DspReset		                         = (0x1000 or 0x01)		//4097
    const val PlayTestTone		                     = (0x1000 or 0x04)		//4100
    /**
     * The microphone and ambient settings occupy 0x600–0x605.
     */
    const val SetMicGainIdx	                         = (0x600 or 0x00)		//1536
    const val SetMicInlineEn	                     = (0x600 or 0x01)		//1537
    const val SetMicSidetoneEn	                     = (0x600 or 0x02)		//1538
    const val SetAmbientEnable	                     = (0x600 or 0x03)		//1539
    const val SetAmbientLevel	                     = (0x600 or 0x04)		//1540
    const val SetCvcAgcLevel	                     = (0x600 or 0x05)		//1541

    /**
     * Base 0x1100 is used by this code alone.
     */
    const val SendSinkEvent		                     = (0x1100 or 0x00)		//4352 (u16)
}
