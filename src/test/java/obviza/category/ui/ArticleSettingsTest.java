/*
 * Drives the article settings editors against the test database. A category, a subcategory under
 * it, a unit and a status are each saved through their own dialog. The list panels are then
 * prepared and their table row counts checked. Private fields of dialogs and panels are fetched by
 * name with StartDriver.field, so renaming any of them breaks the test.
 */
package obviza.category.ui;

import static obviza.StartDriver.field;
import static org.junit.Assert.assertEquals;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import obviza.TestDatabase;
import obviza.core.Database;
import obviza.dictionary.ArticleCategory;
import obviza.dictionary.ArticleStatus;
import obviza.dictionary.ArticleSubcategory;
import obviza.dictionary.ArticleUnit;
import obviza.ui.items.EditItemDialog;
import obviza.ui.items.ItemListPanel;
import obviza.ui.items.UnitEditDialog;
import obviza.ui.items.UnitPanel;
import obviza.ui3.CommonUtil;

/**
 * The settings node "Artikel": article categories and subcategories, units and statuses, each
 * added through its editor and listed by its panel.
 */
public class ArticleSettingsTest {

    @Rule
    public TestDatabase db = new TestDatabase();

    // a modal error dialog would otherwise hold the run
    @Rule
    public Timeout timeout = Timeout.seconds(180);

    /**
     * Any panel that keeps its JTable in a field named "table" can be counted this way.
     */
    private static int rows(Object panel) throws Exception {
        return ((JTable) field(panel, "table")).getRowCount();
    }

    @Test
    public void articleCategoriesSubcategoriesUnitsAndStatusesAreAddedAndListed() throws Exception {
        CategoryDialog category = new CategoryDialog(db.app, CategoryPanel.tableName, new ArticleCategory(), r -> {
        });
        ((JTextField) field(category, "nameField")).setText("Werkzeug");
        // Saved through onSave with a null event rather than a button click, so that the
        // subcategory dialog below can select "Werkzeug" by name.
        category.onSave(null);

        // The subcategory dialog gets CategoryPanel3's table name, which is the same panel whose
        // list is counted below.
        SubcategoryDialog subcategory = new SubcategoryDialog(db.app, CategoryPanel3.tableName, new ArticleSubcategory(), r -> {
        });
        // as the category browse button hands back the picked category
        CommonUtil.selectOrAddItem("Werkzeug", subcategory.categoryBox);
        ((JTextField) field(subcategory, "subcategoryField")).setText("Hammer");
        ((JButton) field(subcategory, "saveButton")).doClick();

        EditItemDialog unit = new EditItemDialog(db.app, UnitPanel.tableName, new ArticleUnit(), r -> {
        });
        ((JTextField) field(unit, "nameField")).setText("Kiste");
        ((JButton) field(unit, "saveButton")).doClick();

        UnitEditDialog status = new UnitEditDialog(db.app, ItemListPanel.tableName, new ArticleStatus(), r -> {
        });
        ((JTextField) field(status, "nameField")).setText("Auslaufartikel");
        ((JButton) field(status, "saveButton")).doClick();

        CategoryPanel3 subcategories = new CategoryPanel3(db.app);
        subcategories.prepare();
        // Exactly one row is expected: the subcategory saved above.
        assertEquals(1, rows(subcategories));

        UnitPanel units = new UnitPanel(db.app);
        units.prepare();
        // These counts are taken before any filter is set, so the SQL counts at the end can be
        // compared with them.
        int unitRows = rows(units);
        ItemListPanel statuses = new ItemListPanel(db.app);
        statuses.prepare();
        int statusRows = rows(statuses);

        // the filter narrows each list to the new entry
        ((JTextField) field(units, "filterField")).setText("Kiste");
        // The unit filter is applied through handleAction(0), while the status filter below is
        // applied by firing the text field's action event.
        units.handleAction(0);
        assertEquals(1, rows(units));
        ((JTextField) field(statuses, "filterField")).setText("Auslauf");
        ((JTextField) field(statuses, "filterField")).postActionEvent();
        assertEquals(1, rows(statuses));
        // with the "standard" column hidden, editing still shows the status as the standard one
        ((obviza.core.DataTableModel) field(statuses, "tableModel")).getColumns().remove(1);
        ((JTextField) field(statuses, "filterField")).postActionEvent();
        ((JTable) field(statuses, "table")).setRowSelectionInterval(0, 0);
        // The click goes through StartDriver, and the edit dialog is then waited for as a window,
        // because the click opens it rather than returning it.
        obviza.StartDriver.click((JButton) field(statuses, "editButton"));
        UnitEditDialog edited = obviza.StartDriver.waitForWindow(UnitEditDialog.class);
        // The checkbox is read from the dialog that waitForWindow returned, before that dialog is
        // cancelled.
        assertEquals(true, ((javax.swing.JCheckBox) field(edited, "defaultCheckBox")).isSelected());
        obviza.StartDriver.click((JButton) field(edited, "cancelButton"));
        // and the units and statuses lists are not crossed
        assertEquals(unitRows, countOf("dict_artikel_einheit"));
        assertEquals(statusRows, countOf("dict_artikel_status"));
    }

    /**
     * The table name is joined into the SQL text, so only the fixed names above are passed.
     * rs.next() moves onto the single row that count(*) returns.
     */
    private static int countOf(String table) throws Exception {
        java.sql.ResultSet rs = Database.getInstance().getConnection().createStatement()
                .executeQuery("select count(*) from " + table);
        rs.next();
        return rs.getInt(1);
    }
}
