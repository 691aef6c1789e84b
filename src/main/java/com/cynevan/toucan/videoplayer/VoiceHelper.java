/*
 * Keeps a lookup from three-digit voice message codes such as "001" to resource paths under
 * siren/voiceMessage. initVoices must run before getVoicePath; until then, and for any unknown
 * code, getVoicePath returns null.
 */
package com.cynevan.toucan.videoplayer;

import java.util.HashMap;

/**
 * 语音消息编号与资源路径的映射
 */
public class VoiceHelper {
    /**
     * The map is static, so calling initVoices again only overwrites the same seven entries.
     */
    private static HashMap<String, String> voicesMap = new HashMap<String, String>();
    String[] voices = null;
    String[] voices_code = null;
    String[] voices_path = null;

    public static final VoiceHelper getInstance() {
        return VoiceHelper.SingletonHolder.INSTANCE;
    }

    private VoiceHelper() {

    }

    public void initVoices() {
        voicesMap.put("001", "siren/voiceMessage/who");
        voicesMap.put("002", "siren/voiceMessage/help");
        voicesMap.put("003", "siren/voiceMessage/moment");
        voicesMap.put("004", "siren/voiceMessage/pretty_busy");
        voicesMap.put("005", "siren/voiceMessage/parcel");
        voicesMap.put("006", "siren/voiceMessage/no_soliciting");
        voicesMap.put("007", "siren/voiceMessage/woof");
    }

    public String getVoicePath(String voice) {
        // Lookup is an exact string match, so "1" does not find "001".
        return voicesMap.get(voice);
    }

    private static class SingletonHolder {
        private static final VoiceHelper INSTANCE = new VoiceHelper();
    }
}
