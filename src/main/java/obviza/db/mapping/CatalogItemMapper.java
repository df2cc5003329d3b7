/*
 * Maps catalog article records between table cells and database rows, one column name per call.
 * The two formatValue overloads turn one field of an ArticleItem into display text: the ColumnSpec
 * overload serves table columns, and the String overload serves plain column names. The static
 * fillFromResultSet copies one column of the current result-set row into an ArticleItem. The only
 * shared state is the AppState held for the instance methods; both formatters use it to report
 * unknown names, and the ColumnSpec overload also passes it to date formatting. The filler is
 * static and reports unknown names through AppState directly, so it needs no instance.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

import obviza.core.AppState;
import obviza.core.DateFormats;
import obviza.core.DateUtils;
import obviza.core.Money;
import obviza.core.ValueFormatter;
import obviza.dictionary.ArticleItem;
import obviza.app.core.table.ColumnSpec;

/**
 * Formats ArticleItem values by column and fills them from a result set.
 */
public class CatalogItemMapper implements ValueFormatter {

	/**
	 * Passed to DateUtils.formatDatePattern for the date columns and used to report column names
	 * that no branch matches; it is only assigned in the constructor.
	 */
	private AppState logger;

	public CatalogItemMapper(AppState logger) {
		this.logger = logger;
	}

