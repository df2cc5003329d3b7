/*
 * Turns document positions into table cell text and fills document positions from JDBC result
 * rows, keyed by column names shared by both directions. The two formatValue methods look up a key
 * and read one DocumentPosition property, converting it to text; amounts go through
 * Money.formatDefault. The static bindResultColumn does the reverse for one column of the row the
 * ResultSet currently points at, reading by column name and calling the matching setter. Keys
 * match exactly and case-sensitively, and each direction has its own aliases: formatting uses "id"
 * and "-1" to "-4" for the id and timestamps, binding uses "objid", "-6" and "-7".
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
import obviza.dictionary.DocumentPosition;

/**
 * Instance methods use the AppState held from construction; bindResultColumn is static and needs
 * no instance.
 */
public class DokumentPosMapper implements ValueFormatter {

	/**
	 * Passed to the date pattern formatting in the ColumnSpec variant and used to report unknown
	 * keys in both formatValue methods.
	 */
	private AppState appState;
	
	/**
	 * The AppState is stored as given; nothing here checks it, so a null one only fails when a
	 * date column or an unknown key reaches it.
	 */
	public DokumentPosMapper(AppState appState) {
		this.appState = appState;
	}
		
	// aus Spaltenbezeichnung den Wert ermitteln
	@Override
	public String formatValue(Object datensatz, ColumnSpec spalte) {
		
		// Branches are tried top to bottom and the first equal key wins. Each branch casts
		// datensatz to DocumentPosition, so another row type fails with a ClassCastException once
		// a key matches. Integer properties become decimal text by string concatenation, e.g. id
		// 42 gives "42".
		if      (spalte.getKey().equals("id"))  { return "" + ((DocumentPosition) datensatz).getId();  }
		
		else if (spalte.getKey().equals("-1"))  { Date createdAt = ((DocumentPosition) datensatz).getCreatedAt();	
												        // Keys "-1" and "-2" split the creation timestamp
												        // into two cells: the date part uses the pattern
												        // taken from appState, and the time part uses
												        // DateFormats.formatTime.
												        return DateUtils.formatDatePattern(appState, createdAt);    }
		else if (spalte.getKey().equals("-2"))  { return 	 DateFormats.formatTime((((DocumentPosition) datensatz).getCreatedAt())); }
	
		else if (spalte.getKey().equals("-3"))  { Date updatedAt = ((DocumentPosition) datensatz).getUpdatedAt();	
												        // "-3" and "-4" do the same for the last update
												        // timestamp.
												        return DateUtils.formatDatePattern(appState, updatedAt);    }
		else if (spalte.getKey().equals("-4"))  { return 	 DateFormats.formatTime((((DocumentPosition) datensatz).getUpdatedAt())); }
	
		else if (spalte.getKey().equals("posnum")) { return "" + ((DocumentPosition) datensatz).getPosition();  }

		else if (spalte.getKey().equals("dok_id")) { return "" + ((DocumentPosition) datensatz).getDocumentId();       }
		
		else if (spalte.getKey().equals("postyp")) { return "" + ((DocumentPosition) datensatz).getPositionType();     }
		else if (spalte.getKey().equals("postyp_bez")) { return "" + ((DocumentPosition) datensatz).getPositionTypeName();     }
		
		else if (spalte.getKey().equals("art_id")) { return "" + ((DocumentPosition) datensatz).getArticleId();     }
		else if (spalte.getKey().equals("art_nr")) { return "" + ((DocumentPosition) datensatz).getArticleNumber();  }
		
		else if (spalte.getKey().equals("art_bez")) { return "" + ((DocumentPosition) datensatz).getArticleName();     }
		else if (spalte.getKey().equals("art_kat")) { return "" + ((DocumentPosition) datensatz).getArticleCategory();     }
		else if (spalte.getKey().equals("art_subkat")) { return "" + ((DocumentPosition) datensatz).getArticleSubcategory();     }
		else if (spalte.getKey().equals("art_barcode")) { return "" + ((DocumentPosition) datensatz).getArticleBarcode();     }
		else if (spalte.getKey().equals("art_einheit")) { return "" + ((DocumentPosition) datensatz).getArticleUnit();     }
		else if (spalte.getKey().equals("art_zus1")) { return "" + ((DocumentPosition) datensatz).getExtraField1();     }
		else if (spalte.getKey().equals("art_zus2")) { return "" + ((DocumentPosition) datensatz).getExtraField2();     }
		else if (spalte.getKey().equals("art_zus3")) { return "" + ((DocumentPosition) datensatz).getExtraField3();     }
	
		else if (spalte.getKey().equals("preis_einzeln")) { return Money.formatDefault(((DocumentPosition) datensatz).getUnitPrice()); }
		else if (spalte.getKey().equals("preis_faktor")) { return Money.formatDefault(((DocumentPosition) datensatz).getFactor()); }
		else if (spalte.getKey().equals("preis")) { return Money.formatDefault(((DocumentPosition) datensatz).getPrice()); }
		
		else if (spalte.getKey().equals("preis_typ")) { return "" + ((DocumentPosition) datensatz).getPriceType();     }
		else if (spalte.getKey().equals("preis_typ_bez")) { return "" + ((DocumentPosition) datensatz).getPriceTypeName();     }
		
		else if (spalte.getKey().equals("preis_satz")) { return Money.formatDefault(((DocumentPosition) datensatz).getVatRate());  }
		else if (spalte.getKey().equals("preis_netto")) { return Money.formatDefault(((DocumentPosition) datensatz).getNetPrice());  }
		else if (spalte.getKey().equals("preis_ust")) { return Money.formatDefault(((DocumentPosition) datensatz).getVatAmount());  }
		else if (spalte.getKey().equals("preis_brutto")) { return Money.formatDefault(((DocumentPosition) datensatz).getGrossPrice());  }
		
		else if (spalte.getKey().equals("bemerkung")) { return "" + ((DocumentPosition) datensatz).getRemark();     }
	
		else { appState.exitWithError("Implementierung fehlt! Spalte: " + spalte.getKey()); }
		
		// Reached only when no key matched and exitWithError returned control, so the cell then
		// shows as empty.
		return "";	
	}
	
