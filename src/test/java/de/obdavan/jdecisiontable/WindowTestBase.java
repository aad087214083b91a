package de.obdavan.jdecisiontable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import de.obdavan.awtomat.swing.Automat;
import de.obdavan.awtomat.swing.ComponentFinder;
import de.obdavan.jdecisiontablelib.dt.Decisiontable;
import de.obdavan.jdecisiontablelib.io.Jdtlib2Json;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.prefs.Preferences;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the program as its main method does and drives it the way a user would: menu items are
 * clicked by an Automat, dialogs are answered through their buttons and file choosers.
 */
abstract class WindowTestBase {

    @TempDir
    Path dir;
    JDecisiontable window;
    ComponentFinder<JDecisiontable> finder;
    private Automat<JDecisiontable> automat;
    private CountDownLatch clickStarted;

    @BeforeEach
    void clearOptions() throws Exception {
        Preferences.userNodeForPackage(JDecisiontable.class).clear();
    }

    @AfterEach
    void stop() throws Exception {
        if (automat != null)
            automat.interrupt();
        if (window != null)
            SwingUtilities.invokeAndWait(window::dispose);
    }

    void start(String... args) throws Exception {
        if (automat != null)
            automat.interrupt();
        JDecisiontable.main(args);
        SwingUtilities.invokeAndWait(() -> { });
        window = (JDecisiontable) Arrays.stream(Frame.getFrames())
                .filter(f -> f instanceof JDecisiontable && f.isShowing()).findFirst().get();
        finder = new ComponentFinder<>(window);
        automat = new Automat<>(window);
        automat.start();
    }

    /** Clicks the menu item through the Automat; a dialog it opens blocks the Automat's thread only. */
    void click(String name) throws Exception {
        done();
        JMenuItem item = finder.getJMenuItemsAsMap().get(name);
        CountDownLatch armed = new CountDownLatch(1);
        // doClick arms the item before it fires the action.
        item.getModel().addChangeListener(e -> {
            if (item.getModel().isArmed())
                armed.countDown();
        });
        clickStarted = armed;
        automat.setItemToClick(item);
    }

    /** Waits until the last clicked item's action has returned. */
    void done() throws Exception {
        if (clickStarted != null) {
            assertTrue(clickStarted.await(20, TimeUnit.SECONDS), "the menu item was not clicked");
            until(() -> Arrays.stream(automat.getStackTrace()).noneMatch(f -> f.getMethodName().equals("clickOnItem")));
        }
        clickStarted = null;
        Thread.sleep(30);
        SwingUtilities.invokeAndWait(() -> { });
    }

    void run(String name) throws Exception {
        click(name);
        done();
    }

    /** Runs the menu item and chooses the file in its file chooser. */
    void run(String name, File file) throws Exception {
        click(name);
        choose(file);
        done();
    }

