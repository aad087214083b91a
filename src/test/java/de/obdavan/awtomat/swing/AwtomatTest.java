/*
 * Tests ComponentFinder and Automat against a real frame that holds two buttons and a nested menu.
 * ComponentFinder has to list buttons by panel and by name, and list only the leaf menu items.
 * Automat clicks items away from the test thread, so a modal dialog opened by one click can be
 * answered from here while a second queued click waits its turn. The finally block stops the
 * Automat and disposes the frame on the EDT, so a failed assertion leaves no window behind.
 */
package de.obdavan.awtomat.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class AwtomatTest {

    @Test
    void findComponentsAndClickFromAnotherThread() throws Exception {
        JFrame frame = new JFrame();
        List<Integer> answers = new ArrayList<>();
        // Records, for each click of other, whether that click ran on the EDT.
        List<Boolean> clicksOnEdt = new ArrayList<>();
        JButton ask = new JButton("ask");
        ask.setName("ask");
        ask.addActionListener(e -> answers.add(JOptionPane.showConfirmDialog(frame, "Sure?")));
        JButton other = new JButton("other");
        other.addActionListener(e -> clicksOnEdt.add(SwingUtilities.isEventDispatchThread()));
        JPanel panel = new JPanel();
        panel.add(ask);
        panel.add(other);
        frame.add(panel);
        JMenu menu = new JMenu("File");
        JMenu sub = new JMenu("More");
        JMenuItem open = new JMenuItem("Open");
        open.setName("open");
        sub.add(open);
        menu.add(sub);
        JMenuBar bar = new JMenuBar();
        bar.add(menu);
        frame.setJMenuBar(bar);
        // The frame is shown on the EDT, and this call waits for that before any lookup starts.
        SwingUtilities.invokeAndWait(() -> frame.setVisible(true));
        Automat<JFrame> automat = new Automat<>(frame);
        try {
            ComponentFinder<JFrame> finder = new ComponentFinder<>(frame);
            assertEquals(2, finder.getComponents(panel, JButton.class).size());
            // Looked up by the name given with setName, so "ask" maps to the ask button.
            assertEquals(ask, finder.getComponentsAsMap(JButton.class).get("ask"));
            // Only leaves: the two menus are not listed.
            assertEquals(List.of(open), finder.getJMenuItems());
            assertEquals(open, finder.getJMenuItemsAsMap().get("open"));

            automat.start();
            assertEquals(frame, automat.getMainWindow());
            automat.setItemToClick(ask);
            // The dialog blocks the Automat's thread, not this one.
            Rest.rest(1);
            assertTrue(finder.getComponentsFromDialog(JOptionPane.class).get(0).isShowing());
            // Set while the first click still runs: it is clicked next, not lost.
            automat.setItemToClick(other);
            JButton no = finder.getComponentsFromDialog(JButton.class).stream()
                    .filter(b -> "No".equals(b.getText())).findFirst().get();
            // Clicking No on the EDT closes the dialog, so showConfirmDialog returns NO_OPTION and
            // the listener stores it.
            SwingUtilities.invokeAndWait(no::doClick);
            long start = System.currentTimeMillis();
            Rest.rest(1);
            // Rest.rest(1) must wait at least 1000 ms, which gives the queued click on other time
            // to run.
            assertTrue(System.currentTimeMillis() - start >= 1000);
            assertEquals(List.of(JOptionPane.NO_OPTION), answers);
            // other was clicked exactly once, and on the EDT.
            assertEquals(List.of(true), clicksOnEdt);
        } finally {
            automat.interrupt();
            SwingUtilities.invokeAndWait(frame::dispose);
        }
    }
}
