package com.cs.dpconfig.util;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 自定义一个鼠标双击监听器
 */
public class DoubleClickMouseListener extends MouseAdapter {

    /**
     * These are static, so every instance and component using this listener shares one click
     * state.
     */
    private static volatile boolean flag = false;
    private static volatile int clickNum = 0;
    @Override
    public void mouseClicked(MouseEvent e) {
        flag = false;
        if(clickNum == 1){
            mouseDoubleClicked(e);
            clickNum = 0;
            flag = true;
        } else {
            // The timer fires at once and then every 250 ms. The first tick sets clickNum, so a
            // second click within about 250 ms counts as a double click. The second tick with no
            // second click reports a single click. Each first click starts a new Timer thread,
            // which ends with its task.
            Timer timer = new Timer();
            timer.schedule(new TimerTask(){
                
                private int n = 0;
                @Override
                public void run() {
                    if(flag){
                        n = 0;
                        clickNum = 0;
                        timer.cancel();
                    } else {
                        if(n == 1) {
                            mouseSingleClicked(e);
                            flag = true;
                            clickNum = 0;
                            n = 0;
                            timer.cancel();
                        } else {
                            clickNum++;
                            n++;
                        }
                    }
                }
                
            }, new Date(), 250);
        }
    }
    /**
     * Hooks for subclasses, which do nothing by default. The single-click hook runs on the Timer
     * thread, not on the AWT event dispatch thread.
     */
    public void mouseSingleClicked(MouseEvent e){}
    public void mouseDoubleClicked(MouseEvent e){}
}
