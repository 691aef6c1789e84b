/*
 * Shows a horizontally paged viewer over a list of album entries passed in through the launching
 * Intent, starting at a given index, with a title bar showing the position and the file's
 * modification time. The pager callback keeps `current` and `currentAlbumBean` in step with the
 * visible page, and the share, delete and tap actions all act on that pair. Deleting removes the
 * file on a background thread, then rebuilds the pager adapter from the shorter list. Tapping
 * opens one of three player screens, chosen from the device model parsed from the file name. Back,
 * the left title button, deleting the last entry and a RESULT_OK from a player each finish with
 * RESULT_OK and an empty Intent.
 */
package com.cynevan.toucan.album;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.Beans.AlbumBean;
import com.cynevan.toucan.Beans.EventViewBean;
import com.cynevan.toucan.Dialog.CommomDialog;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.Util.AlbumUtil;
import com.cynevan.toucan.Util.DeviceHelpUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.SDUtil;
import com.cynevan.toucan.Util.ToastUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.TitleView;
import com.cynevan.toucan.videoplayer.stream.CameraType;

import gdut.bsx.share2.FileUtil;
import gdut.bsx.share2.Share2;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;

/**
 * Implements the title bar's left/right and delete listeners and the adapter's tap callback, so
 * titleView and AlbumVPAdapter call back into this activity.
 */
public class AlbumViewActivity extends baseActivity implements ActionBarClickListener, TitleView.DeleteClickListener, AlbumVPAdapter.AlbumVPInterface {

    private static final String TAG = "<AlbumViewActivity> ";
    /**
     * Intent extra keys: KEY_FILES carries a parcelable ArrayList of AlbumBean, and KEY_CURRENT
     * carries the start index, which defaults to -1 when absent.
     */
    public static final String KEY_FILES = "KEY_FILES";
    public static final String KEY_CURRENT = "KEY_CURRENT";
    private AlbumVPAdapter albumVPAdapter;

    @BindView(2131363162)
    TitleView titleView;

    @BindView(R.id.vp_album)
    ViewPager2 vp_album;

    /**
     * The list the pager shows. initData replaces it with the Intent's list, and a successful
     * delete shortens it before a new adapter is built from it.
     */
    private ArrayList<AlbumBean> SDdatas = new ArrayList<>();
    /**
     * Index of the visible page, -1 until initData reads the Intent. It is kept as the index of
     * currentAlbumBean in SDdatas.
     */
    private int current = -1;

    /**
     * The entry that the title, share and delete actions work on.
     */
    private AlbumBean currentAlbumBean;

    /**
     * Holds the delete subscriptions so that onDestroy can dispose them.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_album_view;
    }

    @Override
    protected void initData() {
        super.initData();

        Intent intent = getIntent();
        SDdatas = intent.getParcelableArrayListExtra(KEY_FILES);
        current = intent.getIntExtra(KEY_CURRENT, -1);
        LogUtil.e(TAG + " initData() SDdatasSize " + SDdatas.size() + "  current " + current);

        // A missing or negative KEY_CURRENT closes the viewer without setting a result.
        if (current < 0) {
            finish();
            return;
        }
        titleView.setData("", R.mipmap.album_icon_back, "", R.mipmap.album_icon_share, "", this);
        titleView.setDeleteShow(R.mipmap.album_icon_delete, this);
        titleView.setTitleBackgroundColor(getColor(R.color.main_text_black));
        titleView.setIconTextColor(getColor(R.color.color_white));

        // Set before the adapter, so the title actions have an entry before any page callback
        // arrives.
        currentAlbumBean = SDdatas.get(current);

        albumVPAdapter = new AlbumVPAdapter(this, SDdatas);
        vp_album.setAdapter(albumVPAdapter);
        vp_album.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // Page changes, whether swiped or set through setCurrentItem, update current and
        // currentAlbumBean here.
        vp_album.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                LogUtil.e("当前album位纸：" + position);
                super.onPageSelected(position);
                // Guards SDdatas.get against a position beyond the end of the list.
                if (position >= SDdatas.size()) return;
                current = position;
                currentAlbumBean = SDdatas.get(current);
                // freshPage is posted rather than called directly, so the title update runs after
                // this callback returns.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        freshPage();
                    }
                });
            }
        });
        albumVPAdapter.setAlbumVPInterface(this);
        // Jumps without animation. For example, current 3 in a list of 10 shows the fourth entry,
        // titled "4/10".
        vp_album.setCurrentItem(current, false);
        // Swiping is enabled only after the initial page has settled
        vp_album.setUserInputEnabled(false);
        // The isFinishing check skips re-enabling input when the viewer has closed within the 500
        // ms delay.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing() && vp_album != null) {
                    vp_album.setUserInputEnabled(true);
                }
            }
        }, 500);
    }

    /**
     * `current + 1` is added as integers before string concatenation, so index 0 of 5 entries
     * gives the top line "1/5". The bottom line is the file's lastModified in the "MMM dd, yyyy -
     * HH:mm:ss" format.
     */
    private void freshPage() {
        titleView.setDoubleLineTitle(current + 1 + "/" + SDdatas.size(), AlbumUtil.getDateString(currentAlbumBean.getFile().lastModified(), "MMM dd, yyyy - HH:mm:ss"));
        titleView.tvDoubleLineTop.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.tvDoubleLineBottom.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        LogUtil.e(TAG + " tansName " + currentAlbumBean.getFile().getPath() + "  current " + current);
    }

