/*
 * Turns push notification payloads, either a Bundle or a Firebase RemoteMessage, into a
 * NotificationInfo holding the event id and a Device built from the payload fields.
 */
package com.cynevan.toucan.Util;

import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.cynevan.toucan.Beans.NotificationInfo;
import com.cynevan.toucan.EventIDConst;
import com.cynevan.toucan.Object.Api_Response.Device;
import com.cynevan.toucan.videoplayer.stream.CameraType;

import java.util.Set;

public class NotificaionUtil {
	public static final String TAG = "<NotificaionUtil>";
	private static NotificaionUtil INSTANCE = new NotificaionUtil();

	private NotificaionUtil() {
	};

	public static NotificaionUtil getInstance() {
		return INSTANCE;
	}
	
	/**
	 * Returns null for a null bundle or one without an EI key; device fields are filled only for
	 * the three listed events, otherwise the Device stays empty.
	 */
	public NotificationInfo parseBundleToDevice(Bundle bundle) {
		if (bundle == null)
			return null;
		Set<String> keyset = bundle.keySet();
		if(!keyset.contains("EI"))
			return null;
		
		NotificationInfo info = new NotificationInfo();
		// The EI value is cast to String, so it must be stored as one.
		String eId = (String) bundle.get("EI");
		info.setEventId(eId);
		Device device = new Device();
		if (EventIDConst.pir_detection.equals(eId) || EventIDConst.doorbell_ring.equals(eId) || EventIDConst.humanDetectionSNS.equals(eId)) {
			if (keyset.contains("qId"))
				device.setqId((String) bundle.get("qId"));
			if (keyset.contains("DN"))
				device.setDeviceName((String) bundle.get("DN"));
			
			JumpIntentUtil.setDeviceMode(keyset, device, bundle.getString("model"), eId);
						
		} 
		info.setDevice(device);				
		return info;
	}

	/**
	 * Missing qId or DN keys are only logged, leaving those fields unset; no event id is set, and
	 * the model is always the LVD camera type.
	 */
	public NotificationInfo parseRemoteMessage(RemoteMessage remoteMessage) {
		Device device = new Device();
		LogUtil.e(TAG + "remoteMessage  getData: " + remoteMessage.getData());		
		if (remoteMessage.getData().containsKey("qId")) {
				device.setqId(remoteMessage.getData().get("qId"));
		}else
			LogUtil.e(TAG + "no have qid!");
		
		if (remoteMessage.getData().containsKey("DN")) {		
				device.setDeviceName(remoteMessage.getData().get("DN"));		
		}else
			LogUtil.e(TAG + "no have name!");
		device.setDeviceModel(CameraType.LVD.getModel());
		NotificationInfo info = new NotificationInfo();
		info.setDevice(device);
        return info;
	}
}
