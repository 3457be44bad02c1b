/*
 * Glyph data for one character in a given font family and style: its shape groups and its width.
 * The hash covers only character, style and family, so shapes and width never affect it.
 */
package lottie.model;

import java.util.List;

import app.prefs.PrefsHelper;
import com.airbnb.lottie.model.content.ShapeGroup;

public class TextCharacter
{
    public final char character;
    public final String fontFamily;
    public final String fontStyle;
    public final List<ShapeGroup> shapes;
    public final double width;

    public TextCharacter(final List<ShapeGroup> shapes, final char character, final double n, final double width, final String fontFamily, final String fontStyle) {
        this.shapes = shapes;
        this.character = character;
        this.width = width;
        this.fontFamily = fontFamily;
        this.fontStyle = fontStyle;
    }

    public static int computeHash(final char c, final String s, final String str) {
        // Starts from 31 times the char code, mixes in the style through combineHash, then adds
        // the family's hash. For example, 'A' starts from 31 × 65 = 2015. The family must be
        // non-null, or hashCode throws.
        return PrefsHelper.combineHash(s, 31 * (0 + c), 31) + str.hashCode();
    }

    @Override
    public int hashCode() {
        return computeHash(this.character, this.fontStyle, this.fontFamily);
    }
}
