/*
 * Exercises the stock table panel, the booking dialog, the merge dialog and the movement list.
 * Before each test, one article (a screw at 5 net and 19 %) and one location, Regal A below the
 * root, are stored, and their ids are kept in fields. Stock is booked through ArticleEditDialog as
 * the panel's add button does, with the article chosen in the real picker window found among the
 * open windows. Option panes and the merge dialog are answered by daemon helper threads that poll
 * the open windows and click on the event thread. Results are checked through the panel's table
 * and through count queries on bestand, lagerbewegung and lager.
 */
package obviza.article.detail;

import static obviza.StartDriver.field;
import static org.junit.Assert.assertEquals;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import obviza.TestDatabase;
import obviza.core.Database;
import obviza.core.Money;
import obviza.dict.ArticleDao;
import obviza.dict.StockRepository;
import obviza.dict.WarehouseDao;
import obviza.dictionary.Article;
import obviza.dictionary.StockItem;
import obviza.dictionary.Warehouse;
import obviza.storage.ui.location.TreeItemNode;
import obviza.table.popup.EntryEditDialog;

/**
 * The "Lager" tab: stock booked to a location, the location tree filtering the stock table,
 * merging stock rows, and the movement list.
 */
public class StockTest {

    @Rule
    public TestDatabase db = new TestDatabase();

    // a modal error dialog would otherwise hold the run
    @Rule
    public Timeout timeout = Timeout.seconds(180);

    /**
     * Set in createDatabase, and carries the index returned by ArticleDao.insert.
     */
    private Article screw;
    /**
     * Index of Regal A, looked up by label after saving; it stays 0 if no location with that label
     * is found.
     */
    private int shelfId;

    @Before
    public void createDatabase() throws Exception {
        screw = new Article();
        screw.setObjectNumber("S-1");
        screw.setName("Schraube");
        screw.setUnit("Stk");
        screw.setTaxRate(new Money(19));
        screw.setSellPrice1(new Money(5));
        screw.setSellType1(0);
        screw.setIndex(ArticleDao.insert(screw));

        // a location below the root, as the tree's add menu stores it
        Warehouse shelf = new Warehouse();
        // The shelf hangs below the location whose parent id is -1, which is what the tree's root
        // node shows.
        shelf.setParentId(rootId());
        shelf.setLabel("Regal A");
        WarehouseDao.save(shelf);
        // The cache is cleared so that the getAll below reads the location list again and sees the
        // shelf just saved.
        WarehouseDao.clearCache();
        // If several locations carry the label Regal A, the last one in the list wins.
        for (Object o : WarehouseDao.getAll()) {
            if (((Warehouse) o).getLabel().equals("Regal A")) {
                shelfId = ((Warehouse) o).getIndex();
            }
        }
    }

    /**
     * Returns the first location in getAll whose parent id is -1; if there is none, the test fails
     * with an AssertionError.
     */
    private static int rootId() throws Exception {
        for (Object o : WarehouseDao.getAll()) {
            if (((Warehouse) o).getParentId() == -1) {
                return ((Warehouse) o).getIndex();
            }
        }
        throw new AssertionError("no root location");
    }

    /** Books stock as the stock table's add button does: article picked, quantity typed, saved. */
    private void book(int quantity) throws Exception {
        // The last argument is the location the new stock row is booked to; each call books a new
        // row, not an addition to an existing one.
        ArticleEditDialog dialog = new ArticleEditDialog(db.app, StockTablePanel.tableName, new StockItem(), result -> {
        }, shelfId);
        pickScrew(dialog);
        ((JTextField) field(dialog, "stockField")).setText("" + quantity);
        // The handler is called directly, so a null event is passed in place of a button event.
        dialog.onSaveClicked(null);
    }

    /** Books stock as book does, with the price entered as gross. */
    private void bookGross(int quantity) throws Exception {
        ArticleEditDialog dialog = new ArticleEditDialog(db.app, StockTablePanel.tableName, new StockItem(), result -> {
        }, shelfId);
        pickScrew(dialog);
        ((JTextField) field(dialog, "stockField")).setText("" + quantity);
        ((JComboBox) field(dialog, "priceTypeCombo")).setSelectedIndex(1);
        dialog.onSaveClicked(null);
    }

