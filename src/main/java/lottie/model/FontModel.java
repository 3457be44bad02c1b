/*
 * Immutable holder for a font's family, style and font name. The constructor takes style before
 * font name, unlike the field order.
 */
package lottie.model;

public class FontModel
{
    public final String family;
    public final String fontName;
    public final String style;

    public FontModel(String family, String style, String fontName, final float n) {
        this.family = family;
        this.fontName = fontName;
        this.style = style;
    }
}
