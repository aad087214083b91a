package de.obdavan.awtomat.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.MenuElement;

/**
 * Collects Swing components below the main window or its owned dialogs, either as lists or keyed
 * by name.
 */
public class ComponentFinder<W extends JFrame> {

    W mainWindow;

    public ComponentFinder(W window){
        mainWindow = window;
    }


    /**
     * Sucht ausgehend von der Komponente "parent" alle untergeordneten Komponenten der Klasse "lookingFor"
     *
     * @param parent    parent-Komponente in der gesucht wird
     * @param lookingFor Klasse der gesuchten Komponenten
     * @return Arraylist mit den gefundenen Komponenten
     */
    public <C extends Component> ArrayList<C> getComponents(Component parent, Class<C> lookingFor){
        ArrayList<C> found = new ArrayList<C>();
        bfs(parent, lookingFor, found);
        return found;
    }
    

    /**
     * Sucht ausgehend von mainWindow alle untergeordneten Komponenten der Klasse "lookingFor"
     *
     * @param lookingFor Klasse der gesuchten Komponenten
     * @return Arraylist mit den gefundenen Komponenten
     */
    public <C extends Component> ArrayList<C> getComponents(Class<C> lookingFor){
        return getComponents(mainWindow, lookingFor);
    }


    /**
     * Sucht alle Komponenten der Klasse "lookingFor" in den OwnedWindows von mainWindow. Nur Fenster vom Typ JDialog
     *   werden durchsucht.
     *
     * @param lookingFor Klasse der gesuchten Komponenten
     * @return Arraylist mit den gefundenen Komponenten
     */
    public <C extends Component> ArrayList<C> getComponentsFromDialog(Class<C> lookingFor){
        ArrayList<C> found = new ArrayList<C>();
        // Owned windows that are not JDialogs fail the cast and are skipped. Any other exception
        // ends the search in that dialog, but keeps the matches already added to found.
        for ( Window popUp : mainWindow.getOwnedWindows() )
            try {
                JDialog dialog = (JDialog) popUp;
                bfs(dialog, lookingFor, found);
            } catch (Exception e){}
        return found;
    }


    /**
     * Sucht alle JMenuItems ohne untergeordnete Elemente
     *
     * @return Arraylist mit den gefundenen JMenuItems
     */
    public ArrayList<JMenuItem> getJMenuItems(){
        ArrayList<JMenuItem> menuItems = new ArrayList<JMenuItem>();
        // JMenu extends JMenuItem, so menus are found here too and serve as start points. The walk
        // below keeps only the leaves.
        ArrayList<JMenuItem> menus = getComponents(JMenuItem.class);
        for (JMenuItem menu : menus)
            bfsForJMenuItems(menu, menuItems);
        return menuItems;
    }


    /**
     * Sucht ausgehend von der Komponente "parent" alle untergeordneten Komponenten der Klasse "lookingFor" und setzt
     *   sie in eine Map ein
     *
     * @param parent    parent-Komponente in der gesucht wird
     * @param lookingFor Klasse der gesuchten Komponenten
     * @return HashMap mit den Komponenten
     */
    public <C extends Component> HashMap<String, C> getComponentsAsMap(Component parent, Class<C> lookingFor){
        HashMap<String, C> components = new HashMap<String, C>();
        for (C component : getComponents(parent, lookingFor) ){
            // Components sharing a key overwrite each other, so the last one found wins. Unnamed
            // components give a null key and all share one entry.
            String key = getKeyForComponents(component);
            components.put(key, component);
        }
        return components;
    }


    /**
     * Sucht ausgehend von mainWindow alle untergeordneten Komponenten der Klasse "lookingFor" und setzt sie in eine Map ein
     *
     * @param lookingFor Klasse der gesuchten Komponenten
     * @return HashMap mit den Komponenten
     */
    public <C extends Component> HashMap<String, C> getComponentsAsMap(Class<C> lookingFor){
        return getComponentsAsMap(mainWindow, lookingFor);
    }


