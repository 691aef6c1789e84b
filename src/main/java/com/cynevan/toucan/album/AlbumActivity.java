/*
 * Shows the photos and videos of a per-user folder in a three-column grid, opens them in
 * AlbumViewActivity, and deletes a multi-selection. initData wires the title bar, adapter and
 * grid, then starts loading either directly on Android 13 and later or through the permission
 * dispatcher; both routes end in requestPermission, which sets the album folder and calls
 * getFilesFromSD. That scan runs on an IO thread and hands a sorted list with date rows to the
 * main thread, where the adapter, SDdatas and the empty view are updated. The scan reruns after a
 * delete and when the viewer returns RESULT_OK, and onPause clears pending work.
 */
package com.cynevan.toucan.album;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cynevan.toucan.BaseClass.baseActivity;
import com.cynevan.toucan.Beans.AlbumBean;
import com.cynevan.toucan.Dialog.CommomDialog;
import com.cynevan.toucan.R;
import com.cynevan.toucan.ServerApi;
import com.cynevan.toucan.StaticFunction;
import com.cynevan.toucan.Util.AlbumUtil;
import com.cynevan.toucan.Util.ClickUtil;
import com.cynevan.toucan.Util.LogUtil;
import com.cynevan.toucan.Util.SDUtil;
import com.cynevan.toucan.View.ActionBarClickListener;
import com.cynevan.toucan.View.TitleView;
import com.cynevan.toucan.videoplayer.SDCardHelper;
import com.cynevan.toucan.videoplayer.stream.AssetsTools;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class AlbumActivity extends baseActivity implements ActionBarClickListener, AlbumRVAdapter.AlbumInterface {
    private static final String TAG = "<AlbumActivity> ";
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(2131362927)
    RecyclerView recyclerview;
    @BindView(R.id.view_none)
    View view_none;
    @BindView(R.id.constraint_bottom)
    View constraint_bottom;
    @BindView(R.id.iv_delete)
    ImageView iv_delete;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    private AlbumRVAdapter adapter;

    /**
     * True while multi-select mode is on; changeSelectAble applies it to the adapter, title bar
     * and bottom bar.
     */
    private boolean isSelected = false;
    /**
     * Path of a file to open in the viewer once the list has loaded; jumpAlbumView empties it
     * after use.
     */
    private String albumPath;
    public static final String KEY_ALBUM_PATH = "KEY_ALBUM_PATH";

    public static void startActivity(Context context) {
        // An empty path makes jumpAlbumView return at once, so the grid opens without a viewer.
        startActivity(context, "");
    }

    public static void startActivity(Context context, String albumPath) {
        Intent intent = new Intent(context, AlbumActivity.class);
        intent.putExtra(KEY_ALBUM_PATH, albumPath);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_album;
    }

    @Override
    protected void initData() {
        super.initData();
        albumPath = getIntent().getStringExtra(KEY_ALBUM_PATH);
        titleView.setData(getString(R.string.Album_title), R.drawable.icon_back_selector, ""
                , R.mipmap.album_icon_selectmore, "", this);
        // Delete and share start disabled; only freshBottomEnable turns them on, in select mode
        // with a selection.
        iv_delete.setClickable(false);
        iv_delete.setEnabled(false);
        iv_share.setClickable(false);
        iv_share.setEnabled(false);
        adapter = new AlbumRVAdapter(this);
        adapter.setAlbumInterface(this);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        recyclerview.setLayoutManager(manager);
        recyclerview.setAdapter(adapter);
        LogUtil.e("initData");
        // From Android 13 on, the storage permission check is skipped and loading starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermission();
        } else {
            AlbumActivityPermissionsDispatcher.requestPermissionWithPermissionCheck(this);
        }
    }

    /**
     * The viewer gets this list and an index into it, not the adapter's list with its date rows.
     */
    private ArrayList<AlbumBean> SDdatas = new ArrayList<>();


    /**
     * clear() in onPause disposes a running scan or delete but, unlike dispose(), leaves the
     * container open for work added after the activity resumes.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    private void getFilesFromSD(File dir) {

        // The scan runs on an IO thread; the result and all view changes come back on the main
        // thread.
        mCompositeDisposable.add(Observable.create((ObservableOnSubscribe<ArrayList<AlbumBean>>) emiter -> {
            try {
                LogUtil.e("getFilesFromSD0 = " + dir.getPath());
                ArrayList<AlbumBean> albumBeans = new ArrayList<>();
                // If external storage is not mounted, the list stays empty, which later shows the
                // empty view and leaves select mode.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    File[] files = dir.listFiles();// 读取
                    if (files != null) {
                        LogUtil.e(TAG + " fileSize = " + files.length);
                        for (File file : files) {// 遍历目录
                            LogUtil.e(TAG + file.getName() + file.getAbsolutePath());
                            // Files for which SDUtil.getDCIMFile returns null are deleted from
                            // disk, not just hidden.
                            if (SDUtil.getDCIMFile(this, file) == null) {
                                file.delete();
                                continue;
                            }
                            // Only .jpg and .png files (type 1) and .mp4 files (type 2) are
                            // listed; files with other endings are skipped but kept on disk.
                            if (file.getName().endsWith(".jpg") || file.getName().endsWith(".png")) {
                                albumBeans.add(new AlbumBean(file, 1, false));
                            } else if (file.getName().endsWith(".mp4")) {
                                long duration = AlbumUtil.getLocalVideoDuration(file.getAbsolutePath());
                                LogUtil.e(TAG + " absolutePath " + file.getAbsolutePath() + "  duration " + duration);
                                // A video whose duration reads as 0 is deleted from disk.
                                if (duration != 0) {
                                    albumBeans.add(new AlbumBean(file, 2, false, duration));
                                } else {
                                    file.delete();
                                }
                            }
                        }
                    }
                }
                LogUtil.e(TAG + " Sort before size " + albumBeans.size());
                // Sorting uses AlbumBean's own ordering; addDate then builds the list the adapter
                // shows, which may hold extra rows of RVtype 0 that this class treats as date
                // rows.
                Collections.sort(albumBeans);
                LogUtil.e(TAG + " Sort after size " + albumBeans.size());
                ArrayList<AlbumBean> albumBeanList = AlbumUtil.addDate(albumBeans);
                LogUtil.e(TAG + " addDate after size " + albumBeanList.size());
                emiter.onNext(albumBeanList);
            } catch (NullPointerException e) {
                emiter.onError(e);
            }

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(albumBeans -> {
                    LogUtil.e(TAG + "next size " + albumBeans.size());
                    if (albumBeans != null)
                        adapter.setDatas(albumBeans);
                    // Replaced here on the main thread together with the adapter, without the date
                    // rows, so taps and the viewer always see the list the grid shows.
                    SDdatas = new ArrayList<>();
                    for (AlbumBean bean : albumBeans) {
                        if (bean.getRVtype() != 0) SDdatas.add(bean);
                    }
                    LogUtil.e(TAG + " size = " + adapter.getDatas().size() + " isSelected = " + isSelected);
                    // With items, the right title icon follows the mode. With none, select mode is
                    // turned off and the empty view is shown; the right icon is removed only if
                    // select mode was already off, since otherwise changeSelectAble has just set
                    // it to the select-more icon.
                    if (adapter.getDatas().size() != 0) {
                        view_none.setVisibility(View.GONE);
                        if (isSelected) {
                            titleView.setRightRes(R.mipmap.album_icon_close);
                        } else {
                            titleView.setRightRes(R.mipmap.album_icon_selectmore);
                        }

                    } else {
                        if (isSelected) {
                            isSelected = false;
                            changeSelectAble();
                            view_none.setVisibility(View.VISIBLE);
                        } else {
                            isSelected = false;
                            changeSelectAble();
                            view_none.setVisibility(View.VISIBLE);
                            titleView.setRightRes(0);
                        }
                    }
                    // Runs after each load, so a path passed at start opens once its file is in
                    // the list.
                    jumpAlbumView();
                }).doOnError(throwable -> LogUtil.e(TAG + "getFilesFromSD error msg:" + throwable.getMessage() + throwable.getCause() + throwable.getLocalizedMessage()))
                .subscribe());
    }

    /**
     * Looks for the adapter row whose file path equals albumPath and opens the viewer at that
     * row's index in SDdatas; albumPath is then emptied so later reloads do not open it again.
     */
    private void jumpAlbumView() {
        LogUtil.e(TAG + " albumPath " + albumPath);
        if (TextUtils.isEmpty(albumPath)) return;
        for (AlbumBean albumBean : adapter.getDatas()) {
            if (albumBean.getFile() != null) if (albumBean.getFile().getPath() != null) {
                if (albumPath.equals(albumBean.getFile().getPath())) {
                    LogUtil.e(TAG + " albumPath  done!");
                    Intent intent = new Intent(this, AlbumViewActivity.class);
                    intent.putExtra("KEY_FILES", SDdatas);
                    intent.putExtra("KEY_CURRENT", SDdatas.indexOf(albumBean));
                    startActivityForResult(intent, StaticFunction.album_start_inview);
                    albumPath = "";
                }
            }
        }
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.iv_delete, R.id.iv_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_delete:
                // Asks for confirmation. On yes, the selected rows other than date rows are
                // deleted on an IO thread, and the folder is rescanned whether the deletion
                // succeeds or fails; the returned flag is not checked.
                new CommomDialog(this, R.style.dialog, getString(R.string.AlbumDelAlertMsg), (dialog, confirm) -> {
                    dialog.dismiss();
                    if (confirm) {
                        mCompositeDisposable.add(Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
                            try {
                                ArrayList<AlbumBean> deleteList = new ArrayList<>();
                                for (AlbumBean bean : adapter.getDatas()) {
                                    if (bean.isSelect()) {
                                        if (bean.getRVtype() != 0) {
                                            deleteList.add(bean);
                                        }
                                    }
                                }
                                emitter.onNext(AlbumUtil.deleteFiles(deleteList));
                            } catch (Exception e) {
                                emitter.onError(e);
                            }
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnNext(aBoolean -> getFilesFromSD(new File(StaticFunction.PATH_ALBUM)))
                                .doOnError(throwable -> getFilesFromSD(new File(StaticFunction.PATH_ALBUM)))
                                .subscribe());
                    }

                }).setTitle("").setNegativeButton(getString(R.string.cancel)).setPositiveButton(getString(R.string.yes)).show();
                break;
            case R.id.iv_share:

                break;
        }
    }

    /**
     * Both buttons are enabled only when select mode is on and enable is true; any other case
     * disables both.
     */
    public void freshBottomEnable(boolean enable) {
        if (isSelected && enable) {
            iv_delete.setClickable(true);
            iv_delete.setEnabled(true);
            iv_share.setClickable(true);
            iv_share.setEnabled(true);
        } else {
            iv_delete.setClickable(false);
            iv_delete.setEnabled(false);
            iv_share.setClickable(false);
            iv_share.setEnabled(false);
        }
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    /**
     * The title bar's right button toggles select mode.
     */
    @Override
    public void onRightClick() {
        isSelected = !isSelected;
        changeSelectAble();
    }

    /**
     * Entering select mode recolors the title, shows the bottom bar and disables delete until a
     * tap finds a selection; leaving it restores the title and hides the bar.
     */
    private void changeSelectAble() {
        adapter.setClickAble(isSelected);
        if (isSelected) {
            titleView.setData(getString(R.string.Album_title), R.drawable.transcolor, " "
                    , R.mipmap.album_icon_close, "", this);
            titleView.setTitleBackgroundColor(getColor(R.color.promotion_color1));
            titleView.setTitleColor(getColor(R.color.white_text));
            constraint_bottom.setVisibility(View.VISIBLE);
            iv_delete.setClickable(false);
            iv_delete.setEnabled(false);
        } else {
            titleView.setData(getString(R.string.Album_title), R.mipmap.icon_back, ""
                    , R.mipmap.album_icon_selectmore, "", this);
            titleView.setTitleBackgroundColor(getColor(R.color.color_white));
            titleView.setTitleColor(getColor(R.color.main_text_black));
            constraint_bottom.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }


    @Override
    public void albumClick(int position, View view) {
        // In select mode a tap only refreshes the bottom buttons from the count of selected rows:
        // 2 selected enables them, 0 disables them. Otherwise the tap opens the viewer for that
        // row, ignoring fast double taps.
        if (isSelected) {
            if (checkHasSelect() > 0) {
                freshBottomEnable(true);
            } else {
                freshBottomEnable(false);
            }
        } else {
            if (ClickUtil.isFastDoubleClick()) return;
            LogUtil.e(TAG + " transitionName " + ViewCompat.getTransitionName(view));
            AlbumBean bean = adapter.getDatas().get(position);
            ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation(this, view, ViewCompat.getTransitionName(view));
            Intent intent = new Intent(this, AlbumViewActivity.class);
            intent.putExtra("KEY_FILES", SDdatas);
            intent.putExtra("KEY_CURRENT", SDdatas.indexOf(bean));
            startActivityForResult(intent, StaticFunction.album_start_inview);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Rescans only when the viewer returns RESULT_OK for this request code.
        if (requestCode == StaticFunction.album_start_inview) {
            if (resultCode == RESULT_OK) {
                getFilesFromSD(new File(StaticFunction.PATH_ALBUM));
            }
        }
    }

    /**
     * Counts every adapter row marked selected; albumClick only compares the count with zero.
     */
    private int checkHasSelect() {
        int result = 0;
        for (AlbumBean bean : adapter.getDatas()) {
            if (bean.isSelect()) result++;
        }
        return result;
    }

    public void requestPermission() {
        // The album folder is PATH_ALBUM_STAR with ServerApi.userId appended, so the folder
        // differs for each userId; for example, a userId of "7" adds "7" to the end.
        StaticFunction.PATH_ALBUM = StaticFunction.PATH_ALBUM_STAR + ServerApi.userId;
        LogUtil.e(TAG + " PATH_ALBUM :" + StaticFunction.PATH_ALBUM);
        // Save and asset paths are set before the scan begins.
        SDCardHelper.getInstance().setSavePath(mContext);
        AssetsTools.initFilePath(this);
        getFilesFromSD(new File(StaticFunction.PATH_ALBUM));
    }

    /**
     * The dispatcher calls this when storage permission is refused, and the screen closes.
     */
    public void requestPermissionDenied() {
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the dispatcher can call requestPermission or
        // requestPermissionDenied.
        AlbumActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

}
