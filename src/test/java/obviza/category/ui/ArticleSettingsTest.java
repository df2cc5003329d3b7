package obviza.category.ui;

import static obviza.StartDriver.field;
import static org.junit.Assert.assertEquals;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;

import obviza.core.AppState;
import obviza.core.Database;
import obviza.dictionary.ArticleCategory;
import obviza.dictionary.ArticleStatus;
import obviza.dictionary.ArticleSubcategory;
import obviza.dictionary.ArticleUnit;
import obviza.schema.DatabaseUpgrader;
import obviza.settings2.DefaultDataInstaller;
import obviza.settings2.LoginService;
import obviza.table.db.H2Connection;
import obviza.ui.items.EditItemDialog;
import obviza.ui.items.ItemListPanel;
import obviza.ui.items.UnitEditDialog;
import obviza.ui.items.UnitPanel;
import obviza.ui2.AppDataPaths;
import obviza.ui3.CommonUtil;

/**
 * The settings node "Artikel": article categories and subcategories, units and statuses, each
 * added through its editor and listed by its panel.
 */
public class ArticleSettingsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    // a modal error dialog would otherwise hold the run
    @Rule
    public Timeout timeout = Timeout.seconds(180);

    private AppState app;

    @Before
    public void createDatabase() throws Exception {
        AppDataPaths.overrideDir = folder.getRoot().getPath();
        app = new AppState();
        app.setActiveDb(0);
        H2Connection.connect();
        DefaultDataInstaller.initDatabase(Database.getInstance().getConnection(), "admin", "geheim");
        DatabaseUpgrader.upgradeIfNeeded(app);
        LoginService.login("admin", "geheim");
    }

    @After
    public void closeDatabase() {
        H2Connection.disconnect();
    }

    private static int rows(Object panel) throws Exception {
        return ((JTable) field(panel, "table")).getRowCount();
    }

    @Test
    public void articleCategoriesSubcategoriesUnitsAndStatusesAreAddedAndListed() throws Exception {
        CategoryDialog category = new CategoryDialog(app, CategoryPanel.tableName, new ArticleCategory(), r -> {
        });
        ((JTextField) field(category, "nameField")).setText("Werkzeug");
        category.onSave(null);

        SubcategoryDialog subcategory = new SubcategoryDialog(app, CategoryPanel3.tableName, new ArticleSubcategory(), r -> {
        });
        // as the category browse button hands back the picked category
        CommonUtil.selectOrAddItem("Werkzeug", subcategory.categoryBox);
        ((JTextField) field(subcategory, "subcategoryField")).setText("Hammer");
        ((JButton) field(subcategory, "saveButton")).doClick();

        EditItemDialog unit = new EditItemDialog(app, UnitPanel.tableName, new ArticleUnit(), r -> {
        });
        ((JTextField) field(unit, "nameField")).setText("Kiste");
        ((JButton) field(unit, "saveButton")).doClick();

        UnitEditDialog status = new UnitEditDialog(app, ItemListPanel.tableName, new ArticleStatus(), r -> {
        });
        ((JTextField) field(status, "nameField")).setText("Auslaufartikel");
        ((JButton) field(status, "saveButton")).doClick();

        CategoryPanel3 subcategories = new CategoryPanel3(app);
        subcategories.prepare();
        assertEquals(1, rows(subcategories));

        UnitPanel units = new UnitPanel(app);
        units.prepare();
        int unitRows = rows(units);
        ItemListPanel statuses = new ItemListPanel(app);
        statuses.prepare();
        int statusRows = rows(statuses);

        // the filter narrows each list to the new entry
        ((JTextField) field(units, "filterField")).setText("Kiste");
        units.handleAction(0);
        assertEquals(1, rows(units));
        ((JTextField) field(statuses, "filterField")).setText("Auslauf");
        ((JTextField) field(statuses, "filterField")).postActionEvent();
        assertEquals(1, rows(statuses));
        // and the units and statuses lists are not crossed
        assertEquals(unitRows, countOf("dict_artikel_einheit"));
        assertEquals(statusRows, countOf("dict_artikel_status"));
    }

    private static int countOf(String table) throws Exception {
        java.sql.ResultSet rs = Database.getInstance().getConnection().createStatement()
                .executeQuery("select count(*) from " + table);
        rs.next();
        return rs.getInt(1);
    }
}
