/*
 * Reports elapsed whole seconds to a Handler. start runs a Timer task at once and then every 300
 * ms, and each run posts a Message whose what is the seconds since that task was created. cancel
 * stops the timer.
 */
package com.albenix.gangwantechlibrary.util;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 秒级定时器
 */
public class SecondTimer {
    Timer timer = null;
    Handler handler;
    public static SecondTimer createTimer(Handler handler)
    {return new  SecondTimer(handler);}
    private SecondTimer(Handler handler)
    {
        this.handler=handler;
    }
    public void start()
    {
        // Restarting cancels the old timer first, so the count begins again from zero.
        if(timer != null)cancel();
         timer = new Timer();
        timer.schedule(new TimerTask() {

            long timestamp= System.currentTimeMillis();
            @Override
            public void run() {
                Message message = new Message();
                long usetimestamp=System.currentTimeMillis();
                // Integer division truncates, so about three ticks in a row send the same value; 1
                // 450 ms elapsed gives 1.
                int  times=(int) ((usetimestamp-this.timestamp)/1000);
                message.what =times;
                handler.sendMessage(message);
            }
        }, 0, 300);
    }

    public void cancel(){
        if(timer == null)return;
        timer.cancel();
        timer=null;
    }

}
