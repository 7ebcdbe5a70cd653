/*
 * Connection lifecycle states, where connectionFail is kept apart from a plain disconnect.
 */
package com.lanleno.lanleno.Dev

enum class eConnectionState { disconnected, connecting, connected, connectionFail }
