/*
 * Kept at runtime and allowed only on fields, so JsonParser's naming strategy can read it by
 * reflection while Gson converts objects.
 */
package json;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

// The JSON name of a model field; JsonParser's Gson reads fields under it.
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JsonField {
    String value();
}
