package com.lanleno.lanleno.Lanleno.xT71.data

import com.lanleno.lanleno.Lanleno.x5k.data.tVersion

/**
 * The T71 version block of the connect reply has the 5K's four-byte layout: major 6, minor 6,
 * revision 4, year 7, month 4, day 5 bits, read LSB-first.
 */
typealias tBuildVersion = tVersion
