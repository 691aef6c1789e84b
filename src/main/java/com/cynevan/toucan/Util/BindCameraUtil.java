/*
 * Decides whether a scanned Bluetooth name matches a camera's expected name, ignoring case; for
 * the LTC model one extra fixed scan name is also accepted.
 */
package com.cynevan.toucan.Util;

import com.cynevan.toucan.videoplayer.stream.CameraType;

public class  BindCameraUtil {

    public static boolean selectedToucanBle(String model, String bleStandardName, String bleScanName) {
        boolean isSelected;
        if (model.equals(CameraType.LTC.getModel())) {
            isSelected = bleStandardName.equalsIgnoreCase(bleScanName) || "CUVO LightCam".equalsIgnoreCase(bleScanName);
        } else {
            isSelected = bleStandardName.equalsIgnoreCase(bleScanName);
        }
        return isSelected;
    }
}
