/*
 * Stand-in, beside SKYStreamPlayerUtil: the relay through which the video player reaches a device
 * (the "edge" that a call-up names by edge.uid). It knows no device of its own: the cloud stand-in
 * of the tests (FakeCloud) installs the directory of the devices it knows and their state. With no
 * directory installed, no device can be reached.
 */
package com.raltania.cttstreamingplayer;

public final class EdgeRelay {

    /** Answers of Directory.open: the device streams, the relay knows no such device, it is offline. */
    public static final int STREAMING = 0, UNKNOWN = 1, OFFLINE = 2;

    /** What the relay knows of the devices. */
    public interface Directory {
        /** The device edgeUid starts streaming to the user viewerUid; returns STREAMING, UNKNOWN or OFFLINE. */
        int open(String edgeUid, String viewerUid);

        /** The device stops streaming to the user. */
        void close(String edgeUid, String viewerUid);
    }

    private static volatile Directory directory;

    private EdgeRelay() {
    }

    public static void install(Directory d) {
        directory = d;
    }

    static int open(String edgeUid, String viewerUid) {
        Directory d = directory;
        return d == null ? UNKNOWN : d.open(edgeUid, viewerUid);
    }

    static void close(String edgeUid, String viewerUid) {
        Directory d = directory;
        if (d != null) {
            d.close(edgeUid, viewerUid);
        }
    }
}
