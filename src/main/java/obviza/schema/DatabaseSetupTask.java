/*
 * Builds the database schema up to version 1 on whichever thread runs this task, starting from the
 * version passed in. run tests fromVersion against two thresholds with separate ifs. Below 0 it
 * creates the login and user tables and records version 0; below 1 it creates all remaining tables
 * and records version 1. So -1 passes through both blocks and 0 through the second only. Every
 * table comes from a static createTable call on its schema class, all on the one shared
 * connection, and each table step and the version-0 write are followed by one advance of the
 * progress dialog. A normal finish cleans up the lock object and closes the dialog; any exception
 * shows an error and ends the process.
 */
package obviza.schema;

import java.sql.Connection;

import obviza.core.AppState;
import obviza.core.Database;
import obviza.core.ProgressDialog;

/**
 * Every field is final and set once by the constructor, so an instance carries out a single setup
 * pass with fixed inputs.
 */
final class DatabaseSetupTask implements Runnable {

	/**
	 * Version the database is at before setup; any value of 1 or more makes run create nothing and
	 * go straight to cleanup and closing the dialog.
	 */
	final int fromVersion;
	/**
	 * Passed unchanged to every createTable call and both version writes, so all statements go to
	 * one database in the order run lists them.
	 */
	final Connection connection;
	/**
	 * Moved forward once per created table and once after the version-0 write; the version-1 write
	 * has no step of its own.
	 */
	final ProgressDialog progressWindow;
	/**
	 * Given to the version writes and used to show the error text when any step throws.
	 */
	final AppState settings;
	/**
	 * Its cleanup is called only after the setup steps finish without an exception, since the
	 * failure path exits the process first.
	 */
	final Database dbLock;

	/**
	 * Stores the arguments without checks; a null connection or dialog shows up later as an
	 * exception inside run and takes the error-and-exit path.
	 */
	DatabaseSetupTask(final int fromVersion, final Connection connection,
			final ProgressDialog progressWindow, final AppState settings, final Database dbLock) {
		this.fromVersion = fromVersion;
		this.connection = connection;
		this.progressWindow = progressWindow;
		this.settings = settings;
		this.dbLock = dbLock;
	}

