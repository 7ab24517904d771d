/*
 * The minimum every screen gives its presenter: a context and toasts.
 */
package presenter;

import android.content.Context;

public interface BaseView {
    Context getContext();

    void showToast(String msg);
}
