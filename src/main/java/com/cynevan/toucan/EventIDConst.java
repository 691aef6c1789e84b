/*
 * Central list of event identifier strings, covering detections, battery and power changes, camera
 * presence, sharing and promotions, plus a few numeric type codes paired by name with some of
 * them.
 */
package com.cynevan.toucan;

public class EventIDConst {
  public static String motion_detection = "MotionDetection";
  public static String humanDetection = "HumanDetection";
  public static String intrusion_detection = "IntrusionDetection";
  public static String vehicleDetection = "VehicleDetection";
  public static String person_seen = "PersonSeen";
  public static String activity_detection = "ActivityDetection";
  public static String car_seen = "CarSeen";
  public static String hver_detection = "HoverDetection";
  public static String car_left = "CarLeft";
  public static String tamper_detection = "TamperDetection";
  public static String sound_detection = "SoundDetection";
  public static String humidity_detection = "HumidityDetection";
  public static String sdcard_event_detection = "SDCardEventDetection";
  public static String temperature_detection = "TemperatureDetection";
  public static String scheduled_event_detection = "ScheduledEventDetection";

  public static String must_be_upgraded = "MustBeUpgraded";

  public static String camera_status = "CameraStatus";

  public static String fully_charged = "FullyCharged";
  public static String run_out_battery = "RunOutBattery";
  public static String low_battery = "LowBattery";
  public static String out_battery = "OutBattery";
  public static String other_login = "OtherLogin";
  public static String out_of_zone = "OutOfZone";
  public static String power_charging = "PowerCharging";
  public static String power_removal = "PowerRemoval";
  public static String cameraRemoved = "CameraRemoved";
  public static String camera_online = "CameraOnLine";
  public static String camera_offline = "CameraOffLine";



  /**
   * Groups six battery, power and removal identifiers as camera status events. The array copies
   * the field values when the class initializes, so reassigning one of those fields later does not
   * change the array.
   */
  public static String[] cameraStatusEvents = {power_charging, fully_charged, low_battery, out_battery,
      power_removal, cameraRemoved};

  public static String doorbell_ring = "DoorbellRing";
  public static String alarm_trigger = "AlarmTrigger";
  public static String vehicleInterferenceSNS = "VehicleInterferenceSNS";
  public static String vehicleDepartedSNS = "VehicleDepartedSNS";
  public static String vehicleParkedSNS = "VehicleParkedSNS";
  public static String hoveringNearVehicleSNS = "HoveringNearVehicleSNS";
  public static String humanDetectionSNS = "HumanDetectionSNS";
  public static String someone_at_door = "SomeoneAtDoor";
  public static String device_share = "DeviceShare";
  public static String delete_share = "DeleteShare";
  public static String promotionSNS = "PromotionSNS";
  public static String pir_detection = "PirDetection";
  public static String door_closed = "DoorClosed";
  public static String door_status_alert = "DoorStatusAlert";

  public static String motion = "Motion";

  /**
   * Numeric codes are kept apart from the string names. Only motion, camera removed, charging
   * slowly, switched off, the two human detection entries and hovering near vehicle have one.
   */
  public static int motion_type = 22;
  public static int cameraRemoved_type = 36;
  public static int chargingSlowly_type=37;
  public static int switchedOff_type=38;

  /**
   * There are two human detection codes, 35 for the SNS entry and 39 for the plain one, paired by
   * name with humanDetectionSNS and humanDetection.
   */
  public static int humanDetectionSNS_type=35;
  public static int humanDetection_type=39;
  public static int hoveringNearVehicle_type=40;
  /**
   * These string names go with codes 37, 38 and 40. hoveringNearVehicle is distinct from
   * hoveringNearVehicleSNS and hver_detection, which hold other values.
   */
  public static String chargingSlowly = "ChargingSlowly";
  public static String switchedOff= "SwitchedOff";
  public static String hoveringNearVehicle="HoveringNearVehicle";
}