    static <T> T until(Callable<T> found) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            T t = found.call();
            if (t != null && !Boolean.FALSE.equals(t))
                return t;
            Thread.sleep(20);
        }
        return fail("waited in vain");
    }

    static <T> T onEdt(Callable<T> call) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(call.call());
            } catch (Exception ex) {
                failure.set(ex);
            }
        });
        if (failure.get() != null)
            throw failure.get();
        return result.get();
    }

    static void onEdt(Runnable run) throws Exception {
        SwingUtilities.invokeAndWait(run);
    }

    <C extends Component> C showingInDialog(Class<C> type) {
        for (C c : finder.getComponentsFromDialog(type))
            if (c.isShowing())
                return c;
        return null;
    }

    /**
     * Waits for a dialog's component until the dialog is open: a dialog that is answered before
     * its modal loop runs, or before it has handled its own shown event, returns no answer.
     */
    <C extends Component> C opened(Class<C> type) throws Exception {
        C component = until(() -> showingInDialog(type));
        // The dialog's modal loop runs on the event dispatch thread: this event is handled in it.
        SwingUtilities.invokeAndWait(() -> { });
        return component;
    }

    /** The message of the open option dialog. */
    String message() throws Exception {
        return String.valueOf(opened(JOptionPane.class).getMessage());
    }

    /** Presses the button of the open option dialog. */
    void answer(String button) throws Exception {
        JOptionPane optionPane = opened(JOptionPane.class);
        JButton pressed = until(() -> finder.getComponents(optionPane, JButton.class).stream()
                .filter(b -> button.equals(b.getText())).findFirst().orElse(null));
        onEdt(() -> pressed.doClick());
        until(() -> !optionPane.isShowing());
    }

    /** Returns the message of the open option dialog after pressing its OK button. */
    String ok() throws Exception {
        String message = message();
        answer("OK");
        return message;
    }

    void choose(File file) throws Exception {
        JFileChooser chooser = opened(JFileChooser.class);
        onEdt(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
    }

    File file(String name) {
        return dir.resolve(name).toFile();
    }

    String read(String name) throws Exception {
        return Files.readString(dir.resolve(name));
    }

    File saved(Decisiontable dt, String name) throws Exception {
        return Files.writeString(dir.resolve(name), Jdtlib2Json.object2Json(dt)).toFile();
    }

    JTabbedPane pane() {
        return finder.getComponents(JTabbedPane.class).get(0);
    }

    int tabs() throws Exception {
        return onEdt(() -> pane().getTabCount());
    }

    String title() throws Exception {
        return onEdt(() -> pane().getTitleAt(pane().getSelectedIndex()));
    }

    /** The name of the status icon on the selected tab. */
    String icon() throws Exception {
        return onEdt(() -> {
            Component tab = pane().getTabComponentAt(pane().getSelectedIndex());
            JLabel label = finder.getComponentsAsMap(tab, JLabel.class).get("labelOnJButtonTabComponent01");
            String url = ((ImageIcon) label.getIcon()).getDescription();
            return url.substring(url.lastIndexOf('/') + 1);
        });
    }

    private JTable table(Class<?> model) throws Exception {
        return onEdt(() -> finder.getComponents(pane().getSelectedComponent(), JTable.class).stream()
                .filter(t -> model.isInstance(t.getModel())).findFirst().get());
    }

    JTable left() throws Exception {
        return table(JTableModelLeft.class);
    }

    JTable right() throws Exception {
        return table(JTableModelRight.class);
    }

    JTableModelRight rightModel() throws Exception {
        return (JTableModelRight) right().getModel();
    }

    static String cell(JTable table, int row, int col) throws Exception {
        return onEdt(() -> String.valueOf(table.getValueAt(row, col)));
    }

    /** The cells of one column from the first row on. */
    static void assertColumn(JTable table, int col, String... expected) throws Exception {
        String[] actual = new String[expected.length];
        for (int row = 0; row < expected.length; row++)
            actual[row] = cell(table, row, col);
        assertEquals(Arrays.asList(expected), Arrays.asList(actual));
    }

    static void select(JTable table, int row, int col) throws Exception {
        onEdt(() -> table.changeSelection(row, col, false, false));
    }

    /** Presses a key on the given cell. */
    static void key(JTable table, int row, int col, int keyCode, char keyChar) throws Exception {
        select(table, row, col);
        onEdt(() -> table.dispatchEvent(new KeyEvent(table, KeyEvent.KEY_PRESSED,
                System.currentTimeMillis(), 0, keyCode, keyChar)));
    }

    static void key(JTable table, int row, int col, char keyChar) throws Exception {
        key(table, row, col, KeyEvent.getExtendedKeyCodeForChar(keyChar), keyChar);
    }

    /** Types the text into the cell: the first key decides whether the cell may be edited. */
    static void type(JTable table, int row, int col, String text) throws Exception {
        key(table, row, col, text.charAt(0));
        onEdt(() -> {
            if (table.editCellAt(row, col)) {
                ((JTextField) table.getEditorComponent()).setText(text);
                table.getCellEditor().stopCellEditing();
            }
        });
    }

    /** The background of an unselected cell as its renderer paints it. */
    static Color background(JTable table, int row, int col) throws Exception {
        return onEdt(() -> {
            table.clearSelection();
            return table.prepareRenderer(table.getCellRenderer(row, col), row, col).getBackground();
        });
    }
}
