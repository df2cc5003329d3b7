/*
 * Builds a new H2 database in a temporary folder by installing the default data and then running
 * the upgrade, and checks the result. The table names are read from JDBC metadata and each name in
 * TABLES must be among them; tables beyond the list do not fail the test. It then checks the
 * stored db_version and that the installed login is an admin. The H2Connection is closed after
 * each test.
 */
package obviza.schema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;

import obviza.core.AppState;
import obviza.core.Database;
import obviza.settings2.DefaultDataInstaller;
import obviza.table.db.H2Connection;
import obviza.ui2.AppDataPaths;

/**
 * New database: the first login's install followed by the upgrade the main window runs.
 */
public class DatabaseUpgraderTest {

	/** Every table the program's SQL names. */
	private static final String[] TABLES = {
			"artikel", "aufgabe", "aufgabe_dict_eigenschaft", "aufgabe_dict_eigenschaft_combo",
			"aufgabe_dict_prio", "aufgabe_dict_status", "aufgabe_eigenschaft", "aufgabe_komment",
			"aufgabe_subkat_eigenschaft", "ausgabe", "ausgabe_pos", "benutzer", "benutzer_login", "bestand",
			"bibl_dict_bewertung", "bibl_dict_buchdecke", "bibl_dict_filmstudio", "bibl_dict_format",
			"bibl_dict_rolle", "bibl_dict_status", "bibl_dict_typ", "bibl_dict_verlag", "bibl_dict_zustand",
			"bibl_item", "bibl_item_person", "bibl_item_verleih", "bibl_person", "bibl_regal",
			"bibl_regal1", "bibl_regal2", "bibl_regal3", "bibl_regal4", "dict_anrede",
			"dict_artikel_einheit", "dict_artikel_status", "dict_bankdaten", "dict_benutzer_gruppe",
			"dict_bestellweg", "dict_dokumentenart", "dict_dokumentenart_spalten", "dict_dokumententexte",
			"dict_footer", "dict_htmlvorlage", "dict_kat_artikel", "dict_kat_aufgabe", "dict_kat_ausgabe",
			"dict_kat_biblitem", "dict_kat_leistung", "dict_kat_lieferant", "dict_kat_zeitkonto",
			"dict_kundenkat", "dict_land", "dict_leistungen", "dict_lieferant", "dict_logo",
			"dict_mailvorlage", "dict_meineadr", "dict_rabatt", "dict_rechnungsart",
			"dict_rechnungsart_spalten", "dict_rechnungstexte", "dict_rechtsform", "dict_region",
			"dict_sprache", "dict_subkat_artikel", "dict_subkat_aufgabe", "dict_subkat_ausgabe",
			"dict_subkat_biblitem", "dict_subkat_leistung", "dict_subkat_lieferant",
			"dict_subkat_zeitkonto", "dict_ustsatz", "dict_versandart", "dict_versandben",
			"dict_versandstatus", "dict_zahlungsmethode", "dict_zuzahlenbis", "dokument", "dokument_pos",
			"dummy", "einstellungen", "geldkonto", "hist", "hist_wert", "kunde", "lager", "lagerbewegung",
			"rechnung", "rechnung_pos", "spesen_abr", "spesen_abr_ausg", "spesen_abr_vma",
			"spesen_dict_abr_ausg", "spesen_dict_abr_ausg_subkat", "spesen_dict_vma", "spesen_dict_vmaland",
			"spesen_kstelle", "spesen_kstelle_benutzer", "test_antwort", "test_aufgabe",
			"test_dict_antwort", "test_dict_aufgabe", "test_dict_aufgabentyp", "test_dict_kat_set",
			"test_dict_set", "test_dict_subkat_set", "test_strategie", "test_strategie_step", "test_test",
			"transaktion", "urlaub_antrag", "urlaub_dict_kontbez", "urlaub_kontingent", "urlaub_saldo_dyn",
			"wiederv", "zeit_benutzer_fs", "zeit_buchung", "zeit_buchung_saldo_dyn", "zeit_dict_status",
			"zeit_konto", "zeit_konto_benutzer"
	};

	/**
	 * Each test gets a new empty folder, so the database is created from nothing.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	// a modal error dialog would otherwise hold the run
	@Rule
	public Timeout timeout = Timeout.seconds(180);

	@After
	public void closeDatabase() {
		// JUnit rules wrap the @After methods, so the connection is closed before TemporaryFolder
		// deletes the folder.
		H2Connection.disconnect();
	}

	@Test
	public void newDatabaseGetsEveryTableVersionOneAndTheAdmin() throws Exception {
		// The data folder must point at the temporary folder before anything opens a database.
		AppDataPaths.overrideDir = folder.getRoot().getPath();
		AppState app = new AppState();
		// The active database is chosen before connect, which opens it.
		app.setActiveDb(0);
		H2Connection.connect();
		// A newly created database has no settings table yet, which confirms the test starts
		// empty.
		assertFalse(H2Connection.hasSettingsTable());

		// admin becomes the first user's login name, with the given password.
		DefaultDataInstaller.initDatabase(Database.getInstance().getConnection(), "admin", "geheim");
		// Runs after the install, so the asserts below check the combined result of both steps.
		DatabaseUpgrader.upgradeIfNeeded(app);

		Connection con = Database.getInstance().getConnection();
		Set<String> tables = new HashSet<>();
		// The pattern "%" matches every name and the type filter "TABLE" leaves out views and
		// system tables; column 3 of each metadata row is TABLE_NAME.
		ResultSet rs = con.getMetaData().getTables(null, null, "%", new String[] {"TABLE"});
		while (rs.next()) {
			// Unquoted names come back from H2 in upper case, so they are lowered to compare with
			// TABLES.
			tables.add(rs.getString(3).toLowerCase());
		}
		for (String table : TABLES) {
			assertTrue(table, tables.contains(table));
		}
		// After install and upgrade the stored schema version is "1"; settings are read as
		// strings.
		assertEquals("1", app.getSetting("db_version"));

		// The login row created by the install must carry the admin flag.
		ResultSet user = con.createStatement().executeQuery("select admin from benutzer where loginname='admin'");
		assertTrue(user.next());
		assertTrue(user.getBoolean("admin"));
	}
}
