/*
 * Immutable description of one animation layer: name, reference id, timing, layer type, parent
 * index, matte type and blend mode. hashCode mixes name, refId, inPoint, layerType, parentIndex,
 * startFrame and matteType. stretch, blendMode, timeScale and hidden do not affect it.
 */
package lottie.model;

import app.prefs.PrefsHelper;
import util.EnumHelper;

public class Layer
{
    public final String name;
    public final String refId;
    public final float inPoint;
    public final int blendMode;
    public final int layerType;
    public final int parentIndex;
    public final float startFrame;
    public final float timeScale;
    public final int matteType;
    public final float stretch;
    public final boolean hidden;

    public Layer(String name, final String refId, final float inPoint, final int layerType, final int parentIndex, final float startFrame, final float stretch, final int matteType, final int blendMode, final float timeScale, boolean hidden) {
        this.name = name;
        this.refId = refId;
        this.inPoint = inPoint;
        this.layerType = layerType;
        this.parentIndex = parentIndex;
        this.startFrame = startFrame;
        this.stretch = stretch;
        this.matteType = matteType;
        this.blendMode = blendMode;
        this.timeScale = timeScale;
        this.hidden = hidden;
    }

    @Override
    public int hashCode() {
        int result = name.hashCode() * 31;
        // The running hash goes into combineHash with refId, then the float inPoint is added and
        // the sum is truncated to int. In points that differ only by a fraction can therefore give
        // the same hash.
        result = (int) (PrefsHelper.combineHash(refId, result, 31) + this.inPoint) * 31;
        result = (EnumHelper.ordinal(this.layerType) + result) * 31 + this.parentIndex;
        // The raw float bits are widened to a long with sign extension. For a non-negative
        // startFrame the xor leaves the low 32 bits unchanged. For a negative one, the upper half
        // is all ones and the xor flips every low bit.
        long bits = Float.floatToRawIntBits(this.startFrame);
        return (result * 31 + (int) (bits ^ bits >>> 32)) * 31 + this.matteType;
    }
}
