/*
 * Copies a media file into the shared DCIM/Toucan folder and then asks the media scanner to index
 * the result. pushDCIM does the copy inside an RxJava map step, with RxUtil's scheduler
 * transformer applied, and passes the resulting path to a subscriber that starts the scan. On
 * Android Q and later the copy goes through a MediaStore insert; on older versions it writes the
 * file directly with CopyFile. getMimeType chooses the MediaStore collection, and getDCIMFile
 * returns an existing copy or starts pushDCIM for a missing one.
 */
package com.cynevan.toucan.Util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.FileUtils;
import android.provider.MediaStore;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.FileNameMap;
import java.net.URLConnection;

public class SDUtil {

    public static void pushDCIM(final File file, final Context context) {
        // The empty string is only a trigger value; apply ignores it and builds everything from
        // file and context.
        Observable.just("")
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        // This DCIM path is the value scanned afterwards on both branches, except
                        // when the MediaStore insert or copy fails.
                        String newFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + File.separator
                                + "Toucan" + File.separator + file.getName();
                        String mineType = getMimeType(file);
                        LogUtil.e(" scanFIle = " + file.getAbsolutePath() + " mimeType = " + mineType);
                        // From Q on, the data is written through a new MediaStore row whose
                        // RELATIVE_PATH is DCIM/Toucan, instead of by opening newFile directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            // 保存图片的文件名
                            String displayName = file.getName();

                            // 准备 ContentResolver 和 ContentValues
                            ContentValues MediaValues = new ContentValues();
                            MediaValues.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
                            MediaValues.put(MediaStore.MediaColumns.MIME_TYPE, mineType);
                            MediaValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator + "Toucan");

                            // 获取 ContentResolver
                            ContentResolver contentResolver = context.getContentResolver();
                            Uri uri;
                            // Any "video/" type goes to the video collection. Every other type,
                            // including a null from getMimeType, is inserted as an image.
                            if (mineType != null && mineType.startsWith("video/")) {
                                uri = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaValues);
                            } else {
                                // 选择集合 URI
                                uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaValues);
                            }

                            FileInputStream fis = null;
                            OutputStream fos = null;
                            // A null insert result means no row was created; the method then
                            // returns the source file's own path, so the subscriber scans the
                            // original instead of the DCIM copy.
                            if (uri != null) {
                                try {
                                    // 获取输出流并写入源文件的数据
                                    fos = contentResolver.openOutputStream(uri);
                                    fis = new FileInputStream(file);
                                    FileUtils.copy(fis, fos);
                                    LogUtil.e(" save picture succ");
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    LogUtil.e("exception = " + e.getMessage());
                                    // Deleting the row keeps an empty or partly written entry out
                                    // of the collection; rethrowing makes the map step emit an
                                    // error, so no scan is started.
                                    contentResolver.delete(uri, null, null);
                                    throw e;
                                } finally {
                                    // 关闭流
                                    if (fis != null) {
                                        fis.close();
                                    }
                                    if (fos != null) {
                                        fos.close();
                                    }
                                }
                            } else {
                                LogUtil.e(" save picture erro");
                                return file.getAbsolutePath();
                            }
                        } else {
                            LogUtil.e(" newFile=" + newFile);
                            File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + File.separator + "Toucan");
                            // The Toucan subfolder must exist before CopyFile opens newFile for
                            // writing; mkdirs also creates any missing parent folders.
                            if (!f.exists()) {
                                f.mkdirs();
                            }
                            CopyFile(file.getAbsolutePath(), newFile);
                        }
                        return newFile;
                    }
                })
                .compose(RxUtil.applySchedulersRx2Io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String path) throws Exception {
                        LogUtil.e("  next = " + path);
                        // The scan's completion callback supplies the content URI, which is then
                        // rebroadcast with ACTION_MEDIA_SCANNER_SCAN_FILE; the null MIME argument
                        // leaves the type to the scanner.
                        MediaScannerConnection.scanFile(context, new String[]{path}, null,
                                new MediaScannerConnection.OnScanCompletedListener() {
                                    @Override
                                    public void onScanCompleted(String path, Uri uri) {
                                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                        intent.setData(uri);
                                        context.sendBroadcast(intent);
                                    }

                                });
                    }
                });
    }


    /**
     * The type comes purely from the file name's extension through the JDK's FileNameMap, so an
     * extension the map does not know yields null.
     */
    public static String getMimeType(File file) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String type = fileNameMap.getContentTypeFor(file.getName());
        return type;
    }

    /**
     * Streams fromFile into toFile in 1024-byte chunks until read returns -1. A missing source or
     * an I/O error is only printed, so the method returns normally and toFile may be absent or
     * incomplete; errors while closing are ignored.
     */
    public static void CopyFile(String fromFile, String toFile) {
        FileInputStream fosfrom = null;
        FileOutputStream fosto = null;
        try {
            fosfrom = new FileInputStream(fromFile);
            fosto = new FileOutputStream(toFile);
            byte bt[] = new byte[1024];
            int c;
            while ((c = fosfrom.read(bt)) > 0) {
                fosto.write(bt, 0, c);
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fosfrom != null) {
                try {
                    fosfrom.close();
                } catch (IOException e) {
                }
            }

            if (fosto != null) {
                try {
                    fosto.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Returns the DCIM/Toucan copy only if it already exists on disk. Otherwise it starts the
     * asynchronous pushDCIM and returns null at once, so the caller gets null on this call even
     * though a copy may appear later.
     */
    public static File getDCIMFile(Context mContext, File file) {
        String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + File.separator
                + "Toucan" + File.separator + file.getName();
        File backupFile = new File(filePath);
        if (backupFile.exists()) {
            return backupFile;
        } else {
            pushDCIM(file, mContext);
            return null;
        }

    }
}
