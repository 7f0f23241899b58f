package androidx.viewbinding;

import android.view.View;

/**
 * Stand-in for AndroidX ViewBinding's interface (the library is not served here): a binding class
 * gives its root view.
 */
public interface ViewBinding {
    View getRoot();
}
