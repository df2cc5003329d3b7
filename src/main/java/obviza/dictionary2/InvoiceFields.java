/*
 * Holds the column catalogue of the invoice table "rechnung" and hands out two cached selections
 * from it: the visible columns and the summary columns. Each getter first asks a dictionary loader
 * or store for the selection under the table name, mode and level. It falls back to a hard-coded
 * pick from the catalogue when that lookup throws AppException or yields null. Results stay in
 * static fields until reset clears them, so the lookup runs once per reset. The summary flag is
 * filled only as a side effect of getSummaryColumns, so that method must run before
 * getSummaryFlag.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

/**
 * All state is static, so every caller in the program shares one set of cached selections for this
 * table.
 */
public class InvoiceFields {

/**
 * Table name, mode and level are passed unchanged to every dictionary lookup, so changing any of
 * them changes which stored selection is loaded.
 */
protected static String tableName = "rechnung";
protected static int mode = 0;
protected static int level = 2;
/**
 * Value given to summaryFlag when the summary columns come from the built-in defaults rather than
 * from the store; true here.
 */
protected static boolean defaultFlag = true;

/**
 * Fixed-size list from Arrays.asList: the default selections below address entries by position, so
 * inserting or removing an entry shifts the indexes they use; set works, but add or remove throws
 * UnsupportedOperationException.
 */
protected static List columns = Arrays.asList(
	new ColumnSpec(-1, 100, "-1", "createdt", ""),
	new ColumnSpec(-2, 100, "-2", "createtime", ""),
	new ColumnSpec(-3, 100, "-3", "updatedt", ""),
	new ColumnSpec(-4, 100, "-4", "updatetime", ""), 
	new ColumnSpec(-5, 100, "-5", "nummer", ""),

// Tabelle ::5
	
	new ColumnSpec(0, 100, "create_ben", "Ersteller", ""),
	new ColumnSpec(0, 100, "update_ben", "Letzter Bearbeiter", ""),
	new ColumnSpec(3, 100, "datum", "datum", ""),
	new ColumnSpec(0, 100, "rechnungsart", "rechnungsart", ""),
	new ColumnSpec(0, 100, "interne_notiz", "interne_notiz", ""),
	
	new ColumnSpec(0, 100, "rstatus_bez", "Zahlungsstatus", ""),
	new ColumnSpec(3, 100, "rstatus_bez_am", "Bezahlt am", ""),
	new ColumnSpec(3, 100, "rstatus_bez_bis", "Zu zahlen bis", ""),
	new ColumnSpec(7, 100, "sum_b", "Summe Brutto", ""),
	new ColumnSpec(7, 100, "sum_u", "Summe Umsatzsteuer", ""),
	new ColumnSpec(7, 100, "sum_n", "Summe Netto", ""),
	new ColumnSpec(0, 100, "sum_a", "Anzahl der Positionen", ""),

// Summary ::
	new ColumnSpec(7, 100, "sum_ges_b", 	"Summe Brutto", 		"Gesamt"),
	new ColumnSpec(7, 100, "sum_ges_u", 	"Summe Umsatzsteuer", 	"Gesamt"),
	new ColumnSpec(7, 100, "sum_ges_n", 	"Summe Netto", 			"Gesamt"),
	
	new ColumnSpec(0, 100, "kunde_nr", "kundennummer", ""),
	new ColumnSpec(0, 100, "kunde_ustid", "USt.-Id.", ""),
	new ColumnSpec(0, 150, "kunde_bez", "kundenbezeichnung", ""),
	new ColumnSpec(0, 100, "kunde_kat", "kundenkategorie", ""),
	new ColumnSpec(0, 100, "kunde_anrede", "anrede", ""),
	new ColumnSpec(0, 100, "kunde_name", "ansprechpartner", ""),
	new ColumnSpec(0, 100, "kunde_mail", "e-mail", ""),
	new ColumnSpec(0, 100, "kunde_tel", "telefon", ""),
	new ColumnSpec(0, 100, "adr1", "adresse", ""),
	new ColumnSpec(0, 100, "adr2", "c/o", ""),
	new ColumnSpec(0, 100, "adr3", "Stra\u00dfe", ""),
	new ColumnSpec(0, 100, "adr4", "PLZ", ""),
	new ColumnSpec(0, 100, "adr5", "ort", ""),
	new ColumnSpec(0, 100, "adr6", "region", ""),
	new ColumnSpec(0, 100, "adr7", "land", ""),

// Versand ::

	new ColumnSpec(3, 100, "v_post", "Postversand am", ""),
	new ColumnSpec(0, 100, "v_status", "versandstatus", ""),
	new ColumnSpec(3, 100, "v_dat",  "versanddatum", ""),
	new ColumnSpec(0, 100, "v_ben", "bearbeiter", "versand"),
	new ColumnSpec(0, 100, "v_art", "versandart", ""),
	new ColumnSpec(7, 100, "v_preis",  "versandpreis", ""),
	new ColumnSpec(0, 100, "v_typbez", "Preistyp", "Versand"),

// Versandpreise ::
	new ColumnSpec(7, 100, "v_p_satz","USt.-Satz", "Versand"),
	new ColumnSpec(7, 100, "v_p_net", "netto", "Versand"),
	new ColumnSpec(7, 100, "v_p_ust", "USt.", "Versand"),
	new ColumnSpec(7, 100, "v_p_bru", "brutto", "Versand"),
	
	new ColumnSpec(0, 100, "v_bemerk", "bemerkung", "versand"),

// Lieferanschrift

	new ColumnSpec(0, 100, "abw1", "adresse", "Lieferadresse"),
	new ColumnSpec(0, 100, "abw2", "c/o", "Lieferadresse"),
	new ColumnSpec(0, 100, "abw3", "Stra\u00dfe", "Lieferadresse"),
	new ColumnSpec(0, 100, "abw4", "PLZ", "Lieferadresse"),
	new ColumnSpec(0, 100, "abw5", "ort", "Lieferadresse"),
	new ColumnSpec(0, 100, "abw6", "region", "Lieferadresse"),
	new ColumnSpec(0, 100, "abw7", "land", "Lieferadresse"),
	
	new ColumnSpec(0, 100, "txt_bez", "Rechnungstext", ""),
	new ColumnSpec(0, 100, "txt1", "Textblock 1", ""),
	new ColumnSpec(0, 100, "txt2", "Textblock 2", ""),
	new ColumnSpec(0, 100, "zus_1", "zusatzfeld_1", ""),
	new ColumnSpec(0, 100, "zus_2", "zusatzfeld_2", ""),
	new ColumnSpec(0, 100, "zus_3", "zusatzfeld_3", ""),
	new ColumnSpec(0, 100, "zus_4", "zusatzfeld_4", ""),
	new ColumnSpec(0, 100, "zus_5", "zusatzfeld_5", ""),
	new ColumnSpec(0, 100, "zus_6", "zusatzfeld_6", ""),
	new ColumnSpec(0, 100, "zus_7", "zusatzfeld_7", ""),
	new ColumnSpec(0, 100, "zus_8", "zusatzfeld_8", ""),
	new ColumnSpec(0, 100, "zus_vert", "vertragsnummer", ""),
	new ColumnSpec(0, 100, "zus_mitgl", "mitgliedsnummer", ""),
	new ColumnSpec(0, 100, "zus_tarif", "tarif", ""),
	new ColumnSpec(0, 100, "zus_bweg", "bestellweg", ""),
	new ColumnSpec(0, 100, "konto_nr", "kontonummer", ""),
	new ColumnSpec(0, 100, "konto_bez", "kontobezeichnung", ""),
	new ColumnSpec(3, 100, "leist_ab", "leistung_ab", ""),
	new ColumnSpec(3, 100, "leist_bis", "leistung_bis", ""),
	new ColumnSpec(0, 100, "verwz", "verwendungszweck", ""),
	new ColumnSpec(0, 100, "zahlm", "zahlungsmethode", ""),
	new ColumnSpec(0, 100, "html_bez", "HTML-Vorlage", ""),
	new ColumnSpec(0, 100, "logo_name", "Logo", ""),

// Eigene Adresse

	new ColumnSpec(0, 100, "a_bez", "bezeichnung", "eigene_adresse"),
	new ColumnSpec(0, 100, "a_brief", "brieffenster", "eigene_adresse"),
	new ColumnSpec(0, 100, "a_z1", "zeile_1", "eigene_adresse"),
	new ColumnSpec(0, 100, "a_z2", "zeile_2", "eigene_adresse"),
	new ColumnSpec(0, 100, "a_z3", "zeile_3", "eigene_adresse"),
	new ColumnSpec(0, 100, "a_z4", "zeile_4", "eigene_adresse"),
	new ColumnSpec(0, 100, "a_z5", "zeile_5", "eigene_adresse"),
	new ColumnSpec(0, 100, "a_z6", "zeile_6", "eigene_adresse"),
	new ColumnSpec(0, 100, "a_z7", "zeile_7", "eigene_adresse"),
	new ColumnSpec(0, 100, "a_z8", "zeile_8", "eigene_adresse"),
	new ColumnSpec(0, 100, "a_z9", "zeile_9", "eigene_adresse"),
	new ColumnSpec(0, 100, "a_z10","zeile_10","eigene_adresse"),

// Fussleiste

	new ColumnSpec(0, 100, "f_bez", "Fu\u00dfzeile", ""),
	new ColumnSpec(0, 100, "f_anz", "spaltenanzahl", ""),
	new ColumnSpec(0, 100, "bank_bez", "bankdaten", ""),
	new ColumnSpec(0, 100, "bank_1", "kontoinhaber", ""),
	new ColumnSpec(0, 100, "bank_2", "iban", ""),
	new ColumnSpec(0, 100, "bank_3", "bic", ""),
	new ColumnSpec(0, 100, "bank_4", "bankname", ""),
	new ColumnSpec(0, 100, "mail_bez", "E-Mail Vorlage", "")
);

/**
 * Null means not yet loaded; getVisibleColumns fills it and reset clears it.
 */
protected static List visibleColumns;
protected static List summaryColumns;
/**
 * Boxed and null until the first getSummaryColumns call, which sets it on every path that loads or
 * defaults the summary columns.
 */
protected static Boolean summaryFlag;

/**
 * Positions map to datum (7), nummer (4), rstatus_bez (10), sum_ges_b (17) and kunde_bez (22), in
 * that order; the list holds the same ColumnSpec objects as columns, not copies.
 */
protected static void initVisibleColumns() {
	visibleColumns = new ArrayList();
	visibleColumns.add(columns.get(7));
	visibleColumns.add(columns.get(4));
	visibleColumns.add(columns.get(10));
	visibleColumns.add(columns.get(17));
	visibleColumns.add(columns.get(22));
}

/**
 * Default summary selection is datum alone (index 7), and the flag takes defaultFlag.
 */
protected static void initSummaryColumns() {
	summaryColumns = new ArrayList();
	summaryColumns.add(columns.get(7));
	summaryFlag = defaultFlag;
}

/**
 * Only consults the loader while nothing is cached; a lookup that throws AppException and one that
 * returns null both leave visibleColumns null and drop through to the defaults.
 */
public static final List getVisibleColumns() {
	if(visibleColumns == null) try {
		visibleColumns = DictionaryLoader.loadVisibleColumns(tableName, mode, level);
	} catch(AppException ignored) {
		// fall back to the built-in defaults below
	}
	if(visibleColumns == null) initVisibleColumns();
	return visibleColumns;
}

/**
 * When summaryColumns is already cached, neither loader runs and summaryFlag keeps whatever value
 * the earlier call gave it.
 */
public static final List getSummaryColumns() {
	if(summaryColumns == null) try {
		summaryColumns = DictionaryStore.loadSummaryColumns(tableName, mode, level);
		// If loadSummaryColumns succeeded but this call throws, the loaded columns are dropped and
		// the defaults below set summaryFlag.
		summaryFlag = DictionaryStore.loadSummaryFlag(tableName, mode, level);

	} catch(AppException ignored) {
		// fall back to the built-in defaults below
		summaryColumns = null;
	}
	// Also reached when loadSummaryColumns returns null without throwing; the flag loaded just
	// before is then overwritten with defaultFlag along with the default columns.
	if(summaryColumns == null) initSummaryColumns();
	return summaryColumns;
}

/**
 * Returns the shared catalogue itself, so a set on it is seen by every later caller and by default
 * selections built afterwards.
 */
public static List getColumns() {
	return columns;
}

public static int getLevel() {
	return level;
}

/**
 * Clears both cached selections so the next getter call repeats the lookup; summaryFlag keeps its
 * value until getSummaryColumns runs again and overwrites it.
 */
public static void reset() {
	visibleColumns = null;
	summaryColumns = null;
}

/**
 * Unboxes summaryFlag, which is null until getSummaryColumns has run once, so that call has to
 * come first.
 */
public static boolean getSummaryFlag() {
	return summaryFlag.booleanValue();
}

}
