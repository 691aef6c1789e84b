package com.sky.qrcodeview;

public final class R {
    private R() {}

    public static final class attr {
        public static final int facing = 0x7f04015f;
        public static final int frameColor = 0x7f040179;
        public static final int pointColor = 0x7f0402b6;
        public static final int showFrame = 0x7f0404a9;
        public static final int showPoint = 0x7f0404ac;
        public static final int showSlider = 0x7f0404ad;
        public static final int sliderColor = 0x7f0404bc;

        private attr() {}
    }

    public static final class drawable {
        public static final int scan_line = 0x7f080146;

        private drawable() {}
    }

    public static final class id {
        public static final int back = 0x7f0a006f;
        public static final int front = 0x7f0a0196;

        private id() {}
    }

    public static final class string {
        public static final int app_name = 0x7f1202e4;
        public static final int scan_qr_guide2 = 0x7f1204cf;

        private string() {}
    }

    public static final class styleable {
        public static final int QRCodeView_facing = 0;
        public static final int QRCodeView_frameColor = 1;
        public static final int QRCodeView_pointColor = 2;
        public static final int QRCodeView_showFrame = 3;
        public static final int QRCodeView_showPoint = 4;
        public static final int QRCodeView_showSlider = 5;
        public static final int QRCodeView_sliderColor = 6;
        public static final int[] QRCodeView = {
                0x7f04015f, 0x7f040179, 0x7f0402b6, 0x7f0404a9,
                0x7f0404ac, 0x7f0404ad, 0x7f0404bc
        };

        private styleable() {}
    }
}