    /** The dialog's article button opens the article picker; the screw is picked there. */
    private static void pickScrew(ArticleEditDialog dialog) throws Exception {
        // onArticleBrowseClicked opens the picker and only returns once it closes, so it runs on
        // its own thread while this thread finds and drives the picker.
        Thread click = new Thread(() -> dialog.onArticleBrowseClicked(null));
        click.start();
        EntryEditDialog picker = null;
        // Polls up to 200 times, 50 ms apart (about ten seconds), for a showing EntryEditDialog.
        for (int i = 0; i < 200 && picker == null; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof EntryEditDialog && w.isShowing()) {
                    picker = (EntryEditDialog) w;
                }
            }
            Thread.sleep(50);
        }
        // The title check makes sure the window found is the article picker and not another
        // EntryEditDialog.
        assertEquals("artikel", picker.getTitle());
        // Row 0 is taken as the screw, the only article inserted in setup.
        find(picker, JTable.class).setRowSelectionInterval(0, 0);
        picker.applyEntry();
        // Waits up to ten seconds for the browse call to return after applyEntry closes the
        // picker.
        click.join(10000);
    }

    /**
     * Walks the location tree breadth first and selects the node with the given id, then calls
     * onTreeSelectionChanged directly so the table is filtered at once; with no matching node, the
     * old selection stays.
     */
    private static void select(StockTablePanel panel, int locationId) {
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) panel.locationTree.getModel().getRoot();
        Enumeration nodes = root.breadthFirstEnumeration();
        while (nodes.hasMoreElements()) {
            Object node = nodes.nextElement();
            if (node instanceof TreeItemNode && ((TreeItemNode) node).getId() == locationId) {
                panel.locationTree.setSelectionPath(new TreePath(((DefaultMutableTreeNode) node).getPath()));
            }
        }
        panel.onTreeSelectionChanged(null);
    }

    /**
     * Runs a count query with one int bound to its single ? placeholder and returns the one value
     * in the first row.
     */
    private static int count(String sql, int id) throws Exception {
        PreparedStatement ps = Database.getInstance().getConnection().prepareStatement(sql);
        ps.setInt(1, id);
        ResultSet rs = ps.executeQuery();
        rs.next();
        int n = rs.getInt(1);
        ps.close();
        return n;
    }

    @Test
    public void stockBookedToALocationShowsUnderItsNode() throws Exception {
        book(3);

        StockTablePanel panel = new StockTablePanel(db.app);
        panel.ensureLoaded();
        select(panel, shelfId);
        assertEquals(1, panel.table.getRowCount());
        StockItem row = (StockItem) panel.tableModel.getRow(0);
        // Rows from the model are loaded before the article name, unit and prices are read from
        // them.
        StockRepository.load(row);
        assertEquals("Schraube", row.getArticleName());
        assertEquals("Stk", row.getUnit());
        // 3 x 5.00 net, plus 19 % VAT
        assertEquals(15.0, row.getNetPrice().toDouble(), 0.001);
        // VAT 15 x 0.19 = 2.85, and gross 15 + 2.85 = 17.85.
        assertEquals(2.85, row.getVat().toDouble(), 0.001);
        assertEquals(17.85, row.getGrossPrice().toDouble(), 0.001);

        // the root location holds none of it
        select(panel, rootId());
        // Zero rows under the root, although the shelf is below it, means a node lists only the
        // stock booked to itself.
        assertEquals(0, panel.table.getRowCount());
    }

    @Test
    public void mergingTwoRowsOfOneArticleLeavesOneRowWithTheSum() throws Exception {
        book(2);
        book(3);
        StockTablePanel panel = new StockTablePanel(db.app);
        panel.ensureLoaded();
        select(panel, shelfId);
        // Two bookings of one article give two separate rows before the merge.
        assertEquals(2, panel.table.getRowCount());

        // both rows marked, then the combine button; the merge dialog it opens is confirmed
        panel.table.setRowSelectionInterval(0, 1);
        // The helper is started before onCombineClicked, which opens the merge dialog from this
        // thread; the helper confirms that dialog once it shows.
        confirmMerge();
        panel.onCombineClicked(null);

        assertEquals(1, panel.table.getRowCount());
        // After the merge, bestand holds a single row for the screw.
        assertEquals(1, count("select count(*) from bestand where art_id=?", screw.getIndex()));
        StockItem merged = (StockItem) panel.tableModel.getRow(0);
        StockRepository.load(merged);
        // The merged row's quantity is 2 + 3 = 5, and the article's stored total quantity matches
        // it.
        assertEquals(5.0, merged.getPriceFactor().toDouble(), 0.001);
        assertEquals(5.0, ArticleDao.findArticle(screw.getIndex()).getQuantity().toDouble(), 0.001);
    }

    @Test
    public void stockMovementsListTheBookingsAndTheMerge() throws Exception {
        book(2);
        book(4);
        StockMovementPanel movements = new StockMovementPanel(db.app);
        movements.ensureLoaded();
        // Each booking writes one movement, so two bookings give two rows.
        assertEquals(2, movements.tableModel.getRowCount());

        List items = new ArrayList();
        // Every stock row this find call returns is loaded and then handed to the merge dialog.
        for (Object o : StockRepository.find(0, new ArrayList(), 0)) {
            StockRepository.load((StockItem) o);
            items.add(o);
        }
        // The merge is triggered by calling the dialog's handler directly, with no helper thread.
        new ArticleMergeDialog(db.app, items, result -> {
        }).onMergeClicked(null);
        movements.clearFilter(null);
        // The two bookings plus two movements written by the merge give four rows in all.
        assertEquals(4, movements.tableModel.getRowCount());
        assertEquals(4, count("select count(*) from lagerbewegung where art_id=?", screw.getIndex()));
    }

    @Test
    public void stockMovementOfABookingRecordsTheLocationAsTheNewOne() throws Exception {
        book(3);

        // A booking records no previous location (lager_id_alt -1) and the shelf as lager_id_neu;
        // shelfId is concatenated into the SQL because count binds only one parameter.
        assertEquals(1, count("select count(*) from lagerbewegung where art_id=? and lager_id_alt=-1 and lager_id_neu=" + shelfId, screw.getIndex()));
    }

    @Test
    public void mergingANetAndAGrossRowAddsTheirNetPrices() throws Exception {
        book(2);
        bookGross(3);
        List items = new ArrayList();
        Money net = new Money();
        for (Object o : StockRepository.find(0, new ArrayList(), 0)) {
            StockRepository.load((StockItem) o);
            // the net row first, so the merged row is a net row
            items.add(((StockItem) o).getPriceType() == 0 ? 0 : items.size(), o);
            // The net prices are summed before the merge; that sum is the net price expected for
            // the merged row.
            net = net.add(((StockItem) o).getNetPrice());
        }
        new ArticleMergeDialog(db.app, items, result -> {
        }).onMergeClicked(null);

        // After the merge, get(0) is the only stock row left.
        StockItem merged = (StockItem) StockRepository.find(0, new ArrayList(), 0).get(0);
        StockRepository.load(merged);
        // Price type 0 shows that the merged row took its type from the net row placed first.
        assertEquals(0, merged.getPriceType());
        // the unit price is rounded to the cent, so five of them may be off by a few cents
        assertEquals(net.toDouble(), merged.getNetPrice().toDouble(), 0.05);
    }

    @Test
    public void locationPickedInTheStorageDialogIsWhereTheStockGoes() throws Exception {
        // the dialog opens on the root location; the storage browse button then picks the shelf
        ArticleEditDialog dialog = new ArticleEditDialog(db.app, StockTablePanel.tableName, new StockItem(), result -> {
        }, rootId());
        // fillFrom sets the screw directly, instead of going through the article picker.
        dialog.fillFrom(screw);
        TreeItemNode shelf = new TreeItemNode(shelfId, rootId(), "Regal A");
        shelf.setDescription("Lager\u2192Regal A");
        // The node carries the shelf's id, its parent and its label, and is passed to
        // DetailResultCallback.onResult as the storage browser's pick.
        new DetailResultCallback(dialog).onResult(shelf);
        dialog.onSaveClicked(null);

        // The stock row is under the shelf, not under the root location the dialog was opened
        // with.
        assertEquals(1, count("select count(*) from bestand where lager_id=?", shelfId));
        assertEquals(screw.getIndex(), ((StockItem) StockRepository.find(0, new ArrayList(), 0).get(0)).getArticleId());
    }

    @Test
    public void stockTablePreparedFromTheSettingsBuildsItsLocationTree() throws Exception {
        book(1);
        StockTablePanel panel = new StockTablePanel(db.app);
        // prepare is used instead of ensureLoaded; selecting the shelf afterwards shows that
        // prepare builds the location tree too.
        panel.prepare();
        select(panel, shelfId);
        assertEquals(1, panel.table.getRowCount());
    }

    @Test
    public void locationsAreAddedRenamedAndDeletedInTheTree() throws Exception {
        StockTablePanel panel = new StockTablePanel(db.app);
        panel.ensureLoaded();

        select(panel, rootId());
        // Each answer helper is started before the call that shows the option pane; here it types
        // Regal B into the pane that onAddLocation opens.
        answer("Regal B");
        panel.onAddLocation(null);
        int added = locationId("Regal B");

        select(panel, added);
        answer("Regal C");
        panel.onEditLocation(null);
        // The cache is cleared so that findById reads the renamed label from the database.
        WarehouseDao.clearCache();
        assertEquals("Regal C", WarehouseDao.findById(added).getLabel());

        select(panel, added);
        // With null, the helper types nothing and only confirms the delete question.
        answer(null);
        panel.onDeleteLocation(null);
        assertEquals(0, count("select count(*) from lager where objid=?", added));

        // a location that holds stock is kept
        book(1);
        // The tree is refreshed before the shelf is selected, since the added location was deleted
        // above and new stock was booked.
        panel.onRefreshClicked(null);
        select(panel, shelfId);
        answer(null);
        panel.onDeleteLocation(null);
        // The shelf still holds the stock just booked, so its row in lager must survive the
        // delete.
        assertEquals(1, count("select count(*) from lager where objid=?", shelfId));
    }

    /**
     * Clears the cache and returns the index of the first location with the label; no match fails
     * the test.
     */
    private static int locationId(String label) throws Exception {
        WarehouseDao.clearCache();
        for (Object o : WarehouseDao.getAll()) {
            if (((Warehouse) o).getLabel().equals(label)) {
                return ((Warehouse) o).getIndex();
            }
        }
        throw new AssertionError("no location " + label);
    }

    /**
     * Answers the next option pane from another thread, as the user would: types the text, if
     * any, and presses its first button (OK, Yes).
     */
    private static void answer(final String text) {
        // Polls up to 400 times, 50 ms apart (about 20 seconds), answers only the first showing
        // pane it finds, then ends; an exception is printed rather than thrown, so a missed pane
        // shows up as a failed assert later.
        Thread helper = new Thread(() -> {
            try {
                for (int i = 0; i < 400; i++) {
                    for (Window w : Window.getWindows()) {
                        final JOptionPane pane = w.isShowing() ? find(w, JOptionPane.class) : null;
                        if (pane != null) {
                            // The text field and the button are used through invokeAndWait so that
                            // Swing is only touched on the event thread.
                            EventQueue.invokeAndWait(() -> {
                                if (text != null) {
                                    find(pane, JTextField.class).setText(text);
                                }
                                find(pane, JButton.class).doClick();
                            });
                            return;
                        }
                    }
                    Thread.sleep(50);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // As a daemon thread, a helper that never finds a pane does not keep the JVM alive after
        // the tests.
        helper.setDaemon(true);
        helper.start();
    }

    /**
     * Presses the merge button of the next merge dialog from another thread. An error message
     * shown instead (such as a failing lock check) is closed, so the test fails on its asserts.
     */
    private static void confirmMerge() {
        Thread helper = new Thread(() -> {
            try {
                for (int i = 0; i < 400; i++) {
                    for (Window w : Window.getWindows()) {
                        // A showing merge dialog is confirmed before the same window is searched
                        // for an option pane.
                        if (w instanceof ArticleMergeDialog && w.isShowing()) {
                            final ArticleMergeDialog merge = (ArticleMergeDialog) w;
                            EventQueue.invokeAndWait(() -> merge.onMergeClicked(null));
                            return;
                        }
                        final JOptionPane pane = w.isShowing() ? find(w, JOptionPane.class) : null;
                        if (pane != null) {
                            EventQueue.invokeAndWait(() -> find(pane, JButton.class).doClick());
                            return;
                        }
                    }
                    Thread.sleep(50);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        helper.setDaemon(true);
        helper.start();
    }

    /**
     * Searches depth first in component order and returns the first match below root, or null;
     * root itself is not tested.
     */
    private static <T> T find(Container root, Class<T> type) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                T inner = find((Container) c, type);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }
}