	/**
	 * Picks the field by comparing spalteSpec.getName() with each known name in turn, and the
	 * first match wins. Every branch casts object to ArticleItem, so any other type throws
	 * ClassCastException. Most fields become text by concatenation with an empty string: a getter
	 * returning 7 gives "7", and a null reference gives the text "null". Dates and prices go
	 * through their own formatters instead.
	 */
	@Override
	public String formatValue(Object object, ColumnSpec spalteSpec) {
		if (spalteSpec.getName().equals("id")) {
			return "" + ((ArticleItem) object).getId();
		} else if (spalteSpec.getName().equals("-1")) {
			// The codes -1 and -3 render the creation and update Date with
			// DateUtils.formatDatePattern, and -2 and -4 render the same two values with
			// DateFormats.formatTime, so each timestamp can fill two columns.
			Date date = ((ArticleItem) object).getCreatedAt();
			return DateUtils.formatDatePattern(logger, date);
		} else if (spalteSpec.getName().equals("-2")) {
			return DateFormats.formatTime(((ArticleItem) object).getCreatedAt());
		} else if (spalteSpec.getName().equals("-3")) {
			Date date = ((ArticleItem) object).getUpdatedAt();
			return DateUtils.formatDatePattern(logger, date);
		} else if (spalteSpec.getName().equals("-4")) {
			return DateFormats.formatTime(((ArticleItem) object).getUpdatedAt());
		} else if (spalteSpec.getName().equals("-5")) {
			// The code -5 selects the object number; the String overload also accepts "objnummer"
			// for it, but this one does not.
			return "" + ((ArticleItem) object).getObjectNumber();
		} else if (spalteSpec.getName().equals("create_ben")) {
			return "" + ((ArticleItem) object).getCreatedBy();
		} else if (spalteSpec.getName().equals("update_ben")) {
			return "" + ((ArticleItem) object).getUpdatedBy();
		} else if (spalteSpec.getName().equals("typ")) {
			return "" + ((ArticleItem) object).getType();
		} else if (spalteSpec.getName().equals("bez")) {
			return "" + ((ArticleItem) object).getDesignation();
		} else if (spalteSpec.getName().equals("kat")) {
			return "" + ((ArticleItem) object).getCategory();
		} else if (spalteSpec.getName().equals("subkat")) {
			return "" + ((ArticleItem) object).getSubcategory();
		} else if (spalteSpec.getName().equals("bes")) {
			return "" + ((ArticleItem) object).getDetails();
		} else if (spalteSpec.getName().equals("autor_id")) {
			return "" + ((ArticleItem) object).getAuthorId();
		} else if (spalteSpec.getName().equals("autor_nr")) {
			return "" + ((ArticleItem) object).getAuthorNr();
		} else if (spalteSpec.getName().equals("autor_name")) {
			return "" + ((ArticleItem) object).getAuthorName();
		} else if (spalteSpec.getName().equals("ebene1")) {
			return "" + ((ArticleItem) object).getLevel1();
		} else if (spalteSpec.getName().equals("ebene2")) {
			return "" + ((ArticleItem) object).getLevel2();
		} else if (spalteSpec.getName().equals("ebene3")) {
			return "" + ((ArticleItem) object).getLevel3();
		} else if (spalteSpec.getName().equals("ebene4")) {
			return "" + ((ArticleItem) object).getLevel4();
		} else if (spalteSpec.getName().equals("serialnum")) {
			return "" + ((ArticleItem) object).getSerialNumber();
		} else if (spalteSpec.getName().equals("strichcode")) {
			return "" + ((ArticleItem) object).getBarcode();
		} else if (spalteSpec.getName().equals("isbn")) {
			return "" + ((ArticleItem) object).getIsbn();
		} else if (spalteSpec.getName().equals("seitenanz")) {
			return "" + ((ArticleItem) object).getPageCount();
		} else if (spalteSpec.getName().equals("buchdecke")) {
			return "" + ((ArticleItem) object).getCover();
		} else if (spalteSpec.getName().equals("filmstudio")) {
			return "" + ((ArticleItem) object).getFilmStudio();
		} else if (spalteSpec.getName().equals("dauer")) {
			return "" + ((ArticleItem) object).getDuration();
		} else if (spalteSpec.getName().equals("untertitel")) {
			return "" + ((ArticleItem) object).getSubtitle();
		} else if (spalteSpec.getName().equals("jahr")) {
			return "" + ((ArticleItem) object).getYear();
		} else if (spalteSpec.getName().equals("monat")) {
			return "" + ((ArticleItem) object).getMonth();
		} else if (spalteSpec.getName().equals("verlag")) {
			return "" + ((ArticleItem) object).getPublisher();
		} else if (spalteSpec.getName().equals("stadt")) {
			return "" + ((ArticleItem) object).getCity();
		} else if (spalteSpec.getName().equals("region")) {
			return "" + ((ArticleItem) object).getRegion();
		} else if (spalteSpec.getName().equals("land")) {
			return "" + ((ArticleItem) object).getCountry();
		} else if (spalteSpec.getName().equals("auflage")) {
			return "" + ((ArticleItem) object).getEdition();
		} else if (spalteSpec.getName().equals("aufhoehe")) {
			return "" + ((ArticleItem) object).getRaisedHeight();
		} else if (spalteSpec.getName().equals("lang")) {
			return "" + ((ArticleItem) object).getLength();
		} else if (spalteSpec.getName().equals("orgname")) {
			return "" + ((ArticleItem) object).getOriginalName();
		} else if (spalteSpec.getName().equals("breite")) {
			return "" + ((ArticleItem) object).getWidth();
		} else if (spalteSpec.getName().equals("hoehe")) {
			return "" + ((ArticleItem) object).getHeight();
		} else if (spalteSpec.getName().equals("tiefe")) {
			return "" + ((ArticleItem) object).getDepth();
		} else if (spalteSpec.getName().equals("gewicht")) {
			return "" + ((ArticleItem) object).getWeight();
		} else if (spalteSpec.getName().equals("fmt")) {
			return "" + ((ArticleItem) object).getFormat();
		} else if (spalteSpec.getName().equals("pfad")) {
			return "" + ((ArticleItem) object).getPath();
		} else if (spalteSpec.getName().equals("preis_neu")) {
			// Prices are the only fields not concatenated; Money.formatDefault renders them, so
			// their text follows that formatter rather than the getter's string conversion.
			return Money.formatDefault(((ArticleItem) object).getNewPrice());
		} else if (spalteSpec.getName().equals("preis_g")) {
			return Money.formatDefault(((ArticleItem) object).getUsedPrice());
		} else if (spalteSpec.getName().equals("zustand")) {
			return "" + ((ArticleItem) object).getCondition();
		} else if (spalteSpec.getName().equals("bewertung")) {
			return "" + ((ArticleItem) object).getRating();
		} else if (spalteSpec.getName().equals("zus_1")) {
			return "" + ((ArticleItem) object).getAdditional1();
		} else if (spalteSpec.getName().equals("zus_2")) {
			return "" + ((ArticleItem) object).getAdditional2();
		} else if (spalteSpec.getName().equals("zus_3")) {
			return "" + ((ArticleItem) object).getAdditional3();
		} else if (spalteSpec.getName().equals("stat")) {
			return "" + ((ArticleItem) object).getStatus();
		}

		// Reached only when no name matched. The error goes through the logger, and the empty
		// string is returned if that call comes back.
		logger.exitWithError("Implementierung fehlt! Spalte: " + spalteSpec.getName());
		return "";
	}

