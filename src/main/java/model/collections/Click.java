/*
 * Tells a single click from a double click. The first click starts a background thread that checks
 * every 10 ms. It stops once `interval` ms have passed since the latest click, or once a second
 * click, close enough and soon enough, sets `interruptThread`. It then sends the last MouseEvent
 * to each listener, and `getClickCount` gives the number counted. The volatile fields are shared
 * between the event thread and this timer thread. A Java Thread can be started only once, so
 * `reinitialize` must build a fresh thread before a new click sequence starts it.
 */
package main.java.model.collections;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.event.EventListenerList;

import main.java.mycinema.listeners.ClickListener;

public class Click {

    /**
     * The thresholds are in pixels and `interval` is in milliseconds.
     */
    private int hTreshold = 10, vTreshold = 10, interval = 300;
    private volatile int clickCount;
    private Point position;
    private volatile long timestamp;
    private MouseEvent event;
    private EventListenerList listeners = new EventListenerList();
    private Thread timerThread;
    private volatile boolean interruptThread;

    public Click() {
        init();
    }

    public void addClickListener(final ClickListener listen) {
        listeners.add(ClickListener.class, listen);
    }

    public void removeClickListener(final ClickListener listen) {
        listeners.remove(ClickListener.class, listen);
    }

    private void notifyListeners() {
        for (final ClickListener listener : listeners.getListeners(ClickListener.class)) {
            listener.clickEnded(event);
        }
    }

    public void init() {
        position = new Point();
        clickCount = 0;
        timestamp = System.currentTimeMillis();
        interruptThread = false;

        timerThread = new Thread(new Runnable() {
            public void run() {

                // `timestamp` is refreshed at every click, so each click restarts the wait.
                // Example: clicks at t=0 and t=200 within the thresholds set the count to 2 and
                // the interrupt flag; the loop ends at its next check and listeners are told at
                // once.
                while (!interruptThread && System.currentTimeMillis() - timestamp < interval) {
                    // Checks every 10 ms if clicks number is modified (= second click) and if needed, if time's up.
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Runs on the timer thread, not on the Swing event thread.
                notifyListeners();
            }
        });
    }

    public void reinitialize() {
        init();
    }

    public void clicked(final MouseEvent e) {
        event = e;
        processClick(e.getX(), e.getY());
    }

    private void processClick(final int x, final int y) {
        switch (clickCount) {
            case 0:
                clickCount++;
                timerThread.start();
                break;
            case 1:
                // The bounds are strict, so the second click must be less than 10 px away on each
                // axis. Example: after (100,100), a click at (109,95) counts but (110,100) does
                // not. It must also come within `interval` ms.
                if ((position.x + hTreshold > x && position.x - hTreshold < x) && (position.y + vTreshold > y && position.y - vTreshold < y) && (System.currentTimeMillis() - timestamp < interval)) {
                    clickCount++;
                }
                break;
            default:
                // A click that arrives once the count has reached 2 resets it to 0.
                clickCount = 0;
                break;
        }
        // Refreshed even when the second click did not count, so a click that is too far away
        // still extends the timer's wait.
        timestamp = System.currentTimeMillis();
        position = new Point(x, y);
        if (clickCount == 2) {
            interruptThread = true;
        }
    }

    public int getClickCount() {
        return clickCount;
    }

    public Point getPosition() {
        return position;
    }

    public long getLastClickTime() {
        return timestamp;
    }

    public int getHTreshold() {
        return hTreshold;
    }

    public int getVTreshold() {
        return vTreshold;
    }

    public int getInterval() {
        return interval;
    }

    public void setHTreshold(final int hTreshold) {
        this.hTreshold = hTreshold;
    }

    public void setVTreshold(final int vTreshold) {
        this.vTreshold = vTreshold;
    }

    public void setInterval(final int interval) {
        this.interval = interval;
    }

    @Override
    public String toString() {
        return clickCount + " click(s) at [" + position.x + ":" + position.y + "]";
    }

}
