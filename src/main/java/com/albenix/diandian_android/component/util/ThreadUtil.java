/*
 * Sleeps the calling thread without passing on InterruptedException.
 */
package com.albenix.diandian_android.component.util;

/**
 * 线程工具
 */
public class ThreadUtil {

    /**
     * 让当前线程休眠 millis 毫秒；被打断时恢复 thread 的中断标记
     */
    public static void sleep(Thread thread, long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Thread.sleep clears the interrupt flag when it throws, so interrupting again
            // restores it for later checks.
            thread.interrupt();
        }
    }
}
