/*
 * Turns shipping-method objects into table text and fills them from database rows. The two
 * formatValue overloads map a column key to a ShippingMethod getter and return its text. The
 * static setColumnValue reads one named column of the current ResultSet row into the matching
 * setter. Money columns use Money.formatDefault on output and Money.fromFloat on input.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.core.AppState;
import obviza.core.Money;
import obviza.core.ValueFormatter;
import obviza.dictionary.ShippingMethod;
import obviza.app.core.table.ColumnSpec;

public class ArticleColumnMapper implements ValueFormatter {
	/**
	 * Application state used only to report unknown keys from the two instance formatters; the
	 * static setColumnValue has no instance and calls AppState.exitOnError.
	 */
	private AppState log;

	public ArticleColumnMapper(AppState app) {
		log = app;
	}

	/**
	 * Picks the getter by the spec's name, compared case-sensitively. The object must be a
	 * ShippingMethod, or the cast throws ClassCastException; a null getter result concatenated
	 * with "" yields the text null.
	 */
	@Override
	public String formatValue(Object obj, ColumnSpec spalte) {
		if(spalte.getName().equals("id")) {
			// Display key "id" shows the value that setColumnValue fills from the database column
			// "objid".
			return "" + ((ShippingMethod)obj).getId();

		} else if(spalte.getName().equals("bez")) {
			return "" + ((ShippingMethod)obj).getDescription();

		} else if(spalte.getName().equals("preis")) {
			return Money.formatDefault(((ShippingMethod)obj).getPrice());

		} else if(spalte.getName().equals("v_typ")) {
			return "" + ((ShippingMethod)obj).getTypeId();

        } else if(spalte.getName().equals("v_typbez")) {
            return "" + ((ShippingMethod)obj).getTypeName();

        } else if(spalte.getName().equals("v_p_satz")) {
            return Money.formatDefault(((ShippingMethod)obj).getRate());

        } else if(spalte.getName().equals("v_p_net")) {
            return Money.formatDefault(((ShippingMethod)obj).getNetPrice());

        } else if(spalte.getName().equals("v_p_ust")) {
            return Money.formatDefault(((ShippingMethod)obj).getTaxAmount());

        } else if(spalte.getName().equals("v_p_bru")) {
            return Money.formatDefault(((ShippingMethod)obj).getGrossPrice());

		} else if(spalte.getName().equals("def")) {
			return "" + ((ShippingMethod)obj).isDefault();
			
		} else {
			// No key matched; the empty return is still required because Java needs a return on
			// every path after the call.
			log.exitWithError("Implementierung fehlt! Spalte: " + spalte.getName());
			return "";
		}
	}
	
	/**
	 * Same key-to-getter table as the ColumnSpec overload, keyed by a plain string, so a new
	 * column must be added to both chains.
	 */
	@Override
	public String formatValue(Object obj, String spaltenBez) {
		if(spaltenBez.equals("id")) {
			return "" + ((ShippingMethod)obj).getId();

		} else if(spaltenBez.equals("bez")) {
			return "" + ((ShippingMethod)obj).getDescription();

		} else if(spaltenBez.equals("preis")) {
			return Money.formatDefault(((ShippingMethod)obj).getPrice());

		} else if(spaltenBez.equals("v_typ")) {
			return "" + ((ShippingMethod)obj).getTypeId();

		} else if(spaltenBez.equals("v_typbez")) {
			return "" + ((ShippingMethod)obj).getTypeName();

        } else if(spaltenBez.equals("v_p_satz")) {
            return Money.formatDefault(((ShippingMethod)obj).getRate());

        } else if(spaltenBez.equals("v_p_net")) {
            return Money.formatDefault(((ShippingMethod)obj).getNetPrice());

        } else if(spaltenBez.equals("v_p_ust")) {
            return Money.formatDefault(((ShippingMethod)obj).getTaxAmount());

        } else if(spaltenBez.equals("v_p_bru")) {
            return Money.formatDefault(((ShippingMethod)obj).getGrossPrice());

		} else if(spaltenBez.equals("def")) {
			return "" + ((ShippingMethod)obj).isDefault();
			
		} else {
			log.exitWithError("Implementierung fehlt! spaltenBez: " + spaltenBez);
			return "";
		}
	}

	/**
	 * Copies only the column named by columnName, from the row the cursor currently points at, so
	 * the caller must already have moved the cursor onto a row; other fields of the object stay as
	 * they were.
	 */
	public static void setColumnValue(ShippingMethod article, String columnName, ResultSet rs)
			throws SQLException {
		if(columnName.equals("objid")) {
			// getInt returns 0 for SQL NULL, so a NULL id is stored as 0.
			article.setId(rs.getInt("objid"));
		
		} else if(columnName.equals("bez")) {
			article.setDescription(rs.getString("bez"));

		} else if(columnName.equals("preis")) {
			// getFloat returns 0 for SQL NULL, so wasNull is checked and a NULL price leaves the
			// old value instead of setting 0; a stored 12.50 becomes Money.fromFloat(12.5f).
			float amount = rs.getFloat("preis");
			if(!rs.wasNull()) {
				article.setPrice(Money.fromFloat(Float.valueOf(amount)));
			}

		} else if(columnName.equals("v_typ")) {
			article.setTypeId(rs.getInt("v_typ"));
			
		} else if(columnName.equals("v_typbez")) {
			article.setTypeName(rs.getString("v_typbez"));
			
        } else if(columnName.equals("v_p_satz")) {
            // Same NULL rule as preis, here and for the three v_p_ columns below.
            float rate = rs.getFloat("v_p_satz");
            if(!rs.wasNull()) {
                article.setRate(Money.fromFloat(Float.valueOf(rate)));
            }
        } else if(columnName.equals("v_p_net")) {
            float netPrice = rs.getFloat("v_p_net");
            if(!rs.wasNull()) {
                article.setNetPrice(Money.fromFloat(Float.valueOf(netPrice)));
            }
            
        } else if(columnName.equals("v_p_ust")) {
            float tax = rs.getFloat("v_p_ust");
            if(!rs.wasNull()) {
                article.setTaxAmount(Money.fromFloat(Float.valueOf(tax)));
            }

        } else if(columnName.equals("v_p_bru")) {
            float grossPrice = rs.getFloat("v_p_bru");
            if (!rs.wasNull()) {
                article.setGrossPrice(Money.fromFloat(Float.valueOf(grossPrice)));
            }
		} else if(columnName.equals("def")) {
			// getBoolean returns false for SQL NULL, so NULL reads as not default.
			article.setDefault(rs.getBoolean("def"));

		} else {
			// An unknown name reaches the static error call and sets no field.
			AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + columnName);
		}
	}

}
