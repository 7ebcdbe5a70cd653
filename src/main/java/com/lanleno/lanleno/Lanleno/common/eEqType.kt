/*
 * Codes that tell GEQ (0) apart from PEQ (1).
 */
package com.lanleno.lanleno.Lanleno.common

object eEqType {
    const val GEQ = 0;
    const val PEQ = 1;
}
