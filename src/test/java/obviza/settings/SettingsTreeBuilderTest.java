/*
 * Exercises the settings tab of a started program as an admin. The tab and its tree are looked up
 * once for the class and shared by all tests through static fields. A node is opened by selecting
 * it on the event thread, which shows its panel; tests then act on that panel through StartDriver.
 * The checks are that every item node's panel shows, that a date format picked in the settings is
 * the one date formatting uses, and that a country added in the settings appears in the picker a
 * customer opens.
 */
package obviza.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import obviza.ObviZa;
import obviza.StartDriver;
import obviza.core.AppState;
import obviza.core.DateUtils;
import obviza.dictionary.gui.CountryEditor;
import obviza.dictionary.gui.CountryPanel;
import obviza.format.FormatSettingsPanel;
import obviza.table.popup.TreeItemContent;

/**
 * The Einstellungen tab of an admin, from the program's start.
 */
public class SettingsTreeBuilderTest {

    /**
     * Set once in openSettings and used by every test; all tests work on the same tab, so a change
     * one test makes stays for those run after it.
     */
    private static SettingsTreeBuilder settings;
    private static JTree tree;

    @BeforeClass
    public static void openSettings() throws Exception {
        StartDriver.ensureFirstStart();
        ObviZa frame = StartDriver.secondStart();
        settings = (SettingsTreeBuilder) StartDriver.selectTab(frame, "einstellungen");
        tree = StartDriver.components(settings, JTree.class).get(0);
    }

    @AfterClass
    public static void end() {
        StartDriver.releaseExit();
    }

    /**
     * Collects, in depth-first order, each node whose user object is a TreeItemContent; nodes with
     * any other user object are skipped.
     */
    private static List<DefaultMutableTreeNode> itemNodes() {
        List<DefaultMutableTreeNode> nodes = new ArrayList<>();
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
        for (java.util.Enumeration e = root.depthFirstEnumeration(); e.hasMoreElements();) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
            if (node.getUserObject() instanceof TreeItemContent) {
                nodes.add(node);
            }
        }
        return nodes;
    }

    /** Selects the node, as a click does; the panel opens on the right. */
    private static TreeItemContent open(final DefaultMutableTreeNode node) throws Exception {
        // The selection is changed on the event thread; invokeAndWait returns only after it has
        // run.
        EventQueue.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                tree.setSelectionPath(new TreePath(node.getPath()));
            }
        });
        return (TreeItemContent) node.getUserObject();
    }

    /**
     * Opens the first item node whose content is an instance of type and returns that content cast
     * to it; throws an AssertionError if the tree has none.
     */
    private static <T> T open(Class<T> type) throws Exception {
        for (DefaultMutableTreeNode node : itemNodes()) {
            if (type.isInstance(node.getUserObject())) {
                return type.cast(open(node));
            }
        }
        throw new AssertionError("no node " + type.getSimpleName());
    }

    @Test
    public void everyNodeOpensItsPanel() throws Exception {
        List<DefaultMutableTreeNode> nodes = itemNodes();
        for (DefaultMutableTreeNode node : nodes) {
            TreeItemContent item = open(node);
            // The node's text is the assertion message, so a failure names the node whose panel
            // did not show.
            assertTrue(node.toString(), item.getPanel().isShowing());
        }
    }

    @Test
    public void dateFormatSetInSettingsIsTheOneListsShow() throws Exception {
        FormatSettingsPanel panel = open(FormatSettingsPanel.class);
        // The date format box is taken as the first combo box of the panel.
        final JComboBox dateBox = StartDriver.components(panel, JComboBox.class).get(0);
        EventQueue.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                // Selecting the item fires the box's listeners; the asserts expect the setting to
                // be stored at once, with no save step.
                dateBox.setSelectedItem("dd/MM/yyyy");
            }
        });
        // format.tmdatum is the key the chosen pattern is stored under.
        assertEquals("dd/MM/yyyy", AppState.getInstance().getSetting("format.tmdatum"));
        // GregorianCalendar months start at zero, hence the DECEMBER constant; 17 December 2026
        // with dd/MM/yyyy gives 17/12/2026.
        assertEquals("17/12/2026", DateUtils.formatDate(AppState.getInstance(),
                new java.util.GregorianCalendar(2026, java.util.Calendar.DECEMBER, 17).getTime()));
    }

    @Test
    public void countryAddedInSettingsCanBePicked() throws Exception {
        CountryPanel panel = open(CountryPanel.class);
        AbstractButton add = StartDriver.button(panel, "hinzufuegen");
        StartDriver.click(add);
        // The add button opens a dialog, and its first text component is taken as the name field.
        javax.swing.JDialog dialog = StartDriver.waitForWindow(javax.swing.JDialog.class);
        StartDriver.setText(StartDriver.components(dialog, JTextComponent.class).get(0), "Atlantis");
        StartDriver.click(StartDriver.button(dialog, "speichern"));
        // A short pause after saving, before the picker is built.
        Thread.sleep(500);

        // the picker a customer opens for its country
        final CountryEditor picker = new CountryEditor(AppState.getInstance());
        EventQueue.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                // prepare loads the picker's rows; it runs on the event thread as Swing requires.
                picker.prepare();
            }
        });
        JTable table = StartDriver.components(picker, JTable.class).get(0);
        boolean found = false;
        // Every cell is compared, since no column is fixed for the name; String.valueOf turns a
        // null cell into "null", which never matches.
        for (int row = 0; row < table.getRowCount(); row++) {
            for (int col = 0; col < table.getColumnCount(); col++) {
                found |= "Atlantis".equals(String.valueOf(table.getValueAt(row, col)));
            }
        }
        assertTrue(found);
    }
}
