// Stand-in for the TextDrawable library's ColorGenerator (com.amulyakhare.textdrawable.util); own
// code, only what the app calls.
package com.amulyakhare.textdrawable.util;

/**
 * Picks a colour for a key from a fixed palette by the key's hash, so a key always gets the same
 * colour.
 */
public class ColorGenerator {

    public static final ColorGenerator MATERIAL = new ColorGenerator();

    // Mid-dark material-like shades that keep white text readable.
    private static final int[] PALETTE = {
            0xFFE53935, 0xFFD81B60, 0xFF8E24AA, 0xFF5E35B1, 0xFF3949AB, 0xFF1E88E5,
            0xFF00897B, 0xFF43A047, 0xFFF4511E, 0xFF6D4C41, 0xFF546E7A
    };

    private ColorGenerator() {
    }

    public int getColor(Object key) {
        return PALETTE[Math.floorMod(key.hashCode(), PALETTE.length)];
    }
}
