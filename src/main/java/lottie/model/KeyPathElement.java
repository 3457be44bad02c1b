/*
 * Implemented by elements that a KeyPath can be matched against and that accept a value callback
 * for a property.
 */
package lottie.model;

import java.util.List;

import com.airbnb.lottie.value.LottieValueCallback;

public interface KeyPathElement
{
    void resolve(KeyPath keyPath, int depth, List<KeyPath> results, KeyPath partialKeyPath);

    <T> void setValue(T property, LottieValueCallback callback);
}
