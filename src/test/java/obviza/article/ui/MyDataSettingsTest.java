package obviza.article.ui;

import static obviza.StartDriver.field;
import static org.junit.Assert.assertEquals;

import javax.swing.JButton;
import javax.swing.JComboBox;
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
import obviza.dictionary.AddressRecord;
import obviza.dictionary.Logo;
import obviza.dictionary.Service;
import obviza.dictionary.TableTemplate;
import obviza.schema.DatabaseUpgrader;
import obviza.settings2.DefaultDataInstaller;
import obviza.settings2.LoginService;
import obviza.table.db.H2Connection;
import obviza.ui2.AppDataPaths;
import obviza.ui3.CommonUtil;

/**
 * The settings node "Meine Daten" (services, own addresses, footers) and the logo picker that
 * the invoice settings open: each entry added through its editor is listed by its panel.
 */
public class MyDataSettingsTest {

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

    private static void type(Object owner, String name, String text) throws Exception {
        ((JTextField) field(owner, name)).setText(text);
    }

    private static void save(Object dialog) throws Exception {
        ((JButton) field(dialog, "saveButton")).doClick();
    }

    private static int rows(Object panel) throws Exception {
        return ((JTable) field(panel, "table")).getRowCount();
    }

    @Test
    public void servicesAddressesFootersAndLogosAreAddedAndListed() throws Exception {
        ArticleDialog service = new ArticleDialog(app, ServiceCatalogPanel.tableName, new Service(), r -> {
        });
        type(service, "numberField", "L-1");
        type(service, "nameField", "Beratung");
        type(service, "quantityField", "1");
        type(service, "priceField", "80");
        CommonUtil.selectOrAddItem("19", (JComboBox) field(service, "taxRateBox"));
        save(service);

        EntryEditDialog address = new EntryEditDialog(app, AddressChooser.tableName, new AddressRecord(), r -> {
        });
        type(address, "nameField", "Buero Bern");
        type(address, "line1Field", "Muster GmbH");
        save(address);

        ColumnDialog footer = new ColumnDialog(app, FooterPanel2.tableName, new TableTemplate(), r -> {
        });
        type(footer, "nameField", "Standard");
        save(footer);

        // a fresh database already holds the standard logo
        int logosBefore = countOf("dict_logo");
        LogoEditDialog logo = new LogoEditDialog(app, "dict_logo", new Logo(), r -> {
        });
        type(logo, "nameField", "Briefkopf");
        type(logo, "pathField", folder.getRoot().getPath() + "/logo.png");
        save(logo);

        ServiceCatalogPanel services = new ServiceCatalogPanel(app);
        services.prepare();
        assertEquals(1, rows(services));
        AddressChooser addresses = new AddressChooser(app);
        addresses.prepare();
        assertEquals(1, rows(addresses));
        FooterPanel2 footers = new FooterPanel2(app);
        footers.prepare();
        assertEquals(1, rows(footers));
        LogoPanel logos = new LogoPanel(app);
        logos.prepare();
        assertEquals(logosBefore + 1, rows(logos));
    }

    private static int countOf(String table) throws Exception {
        java.sql.ResultSet rs = Database.getInstance().getConnection().createStatement()
                .executeQuery("select count(*) from " + table);
        rs.next();
        return rs.getInt(1);
    }
}
