/*
 * Converts StockItem objects to and from table columns. The two formatValue overloads turn one
 * item field into display text, chosen by a column name. The static setColumnValue copies one
 * named column of the current ResultSet row into the item. The instance methods share the AppState
 * given to the constructor, which is used for date formatting and for reporting unknown names; the
 * static method reports through AppState.exitOnError instead. Loading needs the ResultSet
 * positioned on a row, with one setColumnValue call per column.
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
import obviza.dictionary.StockItem;
import obviza.app.core.table.ColumnSpec;

/**
 * The o argument of both formatValue overloads must be a StockItem; any other object makes the
 * cast in the first matching branch throw a ClassCastException.
 */
public class ArticleRowMapper implements ValueFormatter {

	/**
	 * Held for the mapper's whole life; it is passed to DateUtils.formatDatePattern and receives
	 * every column name that has no branch.
	 */
	private AppState logger;
	
	public ArticleRowMapper(AppState logger) {
		this.logger = logger;
	}

	/**
	 * Dispatches on col.getName() with case-sensitive equals, so a null name throws a
	 * NullPointerException and "ID" falls through to the error branch. Reference fields go through
	 * string concatenation, which yields the text "null" for a null value, while money fields go
	 * through Money.formatDefault.
	 */
	@Override
	public String formatValue(Object o, ColumnSpec col) {
		
		// "-1"/"-3" are the created/updated dates, "-2"/"-4" their times
		if (col.getName().equals("id")) {
			return ""+((StockItem) o).getId();
		} else if (col.getName().equals("-1")) {
			// One timestamp feeds two display columns: DateUtils formats the date part with the
			// pattern it resolves through logger, and DateFormats.formatTime formats the time part
			// of the same Date.
			Date d = ((StockItem) o).getCreatedDate();
			return DateUtils.formatDatePattern(logger, d);
		} else if (col.getName().equals("-2")) {
			return DateFormats.formatTime(((StockItem) o).getCreatedDate());
		} else if (col.getName().equals("-3")) {
			Date d = ((StockItem) o).getUpdatedDate();
			return DateUtils.formatDatePattern(logger, d);
		} else if (col.getName().equals("-4")) {
			return DateFormats.formatTime(((StockItem) o).getUpdatedDate());
		} else if (col.getName().equals("lager_id")) {
			return ""+((StockItem) o).getWarehouseId();
		} else if (col.getName().equals("lager_bez")) {
			return ""+((StockItem) o).getWarehouseName();
		} else if (col.getName().equals("lager_ort")) {
			return ""+((StockItem) o).getWarehouseLocation();
		} else if (col.getName().equals("art_id")) {
			return ""+((StockItem) o).getArticleId();
		} else if (col.getName().equals("art_nr")) {
			return ""+((StockItem) o).getArticleNumber();
		} else if (col.getName().equals("art_bez")) {
			return ""+((StockItem) o).getArticleName();
		} else if (col.getName().equals("art_kat")) {
			return ""+((StockItem) o).getCategory();
		} else if (col.getName().equals("art_subkat")) {
			return ""+((StockItem) o).getSubcategory();
		} else if (col.getName().equals("art_barcode")) {
			return ""+((StockItem) o).getBarcode();
		} else if (col.getName().equals("art_einheit")) {
			return ""+((StockItem) o).getUnit();
		} else if (col.getName().equals("art_zus1")) {
			return ""+((StockItem) o).getExtra1();
		} else if (col.getName().equals("art_zus2")) {
			return ""+((StockItem) o).getExtra2();
		} else if (col.getName().equals("art_zus3")) {
			return ""+((StockItem) o).getExtra3();
		} else if (col.getName().equals("preis_einzeln")) {
			// Money fields go through Money.formatDefault instead of concatenation, so all seven
			// price columns share one number format.
			return Money.formatDefault(((StockItem) o).getUnitPrice());
		} else if (col.getName().equals("preis_faktor")) {
			return Money.formatDefault(((StockItem) o).getPriceFactor());
		} else if (col.getName().equals("preis")) {
			return Money.formatDefault(((StockItem) o).getPrice());
		} else if (col.getName().equals("preis_typ")) {
			return ""+((StockItem) o).getPriceType();
		} else if (col.getName().equals("preis_typ_bez")) {
			return ""+((StockItem) o).getPriceTypeName();
		} else if (col.getName().equals("preis_satz")) {
			return Money.formatDefault(((StockItem) o).getPriceRate());
		} else if (col.getName().equals("preis_netto")) {
			return Money.formatDefault(((StockItem) o).getNetPrice());
		} else if (col.getName().equals("preis_ust")) {
			return Money.formatDefault(((StockItem) o).getVat());
		} else if (col.getName().equals("preis_brutto")) {
			return Money.formatDefault(((StockItem) o).getGrossPrice());
		} else if (col.getName().equals("rp_id")) {
			return ""+((StockItem) o).getPriceRuleId();
		} else {
			// Unknown column names land here; the empty string is returned only if exitWithError
			// comes back to the caller.
			logger.exitWithError("Implementierung fehlt! Spalte: "+col.getName());
			return "";
		}
	}