    /**
     * Sucht alle Komponenten der Klasse "lookingFor" in den OwnedWindows (JDialog) von mainWindow und setzt sie in
     *   eine Map ein
     *
     * @param lookingFor Klasse der gesuchten Komponenten
     * @return HashMap mit den Komponenten
     */
    public <C extends Component> HashMap<String, C> getComponentsFromDialogAsMap(Class<C> lookingFor){
        HashMap<String, C> components = new HashMap<String, C>();
        for (C component : getComponentsFromDialog(lookingFor) ){
            String key = getKeyForComponentsFromDialog(component);
            components.put(key, component);
        }
        return components;
    }


    /**
     * Sucht alle JMenuItems ohne untergeordnete Elemente und setzt sie in eine Map ein
     *
     * @return HashMap mit den Komponenten
     */
    public HashMap<String, JMenuItem> getJMenuItemsAsMap(){
        HashMap<String, JMenuItem> menuItems = new HashMap<String, JMenuItem>();
        for (JMenuItem menuItem : getJMenuItems()){
            String key = getKeyForJMenuItems(menuItem);
            menuItems.put(key, menuItem);
        }
        return menuItems;
    }


    /**
     * Erzeugt den Key aus dem Namen der Komponente. Überschreiben, wenn andere Bezeichnungen notwendig sind.
     *
     * @param component Komponente, aus der der Key ermittelt werden soll
     * @return          String enthält den Key
     */
    protected <C extends Component> String getKeyForComponents(C component){
        return component.getName();
    }


    /**
     * Erzeugt den Key aus dem Namen der Komponente. Überschreiben, wenn andere Bezeichnungen notwendig sind.
     *
     * @param component Komponente, aus der der Key ermittelt werden soll
     * @return          String enthält den Key
     */
    protected <C extends Component> String getKeyForComponentsFromDialog(C component){
        return component.getName();
    }


    /**
     * Erzeugt den Key aus dem Namen des JMenuItems. Überschreiben, wenn andere Bezeichnungen notwendig sind.
     *
     * @param item JMenuItem-Komponente, aus der der Key ermittelt werden soll
     * @return     String enthält den Key
     */
    protected String getKeyForJMenuItems(JMenuItem item){
        return item.getName();
    }


    /**
     * Rekursive Suche im Komponentenbaum. Speichert alle gefundenen Komponenten in den übergebenen
     *   Parameter "found"
     *
     * @param parent Komponente, ausgehend von der die Suche gestartet werden soll
     * @param lookingFor Klasse der gesuchten Komponenten
     * @param found enthält die gefundenen Komponenten
     */
    protected <C extends Component> void bfs(Component parent, Class<C> lookingFor, ArrayList<C> found){
        // isAssignableFrom also matches subclasses, and parent itself is included. The recursion
        // is depth-first pre-order, so a parent comes before its children in found.
        if (lookingFor.isAssignableFrom(parent.getClass()))
            found.add(lookingFor.cast(parent));
        if (parent instanceof Container)
            for (Component child : ((Container) parent).getComponents())
                bfs(child, lookingFor, found);
    }


    /**
     * Rekursive Suche im Menübaum nach JMenuItems ohne untergeordnete Elemente. Speichert alle gefundenen
     *   Komponenten in den übergebenen Parameter "items".
     *
     * @param parent Item, ausgehend von dem die Suche gestartet werden soll
     * @param items enthält die gefundenen Komponenten
     */
    protected void bfsForJMenuItems(MenuElement parent, ArrayList<JMenuItem> items){
        MenuElement[] children = parent.getSubElements();
        // Only leaves are collected. A childless element that is not a JMenuItem, such as an empty
        // popup, adds nothing.
        if (children.length == 0){
            if (parent instanceof JMenuItem)
                items.add((JMenuItem) parent);
        } else
            for (MenuElement child : children)
                bfsForJMenuItems(child, items);
    }


}
