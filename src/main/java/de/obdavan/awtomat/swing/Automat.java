package de.obdavan.awtomat.swing;

import javax.swing.AbstractButton;
import javax.swing.JFrame;

/**
 * Worker thread that clicks the button handed to setItemToClick, then clears it and keeps polling
 * until interrupted.
 */
public class Automat<T extends JFrame> extends Thread{

    private T mainWindow;

    AbstractButton itemToClick = null;

    public Automat(T mainWindow){
        this.mainWindow = mainWindow;
    }


    public void run() {
        while (!isInterrupted())
            if (itemToClick != null){
                clickOnItem(itemToClick);
                itemToClick = null;
            }
    }


    public T getMainWindow(){
        return mainWindow;
    }


    public void setItemToClick(AbstractButton menuItem){
        itemToClick = menuItem;
        try {
            // Pauses the calling thread for 100 ms so the polling loop can pick up the item before
            // the caller goes on.
            sleep(100);
        } catch (InterruptedException intEx) {
        }
    }


    private void clickOnItem(AbstractButton itemToClick){
        itemToClick.doClick();
    }

}
