package de.obdavan.jdecisiontable;

import au.com.bytecode.opencsv.CSVWriter;

import de.obdavan.awtomat.swing.ComponentFinder;
import de.obdavan.jdecisiontablelib.dt.Decision;
import de.obdavan.jdecisiontablelib.dt.Decisiontable;
import de.obdavan.jdecisiontablelib.dt.Node;
import de.obdavan.jdecisiontablelib.io.Decisiontable2Table;
import de.obdavan.jdecisiontablelib.io.Jdtlib2Json;
import de.obdavan.jdecisiontablelib.io.Testspecification2Table;
import de.obdavan.jdecisiontablelib.ts.Testspecification;
import de.obdavan.myflipflops.File.TextResource;
import de.obdavan.myflipflops.File.Textfile;
import de.obdavan.myflipflops.io.File;

import java.awt.Component;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.TableModel;

/**
 * The main window: each open decision table lives in its own tab, holding a left node table and a
 * right rule table. Tab operations take a tab index and find the tables anew on every call, by
 * searching the tab's components for the two model classes.
 */
public class JDecisiontable extends JFrame implements Runnable {

	/**
	 * Only gates the diagnostic console output. The dialogs shown to the user appear regardless of
	 * this flag.
	 */
	private Boolean DEBUG=true;
	private UserPreferences options;
	// Filetypes, their description and their file extension
	private EnumMap<Filetype, FileNameExtensionFilter> fileNameExtensionFilter;
	// The current row height painted in the tables
	private int currentRowHeight = Constants.getGuiTableDefaultRowHeight();
	// Icon Sets with status icons for unknown state, ready for test cases and
	// not ready for test cases state.
	private Image iconApplication = getToolkit().getImage(
			getClass().getResource("applicationIcon.png"));
	/**
	 * These three icons are replaced when the icon set option changes. Tab labels keep the old
	 * instance until they are reset.
	 */
	private ImageIcon iconAttention;
	private ImageIcon iconAllTestsFail;
	private ImageIcon iconAllTestsPass;
	// Stores opened decision tables in tabs. Each tab holds a split pane with
	// two tables - see JSplitPaneComponent
	private final JTabbedPane pane = new JTabbedPane();
	/**
	 * Counts the tabs ever created and is never decreased. Labels of new tabs keep counting up
	 * after tabs are closed, and the first tab is labelled 1.
	 */
	private int tabNumber = 0;
	// Locale and resource strings relative to the locale
	private Locale locale;
	private TextResource txtRes;
	// Menu Items
	private JMenuItem dtNewItem;
	private JMenuItem dtNewItemFromNodeDescription;
	private JMenuItem dtOpenItem;
	private JMenuItem dtCloseItem;
	private JMenuItem dtCloseAllItem;
	private JMenuItem dtSaveItem;
	private JMenuItem dtSaveAllItem;
	private JMenuItem dtSaveAsItem;
	private JMenuItem appExitItem;
	private JMenuItem dtExportItem;
	private JMenuItem specExportItem1;
	private JMenuItem specExportItem2;
	private JMenuItem specExportItem3;
	private JMenuItem specExportItem4;
	private JMenuItem nodeAdd;
	private JMenuItem nodeRemove;
	private JMenuItem nodeCopy;
	private JMenuItem ruleAddRule;
	private JMenuItem ruleAddEmptyRule;
	private JMenuItem ruleRemoveRule;
	private JMenuItem ruleCopy;
	private JMenuItem verifyRunAllChecksItem;
	private JMenuItem verifyCheckNoNodeWithDontcareOnlyItem;
	private JMenuItem verifyCheckRulesForBeingDisjunctItem;
	private JMenuItem verifyCheckNumberOfRulesItem;
	private JMenuItem getActualNumberOfRulesItem;
	private JMenuItem getExpectedNumberOfRulesItem;
	private JMenuItem clearCheckResults;
	private JMenuItem getSumOfProbabilities;
	private JMenuItem getNodesWithoutYesInValidRule;
	private JCheckBoxMenuItem optionRowHeight2;
	private JCheckBoxMenuItem optionIconSet2;
	private JCheckBoxMenuItem optionUseEnglish;
	private JMenuItem helpHelp;
	private JMenuItem helpAbout;

	/**
	 * 
	 * main method, called to start the application.
	 * 
	 * @param args
	 *            arguments. If a file name to a decision table is given it is
	 *            opened directly.
	 */
	public static void main(String[] args) {
		String title = Constants.getName();
		JDecisiontable mainWindow = new JDecisiontable(title, args);
		// The frame, its menus and any tabs for command line files are built on the calling
		// thread. Only run(), which adds the pane and shows the window, is queued on the event
		// dispatch thread.
		SwingUtilities.invokeLater(mainWindow);
	}

	/**
	 * The actual JDecisiontable constructor takes care of initializing the main
	 * window.
	 * 
	 * @param title
	 *            the title of the main windows
	 * @param args
	 *            application parameters given with the command line
	 */
	JDecisiontable(String title, String[] args) {
		super(title);
		// Read Preferences stored during the last start of JDecisiontable
		options = new UserPreferences();
		// Set locale
		if (options.getUseEnglish()) {
			// A language-only locale with an empty country, so the console line below prints an
			// empty country for it.
			locale = new Locale(Locale.ENGLISH.getLanguage());
		} else {
			locale = Locale.getDefault();
		}
		// txtRes must be loaded before initMenu and the file filters, because every label comes
		// from it. It is read only here, so locale changes take effect at the next start.
		txtRes = TextResource.getTextResource("de.obdavan.jdecisiontable",
				"StringResource", locale);
		// Inform user on command line
		System.out.println(Constants.getName()
				+ " - create decision tables and get test cases from it.");
		System.out.print("Read language settings of your system. ");
		System.out.println("Language is >" + locale.getLanguage()
				+ "< for country >" + locale.getCountry() + "<.");
		// Load decision table file filters
		fileNameExtensionFilter = Constants.getFileNameExtensionFilters(txtRes);
		// The swing GUI part
		initMenu();
		// Must follow initMenu, since the menu item fields are null before it. The tab-dependent
		// items stay disabled until the first tab opens.
		switchMenusDecisiontable(false);
		UIManager.put("swing.boldMetal", Boolean.TRUE);
		// Icons and row height are set before the command line files are opened, because each new
		// tab takes iconAttention and currentRowHeight.
		if (options.getIconset2()) {
			// loading the second set of status icons
			loadIconSet2();
		} else {
			// loading the first set of status icons
			loadIconSet();
		}

		if (options.getRowheight2()) {
			currentRowHeight = Constants.getGuiTableDefaultRowHeight()
					+ Constants.getRowHeightExtraSpace();
		}
		// Did anyone called JDecisiontable and provides file names using the
		// commandline options? If so, open these files.
		for (String path : args) {
			// Empty arguments are skipped. Every other argument is opened as a JSON decision table
			// and keeps its file. A failure is reported only on the console when DEBUG is set, and
			// the remaining arguments are still opened.
			if (!path.isEmpty()) {
				File file = new File(path);
				try {
					openDecisiontable(Filetype.Dtable, file, true);
				} catch (IOException ioEx) {
					if (DEBUG) {
						System.err.println("Unable to open the decsion table ->"
								+ path + "<-.");
					}
				}
			}
		} 
	}

	/**
	 * The run method sets up the application window.
	 */
	public void run() {
		setIconImage(iconApplication);
		setSize(Constants.getGuiMainWindowWidth(),
				Constants.getGuiMainWindowHeight());
		// With DO_NOTHING_ON_CLOSE the title bar close button only triggers WindowClosingAdapter.
		// That routes through exitApplication, so unsaved tables are asked about before dispose.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowClosingAdapter());
		getContentPane().add(pane);
		// SCROLL_TAB_LAYOUT keeps all tabs on one row and adds scroll arrows once they no longer
		// fit.
		pane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);