	/**
	 * Same lookup as the ColumnSpec overload, keyed by a bare column name, with two differences.
	 * The timestamp codes -1 to -4 are concatenated raw instead of formatted, so they yield the
	 * Date's toString text, or "null" when unset. The code -5 also has the alias "objnummer".
	 * Every other name maps to the same getter and the same Money formatting for prices.
	 */
	@Override
	public String formatValue(Object object, String columnName) {
		if (columnName.equals("id")) {
			return "" + ((ArticleItem) object).getId();
		} else if (columnName.equals("-1")) {
			// The codes -1 and -2 both give the identical creation text here, because no date and
			// time split is applied in this overload.
			return "" + ((ArticleItem) object).getCreatedAt();
		} else if (columnName.equals("-2")) {
			return "" + ((ArticleItem) object).getCreatedAt();
		} else if (columnName.equals("-3")) {
			return "" + ((ArticleItem) object).getUpdatedAt();
		} else if (columnName.equals("-4")) {
			return "" + ((ArticleItem) object).getUpdatedAt();
		} else if (columnName.equals("-5") || columnName.equals("objnummer")) {
			return "" + ((ArticleItem) object).getObjectNumber();
		} else if (columnName.equals("create_ben")) {
			return "" + ((ArticleItem) object).getCreatedBy();
		} else if (columnName.equals("update_ben")) {
			return "" + ((ArticleItem) object).getUpdatedBy();
		} else if (columnName.equals("typ")) {
			return "" + ((ArticleItem) object).getType();
		} else if (columnName.equals("bez")) {
			return "" + ((ArticleItem) object).getDesignation();
		} else if (columnName.equals("kat")) {
			return "" + ((ArticleItem) object).getCategory();
		} else if (columnName.equals("subkat")) {
			return "" + ((ArticleItem) object).getSubcategory();
		} else if (columnName.equals("bes")) {
			return "" + ((ArticleItem) object).getDetails();
		} else if (columnName.equals("autor_id")) {
			return "" + ((ArticleItem) object).getAuthorId();
		} else if (columnName.equals("autor_nr")) {
			return "" + ((ArticleItem) object).getAuthorNr();
		} else if (columnName.equals("autor_name")) {
			return "" + ((ArticleItem) object).getAuthorName();
		} else if (columnName.equals("ebene1")) {
			return "" + ((ArticleItem) object).getLevel1();
		} else if (columnName.equals("ebene2")) {
			return "" + ((ArticleItem) object).getLevel2();
		} else if (columnName.equals("ebene3")) {
			return "" + ((ArticleItem) object).getLevel3();
		} else if (columnName.equals("ebene4")) {
			return "" + ((ArticleItem) object).getLevel4();
		} else if (columnName.equals("serialnum")) {
			return "" + ((ArticleItem) object).getSerialNumber();
		} else if (columnName.equals("strichcode")) {
			return "" + ((ArticleItem) object).getBarcode();
		} else if (columnName.equals("isbn")) {
			return "" + ((ArticleItem) object).getIsbn();
		} else if (columnName.equals("seitenanz")) {
			return "" + ((ArticleItem) object).getPageCount();
		} else if (columnName.equals("buchdecke")) {
			return "" + ((ArticleItem) object).getCover();
		} else if (columnName.equals("filmstudio")) {
			return "" + ((ArticleItem) object).getFilmStudio();
		} else if (columnName.equals("dauer")) {
			return "" + ((ArticleItem) object).getDuration();
		} else if (columnName.equals("untertitel")) {
			return "" + ((ArticleItem) object).getSubtitle();
		} else if (columnName.equals("jahr")) {
			return "" + ((ArticleItem) object).getYear();
		} else if (columnName.equals("monat")) {
			return "" + ((ArticleItem) object).getMonth();
		} else if (columnName.equals("verlag")) {
			return "" + ((ArticleItem) object).getPublisher();
		} else if (columnName.equals("stadt")) {
			return "" + ((ArticleItem) object).getCity();
		} else if (columnName.equals("region")) {
			return "" + ((ArticleItem) object).getRegion();
		} else if (columnName.equals("land")) {
			return "" + ((ArticleItem) object).getCountry();
		} else if (columnName.equals("auflage")) {
			return "" + ((ArticleItem) object).getEdition();
		} else if (columnName.equals("aufhoehe")) {
			return "" + ((ArticleItem) object).getRaisedHeight();
		} else if (columnName.equals("lang")) {
			return "" + ((ArticleItem) object).getLength();
		} else if (columnName.equals("orgname")) {
			return "" + ((ArticleItem) object).getOriginalName();
		} else if (columnName.equals("breite")) {
			return "" + ((ArticleItem) object).getWidth();
		} else if (columnName.equals("hoehe")) {
			return "" + ((ArticleItem) object).getHeight();
		} else if (columnName.equals("tiefe")) {
			return "" + ((ArticleItem) object).getDepth();
		} else if (columnName.equals("gewicht")) {
			return "" + ((ArticleItem) object).getWeight();
		} else if (columnName.equals("fmt")) {
			return "" + ((ArticleItem) object).getFormat();
		} else if (columnName.equals("pfad")) {
			return "" + ((ArticleItem) object).getPath();
		} else if (columnName.equals("preis_neu")) {
			// Prices use the same Money.formatDefault call as the other overload, so both
			// overloads agree on price text.
			return Money.formatDefault(((ArticleItem) object).getNewPrice());
		} else if (columnName.equals("preis_g")) {
			return Money.formatDefault(((ArticleItem) object).getUsedPrice());
		} else if (columnName.equals("zustand")) {
			return "" + ((ArticleItem) object).getCondition();
		} else if (columnName.equals("bewertung")) {
			return "" + ((ArticleItem) object).getRating();
		} else if (columnName.equals("zus_1")) {
			return "" + ((ArticleItem) object).getAdditional1();
		} else if (columnName.equals("zus_2")) {
			return "" + ((ArticleItem) object).getAdditional2();
		} else if (columnName.equals("zus_3")) {
			return "" + ((ArticleItem) object).getAdditional3();
		} else if (columnName.equals("stat")) {
			return "" + ((ArticleItem) object).getStatus();
		}

		// Same fallback as the other overload, but the message labels the value as spaltenBez.
		logger.exitWithError("Implementierung fehlt! spaltenBez: " + columnName);
		return "";
	}