    /**
     * Left title button: returns RESULT_OK with an empty Intent and finishes with the exit
     * transition.
     */
    @Override
    public void onLeftClick() {
        Intent data = new Intent();
        setResult(RESULT_OK, data);
        finishAfterTransition();
    }

    /**
     * System back sets the same empty RESULT_OK as the left button, then uses the default back
     * handling.
     */
    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        setResult(RESULT_OK, data);
        super.onBackPressed();
    }

    /**
     * Shares the file that SDUtil.getDCIMFile returns for the current entry. It does nothing when
     * there is no current entry or that lookup gives null.
     */
    @Override
    public void onRightClick() {
        if (currentAlbumBean == null) {
            return;
        }

        File dcimFile = SDUtil.getDCIMFile(this, currentAlbumBean.getFile());
        if (dcimFile == null) {
            return;
        }

        LogUtil.e(" getFilesFromSD2 = " + currentAlbumBean.getFile() + " dcimFile " + dcimFile);

        if (currentAlbumBean.getRVtype() == 2) {
            new Share2.Builder(this)
                    .setContentType("video/*")
                    .setShareFileUri(getShareFileUri("video/*", dcimFile))
                    .setTitle(getString(R.string.share_video))
                    .setOnActivityResult(StaticFunction.share_app)
                    .build()
                    .shareBySystem();
        } else {
            new Share2.Builder(this)
                    .setContentType("*/*")
                    .setShareFileUri(getShareFileUri("image/*", dcimFile))
                    .setOnActivityResult(StaticFunction.share_app)
                    .build()
                    .shareBySystem();
        }
    }

    /**
     * Builds the share URI through the share library's FileUtil, using the given MIME type.
     */
    public Uri getShareFileUri(String type, File file) {
        LogUtil.e(TAG + "type = " + type + " file = " + file);
        return FileUtil.getFileUri(this, type, file);
    }

    /**
     * Asks for confirmation before deleting, using the video message for RVtype 2 and the image
     * message otherwise.
     */
    @Override
    public void onDeleteClick() {
        String message;
        if (currentAlbumBean.getRVtype() == 2) {
            message = getString(R.string.AlbumDelAlertVideo);
        } else {
            message = getString(R.string.AlbumDelAlertImage);
        }
        new CommomDialog(this, R.style.dialog, message,
                (dialog, confirm) -> {
                    dialog.dismiss();
                    if (confirm) {
                        // Deletion runs on an IO thread. Removal from SDdatas, page and title
                        // updates run on the main thread in doOnNext. The subscription is kept in
                        // mCompositeDisposable.
                        AlbumBean deleteBean = currentAlbumBean;
                        mCompositeDisposable.add(Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
                                try {
                                    // A false result shows "Delete Fail" and leaves the list
                                    // unchanged. A thrown exception is only logged by doOnError.
                                    boolean isSuccess = AlbumUtil.deleteFile(deleteBean.getFile());
                                    emitter.onNext(isSuccess);
                                } catch (Exception e) {
                                    emitter.onError(e);
                                }
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext(isSuccess -> {
                                if (isSuccess) {
                                    SDdatas.remove(deleteBean);
                                    // Removing the last entry closes the viewer with RESULT_OK.
                                    if (SDdatas.size() == 0) {
                                        Intent data = new Intent();
                                        setResult(RESULT_OK, data);
                                        finish();
                                    } else {
                                        // Steps back one page unless already on the first. For
                                        // example, deleting index 2 of 4 leaves 3 entries and
                                        // shows index 1, while deleting index 0 stays at index 0,
                                        // which now holds the former second entry.
                                        if (current > 0) {
                                            current--;
                                        }
                                        // A fresh adapter is set over the shortened list, and the
                                        // tap callback is registered on it again.
                                        albumVPAdapter = new AlbumVPAdapter(this, SDdatas);
                                        vp_album.setAdapter(albumVPAdapter);
                                        albumVPAdapter.setAlbumVPInterface(this);
                                        vp_album.setCurrentItem(current);
                                        currentAlbumBean = SDdatas.get(current);
                                        freshPage();
                                    }
                                } else {
                                    ToastUtil.show(this, "Delete Fail");
                                }
                            })
                            .doOnError(e -> {
                                LogUtil.e(TAG + "onDeleteClick e " + e.getMessage());
                            })
                            .subscribe());
                    }
                }).setTitle("").setNegativeButton(getString(R.string.cancel)).setPositiveButton(getString(R.string.yes)).show();
    }

    /**
     * Opens the tapped entry in a player screen, or does nothing if its file no longer exists.
     */
    @Override
    public void onClickAlbum(AlbumBean albumBean) {
        String absolutePath = albumBean.getFile().getAbsolutePath();
        if (!new File(absolutePath).exists()) {
            return;
        }

        Intent intent = new Intent();
        // The "title" extra uses the same date format as this viewer's title bar.
        intent.putExtra("title", AlbumUtil.getDateString(albumBean.getFile().lastModified(), "MMM dd, yyyy - HH:mm:ss"));

        EventViewBean bean = new EventViewBean();
        bean.setDateTime(albumBean.getDate());
        bean.setFilePath(absolutePath);
        bean.setOwnerId(ServerApi.userId);
        // File names are expected as <iqId>_<model>_...
        String[] split = albumBean.getFile().getName().split("_");
        // For example, "ABC_XYZ_001.mp4" splits into ["ABC","XYZ","001.mp4"], giving iqId "ABC"
        // and model "XYZ". Names with fewer than three parts fall back to the LVD model and a
        // fixed iqId.
        if (split.length >= 3) {
            bean.setDeviceIqId(split[0]);
            bean.setDeviceModel(split[1]);
        } else {
            bean.setDeviceModel(CameraType.LVD.getModel());
            bean.setDeviceIqId("QMULUXRS");
        }
        // WPT models open PlayerWPTCAlbumActivity, LVD06 models open the dual player, and all
        // others open PlayerAlbumActivity.
        if (DeviceHelpUtil.isWPT(bean.getDeviceModel())) {
            intent.setClass(this, PlayerWPTCAlbumActivity.class);
        } else if (DeviceHelpUtil.isLVD06(bean.getDeviceModel())) {
            intent.setClass(this, PlayerDualAlbumActivity.class);
        } else {
            intent.setClass(this, PlayerAlbumActivity.class);
        }
        intent.putExtra("event", bean);

        // The player's result comes back in onActivityResult under REQUEST_CODE_ALBUM.
        startActivityForResult(intent, REQUEST_CODE_ALBUM);
    }

    public static final int REQUEST_CODE_ALBUM = 1;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing disposes any pending delete, so its main-thread callback does not run against
        // the destroyed activity.
        mCompositeDisposable.clear();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from the player closes this viewer with RESULT_OK as well, passing the
        // result up. Any other result keeps the viewer open.
        if (requestCode == REQUEST_CODE_ALBUM && resultCode == RESULT_OK) {
            Intent dataR = new Intent();
            setResult(RESULT_OK, dataR);
            finish();
        }
    }
}
