/*
 * Holds one shared set of cache folders, for trimmed videos and for events, and builds unique
 * output file names inside the trim folder. setCacheRoot must run before the getters or
 * createTrimSavePath, because until then the paths are null and createTrimSavePath would build a
 * path starting with "null".
 */
package com.cynevan.toucan.videoplayer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.UUID;

public class FileStoreHelper {
    private final String separator = File.separator;
    private String cacheRoot;
    private String trim;
    private String event;

    private FileStoreHelper() {

    }

    public static final FileStoreHelper getInstance() {
        return FileStoreHelper.SingletonHolder.INSTANCE;
    }

    /**
     * 设置缓存根目录
     */
    public void setCacheRoot(String cacheRoot) {
        this.cacheRoot = cacheRoot;
        // mkdirs also creates any missing parent folders, so a nested root such as a/b/c is
        // created in one step.
        createFolder(this.cacheRoot);
        // 创建视频转换之后的输出路径
        this.trim = cacheRoot + "/Trim";
        createFolder(this.trim);
        this.event = cacheRoot + "/Event";
        createFolder(this.event);
        createFolder(cacheRoot + "/Zone_Detection");
    }

    private void createFolder(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * 获得修剪视频输出地址
     */
    public String getTrimPath() {
        return this.trim;
    }

    /**
     * 获得事件存储目录
     */
    public String getEventPath() {
        return this.event;
    }

    /**
     * 以UUID和当前时间生成修剪视频的输出文件路径
     */
    public String createTrimSavePath(String extension) {
        String uuid = UUID.randomUUID().toString();
        Calendar calendar = Calendar.getInstance();
        // Day, month, hour, minute and second with no year; for example 5 March at 14:07:09 gives
        // "0503140709".
        SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMHHmmss");
        StringBuffer sb = new StringBuffer();
        sb.append(this.trim).append("/")
                .append(uuid).append("-")
                .append(dateFormat.format(calendar.getTime()))
                .append(extension);
        return sb.toString();
    }

    /**
     * The nested holder class is loaded on the first getInstance call, and class initialisation
     * builds exactly one instance even if several threads call at once.
     */
    private static class SingletonHolder {
        private static final FileStoreHelper INSTANCE = new FileStoreHelper();
    }
}
