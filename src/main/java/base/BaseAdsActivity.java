/*
 * A BaseActivity subclass for ad screens that adds nothing.
 */
package base;

public class BaseAdsActivity extends BaseActivity {
}
