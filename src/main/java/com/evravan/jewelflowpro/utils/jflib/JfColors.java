package com.evravan.jewelflowpro.utils.jflib;

import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import com.evravan.jewelflowpro.utils.SingletonClass;

/**
 * The app's theme colours. They come with the settings from the server (Setting, merged into
 * SingletonClass.settings), keyed by name, each "#RRGGBB", "#AARRGGBB" or "r,g,b" / "rgb(r,g,b)".
 * A colour the server does not name reads black for a foreground ("fg"/"foreground") key and
 * white for any other, so that text stays readable.
 */
public class JfColors {

    public static int get(String key) {
        String value = SingletonClass.getinstance().settings.get(key);
        if (value == null || value.trim().isEmpty())
            return key.contains("fg") || key.contains("foreground") ? Color.BLACK : Color.WHITE;
        return getColorFromRgbStr(value);
    }

    /** The colour of key with the given opacity (0 to 1). */
    public static int get(String key, float alpha) {
        return ColorUtils.setAlphaComponent(get(key), Math.round(alpha * 255));
    }

    /** "#RRGGBB", "#AARRGGBB", "r,g,b", "rgb(r,g,b)" or "rgba(r,g,b,a)" (a from 0 to 1) as a colour. */
    public static int getColorFromRgbStr(String value) {
        String text = value.trim();
        if (text.startsWith("#"))
            return Color.parseColor(text);
        String[] parts = text.replaceAll("[^0-9.,]", "").split(",");
        int alpha = parts.length > 3 ? Math.round(Float.parseFloat(parts[3]) * 255) : 255;
        return Color.argb(alpha, Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
    }
}
