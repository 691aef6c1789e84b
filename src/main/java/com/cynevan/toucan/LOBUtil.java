/*
 * Converts light schedule and status data from API response objects into values the UI needs: the
 * minute length of an on/off window, an ARGB display colour for a device's colour mode and
 * brightness, a brightness level, a low-power check across a group's bulbs, and the firmware
 * entries whose version differs from the latest. All methods are static and share only the
 * brightness constants and the intensity table, which tie brightness percentages 100, 50 and 20 to
 * fixed levels. The time, power and firmware methods catch exceptions and fall back to 0, true or
 * a partial list instead of throwing.
 */
package com.cynevan.toucan;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;

import com.cynevan.toucan.Object.Api_Response.Bulb;
import com.cynevan.toucan.Object.Api_Response.DeviceColor;
import com.cynevan.toucan.Object.Api_Response.Fw;
import com.cynevan.toucan.Object.Api_Response.QueryGroupStatus;
import com.cynevan.toucan.Util.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class LOBUtil {

    private static final String TAG = "<LOBUtil> ";

    /**
     * Brightness percentages the methods below compare against; they are not final, so reassigning
     * one changes every comparison. BRIGHT_10 has no mapping in these methods, so a brightness of
     * 10 falls to each method's default.
     */
    public static int BRIGHT_HIGHT = 100;
    public static int BRIGHT_MIDDLE = 50;
    public static int BRIGHT_LOW = 20;
    public static int BRIGHT_10 = 10;

    /**
     * HSV value (V) levels, with index 1 to 3 used for low, middle and high brightness; an
     * unmatched brightness leaves V at 0, which gives black.
     */
    private static float[] intensity = new float[] {
            0,
            0.4f,
            0.7f,
            1.0f
    };

    /**
     * Returns the minutes from turn-on to turn-off, wrapping past midnight, or 0 if either string
     * fails HH:mm parsing. Both times parse onto the same day, so the raw difference is under a
     * day and is negative when the off time is earlier than the on time.
     */
    public static int calculate_time_different_duration(String turn_ontime, String turn_offtime, Context context) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            Date d1 = sdf.parse(turn_ontime);
            Date d2 = sdf.parse(turn_offtime);
            Log.d("Date diff", "date1" + d1 + "date2" + d2);
            long diff = d2.getTime() - d1.getTime();
            // Strips whole days; for HH:mm input the quotient is always 0, so remainDays equals
            // diff and keeps its sign.
            long remainDays = diff - (int) (diff / (24 * 60 * 60 * 1000)) * (24 * 60 * 60 * 1000);
            int hours = (int) (remainDays / (60 * 60 * 1000));
            int minutes = (int) ((remainDays - hours * 60 * 60 * 1000) / (60 * 1000));
            // Integer division truncates toward zero, so hours and minutes share diff's sign.
            // Example: on 22:30 and off 06:15 give -16 h and -15 min, and this branch turns them
            // into 7 h 45 min, so 465 is returned; off only 30 minutes earlier gives 0 h and -30
            // min, which becomes 23 h 30 min.
            if (minutes < 0) {
                hours = hours + 24 - 1;
                minutes = minutes + 60;
            }else if (hours < 0 && minutes == 0){
                hours = hours + 24;
            }
            int totalminutes = hours*60 + minutes;


            return totalminutes;
        } catch (Exception e) {

        }

        return 0;
    }

    /**
     * Returns the ARGB colour to show for a device's colour state, or 0 when the marker or theme
     * is not handled. Marker 1, and themes 8 to 10 under markers 3 and 4, keep the device's RGB
     * hue and saturation and replace its value with the brightness level. Marker 2 and the named
     * themes take an entry from a colour-array resource at index 2, 1 or 0 for brightness 100, 50
     * or 20, and at index 0 for any other brightness.
     */
    public static int setcurrent_chosencolor(Context context, DeviceColor dv_color){
        int currentchosencolor = 0;
        if (dv_color.getMarker() == 1) {
            int color = Color.rgb(dv_color.getRed(), dv_color.getGreen(), dv_color.getBlue());
            float[] hsv = new float[3];
            Color.colorToHSV(color, hsv);
            double value = 0;

            if (dv_color.getBright() == LOBUtil.BRIGHT_HIGHT) {
                value = intensity[3];
            } else if (dv_color.getBright() == LOBUtil.BRIGHT_MIDDLE) {
                value = intensity[2];
            } else if (dv_color.getBright() == LOBUtil.BRIGHT_LOW) {
                value = intensity[1];
            }
            // Example: pure red at brightness 50 becomes HSV (0, 1, 0.7), a darker red; an
            // unmatched brightness leaves V at 0 and yields black.
            hsv[2] = (float) value;
            currentchosencolor = Color.HSVToColor(hsv);
        }else if (dv_color.getMarker() == 2) {
            int middle = 0;
            if (dv_color.getBright() == LOBUtil.BRIGHT_HIGHT) {
                middle = 2;
            } else if (dv_color.getBright() == LOBUtil.BRIGHT_MIDDLE) {
                middle = 1;
            } else if (dv_color.getBright() == LOBUtil.BRIGHT_LOW) {
                middle = 0;
            }
            // Each colour-array resource read in this method must hold at least three parseable
            // colour strings. Otherwise the array index or Color.parseColor throws, and this
            // method catches nothing.
            String[] warm = context.getResources().getStringArray(R.array.warmlight_colors);

            currentchosencolor = Color.parseColor(warm[middle]);
        }else if (dv_color.getMarker() == 3 || dv_color.getMarker() == 4){
            int theme = dv_color.getTheme();
            int middle = 0;
            if (dv_color.getBright() == LOBUtil.BRIGHT_HIGHT) {
                middle = 2;
            } else if (dv_color.getBright() == LOBUtil.BRIGHT_MIDDLE) {
                middle = 1;
            } else if (dv_color.getBright() == LOBUtil.BRIGHT_LOW) {
                middle = 0;
            }

            if (theme == 1) {
                String[] goodnight = context.getResources().getStringArray(R.array.goodnight_colors);
                currentchosencolor = Color.parseColor(goodnight[middle]);
            } else if (theme == 2) {
                String[] partycolors = context.getResources().getStringArray(R.array.party_colors);
                currentchosencolor = Color.parseColor(partycolors[middle]);
            } else if (theme == 3) {
                String[] energeticcolors = context.getResources().getStringArray(R.array.energetic_colors);
                currentchosencolor = Color.parseColor(energeticcolors[middle]);
            } else if (theme == 4) {
                String[] pcolors = context.getResources().getStringArray(R.array.peaceful_colors);
                currentchosencolor = Color.parseColor(pcolors[middle]);
            } else if (theme == 5) {
                String[] leisure = context.getResources().getStringArray(R.array.leisure_colors);
                currentchosencolor = Color.parseColor(leisure[middle]);
            } else if (theme == 6) {
                String[] scolor = context.getResources().getStringArray(R.array.romantic_colors);
                currentchosencolor = Color.parseColor(scolor[middle]);
            } else if (theme == 7) {
                String[] cheerful_colors = context.getResources().getStringArray(R.array.cheerful_colors);
                currentchosencolor = Color.parseColor(cheerful_colors[middle]);
            } else if (theme == 8 || theme == 9 || theme == 10) {
                int color = Color.rgb(dv_color.getRed(), dv_color.getGreen(), dv_color.getBlue());
                float[] hsv = new float[3];
                Color.colorToHSV(color, hsv);
                double value = 0;

                if (dv_color.getBright() == LOBUtil.BRIGHT_HIGHT) {
                    value = intensity[3];
                } else if (dv_color.getBright() == LOBUtil.BRIGHT_MIDDLE) {
                    value = intensity[2];
                } else if (dv_color.getBright() == LOBUtil.BRIGHT_LOW) {
                    value = intensity[1];
                }
                hsv[2] = (float) value;
                currentchosencolor = Color.HSVToColor(hsv);
            } else if (theme == 15) {
                String[] relaxing_colors = context.getResources().getStringArray(R.array.relaxing_colors);
                currentchosencolor = Color.parseColor(relaxing_colors[middle]);
            }
        }

        return currentchosencolor;
    }

    /**
     * Maps brightness 100, 50 and 20 to levels 3, 2 and 1; any other value, including BRIGHT_10,
     * gives 0.
     */
    public static int getBrightness_mode(int p){
        int current_mode = 0;

        if (p == LOBUtil.BRIGHT_HIGHT) {
            current_mode = 3;

        } else if (p == LOBUtil.BRIGHT_MIDDLE) {
            current_mode = 2;
        } else if (p == LOBUtil.BRIGHT_LOW) {
            current_mode = 1;
        }

        return current_mode;
    }

    /**
     * Returns false as soon as one bulb reports more than 25 percent, so exactly 25 counts as low.
     * An empty list, a null group or list, or any exception while reading gives true.
     */
    public static boolean isAllBulbLowPower(QueryGroupStatus querygroup) {
        try {
            for (Bulb b : querygroup.getbulbList()) {
                LogUtil.e(TAG + "bulb power: " + b.getPercent() + ",bulb name: " + b.getbulbName());
                if (b.getPercent() > 25) {
                    return false;
                }
            }
        } catch (Exception e) {

        }

        return true;
    }

    /**
     * Returns the firmware entries whose current version string differs from the latest one,
     * sorted by Fw's natural ordering. The check is exact string equality, so two spellings of the
     * same version count as different.
     */
    public static List<Fw> getDifferentVesrion(List<Fw> fwList) {
        List<Fw> differentFwList = new ArrayList<Fw>();
        try {
            for (Fw fw : fwList) {
                LogUtil.e(TAG + "bulb fw version: " + fw.getFwVersion() + ",latest version: " + fw.getFwLatestVersion());
                if (!fw.getFwVersion().equals(fw.getFwLatestVersion())) {
                    differentFwList.add(fw);
                }
            }

            // Logs each entry's latest version before and after the sort, so the resulting order
            // can be checked.
            for (Fw fw : differentFwList) {
                LogUtil.e(TAG + "排序前:" + fw.getFwLatestVersion());
            }

            // Fw must be Comparable. If this sort or an earlier step throws, the catch returns
            // whatever was collected so far, possibly unsorted, and a null fwList yields an empty
            // list.
            Collections.sort(differentFwList);

            for (Fw fw : differentFwList) {
                LogUtil.e(TAG + "排序后:" + fw.getFwLatestVersion());
            }

        } catch (Exception e) {

        }


        return differentFwList;
    }
}
