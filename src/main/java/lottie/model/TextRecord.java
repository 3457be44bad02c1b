/*
 * Immutable text with its measured width and height. The constructor takes width before height.
 */
package lottie.model;

public class TextRecord
{
    public final float height;
    public final String text;
    public final float width;

    public TextRecord(final String text, final float width, final float height) {
        this.text = text;
        this.height = height;
        this.width = width;
    }
}
