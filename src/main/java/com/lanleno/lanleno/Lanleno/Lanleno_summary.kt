/*
 * Abstract base whose subclasses supply their summary as text.
 */
package com.lanleno.lanleno.Lanleno

abstract class Lanleno_summary {
    abstract val data: String
}
