package obviza.dictionary;

import java.util.ArrayList;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;

/**
 * Dieser Eintrag stellt ein Logo dar.
 * 
 * @see DataRow : Dieser Datensatz erbt von der Klasse DataRow!
 * */
public class Logo extends DataRow {
    
	/** Name der zur Klasse gehoerigen Tabelle */
    protected static String tableName  = "dict_logo";
    
    /*
     * Elementvariablen
     * */
    private String bez = "";       //Bezeichnung
    /**
     * The path is copied by cloneRow and printed by toString, but none of the diff methods look at
     * it. A change to the path alone produces an empty diff list.
     */
    private String pfad = "";      //Pfad zum Logo
    /**
     * A primitive flag that defaults to false. It can never be absent, so collectFields and
     * collectRemovals always emit a row for it, even when it is false.
     */
    private boolean standard; 	   //Standard-Logo
    
    /**
     * Methode liefert die Bezeichnung des Eintrags.
     * @return {@link String}
     */
    public String getBez() {
        return this.bez;
    }
    
    /**
     * Methode setzt einen neuen Namen des Eintrags.
     * @param bez : Neuer Name des Eintrags
     */
    public void setBez( String bez ) {
        this.bez = bez;
    }
    
    /**
     * Methode liefert den Pfad zum Logo.
     * 
     * @return {@link String} : Den Pfad zum Logo.
     */
    public String getPfad() {
		return this.pfad;
	}
    
	/**
	 * Methode setzt einen neuen Pfad zum Logo.
	 * 
	 * @param pfad 	: String : Der neue Pfad zum Logo
	 * */
    public void setPfad( String pfad ) {
		this.pfad = pfad;
	}
    
    /**
     * Methode liefert ein boolsches Flag, ob der Eintrag als Standard-Logo markiert ist.
     * 
     * @return boolean : True, wenn Standard-Logo
     */
    public boolean isStandard() {
        return this.standard;
    }
    
    /**
     * Methode setzt ein boolsches Flag, ob der Eintrag als Standard-Logo markiert ist.
     * 
     * @param standard 	: Boolsches Flag, ob der Eintrag als Standard-Logo gelten soll
     * */
    public void setStandard( boolean standard ) {
        this.standard = standard;
    }
    
    /**
     * Methode liefert die Elementvariablen des aktuellen Datensatzes als Text.
     * 
     * @see Object#toString() */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[bez=");
        sb.append(bez);
        sb.append(", pfad=");
        sb.append(pfad);
        sb.append(", def=");
        // The standard flag is printed under the key def.
        sb.append(standard);
        sb.append("]");
        return sb.toString();
    }
    
    /**
     * Erzeugt den Vergleich zweier Datensaetze.
     * 
     * @param oldRow Der aeltere(linke) Datensatz
     * @param newRow Der neuere(rechte) Datensatz
     * @return List ALLE Unterschiede beider Datensaetze
     * 
     * @see AppState
     * */
    public static List diff( Logo oldRow, Logo newRow ) {  
        //Liste erzeugen
        List result = new ArrayList();
        
        // Exactly one branch runs. When both rows are null, none matches and the empty list is
        // returned.
        if( oldRow == null && newRow != null ) {   
          //Neuer Datensatz
          collectFields( result, newRow );
        }
        else if( oldRow != null && newRow != null ) {     
          //Aenderung in bestehendem Datensatz
          collectDifferences( result, oldRow, newRow );
        }
        else if( oldRow != null && newRow == null ) {     
          //Datensatz wurde geloescht
          collectRemovals( result, oldRow );
        }
        
        //Liste zurueckgeben
        return result;
    }
    
    /**
     * Erzeugt eine Liste mit allen Feldern des Datensatzes.
     * 
     * @param result Die Ergebnis-Liste
     * @param line   Der zu vergleichende Datensatz
     * 
     * @see AppState
     * */
    public static void collectFields( List result, Logo line ) {   	
        //Allgemeine Informationen
		
		//Nur fuellen, wenn Daten verfuegbar
		if( !line.getBez().isEmpty() ) {
		    // The description is labelled with the translation key logo. Text rows use "" for the
		    // missing old side, but the checkbox row that follows uses null and a wrapped Boolean.
		    addRow( result, AppState.getInstance().translate( "logo" ), "", line.getBez() );
		}

		//Checkboxen
		addRow( result, AppState.getInstance().translate( "standard" ), null, Boolean.valueOf( line.isStandard() ) );
    }
    
    /**
     * Ermittelt den Unterschied zweier Datensaetze und fuellt ihn in eine Liste.
     * 
     * @param result  Die Ergebnis-Liste
     * @param oldLine Der aeltere(linke) Datensatz
     * @param newLine Der neuere(rechte) Datensatz
     * @see AppState
     * */
    public static void collectDifferences( List result, Logo oldLine, Logo newLine ) {    
        //Allgemeine Informationen
		
		//Informationen, die ggf. auch nicht verfuegbar sind 
		if( !oldLine.getBez().equals(newLine.getBez()) ) {
		    // Compared with String.equals, so the comparison is case-sensitive. The flag is
		    // compared by value and only gives a row when it actually flips.
		    addRow( result, AppState.getInstance().translate( "logo" ), oldLine.getBez(), newLine.getBez() );
		}	

		//Checkbox	
		if( oldLine.isStandard() != newLine.isStandard() ) {
		   addRow( result, AppState.getInstance().translate( "standard" ), Boolean.valueOf( oldLine.isStandard() ), Boolean.valueOf( newLine.isStandard() ) );
		}
    }
    
    /**
     * Erzeugt eine Liste aller Felder eines geloeschten Datensatzes.
     * 
     * @param result Die Ergebnis-Liste
     * @param line   Der zu vergleichende Datensatz
     * 
     * @see AppState
     * */
    public static void collectRemovals( List result, Logo line ) {   	
        //Allgemeine Informationen

		if( !line.getBez().isEmpty() ) {
		    // The text row puts "" on the new side, while the checkbox row below puts null there.
		    // Consumers of the list therefore see both forms for a missing value.
		    addRow( result, AppState.getInstance().translate( "logo" ), line.getBez(), "" );
		}

		//Checkbox
		addRow( result, AppState.getInstance().translate( "standard" ), Boolean.valueOf( line.isStandard() ), null );
    }
 
    /**
     * Methode erzeugt einen Klon dieses Eintrags.
     * 
     * @see DataRow#cloneRow()
     * 
     * @return {@link DataRow} : Den geklonten Eintrag
     */
    @Override
    public DataRow cloneRow() {
        //Neuer Eintrag
        Logo copy = new Logo();
        
        //Ordnungskriterium
        copy.setIndex( getIndex() );

        //Restliche Felder
		copy.setBez( getBez() );
		// The path is copied even though the diff methods ignore it.
		copy.setPfad( getPfad() );
		copy.setStandard( isStandard() );

        //Eintrag zurueckgeben
        return copy;
    }
    
    /**
     * Methode erzeugt ein Duplikat dieses Eintrags.
     * 
     * @see Object#clone()
     * 
     * @return {@link Object}
     */
    @SuppressWarnings({ "squid:S1161", "squid:S2975" }) // ueberschriebene Methode fehlt mit @Override zu annotieren
    public Object clone() {  
        // Delegates to cloneRow, so no CloneNotSupportedException can occur. The result is a Logo
        // typed as Object.
        return cloneRow();  
    }

    // The same accessors under the names the DAO uses.
    public boolean isDef() {
        return isStandard();
    }

    public void setDef(boolean def) {
        setStandard(def);
    }
}