	/**
	 * Uses the same keys as the ColumnSpec overload, but for "-1" to "-4" it concatenates the Date
	 * itself. Date and time columns therefore both get Date.toString text, so "-1" and "-2" give
	 * identical strings for one item.
	 */
	@Override
	public String formatValue(Object o, String spaltenBez) {
		
		if (spaltenBez.equals("id")) {
			return ""+((StockItem) o).getId();
		} else if (spaltenBez.equals("-1")) {
			return ""+((StockItem) o).getCreatedDate();
		} else if (spaltenBez.equals("-2")) {
			return ""+((StockItem) o).getCreatedDate();
		} else if (spaltenBez.equals("-3")) {
			return ""+((StockItem) o).getUpdatedDate();
		} else if (spaltenBez.equals("-4")) {
			return ""+((StockItem) o).getUpdatedDate();
		} else if (spaltenBez.equals("lager_id")) {
			return ""+((StockItem) o).getWarehouseId();
		} else if (spaltenBez.equals("lager_bez")) {
			return ""+((StockItem) o).getWarehouseName();
		} else if (spaltenBez.equals("lager_ort")) {
			return ""+((StockItem) o).getWarehouseLocation();
		} else if (spaltenBez.equals("art_id")) {
			return ""+((StockItem) o).getArticleId();
		} else if (spaltenBez.equals("art_nr")) {
			return ""+((StockItem) o).getArticleNumber();
		} else if (spaltenBez.equals("art_bez")) {
			return ""+((StockItem) o).getArticleName();
		} else if (spaltenBez.equals("art_kat")) {
			return ""+((StockItem) o).getCategory();
		} else if (spaltenBez.equals("art_subkat")) {
			return ""+((StockItem) o).getSubcategory();
		} else if (spaltenBez.equals("art_barcode")) {
			return ""+((StockItem) o).getBarcode();
		} else if (spaltenBez.equals("art_einheit")) {
			return ""+((StockItem) o).getUnit();
		} else if (spaltenBez.equals("art_zus1")) {
			return ""+((StockItem) o).getExtra1();
		} else if (spaltenBez.equals("art_zus2")) {
			return ""+((StockItem) o).getExtra2();
		} else if (spaltenBez.equals("art_zus3")) {
			return ""+((StockItem) o).getExtra3();
		} else if (spaltenBez.equals("preis_einzeln")) {
			return Money.formatDefault(((StockItem) o).getUnitPrice());
		} else if (spaltenBez.equals("preis_faktor")) {
			return Money.formatDefault(((StockItem) o).getPriceFactor());
		} else if (spaltenBez.equals("preis")) {
			return Money.formatDefault(((StockItem) o).getPrice());
		} else if (spaltenBez.equals("preis_typ")) {
			return ""+((StockItem) o).getPriceType();
		} else if (spaltenBez.equals("preis_typ_bez")) {
			return ""+((StockItem) o).getPriceTypeName();
		} else if (spaltenBez.equals("preis_satz")) {
			return Money.formatDefault(((StockItem) o).getPriceRate());
		} else if (spaltenBez.equals("preis_netto")) {
			return Money.formatDefault(((StockItem) o).getNetPrice());
		} else if (spaltenBez.equals("preis_ust")) {
			return Money.formatDefault(((StockItem) o).getVat());
		} else if (spaltenBez.equals("preis_brutto")) {
			return Money.formatDefault(((StockItem) o).getGrossPrice());
		} else if (spaltenBez.equals("rp_id")) {
			return ""+((StockItem) o).getPriceRuleId();
		} else {
			logger.exitWithError("Implementierung fehlt! spaltenBez: "+spaltenBez);
			return "";
		}
	}
	
