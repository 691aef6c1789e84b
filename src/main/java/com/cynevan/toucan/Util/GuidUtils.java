/*
 * Drives the app's first-use tutorial overlays: a set of static string flags records which guides
 * the user has already seen. checkNextAction fills per-density size tables only for guides not yet
 * seen, then registers a one-shot layout listener that records the status-bar height and works out
 * the screen's density bucket. getImageInfo and getImageInfoForDual later turn a GuidPosition into
 * an ImageInfo from that bucket's size, a drawable id and a string id. Everything is static shared
 * state, so the flags must be set before initData, and lookups must come after the layout
 * callback, because until then guidPicSize matches no table key and every size lookup returns
 * null.
 */
package com.cynevan.toucan.Util;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.cynevan.language.MultiLanguages;
import com.cynevan.toucan.R;

import java.util.HashMap;
import java.util.Locale;

public class GuidUtils {
    /**
     * Top of the window's visible display frame, captured once in the layout callback; if that top
     * is 0, ScreenUtils.getStatusHeight supplies the value instead.
     */
    public static int statusHeight;
    /**
     * Seen-flags are plain strings assigned from outside this class. checkNextAction treats the
     * dashboard guide as done only when its flag is "2", and every other guide only at "1". Any
     * other value, including the initial empty string, counts as not yet shown, so with untouched
     * fields every table gets filled.
     */
    public static String firstOpenDashboard = "";
    public static String firstOpenEvent = "";
    public static String firstOpenStream = "";
    public static String firstOpenEventPlay = "";
    /**
     * This flag and firstOpenEventPlay have no size table of their own. Either one being unseen
     * only raises the status flag, so the shared arrow tables and density detection still run.
     */
    public static String firstLoadEventVideo = "";
    public static String firstOpenShare = "";
    /**
     * Density bucket name ("mdpi" through "xxxhdpi") used as the key into every size table below.
     * It is written only by the layout callback in initGuidInfo, and a bitmap width outside the
     * five known cases leaves its previous value in place.
     */
    public static String guidPicSize = "";

    /**
     * Each table maps a bucket name to the overlay image's size at that density. Every init method
     * puts the same five keys, so calling it again replaces entries rather than growing the map.
     * Sizes scale 1 : 1.5 : 2 : 3 : 4 from mdpi, e.g. 34 becomes 51, 68, 102 and 136.
     */
    public static HashMap<String, GuidImageInfo> guid_icon_dashboard_info = new HashMap<String, GuidImageInfo>();
    public static HashMap<String, GuidImageInfo> guid_icon_event_filter = new HashMap<String, GuidImageInfo>();
    /**
     * The arrow, bottom-view and tutorial tables from here on are filled only by
     * initGuidResourceInfo. guid_pic_initiating and guid_share are filled separately, by
     * initGuidStream and initGuidShare.
     */
    public static HashMap<String, GuidImageInfo> guid_tutorial_arrow01 = new HashMap<String, GuidImageInfo>();
    public static HashMap<String, GuidImageInfo> guid_tutorial_arrow03 = new HashMap<String, GuidImageInfo>();
    public static HashMap<String, GuidImageInfo> guid_tutorial_arrow06 = new HashMap<String, GuidImageInfo>();
    public static HashMap<String, GuidImageInfo> guid_tutorial_arrow05 = new HashMap<String, GuidImageInfo>();
    public static HashMap<String, GuidImageInfo> guid_tutorial_arrow08 = new HashMap<String, GuidImageInfo>();
    public static HashMap<String, GuidImageInfo> guid_pic_initiating = new HashMap<String, GuidImageInfo>();
    public static HashMap<String, GuidImageInfo> guid_tutorial_arrow10 = new HashMap<String, GuidImageInfo>();
    public static HashMap<String, GuidImageInfo> guid_tutorial_arrow04 = new HashMap<String, GuidImageInfo>();
    public static HashMap<String, GuidImageInfo> guid_tutorial_arrow09 = new HashMap<String, GuidImageInfo>();
    public static HashMap<String, GuidImageInfo> guid_tutorial_arrow14 = new HashMap<String, GuidImageInfo>();
    public static HashMap<String, GuidImageInfo> guid_tutorial_arrow11 = new HashMap<String, GuidImageInfo>();
    public static HashMap<String, GuidImageInfo> guid_tutorial_arrow12 = new HashMap<String, GuidImageInfo>();
    public static HashMap<String, GuidImageInfo> guid_tutorial_arrow13 = new HashMap<String, GuidImageInfo>();
    public static HashMap<String, GuidImageInfo> guid_tutorial_arrow16 = new HashMap<String, GuidImageInfo>();
    public static HashMap<String, GuidImageInfo> guid_pic_bottom = new HashMap<String, GuidImageInfo>();
    public static HashMap<String, GuidImageInfo> guid_share = new HashMap<String, GuidImageInfo>();

