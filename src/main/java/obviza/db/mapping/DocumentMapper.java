/*
 * Turns Expense objects into display text and fills them from JDBC rows, with a column name
 * choosing the field each time. Both formatValue overloads walk an if-else chain over fixed names,
 * cast the object to Expense and return the matching field as text. Dates and times go through
 * DateUtils and DateFormats, amounts through Money, and everything else through string
 * concatenation. The static readColumn takes the same kind of name, reads one column from the
 * current ResultSet row and passes it to the matching setter, so a caller fills a whole Expense by
 * calling it once per column. In all three methods a name that matches nothing is handed to an
 * AppState error routine.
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
import obviza.app.core.table.ColumnSpec;
import obviza.dictionary.Expense;

/**
 * Implements ValueFormatter so table code can ask for a cell's text, whether it holds a ColumnSpec
 * or only a bare column name. Each instance is tied to the AppState given to the constructor, and
 * date formatting and error reporting use that state.
 */
public class DocumentMapper implements ValueFormatter {

    /**
     * Read for the date cells and the error call in the ColumnSpec overload, and for the error
     * call in the String overload. readColumn is static and cannot reach it.
     */
    private AppState state;

    /**
     * Keeps the given state for later formatting and error calls, with no check or copy.
     */
    public DocumentMapper(AppState state) {
        this.state = state;
    }

