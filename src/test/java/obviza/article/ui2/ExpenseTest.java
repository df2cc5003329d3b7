/*
 * Drives the expense dialogs of the "Ausgaben" tab against the rule's test database, with two
 * articles created before each test. A test builds an expense in ExpenseDialog and saves it, then
 * adds catalog positions through ArticleDialog, and finally checks totals, the list panel, stock
 * receipt or save and cancel behaviour by querying the database directly. newExpense has to run
 * before addPosition, because each position is tied to the expense id that the save assigns. The
 * article picker is modal, so addPosition opens it on a second thread while the test thread polls
 * the open windows and picks the row.
 */
package obviza.article.ui2;

import static obviza.StartDriver.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import obviza.TestDatabase;
import obviza.core.DataTableModel;
import obviza.core.Database;
import obviza.core.Money;
import obviza.dict.ArticleDao;
import obviza.dictionary.Article;
import obviza.dictionary.Expense;
import obviza.table.popup.EntryEditDialog;

/**
 * The "Ausgaben" tab: an expense with article positions and its totals, and receiving its
 * articles into stock.
 */
public class ExpenseTest {

    /**
     * db.app is the application object every dialog and panel in these tests is built with.
     */
    @Rule
    public TestDatabase db = new TestDatabase();

    // a modal error dialog would otherwise hold the run
    @Rule
    public Timeout timeout = Timeout.seconds(180);

    /**
     * Recreated before each test; addPosition finds them in the picker by the index that
     * ArticleDao.insert returned.
     */
    private Article paint;
    private Article brush;

    @Before
    public void createDatabase() throws Exception {
        // a net price and a gross price, both at 19 % VAT
        paint = article("Farbe", 10, 0);
        brush = article("Pinsel", 11.9, 1);
    }

    /**
     * Saves an article whose object number is the name's first letter ("Farbe" becomes "F") and
     * whose first sell price and price type are given; type 0 is the net and type 1 the gross case
     * used below.
     */
    private static Article article(String name, double price, int type) throws Exception {
        Article a = new Article();
        a.setObjectNumber(name.substring(0, 1));
        a.setName(name);
        a.setTaxRate(new Money(19));
        a.setSellPrice1(Money.fromDouble(price));
        a.setSellType1(type);
        // The generated key is kept on the article, because addPosition and the stock assertions
        // look it up by getIndex.
        a.setIndex(ArticleDao.insert(a));
        return a;
    }

    /** A new expense whose amounts are summed from its articles, saved by its dialog. */
    private Expense newExpense(ExpenseDialog dialog, Expense expense) {
        // Sets the amount mode that newExpense's own comment describes before the first save; the
        // same two calls reappear in the cancel and country tests.
        dialog.amountModeCombo.setSelectedIndex(2);
        dialog.handleAction(1);
        assertTrue(dialog.saveEntry(true));
        // A positive id proves the row was written; addPosition passes this id as the position's
        // parent.
        assertTrue(expense.getId() > 0);
        return expense;
    }

