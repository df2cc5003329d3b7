/*
 * Converts between `ArticlePosition` objects and table data. The two `formatValue` overloads turn
 * one named field of a position into display text, and the static `bindColumn` fills one field of
 * a position from the current row of a JDBC `ResultSet`. All three dispatch through if-else chains
 * of exact, case-sensitive string comparisons on almost the same lowercase names, and a name with
 * no branch goes to an `AppState` error call. Amount fields pass through `Money` in both
 * directions. Every other field is turned into text by concatenating it onto an empty string, or
 * read with the plain JDBC getter.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.core.AppState;
import obviza.core.Money;
import obviza.core.ValueFormatter;
import obviza.dictionary.ArticlePosition;
import obviza.app.core.table.ColumnSpec;

/**
 * A `ValueFormatter` for article positions that keeps no per-row state, so one instance can format
 * any number of rows.
 */
public class RowFormatter implements ValueFormatter {

    /**
     * Used only on the error path, when a column name matches none of the branches.
     */
    private AppState reporter;

    public RowFormatter(AppState reporter) {
        this.reporter = reporter;
    }

    /**
     * Only `column.getName()` is consulted, so two specs with the same name format identically.
     * The row must be an `ArticlePosition`, or the cast in the matching branch throws
     * `ClassCastException`; an unknown name never reaches a cast and goes straight to the error
     * call.
     */
    @Override
	public String formatValue(Object row, ColumnSpec column) {
		// Example: a column named `preis` returns `Money.formatDefault(getPreis())`, while
		// `art_nr` returns `"" + getArtNr()`. If such a getter returns a null reference, the
		// concatenation yields the four-character text `null`, not an empty string.
		if      (column.getName().equals("id")           ) return "" + (((ArticlePosition) row).getId());
		else if (column.getName().equals("posnum")      ) return "" + (((ArticlePosition) row).getPosnum());
		else if (column.getName().equals("ausgabe_id")   ) return "" + (((ArticlePosition) row).getAusgabeId());
		else if (column.getName().equals("art_id")       ) return "" + (((ArticlePosition) row).getArtId());
		else if (column.getName().equals("art_nr")       ) return "" + (((ArticlePosition) row).getArtNr());
		else if (column.getName().equals("art_bez")      ) return "" + (((ArticlePosition) row).getArtBez());
		else if (column.getName().equals("art_kat")      ) return "" + (((ArticlePosition) row).getArtKat());
		else if (column.getName().equals("art_subkat")   ) return "" + (((ArticlePosition) row).getArtSubkat());
		else if (column.getName().equals("art_barcode")  ) return "" + (((ArticlePosition) row).getArtBarcode());
		else if (column.getName().equals("art_einheit")  ) return "" + (((ArticlePosition) row).getArtEinheit());
		else if (column.getName().equals("art_zus1")     ) return "" + (((ArticlePosition) row).getArtZus1());
		else if (column.getName().equals("art_zus2")     ) return "" + (((ArticlePosition) row).getArtZus2());
		else if (column.getName().equals("art_zus3")     ) return "" + (((ArticlePosition) row).getArtZus3());
		else if (column.getName().equals("preis_einzeln")) return Money.formatDefault(((ArticlePosition) row).getPreisEinzeln());
		else if (column.getName().equals("preis_faktor")) return Money.formatDefault(((ArticlePosition) row).getPreisFaktor());
		else if (column.getName().equals("preis")        ) return Money.formatDefault(((ArticlePosition) row).getPreis());
		else if (column.getName().equals("preis_typ")    )  return "" + (((ArticlePosition) row).getPreisTyp());
		else if (column.getName().equals("preis_typ_bez")) return "" + (((ArticlePosition) row).getPreisTypBez());
		else if (column.getName().equals("preis_satz")   ) return Money.formatDefault(((ArticlePosition) row).getPreisSatz());
		else if (column.getName().equals("preis_netto")   ) return Money.formatDefault(((ArticlePosition) row).getPreisNetto());
		else if (column.getName().equals("preis_ust")     ) return Money.formatDefault(((ArticlePosition) row).getPreisUst());
		else if (column.getName().equals("preis_brutto")	) return Money.formatDefault(((ArticlePosition) row).getPreisBrutto());
		else if (column.getName().equals("gebucht")       ) return "" + (((ArticlePosition) row).getGebucht());
		else if (column.getName().equals("gebucht_anz")	) return Money.formatDefault(((ArticlePosition) row).getGebuchtAnz());
		else if (column.getName().equals("gebucht_nicht") ) return Money.formatDefault(((ArticlePosition) row).getGebuchtNicht());
		else reporter.exitWithError("Implementierung fehlt! Spalte: " + column.getName());
		// Reached only when `exitWithError` returns to this method, so callers then receive an
		// empty cell instead of an exception.
		return "";
	}