    /**
     * Entry point for screens that show tutorials. It performs exactly what checkNextAction does,
     * so the seen-flags must already hold their stored values.
     */
    public static void initData(Activity mContext) {
        checkNextAction(mContext);
    }

    /**
     * Walks the guides in a fixed order, filling each unseen guide's own table and raising status.
     * Status is sticky: once set, no later check clears it. If any guide is unseen, the shared
     * arrow tables are filled and density detection starts. Example: dashboard "2" and all other
     * flags "1" leave status false, so no table is filled and guidPicSize keeps whatever value it
     * had.
     */
    public static void checkNextAction(Activity mContext) {
        boolean status = false;
        // The dashboard guide alone is compared against "2". A dashboard flag of "1" therefore
        // still counts as unseen and refills its table.
        if (!firstOpenDashboard.equals("2")) {
            status = true;
            initGuidDashboardInfo();
        }
        Log.e("GuidUtils", "GuidUtils：status=" + status + " firstOpenDashboard=" + firstOpenDashboard);
        if (!firstOpenEvent.equals("1")) {
            status = true;
            initGuidEventFilter();
        }
        Log.e("GuidUtils", "GuidUtils：status=" + status + " firstOpenEvent=" + firstOpenEvent);
        if (!firstOpenStream.equals("1")) {
            status = true;
            initGuidStream();
        }
        Log.e("GuidUtils", "GuidUtils：status=" + status + " firstOpenStream=" + firstOpenStream);
        // The condition is true when either event flag is unseen; both must equal "1" for this
        // step to leave status alone.
        if (!firstLoadEventVideo.equals("1") || !firstOpenEventPlay.equals("1")) {
            status = true;
        }
        Log.e("GuidUtils", "GuidUtils：status=" + status + " firstLoadEventVideo=" + firstLoadEventVideo);
        if (!firstOpenShare.equals("1")) {
            status = true;
            initGuidShare();
        }
        Log.e("GuidUtils", "GuidUtils：status=" + status + " firstOpenShare=" + firstOpenShare);
        // The arrow tables and the layout listener serve every guide, so they run once when at
        // least one guide is pending. The listener is added on each call where status is true.
        if (status) {
            initGuidResourceInfo();
            initGuidInfo(mContext);
        }
    }

    /**
     * These five widths are the same numbers initGuidInfo's switch matches against the decoded
     * icon_dashboard_info bitmap, so the two must change together.
     */
    public static void initGuidDashboardInfo() {
        guid_icon_dashboard_info.put("mdpi", new GuidImageInfo(34, 34));
        guid_icon_dashboard_info.put("hdpi", new GuidImageInfo(51, 51));
        guid_icon_dashboard_info.put("xhdpi", new GuidImageInfo(68, 68));
        guid_icon_dashboard_info.put("xxhdpi", new GuidImageInfo(102, 102));
        guid_icon_dashboard_info.put("xxxhdpi", new GuidImageInfo(136, 136));
    }

    public static void initGuidEventFilter() {
        guid_icon_event_filter.put("mdpi", new GuidImageInfo(34, 34));
        guid_icon_event_filter.put("hdpi", new GuidImageInfo(51, 51));
        guid_icon_event_filter.put("xhdpi", new GuidImageInfo(68, 68));
        guid_icon_event_filter.put("xxhdpi", new GuidImageInfo(102, 102));
        guid_icon_event_filter.put("xxxhdpi", new GuidImageInfo(136, 136));
    }

    /**
     * Size table for the stream "initiating" picture, 266x70 at mdpi. getImageInfo's VideoPosition
     * and the dual layout's VideoPosition both read it. It stays empty unless firstOpenStream was
     * unseen when checkNextAction ran.
     */
    public static void initGuidStream() {
        guid_pic_initiating.put("mdpi", new GuidImageInfo(266, 70));
        guid_pic_initiating.put("hdpi", new GuidImageInfo(399, 105));
        guid_pic_initiating.put("xhdpi", new GuidImageInfo(532, 140));
        guid_pic_initiating.put("xxhdpi", new GuidImageInfo(798, 210));
        guid_pic_initiating.put("xxxhdpi", new GuidImageInfo(1064, 280));
    }

    /**
     * guid_share is read by SettingShare in both lookup methods but filled only here. If
     * firstOpenShare was already "1", that lookup finds no entry.
     */
    public static void initGuidShare() {
        guid_share.put("mdpi", new GuidImageInfo(40, 60));
        guid_share.put("hdpi", new GuidImageInfo(60, 90));
        guid_share.put("xhdpi", new GuidImageInfo(80, 120));
        guid_share.put("xxhdpi", new GuidImageInfo(120, 180));
        guid_share.put("xxxhdpi", new GuidImageInfo(160, 240));
    }

