/*
 * Precomputes point-indexed tables for a semilog frequency axis. Each object fills its array the
 * first time it is referenced: the frequency at each point, cos and −sin of w and of 2w, and the
 * grid-line positions on the same index scale.
 */
package unnamed

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.log10
import kotlin.math.pow
import kotlin.math.sin

/*
 * Frequency response tables read by LanlenoDsp: 4096 points (LanlenoDsp.FLT_RSP_SIZE_N 1024 times
 * scale 4) spaced logarithmically from 10 Hz to 22 kHz (the PEQ frequency range), for fs 48 kHz.
 * s1 = e^{-jw} and s2 = e^{-2jw} with w = 2*pi*f/48000, split into re/im.
 */
private const val N = 4096
private const val F_MIN = 10.0
private const val F_MAX = 22000.0
private const val FS = 48000.0

/**
 * Geometric spacing: i=0 gives 10 Hz, i=4095 gives 22000 Hz, and i=2047.5 gives 10·√2200 ≈ 469 Hz.
 */
private fun freqAt(i: Int) = F_MIN * (F_MAX / F_MIN).pow(i / (N - 1.0))
/**
 * At the top point, w = 2π·22000/48000 ≈ 2.88 rad, which is still below π.
 */
private fun w(i: Int) = 2 * PI * freqAt(i) / FS

/** Frequency in Hz at each point. */
object iirRspFreqIdx_48_semilog { val value = Array(N) { freqAt(it) } }

object iirRspVector_48_semilog_s1_re { val value = Array(N) { cos(w(it)) } }
object iirRspVector_48_semilog_s1_im { val value = Array(N) { -sin(w(it)) } }
object iirRspVector_48_semilog_s2_re { val value = Array(N) { cos(2 * w(it)) } }
object iirRspVector_48_semilog_s2_im { val value = Array(N) { -sin(2 * w(it)) } }

/** Point index (0..N-1, fractional) of each grid line: 1..9 times each decade inside the range. */
object iirRspGridX_48_semilog {
    /**
     * Decades 10 to 10⁴ give candidates from 10 to 90000; the filter keeps 29 lines (10..90,
     * 100..900, 1000..9000, 10000, 20000). For example, 1 kHz maps to 4095·2/log10(2200) ≈ 2450.3.
     */
    val value = (1..4).flatMap { d -> (1..9).map { it * 10.0.pow(d) } }
        .filter { it in F_MIN..F_MAX }
        .map { (N - 1) * log10(it / F_MIN) / log10(F_MAX / F_MIN) }
        .toTypedArray()
}
