package com.karumi.dexter.listener;

import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.material.snackbar.j_2;
import com.google.android.material.snackbar.k_2;
import com.karumi.dexter.R;

import java.util.ArrayList;

/**
 * Shows a Snackbar built by hand and queues it with the Snackbar manager directly, so the caller's
 * duration, action and callback take effect in one pass.
 */
public class SnackbarUtils {

	/**
	 * Show simple snack bar
	 */
	public static void show(View view, String message, int duration,
	                        String actionMessage, final View.OnClickListener listener, BaseTransientBottomBar.f_2<Snackbar> callback) {
        // Walks up from the given view. A CoordinatorLayout wins at once, and the decor content
        // FrameLayout ends the search. Any other FrameLayout is kept as a fallback, and a nearer
        // one is replaced by one higher up.
        ViewGroup parent = null;
        do {
            if (view instanceof CoordinatorLayout) {
                // We've found a CoordinatorLayout, use it
                parent = (ViewGroup) view;
                break;
            } else if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    // If we've hit the decor content view, then we didn't find a CoL in the
                    // hierarchy, so use it.
                    parent = (ViewGroup) view;
                    break;
                }

                // It's not the content view but we'll use it as our fallback
                parent = (ViewGroup) view;
            }

            // The climb stops when the parent is not a View, such as the view root.
            if (view != null) {
                // Else, we will loop and crawl up the view hierarchy and try to find a parent
                final ViewParent p = view.getParent();
                view = p instanceof View ? (View) p : null;
            }

        } while (view != null);

        // A tree with no CoordinatorLayout and no FrameLayout leaves parent null, so the method
        // throws instead of showing anything.
        if (parent == null) {
            throw new IllegalArgumentException(
                    "No suitable parent found from the given view. "
                            + "Please provide a valid view.");
        }

        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final TypedArray ta = parent.getContext().obtainStyledAttributes(Snackbar.t);
        // The value -1 marks an attribute that the theme does not define.
        final int snackbarStyleAttr = ta.getResourceId(0, -1);
        final int snackbarLayoutStyleAttr = ta.getResourceId(1, -1);
        // The TypedArray must be recycled before the values are used, and both ids are already
        // read out by this point.
        ta.recycle();

        // The material layout is used only when both style attributes are set
        final SnackbarContentLayout content =
                (SnackbarContentLayout) inflater.inflate(
                        snackbarStyleAttr != -1 && snackbarLayoutStyleAttr != -1
                                ? R.layout.mtrl_layout_snackbar_include
                                : R.layout.design_layout_snackbar_include,
                        parent,
                        false);

        final Snackbar sb = new Snackbar(parent,content, content);

        ((SnackbarContentLayout) sb.c.getChildAt(0)).getMessageView().setText(message);

        sb.e = duration;
        // Action setup runs only when both the text and the listener are given. Empty text with a
        // listener hides the action view, while a null text leaves it untouched.
        if (actionMessage != null && listener != null) {

            final TextView mActionView =
                    ((SnackbarContentLayout) sb.c.getChildAt(0)).getActionView();

            if (!TextUtils.isEmpty(actionMessage)) {
                sb.s = true;
                mActionView.setVisibility(View.VISIBLE);
                mActionView.setText(actionMessage);
                mActionView.setOnClickListener(
                        new j_2(
                                sb, listener));
            } else {
                mActionView.setVisibility(View.GONE);
                mActionView.setOnClickListener(null);
                sb.s = false;
            }
        }

        // The callback list is created lazily, so a null callback allocates nothing.
        if (callback != null) {
            if (sb.l == null){
                sb.l =
                        new ArrayList<>();
            }
            sb.l.add(callback);
        }

        k_2 manager = k_2.b();
        int duration2 = sb.i();
        k_2.b_2 managerCallback = sb.n;
        // All reads and writes of the manager's current and next records happen under its lock.
        synchronized (manager.a) {
            if (manager.c(managerCallback)) {
                // The callback is the current one; update its duration
                k_2.c_2 current = manager.c;
                current.b = duration2;

                // Re-schedule the timeout of the Snackbar currently being shown
                manager.b.removeCallbacksAndMessages(current);
                // Removing the old messages first stops the earlier timeout from firing after the
                // new one is scheduled.
                manager.g(manager.c);
            } else {
                if (manager.d(managerCallback)) {
                    // The callback is the next one; update its duration
                    manager.d.b = duration2;
                } else {
                    // Otherwise create a new record as the next one
                    manager.d = new k_2.c_2(duration2, managerCallback);
                }
                // If we're currently showing another Snackbar, ask to cancel
                // it and return
                k_2.c_2 current = manager.c;
                // If the current Snackbar is asked to hide, the next record is shown later, after
                // that dismissal completes.
                if (current != null && manager.a(current, 4)) {
                    // Will be dismissed now
                    return;
                }

                // Reaching this line means nothing is showing, so the slot is cleared before the
                // next record is shown.
                manager.c = null;

                // Finally show the next Snackbar
                manager.h();
            }
        }
    }
}
