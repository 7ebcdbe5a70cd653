/*
 * Extension overloads on Lanleno5K pass a command code, optionally with a Byte or Int value,
 * straight to the matching Lanleno5K_cmd send function.
 */
package com.lanleno.lanleno.Lanleno5k

fun Lanleno5K.command(cmd: Int){
    Lanleno5K_cmd.send_command(cmd)
}

/**
 * A plain integer literal resolves to the Int overload below, so callers need a Byte-typed value
 * to reach this one.
 */
fun Lanleno5K.command(cmd:Int, d8:Byte) {
    Lanleno5K_cmd.send_command_8(cmd,d8)
}

fun Lanleno5K.command(cmd:Int, d16:Int) {
    Lanleno5K_cmd.send_command_16(cmd,d16)
}
