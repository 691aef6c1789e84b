/*
 * Names, lists and parses event videos stored under AssetsTools.VIDEO_FILE_PATH. Names take the
 * form event._id_nick_date_.mp4; getLocalFiles lists the mp4 files newest first, and the getters
 * split a name on underscores, falling back when it doesn't fit. A static scheme picks how
 * getVideoName shortens names.
 */
package com.cynevan.toucan.Object;

import com.cynevan.toucan.videoplayer.stream.AssetsTools;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;
import java.util.Comparator;

public class EventVideoFile {

    public static final int SET_FILE_NAME_BASED_ON_EVENT_ID = 1;
    public static final int SET_FILE_NAME_BASED_ON_NICK_NAME_AND_DATE = 2;

    /**
     * Private and never changed in this class, so every display name uses the nickname-and-date
     * form.
     */
    private static int sFileNamingScheme = SET_FILE_NAME_BASED_ON_NICK_NAME_AND_DATE;

    // event._event id_friendly name_date_.mp4
    private static FileFilter mp4Filter = new FileFilter() {
        // Matches only the exact suffixes .mp4 and .MP4, so a file ending .Mp4 is skipped.
        @Override
        public boolean accept(File pathname) {
            return (pathname.getName().endsWith(".mp4") ||
                    pathname.getName().endsWith(".MP4"));
        }
    };

    /**
     * With id "7", nick "cam" and date "d1" this gives VIDEO_FILE_PATH + "/event._7_cam_d1_.mp4";
     * an underscore inside any part adds a split piece, so the getters treat the name as not
     * matching.
     */
    public static String createFileName(String event_id, String nickName, String date) {
        return AssetsTools.VIDEO_FILE_PATH + "/event._" + event_id + "_" + nickName + "_" + date + "_" + ".mp4";
    }

    public static String getFilePath(File f) {
        return AssetsTools.VIDEO_FILE_PATH + "/" + f.getName();
    }

    public static File[] getLocalFiles() {
        // Get local mp4 files
        File[] files = new File(AssetsTools.VIDEO_FILE_PATH).listFiles(mp4Filter);
        // listFiles returns null when the directory is missing or unreadable, so callers get an
        // empty array instead.
        if (files == null) return new File[0];

        // Sort them for displaying in order
        Arrays.sort(files, new Comparator<File>(){
            public int compare(File f1, File f2) {
                // Tests the sign of the long difference instead of casting it to int, which could
                // overflow; a positive diff means f1 is newer and goes first.
                long diff = f1.lastModified()-f2.lastModified();
                if(diff > 0)
                    return -1;
                else if(diff == 0)
                    return 0;
                else
                    return 1;
            }
        });
        return files;
    }


    private static String[] parsingName(String rawName){
        // Exactly five pieces match: "event._7_cam_d1_.mp4" splits into "event.", "7", "cam",
        // "d1", ".mp4".
        String[] tmp = rawName.split("[_]");
        if(tmp.length == 5) return tmp;
        return new String[]{rawName};
    }
    public static String getVideoName(File f) {
        String rawName = f.getName();

        if(!rawName.startsWith("event.")) return rawName;

        String[] tmp = parsingName(f.getName());
        if(tmp.length != 5 ) return rawName;

        String vName = rawName;
        // Scheme 2 shows the example name as "event.cam_d1.mp4" and scheme 1 as "event.7.mp4"; any
        // other value leaves the raw name.
        switch (sFileNamingScheme) {
            case SET_FILE_NAME_BASED_ON_EVENT_ID:
                vName = tmp[0] + tmp[1] + tmp[4];
                break;
            case SET_FILE_NAME_BASED_ON_NICK_NAME_AND_DATE:
                vName = tmp[0] + tmp[2] + "_" + tmp[3] + tmp[4];
                break;
        }
        return vName;
    }

    public static String getEventId(File f) {
        String rawName = f.getName();
        // Returns "" rather than null for names outside the pattern, as getDate and getNickName
        // do.
        if(!rawName.startsWith("event.")) return "";
        String[] tmp = parsingName(f.getName());
        if(tmp.length != 5 ) return "";
        return tmp[1];
    }

    public static String getDate(File f) {
        String rawName = f.getName();
        if(!rawName.startsWith("event.")) return "";
        String[] tmp = parsingName(f.getName());
        if(tmp.length != 5 ) return "";
        return tmp[3];
    }

    public static String getNickName(File f) {
        String rawName = f.getName();
        if(!rawName.startsWith("event.")) return "";
        String[] tmp = parsingName(f.getName());
        if(tmp.length != 5 ) return "";
        return tmp[2];
    }
}
