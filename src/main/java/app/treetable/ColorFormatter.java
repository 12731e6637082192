package app.treetable;

import java.awt.Color;

/**
 * Writes a colour as #rrggbb and reads it back; no colour is "none".
 */
final class ColorFormatter {
    static final String NONE = "none";

    /**
     * With alpha set, a translucent colour gets its alpha as two more digits: #rrggbbaa.
     */
    static String format(Color color, boolean alpha) {
        if (color == null)
            return NONE;
        // The mask drops the alpha and %06x pads to six digits. Example: new Color(0x3366cc) gives
        // "#3366cc".
        String text = String.format("#%06x", color.getRGB() & 0xffffff);
        // An opaque colour keeps six digits even when alpha is requested.
        return alpha && color.getAlpha() != 255 ? text + String.format("%02x", color.getAlpha()) : text;
    }

    /**
     * Reads what format writes; text that is no colour throws NumberFormatException.
     */
    static Color parse(String text) {
        if (text.equals(NONE))
            return null;
        // Any text that is not nine characters long goes to Color.decode and is read as an opaque
        // colour.
        if (text.length() != 9)
            return Color.decode(text);
        // Eight hex digits can exceed the int range, so they are parsed as a long and then cast.
        // Example: "#3366cc80" gives 0x3366cc80, and the shifts rotate it to 0x803366cc, alpha
        // 0x80.
        int value = (int) Long.parseLong(text.substring(1), 16);
        return new Color(value << 24 | value >>> 8, true);
    }
}
