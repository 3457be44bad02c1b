/*
 * Extends the androidx contract. It launches the input as is, so the input must already be an
 * Intent, and it returns the result code and Intent wrapped in an ActivityResult.
 */
package app.result;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

public final class IntentResultContract extends ActivityResultContract {

    @Override
    public Object parseResult(final int n, final Intent data) {
        return new androidx.activity.result.ActivityResult(n, data);
    }

    @Override
    public Intent createIntent(final Context context, final Object o) {
        return (Intent) o;
    }
}