	/**
	 * Copies exactly one column of the result set's current row into artikel, chosen by
	 * spaltenBez; the cursor must already be on a row, or the JDBC read throws SQLException. Each
	 * branch reads the column by its fixed database name, not by the alias passed, so "-6" reads
	 * "createdt" and the result set must expose that label. Names here differ from the formatters:
	 * the id arrives as "objid", and the timestamps use the codes -6 and -7 rather than -1 to -4.
	 */
	public static void fillFromResultSet(ArticleItem artikel, String spaltenBez, ResultSet result) throws SQLException {
		if (spaltenBez.equals("objid")) {
			// getInt returns 0 for SQL NULL and there is no wasNull check, so a missing id is
			// stored as 0; the same holds for autor_id.
			artikel.setId(result.getInt("objid"));
		} else if (spaltenBez.equals("-6") || spaltenBez.equals("createdt")) {
			// getTimestamp returns null for SQL NULL, so an unset creation or update time is
			// passed on as null.
			artikel.setCreatedAt(result.getTimestamp("createdt"));
		} else if (spaltenBez.equals("-7") || spaltenBez.equals("updatedt")) {
			artikel.setUpdatedAt(result.getTimestamp("updatedt"));
		} else if (spaltenBez.equals("-5") || spaltenBez.equals("objnummer")) {
			artikel.setObjectNumber(result.getString("objnummer"));
		} else if (spaltenBez.equals("create_ben")) {
			artikel.setCreatedBy(result.getString("create_ben"));
		} else if (spaltenBez.equals("update_ben")) {
			artikel.setUpdatedBy(result.getString("update_ben"));
		} else if (spaltenBez.equals("typ")) {
			artikel.setType(result.getString("typ"));
		} else if (spaltenBez.equals("bez")) {
			artikel.setDesignation(result.getString("bez"));
		} else if (spaltenBez.equals("kat")) {
			artikel.setCategory(result.getString("kat"));
		} else if (spaltenBez.equals("subkat")) {
			artikel.setSubcategory(result.getString("subkat"));
		} else if (spaltenBez.equals("bes")) {
			artikel.setDetails(result.getString("bes"));
		} else if (spaltenBez.equals("autor_id")) {
			artikel.setAuthorId(result.getInt("autor_id"));
		} else if (spaltenBez.equals("autor_nr")) {
			artikel.setAuthorNr(result.getString("autor_nr"));
		} else if (spaltenBez.equals("autor_name")) {
			artikel.setAuthorName(result.getString("autor_name"));
		} else if (spaltenBez.equals("ebene1")) {
			artikel.setLevel1(result.getString("ebene1"));
		} else if (spaltenBez.equals("ebene2")) {
			artikel.setLevel2(result.getString("ebene2"));
		} else if (spaltenBez.equals("ebene3")) {
			artikel.setLevel3(result.getString("ebene3"));
		} else if (spaltenBez.equals("ebene4")) {
			artikel.setLevel4(result.getString("ebene4"));
		} else if (spaltenBez.equals("serialnum")) {
			artikel.setSerialNumber(result.getString("serialnum"));
		} else if (spaltenBez.equals("strichcode")) {
			artikel.setBarcode(result.getString("strichcode"));
		} else if (spaltenBez.equals("isbn")) {
			artikel.setIsbn(result.getString("isbn"));
		} else if (spaltenBez.equals("seitenanz")) {
			// Page count, year, month and the dimension columns are read with getString, so their
			// text is handed over as the column holds it, with no numeric parsing here.
			artikel.setPageCount(result.getString("seitenanz"));
		} else if (spaltenBez.equals("buchdecke")) {
			artikel.setCover(result.getString("buchdecke"));
		} else if (spaltenBez.equals("filmstudio")) {
			artikel.setFilmStudio(result.getString("filmstudio"));
		} else if (spaltenBez.equals("dauer")) {
			artikel.setDuration(result.getString("dauer"));
		} else if (spaltenBez.equals("untertitel")) {
			// Subtitle is the only boolean column. getBoolean yields false for SQL NULL, so NULL
			// and false cannot be told apart afterwards.
			artikel.setSubtitle(result.getBoolean("untertitel"));
		} else if (spaltenBez.equals("jahr")) {
			artikel.setYear(result.getString("jahr"));
		} else if (spaltenBez.equals("monat")) {
			artikel.setMonth(result.getString("monat"));
		} else if (spaltenBez.equals("verlag")) {
			artikel.setPublisher(result.getString("verlag"));
		} else if (spaltenBez.equals("stadt")) {
			artikel.setCity(result.getString("stadt"));
		} else if (spaltenBez.equals("region")) {
			artikel.setRegion(result.getString("region"));
		} else if (spaltenBez.equals("land")) {
			artikel.setCountry(result.getString("land"));
		} else if (spaltenBez.equals("auflage")) {
			artikel.setEdition(result.getString("auflage"));
		} else if (spaltenBez.equals("aufhoehe")) {
			artikel.setRaisedHeight(result.getString("aufhoehe"));
		} else if (spaltenBez.equals("lang")) {
			artikel.setLength(result.getString("lang"));
		} else if (spaltenBez.equals("orgname")) {
			artikel.setOriginalName(result.getString("orgname"));
		} else if (spaltenBez.equals("breite")) {
			artikel.setWidth(result.getString("breite"));
		} else if (spaltenBez.equals("hoehe")) {
			artikel.setHeight(result.getString("hoehe"));
		} else if (spaltenBez.equals("tiefe")) {
			artikel.setDepth(result.getString("tiefe"));
		} else if (spaltenBez.equals("gewicht")) {
			artikel.setWeight(result.getString("gewicht"));
		} else if (spaltenBez.equals("fmt")) {
			artikel.setFormat(result.getString("fmt"));
		} else if (spaltenBez.equals("pfad")) {
			artikel.setPath(result.getString("pfad"));
		} else if (spaltenBez.equals("preis_neu")) {
			// getFloat returns 0 for SQL NULL, so wasNull must be checked right after it, before
			// any other read, to tell a NULL price from a real 0.0.
			float preis = result.getFloat("preis_neu");
			if (!result.wasNull()) {
				// On NULL the setter is skipped and artikel keeps whatever new price it already
				// held: a fresh object keeps its initial value, and a reused one keeps its earlier
				// price.
				artikel.setNewPrice(Money.fromFloat(preis));
			}
		} else if (spaltenBez.equals("preis_g")) {
			// Same NULL handling for the used price: a row with preis_g NULL leaves the used price
			// untouched.
			float preis = result.getFloat("preis_g");
			if (!result.wasNull()) {
				artikel.setUsedPrice(Money.fromFloat(preis));
			}
		} else if (spaltenBez.equals("zustand")) {
			artikel.setCondition(result.getString("zustand"));
		} else if (spaltenBez.equals("bewertung")) {
			artikel.setRating(result.getString("bewertung"));
		} else if (spaltenBez.equals("zus_1")) {
			artikel.setAdditional1(result.getString("zus_1"));
		} else if (spaltenBez.equals("zus_2")) {
			artikel.setAdditional2(result.getString("zus_2"));
		} else if (spaltenBez.equals("zus_3")) {
			artikel.setAdditional3(result.getString("zus_3"));
		} else if (spaltenBez.equals("stat")) {
			artikel.setStatus(result.getString("stat"));
		} else {
			// Unknown names are reported through the static AppState.exitOnError, because this
			// static method has no logger instance to use.
			AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + spaltenBez);
		}
	}
}
