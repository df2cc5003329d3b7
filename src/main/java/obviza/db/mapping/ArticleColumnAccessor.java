/*
 * Maps Service objects to and from table columns keyed by short column names. The two formatValue
 * overloads turn one field of a Service into display text: one is keyed by a ColumnSpec and the
 * other by a bare name. Both end in an appState error call for names they do not know. The static
 * setFromResultSet fills a single Service field from the current row of a JDBC ResultSet, so a
 * caller invokes it once per column name while the cursor rests on a row.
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
import obviza.dictionary.Service;
import obviza.app.core.table.ColumnSpec;

public class ArticleColumnAccessor implements ValueFormatter {

    /**
     * Supplies the date pattern used for the "-1" and "-3" columns and receives the error call for
     * unknown column names; setFromResultSet is static and cannot use it.
     */
    private AppState appState;

    public ArticleColumnAccessor(AppState appState) {
        this.appState = appState;
    }

    /**
     * Compares the spec's name against each known key in turn and returns at the first match. Only
     * then is o cast to Service, so an object of another type fails with ClassCastException in the
     * matched branch.
     */
    @Override
    public String formatValue(Object o, ColumnSpec spalteSpec) {
        if (spalteSpec.getName().equals("id")) {
            // String concatenation turns the value into text, e.g. an index of 42 gives "42"; for
            // object-typed getters a null value gives the literal text "null".
            return "" + ((Service) o).getIndex();
        }

        // -1/-2: creation date and time, -3/-4: update date and time, -5: object number
        if (spalteSpec.getName().equals("-1")) {
            Date create = ((Service) o).getCreatedDate();
            // The date part depends on appState; the time part under "-2" does not, though both
            // read createdDate.
            return DateUtils.formatDatePattern(appState, create);
        }
        if (spalteSpec.getName().equals("-2")) {
            return DateFormats.formatTime(((Service) o).getCreatedDate());
        }
        if (spalteSpec.getName().equals("-3")) {
            Date update = ((Service) o).getUpdatedDate();
            return DateUtils.formatDatePattern(appState, update);
        }
        if (spalteSpec.getName().equals("-4")) {
            return DateFormats.formatTime(((Service) o).getUpdatedDate());
        }
        if (spalteSpec.getName().equals("-5")) {
            return "" + ((Service) o).getObjectNumber();
        }

        if (spalteSpec.getName().equals("aktiv")) {
            // A boolean concatenates to "true" or "false".
            return "" + ((Service) o).isActive();
        }

        if (spalteSpec.getName().equals("bez")) {
            return "" + ((Service) o).getDescription();
        }
        if (spalteSpec.getName().equals("kat")) {
            return "" + ((Service) o).getCategory();
        }
        if (spalteSpec.getName().equals("subkat")) {
            return "" + ((Service) o).getSubCategory();
        }
        if (spalteSpec.getName().equals("barcode")) {
            return "" + ((Service) o).getBarcode();
        }
        if (spalteSpec.getName().equals("einheit")) {
            return "" + ((Service) o).getUnit();
        }

        if (spalteSpec.getName().equals("zus1")) {
            return "" + ((Service) o).getExtra1();
        }
        if (spalteSpec.getName().equals("zus2")) {
            return "" + ((Service) o).getExtra2();
        }
        if (spalteSpec.getName().equals("zus3")) {
            return "" + ((Service) o).getExtra3();
        }

        if (spalteSpec.getName().equals("preis_einzeln")) {
            // Money-valued columns go through Money.formatDefault instead of concatenation, so
            // their text follows that formatter rather than the value's toString.
            return Money.formatDefault(((Service) o).getUnitPrice());
        }
        if (spalteSpec.getName().equals("preis_faktor")) {
            return Money.formatDefault(((Service) o).getPriceFactor());
        }
        if (spalteSpec.getName().equals("preis")) {
            return Money.formatDefault(((Service) o).getPrice());
        }
        if (spalteSpec.getName().equals("preis_typ")) {
            // The price type is concatenated as it stands; preis_typ_bez below carries its
            // separate name text.
            return "" + ((Service) o).getPriceType();
        }
        if (spalteSpec.getName().equals("preis_typ_bez")) {
            return "" + ((Service) o).getPriceTypeName();
        }

        if (spalteSpec.getName().equals("preis_satz")) {
            return Money.formatDefault(((Service) o).getTaxRate());
        }

        if (spalteSpec.getName().equals("preis_netto")) {
            return Money.formatDefault(((Service) o).getNetPrice());
        }

        if (spalteSpec.getName().equals("preis_ust")) {
            return Money.formatDefault(((Service) o).getVatAmount());
        }

        if (spalteSpec.getName().equals("preis_brutto")) {
            return Money.formatDefault(((Service) o).getGrossPrice());
        }

        // Reached only when no key matched; the empty string returned afterwards only matters if
        // exitWithError returns to the caller.
        appState.exitWithError("Implementierung fehlt! Spalte: " + spalteSpec.getName());
        return "";
    }

    /**
     * Same key set as the ColumnSpec overload, with two differences: date keys "-1" to "-4"
     * concatenate the Date directly instead of using the date and time formatters, and "objnummer"
     * is accepted as an alias for "-5".
     */
    @Override
    public String formatValue(Object o, String spaltenBez) {
        if (spaltenBez.equals("id")) {
            return "" + ((Service) o).getIndex();
        }

        if (spaltenBez.equals("-1")) {
            // "-1" and "-2" produce identical text here, the full Date.toString of createdDate, or
            // "null" when no date is set; "-3" and "-4" do the same with updatedDate.
            return "" + ((Service) o).getCreatedDate();
        }
        if (spaltenBez.equals("-2")) {
            return "" + ((Service) o).getCreatedDate();
        }
        if (spaltenBez.equals("-3")) {
            return "" + ((Service) o).getUpdatedDate();
        }
        if (spaltenBez.equals("-4")) {
            return "" + ((Service) o).getUpdatedDate();
        }
        if (spaltenBez.equals("-5") || spaltenBez.equals("objnummer")) {
            return "" + ((Service) o).getObjectNumber();
        }

        if (spaltenBez.equals("aktiv")) {
            return "" + ((Service) o).isActive();
        }

        if (spaltenBez.equals("bez")) {
            return "" + ((Service) o).getDescription();
        }
        if (spaltenBez.equals("kat")) {
            return "" + ((Service) o).getCategory();
        }
        if (spaltenBez.equals("subkat")) {
            return "" + ((Service) o).getSubCategory();
        }
        if (spaltenBez.equals("barcode")) {
            return "" + ((Service) o).getBarcode();
        }
        if (spaltenBez.equals("einheit")) {
            return "" + ((Service) o).getUnit();
        }

        if (spaltenBez.equals("zus1")) {
            return "" + ((Service) o).getExtra1();
        }
        if (spaltenBez.equals("zus2")) {
            return "" + ((Service) o).getExtra2();
        }
        if (spaltenBez.equals("zus3")) {
            return "" + ((Service) o).getExtra3();
        }

        if (spaltenBez.equals("preis_einzeln")) {
            return Money.formatDefault(((Service) o).getUnitPrice());
        }
        if (spaltenBez.equals("preis_faktor")) {
            return Money.formatDefault(((Service) o).getPriceFactor());
        }
        if (spaltenBez.equals("preis")) {
            return Money.formatDefault(((Service) o).getPrice());
        }
        if (spaltenBez.equals("preis_typ")) {
            return "" + ((Service) o).getPriceType();
        }
        if (spaltenBez.equals("preis_typ_bez")) {
            return "" + ((Service) o).getPriceTypeName();
        }

        if (spaltenBez.equals("preis_satz")) {
            return Money.formatDefault(((Service) o).getTaxRate());
        }

        if (spaltenBez.equals("preis_netto")) {
            return Money.formatDefault(((Service) o).getNetPrice());
        }

        if (spaltenBez.equals("preis_ust")) {
            return Money.formatDefault(((Service) o).getVatAmount());
        }

        if (spaltenBez.equals("preis_brutto")) {
            return Money.formatDefault(((Service) o).getGrossPrice());
        }

        appState.exitWithError("Implementierung fehlt! spaltenBez: " + spaltenBez);
        return "";
    }

    /**
     * Writes exactly one field of artikel from the current row and returns. The keys accepted here
     * differ from those of formatValue: "objid" for the index and "-6"/"-7" (or the column names)
     * for the timestamps, so a name is not always valid in both directions. rs must be positioned
     * on a row, and an SQLException from the driver, such as for a column absent from the query,
     * propagates to the caller.
     */
    public static void setFromResultSet(Service artikel, String spaltenBez, ResultSet rs) throws SQLException {
        if (spaltenBez.equals("objid")) {
            artikel.setIndex(rs.getInt("objid"));
            return;
        }

        // Either the alias or the real name reads the createdt column, e.g. spaltenBez "-6" still
        // calls rs.getTimestamp("createdt"); a SQL NULL gives a null date.
        if (spaltenBez.equals("-6") || spaltenBez.equals("createdt")) {
            artikel.setCreatedDate(rs.getTimestamp("createdt"));
            return;
        }
        if (spaltenBez.equals("-7") || spaltenBez.equals("updatedt")) {
            artikel.setUpdatedDate(rs.getTimestamp("updatedt"));
            return;
        }
        if (spaltenBez.equals("-5") || spaltenBez.equals("objnummer")) {
            artikel.setObjectNumber(rs.getString("objnummer"));
            return;
        }

        if (spaltenBez.equals("aktiv")) {
            // getBoolean yields false for SQL NULL, so a NULL flag is stored as inactive.
            artikel.setActive(rs.getBoolean("aktiv"));
            return;
        }

        if (spaltenBez.equals("bez")) {
            artikel.setDescription(rs.getString("bez"));
            return;
        }
        if (spaltenBez.equals("kat")) {
            artikel.setCategory(rs.getString("kat"));
            return;
        }
        if (spaltenBez.equals("subkat")) {
            artikel.setSubCategory(rs.getString("subkat"));
            return;
        }
        if (spaltenBez.equals("barcode")) {
            artikel.setBarcode(rs.getString("barcode"));
            return;
        }
        if (spaltenBez.equals("einheit")) {
            artikel.setUnit(rs.getString("einheit"));
            return;
        }

        if (spaltenBez.equals("zus1")) {
            artikel.setExtra1(rs.getString("zus1"));
            return;
        }
        if (spaltenBez.equals("zus2")) {
            artikel.setExtra2(rs.getString("zus2"));
            return;
        }
        if (spaltenBez.equals("zus3")) {
            artikel.setExtra3(rs.getString("zus3"));
            return;
        }

        if (spaltenBez.equals("preis_einzeln")) {
            // getFloat returns 0 for SQL NULL, so wasNull is checked right after the read; on NULL
            // the setter is skipped and the field keeps whatever value it had instead of becoming
            // 0. The same pattern repeats for each float column below.
            float wert = rs.getFloat("preis_einzeln");
            if (!rs.wasNull()) {
                artikel.setUnitPrice(Money.fromFloat(wert));
            }
            return;
        }
        if (spaltenBez.equals("preis_faktor")) {
            float wert = rs.getFloat("preis_faktor");
            if (!rs.wasNull()) {
                artikel.setPriceFactor(Money.fromFloat(wert));
            }
            return;
        }
        if (spaltenBez.equals("preis")) {
            float wert = rs.getFloat("preis");
            if (!rs.wasNull()) {
                artikel.setPrice(Money.fromFloat(wert));
            }
            return;
        }
        if (spaltenBez.equals("preis_typ")) {
            // Unlike the float columns there is no wasNull check, so a NULL type is stored as 0.
            artikel.setPriceType(rs.getInt("preis_typ"));
            return;
        }
        if (spaltenBez.equals("preis_typ_bez")) {
            artikel.setPriceTypeName(rs.getString("preis_typ_bez"));
            return;
        }

        if (spaltenBez.equals("preis_satz")) {
            float wert = rs.getFloat("preis_satz");
            if (!rs.wasNull()) {
                artikel.setTaxRate(Money.fromFloat(wert));
            }
            return;
        }

        if (spaltenBez.equals("preis_netto")) {
            float wert = rs.getFloat("preis_netto");
            if (!rs.wasNull()) {
                artikel.setNetPrice(Money.fromFloat(wert));
            }
            return;
        }

        if (spaltenBez.equals("preis_ust")) {
            float wert = rs.getFloat("preis_ust");
            if (!rs.wasNull()) {
                artikel.setVatAmount(Money.fromFloat(wert));
            }
            return;
        }

        if (spaltenBez.equals("preis_brutto")) {
            float wert = rs.getFloat("preis_brutto");
            if (!rs.wasNull()) {
                artikel.setGrossPrice(Money.fromFloat(wert));
            }
            return;
        }

        // The static exitOnError is used because no AppState instance is available in this static
        // method.
        AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + spaltenBez);
    }

}