	// aus Spaltenbezeichnung den Wert ermitteln
	@Override
	public String formatValue(Object datensatz, String spaltenBez) {
	
		// Same keys and properties as the ColumnSpec variant, but dates are not formatted: "-1"
		// and "-2" both give the creation Date's toString text, "-3" and "-4" both give the update
		// Date's, and a null date gives "null". Amounts still go through Money.formatDefault.
		if      (spaltenBez.equals("id"))  { return "" + ((DocumentPosition) datensatz).getId();  }
		
		else if (spaltenBez.equals("-1"))  { return  "" + ((DocumentPosition) datensatz).getCreatedAt();	 		  }   // erzeugt am Datum
		else if (spaltenBez.equals("-2"))  { return  "" + ((DocumentPosition) datensatz).getCreatedAt();  }   // erzeugt Uhrzeit
		else if (spaltenBez.equals("-3"))  { return  "" + ((DocumentPosition) datensatz).getUpdatedAt();	 		  }   // geändert am Datum
		else if (spaltenBez.equals("-4"))  { return  "" + ((DocumentPosition) datensatz).getUpdatedAt();   }   // geändert Uhrzeit
	
		else if (spaltenBez.equals("posnum")) { return "" + ((DocumentPosition) datensatz).getPosition();  }

		else if (spaltenBez.equals("dok_id")) { return "" + ((DocumentPosition) datensatz).getDocumentId();       }
		
		else if (spaltenBez.equals("postyp")) { return "" + ((DocumentPosition) datensatz).getPositionType();     }
		else if (spaltenBez.equals("postyp_bez")) { return "" + ((DocumentPosition) datensatz).getPositionTypeName();     }
		
		else if (spaltenBez.equals("art_id")) { return "" + ((DocumentPosition) datensatz).getArticleId();     }
		else if (spaltenBez.equals("art_nr")) { return "" + ((DocumentPosition) datensatz).getArticleNumber();  }
		
		else if (spaltenBez.equals("art_bez")) { return "" + ((DocumentPosition) datensatz).getArticleName();     }
		else if (spaltenBez.equals("art_kat")) { return "" + ((DocumentPosition) datensatz).getArticleCategory();     }
		else if (spaltenBez.equals("art_subkat")) { return "" + ((DocumentPosition) datensatz).getArticleSubcategory();     }
		else if (spaltenBez.equals("art_barcode")) { return "" + ((DocumentPosition) datensatz).getArticleBarcode();     }
		else if (spaltenBez.equals("art_einheit")) { return "" + ((DocumentPosition) datensatz).getArticleUnit();     }
		else if (spaltenBez.equals("art_zus1")) { return "" + ((DocumentPosition) datensatz).getExtraField1();     }
		else if (spaltenBez.equals("art_zus2")) { return "" + ((DocumentPosition) datensatz).getExtraField2();     }
		else if (spaltenBez.equals("art_zus3")) { return "" + ((DocumentPosition) datensatz).getExtraField3();     }
	
		else if (spaltenBez.equals("preis_einzeln")) { return Money.formatDefault(((DocumentPosition) datensatz).getUnitPrice()); }
		else if (spaltenBez.equals("preis_faktor")) { return Money.formatDefault(((DocumentPosition) datensatz).getFactor()); }
		else if (spaltenBez.equals("preis")) { return Money.formatDefault(((DocumentPosition) datensatz).getPrice()); }
		
		else if (spaltenBez.equals("preis_typ")) { return "" + ((DocumentPosition) datensatz).getPriceType();     }
		else if (spaltenBez.equals("preis_typ_bez")) { return "" + ((DocumentPosition) datensatz).getPriceTypeName();     }
		
		else if (spaltenBez.equals("preis_satz")) { return Money.formatDefault(((DocumentPosition) datensatz).getVatRate());  }
		else if (spaltenBez.equals("preis_netto")) { return Money.formatDefault(((DocumentPosition) datensatz).getNetPrice());  }
		else if (spaltenBez.equals("preis_ust")) { return Money.formatDefault(((DocumentPosition) datensatz).getVatAmount());  }
		else if (spaltenBez.equals("preis_brutto")) { return Money.formatDefault(((DocumentPosition) datensatz).getGrossPrice());  }
		
		else if (spaltenBez.equals("bemerkung")) { return "" + ((DocumentPosition) datensatz).getRemark();     }
	
		else { appState.exitWithError("Implementierung fehlt! spaltenBez: " + spaltenBez); }
		
		// Reached only for an unknown key when exitWithError returns; the caller then gets an
		// empty string.
		return "";	
	}
	