    // "-1"/"-2" and "-3"/"-4" are pseudo columns for the created and updated timestamps, "-5" for the object number
    @Override
    public String formatValue(Object o, ColumnSpec columnSpec) {
        // Names are compared exactly and case-sensitively with String.equals, and the first equal
        // name wins. Every branch returns, so supporting a new name means adding one branch before
        // the error call. The cast throws ClassCastException if o is not an Expense. Prefixing an
        // empty string turns the int id into its decimal text, e.g. 42 becomes "42".
        if (columnSpec.getName().equals("id")) {
            return "" + ((Expense) o).getId();

        } else if (columnSpec.getName().equals("-1")) {
            // The creation timestamp goes to DateUtils.formatDatePattern together with state. Its
            // time part is rendered separately under -2, so one stored timestamp fills two cells.
            Date date = ((Expense) o).getCreatedAt();
            return DateUtils.formatDatePattern(state, date);

        } else if (columnSpec.getName().equals("-2")) {
            // The time of the same creation timestamp comes from DateFormats.formatTime, which is
            // not given the state.
            return DateFormats.formatTime(((Expense) o).getCreatedAt());

        } else if (columnSpec.getName().equals("-3")) {
            // Same date and time split as -1 and -2, applied to the last-update timestamp.
            Date date = ((Expense) o).getUpdatedAt();
            return DateUtils.formatDatePattern(state, date);

        } else if (columnSpec.getName().equals("-4")) {
            return DateFormats.formatTime(((Expense) o).getUpdatedAt());

        } else if (columnSpec.getName().equals("-5")) {
            // The object number is produced by concatenation, so a null value becomes the text
            // "null" rather than an empty cell. The same holds for every field below that is
            // printed with "" +.
            return "" + ((Expense) o).getObjectNumber();

        } else if (columnSpec.getName().equals("create_ben")) {
            return "" + ((Expense) o).getCreatedBy();

        } else if (columnSpec.getName().equals("update_ben")) {
            return "" + ((Expense) o).getUpdatedBy();

        } else if (columnSpec.getName().equals("bez")) {
            return "" + ((Expense) o).getDescription();

        } else if (columnSpec.getName().equals("datum")) {
            // The expense date uses DateUtils.formatDateDefault, which takes no state, unlike the
            // created and updated dates above.
            return DateUtils.formatDateDefault(((Expense) o).getDate());

        } else if (columnSpec.getName().equals("kat")) {
            return "" + ((Expense) o).getCategory();

        } else if (columnSpec.getName().equals("subkat")) {
            return "" + ((Expense) o).getSubcategory();

        } else if (columnSpec.getName().equals("land")) {
            return "" + ((Expense) o).getCountry();

        } else if (columnSpec.getName().equals("stfrei")) {
            // The boolean prints as "true" or "false".
            return "" + ((Expense) o).isTaxFree();

        } else if (columnSpec.getName().equals("sum_typ")) {
            return "" + ((Expense) o).getSumType();

        } else if (columnSpec.getName().equals("sum_satz")) {
            // The rate and the three amounts all use Money.formatDefault. readColumn fills these
            // same fields through Money.fromFloat and skips the setter on SQL NULL, so after
            // reading a NULL amount the cell shows whatever value the Expense already held.
            return Money.formatDefault(((Expense) o).getSumRate());

        } else if (columnSpec.getName().equals("sum_n")) {
            return Money.formatDefault(((Expense) o).getSumNet());

        } else if (columnSpec.getName().equals("sum_u")) {
            return Money.formatDefault(((Expense) o).getSumTax());

        } else if (columnSpec.getName().equals("sum_b")) {
            return Money.formatDefault(((Expense) o).getSumGross());

        } else if (columnSpec.getName().equals("sum_a")) {
            // sum_a is the item count, read with getInt in readColumn, so it prints as a plain
            // number and not through Money.
            return "" + ((Expense) o).getItemCount();

        } else if (columnSpec.getName().equals("rstatus")) {
            return "" + ((Expense) o).getPaymentStatus();

        } else if (columnSpec.getName().equals("rstatus_bez")) {
            return "" + ((Expense) o).getPaymentStatusText();

        } else if (columnSpec.getName().equals("rstatus_bez_am")) {
            // The paid-on date uses the same state-free default format as datum.
            return DateUtils.formatDateDefault(((Expense) o).getPaidOn());

        } else if (columnSpec.getName().equals("zahlm")) {
            return "" + ((Expense) o).getPaymentMethod();

        } else if (columnSpec.getName().equals("konto_id")) {
            return "" + ((Expense) o).getAccountId();

        } else if (columnSpec.getName().equals("konto_nr")) {
            return "" + ((Expense) o).getAccountNumber();

        } else if (columnSpec.getName().equals("konto_bez")) {
            return "" + ((Expense) o).getAccountName();

        } else if (columnSpec.getName().equals("lieferant_id")) {
            return "" + ((Expense) o).getSupplierId();

        } else if (columnSpec.getName().equals("lieferant_nr")) {
            return "" + ((Expense) o).getSupplierNumber();

        } else if (columnSpec.getName().equals("lieferant_bez")) {
            return "" + ((Expense) o).getSupplierName();

        } else if (columnSpec.getName().equals("extnum")) {
            return "" + ((Expense) o).getExternalNumber();

        } else if (columnSpec.getName().equals("bemerkung")) {
            return "" + ((Expense) o).getRemark();

        } else if (columnSpec.getName().equals("zusatzfeld_1")) {
            return "" + ((Expense) o).getExtraField1();

        } else if (columnSpec.getName().equals("zusatzfeld_2")) {
            return "" + ((Expense) o).getExtraField2();

        } else if (columnSpec.getName().equals("zusatzfeld_3")) {
            return "" + ((Expense) o).getExtraField3();
        }

        // Reached only when no branch matched. The raw column name is passed to
        // state.exitWithError, and the empty string is returned in case that call comes back.
        state.exitWithError("Implementierung fehlt! Spalte: " + columnSpec.getName());
        return "";
    }