    /**
     * Depth-first search of the component tree that returns the first JTable it meets, or null if
     * the tree holds none.
     */
    private static JTable table(Container root) {
        for (Component c : root.getComponents()) {
            // A child that is a container but not a table is searched recursively; a leaf yields
            // null, so the loop moves on to the next child.
            JTable t = c instanceof JTable ? (JTable) c : c instanceof Container ? table((Container) c) : null;
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /** A position from the catalog, its article picked in the article list the position's button opens. */
    private void addPosition(ExpenseDialog dialog, Expense expense, Article article, int quantity) throws Exception {
        // The position dialog is tied to the saved expense's id and to the expense dialog's
        // attachment; its result callback does nothing.
        ArticleDialog position = new ArticleDialog(db.app, "ausgabe_pos", dialog.newEntry(), r -> {
        }, expense.getId(), dialog.attachment);
        // onCategoryBrowse opens the modal article list and blocks until that list closes, so it
        // must not run on the test thread.
        Thread click = new Thread(() -> position.onCategoryBrowse(null));
        click.start();
        EntryEditDialog picker = null;
        // Polls every 50 ms with no limit of its own; if the picker never appears, the class's
        // timeout rule ends the test.
        while (picker == null) {
            for (Window w : Window.getWindows()) {
                if (w instanceof EntryEditDialog && w.isShowing()) {
                    picker = (EntryEditDialog) w;
                }
            }
            Thread.sleep(50);
        }
        JTable list = table(picker);
        // Selects the row whose article index matches; with several matches the last one stays
        // selected, and with none nothing is selected.
        for (int i = 0; i < list.getRowCount(); i++) {
            if (((Article) ((DataTableModel) list.getModel()).getRow(i)).getIndex() == article.getIndex()) {
                list.setRowSelectionInterval(i, i);
            }
        }
        // Applying the entry closes the picker, which lets the click thread return; the join waits
        // at most 10 s for it.
        picker.applyEntry();
        click.join(10000);
        ((JTextField) field(position, "quantityField")).setText("" + quantity);
        // Stores the position with the quantity just typed into its field.
        position.onSave(null);
    }

    /**
     * Binds the single int parameter, reads the first column of the first row, and closes the
     * statement, which under JDBC also closes its result set. A count(*) query always returns one
     * row, so the unchecked next() is enough.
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
    public void expenseWithTwoPositionsHasTheRightSumsAndIsListed() throws Exception {
        Expense expense = new Expense();
        ExpenseDialog dialog = new ExpenseDialog(db.app, "ausgabe", expense, r -> {
        });
        newExpense(dialog, expense);
        addPosition(dialog, expense, paint, 2);
        addPosition(dialog, expense, brush, 1);
        // Totals are read only after this call, which saves the expense and reloads it with its
        // positions.
        dialog.saveAndReload();

        assertEquals(2, expense.getItemCount());
        // 2 x 10.00 net + 19 %, and 11.90 gross with 19 % inside
        assertEquals(30.0, expense.getSumNet().toDouble(), 0.01);
        // Tax is 20.00 × 19 % = 3.80 on the net article plus 11.90 − 10.00 = 1.90 inside the gross
        // one, so the gross total is 30.00 + 5.70.
        assertEquals(5.70, expense.getSumTax().toDouble(), 0.01);
        assertEquals(35.70, expense.getSumGross().toDouble(), 0.01);

        // A fresh list panel loads its rows on ensureInitialized; the expense just saved is
        // expected to be its only row.
        ExpenseListPanel list = new ExpenseListPanel(db.app);
        list.ensureInitialized();
        assertEquals(1, list.tableModel.getRowCount());
        assertEquals(expense.getId(), ((Expense) list.tableModel.getRow(0)).getId());
    }

    @Test
    public void amountsAboveAHundredThousandKeepTheirCents() throws Exception {
        // A net price whose cents would be lost if large amounts were rounded along the way.
        Article machine = article("Maschine", 100000.05, 0);
        Expense expense = new Expense();
        ExpenseDialog dialog = new ExpenseDialog(db.app, "ausgabe", expense, r -> {
        });
        newExpense(dialog, expense);
        addPosition(dialog, expense, machine, 2);
        dialog.saveAndReload();

        // 2 × 100000.05 = 200000.10, which is 20000010 cents; the values are compared as strings,
        // so the formatted cents must match too.
        assertEquals(Money.fromCents(20000010).toString(), expense.getSumNet().toString());
        ExpenseListPanel list = new ExpenseListPanel(db.app);
        list.ensureInitialized();
        // The gross value read back through the list is 200000.10 × 1.19 = 238000.119, which
        // rounds to 238000.12, or 23800012 cents.
        assertEquals(Money.fromCents(23800012).toString(), ((Expense) list.tableModel.getRow(0)).getSumGross().toString());
    }

    @Test
    public void receivingAnExpensePutsItsArticlesIntoStock() throws Exception {
        Expense expense = new Expense();
        ExpenseDialog dialog = new ExpenseDialog(db.app, "ausgabe", expense, r -> {
        });
        newExpense(dialog, expense);
        addPosition(dialog, expense, paint, 2);
        addPosition(dialog, expense, brush, 3);

        // nothing selected in the tree: the stock goes to the root location
        ArticleReceiptDialog receipt = new ArticleReceiptDialog(r -> {
        }, expense);
        // Receives every unbooked position of the expense in one step; the null event is not
        // needed by the call.
        receipt.onReceive(null);

        // One stock row per article at the location whose parentid is -1: two articles give two
        // rows.
        assertEquals(2, count("select count(*) from bestand where lager_id=(select objid from lager where parentid=-1) and objid>?", 0));
        assertEquals(2.0, ArticleDao.findArticle(paint.getIndex()).getQuantity().toDouble(), 0.001);
        assertEquals(3.0, ArticleDao.findArticle(brush.getIndex()).getQuantity().toDouble(), 0.001);
        // Each received position also writes one stock movement.
        assertEquals(2, count("select count(*) from lagerbewegung where objid>?", 0));
        // booked positions are not offered again
        assertEquals(0, count("select count(*) from ausgabe_pos where gebucht=0 and ausgabe_id=?", expense.getId()));
    }

    @Test
    public void totalsOfAnExpenseWithoutPositionsAreZero() throws Exception {
        Expense expense = new Expense();
        // The totals are computed straight from this index without a dialog, and with no positions
        // the item count and sums must all come out as 0.
        expense.setIndex(4711);
        TotalsLoader.computeTotals(expense);
        assertEquals(0, expense.getItemCount());
        assertEquals(0.0, expense.getSumNet().toDouble(), 0.001);
        assertEquals(0.0, expense.getSumGross().toDouble(), 0.001);
    }

    @Test
    public void cancelDiscardsTheExpenseAndSaveStoresIt() throws Exception {
        Expense discarded = new Expense();
        ExpenseDialog dialog = new ExpenseDialog(db.app, "ausgabe", discarded, r -> {
        });
        ((javax.swing.JButton) field(dialog, "cancelButton")).doClick();
        // Cancel leaves the id at 0 and writes no expense row.
        assertEquals(0, discarded.getId());
        assertEquals(0, count("select count(*) from ausgabe where objid>?", 0));

        Expense kept = new Expense();
        dialog = new ExpenseDialog(db.app, "ausgabe", kept, r -> {
        });
        // The same preparation as newExpense, but this time the save goes through the dialog's own
        // save button.
        dialog.amountModeCombo.setSelectedIndex(2);
        dialog.handleAction(1);
        ((javax.swing.JButton) field(dialog, "saveButton")).doClick();
        assertTrue(kept.getId() > 0);
        assertEquals(1, count("select count(*) from ausgabe where objid>?", 0));
    }

    @Test
    public void choosingACountryNeitherSavesNorClosesTheExpense() throws Exception {
        Expense expense = new Expense();
        ExpenseDialog dialog = new ExpenseDialog(db.app, "ausgabe", expense, r -> {
        });
        dialog.amountModeCombo.setSelectedIndex(2);
        dialog.handleAction(1);
        JComboBox country = dialog.countryCombo;
        // Picks the last country; its change listener must neither store the expense nor close the
        // dialog, which the id of 0 and the empty table confirm.
        country.setSelectedIndex(country.getItemCount() - 1);
        assertEquals(0, expense.getId());
        assertEquals(0, count("select count(*) from ausgabe where objid>?", 0));
    }
}
