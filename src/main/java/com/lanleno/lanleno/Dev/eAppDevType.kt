/*
 * Transport of a device, which Connection.run branches on to choose how to connect.
 */
package com.lanleno.lanleno.Dev

enum class eAppDevType { bt, usb, none }
