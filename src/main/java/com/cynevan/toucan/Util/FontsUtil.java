/*
 * Applies custom typefaces from the app's assets to TextView, Button and EditText widgets, using
 * an Ubuntu family by default and a MavenPro family when the app's current language is "vi". Each
 * setter picks a weight-specific asset path, fetches the Typeface through the nested FontCache and
 * sets it on the widget. FontCache loads each asset path once and keeps it in a static table
 * shared by every caller, so repeated styling reuses the same Typeface object.
 */
package com.cynevan.toucan.Util;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Hashtable;

public class FontsUtil {


    /**
     * Paths are relative to the assets folder and become FontCache keys; the fields are public and
     * non-final, so reassigning one changes which file later calls load.
     */
    public static String Ubuntufonts_normal = "fonts/ubuntu_r.ttf";          //UbuntuFonts
    public static String Ubuntufonts_medium = "fonts/ubuntu_m.ttf";
    public static String Ubuntufonts_light = "fonts/ubuntu_l.ttf";
    public static String Ubuntufonts_bold = "fonts/ubuntu_b.ttf";

    /**
     * Used in place of the Ubuntu paths for "vi". The file names run one weight heavier than the
     * field names: "normal" loads the medium file, "medium" the semibold file and "light" the
     * regular file.
     */
    public static String Mavenprofonts_normal = "fonts/mavenpro_medium.ttf";          //MavenProFonts
    public static String Mavenprofonts_medium = "fonts/mavenpro_semibold.ttf";
    public static String Mavenprofonts_light = "fonts/mavenpro_regular.ttf";
    public static String Mavenprofonts_bold = "fonts/mavenpro_bold.ttf";



    /**
     * The Ubuntu face is always fetched first and only then replaced for "vi", so both assets end
     * up cached. The language is read on every call, so a language change affects only widgets
     * styled afterwards. Calling equals on the literal keeps a null language from throwing; null
     * falls through to Ubuntu.
     */
    public static void setStringStyleBold( TextView tv, Context c )
    {
        Typeface typeface = FontCache.get(Ubuntufonts_bold, c);
        if("vi".equals(AppStatusUtils.getInstance().currectLanguage)){
            typeface = FontCache.get(Mavenprofonts_bold, c);
        }

        tv.setTypeface(typeface);
    }

    public static void setStringStyleBold( Button bt, Context c )
    {
        Typeface typeface = FontCache.get(Ubuntufonts_bold, c);
        if("vi".equals(AppStatusUtils.getInstance().currectLanguage)){
            typeface = FontCache.get(Mavenprofonts_bold, c);
        }
        bt.setTypeface(typeface);
    }

    public static void setStringStyleBold( EditText et, Context c )
    {
        Typeface typeface = FontCache.get(Ubuntufonts_bold, c);
        if("vi".equals(AppStatusUtils.getInstance().currectLanguage)){
            typeface = FontCache.get(Mavenprofonts_bold, c);
        }
        et.setTypeface(typeface);
    }


    public static void setStringStyleNormal( TextView tv, Context c )
    {
        Typeface typeface = FontCache.get(Ubuntufonts_normal, c);
        if("vi".equals(AppStatusUtils.getInstance().currectLanguage)){
            typeface = FontCache.get(Mavenprofonts_normal, c);
        }

        tv.setTypeface(typeface);
    }

    public static void setStringStyleNormal( Button bt, Context c )
    {
        Typeface typeface = FontCache.get(Ubuntufonts_normal, c);
        if("vi".equals(AppStatusUtils.getInstance().currectLanguage)){
            typeface = FontCache.get(Mavenprofonts_normal, c);
        }

        bt.setTypeface(typeface);
    }

    public static void setStringStyleNormal( EditText et, Context c )
    {
        Typeface typeface = FontCache.get(Ubuntufonts_normal, c);
        if("vi".equals(AppStatusUtils.getInstance().currectLanguage)){
            typeface = FontCache.get(Mavenprofonts_normal, c);
        }

        et.setTypeface(typeface);
    }


    public static void setStringStyleLight( TextView tv, Context c )
    {
        Typeface typeface = FontCache.get(Ubuntufonts_light, c);
        if("vi".equals(AppStatusUtils.getInstance().currectLanguage)){
            typeface = FontCache.get(Mavenprofonts_light, c);
        }

        tv.setTypeface(typeface);
    }

    /**
     * Loads the light file but requests Typeface.BOLD, so Android synthesizes bold over the light
     * face when that face is not already bold.
     */
    public static void setStringStyleLightBold( TextView tv, Context c )
    {
        Typeface typeface = FontCache.get(Ubuntufonts_light, c);
        if("vi".equals(AppStatusUtils.getInstance().currectLanguage)){
            typeface = FontCache.get(Mavenprofonts_light, c);
        }

        tv.setTypeface(typeface, Typeface.BOLD);
    }

    public static void setStringStyleLight( Button bt, Context c )
    {
        Typeface typeface = FontCache.get(Ubuntufonts_light, c);
        if("vi".equals(AppStatusUtils.getInstance().currectLanguage)){
            typeface = FontCache.get(Mavenprofonts_light, c);
        }

        bt.setTypeface(typeface);
    }

    public static void setStringStyleLight( EditText et, Context c )
    {
        Typeface typeface = FontCache.get(Ubuntufonts_light, c);
        if("vi".equals(AppStatusUtils.getInstance().currectLanguage)){
            typeface = FontCache.get(Mavenprofonts_light, c);
        }

        et.setTypeface(typeface);
    }


    public static void setStringStyleMedium( TextView tv, Context c )
    {
        Typeface typeface = FontCache.get(Ubuntufonts_medium, c);
        if("vi".equals(AppStatusUtils.getInstance().currectLanguage)){
            typeface = FontCache.get(Mavenprofonts_medium, c);
        }

        tv.setTypeface(typeface);
    }

    public static void setStringStyleMedium( Button bt, Context c )
    {
        Typeface typeface = FontCache.get(Ubuntufonts_medium, c);
        if("vi".equals(AppStatusUtils.getInstance().currectLanguage)){
            typeface = FontCache.get(Mavenprofonts_medium, c);
        }

        bt.setTypeface(typeface);
    }

    public static void setStringStyleMedium( EditText et, Context c )
    {
        Typeface typeface = FontCache.get(Ubuntufonts_medium, c);
        if("vi".equals(AppStatusUtils.getInstance().currectLanguage)){
            typeface = FontCache.get(Mavenprofonts_medium, c);
        }

        et.setTypeface(typeface);
    }

    /**
     * A Hashtable makes single reads and writes synchronized. Two threads that miss the same key
     * at once may each load the font, and the later put wins.
     */
    public static class FontCache {
        private static Hashtable<String, Typeface> fontCache = new Hashtable<>();

        public static Typeface get(String name, Context context) {
            Typeface tf = fontCache.get(name);
            if (tf == null) {
                try {
                    // createFromAsset throws when the asset cannot be read. The catch returns null
                    // without caching anything, so every later call for that path retries the
                    // load.
                    tf = Typeface.createFromAsset(context.getAssets(), name);
                }
                catch (Exception e) {
                    return null;
                }
                // Only successful loads are stored, keyed by the exact path string.
                fontCache.put(name, tf);
            }
            return tf;
        }
    }
}
