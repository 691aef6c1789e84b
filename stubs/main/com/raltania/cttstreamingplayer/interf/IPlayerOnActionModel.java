/*
 * Stand-in for the vendor's video stream player library (com.raltania.cttstreamingplayer), written
 * from its callers in the app: the callback that a player session reports to. The live views read
 * channel state, NAT type and bitrate from OnActionModel (and "vodTime" when playing back), the
 * rendered frame count from OnSessionData; every map is a HashMap<String, String>.
 */
package com.raltania.cttstreamingplayer.interf;

public interface IPlayerOnActionModel {

    void OnActionModel(Object statusHashMap);

    void OnSessionData(Object statusHashMap);

    void OnSessionDataStream(byte[] data, int size, int width, int height);
}
