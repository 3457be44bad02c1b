// Stand-in for the showcase/guide overlay library (not served): dims the screen around a view and explains it.
package hd;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class HintOverlay extends FrameLayout {
    public interface OnDismissListener {
        void onDismiss(View target);
    }

    public boolean isShowing;
    private final View target;
    private final OnDismissListener listener;
    private final TextView titleView;
    private final TextView contentView;
    private final LinearLayout box;
    private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int[] location = new int[2];

    public HintOverlay(Context context, View target, OnDismissListener listener) {
        super(context);
        this.target = target;
        this.listener = listener;
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        float density = context.getResources().getDisplayMetrics().density;
        box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding((int) (12 * density), (int) (8 * density), (int) (12 * density), (int) (8 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(6 * density);
        box.setBackground(background);
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        contentView = new TextView(context);
        contentView.setTextColor(Color.DKGRAY);
        box.addView(titleView);
        box.addView(contentView);
        addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(v -> dismiss());
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setContentText(String text) {
        contentView.setText(text);
    }

    public void setTitleTextSize(int sp) {
        titleView.setTextSize(sp);
    }

    public void setContentTextSize(int sp) {
        contentView.setTextSize(sp);
    }

    public void show() {
        ViewGroup decor = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
        decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        isShowing = true;
    }

    public void dismiss() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        isShowing = false;
        if (listener != null) {
            listener.onDismiss(target);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int[] own = new int[2];
        getLocationInWindow(own);
        target.getLocationInWindow(location);
        int targetBottom = location[1] - own[1] + target.getHeight();
        int y = targetBottom + box.getHeight() < getHeight() ? targetBottom : location[1] - own[1] - box.getHeight();
        int x = Math.max(0, Math.min(getWidth() - box.getWidth(), location[0] - own[0]));
        box.layout(x, y, x + box.getWidth(), y + box.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xB3000000);
        int[] own = new int[2];
        getLocationInWindow(own);
        target.getLocationInWindow(location);
        float cx = location[0] - own[0] + target.getWidth() / 2f, cy = location[1] - own[1] + target.getHeight() / 2f;
        canvas.drawCircle(cx, cy, Math.max(target.getWidth(), target.getHeight()) * 0.75f, clear);
    }
}
