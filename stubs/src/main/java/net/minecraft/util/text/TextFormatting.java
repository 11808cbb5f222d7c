// Stand-in for the host's TextFormatting.
package net.minecraft.util.text;

public enum TextFormatting {
    GOLD, ITALIC
}