		setVisible(true);
	}

	/**
	 * newTabComponent creates a new Tab in a JTabComponent containing a JSplit
	 * Pane with two tables with variables and values.
	 * 
	 * @param decisiontable
	 *            the decision table object shown in the new tab
	 * @return index of the tab with this component
	 */
	private int newTabComponent(Decisiontable decisiontable) {
		// The Tab title
		String title = String.format(locale,
				txtRes.getString("lblNewTabInitialLabel"), tabNumber + 1);
		// A JSplitPane with one table on the left side with nodes
		// aka variables and on the right side another table with rules aka
		// values and decisions for these variables
		JSplitPaneComponent splitpane = new JSplitPaneComponent(decisiontable,
				tabNumber, txtRes);
		// Insert the new tab and the split pane
		pane.addTab(title, splitpane.getSplitPane());
		// Offset 0 means that the first tab possible has the index 0
		int indexOfNewTab = pane.getTabCount() - 1;
		// Install an close button
		initTabComponent(indexOfNewTab);
		// Set a new listener to both tables to display a visible sign if the
		// table was changed
		getJTableModelLeft(indexOfNewTab).addTableModelListener(
				new TableModelAdapter());
		// Both models get a listener, so an edit in either table resets the status icon.
		getJTableModelRight(indexOfNewTab).addTableModelListener(
				new TableModelAdapter());
		JTable leftTable = getJTableLeft(indexOfNewTab);
		JTable rightTable = getJTableRight(indexOfNewTab);
		leftTable.setRowHeight(currentRowHeight);
		rightTable.setRowHeight(currentRowHeight);
		KeyAdapter switchTable = new KeyListenerAdapterSwitchTable(leftTable,
				rightTable);
		// The shortcut listener sits on the tab pane and on both tables, so Control + # works
		// whichever of them has the focus.
		pane.addKeyListener(switchTable);
		leftTable.addKeyListener(switchTable);
		rightTable.addKeyListener(switchTable);

		// Now there is at least one tab, so the menu's concerning this tab are
		// enabled
		switchMenusDecisiontable(true);
		// and finally increase tab counter
		tabNumber++;
		return indexOfNewTab;
	}

	// Initializes tab component for Tab at given index.
	private void initTabComponent(int tabIndex) {
		// Each tab gets a close button component. It receives the iconAttention instance current
		// at creation time, and its button action is ActionEventAdapter.
		pane.setTabComponentAt(tabIndex, new JButtonTabComponent(pane,
				iconAttention, new ActionEventAdapter(), txtRes));
	}

	/**
	 * initMenu creates the menu items, add them to various menu boxes and
	 * assign them to an active menu bar.
	 */
	private void initMenu() {
		// Create new menu bar
		JMenuBar menuBar = new JMenuBar();
		// Create basic menu items
		dtNewItem = new JMenuItem(txtRes.getString("menuDtNewItem"));
		dtNewItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N,
				InputEvent.CTRL_MASK));
		dtNewItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Create a new decision table and add a new Tab containing
				// it. The new decision table serves only as a start
				// point for more rules.
				int indexOfNewTab = newTabComponent(newDecisiontable());
				// Select current tab
				pane.setSelectedIndex(indexOfNewTab);
				// Now there is at least one tab, so the menu's concerning this
				// tab are enabled
				switchMenusDecisiontable(true);
			}
		});
		dtNewItemFromNodeDescription = new JMenuItem(
				txtRes.getString("menuDtNewItemFromNodeDescription"));
		dtNewItemFromNodeDescription.setAccelerator(KeyStroke.getKeyStroke(
				KeyEvent.VK_N, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
		dtNewItemFromNodeDescription.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Filetype filetype = Filetype.Text;
				File file = openFileDialog(filetype, getPathFromActiveTab(),
						txtRes
								.getString("lblFileSaveDialogTitleOpenNodeDescr"));
				// If the user has quit the open file dialog with OK then open
				// the file
				if (file != null) {
					try {
						openDecisiontable(filetype, file, false);
					} catch (IOException ex) {
						if (DEBUG) {
							System.err
									.println("Could not open this file: "
											+ ex.getLocalizedMessage());
						}
						// Inform the user with a dialog box
						JOptionPane.showOptionDialog(getMainWindow(), txtRes
								.getString("msgNewItemFromNodeDescription0"),
								txtRes.getString("msgNewItemFromNodeDescription1"), JOptionPane.DEFAULT_OPTION,
								JOptionPane.ERROR_MESSAGE, null, new Object[] { txtRes
										.getString("btnOK") }, txtRes.getString("btnOK"));
					}
				}
			}
		});
		dtOpenItem = new JMenuItem(txtRes.getString("menuDtOpenItem"));
		dtOpenItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O,
				InputEvent.CTRL_MASK));
		dtOpenItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Filetype filetype = Filetype.Dtable;
				File file = openFileDialog(filetype, getPathFromActiveTab(),
						txtRes.getString("lblFileSaveDialogTitleOpenDtable"));
				// If the user has quit the open file dialog with OK then open
				// the file
				if (file != null) {
					try {
						openDecisiontable(filetype, file, true);
					} catch (IOException ex) {
						if (DEBUG) {
							System.err
									.println("Could not open this file: "
											+ ex.getLocalizedMessage());
						}
						// Inform the user with a dialog box
						JOptionPane.showOptionDialog(getMainWindow(), txtRes
								.getString("msgOpenItem0"),
								txtRes.getString("msgOpenItem1"), JOptionPane.DEFAULT_OPTION,
								JOptionPane.ERROR_MESSAGE, null, new Object[] { txtRes
										.getString("btnOK") }, txtRes.getString("btnOK"));
					}
				}
			}
		});
		dtCloseItem = new JMenuItem(txtRes.getString("menuDtCloseItem"));
		dtCloseItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W,
				InputEvent.CTRL_MASK));
		dtCloseItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int tab = getActiveTab();
				closeDecisiontable(tab);
			}
		});

		dtCloseAllItem = new JMenuItem(txtRes.getString("menuDtCloseAllItem"));
		dtCloseAllItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W,
				InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
		dtCloseAllItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Close all open decision tables starting from the last tab
				// towards tab at offset 0.
				for (int tab = getNumberOfTabs() - 1; tab >= 0; tab--) {
					closeDecisiontable(tab);
				}
			}
		});

		dtSaveItem = new JMenuItem(txtRes.getString("menuDtSaveItem"));
		dtSaveItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S,
				InputEvent.CTRL_MASK));
		dtSaveItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				saveDecisiontable(getActiveTab());
			}
		});
		dtSaveAllItem = new JMenuItem(txtRes.getString("menuDtSaveAllItem"));
		dtSaveAllItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S,
				InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
		dtSaveAllItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Save all open decision tables starting from the tab at
				// offset 0.
				for (int tab = 0; tab < getNumberOfTabs(); tab++) {
					saveDecisiontable(tab);
				}
			}
		});

		dtSaveAsItem = new JMenuItem(txtRes.getString("menuDtSaveAsItem"));
		dtSaveAsItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S,
				InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
		dtSaveAsItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int tab = getActiveTab();
				JTableModelRight jtmr = getJTableModelRight(tab);
				File newFile = saveFileDialog(Filetype.Dtable,
						getPathFromActiveTab(), getFileFromActiveTab(),
						txtRes.getString("lblFileSaveDialogTitleSaveDtable"));
				// If the file is new or if an existing file shall be
				// overwritten
				if (newFile != null && overwriteFile(newFile)) {
					// The new file and tab title are set before writing. If the write fails, the
					// tab still points at the new file but keeps its unsaved mark.
					jtmr.setFile(newFile);
					setTitleOnTab(tab, newFile.getName());
					String json = Jdtlib2Json.object2Json(jtmr
							.getDecisiontable());
					File file = jtmr.getFile();
					if (writeJson2File(file, json)) {
						setDecisiontableWasSaved(tab);
					}
				}
			}
		});
		dtExportItem = new JMenuItem(txtRes.getString("menuDtExportItem"));
		dtExportItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D,
				InputEvent.CTRL_MASK));
		dtExportItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int tab = getActiveTab();
				JTableModelRight jtmr = getJTableModelRight(tab);
				Decisiontable dt = jtmr.getDecisiontable();
				// Exports the decision table itself, not a test specification, using the localized
				// cell texts from getDecisiontable2Table.
				String[][] table = getDecisiontable2Table(dt).toTableOfStrings();
				exportToCsv(table);
			}
		});
		appExitItem = new JMenuItem(txtRes.getString("menuAppExitItem"));
		appExitItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q,
				InputEvent.CTRL_MASK));
		appExitItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				exitApplication();
			}
		});
		specExportItem1 = new JMenuItem(txtRes.getString("menuSpecExportItem1"));
		specExportItem1.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_1,
				InputEvent.CTRL_MASK));
		specExportItem1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int tab = getActiveTab();
				JTableModelRight jtmr = getJTableModelRight(tab);
				Decisiontable dt = jtmr.getDecisiontable();
				// Items 1 and 3 build the same specification with both flags true; item 1 writes
				// it as a CSV table, item 3 as JSON. Item 4 differs from item 3 only in the last
				// flag.
				Testspecification spec = Testspecification.getTestspecification(
						dt, true, true);
				String[][] table = getTestspecification2Table(spec)
						.toTableOfStrings();
				exportToCsv(table);
			}
		});

		specExportItem2 = new JMenuItem(txtRes.getString("menuSpecExportItem2"));
		specExportItem2.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_2,
				InputEvent.CTRL_MASK));
		specExportItem2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int tab = getActiveTab();
				JTableModelRight jtmr = getJTableModelRight(tab);
				Decisiontable dt = jtmr.getDecisiontable();
				Testspecification spec = Testspecification.getTestspecification(
						dt, false, false);
				String[][] table = getTestspecification2Table(spec)
						.toTableOfStrings();
				exportToCsv(table);
			}
		});

		specExportItem3 = new JMenuItem(txtRes.getString("menuSpecExportItem3"));
		specExportItem3.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_3,
				InputEvent.CTRL_MASK));
		specExportItem3.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int tab = getActiveTab();
				JTableModelRight jtmr = getJTableModelRight(tab);
				Decisiontable dt = jtmr.getDecisiontable();
				Testspecification spec = Testspecification.getTestspecification(
						dt, true, true);
				String json = Jdtlib2Json.object2Json(spec);
				saveTestspecification(json);
			}
		});

		specExportItem4 = new JMenuItem(txtRes.getString("menuSpecExportItem4"));
		specExportItem4.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_4,
				InputEvent.CTRL_MASK));
		specExportItem4.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int tab = getActiveTab();
				JTableModelRight jtmr = getJTableModelRight(tab);
				Decisiontable dt = jtmr.getDecisiontable();
				Testspecification spec = Testspecification.getTestspecification(
						dt, true, false);
				String json = Jdtlib2Json.object2Json(spec);
				saveTestspecification(json);
			}
		});

		nodeAdd = new JMenuItem(txtRes.getString("menuNodeAdd"));
		nodeAdd.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_I,
				InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
		nodeAdd.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int tab = getActiveTab();
				addNode(tab);
			}
		});

		nodeRemove = new JMenuItem(txtRes.getString("menuNodeRemove"));
		nodeRemove.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R,
				InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
		nodeRemove.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int tab = getActiveTab();
				removeNode(tab);
			}
		});

		nodeCopy = new JMenuItem(txtRes.getString("menuNodeCopy"));
		nodeCopy.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C,
				InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
		nodeCopy.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int tab = getActiveTab();
				copyNode(tab);
			}
		});

		ruleAddRule = new JMenuItem(txtRes.getString("menuRuleAddRule"));
		ruleAddRule.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_I,
				InputEvent.CTRL_MASK));
		ruleAddRule.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int activeTab = getActiveTab();
				addRule(activeTab);
			}
		});

		ruleAddEmptyRule = new JMenuItem(txtRes
				.getString("menuRuleAddEmptyRule"));
		ruleAddEmptyRule.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_I,
				InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
		ruleAddEmptyRule.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int activeTab = getActiveTab();
				addEmptyRule(activeTab);
			}
		});

		ruleRemoveRule = new JMenuItem(txtRes.getString("menuRuleRemoveRule"));
		ruleRemoveRule.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R,
				InputEvent.CTRL_MASK));
		ruleRemoveRule.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int activeTab = getActiveTab();
				removeRule(activeTab);
			}
		});

		ruleCopy = new JMenuItem(txtRes.getString("menuRuleCopy"));
		ruleCopy.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C,
				InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
		ruleCopy.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int activeTab = getActiveTab();
				copyRule(activeTab);
			}
		});

		verifyRunAllChecksItem = new JMenuItem(txtRes
				.getString("menuVerifyRunAllChecksItem"));
		verifyRunAllChecksItem.setAccelerator(KeyStroke.getKeyStroke(
				KeyEvent.VK_V, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
		verifyRunAllChecksItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int tab = getActiveTab();
				JTableModelRight jtmr = getJTableModelRight(tab);
				Decisiontable dt = jtmr.getDecisiontable();
				JLabel labelOnTab = getLabelOnTab(tab);
				// No table event is fired on this path. Firing one would reach TableModelAdapter
				// and replace the pass or fail icon set here with the unknown state icon.
				boolean result = dt.runAllChecks();
				if (result) {
					labelOnTab.setIcon(iconAllTestsPass);
					// Display short result message.
					JOptionPane.showOptionDialog(getMainWindow(), txtRes
							.getString("msgRunAllChecksItem0"),
							txtRes.getString("msgRunAllChecksItem1"), JOptionPane.DEFAULT_OPTION,
							JOptionPane.PLAIN_MESSAGE, null, new Object[] { txtRes
									.getString("btnOK") }, txtRes.getString("btnOK"));
				} else {
					labelOnTab.setIcon(iconAllTestsFail);
					// Display short result message.
					JOptionPane.showOptionDialog(getMainWindow(), txtRes
							.getString("msgRunAllChecksItem2"),
							txtRes.getString("msgRunAllChecksItem3"), JOptionPane.DEFAULT_OPTION,
							JOptionPane.PLAIN_MESSAGE, null, new Object[] { txtRes
									.getString("btnOK") }, txtRes.getString("btnOK"));
				}
			}
		});

		verifyCheckNoNodeWithDontcareOnlyItem = new JMenuItem(txtRes
				.getString("menuVerifyCheckNoNodeWithDontcareOnlyItem"));
		verifyCheckNoNodeWithDontcareOnlyItem.setAccelerator(KeyStroke
				.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
		verifyCheckNoNodeWithDontcareOnlyItem
				.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						int tab = getActiveTab();
						JTableModelRight jtmr = getJTableModelRight(tab);
						Decisiontable dt = jtmr.getDecisiontable();
						boolean result = dt.checkNoNodeWithDontcareOnly();
						// Only the first failing node is reported. Its zero-based index is shown
						// plus one, so index 2 appears as node 3.
						Integer[] nodesCheckFailed = dt.getNodesCheckFailed();
						// Firing after the check redraws the cells with the new failed flags.
						// Through TableModelAdapter it also resets the selected tab to the unknown
						// state icon.
						jtmr.fireTableDataChanged();
						if (result) {
							// Display short result message.
							JOptionPane
									.showOptionDialog(
											getMainWindow(),
											txtRes
													.getString("msgCheckNoNodeWithDontcareOnlyItem0"),
											txtRes
													.getString("msgCheckNoNodeWithDontcareOnlyItem1"),
											JOptionPane.DEFAULT_OPTION,
											JOptionPane.PLAIN_MESSAGE, null,
											new Object[] { txtRes
													.getString("btnOK") }, txtRes.getString("btnOK"));
						} else {
							// Display short result message.
							JOptionPane
									.showOptionDialog(
											getMainWindow(),
											String
													.format(
															locale,
															txtRes
																	.getString("msgCheckNoNodeWithDontcareOnlyItem2"),
															nodesCheckFailed[0] + 1),
											txtRes
													.getString("msgCheckNoNodeWithDontcareOnlyItem3"),
											JOptionPane.DEFAULT_OPTION,
											JOptionPane.PLAIN_MESSAGE, null,
											new Object[] { txtRes
													.getString("btnOK") }, txtRes.getString("btnOK"));
						}
					}
				});

		verifyCheckRulesForBeingDisjunctItem = new JMenuItem(txtRes
				.getString("menuVerifyCheckRulesForBeingDisjunctItem"));
		verifyCheckRulesForBeingDisjunctItem.setAccelerator(KeyStroke
				.getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
		verifyCheckRulesForBeingDisjunctItem
				.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						int tab = getActiveTab();
						JTableModelRight jtmr = getJTableModelRight(tab);
						Decisiontable dt = jtmr.getDecisiontable();
						boolean result = dt.checkRulesForBeingDisjunct();
						jtmr.fireTableDataChanged();
						if (result) {
							// Display short result message.
							JOptionPane
									.showOptionDialog(
											getMainWindow(),
											txtRes
													.getString("msgCheckRulesForBeingDisjunctItem0"),
											txtRes
													.getString("msgCheckRulesForBeingDisjunctItem1"),
											JOptionPane.DEFAULT_OPTION,
											JOptionPane.PLAIN_MESSAGE, null,
											new Object[] { txtRes
													.getString("btnOK") }, txtRes.getString("btnOK"));
						} else {
							// The first two entries are the pair of rules reported, each shown
							// one-based. Example: indices 0 and 4 are shown as rules 1 and 5.
							int[] rulesCheckFailed = dt.getRulesCheckFailed();
							int firstFailed = rulesCheckFailed[0] + 1;
							int secondFailed = rulesCheckFailed[1] + 1;
							// Display short result message.
							JOptionPane
									.showOptionDialog(
											getMainWindow(),
											String
													.format(
															locale,
															txtRes
																	.getString("msgCheckRulesForBeingDisjunctItem2"),
															firstFailed,
															secondFailed),
											txtRes
													.getString("msgCheckRulesForBeingDisjunctItem3"),
											JOptionPane.DEFAULT_OPTION,
											JOptionPane.PLAIN_MESSAGE, null,
											new Object[] { txtRes
													.getString("btnOK") }, txtRes.getString("btnOK"));
						}
					}
				});

		verifyCheckNumberOfRulesItem = new JMenuItem(txtRes
				.getString("menuVerifyCheckNumberOfRulesItem"));
		verifyCheckNumberOfRulesItem.setAccelerator(KeyStroke.getKeyStroke(
				KeyEvent.VK_N, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
		verifyCheckNumberOfRulesItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int tab = getActiveTab();
				Decisiontable dt = getJTableModelRight(tab).getDecisiontable();
				// null, zero and any other value select the three messages. For a difference the
				// sign is dropped: with 8 expected and 6 actual rules, 2 is shown either way
				// round.
				Long result = dt.checkNumberOfRules();
				if (result == null) {
					// Display short result message.
					JOptionPane.showOptionDialog(getMainWindow(), txtRes
							.getString("msgCheckNumberOfRulesItem0"),
							txtRes.getString("msgCheckNumberOfRulesItem1"),
							JOptionPane.DEFAULT_OPTION,
							JOptionPane.PLAIN_MESSAGE, null, new Object[] { txtRes
									.getString("btnOK") }, txtRes.getString("btnOK"));
				} else if (result == 0) {
					// Display short result message.
					JOptionPane.showOptionDialog(getMainWindow(), txtRes
							.getString("msgCheckNumberOfRulesItem2"),
							txtRes.getString("msgCheckNumberOfRulesItem3"),
							JOptionPane.DEFAULT_OPTION,
							JOptionPane.PLAIN_MESSAGE, null, new Object[] { txtRes
									.getString("btnOK") }, txtRes.getString("btnOK"));
				} else {
					long expected = dt.getExpectedNumberOfRules();
					long actual = dt.getActualNumberOfRules();
					// Display short result message.
					JOptionPane.showOptionDialog(getMainWindow(), String
							.format(locale, txtRes
									.getString("msgCheckNumberOfRulesItem4"),
									expected, actual, Math.abs(result)), txtRes
							.getString("msgCheckNumberOfRulesItem5"),
							JOptionPane.DEFAULT_OPTION,
							JOptionPane.PLAIN_MESSAGE, null, new Object[] { txtRes
									.getString("btnOK") }, txtRes.getString("btnOK"));
				}
			}
		});

		getActualNumberOfRulesItem = new JMenuItem(txtRes
				.getString("menuGetActualNumberOfRulesItem"));
		getActualNumberOfRulesItem.setAccelerator(KeyStroke.getKeyStroke(
				KeyEvent.VK_A, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
		getActualNumberOfRulesItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int tab = getActiveTab();
				Decisiontable dt = getJTableModelRight(tab).getDecisiontable();
				long result = dt.getActualNumberOfRules();
				// Display short result message.
				JOptionPane.showOptionDialog(getMainWindow(), String.format(
						locale, txtRes.getString("msgActualNumberOfRulesItem0"),
						result), txtRes
						.getString("msgActualNumberOfRulesItem1"),
						JOptionPane.DEFAULT_OPTION,
						JOptionPane.PLAIN_MESSAGE, null, new Object[] { txtRes
								.getString("btnOK") }, txtRes.getString("btnOK"));
			}
		});

		getExpectedNumberOfRulesItem = new JMenuItem(txtRes
				.getString("menuGetExpectedNumberOfRulesItem"));
		getExpectedNumberOfRulesItem.setAccelerator(KeyStroke.getKeyStroke(
				KeyEvent.VK_E, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
		getExpectedNumberOfRulesItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int tab = getActiveTab();
				Decisiontable dt = getJTableModelRight(tab).getDecisiontable();
				long result = dt.getExpectedNumberOfRules();
				// Display short result message.
				JOptionPane.showOptionDialog(getMainWindow(), String.format(
						locale, txtRes
								.getString("msgExpectedNumberOfRulesItem0"),
						result), txtRes
						.getString("msgExpectedNumberOfRulesItem1"),
						JOptionPane.DEFAULT_OPTION,
						JOptionPane.PLAIN_MESSAGE, null, new Object[] { txtRes
								.getString("btnOK") }, txtRes.getString("btnOK"));
			}
		});

		getSumOfProbabilities = new JMenuItem(txtRes
				.getString("menuGetSumOfProbabilities"));
		getSumOfProbabilities.setAccelerator(KeyStroke.getKeyStroke(
				KeyEvent.VK_P, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
		getSumOfProbabilities.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// A % in a DecimalFormat pattern multiplies the value by 100, so probabilities
				// summed as fractions print as percent. For example, a sum of 0.75 prints as 75,
				// with the pattern's decimals, followed by %.
				DecimalFormat decFmt = new DecimalFormat(Constants
						.getProbabilityFormatString2()
						+ "%");
				int tab = getActiveTab();
				Decisiontable dt = getJTableModelRight(tab).getDecisiontable();
				float resultConditions = 0.0f;
				float resultActions = 0.0f;
				// Nodes are split by isCondition: conditions go into one sum, all other nodes into
				// the actions sum. The float sums are built in node order.
				for (int i = 0; i < dt.getNumNodes(); i++) {
					Node n = dt.getNode(i);
					if (n.isCondition()) {
						resultConditions += n.getProbability();
					} else {
						resultActions += n.getProbability();
					}
				}
				String resultConditionsStr = decFmt.format(resultConditions);
				String resultActionsStr = decFmt.format(resultActions);
				// Display short result message.
				JOptionPane.showOptionDialog(getMainWindow(), String.format(
						locale, txtRes.getString("msgSumOfProbabilities0"),
						resultConditionsStr, resultActionsStr), txtRes
						.getString("msgSumOfProbabilities1"),
						JOptionPane.DEFAULT_OPTION,
						JOptionPane.PLAIN_MESSAGE, null, new Object[] { txtRes
								.getString("btnOK") }, txtRes.getString("btnOK"));
			}
		});

		clearCheckResults = new JMenuItem(txtRes
				.getString("menuClearCheckResults"));
		clearCheckResults.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_B,
				InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
		clearCheckResults.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int tab = getActiveTab();
				JTableModelRight jtmr = getJTableModelRight(tab);
				resetCheckFailedFlags(tab);
				jtmr.fireTableDataChanged();
			}
		});

		getNodesWithoutYesInValidRule = new JMenuItem(txtRes
				.getString("menuGetNodesWithoutYesInValidRule"));
		getNodesWithoutYesInValidRule.setAccelerator(KeyStroke.getKeyStroke(
				KeyEvent.VK_Y, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
		getNodesWithoutYesInValidRule.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int tab = getActiveTab();
				JTableModelRight jtmr = getJTableModelRight(tab);
				Decisiontable dt = jtmr.getDecisiontable();
				boolean checkPassed = dt.checkNodeHasYesInValidRule();
				// As with the other checks, only the first failing node is reported, shown
				// one-based.
				Integer[] nodesCheckFailed = dt.getNodesCheckFailed();
				jtmr.fireTableDataChanged();
				if (checkPassed) {
					// Display short result message.
					JOptionPane
							.showOptionDialog(
									getMainWindow(),
									txtRes
											.getString("msgNodesWithoutYesInValidRule0"),
									txtRes
											.getString("msgNodesWithoutYesInValidRule1"),
									JOptionPane.DEFAULT_OPTION,
									JOptionPane.PLAIN_MESSAGE, null, new Object[] {txtRes
											.getString("btnOK") }, txtRes.getString("btnOK"));
				} else {
					// Display short result message.
					JOptionPane
							.showOptionDialog(
									getMainWindow(),
									String
											.format(
													locale,
													txtRes
															.getString("msgNodesWithoutYesInValidRule2"),
													nodesCheckFailed[0] + 1),
									txtRes
											.getString("msgNodesWithoutYesInValidRule3"),
									JOptionPane.DEFAULT_OPTION,
									JOptionPane.PLAIN_MESSAGE, null, new Object[] { txtRes
											.getString("btnOK") }, txtRes.getString("btnOK"));
				}
			}
		});

		optionRowHeight2 = new JCheckBoxMenuItem(txtRes
				.getString("menuOptionRowHeight2"));
		optionRowHeight2.setSelected(options.getRowheight2());
		optionRowHeight2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Boolean isSelected = optionRowHeight2.isSelected();
				if (isSelected) {
					currentRowHeight = Constants.getGuiTableDefaultRowHeight()
							+ Constants.getRowHeightExtraSpace();
				} else {
					currentRowHeight = Constants
							.getGuiTableDefaultRowHeight();
				}
				// Apply the new row height to the tables of all open tabs.
				for (int tab = getNumberOfTabs() - 1; tab >= 0; tab--) {
					JTable leftTable = getJTableLeft(tab);
					JTable rightTable = getJTableRight(tab);
					leftTable.setRowHeight(currentRowHeight);
					rightTable.setRowHeight(currentRowHeight);
				}
				options.setRowheight2(isSelected);
				options.savePreferences();
			}
		});

		optionIconSet2 = new JCheckBoxMenuItem(txtRes
				.getString("menuOptionIconSet2"));
		optionIconSet2.setSelected(options.getIconset2());
		optionIconSet2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Boolean isSelected = optionIconSet2.isSelected();
				if (isSelected) {
					loadIconSet2();
				} else {
					loadIconSet();
				}
				// Reset the status icon on all open tabs.
				for (int tab = getNumberOfTabs() - 1; tab >= 0; tab--) {
					JLabel labelOnTab = getLabelOnTab(tab);
					labelOnTab.setIcon(iconAttention);
				}
				options.setIconset2(isSelected);
				options.savePreferences();
			}
		});
		
		optionUseEnglish = new JCheckBoxMenuItem(txtRes
				.getString("menuUseEnglish"));
		optionUseEnglish.setSelected(options.getUseEnglish());
		optionUseEnglish.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Boolean isSelected = optionUseEnglish.isSelected();
				// Only the stored preference changes. txtRes and locale are read once in the
				// constructor, so the new language shows after a restart.
				options.setUseEnglish(isSelected);
				options.savePreferences();
			}
		});

		helpHelp = new JMenuItem(txtRes.getString("menuHelpHelp"));
		helpHelp.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
		helpHelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Display a very short help message
				JOptionPane.showOptionDialog(getMainWindow(), String.format(
						locale, txtRes.getString("msgHelpHelp0"), Constants
								.getName()), txtRes.getString("msgHelpHelp1"), JOptionPane.DEFAULT_OPTION,
						JOptionPane.PLAIN_MESSAGE, null, new Object[] { txtRes
								.getString("btnOK") }, txtRes.getString("btnOK"));
			}
		});
		helpAbout = new JMenuItem(String.format(locale, txtRes
				.getString("menuHelpAbout"), Constants.getName()));
		helpAbout.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JOptionPane.showOptionDialog(
						getMainWindow(),
						String.format(locale, txtRes
								.getString("msgHelpAbout0"), Constants
								.getName(), Constants.getVersion()),
						String.format(locale, txtRes
								.getString("msgHelpAbout1"), Constants
								.getName()), JOptionPane.DEFAULT_OPTION,
						JOptionPane.PLAIN_MESSAGE, null, new Object[] { txtRes
								.getString("btnOK") }, txtRes.getString("btnOK"));
			}
		});
		// Create menus
		JMenu dtMenu = new JMenu(txtRes.getString("menuBarDtMenu"));
		JMenu nodeMenu = new JMenu(txtRes.getString("menuBarNodeMenu"));
		JMenu ruleMenu = new JMenu(txtRes.getString("menuBarRuleMenu"));
		JMenu verifyMenu = new JMenu(txtRes.getString("menuBarVerifyMenu"));
		JMenu toolsMenu = new JMenu(txtRes.getString("menuBarToolsMenu"));
		JMenu specMenu = new JMenu(txtRes.getString("menuBarSpecMenu"));
		JMenu optionMenu = new JMenu(txtRes.getString("menuBarOptionMenu"));
		JMenu helpMenu = new JMenu(txtRes.getString("menuBarHelpMenu"));

		// Add menu items to menus
		dtMenu.add(dtNewItem);
		dtMenu.add(dtNewItemFromNodeDescription);
		dtMenu.add(dtOpenItem);
		dtMenu.addSeparator();
		dtMenu.add(dtCloseItem);
		dtMenu.add(dtCloseAllItem);
		dtMenu.addSeparator();
		dtMenu.add(dtSaveItem);
		dtMenu.add(dtSaveAsItem);
		dtMenu.add(dtSaveAllItem);
		dtMenu.addSeparator();
		dtMenu.add(dtExportItem);
		dtMenu.add(appExitItem);

		specMenu.add(specExportItem1);
		specMenu.add(specExportItem2);
		specMenu.addSeparator();
		specMenu.add(specExportItem3);
		specMenu.add(specExportItem4);

		nodeMenu.add(nodeAdd);
		nodeMenu.add(nodeRemove);
		nodeMenu.add(nodeCopy);

		ruleMenu.add(ruleAddRule);
		ruleMenu.add(ruleAddEmptyRule);
		ruleMenu.add(ruleRemoveRule);
		ruleMenu.add(ruleCopy);

		verifyMenu.add(verifyRunAllChecksItem);
		verifyMenu.addSeparator();
		verifyMenu.add(verifyCheckNoNodeWithDontcareOnlyItem);
		verifyMenu.add(verifyCheckRulesForBeingDisjunctItem);
		verifyMenu.add(verifyCheckNumberOfRulesItem);
		verifyMenu.addSeparator();
		verifyMenu.add(getActualNumberOfRulesItem);
		verifyMenu.add(getExpectedNumberOfRulesItem);

		toolsMenu.add(clearCheckResults);
		toolsMenu.add(getSumOfProbabilities);
		toolsMenu.add(getNodesWithoutYesInValidRule);

		optionMenu.add(optionRowHeight2);
		optionMenu.add(optionIconSet2);
		optionMenu.add(optionUseEnglish);

		helpMenu.add(helpAbout);
		helpMenu.add(helpHelp);

		// Now add all these menus into the menu bar
		menuBar.add(dtMenu);
		menuBar.add(nodeMenu);
		menuBar.add(ruleMenu);
		menuBar.add(verifyMenu);
		menuBar.add(toolsMenu);
		menuBar.add(specMenu);
		menuBar.add(optionMenu);
		menuBar.add(helpMenu);

		// And finally set this menu bar to main window
		setJMenuBar(menuBar);

		// These names identify the items when components are searched by name. Renaming one
		// changes what such a search finds. Note that clearCheckResults is registered as
		// clearTestResults.
		dtNewItem.setName("dtNewItem");
		dtNewItemFromNodeDescription
				.setName("dtNewItemFromNodeDescription");
		dtOpenItem.setName("dtOpenItem");
		dtCloseItem.setName("dtCloseItem");
		dtCloseAllItem.setName("dtCloseAllItem");
		dtSaveItem.setName("dtSaveItem");
		dtSaveAsItem.setName("dtSaveAsItem");
		dtSaveAllItem.setName("dtSaveAllItem");
		dtExportItem.setName("dtExportItem");
		appExitItem.setName("appExitItem");
		specExportItem1.setName("specExportItem1");
		specExportItem2.setName("specExportItem2");
		specExportItem3.setName("specExportItem3");
		specExportItem4.setName("specExportItem4");
		nodeAdd.setName("nodeAdd");
		nodeRemove.setName("nodeRemove");
		nodeCopy.setName("nodeCopy");
		ruleAddRule.setName("ruleAddRule");
		ruleAddEmptyRule.setName("ruleAddEmptyRule");
		ruleRemoveRule.setName("ruleRemoveRule");
		ruleCopy.setName("ruleCopy");
		verifyRunAllChecksItem.setName("verifyRunAllChecksItem");
		verifyCheckNoNodeWithDontcareOnlyItem.setName("verifyCheckNoNodeWithDontcareOnlyItem");
		verifyCheckRulesForBeingDisjunctItem.setName("verifyCheckRulesForBeingDisjunctItem");
		verifyCheckNumberOfRulesItem.setName("verifyCheckNumberOfRulesItem");
		getActualNumberOfRulesItem.setName("getActualNumberOfRulesItem");
		getExpectedNumberOfRulesItem.setName("getExpectedNumberOfRulesItem");
		clearCheckResults.setName("clearTestResults");
		getSumOfProbabilities.setName("getSumOfProbabilities");
		getNodesWithoutYesInValidRule.setName("getNodesWithoutYesInValidRule");
		optionRowHeight2.setName("optionRowHeight2");
		optionIconSet2.setName("optionIconSet2");
		optionUseEnglish.setName("optionUseEnglish");
		helpAbout.setName("helpAbout");
		helpHelp.setName("helpHelp");
	}

	// switchMenusDecisiontable enables/disables menu items relative to action
	// on content / files of the current in focus tab. In detail all items to
	// edit, save and so on a decision table. If the program is started - or
	// all tabs with decision tables are closed - all these menu items are
	// disabled. Last but not Least if the setEnabled is true all these menu
	// items get enabled.
	private void switchMenusDecisiontable(boolean setEnabled) {
		// New, Open, Exit, the options and help are left out of this list. Every item listed acts
		// on getActiveTab, which is -1 while no tab exists.
		dtCloseAllItem.setEnabled(setEnabled);
		dtCloseItem.setEnabled(setEnabled);
		dtSaveAllItem.setEnabled(setEnabled);
		dtSaveAsItem.setEnabled(setEnabled);
		dtSaveItem.setEnabled(setEnabled);
		dtExportItem.setEnabled(setEnabled);
		specExportItem1.setEnabled(setEnabled);
		specExportItem2.setEnabled(setEnabled);
		specExportItem3.setEnabled(setEnabled);
		specExportItem4.setEnabled(setEnabled);
		nodeAdd.setEnabled(setEnabled);
		nodeRemove.setEnabled(setEnabled);
		nodeCopy.setEnabled(setEnabled);
		ruleAddRule.setEnabled(setEnabled);
		ruleAddEmptyRule.setEnabled(setEnabled);
		ruleRemoveRule.setEnabled(setEnabled);
		ruleCopy.setEnabled(setEnabled);
		verifyRunAllChecksItem.setEnabled(setEnabled);
		verifyCheckNoNodeWithDontcareOnlyItem.setEnabled(setEnabled);
		verifyCheckRulesForBeingDisjunctItem.setEnabled(setEnabled);
		verifyCheckNumberOfRulesItem.setEnabled(setEnabled);
		getActualNumberOfRulesItem.setEnabled(setEnabled);
		getExpectedNumberOfRulesItem.setEnabled(setEnabled);
		clearCheckResults.setEnabled(setEnabled);
		getSumOfProbabilities.setEnabled(setEnabled);
		getNodesWithoutYesInValidRule.setEnabled(setEnabled);
	}

	/**
	 * This method resets the flags marking failed checks, so the results of
	 * previous checks are no longer shown in the tables.
	 * 
	 * @param tabIndex
	 *            the index of the tab
	 */
	private void resetCheckFailedFlags(int tabIndex) {
		JTableModelLeft jtml = getJTableModelLeft(tabIndex);
		JTableModelRight jtmr = getJTableModelRight(tabIndex);
		// Get the model with our decision table object
		Decisiontable dt = jtmr.getDecisiontable();
		// Reset the flags in rules and nodes indicating that a check failed.
		dt.resetRuleCheckFailedFlag();
		dt.resetNodeCheckFailedFlag();
		// Tell the tables to update their cells.
		jtml.fireTableDataChanged();
		jtmr.fireTableDataChanged();
	}

	// addNode adds a new node into the decision table.
	private void addNode(int tabIndex) {
		// We must have a table to work with
		JTable table = getJTableLeft(tabIndex);
		// Find the current active row
		int currentRow = getActiveRow();
		// set the next row to the row number where the new node will appear
		int nextRow = currentRow + 1;
		// Update table, if someone is going to change a cell.
		table.editingCanceled(new ChangeEvent(table));
		// Call function adding new row to this table at current row
		getJTableModelLeft(tabIndex).addRow(nextRow);
		// Put text cursor into table again.
		table.dispatchEvent(new FocusEvent(table, FocusEvent.FOCUS_GAINED));
		// Select row
		table.setRowSelectionInterval(nextRow, nextRow);
		// Select the second column
		table.setColumnSelectionInterval(1, 1);
	}

	// copyNode copies a node in between existing nodes in the decision table.
	private void copyNode(int tabIndex) {
		// We must have a table to work with
		JTable table = getJTableLeft(tabIndex);
		// Find the current active row or rows
		int[] selectedRows = table.getSelectedRows();
		// Find source and destiny rows
		int sourceRow;
		int destRow;
		// Only one node is copied even when several rows are selected: the first selected row is
		// inserted just after the last selected one. Example: with rows 2 to 4 selected, row 2 is
		// copied into row 5.
		if (selectedRows.length > 1) {
			// If more than one row is selected, we copy after the last one.
			sourceRow = selectedRows[0];
			destRow = selectedRows[selectedRows.length - 1] + 1;
		} else {
			// No or only one row is selected.
			sourceRow = getActiveRow();
			// With no selection getActiveRow falls back to the last row, so the copy is appended
			// at the end.
			destRow = sourceRow + 1;
		}
		// Update table, if someone is going to change a cell.
		table.editingCanceled(new ChangeEvent(table));
		// Call function adding new row to this table at current row
		getJTableModelLeft(tabIndex).addRow(sourceRow, destRow);
		// Put text cursor into table again.
		table.dispatchEvent(new FocusEvent(table, FocusEvent.FOCUS_GAINED));
		// Select the inserted row
		table.setRowSelectionInterval(destRow, destRow);
		// Select the second column
		table.setColumnSelectionInterval(1, 1);
	}

	// removeNode removes a node and all decisions belonging to it from the
	// decision table.
	private void removeNode(int tabIndex) {
		// We must have a table to work with
		JTable table = getJTableLeft(tabIndex);
		// Find the current active row
		int currentRow = getActiveRow();
		int nextRow;
		// Decide if the following row or if the previous one shall get focus
		if (currentRow == 0) {
			// The previous row keeps its index after the removal, so the new selection stays in
			// range. When row 0 is removed, the former second row moves up into index 0 and is
			// selected.
			nextRow = currentRow;
		} else {
			nextRow = currentRow - 1;
		}
		// Update table, if someone is going to delete a cell.
		table.editingCanceled(new ChangeEvent(table));
		// Call function removing a row
		getJTableModelLeft(tabIndex).removeRow(currentRow);
		// Put text cursor into table again.
		table.dispatchEvent(new FocusEvent(table, FocusEvent.FOCUS_GAINED));
		// Select new active row
		table.setRowSelectionInterval(nextRow, nextRow);
		// Select the second column
		table.setColumnSelectionInterval(1, 1);
	}

	// addRule adds a new rule and the decisions belonging to it to the decision
	// table.
	private void addRule(int tabIndex) {
		// We must have a table to work with
		JTable table = getJTableRight(tabIndex);
		// Find the current active col
		int currentCol = getActiveColumn();
		// Set the next col to be the successor of the current one
		int nextCol = currentCol + 1;
		// Update table, if someone is going to change a cell.
		table.editingCanceled(new ChangeEvent(table));
		// Call function adding a new column to this table after current col
		Integer rowWithLastYes = getJTableModelRight(tabIndex).addColumn(
				currentCol, nextCol, true);
		// Put text cursor into table again.
		table.dispatchEvent(new FocusEvent(table, FocusEvent.FOCUS_GAINED));
		// Select new active row
		table.setRowSelectionInterval(rowWithLastYes, rowWithLastYes);
		// Select the new rule column
		table.setColumnSelectionInterval(nextCol, nextCol);
	}

	// addEmptyRule adds a new empty rule and the decisions belonging to it to
	// the decision table.
	private void addEmptyRule(int tabIndex) {
		// We must have a table to work with
		JTable table = getJTableRight(tabIndex);
		// Find the current active col
		int currentCol = getActiveColumn();
		// Set the next col to be the successor of the current one
		int nextCol = currentCol + 1;
		// Update table, if someone is going to change a cell.
		table.editingCanceled(new ChangeEvent(table));
		// Call function adding a new column to this table after current col
		getJTableModelRight(tabIndex).addColumnWithEmptyRule(nextCol);
		// Put text cursor into table again.
		table.dispatchEvent(new FocusEvent(table, FocusEvent.FOCUS_GAINED));
		// Select the first row of the current rule
		table.setRowSelectionInterval(0, 0);
		// Select the new rule column
		table.setColumnSelectionInterval(nextCol, nextCol);
	}

	// copyRule copies a rule and the decisions belonging to it in between
	// existing rules.
	private void copyRule(int tabIndex) {
		// We must have a table to work with
		JTable table = getJTableRight(tabIndex);
		// Find the current active col
		int[] selectedColumns = table.getSelectedColumns();
		// Set source and destiny columns
		int sourceColumn;
		int destColumn;
		if (selectedColumns.length > 1) {
			// If more than one rule is selected, we copy after the last one.
			sourceColumn = selectedColumns[0];
			// Only one rule is copied even when several columns are selected: the first selected
			// column is inserted after the last selected one. Example: with columns 1 to 3
			// selected, column 1 is copied into column 4.
			destColumn = selectedColumns[selectedColumns.length - 1] + 1;
		} else {
			// No or only one rule is selected.
			sourceColumn = getActiveColumn();
			destColumn = sourceColumn + 1;
		}
		// Update table, if someone is going to change a cell.
		table.editingCanceled(new ChangeEvent(table));
		// Call function copying the source column to the destination column
		getJTableModelRight(tabIndex).addColumn(sourceColumn, destColumn, false);
		// Put text cursor into table again.
		table.dispatchEvent(new FocusEvent(table, FocusEvent.FOCUS_GAINED));
		// Select the first row
		table.setRowSelectionInterval(0, 0);
		// Select the copied rule column
		table.setColumnSelectionInterval(destColumn, destColumn);
	}

	// removeRule removes a rule and all decisions belonging to it from the
	// decision table.
	private void removeRule(int tabIndex) {
		// We must have a table, of course.
		JTable table = getJTableRight(tabIndex);
		// Find the current active col. A rule is a col.
		int currentCol = getActiveColumn();
		int nextCol;
		// Decide if the following or the previous rule gets active.
		if (currentCol == 0) {
			// The previous column keeps its index after the removal. When column 0 is removed, the
			// former second rule moves up into index 0 and is selected.
			nextCol = currentCol;
		} else {
			nextCol = currentCol - 1;
		}
		// Update table, if someone is going to change a cell.
		table.editingCanceled(new ChangeEvent(table));
		// Call function removing the current column
		getJTableModelRight(tabIndex).removeColumn(currentCol);
		// Put text cursor into table again.
		table.dispatchEvent(new FocusEvent(table, FocusEvent.FOCUS_GAINED));
		// Select the first row
		table.setRowSelectionInterval(0, 0);
		// Select the next rule column
		table.setColumnSelectionInterval(nextCol, nextCol);
	}

	// newDecisiontable creates a new decision table with a first rule
	// deciding Yes for the first node.
	private Decisiontable newDecisiontable() {
		// The constructor arguments must give at least one rule and at least one node, because
		// rule 0 gets a decision for node index 0 right after.
		Decisiontable dt = new Decisiontable(1, 3);
		// A decision table without rules is not so interesting. The base stone
		// for other rules (think of copy and paste method) is this rule.
		dt.getRule(0).setDecision(0, Decision.Yes);
		return dt;
	}

	// openDecisiontable loads a decision table from the given file and
	// creates a new tab with the decision table as its content.
	private int openDecisiontable(Filetype filetype, File file, boolean setFile)
			throws IOException {
		Decisiontable dt;
		if (filetype == Filetype.Dtable) {
			dt = readDecisiontable(file);
		} else {
			dt = createDecisiontableFromNodeDescription(file);
		}
		int indexOfNewTab = newTabComponent(dt);
		if (setFile) {
			// Only a table read from its own JSON file keeps that file. A table built from a node
			// description keeps none, so its first Save asks for a new file instead of writing
			// JSON over the text file.
			getJTableModelRight(indexOfNewTab).setFile(file);
			setTitleOnTab(indexOfNewTab, file.getName());
		}
		// Select the tab with the new opened decision table
		pane.setSelectedIndex(indexOfNewTab);
		// Now there is at least one tab, so the menu's concerning this tab are
		// enabled
		switchMenusDecisiontable(true);

		return indexOfNewTab;
	}

	// saveTestspecification asks the user for a file to save to and writes
	// the given JSON string into it.
	private boolean saveTestspecification(String json) {
		File fileFromActiveTab = getFileFromActiveTab();
		File suggestedFile;
		if (fileFromActiveTab == null) {
			suggestedFile = null;
		} else {
			// The suggestion reuses the table's file name with the test specification extension. A
			// table never saved gets no suggested name.
			suggestedFile = fileFromActiveTab.changeExtension(Filetype.Tspec.toString());
		}
		File file = saveFileDialog(Filetype.Tspec, getPathFromActiveTab(), suggestedFile, txtRes
				.getString("lblFileSaveDialogTitleSaveTspec"));
		boolean success;
		if (file == null) {
			success = false;
		} else {
			if (overwriteFile(file)) {
				success = writeJson2File(file, json);
			} else {
				success = false;
			}
		}
		return success;
	}

	// saveDecisiontable saves a decision table into a file.
	private boolean saveDecisiontable(int tabIndex) {
		// Get the model of the right table.
		JTableModelRight tableModelRight = getJTableModelRight(tabIndex);
		// Retrieve the file name associated with the Tab
		File file = tableModelRight.getFile();
		boolean newFile;
		// If there is no associated file...
		if (file == null) {
			// ...a file has to be selected using a save file dialog
			newFile = true;
		} else {
			// The tab knows where to write back its contents.
			newFile = false;
		}
		if (newFile) {
			// Selected first, so the dialog shows and proposes this table's own folder and name.
			pane.setSelectedIndex(tabIndex);
			file = saveFileDialog(Filetype.Dtable, getPathFromActiveTab(), getFileFromActiveTab(),
					txtRes.getString("lblFileSaveDialogTitleSaveDtable"));
		}
		// null means the save dialog was cancelled. Nothing is written and the tab keeps its
		// unsaved mark.
		if (file == null) {
			// The user has decided to not to write any data into any file.
			return false;
		} else {
			boolean writeFile;
			// The overwrite question is asked only for a file just picked in the dialog. The file
			// already associated with the tab is written over without asking.
			if (newFile) {
				// A new file was chosen; ask before overwriting an existing
				// one.
				writeFile = overwriteFile(file);
			} else {
				// Write back to the file associated with the tab.
				writeFile = true;
			}
			if (writeFile) {
				String json = Jdtlib2Json.object2Json(tableModelRight
						.getDecisiontable());
				// Write the stringified JSON into the file.
				if (writeJson2File(file, json)) {
					// Notify the table model, the table is actual backed up on
					// a file.
					setDecisiontableWasSaved(tabIndex);
					// Das Dokument kennt seinen Besitzer
					tableModelRight.setFile(file);
					// Den Namen auf dem Tab ersetzen.
					setTitleOnTab(tabIndex, file.getName());
					return true;
				} else {
					// The stringified JSON was not saved.
					return false;
				}
			} else {
				// The user decided not to overwrite the existing file.
				return false;
			}
		}
	}

	// readDecisiontable reads a decision table object from the file which is
	// given as a parameter.
	private Decisiontable readDecisiontable(File file) throws IOException {
		// Read the string / stringified JSON from the given file.
		String json = Textfile.file2String(file, Constants.getCharset());
		try {
			// The string is converted and returned.
			return Jdtlib2Json.json2decisiontable(json);
		} catch (Exception ex) {
			throw new IOException(
					"Could not read object from JSON. The exception says: "
							+ ex.getLocalizedMessage());
		}
	}

	// createDecisiontableFromNodeDescription creates a decision table from
	// a simple file with one node description per line.
	private Decisiontable createDecisiontableFromNodeDescription(File file)
			throws IOException {
		ArrayList<String> nodeDescriptions = Textfile.file2Array(file, Constants
				.getCharset());
		try {
			// Any exception from building the table or from setting the first decision is rethrown
			// as IOException. The menu handler then shows its single error dialog, and only the
			// original message text is kept, not the cause.
			Decisiontable dt = new Decisiontable(1, nodeDescriptions);
			// Start with a single rule deciding Yes for the first node.
			dt.getRule(0).setDecision(0, Decision.Yes);

			return dt;
		} catch (Exception ex) {
			throw new IOException(
					"Could not create decision table object from file. Are you sure that the file is readable and contains some text? The exception says: "
							+ ex.getLocalizedMessage());
		}
	}

	// getDecisiontable2Table is an adapter for the class later responsible
	// for converting a decision table filled with rules and variables into
	// a table of Strings.
	private Decisiontable2Table getDecisiontable2Table(Decisiontable dt) {
		// Initialize some variables used only as parameter for the later
		// decision table object.
		String comparisonGT = txtRes.getString("tableDisplayComparisonGT");
		String comparisonEGT = txtRes.getString("tableDisplayComparisonEGT");
		String comparisonEQU = txtRes.getString("tableDisplayComparisonEQU");
		String comparisonELT = txtRes.getString("tableDisplayComparisonELT");
		String comparisonLT = txtRes.getString("tableDisplayComparisonLT");
		String decisionYes = txtRes.getString("tableDisplayDecisionYes");
		String decisionNo = txtRes.getString("tableDisplayDecisionNo");
		String decisionDontcare = txtRes
				.getString("tableDisplayDecisionDontCare");
		String nodeIsConditionTrue = txtRes.getString("tableDisplayFlagIsConditionTrue");
		String nodeIsConditionFalse = txtRes.getString("tableDisplayFlagIsConditionFalse");
		String dtIsValidTrue = txtRes.getString("tableDisplayDtIsValidTrue");
		String dtIsValidFalse = txtRes.getString("tableDisplayDtIsValidFalse");
		String strSuccessor = txtRes.getString("tableDisplayTextSuccessor");
		String ruleIsValidTrue = txtRes.getString("tableDisplayFlagRuleIsValidTrue");
		String ruleIsValidFalse = txtRes.getString("tableDisplayFlagRuleIsValidFalse");
		
		// All fifteen texts are positional Strings. Swapping two of them still compiles and only
		// shows up in the exported cells.
		return new Decisiontable2Table(dt, comparisonGT,
				comparisonEGT, comparisonEQU, comparisonELT, comparisonLT,
				decisionYes, decisionNo, decisionDontcare,
				nodeIsConditionTrue, nodeIsConditionFalse,
				dtIsValidTrue, dtIsValidFalse, strSuccessor,
				ruleIsValidTrue, ruleIsValidFalse);
	}

	// getTestspecification2Table is an adapter for the class later responsible
	// for converting a test specification filled with test cases into
	// a table of Strings.
	private Testspecification2Table getTestspecification2Table(
			Testspecification spec) {
		// Initialize some variables used only as parameter for the later
		// test specification table object.
		String comparisonGT = txtRes.getString("tableDisplayComparisonGT");
		String comparisonEGT = txtRes.getString("tableDisplayComparisonEGT");
		String comparisonEQU = txtRes.getString("tableDisplayComparisonEQU");
		String comparisonELT = txtRes.getString("tableDisplayComparisonELT");
		String comparisonLT = txtRes.getString("tableDisplayComparisonLT");
		String decisionYes = txtRes.getString("tableDisplayDecisionYes");
		String decisionNo = txtRes.getString("tableDisplayDecisionNo");
		String decisionDontcare = txtRes
				.getString("tableDisplayDecisionDontCare");
		String nodeIsConditionTrue = txtRes.getString("tableDisplayFlagIsConditionTrue");
		String nodeIsConditionFalse = txtRes.getString("tableDisplayFlagIsConditionFalse");
		String dtIsValidTrue = txtRes.getString("tableDisplayDtIsValidTrue");
		String dtIsValidFalse = txtRes.getString("tableDisplayDtIsValidFalse");
		String strSuccessor = txtRes.getString("tableDisplayTextSuccessor");
		// Positional Strings, in the same order as for Decisiontable2Table but without the two
		// rule validity texts.
		return new Testspecification2Table(spec, comparisonGT,
				comparisonEGT, comparisonEQU, comparisonELT, comparisonLT,
				decisionYes, decisionNo, decisionDontcare,
				nodeIsConditionTrue, nodeIsConditionFalse,
				dtIsValidTrue, dtIsValidFalse, strSuccessor);
	}

	// exportToCsv provides a dialog for choosing the export file and stores
	// the given table of strings into a Comma Separated Value file.
	private boolean exportToCsv(String[][] table) {
		boolean success = false;
		File fileFromActiveTab = getFileFromActiveTab();
		File suggestedFile;
		if (fileFromActiveTab != null) {
			// The suggestion reuses the table's file name with the CSV extension. A table never
			// saved gets no suggested name.
			suggestedFile = fileFromActiveTab.changeExtension(Filetype.Csv.toString());
		} else {
			suggestedFile = null;
		}
		
		File file = saveFileDialog(Filetype.Csv, getPathFromActiveTab(),
				suggestedFile, txtRes
						.getString("lblFileSaveDialogTitleExportToCsv"));
		if (file != null) {
			if (overwriteFile(file)) {
				success = writeCsv2File(file, table);
			}
		}
		return success;
	}

	// writeCsv2File writes a table of strings into a Comma Separated Value
	// file.
	private boolean writeCsv2File(File file, String[][] csv) {
		char delimiter = Constants.getDelimiterCsv();
		Charset charset = Charset.forName(Constants.getCharset());
		boolean successful = false;
		// try-with-resources closes the writer and the stream even when writing fails.
		// FileOutputStream truncates an existing file before the first record. Success is reported
		// only after every record was written.
		try (CSVWriter writer = new CSVWriter(new OutputStreamWriter(
				new FileOutputStream(file), charset), delimiter)) {
			for (String[] record : csv) {
				writer.writeNext(record);
			}
			successful = true;
		} catch (IOException ex) {
			if (DEBUG) {
				System.err.println("Could not write to file: "
						+ ex.getLocalizedMessage());
			}
			// Inform the user with a dialog box
			JOptionPane.showOptionDialog(getMainWindow(), txtRes
					.getString("msgWrite2File0"), txtRes
					.getString("msgWrite2File1"),
					JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE,
					null, new Object[] { txtRes.getString("btnOK") },
					txtRes.getString("btnOK"));
		}
		return successful;
	}

	// writeJson2File stores a stringified JSON object into a text file. Besides
	// a warning text message is displayed if an exception is raised.
	private boolean writeJson2File(File file, String json) {
		boolean successful = false;
		try {
			// The charset comes from Constants here, the same one readDecisiontable uses, so a
			// saved table reads back with the same encoding.
			Textfile.string2File(file, json, Constants.getCharset());
			successful = true;
		} catch (IOException ex) {
			if (DEBUG) {
				System.err.println("Could not write to file: "
						+ ex.getLocalizedMessage());
			}
			// Inform the user with a dialog box
			JOptionPane.showOptionDialog(getMainWindow(), txtRes
					.getString("msgWrite2File0"), txtRes
					.getString("msgWrite2File1"),
					JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE,
					null, new Object[] { txtRes.getString("btnOK") },
					txtRes.getString("btnOK"));
		}
		return successful;
	}

	// overwriteFile tests if the file at the path passed as a parameter
	// exists. If not true is returned. If there is a file then the user is
	// asked if the he is going to overwrite the file or not.
	private boolean overwriteFile(File file) {
		// No question is asked for a file that does not exist yet.
		if (file.exists()) {
			return getAnsweredOverwriteFile(file);
		} else {
			return true;
		}
	}

	// The dialog is used asking the user what to do if there are unsaved
	// changes on a decision table and the tab associated with it is closed.
	private boolean getAnsweredSaveYourWorkNow(String name) {
		int usersChoice = JOptionPane.showOptionDialog(this,
				String.format(locale, txtRes
						.getString("msgAnsweredSaveYourWorkNow0"), name),
				txtRes.getString("msgAnsweredSaveYourWorkNow1"),
				JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null,
				new Object[] {
						txtRes.getString("msgAnsweredSaveYourWorkNowBtnSave"),
						txtRes.getString("msgAnsweredSaveYourWorkNowBtnDiscard"), },
				txtRes.getString("msgAnsweredSaveYourWorkNowBtnSave"));
		// Only the first button, Save, counts as yes. Closing the dialog returns -1 and is treated
		// as discard.
		return (usersChoice == 0);
	}

	// The dialog is used asking the user nicely to overwrite a single
	// JSON/JDTLIB file.
	private boolean getAnsweredOverwriteFile(File file) {
		int usersChoice = JOptionPane.showOptionDialog(this, String.format(
				locale, txtRes.getString("msgAnsweredOverwriteFile0"), file
						.getName()), txtRes.getString("msgAnsweredOverwriteFile1"),
				JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null,
				new Object[] {
						txtRes.getString("msgAnsweredOverwriteFileBtnYes"),
						txtRes.getString("msgAnsweredOverwriteFileBtnNo"), },
				txtRes.getString("msgAnsweredOverwriteFileBtnNo"));
		// No is the default button. Only the first button, Yes, allows overwriting, and closing
		// the dialog keeps the file.
		return (usersChoice == 0);
	}

	// Remove mark on Tab
	private void setDecisiontableWasSaved(int tabIndex) {
		JTableModelLeft tableModelLeft = getJTableModelLeft(tabIndex);
		JTableModelRight tableModelRight = getJTableModelRight(tabIndex);
		// Notify the model that the data is saved already (well, at least in
		// a file.)
		tableModelLeft.setTableWasSaved();
		tableModelRight.setTableWasSaved();
	}

	// The procedure closes the tab / decision table. However if the decision
	// table has unsaved changes the user is asked if he wants to save the
	// decision table or discard the changes.
	private void closeDecisiontable(int tabIndex) {
		boolean close = true;
		// Signal the user which decision table should be closed and activate
		// the right tab.
		pane.setSelectedIndex(tabIndex);
		// Selecting the tab first also matters for saving: saveDecisiontable takes the suggested
		// folder and name from the selected tab, so they now belong to the table being closed.
		if (getTableHasUnsavedChanges(tabIndex)) {
			// Any answer other than save closes the tab without saving.
			close = !(getAnsweredSaveYourWorkNow(pane.getTitleAt(tabIndex)));
			// The user wants to save: keep trying until the table was saved
			// or the user decides to discard the changes.
			while (!close) {
				// The loop ends only when the save succeeds or the user picks discard. Closing the
				// question dialog without choosing counts as discard, so every call ends with the
				// tab removed.
				if (saveDecisiontable(tabIndex)) {
					close = true;
				} else {
					close = !(getAnsweredSaveYourWorkNow(pane.getTitleAt(tabIndex)));
				}
			}
		} else {
			// There are no unsaved changes, so the tab can be closed.
			close = true;
		}
		if (close) {
			// The tab's Control + # listener goes with it from the shared tab pane.
			for (KeyListener switchTable : getJTableLeft(tabIndex).getKeyListeners()) {
				pane.removeKeyListener(switchTable);
			}
			pane.remove(tabIndex);
			// Disabling the menus when the last tab goes keeps the tab-dependent items from
			// running with no selected tab.
			if (getNumberOfTabs() < 1) {
				// There is no tab anymore. JTabbedPane removed the tab label
				// with the component content for us.
				switchMenusDecisiontable(false);
			}
		}
	}

	// exitApplication takes care of closing all open decisiontables before
	// disposing the main window.
	private void exitApplication() {
		// Close all open decision tables starting from the last tab
		// towards tab at offset 0.
		for (int tab = getNumberOfTabs() - 1; tab >= 0; tab--) {
			closeDecisiontable(tab);
		}
		// Disable the Main Window for user input.
		setEnabled(false);
		// Release the main window
		dispose();
	}

	// openFileDialog opens a file dialog box and filters files shown according
	// providing only candidates useful for filetype given as parameter. By the
	// way the file dialog box takes the title given as its parameter.
	private File openFileDialog(Filetype filetype, File suggestedPath, String title) {
		File file = null;
		FileNameExtensionFilter filter = fileNameExtensionFilter.get(filetype);
		JFileChooser.setDefaultLocale(locale);
		// suggestedPath is the active tab's file, not a folder; JFileChooser then opens in that
		// file's parent folder. A null path opens the user's default folder.
		JFileChooser chooser = new JFileChooser(suggestedPath);
		if (title != null) {
			chooser.setDialogTitle(title);
		}
		chooser.setFileFilter(filter);
		int chooserReturnValue = chooser.showOpenDialog(this);
		// Did the user quit the File Open dialog with OK?
		if (chooserReturnValue == JFileChooser.APPROVE_OPTION) {
			file = new File(chooser.getSelectedFile().getPath());
			if (DEBUG) {
				System.out
						.println("user quit File Open dialog with Yes/OK file name is now ->"
								+ file.getPath() + "<-");
			}
		}
		return file;
	}

	// saveFileDialog provides a save file dialog box and filter the possible
	// candidates / target paths and files using the filters provided for that
	// filetype. Finally the dialog box takes the title and displays it at the
	// top of the save file dialog window.
	private File saveFileDialog(Filetype filetype, File suggestedPath,
			File suggestedFile, String title) {
		File file = null;
		FileNameExtensionFilter filter = fileNameExtensionFilter.get(filetype);
		String fileNameExtension = filetype.toString();
		// setDefaultLocale is static. It must run before the chooser is constructed for the dialog
		// texts to follow the application locale, and it stays in effect for every later chooser.
		JFileChooser.setDefaultLocale(locale);
		JFileChooser chooser = new JFileChooser(suggestedPath);
		chooser.setFileFilter(filter);
		if (suggestedFile != null) {
			chooser.setSelectedFile(suggestedFile);
		}
		if (title != null) {
			chooser.setDialogTitle(title);
		}
		// The extension is replaced after the dialog returns. The callers' overwrite check
		// therefore tests the name that will actually be written, not the name the user typed.
		int chooserReturnValue = chooser.showSaveDialog(this);
		// Did the user quit the File Save dialog with OK?
		if (chooserReturnValue == JFileChooser.APPROVE_OPTION) {
			// Enforce the file name extension of the file type
			file = new File(chooser.getSelectedFile().getPath())
					.changeExtension(fileNameExtension);
			if (DEBUG) {
				System.out
						.println("user quit File Save dialog with Yes/OK file name is now ->"
								+ file.getPath() + "<-");
			}
		}
		return file;
	}

	// getFileFromActiveTab returns the file / details of the file used by the
	// active tab or null if there was no active tab.
	private File getFileFromActiveTab() {
		File file = null;
		// Without this guard getActiveTab would return -1 while no tab exists.
		if (getNumberOfTabs() > 0) {
			int activeTab = getActiveTab();
			JTableModelRight jtmr = getJTableModelRight(activeTab);
			file = jtmr.getFile();
		}
		return file;
	}

	// getPathFromActiveTab returns the path to a file / details of a file used
	// by the active tab or null if there was no active tab.
	private File getPathFromActiveTab() {
		File file = getFileFromActiveTab();
		if (file != null) {
			// Returns a new File with the same path, so the caller does not get the tab model's
			// own instance.
			file = new File(file.getPath());
		}
		return file;
	}

	// getActiveColumn returns the actual selected rule / decision column in
	// the active decisiontable.
	private int getActiveColumn() {
		JTable rightTable = getJTableRight(getActiveTab());
		int activeColumn;
		int selectedColumn = rightTable.getSelectedColumn();
		// With nothing selected, adding and copying rules act after the last column and removing
		// takes the last one. A model with no columns gives -1 here.
		if (selectedColumn < 0) {
			// We have no selected column, so we just take the column with the
			// highest index as active.
			activeColumn = rightTable.getModel().getColumnCount() - 1;
		} else {
			activeColumn = selectedColumn;
		}
		return activeColumn;
	}

	// getActiveRow returns the actual selected node / variables row in the
	// active decisiontable.
	private int getActiveRow() {
		JTable leftTable = getJTableLeft(getActiveTab());
		int activeRow;
		int selectedRow = leftTable.getSelectedRow();
		// With nothing selected, adding and copying nodes act after the last row and removing
		// takes the last one. A model with no rows gives -1 here.
		if (selectedRow < 0) {
			// We have no selected row, so we just take the row with the
			// highest index as active.
			activeRow = leftTable.getModel().getRowCount() - 1;
		} else {
			activeRow = selectedRow;
		}
		return activeRow;
	}

	// getActiveTab returns the tab number of the active Tab
	private int getActiveTab() {
		// -1 while no tab exists.
		return pane.getSelectedIndex();
	}

	// getTableHasUnsavedChanges returns true if at least one of the tables of
	// the tab with the given offset has got unsaved data.
	private boolean getTableHasUnsavedChanges(int tabIndex) {
		return getJTableModelLeft(tabIndex).getTableHasUnsavedChanges()
				|| getJTableModelRight(tabIndex).getTableHasUnsavedChanges();
	}

	// getLabelOnTab returns the label with the tabs title for the given
	// tab number
	private JLabel getLabelOnTab(int tabIndex) {
		ComponentFinder cf = new ComponentFinder(this);
		Component parent = pane.getTabComponentAt(tabIndex);
		@SuppressWarnings("unchecked")
		HashMap<String, JLabel> lbl = cf.getComponentsAsMap(parent,
				JLabel.class);
		// The label is found by its component name inside the tab component. If no label carries
		// this name, null is returned, and the callers call setIcon or firePropertyChange on the
		// result without a check.
		return lbl.get("labelOnJButtonTabComponent01");
	}

	// setTitleOnTab sets the title of the given tab and notifies the label on
	// the tab about the changed file name.
	private void setTitleOnTab(int tabIndex, String fileName) {
		pane.setTitleAt(tabIndex, fileName);
		// The old value -1 never equals a tab index, so the property change event is always
		// delivered to listeners on the label.
		getLabelOnTab(tabIndex).firePropertyChange("Filename_changed", -1,
				tabIndex);
	}

	// getNumberOfTabs returns the number of active tabs in the JTabbedPane.
	private int getNumberOfTabs() {
		return pane.getTabCount();
	}

	// Returns a JTables ArrayList holding all JTable objects found
	private ArrayList<JTable> getJTables(int tabIndex) {
		ComponentFinder cf = new ComponentFinder(this);
		// getComponentAt returns the tab's content, the split pane. The close button and label
		// live in the separate tab component instead.
		Component parent = pane.getComponentAt(tabIndex);
		@SuppressWarnings("unchecked")
		ArrayList<JTable> tables = cf.getComponents(parent, JTable.class);
		return tables;
	}

	// Returns the JTable holding the variables and their values aka this
	// decisiontables nodes.
	private JTable getJTableLeft(int tabIndex) {
		JTable leftTable = null;
		ArrayList<JTable> tables = getJTables(tabIndex);
		for (JTable table : tables) {
			// the table we search has a model of cause
			TableModel model = table.getModel();
			// When several tables have a left model, the last one found wins. null is returned
			// when there is none, and getJTableModelLeft dereferences the result without a check.
			if (model instanceof JTableModelLeft) {
				leftTable = table;
			}
		}
		return leftTable;
	}

	// Returns the JTable with rules (aka decisions) and conditions on the right
	// side of this window.
	private JTable getJTableRight(int tabIndex) {
		JTable rightTable = null;
		ArrayList<JTable> tables = getJTables(tabIndex);
		for (JTable table : tables) {
			// the table we search has a model of cause
			TableModel model = table.getModel();
			// When several tables have a right model, the last one found wins. null is returned
			// when there is none.
			if (model instanceof JTableModelRight) {
				rightTable = table;
			}
		}
		return rightTable;
	}

	// Returns the JTableModel corresponding with the left table in the windows
	// split layout.
	private JTableModelLeft getJTableModelLeft(int tabIndex) {
		JTableModelLeft leftTableModel = null;
		JTable table = getJTableLeft(tabIndex);
		// the table we search has a model of cause
		TableModel model = table.getModel();
		// getJTableLeft picked the table by its model class, so this cast does not fail. The catch
		// covers only the cast.
		try {
			// works only if the table model is the one we search.
			leftTableModel = (JTableModelLeft) model;
		} catch (Exception e) {

		}
		return leftTableModel;
	}

	// Returns the JTableModel corresponding with the right table in the windows
	// split layout.
	private JTableModelRight getJTableModelRight(int tabIndex) {
		JTableModelRight rightTableModel = null;
		JTable table = getJTableRight(tabIndex);
		// the table we search has a model of cause
		TableModel model = table.getModel();
		// getJTableRight picked the table by its model class, so this cast does not fail. The
		// catch covers only the cast.
		try {
			// works only if the table model is the one we search.
			rightTableModel = (JTableModelRight) model;
		} catch (Exception e) {

		}
		return rightTableModel;
	}

	// getMainWindow returns the underlying Frame
	private JDecisiontable getMainWindow() {
		return this;
	}

	// loadIconSet loads the first set of status icons to be displayed on
	// the tabs
	private void loadIconSet() {
		iconAttention = new ImageIcon(getClass().getResource(
				"decisiontableUnknownState.png"));
		iconAllTestsFail = new ImageIcon(getClass().getResource(
				"decisiontableIsNotValid.png"));
		iconAllTestsPass = new ImageIcon(getClass().getResource(
				"decisiontableIsValid.png"));
	}

	// loadIconSet2 loads the second set of status icons to be displayed on
	// the tabs
	private void loadIconSet2() {
		iconAttention = new ImageIcon(getClass().getResource(
				"decisiontableUnknownState2.png"));
		iconAllTestsFail = new ImageIcon(getClass().getResource(
				"decisiontableIsNotValid2.png"));
		iconAllTestsPass = new ImageIcon(getClass().getResource(
				"decisiontableIsValid2.png"));
	}

	// ActionEventAdapter closes the decision table whose close button on the
	// tab was pressed.
	class ActionEventAdapter implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			Component source = (Component) e.getSource();
			// Find the tab whose tab component holds the pressed button.
			int tab = pane.indexOfTabComponent(source.getParent());
			closeDecisiontable(tab);
		}
	}

	// The class KeyListenerAdapterSwitchTable has been named to give notice that
	// his functionality is to switch between the two tables aka leftTable and
	// rightTable.
	private class KeyListenerAdapterSwitchTable extends KeyAdapter {
		// The left and right table of this decisiontable window.
		JTable leftTable;
		JTable rightTable;

		// this constructor takes the left and right tables for handling the
		// KeyPressed event when Control + # (number sign) is pressed.
		KeyListenerAdapterSwitchTable(JTable leftTable, JTable rightTable) {
			this.leftTable = leftTable;
			this.rightTable = rightTable;
		}

		public void keyPressed(KeyEvent e) {
			// Was Control + # pressed?
			if ((e.getKeyCode() == KeyEvent.VK_NUMBER_SIGN) && (e.isControlDown())) {
				// Focus anywhere other than the left table, including on the tab pane itself,
				// moves to the left table.
				if (leftTable.isFocusOwner()) {
					// Switch focus to the right table.
					rightTable.dispatchEvent(new FocusEvent(rightTable, FocusEvent.FOCUS_GAINED));
				} else {
					// Switch focus to the left table.
					leftTable.dispatchEvent(new FocusEvent(leftTable, FocusEvent.FOCUS_GAINED));
				}
			}
		}
	}

	// WindowClosingAdapter closes all decision tables and the application
	// when the main window is closed.
	private class WindowClosingAdapter extends WindowAdapter {
		public void windowClosing(WindowEvent e) {
			exitApplication();
		}
	}

	// TableModelAdapter sets the status icon of the active tab back to the
	// unknown state when the table data changes.
	private class TableModelAdapter implements TableModelListener {
		/**
		 * The icon reset goes to the currently selected tab, not to the tab whose model fired. It
		 * runs for every change event, including the fireTableDataChanged calls made after the
		 * single checks. Any such event therefore puts the selected tab back on the unknown state
		 * icon.
		 */
		public void tableChanged(TableModelEvent e) {
			int tab = getActiveTab();
			JLabel labelOnTab = getLabelOnTab(tab);
			labelOnTab.setIcon(iconAttention);
		}
	}
}
