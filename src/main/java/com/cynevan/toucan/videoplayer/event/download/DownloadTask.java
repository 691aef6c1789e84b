package com.cynevan.toucan.videoplayer.event.download;

/**
 * One file to fetch: where from, where to, and who hears about it. The sizes are filled in by
 * DownloadManager while the file is written.
 */
public class DownloadTask {
    final String url;
    final String localPath;
    final String fileName;
    final int selectPostion;
    final String tag;
    final boolean overWrite;
    final DownloadListener listener;

    /**
     * -1 until the server has answered; stays -1 when it gives no length.
     */
    volatile long totalSize = -1;
    volatile long downloadedSize;

    private DownloadTask(Builder builder) {
        url = builder.url;
        localPath = builder.localPath;
        fileName = builder.fileName;
        selectPostion = builder.selectPostion;
        tag = builder.tag;
        overWrite = builder.overWrite;
        listener = builder.listener;
    }

    public String getLocalPath() {
        return localPath;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    @Override
    public String toString() {
        return "DownloadTask{url=" + url + ", localPath=" + localPath + ", fileName=" + fileName
                + ", selectPostion=" + selectPostion + ", tag=" + tag + ", downloadedSize="
                + downloadedSize + ", totalSize=" + totalSize + "}";
    }

    public static class Builder {
        private String url;
        private String localPath;
        private String fileName;
        private int selectPostion;
        private String tag;
        private boolean overWrite;
        private DownloadListener listener;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setLocalPath(String localPath) {
            this.localPath = localPath;
            return this;
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder setSelectPostion(int selectPostion) {
            this.selectPostion = selectPostion;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * false keeps a file that already exists at the local path and reports it as downloaded.
         */
        public Builder setOverWirte(boolean overWrite) {
            this.overWrite = overWrite;
            return this;
        }

        /**
         * null is allowed: the file is then fetched with no one told.
         */
        public Builder setDonwloadListener(DownloadListener listener) {
            this.listener = listener;
            return this;
        }

        public DownloadTask build() {
            return new DownloadTask(this);
        }
    }
}
