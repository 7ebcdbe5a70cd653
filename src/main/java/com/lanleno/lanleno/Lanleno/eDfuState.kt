/*
 * Firmware update states, whose ordinals follow declaration order starting with idle at 0.
 */
package com.lanleno.lanleno.Lanleno

enum class eDfuState {
    idle,
    start,
    progress,
    update,
    rebooting,
    validation,
    completed,
    battLow,
    error,
}
