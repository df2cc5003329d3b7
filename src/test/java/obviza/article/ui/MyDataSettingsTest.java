/*
 * Saves a service, an own address, a footer template, a logo and a percentage discount through
 * their edit dialogs by filling fields found by name and pressing save. It then prepares each
 * listing panel and counts its table rows. Two entries are reopened from their panel's model after
 * TableDispatcher.validateRow, to check that the service's tax type and the discount's percentage
 * choice come back selected in a new dialog. Logos are counted relative to the number present
 * before the save.
 */
package obviza.article.ui;

import static obviza.StartDriver.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import obviza.TestDatabase;
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.dict.TableDispatcher;
import obviza.dictionary.AddressRecord;
import obviza.dictionary.DiscountRecord;
import obviza.dictionary.Logo;
import obviza.dictionary.Service;
import obviza.dictionary.TableTemplate;
import obviza.ui3.CommonUtil;

/**
 * The settings node "Meine Daten" (services, own addresses, footers) and the logo picker that
 * the invoice settings open: each entry added through its editor is listed by its panel.
 */
public class MyDataSettingsTest {

    /**
     * JUnit gives each test method its own rule instance; all dialogs and panels here use its
     * db.app.
     */
    @Rule
    public TestDatabase db = new TestDatabase();

    // a modal error dialog would otherwise hold the run
    @Rule
    public Timeout timeout = Timeout.seconds(180);

    private static void type(Object owner, String name, String text) throws Exception {
        ((JTextField) field(owner, name)).setText(text);
    }

    /**
     * doClick runs the save listeners on the calling thread, so the row is stored before the next
     * step.
     */
    private static void save(Object dialog) throws Exception {
        ((JButton) field(dialog, "saveButton")).doClick();
    }

    /**
     * Row count of the JTable held in the panel's table field.
     */
    private static int rows(Object panel) throws Exception {
        return ((JTable) field(panel, "table")).getRowCount();
    }

    @Test
    public void servicesAddressesFootersAndLogosAreAddedAndListed() throws Exception {
        ArticleDialog service = new ArticleDialog(db.app, ServiceCatalogPanel.tableName, new Service(), r -> {
        });
        type(service, "numberField", "L-1");
        type(service, "nameField", "Beratung");
        type(service, "quantityField", "1");
        type(service, "priceField", "80");
        CommonUtil.selectOrAddItem("19", (JComboBox) field(service, "taxRateBox"));
        ((JComboBox) field(service, "taxTypeBox")).setSelectedIndex(1);
        save(service);

        EntryEditDialog address = new EntryEditDialog(db.app, AddressChooser.tableName, new AddressRecord(), r -> {
        });
        type(address, "nameField", "Buero Bern");
        type(address, "line1Field", "Muster GmbH");
        save(address);

        ColumnDialog footer = new ColumnDialog(db.app, FooterPanel2.tableName, new TableTemplate(), r -> {
        });
        type(footer, "nameField", "Standard");
        save(footer);

        // a fresh database already holds the standard logo
        int logosBefore = countOf("dict_logo");
        LogoEditDialog logo = new LogoEditDialog(db.app, "dict_logo", new Logo(), r -> {
        });
        type(logo, "nameField", "Briefkopf");
        // The path points into the root of db.folder.
        type(logo, "pathField", db.folder.getRoot().getPath() + "/logo.png");
        save(logo);

        ServiceCatalogPanel services = new ServiceCatalogPanel(db.app);
        services.prepare();
        // Exactly one service is listed after prepare.
        assertEquals(1, rows(services));
        // reopened as the edit button does, the service keeps its gross price type
        DataRow row = (DataRow) services.model.getRow(0);
        TableDispatcher.validateRow(ServiceCatalogPanel.tableName, row);
        ArticleDialog reopened = new ArticleDialog(db.app, ServiceCatalogPanel.tableName, row, r -> {
        });
        // Index 1, chosen when saving, is selected again in a dialog built on the stored row.
        assertEquals(1, ((JComboBox) field(reopened, "taxTypeBox")).getSelectedIndex());
        AddressChooser addresses = new AddressChooser(db.app);
        addresses.prepare();
        assertEquals(1, rows(addresses));
        FooterPanel2 footers = new FooterPanel2(db.app);
        footers.prepare();
        assertEquals(1, rows(footers));
        LogoPanel logos = new LogoPanel(db.app);
        logos.prepare();
        // One logo more than before the save.
        assertEquals(logosBefore + 1, rows(logos));
    }

    @Test
    public void percentageDiscountIsStoredAndReopenedAsPercentage() throws Exception {
        ItemEditDialog discount = new ItemEditDialog(db.app, DiscountPanel.tableName, new DiscountRecord(), r -> {
        });
        type(discount, "nameField", "Treue");
        ((JRadioButton) field(discount, "percentRadio")).setSelected(true);
        // Percent 10 is typed after the percent radio button is selected.
        type(discount, "percentField", "10");
        save(discount);

        // reopened as the edit button does
        DiscountPanel discounts = new DiscountPanel(db.app);
        // Row 0 is read straight from the model of a new DiscountPanel, without a prepare call.
        DiscountRecord row = (DiscountRecord) discounts.model.getRow(0);
        TableDispatcher.validateRow(DiscountPanel.tableName, row);
        // Type 1 is how a percentage discount is stored.
        assertEquals(1, row.getType());
        ItemEditDialog reopened = new ItemEditDialog(db.app, DiscountPanel.tableName, row, r -> {
        });
        assertTrue(((JRadioButton) field(reopened, "percentRadio")).isSelected());
    }

    /**
     * Counts all rows of the named table.
     */
    private static int countOf(String table) throws Exception {
        java.sql.ResultSet rs = Database.getInstance().getConnection().createStatement()
                .executeQuery("select count(*) from " + table);
        rs.next();
        return rs.getInt(1);
    }
}