	/**
	 * Has the same name table as the `ColumnSpec` overload, keyed by a plain name. A new column
	 * needs a branch here, in the other overload and in `bindColumn`, or it reaches the error
	 * path.
	 */
	@Override
	public String formatValue(Object row, String spaltenBez) {
		// A null `spaltenBez` throws `NullPointerException` here, because `equals` is called on it
		// before any branch is chosen.
		if      (spaltenBez.equals("id")           ) return "" + (((ArticlePosition) row).getId());
		else if (spaltenBez.equals("posnum")      )  return "" + (((ArticlePosition) row).getPosnum());
		else if (spaltenBez.equals("ausgabe_id")   ) return "" + (((ArticlePosition) row).getAusgabeId());
		else if (spaltenBez.equals("art_id")       ) return "" + (((ArticlePosition) row).getArtId());
		else if (spaltenBez.equals("art_nr")       ) return "" + (((ArticlePosition) row).getArtNr());
		else if (spaltenBez.equals("art_bez")      ) return "" + (((ArticlePosition) row).getArtBez());
		else if (spaltenBez.equals("art_kat")      ) return "" + (((ArticlePosition) row).getArtKat());
		else if (spaltenBez.equals("art_subkat")   ) return "" + (((ArticlePosition) row).getArtSubkat());
		else if (spaltenBez.equals("art_barcode")  ) return "" + (((ArticlePosition) row).getArtBarcode());
		else if (spaltenBez.equals("art_einheit")  ) return "" + (((ArticlePosition) row).getArtEinheit());
		else if (spaltenBez.equals("art_zus1")     ) return "" + (((ArticlePosition) row).getArtZus1());
		else if (spaltenBez.equals("art_zus2")     ) return "" + (((ArticlePosition) row).getArtZus2());
		else if (spaltenBez.equals("art_zus3")     ) return "" + (((ArticlePosition) row).getArtZus3());
		else if (spaltenBez.equals("preis_einzeln")) return Money.formatDefault(((ArticlePosition) row).getPreisEinzeln());
		else if (spaltenBez.equals("preis_faktor")) return Money.formatDefault(((ArticlePosition) row).getPreisFaktor());
		else if (spaltenBez.equals("preis")        ) return Money.formatDefault(((ArticlePosition) row).getPreis());
		else if (spaltenBez.equals("preis_typ")    ) return "" + (((ArticlePosition) row).getPreisTyp());
		else if (spaltenBez.equals("preis_typ_bez")) return "" + (((ArticlePosition) row).getPreisTypBez());
		else if (spaltenBez.equals("preis_satz")   ) return Money.formatDefault(((ArticlePosition) row).getPreisSatz());
		else if (spaltenBez.equals("preis_netto")   ) return Money.formatDefault(((ArticlePosition) row).getPreisNetto());
		else if (spaltenBez.equals("preis_ust")     ) return Money.formatDefault(((ArticlePosition) row).getPreisUst());
		else if (spaltenBez.equals("preis_brutto")	) return Money.formatDefault(((ArticlePosition) row).getPreisBrutto());
		else if (spaltenBez.equals("gebucht")       ) return "" + (((ArticlePosition) row).getGebucht());
		else if (spaltenBez.equals("gebucht_anz")	) return Money.formatDefault(((ArticlePosition) row).getGebuchtAnz());
		else if (spaltenBez.equals("gebucht_nicht") ) return Money.formatDefault(((ArticlePosition) row).getGebuchtNicht());
		else reporter.exitWithError("Implementierung fehlt! spaltenBez: " + spaltenBez);
		// As in the other overload, this runs only if `exitWithError` returns.
		return "";
	}

