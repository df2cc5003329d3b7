/*
 * Converts AufgabeSubkatEigenschaft records to cell text and loads them from JDBC rows by matching
 * a column name against a fixed set. Both formatValue overloads cast the object and return the
 * matching id or name through string concatenation. readColumn reads one column of the current row
 * per call and passes it to the matching setter. Names that match nothing go to the AppState error
 * routines.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.core.AppState;
import obviza.core.ValueFormatter;
import obviza.app.core.table.ColumnSpec;
import obviza.dictionary.AufgabeSubkatEigenschaft;

public class PropertyMapper implements ValueFormatter {

    private AppState state;
    /**
     * The state is used only to report unknown names in the two formatValue overloads.
     */
    public PropertyMapper(AppState state) { this.state = state; }

    @Override
    public String formatValue(Object object, ColumnSpec columnSpec) {
        // Ids print as decimal text, and a null property name prints as "null". The cast throws
        // ClassCastException for any other object type.
        if (columnSpec.getName().equals("id")) {
            return "" + ((AufgabeSubkatEigenschaft)object).getId();
        } else if (columnSpec.getName().equals("kat_id")) {
            return "" + ((AufgabeSubkatEigenschaft)object).getCategoryId();
        } else if (columnSpec.getName().equals("subkat_id")) {
            return "" + ((AufgabeSubkatEigenschaft)object).getSubcategoryId();
        } else if (columnSpec.getName().equals("eigenschaft_id")) {
            return "" + ((AufgabeSubkatEigenschaft)object).getPropertyId();
        } else if (columnSpec.getName().equals("eigenschaft_bez")) {
            return "" + ((AufgabeSubkatEigenschaft)object).getPropertyName();
        }

        state.exitWithError("Implementierung fehlt! Spalte: " + columnSpec.getName()); return "";
    }

    @Override
    public String formatValue(Object object, String pSpaltenbezeichnung) {
        if (pSpaltenbezeichnung.equals("id")) {
            return "" + ((AufgabeSubkatEigenschaft)object).getId();
        } else if (pSpaltenbezeichnung.equals("kat_id")) {
            return "" + ((AufgabeSubkatEigenschaft)object).getCategoryId();
        } else if (pSpaltenbezeichnung.equals("subkat_id")) {
            return "" + ((AufgabeSubkatEigenschaft)object).getSubcategoryId();
        } else if (pSpaltenbezeichnung.equals("eigenschaft_id")) {
            return "" + ((AufgabeSubkatEigenschaft)object).getPropertyId();
        } else if (pSpaltenbezeichnung.equals("eigenschaft_bez")) {
            return "" + ((AufgabeSubkatEigenschaft)object).getPropertyName();
        }

        state.exitWithError("Implementierung fehlt! spaltenBez: " + pSpaltenbezeichnung); return "";
    }

    public static void readColumn(AufgabeSubkatEigenschaft currentAufgabeSubkatEigenschaft, String pSpaltenbezeichnung, ResultSet set) throws SQLException {
        // The key is read from objid but printed under id, so filling rows and building tables use
        // different names for it. getInt stores 0 for an SQL NULL in any of these int columns.
        if(pSpaltenbezeichnung.equals("objid")) {currentAufgabeSubkatEigenschaft.setId(set.getInt("objid")); return;}
        if(pSpaltenbezeichnung.equals("kat_id")) {currentAufgabeSubkatEigenschaft.setCategoryId(set.getInt("kat_id")); return;}
        if(pSpaltenbezeichnung.equals("subkat_id")) {currentAufgabeSubkatEigenschaft.setSubcategoryId(set.getInt("subkat_id")); return;}
        if(pSpaltenbezeichnung.equals("eigenschaft_id")) {currentAufgabeSubkatEigenschaft.setPropertyId(set.getInt("eigenschaft_id")); return;}
        if(pSpaltenbezeichnung.equals("eigenschaft_bez")) {currentAufgabeSubkatEigenschaft.setPropertyName(set.getString("eigenschaft_bez")); return;}

        // This method is static and has no state field, so unmatched names go to the static
        // AppState.exitOnError.
        AppState.exitOnError( "Implementierung fehlt! Bezeichnung: " + pSpaltenbezeichnung);
    }
}
