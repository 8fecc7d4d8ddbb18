/*
 * Appends timestamped, typed entries to one log file per day on external storage. The public log
 * method passes straight to writeLog, which builds the file name from the date, makes sure the
 * folder exists, and hands the formatted line to FileUtils.
 */
package com.albenix.diandian_android.feature.log;

import com.albenix.gangwantechlibrary.util.EnvironmentInfo;
import com.albenix.diandian_android.component.util.FileUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 工作日志
 */

public class WorkingLog {
    /**
     * The three suggested values for logType; log accepts any string and prints it as given.
     */
    public static final String INFO = "info";
    public static final String ERROR = "error";
    public static final String WARNING = "warning";
    private static final String FILE_DIR = "/diandian/";
    private static final String FILE_NAME = "working";
    /**
     * Only the day goes into the file name, so every entry on the same day goes to the same file.
     */
    private static DateFormat formatter = new SimpleDateFormat(
            "yyyy-MM-dd");
    /**
     * "hh" is the hour on a 12-hour clock, and there is no AM/PM field.
     */
    private static DateFormat format = new SimpleDateFormat(
            "yyyy-MM-dd hh:mm:ss");


    public static void log(String logType, String info) {
        writeLog(logType, info);
    }

    private static void writeLog(String logType, String info) {
        // This gives names like "working" followed by year-month-day and ".log", placed under the
        // external storage path plus "/diandian/".
        String fileName =FILE_NAME+ formatter.format(new Date())+".log";
        String path = EnvironmentInfo.getSdcardPath()+FILE_DIR;
        StringBuffer Message = new StringBuffer();
        // Each line is the timestamp, the type inside 【】 brackets, a space, and then the text.
        Message.append(format.format(new Date()));
        Message.append("【");
        Message.append(logType);
        Message.append("】 ");
        Message.append(info);
        // The folder is created before writing so that the first entry on a fresh device has
        // somewhere to go.
        FileUtils.mkdirFolder(path);
        FileUtils.writeToFile(path + fileName, Message.toString());
    }
}
