package de.obdavan.awtomat.swing;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Worker thread that takes the button handed to setItemToClick, clicks it on the event dispatch
 * thread and waits for the click to return, and keeps polling until interrupted.
 */
public class Automat<T extends JFrame> extends Thread{

    private T mainWindow;

    final AtomicReference<AbstractButton> itemToClick = new AtomicReference<AbstractButton>();

    public Automat(T mainWindow){
        this.mainWindow = mainWindow;
    }


    public void run() {
        while (!isInterrupted())
            if (itemToClick.get() != null){
                clickOnItem(itemToClick.getAndSet(null));
            }
    }


    public T getMainWindow(){
        return mainWindow;
    }


    public void setItemToClick(AbstractButton menuItem){
        itemToClick.set(menuItem);
        try {
            // Pauses the calling thread for 100 ms so the polling loop can pick up the item before
            // the caller goes on.
            sleep(100);
        } catch (InterruptedException intEx) {
        }
    }


    private void clickOnItem(AbstractButton itemToClick){
        try {
            SwingUtilities.invokeAndWait(itemToClick::doClick);
        } catch (InterruptedException intEx) {
            interrupt();
        } catch (InvocationTargetException invEx) {
            throw new RuntimeException(invEx.getCause());
        }
    }

}
