package androidx.viewbinding;

import android.view.View;

/**
 * Stand-in for androidx.viewbinding's ViewBinding (Google Maven only): the interface the generated
 * binding classes implement.
 */
public interface ViewBinding {
    View getRoot();
}