	/**
	 * The keys here are database column names, which differ from the formatValue keys for the id
	 * and the dates. "objid" fills the id that formatValue shows as "id", and createdt/updatedt
	 * (also accepted as "-6"/"-7") fill the dates shown as "-1" to "-4". Only the named column is
	 * read.
	 */
	public static void setColumnValue(StockItem stockItem, String bezeichnung, ResultSet rs) throws SQLException {
		
		if (bezeichnung.equals("objid")) {
			// getInt returns 0 for SQL NULL and there is no wasNull check, so a NULL id, warehouse
			// id, article id, price type or rule id loads as 0.
			stockItem.setId(rs.getInt("objid"));
		} else if (bezeichnung.equals("-6") || bezeichnung.equals("createdt")) {
			// getTimestamp yields a java.sql.Timestamp, a Date subclass, or null for SQL NULL; the
			// value is stored as is.
			stockItem.setCreatedDate(rs.getTimestamp("createdt"));
		} else if (bezeichnung.equals("-7") || bezeichnung.equals("updatedt")) {
			stockItem.setUpdatedDate(rs.getTimestamp("updatedt"));
		} else if (bezeichnung.equals("lager_id")) {
			stockItem.setWarehouseId(rs.getInt("lager_id"));
		} else if (bezeichnung.equals("lager_bez")) {
			// getString passes SQL NULL through as null, which formatValue later shows as "null".
			stockItem.setWarehouseName(rs.getString("lager_bez"));
		} else if (bezeichnung.equals("lager_ort")) {
			stockItem.setWarehouseLocation(rs.getString("lager_ort"));
		} else if (bezeichnung.equals("art_id")) {
			stockItem.setArticleId(rs.getInt("art_id"));
		} else if (bezeichnung.equals("art_nr")) {
			stockItem.setArticleNumber(rs.getString("art_nr"));
		} else if (bezeichnung.equals("art_bez")) {
			stockItem.setArticleName(rs.getString("art_bez"));
		} else if (bezeichnung.equals("art_kat")) {
			stockItem.setCategory(rs.getString("art_kat"));
		} else if (bezeichnung.equals("art_subkat")) {
			stockItem.setSubcategory(rs.getString("art_subkat"));
		} else if (bezeichnung.equals("art_barcode")) {
			stockItem.setBarcode(rs.getString("art_barcode"));
		} else if (bezeichnung.equals("art_einheit")) {
			stockItem.setUnit(rs.getString("art_einheit"));
		} else if (bezeichnung.equals("art_zus1")) {
			stockItem.setExtra1(rs.getString("art_zus1"));
		} else if (bezeichnung.equals("art_zus2")) {
			stockItem.setExtra2(rs.getString("art_zus2"));
		} else if (bezeichnung.equals("art_zus3")) {
			stockItem.setExtra3(rs.getString("art_zus3"));
		} else if (bezeichnung.equals("preis_einzeln")) {
			// getFloat returns 0.0 for SQL NULL, so wasNull is checked right after the read. A
			// NULL preis_einzeln leaves the unit price untouched, while a stored 0.0 is converted
			// by Money.fromFloat and set. The check must follow this read directly, because
			// wasNull reports on the last column read.
			float price = rs.getFloat("preis_einzeln");
			if (!rs.wasNull()) {
				stockItem.setUnitPrice(Money.fromFloat(price));
			}
		} else if (bezeichnung.equals("preis_faktor")) {
			// Same NULL guard as preis_einzeln; preis, preis_satz, preis_netto, preis_ust and
			// preis_brutto repeat it.
			float price = rs.getFloat("preis_faktor");
			if (!rs.wasNull()) {
				stockItem.setPriceFactor(Money.fromFloat(price));
			}
		} else if (bezeichnung.equals("preis")) {
			float price = rs.getFloat("preis");
			if (!rs.wasNull()) {
				stockItem.setPrice(Money.fromFloat(price));
			}
		} else if (bezeichnung.equals("preis_typ")) {
			stockItem.setPriceType(rs.getInt("preis_typ"));
		} else if (bezeichnung.equals("preis_typ_bez")) {
			stockItem.setPriceTypeName(rs.getString("preis_typ_bez"));
		} else if (bezeichnung.equals("preis_satz")) {
			float price = rs.getFloat("preis_satz");
			if (!rs.wasNull()) {
				stockItem.setPriceRate(Money.fromFloat(price));
			}
		} else if (bezeichnung.equals("preis_netto")) {
			float price = rs.getFloat("preis_netto");
			if (!rs.wasNull()) {
				stockItem.setNetPrice(Money.fromFloat(price));
			}
		} else if (bezeichnung.equals("preis_ust")) {
			float price = rs.getFloat("preis_ust");
			if (!rs.wasNull()) {
				stockItem.setVat(Money.fromFloat(price));
			}
		} else if (bezeichnung.equals("preis_brutto")) {
			float price = rs.getFloat("preis_brutto");
			if (!rs.wasNull()) {
				stockItem.setGrossPrice(Money.fromFloat(price));
			}
		} else if (bezeichnung.equals("rp_id")) {
			stockItem.setPriceRuleId(rs.getInt("rp_id"));
		} else {
			// A static method has no logger field, so unknown names go to the static
			// AppState.exitOnError, and nothing is set on stockItem.
			AppState.exitOnError("Implementierung fehlt! Bezeichnung: "+bezeichnung);
		}
	}
	
}
