/*
 * Adds an expense category, a supplier category and a supplier through their edit dialogs by
 * filling fields and pressing each save button. It then checks that the supplier category and
 * supplier panels list them. The supplier's category combo picks the supplier category saved just
 * before, so that save has to come first. The supplier is then reopened through the list's edit
 * button and saved again, and count queries show that the fields shown only in the dialog survive
 * that round trip.
 */
package obviza.article.gui.master;

import static obviza.StartDriver.field;
import static org.junit.Assert.assertEquals;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import obviza.TestDatabase;
import obviza.category.ui3.CategoryEditDialog;
import obviza.core.Database;
import obviza.dictionary.ExpenseCategory;
import obviza.dictionary.Supplier;
import obviza.dictionary.SupplierCategory;
import obviza.subcategory.CategoryDialog;
import obviza.subcategory.CategoryPanel;

/**
 * The settings node "Ausgaben": expense categories, supplier categories and suppliers, each added
 * through its editor and listed by its panel.
 */
public class ExpenseSettingsTest {

    /**
     * JUnit gives each test method its own rule instance; all dialogs and panels here use its
     * db.app.
     */
    @Rule
    public TestDatabase db = new TestDatabase();

    // a modal error dialog would otherwise hold the run
    @Rule
    public Timeout timeout = Timeout.seconds(180);

    /**
     * doClick runs the save button's listeners on the calling thread before it returns.
     */
    private static void click(Object dialog) throws Exception {
        ((JButton) field(dialog, "saveButton")).doClick();
    }

    @Test
    public void suppliersAndTheirCategoriesAreAddedListedAndPicked() throws Exception {
        // The ui3 CategoryPanel is named in full because CategoryPanel alone refers to the
        // imported subcategory class.
        CategoryEditDialog expenseCategory = new CategoryEditDialog(db.app, obviza.category.ui3.CategoryPanel.dictName,
                new ExpenseCategory(), r -> {
                });
        ((JTextField) field(expenseCategory, "nameField")).setText("Reisen");
        click(expenseCategory);

        CategoryDialog supplierCategory = new CategoryDialog(db.app, CategoryPanel.tableName, new SupplierCategory(), r -> {
        });
        ((JTextField) field(supplierCategory, "nameField")).setText("Grosshandel");
        click(supplierCategory);

        SupplierDialog supplier = new SupplierDialog(db.app, PartnerChooser.tableName, new Supplier(), r -> {
        });
        // Index 3 holds the contact name, the value checked below through the column ansp_name.
        JTextField[] fields = (JTextField[]) field(supplier, "fields");
        fields[0].setText("L-1");
        fields[1].setText("Holz AG");
        fields[3].setText("Petra Lang");
        ((JComboBox) field(supplier, "categoryCombo")).setSelectedItem("Grosshandel");
        click(supplier);

        CategoryPanel supplierCategories = new CategoryPanel(db.app);
        supplierCategories.prepare();
        // Exactly one supplier category is listed.
        assertEquals(1, ((JTable) field(supplierCategories, "table")).getRowCount());

        PartnerChooser suppliers = new PartnerChooser(db.app);
        suppliers.prepare();
        JTable table = (JTable) field(suppliers, "table");
        assertEquals(1, table.getRowCount());
        table.setRowSelectionInterval(0, 0);
        // editing opens the supplier in full, so saving it keeps the fields the list doesn't show
        obviza.StartDriver.click((JButton) field(suppliers, "editButton"));
        // waitForWindow returns the supplier editor that the edit button opened.
        SupplierDialog editor = obviza.StartDriver.waitForWindow(SupplierDialog.class);
        obviza.StartDriver.click((JButton) field(editor, "saveButton"));
        // An empty invokeAndWait returns only after the events already queued on the event thread,
        // such as the save, have run.
        java.awt.EventQueue.invokeAndWait(() -> {
        });
        // Still exactly one supplier row with the contact name, so saving from the list neither
        // duplicated the row nor cleared that field.
        assertEquals(1, countOf("dict_lieferant where ansp_name='Petra Lang'"));
        // The row is selected again before getSelectedItem reads it.
        table.setRowSelectionInterval(0, 0);
        Supplier picked = (Supplier) suppliers.getSelectedItem();
        assertEquals("Holz AG", picked.getBez());
        assertEquals("Grosshandel", picked.getKat());
        assertEquals(1, countOf("dict_kat_ausgabe where kat='Reisen'"));
    }

    /**
     * Counts the rows of the text appended after from, which may include a where clause.
     */
    private static int countOf(String from) throws Exception {
        java.sql.ResultSet rs = Database.getInstance().getConnection().createStatement()
                .executeQuery("select count(*) from " + from);
        rs.next();
        return rs.getInt(1);
    }
}