	@Override
	public void run() {
		// One try block covers every step, so the first statement that throws stops all later
		// tables and skips any version write not yet reached; tables already created are neither
		// dropped nor rolled back here.
		try {
			// A negative version means no schema yet; with fromVersion -1 this block runs and,
			// because the next check is a separate if rather than an else, the version-1 block
			// runs straight after it.
			if (fromVersion < 0) {
				
			// The login table comes before the user table; both are created before the version-0
			// write, so version 0 is recorded only once both exist.
			BenutzerLoginTable.createTable(connection);
			progressWindow.advance();
			
			BenutzerTable.createTable(connection);
			progressWindow.advance();
			
			// write database version
			DatabaseUpgrader.writeDbVersion(settings, connection, 0);
			// Counting this version-write step, the block advances the dialog three times.
			progressWindow.advance();
			
		}if (fromVersion < 1) {
				
			// Runs for any fromVersion of 0 or below; a database already at version 0 starts here
			// and leaves its login and user tables untouched.
			TestDictSubkatSetTable.createTable(connection);
			// Each createTable in this block is paired with one advance, so adding a table means
			// adding its advance call beside it to keep the dialog stepping once per table.
			progressWindow.advance();
			
			TestDictAufgabentypTable.createTable(connection);
			progressWindow.advance();
			
			TestDictKatSetTable.createTable(connection);
			progressWindow.advance();
			
			TestStrategieStepTable.createTable(connection);
			progressWindow.advance();
			
			TestStrategieTable.createTable(connection);
			progressWindow.advance();
			
			TestAnswerTable.createTable(connection);
			progressWindow.advance();
			
			TestTaskTable.createTable(connection);
			progressWindow.advance();
			
			TestTestTable.createTable(connection);
			progressWindow.advance();
			
			TestDictAnswerTable.createTable(connection);
			progressWindow.advance();
			
			TestDictAufgabeTable.createTable(connection);
			progressWindow.advance();
			
			TestDictSetTable.createTable(connection);
			progressWindow.advance();
			
			AufgabeDictEigenschaftComboTable.createTable(connection);
			progressWindow.advance();
			
			AufgabeEigenschaftSchema.createTable(connection);
			progressWindow.advance();
			
			AufgabeSubkatEigenschaftSchema.createTable(connection);
			progressWindow.advance();
			
			AufgabeDictEigenschaftTable.createTable(connection);
			progressWindow.advance();
			
			// additional table: Regal
			Shelf4Schema.createTable(connection);
			progressWindow.advance();
			
			Shelf3Schema.createTable(connection);
			progressWindow.advance();
			
			Shelf2Schema.createTable(connection);
			progressWindow.advance();
			
			Shelf1Schema.createTable(connection);
			progressWindow.advance();
			
			SubkatAufgabeTable.createTable(connection);
			progressWindow.advance();
			
			SubkatAusgabeTable.createTable(connection);
			progressWindow.advance();
			
			TaskCategorySchema.createTable(connection);
			progressWindow.advance();
		
			ExpenseCategorySchema.createTable(connection);
			progressWindow.advance();

			SubkatBiblitemTable.createTable(connection);
			progressWindow.advance();
			
			SubkatZeitkontoTable.createTable(connection);
			progressWindow.advance();
			
			SubkatLieferantTable.createTable(connection);
			progressWindow.advance();
			
			SubkatLeistungTable.createTable(connection);
			progressWindow.advance();
			
			LibraryItemCategorySchema.createTable(connection);
			progressWindow.advance();
			
			TimeAccountCategorySchema.createTable(connection);
			progressWindow.advance();
			
			SupplierCategorySchema.createTable(connection);
			progressWindow.advance();
			
			ServiceCategorySchema.createTable(connection);
			progressWindow.advance();
			
			SubkatArtikelTable.createTable(connection);
			progressWindow.advance();
			
			ArticleCategorySchema.createTable(connection);
			progressWindow.advance();
			
			// additional table: Aufgabe
			
			AufgabeStatusDictSchema.createTable(connection);
			progressWindow.advance();
			
			AufgabePrioDictSchema.createTable(connection);
			progressWindow.advance();
			
			AufgabeKommentSchema.createTable(connection);
			progressWindow.advance();
			
			// Main table: TaskTable
			AufgabeTable.createTable(connection);
			progressWindow.advance();
			
			// additional table: Wiederv
			WiedervTable.createTable(connection);
			progressWindow.advance();
			
			// area: Ausgang & Eingang - trevelreport
			
			ExpenseReportTravelTable.createTable(connection);
			progressWindow.advance();
			
			ExpenseDictTravelLandTable.createTable(connection);
			progressWindow.advance();
			
			ExpenseDictSubcategoryTable.createTable(connection);
			progressWindow.advance();
			
			ExpenseDictItemTable.createTable(connection);
			progressWindow.advance();
			
			ExpenseDictTravelTable.createTable(connection);
			progressWindow.advance();
			
			CostCenterUserTable.createTable(connection);
			progressWindow.advance();

			
			// area: Urlaub
			UrlaubDictKontbezTable.createTable(connection);
			progressWindow.advance();
			
			ZeitDictStatusTable.createTable(connection);
			progressWindow.advance();
			
			BenutzerGruppeSchema.createTable(connection);
			progressWindow.advance();
			
			CostCenterTable.createTable(connection);
			progressWindow.advance();

			ExpenseReportItemTable.createTable(connection);
			progressWindow.advance();
			
			ExpenseReportTable.createTable(connection);
			progressWindow.advance();
			
			UrlaubKontingentTable.createTable(connection);
			progressWindow.advance();
			
			UrlaubSaldoDynTable.createTable(connection);
			progressWindow.advance();
			
			UrlaubAntragTable.createTable(connection);
			progressWindow.advance();
			
			// area: Zeitkonto			
			ZeitBenutzerFsTable.createTable(connection);
			progressWindow.advance();
			
			ZeitBuchungSaldoDynTable.createTable(connection);
			progressWindow.advance();
			
			ZeitBuchungTable.createTable(connection);
			progressWindow.advance();
			
			ZeitKontoBenutzerTable.createTable(connection);
			progressWindow.advance();
			
			ZeitKontoTable.createTable(connection);
			progressWindow.advance();

			// area: Biblioteke - bibliography
			ShelfSchema.createTable(connection);
			progressWindow.advance();
			
			BiblDictRolleSchema.createTable(connection);
			progressWindow.advance();
			
			PersonSchema.createTable(connection);
			progressWindow.advance();
			
			SpracheTable.createTable(connection);
			progressWindow.advance();
			
			BiblDictStatusSchema.createTable(connection);
			progressWindow.advance();
			
			BiblDictBewertungSchema.createTable(connection);
			progressWindow.advance();
			
			BiblDictZustandSchema.createTable(connection);
			progressWindow.advance();
			
			BiblDictFormatSchema.createTable(connection);
			progressWindow.advance();
			
			BiblDictVerlagSchema.createTable(connection);
			progressWindow.advance();
			
			BiblDictFilmstudioSchema.createTable(connection);
			progressWindow.advance();
			
			BiblDictBuchdeckeSchema.createTable(connection);
			progressWindow.advance();
			
			BiblDictTypSchema.createTable(connection);
			progressWindow.advance();
			
			ItemLoanSchema.createTable(connection);
			progressWindow.advance();
			
			ItemPersonSchema.createTable(connection);
			progressWindow.advance();
			
			BiblItemSchema.createTable(connection);
			progressWindow.advance();
			
			// additional table: History
			HistoryValueTable.createTable(connection);
			progressWindow.advance();
			
			HistoryTable.createTable(connection);
			progressWindow.advance();
			
			// area: Ausgang & Eingang - document
			
			DocumentTypeColumnTable.createTable(connection);
			progressWindow.advance();
			
			DocumentTextTable.createTable(connection);
			progressWindow.advance();
			
			DocumentTypeTable.createTable(connection);
			progressWindow.advance();

					
			DocumentPositionTable.createTable(connection);
			progressWindow.advance();
					
			DocumentTable.createTable(connection);
			progressWindow.advance();
				
			AusgabePosSchema.createTable(connection);
			progressWindow.advance();
			
			// Main table: DummyTable
			DummyTable.createTable(connection);
			progressWindow.advance();
			
			// additional table: Lieferant
			LieferantTable.createTable(connection);
			progressWindow.advance();
			
			// additional table: Warehouse
			WarehouseMovementTable.createTable(connection);
			progressWindow.advance();
			
			BestandSchema.createTable(connection);
			progressWindow.advance();
			
			WarehouseTable.createTable(connection);
			progressWindow.advance();
			
			RechnungsartSpaltenTable.createTable(connection);
			progressWindow.advance();
			
			RabattTable.createTable(connection);
			progressWindow.advance();
			
			// area: Artikel
			ArtikelEinheitSchema.createTable(connection);
			progressWindow.advance();
			
			ArtikelStatusSchema.createTable(connection);
			progressWindow.advance();
			
			LeistungenTable.createTable(connection);
			progressWindow.advance();
			
			ArtikelTable.createTable(connection);
			progressWindow.advance();
			
			// additional table: InvoicePosition
			InvoicePositionTable.createTable(connection);
			progressWindow.advance();
			
			HtmlTemplateSchema.createTable(connection);
			progressWindow.advance();
										
			ZahlungsmethodeTable.createTable(connection);
			progressWindow.advance();
					
			BestellwegTable.createTable(connection);
			progressWindow.advance();	
					
			VersandbenTable.createTable(connection);
			progressWindow.advance();		
					
			 // Besides creating its table, this class inserts one default row holding translated
			 // text, marked with def 1.
			 VersandstatusTable.createTable(connection);
			 progressWindow.advance();
			 
			PaymentTermsTable.createTable(connection);
			progressWindow.advance();	
			 
			// additional table: Rechnungstexte
			RechnungstexteTable.createTable(connection);
			progressWindow.advance();
			
			// additional table: Rechnungsart
			RechnungsartTable.createTable(connection);
			progressWindow.advance();
				
			// area: SMTP
			MailvorlageTable.createTable(connection);
			progressWindow.advance();
			
			BankdatenSchema.createTable(connection);
			progressWindow.advance();
			
			FooterTable.createTable(connection);
			progressWindow.advance();	
			
			MeineAdrTable.createTable(connection);
			progressWindow.advance();	
			
			LogoTable.createTable(connection);
			progressWindow.advance();
			
			// additional table: Rechtsform
			RechtsformTable.createTable(connection);
			progressWindow.advance();
			
			// additional table: Ustsatz
			UstsatzTable.createTable(connection);
			progressWindow.advance();
			
			// additional table: Versandart
			VersandartTable.createTable(connection);
			progressWindow.advance();
			
			// additional table: Land
			LandTable.createTable(connection);
			progressWindow.advance();
			
			// additional table: Region
			RegionTable.createTable(connection);
			progressWindow.advance();
			
			CashAccountTable.createTable(connection);
			progressWindow.advance();
			
			// additional table: Anrede
			AnredeSchema.createTable(connection);
			progressWindow.advance();
			
			TransaktionTable.createTable(connection);
			progressWindow.advance();
			
			// Main table: Ausgabe
			AusgabeSchema.createTable(connection);
			progressWindow.advance();
			
			KundenkatTable.createTable(connection);
			progressWindow.advance();
			
			
			// Main table: InvoiceTable
			InvoiceTable.createTable(connection);
			progressWindow.advance();		
						
			// Main table: CustomerTable
			CustomerTable.createTable(connection);
			// This is the last table step; the version-1 write that follows comes only after every
			// table above has been created without error.
			progressWindow.advance();
			
				
			// write database version
			DatabaseUpgrader.writeDbVersion(settings, connection, 1);

			}
		} catch (Exception ex) {
			// Any exception, including runtime ones, lands here: the message is shown and the JVM
			// exits with status 1. Because System.exit does not return, neither the finally block
			// nor the dialog cleanup below runs on this path.
			ex.printStackTrace();
			// The stack trace goes to standard error, while the user sees a short German message
			// that the database update failed.
			settings.showError("Fehler bei der Aktualisierung der Datenbank.");
			System.exit(1);
		}
		finally {
			// Runs after a normal finish, while the dialog is still shown and before it is hidden
			// and disposed below.
			dbLock.cleanup();
		}

		// Reached only when no exception occurred, as the catch path exits the process before
		// getting here.
		progressWindow.setVisible(false);
		progressWindow.dispose();
	}
}