	// aus fester Spalte Wert setzen
	public static void bindResultColumn(DocumentPosition objekt, String spaltenBez, ResultSet rs) throws SQLException {
					
		// Sets exactly one property per call, so callers invoke it once per selected column while
		// rs sits on a row. The id key is "objid" here, not the "id" that formatValue expects.
		if (spaltenBez.equals("objid")) {
			objekt.setId(rs.getInt("objid"));  
		}
		
		else if (spaltenBez.equals("-6")  ||  spaltenBez.equals("createdt"))   {
			// Both "-6" and "createdt" read the column named "createdt", so the result set must
			// carry that name whichever key the caller uses; getTimestamp gives null for SQL NULL.
			objekt.setCreatedAt(rs.getTimestamp("createdt"));  
		}
		
		else if (spaltenBez.equals("-7")  ||  spaltenBez.equals("updatedt"))   {
			// "-7" and "updatedt" both read the column "updatedt".
			objekt.setUpdatedAt(rs.getTimestamp("updatedt"));   
		}
		
		else if (spaltenBez.equals("posnum"))   { 
			// JDBC getInt returns 0 for SQL NULL, so a missing position number becomes 0. Unlike
			// the amount columns, the previous value is not kept.
			objekt.setPosition(rs.getInt("posnum"));
		}
	
		else if (spaltenBez.equals("dok_id"))   {  
			objekt.setDocumentId(rs.getInt("dok_id"));
		}
	
		else if (spaltenBez.equals("postyp"))  { 
			objekt.setPositionType(rs.getInt("postyp"));  
		}	
		else if (spaltenBez.equals("postyp_bez"))  { 
			// getString returns null for SQL NULL; formatValue later turns such a value into the
			// text "null" through concatenation.
			objekt.setPositionTypeName(rs.getString("postyp_bez"));  
		}	
		
		
		else if (spaltenBez.equals("art_id")) {
			objekt.setArticleId(rs.getInt("art_id"));
		}
	
		else if (spaltenBez.equals("art_nr"))   {  
			objekt.setArticleNumber(rs.getString("art_nr"));
		}
		
		else if (spaltenBez.equals("art_bez"))  { 
			objekt.setArticleName(rs.getString("art_bez"));  
		}
		
		else if (spaltenBez.equals("art_kat"))   {
			objekt.setArticleCategory(rs.getString("art_kat"));
		}
		
		else if (spaltenBez.equals("art_subkat")) {
			objekt.setArticleSubcategory(rs.getString("art_subkat")); 
		}
		
		else if (spaltenBez.equals("art_barcode"))    {
			objekt.setArticleBarcode(rs.getString("art_barcode"));
		}
		
		else if (spaltenBez.equals("art_einheit")) {
			objekt.setArticleUnit(rs.getString("art_einheit")); 
		}
		
		else if (spaltenBez.equals("art_zus1"))  {
			objekt.setExtraField1(rs.getString("art_zus1"));
		}
		
		else if (spaltenBez.equals("art_zus2"))   {
			objekt.setExtraField2(rs.getString("art_zus2"));
		}
	
		else if (spaltenBez.equals("art_zus3"))    {
			objekt.setExtraField3(rs.getString("art_zus3"));
		}
	
		else if (spaltenBez.equals("preis_einzeln")) { 	double preis_einzeln = rs.getDouble("preis_einzeln");
			// On SQL NULL the setter is skipped, so the object keeps whatever unit price it had
			// before, instead of a 0.
			if (!rs.wasNull()) { objekt.setUnitPrice(Money.fromFloat(preis_einzeln));   }
		}
		else if (spaltenBez.equals("preis_faktor"))  { double faktor = rs.getDouble("preis_faktor");  
			// wasNull reports on the most recent getter call, so it must directly follow this
			// getDouble with no other column read in between. A NULL factor keeps the earlier
			// value.
			if (!rs.wasNull()) { objekt.setFactor(Money.fromFloat(faktor));               }
		}
		else if (spaltenBez.equals("preis")) { double preis = rs.getDouble("preis");
			// Same NULL rule as the unit price.
			if (!rs.wasNull()) { objekt.setPrice(Money.fromFloat(preis));                }
		}
	
		else if (spaltenBez.equals("preis_typ")) { objekt.setPriceType(rs.getInt("preis_typ"));     } 
		else if (spaltenBez.equals("preis_typ_bez")) { objekt.setPriceTypeName(rs.getString("preis_typ_bez"));     }
		
		else if (spaltenBez.equals("preis_satz"))     { double satz = rs.getDouble("preis_satz");        
		// A NULL rate leaves the previous rate in place. It is read as double and stored as Money
		// like the amounts.
		if (!rs.wasNull()) { objekt.setVatRate(Money.fromFloat(satz));      }
	
		}
		else if (spaltenBez.equals("preis_netto"))    { double netto = rs.getDouble("preis_netto");         
		// A NULL net amount leaves the earlier net amount untouched.
		if (!rs.wasNull()) { objekt.setNetPrice(Money.fromFloat(netto));		}
		}
		else if (spaltenBez.equals("preis_ust"))    { double ust = rs.getDouble("preis_ust");     
		// A NULL tax amount leaves the earlier tax amount untouched.
		if (!rs.wasNull()) {   objekt.setVatAmount(Money.fromFloat(ust));             }
		}
		
		else if (spaltenBez.equals("preis_brutto"))   {  double brutto = rs.getDouble("preis_brutto");
		// A NULL gross amount leaves the earlier gross amount untouched. The four derived amounts
		// are set independently, so nothing here keeps them consistent with each other.
		if (!rs.wasNull()) {	objekt.setGrossPrice(Money.fromFloat(brutto));      }
		}
	
		else if (spaltenBez.equals("bemerkung"))     {  
			// The remark is stored as read, null included.
			objekt.setRemark(rs.getString("bemerkung"));                      
		}
		
		else  {
			// Unknown keys go to the static AppState.exitOnError rather than the instance
			// exitWithError. If that call returns, the object is left unchanged.
			AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + spaltenBez);
		}	
	}
}
