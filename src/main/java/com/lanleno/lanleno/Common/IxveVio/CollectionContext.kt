/*
 * Pairs an observable collection with the Android Context it is used with, as one immutable value.
 */
package com.lanleno.lanleno.Common.IxveVio

import android.content.Context
import com.ixvevio.core.observable.ObservableCollection

data class CollectionContext<T>(val collection: ObservableCollection<T>, val context: Context)
