/*
 * Interface fields are implicitly public static final: four siren durations from 15 to 180 and
 * three event video limits from 30 to 90.
 */
package com.cynevan.toucan;

public interface SettingContact {


    final int SIREN_DURATION_1 = 15;
    final int SIREN_DURATION_2 = 30;
    final int SIREN_DURATION_3 = 60;
    final int SIREN_DURATION_4 = 180;

    final int EVENT_VIDEO_DURATION_LIMIT_1 = 30;
    final int EVENT_VIDEO_DURATION_LIMIT_2 = 60;
    final int EVENT_VIDEO_DURATION_LIMIT_3 = 90;
}