    /**
     * Name-based variant for callers that have no ColumnSpec. It covers the same names as the
     * ColumnSpec version and also accepts objnummer. The timestamp pseudo columns behave
     * differently here: -1 and -2 both give the full creation Date, and -3 and -4 both give the
     * full update Date, instead of separate date and time texts.
     */
    @Override
    public String formatValue(Object o, String pSpaltenbezeichnung) {
        if (pSpaltenbezeichnung.equals("id")) {
            return "" + ((Expense) o).getId();
        } else if (pSpaltenbezeichnung.equals("-1")) {
            // The Date is printed through Date.toString, so date, time and zone end up in one
            // string, and a null timestamp gives "null".
            return "" + ((Expense) o).getCreatedAt();
        } else if (pSpaltenbezeichnung.equals("-2")) {
            return "" + ((Expense) o).getCreatedAt();
        } else if (pSpaltenbezeichnung.equals("-3")) {
            return "" + ((Expense) o).getUpdatedAt();
        } else if (pSpaltenbezeichnung.equals("-4")) {
            return "" + ((Expense) o).getUpdatedAt();
        } else if (pSpaltenbezeichnung.equals("-5") || pSpaltenbezeichnung.equals("objnummer")) {
            return "" + ((Expense) o).getObjectNumber();
        } else if (pSpaltenbezeichnung.equals("create_ben")) {
            return "" + ((Expense) o).getCreatedBy();
        } else if (pSpaltenbezeichnung.equals("update_ben")) {
            return "" + ((Expense) o).getUpdatedBy();
        } else if (pSpaltenbezeichnung.equals("bez")) {
            return "" + ((Expense) o).getDescription();
        } else if (pSpaltenbezeichnung.equals("datum")) {
            return DateUtils.formatDateDefault(((Expense) o).getDate());
        } else if (pSpaltenbezeichnung.equals("kat")) {
            return "" + ((Expense) o).getCategory();
        } else if (pSpaltenbezeichnung.equals("subkat")) {
            return "" + ((Expense) o).getSubcategory();
        } else if (pSpaltenbezeichnung.equals("land")) {
            return "" + ((Expense) o).getCountry();
        } else if (pSpaltenbezeichnung.equals("stfrei")) {
            return "" + ((Expense) o).isTaxFree();
        } else if (pSpaltenbezeichnung.equals("sum_typ")) {
            return "" + ((Expense) o).getSumType();
        } else if (pSpaltenbezeichnung.equals("sum_satz")) {
            return Money.formatDefault(((Expense) o).getSumRate());
        } else if (pSpaltenbezeichnung.equals("sum_n")) {
            return Money.formatDefault(((Expense) o).getSumNet());
        } else if (pSpaltenbezeichnung.equals("sum_u")) {
            return Money.formatDefault(((Expense) o).getSumTax());
        } else if (pSpaltenbezeichnung.equals("sum_b")) {
            return Money.formatDefault(((Expense) o).getSumGross());
        } else if (pSpaltenbezeichnung.equals("sum_a")) {
            return "" + ((Expense) o).getItemCount();
        } else if (pSpaltenbezeichnung.equals("rstatus")) {
            return "" + ((Expense) o).getPaymentStatus();
        } else if (pSpaltenbezeichnung.equals("rstatus_bez")) {
            return "" + ((Expense) o).getPaymentStatusText();
        } else if (pSpaltenbezeichnung.equals("rstatus_bez_am")) {
            return DateUtils.formatDateDefault(((Expense) o).getPaidOn());
        } else if (pSpaltenbezeichnung.equals("zahlm")) {
            return "" + ((Expense) o).getPaymentMethod();
        } else if (pSpaltenbezeichnung.equals("konto_id")) {
            return "" + ((Expense) o).getAccountId();
        } else if (pSpaltenbezeichnung.equals("konto_nr")) {
            return "" + ((Expense) o).getAccountNumber();
        } else if (pSpaltenbezeichnung.equals("konto_bez")) {
            return "" + ((Expense) o).getAccountName();
        } else if (pSpaltenbezeichnung.equals("lieferant_id")) {
            return "" + ((Expense) o).getSupplierId();
        } else if (pSpaltenbezeichnung.equals("lieferant_nr")) {
            return "" + ((Expense) o).getSupplierNumber();
        } else if (pSpaltenbezeichnung.equals("lieferant_bez")) {
            return "" + ((Expense) o).getSupplierName();
        } else if (pSpaltenbezeichnung.equals("extnum")) {
            return "" + ((Expense) o).getExternalNumber();
        } else if (pSpaltenbezeichnung.equals("bemerkung")) {
            return "" + ((Expense) o).getRemark();
        } else if (pSpaltenbezeichnung.equals("zusatzfeld_1")) {
            return "" + ((Expense) o).getExtraField1();
        } else if (pSpaltenbezeichnung.equals("zusatzfeld_2")) {
            return "" + ((Expense) o).getExtraField2();
        } else if (pSpaltenbezeichnung.equals("zusatzfeld_3")) {
            return "" + ((Expense) o).getExtraField3();
        }

        // An unknown name is reported with its raw text so the failing column can be found, and an
        // empty string follows if control returns.
        state.exitWithError("Implementierung fehlt! spaltenBez: " + pSpaltenbezeichnung);
        return "";
    }

