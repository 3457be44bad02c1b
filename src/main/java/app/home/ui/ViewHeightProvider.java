package app.home.ui;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Trả về chiều cao hiện tại của view (dạng float).
 */
public final class ViewHeightProvider extends Lambda implements Function1 {

    public static final ViewHeightProvider INSTANCE = new ViewHeightProvider();

    public ViewHeightProvider() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        View view = (View) obj;
        // Returns 0 before the view has been laid out.
        return (float) view.getHeight();
    }
}
