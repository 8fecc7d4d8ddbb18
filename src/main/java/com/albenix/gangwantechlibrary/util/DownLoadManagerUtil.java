/*
 * Queues file downloads through the system DownloadManager and, when one finishes, opens the
 * newest APK in the download folder for installation. init must run first, because it stores the
 * context, gets the DownloadManager and registers the completion receiver. download skips URLs
 * still listed in urlSet. When a download completes, the receiver removes its URI from urlSet and
 * scans the remembered folder.
 */
package com.albenix.gangwantechlibrary.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;

/**
 * 下载apk用得，可以使用init()函数进行初始化操作,这是个单例，所以请用getInstance().download()
 * 进行下载
 */

public class DownLoadManagerUtil {

    /**
     * URLs that have been queued but not yet reported complete. A URL leaves the set when its
     * download completes, so the same URL can be queued again.
     */
    private HashSet<String> urlSet = new HashSet<>();

    private static DownLoadManagerUtil instance;

    public static DownLoadManagerUtil getInstance() {
        if (instance == null)
            instance = new DownLoadManagerUtil();
        return instance;
    }

    private String downloadDir;
    private DownloadManager downManager;
    private Context context;

    /**
     * Each call registers another receiver, so calling init twice handles every completion twice.
     */
    public void init(Context context) {
        this.context = context;
        downManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        //下载完成后广播
        DownLoadCompleteReceiver mReceiver = new DownLoadCompleteReceiver();
        context.registerReceiver(mReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * downloadDir is overwritten on every accepted call, so the receiver always scans the folder
     * of the most recent download, even when an earlier one finishes.
     */
    public void download(String url, String path, String name) {
        if (urlSet.contains(url))
            return;
        this.downloadDir = path;
        urlSet.add(url);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

        //仅在WiFi下下载
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        //显示下载界面
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setTitle(name);
        request.setDescription(name + "正在下载");
        request.setAllowedOverRoaming(false);
        //设置文件存放目录
        request.setDestinationInExternalPublicDir(path, name);

        // The file is saved as name inside the public directory path. The receiver later looks for
        // it under EnvironmentInfo.getSdcardPath() joined with that same path.
        downManager.enqueue(request);
    }

    /**
     * Looks up the finished download by id and drops its URI from urlSet. The result is always
     * false, and the one caller ignores it.
     */
    private boolean removeUrl(DownloadManager downManager, long id) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(id);
        Cursor cursor = downManager.query(query);

        if (cursor.moveToFirst()) {
            String address=cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI));
            if (urlSet.contains(address))
            {
                urlSet.remove(address);
            }


        }
        cursor.close();
        return false;
    }


    private class  DownLoadCompleteReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                // −1 means the extra was missing; the query then finds no row and nothing is
                // removed.
                long downId = intent.getLongExtra(
                        DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                removeUrl(downManager,downId);
                File mFile = new File(EnvironmentInfo.getSdcardPath(), downloadDir);

                // 下载目录中最后修改的文件（即刚下载完的）若为apk则启动安装
                File[] files = mFile.listFiles();
                if (files != null&&files.length>0) {
                    // Sorts ascending by last-modified time, so the last element is the newest
                    // file, which is taken as the one just downloaded.
                    Arrays.sort(files, new Comparator<File>() {
                        @Override
                        public int compare(File a, File b) {
                            return Long.compare(a.lastModified(), b.lastModified());
                        }
                    });
                    int index=files.length-1;
                    if (index >= 0 && files[index].exists() && files[index].getName().endsWith(".apk")) {
                        Intent i = new Intent();
                        // A receiver's context is not an Activity, so starting an activity from it
                        // needs FLAG_ACTIVITY_NEW_TASK.
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setAction(android.content.Intent.ACTION_VIEW);
                        i.setDataAndType(Uri.fromFile(files[index]), "application/vnd.android.package-archive");
                        context.startActivity(i);
                    }
                }
            } else if (intent.getAction().equals(
                    DownloadManager.ACTION_NOTIFICATION_CLICKED)) {

            }
        }
    }
}