    // Copies one named column of the current result row into the position; SQL NULL amounts leave the field untouched.
    public static void bindColumn(ArticlePosition apos, String bez, ResultSet res) throws SQLException{
        // The identifier is read from the result column `objid`, while both formatters look it up
        // under `id`. Int, string and boolean columns are set without a NULL check, so per JDBC a
        // SQL NULL becomes 0, null or false in the position. `res` must already be on a row, and a
        // null `bez` throws `NullPointerException` here.
        if (bez.equals("objid")) apos.setId(res.getInt("objid"));
        else if (bez.equals("posnum")) apos.setPosnum(res.getInt("posnum"));
        else if (bez.equals("ausgabe_id")) apos.setAusgabeId(res.getInt("ausgabe_id"));
        else if (bez.equals("art_id")) apos.setArtId(res.getInt("art_id"));
        else if (bez.equals("art_nr")) apos.setArtNr(res.getString("art_nr"));
        else if (bez.equals("art_bez")) apos.setArtBez(res.getString("art_bez"));
        else if (bez.equals("art_kat")) apos.setArtKat(res.getString("art_kat"));
        else if (bez.equals("art_subkat")) apos.setArtSubkat(res.getString("art_subkat"));
        else if (bez.equals("art_barcode")) apos.setArtBarcode(res.getString("art_barcode"));
        else if (bez.equals("art_einheit")) apos.setArtEinheit(res.getString("art_einheit"));
        else if (bez.equals("art_zus1")) apos.setArtZus1(res.getString("art_zus1"));
        else if (bez.equals("art_zus2")) apos.setArtZus2(res.getString("art_zus2"));
        else if (bez.equals("art_zus3")) apos.setArtZus3(res.getString("art_zus3"));
        else if (bez.equals("preis_einzeln")) {
            // getDouble returns 0 for SQL NULL, so wasNull must be checked right after this read
            // and before any other read on res. Otherwise a NULL amount would overwrite the field
            // with zero. Every amount column below follows the same pattern.
            double val = res.getDouble("preis_einzeln");
            // The double read from the database is passed to `Money.fromFloat`, and the same
            // conversion is used for every amount column below.
            if (!res.wasNull()) apos.setPreisEinzeln(Money.fromFloat(val));
        }
        else if (bez.equals("preis_faktor")) {
            double val = res.getDouble("preis_faktor");
            // `preis_faktor` goes through the same `Money` conversion, and the formatters print it
            // with `Money.formatDefault` like the other amounts.
            if (!res.wasNull()) apos.setPreisFaktor(Money.fromFloat(val));
        }
        else if (bez.equals("preis")) {
            double val = res.getDouble("preis");
            // If `preis` is NULL, the position keeps whatever value it already held, so an object
            // reused across rows can carry the previous row's amount.
            if (!res.wasNull()) apos.setPreis(Money.fromFloat(val));
        }
        else if (bez.equals("preis_typ")) apos.setPreisTyp(res.getInt("preis_typ"));
        else if (bez.equals("preis_typ_bez")) apos.setPreisTypBez(res.getString("preis_typ_bez"));
        else if (bez.equals("preis_satz")) {
            double val = res.getDouble("preis_satz");
            // `preis_satz` uses the NULL-preserving pattern, unlike the neighbouring `preis_typ`
            // and `preis_typ_bez`, which are set even when NULL.
            if (!res.wasNull()) apos.setPreisSatz(Money.fromFloat(val));
        }
        else if (bez.equals("preis_netto")) {
            double val = res.getDouble("preis_netto");
            // The net, tax and gross amounts are each bound on their own, with no calculation
            // between them here; each comes straight from its own column.
            if (!res.wasNull()) apos.setPreisNetto(Money.fromFloat(val));
        }
        else if (bez.equals("preis_ust")) {
            double val = res.getDouble("preis_ust");
            // A NULL tax amount leaves the field alone, so it is not turned into zero.
            if (!res.wasNull()) apos.setPreisUst(Money.fromFloat(val));
        }
        else if (bez.equals("preis_brutto")) {
            double val = res.getDouble("preis_brutto");
            // Each call binds a single column, so loading a full position takes one call per
            // selected column name.
            if (!res.wasNull()) apos.setPreisBrutto(Money.fromFloat(val));
        }
        else if (bez.equals("gebucht")) apos.setGebucht(res.getBoolean("gebucht"));
        else if (bez.equals("gebucht_anz")) {
            double val = res.getDouble("gebucht_anz");
            // `gebucht_anz` is read as a double and stored through `Money`, matching how the
            // formatters print it with `Money.formatDefault`.
            if (!res.wasNull()) apos.setGebuchtAnz(Money.fromFloat(val));
        }
        else if (bez.equals("gebucht_nicht")) {
            // This is the last recognised name. Anything else goes to the static
            // `AppState.exitOnError`, because this static method has no `reporter` instance to
            // call.
            double val = res.getDouble("gebucht_nicht");
            // As with the other amounts, `wasNull` is checked right after this `getDouble` call
            // and before any further read on `res`.
            if (!res.wasNull()) apos.setGebuchtNicht(Money.fromFloat(val));
        }
        else AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + bez);
    }
}
