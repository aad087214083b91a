package de.obdavan.awtomat.swing;

/**
 * Blocks the caller for a number of seconds while a helper thread spins until it is interrupted.
 */
public class Rest extends Thread{


    /**
     * Pausiert das Programm für secDuration Sekunden
     *
     * @param secDuration Zeit in Sekunden, für die das Programm pausiert
     */
    public static void rest(int secDuration){
        Rest th = new Rest();
        th.start();
        try {
            // Sleeps the calling thread, not the helper. For example, 3 gives 3000 ms.
            sleep(1000 * secDuration);
        } catch (InterruptedException e){
            th.interrupt();
        }
        // Stops the spinning helper once the wait is over.
        th.interrupt();
    }


    public void run() {
        while (!isInterrupted()){}
    }
}
