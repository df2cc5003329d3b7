package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.core.AppState;
import obviza.core.ValueFormatter;
import obviza.app.core.table.ColumnSpec;
import obviza.dictionary.Warehouse;

/**
 * Brücke zwischen dem Dictionary und der Datenbank
 */
public class CategoryRowMapper implements ValueFormatter {

    /**
     * Zustand der Anwendung, nimmt Fehlermeldungen auf
     */
    private AppState log;

    //----------------------------------------------------------------------

    /**
     * Konstruktor
     * @param aLog Zustand der Anwendung
     */
    public CategoryRowMapper(AppState aLog)  {
        this.log = aLog;
    }

    /**
     * Formatiert den Wert einer Spalte eines Datensatzes vom Typ Warehouse
     * @param record enthält den Datensatz
     * @param column beschreibt die Tabellenspalte
     */
    @Override
    public String formatValue(Object record, ColumnSpec column)  {

        // Only "id", "parentid" and "bez" are known here. record must be a Warehouse, otherwise
        // the cast throws. A null label becomes the text "null".
        if (column.getName().equals("id")) return "" + ((Warehouse)record).getId();
        if (column.getName().equals("parentid")) return "" + ((Warehouse)record).getParentId();
        if (column.getName().equals("bez")) return "" + ((Warehouse)record).getLabel();

        // ! wird auch als Interface-Methode verwendet
        this.log.exitWithError("Implementierung fehlt! Spalte: " + column.getName());
        // Reached only if exitWithError returns control. The caller then gets an empty string.
        return "";
    }

    /**
     * Formatiert den Wert einer Spalte eines Datensatzes vom Typ Warehouse anhand des Spaltennamens
     * @param record realer Datensatz
     * @param columnId Spaltenname
     */
    @Override
    public String formatValue(Object record, String columnId)  {

        if (columnId.equals("id"))  {
            return "" + ((Warehouse)record).getId();
        }
        if (columnId.equals("parentid"))  {
            return "" + ((Warehouse)record).getParentId();
        }
        if (columnId.equals("bez"))  {
            return "" + ((Warehouse)record).getLabel();
        }

        this.log.exitWithError("Implementierung fehlt! spaltenBez: " + columnId);
        return "";
    }

    //----------------------------------------------------------------------

    /**
     * Übernimmt den Wert der angegebenen Spalte aus dem ResultSet in den Datensatz
     * @param record realer Datensatz
     * @param columnId Spaltenname
     * @param rs ResultSet
     * @throws SQLException
     */
    public static void bindColumn(Warehouse record, String columnId, ResultSet rs) throws SQLException {
        // The id is read from "objid", although both formatters expose it as "id". Per JDBC,
        // getInt returns 0 for SQL NULL, so a missing parent id is stored as 0.
        if (columnId.equals("objid"))  {
            record.setId(rs.getInt("objid"));
        }
        else if (columnId.equals("parentid"))  {
            record.setParentId(rs.getInt("parentid"));
        }
        else if (columnId.equals("bez"))  {
            record.setLabel(rs.getString("bez"));
        }
        else {
            // An unknown identifier leaves the record unchanged. The error is reported statically,
            // not through an instance log.
            AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + columnId);
        }
    }

}