    /**
     * Fills every arrow table plus the bottom-view picture for all five buckets. Where 1.5x the
     * mdpi size is fractional, the hdpi value is rounded up: 55 gives 83, 129 gives 194, and 375
     * gives 563.
     */
    public static void initGuidResourceInfo() {
        guid_tutorial_arrow01.put("mdpi", new GuidImageInfo(60, 60));
        guid_tutorial_arrow01.put("hdpi", new GuidImageInfo(90, 90));
        guid_tutorial_arrow01.put("xhdpi", new GuidImageInfo(120, 120));
        guid_tutorial_arrow01.put("xxhdpi", new GuidImageInfo(180, 180));
        guid_tutorial_arrow01.put("xxxhdpi", new GuidImageInfo(240, 240));

        guid_tutorial_arrow03.put("mdpi", new GuidImageInfo(40, 80));
        guid_tutorial_arrow03.put("hdpi", new GuidImageInfo(60, 120));
        guid_tutorial_arrow03.put("xhdpi", new GuidImageInfo(80, 160));
        guid_tutorial_arrow03.put("xxhdpi", new GuidImageInfo(120, 240));
        guid_tutorial_arrow03.put("xxxhdpi", new GuidImageInfo(160, 320));

        guid_tutorial_arrow06.put("mdpi", new GuidImageInfo(30, 28));
        guid_tutorial_arrow06.put("hdpi", new GuidImageInfo(45, 42));
        guid_tutorial_arrow06.put("xhdpi", new GuidImageInfo(60, 56));
        guid_tutorial_arrow06.put("xxhdpi", new GuidImageInfo(90, 84));
        guid_tutorial_arrow06.put("xxxhdpi", new GuidImageInfo(120, 112));

        guid_tutorial_arrow08.put("mdpi", new GuidImageInfo(30, 29));
        guid_tutorial_arrow08.put("hdpi", new GuidImageInfo(45, 44));
        guid_tutorial_arrow08.put("xhdpi", new GuidImageInfo(60, 58));
        guid_tutorial_arrow08.put("xxhdpi", new GuidImageInfo(90, 87));
        guid_tutorial_arrow08.put("xxxhdpi", new GuidImageInfo(120, 116));

        guid_tutorial_arrow10.put("mdpi", new GuidImageInfo(55, 60));
        guid_tutorial_arrow10.put("hdpi", new GuidImageInfo(83, 90));
        guid_tutorial_arrow10.put("xhdpi", new GuidImageInfo(110, 120));
        guid_tutorial_arrow10.put("xxhdpi", new GuidImageInfo(165, 180));
        guid_tutorial_arrow10.put("xxxhdpi", new GuidImageInfo(220, 240));

        guid_tutorial_arrow04.put("mdpi", new GuidImageInfo(40, 129));
        guid_tutorial_arrow04.put("hdpi", new GuidImageInfo(60, 194));
        guid_tutorial_arrow04.put("xhdpi", new GuidImageInfo(80, 258));
        guid_tutorial_arrow04.put("xxhdpi", new GuidImageInfo(120, 387));
        guid_tutorial_arrow04.put("xxxhdpi", new GuidImageInfo(160, 516));

        guid_tutorial_arrow09.put("mdpi", new GuidImageInfo(40, 80));
        guid_tutorial_arrow09.put("hdpi", new GuidImageInfo(60, 120));
        guid_tutorial_arrow09.put("xhdpi", new GuidImageInfo(80, 160));
        guid_tutorial_arrow09.put("xxhdpi", new GuidImageInfo(120, 240));
        guid_tutorial_arrow09.put("xxxhdpi", new GuidImageInfo(160, 320));

        guid_tutorial_arrow14.put("mdpi", new GuidImageInfo(60, 40));
        guid_tutorial_arrow14.put("hdpi", new GuidImageInfo(90, 60));
        guid_tutorial_arrow14.put("xhdpi", new GuidImageInfo(120, 80));
        guid_tutorial_arrow14.put("xxhdpi", new GuidImageInfo(180, 120));
        guid_tutorial_arrow14.put("xxxhdpi", new GuidImageInfo(240, 160));

        guid_tutorial_arrow05.put("mdpi", new GuidImageInfo(120, 40));
        guid_tutorial_arrow05.put("hdpi", new GuidImageInfo(180, 60));
        guid_tutorial_arrow05.put("xhdpi", new GuidImageInfo(240, 80));
        guid_tutorial_arrow05.put("xxhdpi", new GuidImageInfo(360, 120));
        guid_tutorial_arrow05.put("xxxhdpi", new GuidImageInfo(480, 160));

        guid_tutorial_arrow11.put("mdpi", new GuidImageInfo(60, 55));
        guid_tutorial_arrow11.put("hdpi", new GuidImageInfo(90, 83));
        guid_tutorial_arrow11.put("xhdpi", new GuidImageInfo(120, 110));
        guid_tutorial_arrow11.put("xxhdpi", new GuidImageInfo(180, 165));
        guid_tutorial_arrow11.put("xxxhdpi", new GuidImageInfo(240, 220));

        guid_tutorial_arrow12.put("mdpi", new GuidImageInfo(30, 28));
        guid_tutorial_arrow12.put("hdpi", new GuidImageInfo(45, 42));
        guid_tutorial_arrow12.put("xhdpi", new GuidImageInfo(60, 56));
        guid_tutorial_arrow12.put("xxhdpi", new GuidImageInfo(90, 84));
        guid_tutorial_arrow12.put("xxxhdpi", new GuidImageInfo(120, 112));

        guid_tutorial_arrow13.put("mdpi", new GuidImageInfo(30, 28));
        guid_tutorial_arrow13.put("hdpi", new GuidImageInfo(45, 42));
        guid_tutorial_arrow13.put("xhdpi", new GuidImageInfo(60, 56));
        guid_tutorial_arrow13.put("xxhdpi", new GuidImageInfo(90, 84));
        guid_tutorial_arrow13.put("xxxhdpi", new GuidImageInfo(120, 112));

        guid_tutorial_arrow16.put("mdpi", new GuidImageInfo(59, 42));
        guid_tutorial_arrow16.put("hdpi", new GuidImageInfo(89, 63));
        guid_tutorial_arrow16.put("xhdpi", new GuidImageInfo(118, 84));
        guid_tutorial_arrow16.put("xxhdpi", new GuidImageInfo(177, 126));
        guid_tutorial_arrow16.put("xxxhdpi", new GuidImageInfo(236, 168));

        guid_pic_bottom.put("mdpi", new GuidImageInfo(375, 232));
        guid_pic_bottom.put("hdpi", new GuidImageInfo(563, 348));
        guid_pic_bottom.put("xhdpi", new GuidImageInfo(750, 464));
        guid_pic_bottom.put("xxhdpi", new GuidImageInfo(1125, 696));
        guid_pic_bottom.put("xxxhdpi", new GuidImageInfo(1500, 928));
    }

