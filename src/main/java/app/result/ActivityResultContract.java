/*
 * Base for a contract that turns an input into an Intent to launch, and turns the returned result
 * code and Intent back into an output.
 */
package app.result;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

public abstract class ActivityResultContract<I, O> {

    public abstract Intent createIntent(Context context, @SuppressLint("UnknownNullness") I input);

    @SuppressLint("UnknownNullness")
    public abstract O parseResult(int resultCode, Intent intent);

    /**
     * Returns null unless a subclass overrides it. A non-null Result answers the request directly.
     */
    public Result<O> getSynchronousResult(Context context, @SuppressLint("UnknownNullness") I input) {
        return null;
    }

    /**
     * Wraps the value, so a legitimately null output can still be told apart from a null Result.
     */
    public static final class Result<T> {

        @SuppressLint("UnknownNullness")
        public final T value;

        public Result(@SuppressLint("UnknownNullness") T value) {
            this.value = value;
        }
    }
}
