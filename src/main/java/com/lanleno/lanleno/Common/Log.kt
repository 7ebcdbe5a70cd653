package com.lanleno.lanleno.Common

object Log {
    /**
     * Must be reached only through one public wrapper; any extra call level shifts the frame index
     * and logs the wrong file and line.
     */
    private fun debug(tag: String, message: String) {
        // Index 4 is the code that called the public logging function on Android (ART lists two
        // frames of its own first); a JVM lists one, so a thread's run() can be the last frame.
        val stack = Thread.currentThread().stackTrace.getOrNull(4)
        val caller: String? = stack?.fileName
        val line = stack?.lineNumber
        android.util.Log.d("QX.$tag", "($caller:$line) $message")
    }

    /**
     * Logs under the bare "QX" tag, unlike the wrappers below.
     */
    fun d(message: String) {
        // Index 3 is the code that called this function (on Android; see debug)
        val stack = Thread.currentThread().stackTrace.getOrNull(3)
        val caller = stack?.fileName

        android.util.Log.d("QX", "($caller:${stack?.lineNumber}) $message")
    }

    fun error(message: String) = debug("error", message)
    fun app(message: String) = debug("app", message)

    fun ui(message: String) = debug("ui", message)
    fun view(message: String) = debug("view", message)
    fun eq(message: String) = debug("eq", message)

    fun dev(message: String) = debug("dev", message)
    fun bt(message: String) = debug("dev.bt", message)
    fun usb(message: String) = debug("dev.usb", message)
    fun dfu(message: String) = debug("dev.dfu", message)
}
