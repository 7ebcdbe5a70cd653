// Stand-in for androidx.databinding:viewbinding's ViewBinding, which no registry here serves.
// Only what the checked-in bindings in com.lanleno.lanleno.databinding call.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** A class bound to a layout: it hands out the layout's root view. */
public interface ViewBinding {
  @NonNull
  View getRoot();
}