    /**
     * Defers work until the decor view has been laid out, when the visible display frame reflects
     * the real window. Each call adds a new listener, and each listener removes itself on its
     * first callback.
     */
    public static void initGuidInfo(final Activity activity) {
        final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removing the listener before doing any work makes the body run exactly
                        // once, not on every later layout pass of the window.
                        decorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        Rect rect = new Rect();
                        decorView.getWindowVisibleDisplayFrame(rect);
                        // The visible frame's top edge equals the space taken above the content.
                        // It is 0 when nothing occupies that area, and that case falls back to
                        // ScreenUtils.
                        statusHeight = rect.top;
                        if (statusHeight == 0) {
                            statusHeight = ScreenUtils.getStatusHeight(activity);
                        }

                        // The width of the dashboard icon reveals which density bucket was loaded
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        // With default options, decodeResource scales the bitmap to the device's
                        // exact density, so the width is 34 × dpi / 160. At 480 dpi that is 34 × 3
                        // = 102, selecting "xxhdpi".
                        BitmapFactory.decodeResource(activity.getResources(), R.mipmap.icon_dashboard_info, opts);
                        int imageHeight = opts.outHeight;
                        int imageWidth = opts.outWidth;

                        // Matches only the five exact widths. At a density between buckets, e.g.
                        // 420 dpi giving 34 × 420 / 160 = 89, no case applies and guidPicSize is
                        // left unchanged.
                        switch (imageWidth) {
                            case 34:
                                guidPicSize = "mdpi";
                                break;
                            case 51:
                                guidPicSize = "hdpi";
                                break;
                            case 68:
                                guidPicSize = "xhdpi";
                                break;
                            case 102:
                                guidPicSize = "xxhdpi";
                                break;
                            case 136:
                                guidPicSize = "xxxhdpi";
                                break;
                        }

                    }
                });
    }

    /**
     * Maps a guide position to its ImageInfo for the standard layout. The size always comes from a
     * table keyed by the current guidPicSize, and several positions share one table, e.g. Control,
     * Message and Home all use arrow04. ChangeLiveView, VideoSecPosition and any position without
     * a case return null, so callers must check for null.
     */
    public static ImageInfo getImageInfo(GuidPosition p) {
        ImageInfo info = null;
        int imgId;
        int txtId;
        switch (p) {
            case InfoPosition: {
                // InfoPosition takes a language-specific screenshot rather than a fixed arrow
                // drawable. Type 0 selects the "a" variant.
                imgId = getImageIdForLocal(p, 0);
                txtId = R.string.Dashboard_tutorial_noDevice;
                info = new ImageInfo(guid_tutorial_arrow01.get(guidPicSize), imgId, txtId);
                break;
            }

            case ChangeLiveView:
                info = null;
                break;
            case LightPosition:
                imgId = R.mipmap.tutorial_arrow05;
                txtId = R.string.Dashboard_tutorial_device_06;
                info = new ImageInfo(guid_tutorial_arrow05.get(guidPicSize), imgId, txtId);
                break;
            case BatteryPosition:
                imgId = R.mipmap.tutorial_arrow08;
                txtId = R.string.Dashboard_tutorial_device_03;
                info = new ImageInfo(guid_tutorial_arrow08.get(guidPicSize), imgId, txtId);
                break;
            case SnoozePosition:
                imgId = R.mipmap.tutorial_arrow08;
                txtId = R.string.Dashboard_tutorial_device_05;
                info = new ImageInfo(guid_tutorial_arrow08.get(guidPicSize), imgId, txtId);
                break;
            case VideoSecPosition:
                info = null;
                break;
            case SettingPosition:
                imgId = R.mipmap.tutorial_arrow03;
                txtId = R.string.Dashboard_tutorial_device_04;
                info = new ImageInfo(guid_tutorial_arrow03.get(guidPicSize), imgId, txtId);
                break;
            case WifiPosition:
                imgId = R.mipmap.tutorial_arrow03;
                txtId = R.string.Dashboard_tutorial_device_02;
                info = new ImageInfo(guid_tutorial_arrow03.get(guidPicSize), imgId, txtId);
                break;
            case OnLinePosition: {
                // OnLinePosition pairs a localized dashboard picture with the arrow06 size table,
                // not a size table of its own.
                imgId = getImageIdForLocal(p, 0);
                txtId = R.string.Dashboard_tutorial_device_01;
                info = new ImageInfo(guid_tutorial_arrow06.get(guidPicSize), imgId, txtId);
                break;
            }

            case TalkPosition:
                imgId = R.mipmap.tutorial_arrow14;
                txtId = R.string.Livingview_tutorial_04;
                info = new ImageInfo(guid_tutorial_arrow14.get(guidPicSize), imgId, txtId);
                break;
            case ControlTalk:
                imgId = R.mipmap.tutorial_arrow09;
                txtId = R.string.Livingview_tutorial_04;
                info = new ImageInfo(guid_tutorial_arrow09.get(guidPicSize), imgId, txtId);
                break;
            case MessagePosition:
                imgId = R.mipmap.tutorial_arrow04;
                txtId = R.string.Livingview_tutorial_02;
                info = new ImageInfo(guid_tutorial_arrow04.get(guidPicSize), imgId, txtId);
                break;
            case ControlView:
                imgId = R.mipmap.tutorial_arrow04;
                txtId = R.string.Livingview_tutorial_05;
                info = new ImageInfo(guid_tutorial_arrow04.get(guidPicSize), imgId, txtId);
                break;
            case ControlHome:
                imgId = R.mipmap.tutorial_arrow04;
                txtId = R.string.Livingview_tutorial_06;
                info = new ImageInfo(guid_tutorial_arrow04.get(guidPicSize), imgId, txtId);
                break;
            case StreamSettingPosition:
                imgId = R.mipmap.tutorial_arrow10;
                txtId = R.string.Livingview_tutorial_01;
                info = new ImageInfo(guid_tutorial_arrow10.get(guidPicSize), imgId, txtId);
                break;
            case AlarmPosition:
                imgId = R.mipmap.tutorial_arrow09;
                txtId = R.string.Livingview_tutorial_03;
                info = new ImageInfo(guid_tutorial_arrow09.get(guidPicSize), imgId, txtId);
                break;
            case VideoPosition:
                imgId = R.mipmap.pic_initiating;
                // The only position here built with the two-argument constructor, so this
                // ImageInfo carries no text id.
                info = new ImageInfo(guid_pic_initiating.get(guidPicSize), imgId);
                break;
            case EventShareEvent:
                imgId = R.mipmap.tutorial_arrow09;
                txtId = R.string.EventPlayView_tutorial_03;
                info = new ImageInfo(guid_tutorial_arrow09.get(guidPicSize), imgId, txtId);
                break;
            case EventBookEvent:
                imgId = R.mipmap.tutorial_arrow06;
                txtId = R.string.EventPlayView_tutorial_02;
                info = new ImageInfo(guid_tutorial_arrow06.get(guidPicSize), imgId, txtId);
                break;
            case EventPlayEvent:
                imgId = R.mipmap.tutorial_arrow01;
                txtId = R.string.EventPlayView_tutorial_01;
                info = new ImageInfo(guid_tutorial_arrow01.get(guidPicSize), imgId, txtId);
                break;
            case EventFilter:
                imgId = R.mipmap.tutorial_arrow13;
                txtId = R.string.EventListView_tutorial_01;
                info = new ImageInfo(guid_tutorial_arrow13.get(guidPicSize), imgId, txtId);
                break;
            case EventCalendar:
                imgId = R.mipmap.tutorial_arrow12;
                txtId = R.string.EventListView_tutorial_02;
                info = new ImageInfo(guid_tutorial_arrow12.get(guidPicSize), imgId, txtId);
                break;
            case EventFirstItem:
                imgId = R.mipmap.tutorial_arrow11;
                txtId = R.string.EventListView_tutorial_03;
                info = new ImageInfo(guid_tutorial_arrow11.get(guidPicSize), imgId, txtId);
                break;
            case SettingShare:
                // The drawable is tutorial_arrow15, but its size comes from guid_share rather than
                // an arrow table.
                imgId = R.mipmap.tutorial_arrow15;
                txtId = R.string.SettingsShared_tutorial_01;
                info = new ImageInfo(guid_share.get(guidPicSize), imgId, txtId);
                break;
            default:
                break;
        }

        return info;
    }

    /**
     * Same mapping as getImageInfo for the dual layout, with these differences: InfoPosition and
     * OnLinePosition use fixed arrow drawables instead of localized pictures. ChangeLiveView and
     * VideoSecPosition return real entries rather than null. VideoPosition carries two sizes and
     * two pictures. Only positions without a case return null here.
     */
    public static ImageInfo getImageInfoForDual(GuidPosition p) {
        ImageInfo info = null;
        int imgId;
        int txtId;
        switch (p) {
            case InfoPosition: {
                imgId = R.mipmap.tutorial_arrow01;
                txtId = R.string.Dashboard_tutorial_noDevice;
                info = new ImageInfo(guid_tutorial_arrow01.get(guidPicSize), imgId, txtId);
                break;
            }
            case ChangeLiveView:
                imgId = R.mipmap.tutorial_arrow16;
                txtId = R.string.Livingview_tutorial_16;
                info = new ImageInfo(guid_tutorial_arrow16.get(guidPicSize), imgId, txtId);
                break;
            case LightPosition:
                imgId = R.mipmap.tutorial_arrow05;
                txtId = R.string.Dashboard_tutorial_device_06;
                info = new ImageInfo(guid_tutorial_arrow05.get(guidPicSize), imgId, txtId);
                break;
            case BatteryPosition:
                imgId = R.mipmap.tutorial_arrow08;
                txtId = R.string.Dashboard_tutorial_device_03;
                info = new ImageInfo(guid_tutorial_arrow08.get(guidPicSize), imgId, txtId);
                break;
            case SnoozePosition:
                imgId = R.mipmap.tutorial_arrow08;
                txtId = R.string.Dashboard_tutorial_device_05;
                info = new ImageInfo(guid_tutorial_arrow08.get(guidPicSize), imgId, txtId);
                break;
            case VideoSecPosition: {
                imgId = R.mipmap.tutorial_bottomview;
                txtId = R.string.Livingview_tutorial_bottom_view;
                // The bottom-view guide reuses guid_pic_bottom, the same table VideoPosition
                // passes as its second size below.
                info = new ImageInfo(guid_pic_bottom.get(guidPicSize), imgId, txtId);
                break;
            }
            case SettingPosition:
                imgId = R.mipmap.tutorial_arrow03;
                txtId = R.string.Dashboard_tutorial_device_04;
                info = new ImageInfo(guid_tutorial_arrow03.get(guidPicSize), imgId, txtId);
                break;
            case WifiPosition:
                imgId = R.mipmap.tutorial_arrow03;
                txtId = R.string.Dashboard_tutorial_device_02;
                info = new ImageInfo(guid_tutorial_arrow03.get(guidPicSize), imgId, txtId);
                break;
            case OnLinePosition:
                imgId = R.mipmap.tutorial_arrow06;
                txtId = R.string.Dashboard_tutorial_device_01;
                info = new ImageInfo(guid_tutorial_arrow06.get(guidPicSize), imgId, txtId);
                break;
            case TalkPosition:
                imgId = R.mipmap.tutorial_arrow14;
                txtId = R.string.Livingview_tutorial_04;
                info = new ImageInfo(guid_tutorial_arrow14.get(guidPicSize), imgId, txtId);
                break;
            case ControlTalk:
                imgId = R.mipmap.tutorial_arrow09;
                txtId = R.string.Livingview_tutorial_04;
                info = new ImageInfo(guid_tutorial_arrow09.get(guidPicSize), imgId, txtId);
                break;
            case MessagePosition:
                imgId = R.mipmap.tutorial_arrow04;
                txtId = R.string.Livingview_tutorial_02;
                info = new ImageInfo(guid_tutorial_arrow04.get(guidPicSize), imgId, txtId);
                break;
            case ControlView:
                imgId = R.mipmap.tutorial_arrow04;
                txtId = R.string.Livingview_tutorial_05;
                info = new ImageInfo(guid_tutorial_arrow04.get(guidPicSize), imgId, txtId);
                break;
            case ControlHome:
                imgId = R.mipmap.tutorial_arrow04;
                txtId = R.string.Livingview_tutorial_06;
                info = new ImageInfo(guid_tutorial_arrow04.get(guidPicSize), imgId, txtId);
                break;
            case StreamSettingPosition:
                imgId = R.mipmap.tutorial_arrow10;
                txtId = R.string.Livingview_tutorial_01;
                info = new ImageInfo(guid_tutorial_arrow10.get(guidPicSize), imgId, txtId);
                break;
            case AlarmPosition:
                imgId = R.mipmap.tutorial_arrow09;
                txtId = R.string.Livingview_tutorial_03;
                info = new ImageInfo(guid_tutorial_arrow09.get(guidPicSize), imgId, txtId);
                break;
            case VideoPosition: {
                imgId = R.mipmap.tutorial_frontview;
                txtId = R.string.Livingview_tutorial_front_view;
                // The five-argument constructor combines the initiating size and the
                // bottom-picture size with the dual initiating picture and the front-view drawable
                // and text. Both tables must be filled for the current bucket, and they come from
                // different init methods.
                info = new ImageInfo(guid_pic_initiating.get(guidPicSize), guid_pic_bottom.get(guidPicSize), R.mipmap.guid_pic_initiating_dual, imgId, txtId);
                break;
            }
            case EventShareEvent:
                imgId = R.mipmap.tutorial_arrow09;
                txtId = R.string.EventPlayView_tutorial_03;
                info = new ImageInfo(guid_tutorial_arrow09.get(guidPicSize), imgId, txtId);
                break;
            case EventBookEvent:
                imgId = R.mipmap.tutorial_arrow06;
                txtId = R.string.EventPlayView_tutorial_02;
                info = new ImageInfo(guid_tutorial_arrow06.get(guidPicSize), imgId, txtId);
                break;
            case EventPlayEvent:
                imgId = R.mipmap.tutorial_arrow01;
                txtId = R.string.EventPlayView_tutorial_01;
                info = new ImageInfo(guid_tutorial_arrow01.get(guidPicSize), imgId, txtId);
                break;
            case EventFilter:
                imgId = R.mipmap.tutorial_arrow13;
                txtId = R.string.EventListView_tutorial_01;
                info = new ImageInfo(guid_tutorial_arrow13.get(guidPicSize), imgId, txtId);
                break;
            case EventCalendar:
                imgId = R.mipmap.tutorial_arrow12;
                txtId = R.string.EventListView_tutorial_02;
                info = new ImageInfo(guid_tutorial_arrow12.get(guidPicSize), imgId, txtId);
                break;
            case EventFirstItem:
                imgId = R.mipmap.tutorial_arrow11;
                txtId = R.string.EventListView_tutorial_03;
                info = new ImageInfo(guid_tutorial_arrow11.get(guidPicSize), imgId, txtId);
                break;
            case SettingShare:
                imgId = R.mipmap.tutorial_arrow15;
                txtId = R.string.SettingsShared_tutorial_01;
                info = new ImageInfo(guid_share.get(guidPicSize), imgId, txtId);
                break;
            default:
                break;
        }

        return info;
    }

    /**
     * Picks a localized screenshot drawable from the app language's code. Only InfoPosition and
     * OnLinePosition can return a nonzero id; every other position, and any value without a case,
     * returns 0. Type 1 selects the "b" variant for InfoPosition, and OnLinePosition ignores type.
     */
    public static int getImageIdForLocal(GuidPosition p, int type) {
        int imgId = 0;
        String language;
        switch (p) {

            case InfoPosition: {
                // The language comes from MultiLanguages rather than the system locale, so an
                // in-app language choice controls which picture is used.
                language = MultiLanguages.getAppLanguage().getLanguage();
                LogUtil.e("getImageIdForLocal language====================" + language);
                // The default is set before the language chain, so a language no branch names,
                // e.g. "pt", keeps the 01a or 01b default.
                imgId = R.mipmap.tutorial_dashboard_01a;
                if (type == 1)
                    imgId = R.mipmap.tutorial_dashboard_01b;
                // Only the language code is compared, so region is ignored: any German variant
                // matches Locale.GERMANY's "de". Example: language "es" with type 1 ends at
                // tutorial_dashboard_01b_span.
                if (language.equals(Locale.GERMANY.getLanguage())) {
                    imgId = R.mipmap.tutorial_dashboard_01a_gm;
                    if (type == 1)
                        imgId = R.mipmap.tutorial_dashboard_01b_gm;
                } else if (language.equals(Locale.ENGLISH.getLanguage())) {
                    imgId = R.mipmap.tutorial_dashboard_01a;
                    if (type == 1)
                        imgId = R.mipmap.tutorial_dashboard_01b;
                } else if (language.equals("es")) {
                    imgId = R.mipmap.tutorial_dashboard_01a_span;
                    if (type == 1)
                        imgId = R.mipmap.tutorial_dashboard_01b_span;
                } else if (language.equals(Locale.FRANCE.getLanguage())) {
                    imgId = R.mipmap.tutorial_dashboard_01a_fr;
                    if (type == 1)
                        imgId = R.mipmap.tutorial_dashboard_01b_fr;
                } else if (language.equals(Locale.ITALY.getLanguage())) {
                    imgId = R.mipmap.tutorial_dashboard_01a_it;
                    if (type == 1)
                        imgId = R.mipmap.tutorial_dashboard_01b_it;
                } else if (language.equals("nl")) {
                    imgId = R.mipmap.tutorial_dashboard_01a_du;
                    if (type == 1)
                        imgId = R.mipmap.tutorial_dashboard_01b_du;
                } else if (language.equals(Locale.JAPAN.getLanguage())
                        || language.equals("cs")
                        || language.equals("da")
                        || language.equals("et")
                        || language.equals("fi")
                        || language.equals("hu")
                        || language.equals("lt")
                        || language.equals("lv")
                        || language.equals("nb")
                        || language.equals("pl")
                        || language.equals("sv")
                        || language.equals("vi")) {
                    // Japanese and the listed codes receive exactly the default picture. This
                    // branch gives the same result as an unmatched language, and its only effect
                    // is to name these codes explicitly.
                    imgId = R.mipmap.tutorial_dashboard_01a;
                    if (type == 1)
                        imgId = R.mipmap.tutorial_dashboard_01b;
                }
                break;
            }

            // Non-localized positions report 0, the same value imgId starts with. getImageInfo
            // never calls this method for these positions, only for InfoPosition and
            // OnLinePosition.
            case ChangeLiveView:
                imgId = 0;
                break;
            case LightPosition:
                imgId = 0;
                break;
            case BatteryPosition:
                imgId = 0;
                break;
            case SnoozePosition:
                imgId = 0;
                break;
            case VideoSecPosition:
                imgId = 0;
                break;
            case SettingPosition:
                imgId = 0;
                break;
            case WifiPosition:
                imgId = 0;
                break;

            case OnLinePosition: {
                language = MultiLanguages.getAppLanguage().getLanguage();
                LogUtil.e("getImageIdForLocal language====================" + language);
                // Same structure as the InfoPosition branch but with a single "02a" picture per
                // language and no type variant. Unmatched languages keep tutorial_dashboard_02a.
                imgId = R.mipmap.tutorial_dashboard_02a;
                if (language.equals(Locale.GERMANY.getLanguage())) {
                    imgId = R.mipmap.tutorial_dashboard_02a_gm;
                } else if (language.equals(Locale.ENGLISH.getLanguage())) {
                    imgId = R.mipmap.tutorial_dashboard_02a;
                } else if (language.equals("es")) {
                    imgId = R.mipmap.tutorial_dashboard_02a_span;
                } else if (language.equals(Locale.FRANCE.getLanguage())) {
                    imgId = R.mipmap.tutorial_dashboard_02a_fr;
                } else if (language.equals(Locale.ITALY.getLanguage())) {
                    imgId = R.mipmap.tutorial_dashboard_02a_it;
                } else if (language.equals("nl")) {
                    imgId = R.mipmap.tutorial_dashboard_02a_du;
                } else if (language.equals(Locale.JAPAN.getLanguage())
                        || language.equals("cs")
                        || language.equals("da")
                        || language.equals("et")
                        || language.equals("fi")
                        || language.equals("hu")
                        || language.equals("lt")
                        || language.equals("lv")
                        || language.equals("nb")
                        || language.equals("pl")
                        || language.equals("sv")
                        || language.equals("vi")) {
                    // As in the InfoPosition branch, this list of languages yields the same
                    // picture as the default.
                    imgId = R.mipmap.tutorial_dashboard_02a;
                }
                break;
            }

            case TalkPosition:
                imgId = 0;
                break;
            case ControlTalk:
                imgId = 0;
                break;
            case MessagePosition:
                imgId = 0;
                break;
            case ControlView:
                imgId = 0;
                break;
            case ControlHome:
                imgId = 0;
                break;
            case StreamSettingPosition:
                imgId = 0;
                break;
            case AlarmPosition:
                imgId = 0;
                break;
            case VideoPosition:
                imgId = 0;
                break;
            case EventShareEvent:
                imgId = 0;
                break;
            case EventBookEvent:
                imgId = 0;
                break;
            case EventPlayEvent:
                imgId = 0;
                break;
            case EventFilter:
                imgId = 0;
                break;
            case EventCalendar:
                imgId = 0;
                break;
            case EventFirstItem:
                imgId = 0;
                break;
            case SettingShare:
                imgId = 0;
                break;
            default:
                break;
        }

        return imgId;
    }

}