    // "-6", "-7" and "-5" are aliases for the createdt, updatedt and objnummer columns; null sums are left unset
    public static void readColumn(Expense currentExpense, String pSpaltenbezeichnung, ResultSet set) throws SQLException {
        // Each test compares the requested name and, on a match, reads one fixed column label from
        // the current row and returns at once, so exactly one setter runs per call. The caller
        // must already have moved the cursor onto a row. The key column is named objid here but is
        // printed under id by formatValue.
        if(pSpaltenbezeichnung.equals("objid")) {currentExpense.setId(set.getInt("objid")); return;}
        // "-" + 6 is string concatenation giving -6, so either -6 or createdt reads the createdt
        // timestamp. getTimestamp returns null for SQL NULL, and that null is stored.
        if(pSpaltenbezeichnung.equals("-" + 6) || pSpaltenbezeichnung.equals("createdt")) {currentExpense.setCreatedAt(set.getTimestamp("createdt")); return;}
        if(pSpaltenbezeichnung.equals("-" + 7) || pSpaltenbezeichnung.equals("updatedt")) {currentExpense.setUpdatedAt(set.getTimestamp("updatedt")); return;}
        if(pSpaltenbezeichnung.equals("-" + 5) || pSpaltenbezeichnung.equals("objnummer")) {currentExpense.setObjectNumber(set.getString("objnummer")); return;}
        if(pSpaltenbezeichnung.equals("create_ben")) {currentExpense.setCreatedBy(set.getString("create_ben")); return;}
        if(pSpaltenbezeichnung.equals("update_ben")) {currentExpense.setUpdatedBy(set.getString("update_ben")); return;}
        if(pSpaltenbezeichnung.equals("bez")) {currentExpense.setDescription(set.getString("bez")); return;}
        if(pSpaltenbezeichnung.equals("datum")) {currentExpense.setDate(set.getDate("datum")); return;}
        if(pSpaltenbezeichnung.equals("kat")) {currentExpense.setCategory(set.getString("kat")); return;}
        if(pSpaltenbezeichnung.equals("subkat")) {currentExpense.setSubcategory(set.getString("subkat")); return;}
        if(pSpaltenbezeichnung.equals("land")) {currentExpense.setCountry(set.getString("land")); return;}
        // getBoolean returns false for SQL NULL and the value is stored unchecked, so after
        // reading, a NULL stfrei cannot be told apart from false.
        if(pSpaltenbezeichnung.equals("stfrei")) {currentExpense.setTaxFree(set.getBoolean("stfrei")); return;}
        if(pSpaltenbezeichnung.equals("sum_typ")) {currentExpense.setSumType(set.getInt("sum_typ")); return;}
        // getDouble returns 0 for SQL NULL. wasNull tells that apart, and the setter is then
        // skipped, so the Expense keeps whatever value it already held. wasNull must be called
        // right after getDouble; another getter call in between would make it report on that call
        // instead.
        if(pSpaltenbezeichnung.equals("sum_satz")) {double sum_satz = set.getDouble("sum_satz"); if (!set.wasNull()) currentExpense.setSumRate(Money.fromFloat(sum_satz)); return;}
        if(pSpaltenbezeichnung.equals("sum_n")) {double sum_n = set.getDouble("sum_n"); if (!set.wasNull()) currentExpense.setSumNet(Money.fromFloat(sum_n)); return;}
        if(pSpaltenbezeichnung.equals("sum_u")) {double sum_u = set.getDouble("sum_u"); if (!set.wasNull()) currentExpense.setSumTax(Money.fromFloat(sum_u)); return;}
        if(pSpaltenbezeichnung.equals("sum_b")) {double sum_b = set.getDouble("sum_b"); if (!set.wasNull()) currentExpense.setSumGross(Money.fromFloat(sum_b)); return;}
        // Unlike the money columns, sum_a, rstatus and the two id columns below pass getInt's
        // result straight to the setter with no wasNull check. An SQL NULL in any of them is
        // therefore stored as 0.
        if(pSpaltenbezeichnung.equals("sum_a")) {currentExpense.setItemCount(set.getInt("sum_a")); return;}
        if(pSpaltenbezeichnung.equals("rstatus")) {currentExpense.setPaymentStatus(set.getInt("rstatus")); return;}
        if(pSpaltenbezeichnung.equals("rstatus_bez")) {currentExpense.setPaymentStatusText(set.getString("rstatus_bez")); return;}
        // getDate returns null for SQL NULL, and formatValue later passes that value to
        // formatDateDefault.
        if(pSpaltenbezeichnung.equals("rstatus_bez_am")) {currentExpense.setPaidOn(set.getDate("rstatus_bez_am")); return;}
        if(pSpaltenbezeichnung.equals("zahlm")) {currentExpense.setPaymentMethod(set.getString("zahlm")); return;}
        if(pSpaltenbezeichnung.equals("konto_id")) {currentExpense.setAccountId(set.getInt("konto_id")); return;}
        if(pSpaltenbezeichnung.equals("konto_nr")) {currentExpense.setAccountNumber(set.getString("konto_nr")); return;}
        if(pSpaltenbezeichnung.equals("konto_bez")) {currentExpense.setAccountName(set.getString("konto_bez")); return;}
        if(pSpaltenbezeichnung.equals("lieferant_id")) {currentExpense.setSupplierId(set.getInt("lieferant_id")); return;}
        if(pSpaltenbezeichnung.equals("lieferant_nr")) {currentExpense.setSupplierNumber(set.getString("lieferant_nr")); return;}
        if(pSpaltenbezeichnung.equals("lieferant_bez")) {currentExpense.setSupplierName(set.getString("lieferant_bez")); return;}
        if(pSpaltenbezeichnung.equals("extnum")) {currentExpense.setExternalNumber(set.getString("extnum")); return;}
        if(pSpaltenbezeichnung.equals("bemerkung")) {currentExpense.setRemark(set.getString("bemerkung")); return;}
        if(pSpaltenbezeichnung.equals("zusatzfeld_1")) {currentExpense.setExtraField1(set.getString("zusatzfeld_1")); return;}
        if(pSpaltenbezeichnung.equals("zusatzfeld_2")) {currentExpense.setExtraField2(set.getString("zusatzfeld_2")); return;}
        if(pSpaltenbezeichnung.equals("zusatzfeld_3")) {currentExpense.setExtraField3(set.getString("zusatzfeld_3")); return;}

        // Reached when no name matched. This method is static and has no state field, so it
        // reports through the static AppState.exitOnError and returns normally if that call does.
        AppState.exitOnError( "Implementierung fehlt! Bezeichnung: " + pSpaltenbezeichnung);
    }
}
