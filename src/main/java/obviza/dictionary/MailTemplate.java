package obviza.dictionary;

import java.util.ArrayList;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;

/**
 * Dieser Eintrag stellt eine Mail-Vorlage dar.
 * 
 * @see DataRow : Dieser Datensatz erbt von der Klasse DataRow!
 * */
public class MailTemplate extends DataRow {
    
	/** Name der zur Klasse gehoerigen Tabelle */
    protected static String tableName  = "dict_mailvorlage";
    
    /*
     * Elementvariablen
     * */
    private String bez = "";       //Bezeichnung
    /**
     * Compared as a whole string in collectDifferences.
     */
    private String betreff = "";   //Betreff
    /**
     * The full mail text goes into diff rows. A single changed character lists both complete
     * texts.
     */
    private String txt = "";       //Mail-Text
    /**
     * A primitive flag that defaults to false. Because it always has a value, a new or deleted
     * template always yields at least one diff row.
     */
    private boolean standard;      //Standard-Vorlage
    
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
     * Methode liefert den Betreff-Text.
     * 
     * @return {@link String} : Den Text im Betreff der Mail-Vorlage.
     */
    public String getBetreff() {
        return this.betreff;
    }
    
    /**
     * Methode setzt einen neuen Betreff-Text.
     * 
     * @param beschreibung 	: String : Der neue Betreff-Text
     * */
    public void setBetreff( String beschreibung ) {
        // The parameter holds the subject line despite its name.
        this.betreff = beschreibung;
    }
    
    /**
     * Methode liefert den Mailtext
     * 
     * @return String : Der Mailtext der Vorlage
     */
    public String getTxt() {
        return this.txt;
    }
    
    /**
     * Methode setzt einen neuen Mailtext
     * 
     * @param mailtxt 	: String : Der neue Mailtext
     * */
    public void setTxt( String mailtxt ) {
        this.txt = mailtxt;
    }
    
    /**
     * Methode liefert ein boolsches Flag, ob der Eintrag als Standard-Mail-Text markiert ist.
     * 
     * @return boolean : True, wenn Standard-Mail-Text
     */
    public boolean isStandard() {
        return this.standard;
    }
    
    /**
     * Methode setzt ein boolsches Flag, ob der Eintrag als Standard-Mail-Text markiert ist.
     * 
     * @param standard 	: Boolsches Flag, ob der Eintrag als Standard-Mail-Text gelten soll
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
        sb.append(", betreff=");
        sb.append(betreff);
        sb.append(", txt=");
        sb.append(txt);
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
    public static List diff( MailTemplate oldRow, MailTemplate newRow ) {  
        //Liste erzeugen
        List result = new ArrayList();
        
        // Exactly one branch runs. Both rows being null falls through and returns the empty list.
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
    public static void collectFields( List result, MailTemplate line ) {   	
        //Allgemeine Informationen
		
		//Nur fuellen, wenn Daten verfuegbar
		if( !line.getBez().isEmpty() ) {
		    // Only non-empty text fields get a row, with "" on the old side. The checkbox row
		    // added afterwards uses null for the old side instead.
		    addRow( result, AppState.getInstance().translate( "bezeichnung" ), "", line.getBez() );
		}

		if( !line.getBetreff().isEmpty() ) {
		    addRow( result, AppState.getInstance().translate( "betreff" ), "", line.getBetreff() );
		}

		if( !line.getTxt().isEmpty() ) {
		    addRow( result, AppState.getInstance().translate( "text" ), "", line.getTxt() );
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
    public static void collectDifferences( List result, MailTemplate oldLine, MailTemplate newLine ) {    
        //Allgemeine Informationen
		
		//Informationen, die ggf. auch nicht verfuegbar sind 
		if( !oldLine.getBez().equals(newLine.getBez()) ) {
		    addRow( result, AppState.getInstance().translate( "bezeichnung" ), oldLine.getBez(), newLine.getBez() );
		}

		if( !oldLine.getBetreff().equals(newLine.getBetreff()) ) {
		    addRow( result, AppState.getInstance().translate( "betreff" ), oldLine.getBetreff(), newLine.getBetreff() );
		}

		if( !oldLine.getTxt().equals(newLine.getTxt()) ) {
		    // Uses String.equals on the whole text, so a change in whitespace or line breaks alone
		    // produces a row.
		    addRow( result, AppState.getInstance().translate( "text" ), oldLine.getTxt(), newLine.getTxt() );
		}

		//Checkbox	
		if( oldLine.isStandard() != newLine.isStandard() ) {
		   // Only a flipped flag gives a row. Both values are wrapped as Boolean.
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
    public static void collectRemovals( List result, MailTemplate line ) {   	
        //Allgemeine Informationen

		if( !line.getBez().isEmpty() ) {
		    // Mirrors collectFields, with the value on the old side and "" on the new side. The
		    // checkbox row below puts null on the new side.
		    addRow( result, AppState.getInstance().translate( "bezeichnung" ), line.getBez(), "" );
		}

		if( !line.getBetreff().isEmpty() ) {
		    addRow( result, AppState.getInstance().translate( "betreff" ), line.getBetreff(), "" );
		}

		if( !line.getTxt().isEmpty() ) {
		    addRow( result, AppState.getInstance().translate( "text" ), line.getTxt(), "" );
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
        MailTemplate copy = new MailTemplate();
        
        //Ordnungskriterium
        copy.setIndex( getIndex() );

        //Restliche Felder
		copy.setBez( getBez() );
		copy.setBetreff( getBetreff() );
		// Strings are shared with the original, which is harmless because they are immutable.
		copy.setTxt( getTxt() );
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
        // Delegates to cloneRow instead of super.clone(). The result is a MailTemplate typed as
        // Object.
        return cloneRow();  
    }

    // The same accessors under the names the DAO uses.
    public String getName() {
        return getBez();
    }

    public void setName(String name) {
        setBez(name);
    }

    public String getSubject() {
        return getBetreff();
    }

    public void setSubject(String subject) {
        setBetreff(subject);
    }

    public String getText() {
        return getTxt();
    }

    public void setText(String text) {
        setTxt(text);
    }

    public boolean isDefault() {
        return isStandard();
    }

    public void setDefault(boolean def) {
        setStandard(def);
    }
}
