/*
 * A bare Application subclass that adds no behaviour.
 */
package application;

import android.app.Application;

public class BaseApplication extends Application {
}
