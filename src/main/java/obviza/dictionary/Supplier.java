package obviza.dictionary;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;

/**
 * Dieser Eintrag stellt einen Lieferanten dar.
 * 
 * @see DataRow : Dieser Datensatz erbt von der Klasse DataRow!
 * */
public class Supplier extends DataRow {
    
	/** Name der zur Klasse gehoerigen Tabelle */
    protected static String tableName  = "dict_lieferant";
    
    /*
     * Elementvariablen
     * */
    private Date createdt;            // Erstell-Datum 
    /**
     * Both date fields start as null, unlike the string fields. The Timestamp getters and cloneRow
     * check for null before using them. Neither date appears in the output of diff, collectFields,
     * collectDifferences or collectRemovals.
     */
    private Date updatedt;            // Aenderungs-Datum 
    /**
     * Every string field starts as an empty string, not null. The three diff methods call
     * isEmpty() or equals() on each getter result without a null check, so the setters must not
     * receive null. A null on the old side, or in collectFields and collectRemovals, throws
     * NullPointerException.
     */
    private String objnummer = "";    // Nummer des Eintrags 
    private String create_ben = "";   // Ersteller 
    private String update_ben = "";   // Bearbeiter 
    private String bez = "";          // Bezeichnung 
    private String kat = "";          // Kategorie 
    private String subkat = "";       // Unterkategorie 
    private String ansp_anrede = "";  // Anrede des Ansprechpartners 
    private String ansp_name = "";    // Name des Ansprechpartners 
    private String adr_1 = "";        // Adresse 
    /**
     * Shown in diffs under the translated label "C/o".
     */
    private String adr_2 = "";        // Adresse C/o 
    private String adr_3 = "";        // Adresse (Strasse) 
    private String adr_4 = "";        // Adresse (PLZ) 
    private String adr_5 = "";        // Adresse (Ort) 
    private String adr_6 = "";        // Adresse (Region) 
    private String adr_7 = "";        // Adresse (Land) 
    private String tel_1 = "";        // Telefon-Nummer 1 
    private String tel_2 = "";        // Telefon-Nummer 2 
    private String mail_1 = "";       // E-Mail-Adresse 1 
    private String mail_2 = "";       // E-Mail-Adresse 2 
    private String www_1 = "";        // Internetseite 1 
    private String www_2 = "";        // Internetseite 2 
    private String rechtsform = "";   // Rechtsform 
    private String ustid = "";        // USt-ID 
    /**
     * The three extra fields appear in diffs under the translation keys zusatzfeld_1 to
     * zusatzfeld_3 as written.
     */
    private String zusatzfeld_1 = ""; // (Programmabhaengiges Zusatzfeld) 
    private String zusatzfeld_2 = ""; // (Programmabhaengiges Zusatzfeld) 
    private String zusatzfeld_3 = ""; // (Programmabhaengiges Zusatzfeld) 
    private String kommentar = "";    // Kommentar
    
    /**
     * Methode liefert das Erstelldatum.
     * 
     * @return {@link Timestamp}
     */
    public Timestamp getCreatedtTimestamp() {
        // Builds a new Timestamp from the epoch milliseconds on every call, so callers never get
        // the stored Date. A null date returns null instead of throwing. For example, getTime() of
        // 1500 gives a Timestamp whose getTime() is 1500, with 500000000 nanos.
        return ( this.createdt == null ? null : new Timestamp( this.createdt.getTime() ) );
    }
    
    /**
     * Methode liefert das Erstelldatum.
     * 
     * @return {@link Date}
     */
    public Date getCreatedt() {
        // Returns the stored Date itself, not a copy, so changing it through setTime changes this
        // row. cloneRow clones it so that a copy does not share it.
        return this.createdt;
    }
    
    /**
     * Methode setzt das Erstelldatum.
     * 
     * @param createdt : Neues Erstelldatum
     * */
    public void setCreatedt( Date createdt ) {
        // Stores the reference as given. Null is allowed and clears the date.
        this.createdt = createdt;
    }
    
    /**
     * Methode liefert das Aenderungsdatum.
     * 
     * @return {@link Timestamp}
     */
    public Timestamp getUpdatedtTimestamp() {
        // Same rule as for the creation date: a new Timestamp on every call, and null passes
        // through as null.
        return ( this.updatedt == null ? null : new Timestamp( this.updatedt.getTime() ) );
    }
    
    /**
     * Methode liefert das Aenderungsdatum.
     * 
     * @return {@link Date}
     */
    public Date getUpdatedt() {
        // Returns the stored instance, which is shared with the caller.
        return this.updatedt;
    }
    
    /**
     * Methode setzt das Aenderungsdatum.
     * 
     * @param updatedt : Neues Aenderungsdatum
     * */
    public void setUpdatedt( Date updatedt ) {
        this.updatedt = updatedt;
    }
    
    /**
     * Methode liefert die Nummer des Eintrags.
     * 
     * @return {@link String}
     */
    public String getObjnummer() {
        return this.objnummer;
    }
    
    /**
     * Methode setzt die Nummer des Eintrags.
     * 
     * @param objnummer : Neue Nummer
     * */
    public void setObjnummer( String objnummer ) {
        // This number is also compared in the diff methods. There it is listed under the label
        // "Nummer", which is not passed through translate.
        this.objnummer = objnummer;
    }
    
    /**
     * Methode liefert den Ersteller.
     * @return {@link String}
     */
    public String getCreateBen() {
        return this.create_ben;
    }
    
    /**
     * Methode setzt den Ersteller des Eintrags.
     * @param createBen : Ersteller des Eintrags
     */
    public void setCreateBen( String createBen ) {
        this.create_ben = createBen;
    }
    
    /**
     * Methode liefert den Bearbeiter.
     * @return {@link String}
     */
    public String getUpdateBen() {
        return this.update_ben;
    }
    
    /**
     * Methode setzt den Bearbeiter des Eintrags.
     * @param updateBen : Bearbeiter des Eintrags
     */
    public void setUpdateBen( String updateBen ) {
        this.update_ben = updateBen;
    }
    
    /**
     * Methode liefert den Namen.
     * @return {@link String}
     */
    public String getBez() {
        return this.bez;
    }
    
    /**
     * Methode setzt den Namen.
     * @param bez : Neuer Name
     */
    public void setBez( String bez ) {
        this.bez = bez;
    }
    
    /**
     * Methode liefert die Kategorie.
     * @return {@link String}
     */
    public String getKat() {
        return this.kat;
    }
    
    /**
     * Methode setzt eine neue Kategorie.
     * @param kat : Neue Kategorie
     */
    public void setKat( String kat ) {
        this.kat = kat;
    }
    
    /**
     * Methode liefert die Unterkategorie.
     * @return {@link String}
     */
    public String getSubkat() {
        return this.subkat;
    }
    
    /**
     * Methode setzt die neue Unterkategorie.
     * @param subkat : Neue Unterkategorie
     */
    public void setSubkat( String subkat ) {
        this.subkat = subkat;
    }
    
    /**
     * Methode liefert die Anrede des Ansprechpartners.
     * @return {@link String}
     */
    public String getAnsprechpartnerAnrede() {
        return this.ansp_anrede;
    }
    
    /**
     * Methode setzt die Anrede des Ansprechpartners.
     * @param newAnsprechPartnerAnrede
     */
    public void setAnsprechpartnerAnrede( String newAnsprechPartnerAnrede ) {
        this.ansp_anrede = newAnsprechPartnerAnrede;
    }
    
    /**
     * Methode liefert den Namen des Ansprechpartners.
     * @return {@link String}
     */
    public String getAnsprechpartnerName() {
        return this.ansp_name;
    }
    
    /**
     * Methode setzt den Namen des Ansprechpartners.
     * @param newAnsprechpartnerName
     */
    public void setAnsprechpartnerName( String newAnsprechpartnerName ) {
        this.ansp_name = newAnsprechpartnerName;
    }
    
    /**
     * Methode liefert die Adresse des Firmensitzes.
     * @return {@link String}
     */
    public String getAdr1() {
        return this.adr_1;
    }
    
    /**
     * Methode setzt die Adresse des Firmensitzes.
     * @param adr1
     */
    public void setAdr1( String adr1 ) {
        this.adr_1 = adr1;
    }
    
    /**
     * Methode liefert die Adresse des Firmensitzes. Feld für C/o Zeile
     * @return {@link String}
     */
    public String getAdr2() {
        return this.adr_2;
    }
    
    /**
     * Methode setzt die Adresse des Firmensitzes.
     * @param adr2
     */
    public void setAdr2( String adr2 ) {
        this.adr_2 = adr2;
    }
    
    /**
     * Methode liefert die Adresse des Firmensitzes. Feld für Straße
     * @return {@link String}
     */
    public String getAdr3() {
        return this.adr_3;
    }
    
    /**
     * Methode setzt die Adresse des Firmensitzes.
     * @param adr3
     */
    public void setAdr3( String adr3 ) {
        this.adr_3 = adr3;
    }
    
    /**
     * Methode liefert die Adresse des Firmensitzes. Feld für PLZ
     * @return {@link String}
     */
    public String getAdr4() {
        return this.adr_4;
    }
    
    /**
     * Methode setzt die Adresse des Firmensitzes.
     * @param adr4
     */
    public void setAdr4( String adr4 ) {
        this.adr_4 = adr4;
    }
    
    /**
     * Methode liefert die Adresse des Firmensitzes. Feld für Ort
     * @return {@link String}
     */
    public String getAdr5() {
        return this.adr_5;
    }
    
    /**
     * Methode setzt die Adresse des Firmensitzes.
     * @param adr5
     */
    public void setAdr5( String adr5 ) {
        this.adr_5 = adr5;
    }
    
    /**
     * Methode liefert die Adresse des Firmensitzes. Feld für Region
     * @return {@link String}
     */
    public String getAdr6() {
        return this.adr_6;
    }
    
    /**
     * Methode setzt die Adresse des Firmensitzes.
     * @param adr6
     */
    public void setAdr6( String adr6 ) {
        this.adr_6 = adr6;
    }
    
    /**
     * Methode liefert die Adresse des Firmensitzes. Feld für Land
     * @return {@link String}
     */
    public String getAdr7() {
        return this.adr_7;
    }
    
    /**
     * Methode setzt die Adresse des Firmensitzes.
     * @param adr7
     */
    public void setAdr7( String adr7 ) {
        this.adr_7 = adr7;
    }
    
    /**
     * Methode liefert die erste Telefonnummer.
     * @return {@link String}
     */
    public String getTel1() {
        return this.tel_1;
    }
    
    /**
     * Methode setzt die erste Telefonnummer.
     * @param tel1
     */
    public void setTel1( String tel1 ) {
        this.tel_1 = tel1;
    }
    
    /**
     * Methode liefert die zweite Telefonnummer.
     * @return {@link String}
     */
    public String getTel2() {
        return this.tel_2;
    }
    
    /**
     * Methode setzt die zweite Telefonnummer.
     * @param tel2
     */
    public void setTel2( String tel2 ) {
        this.tel_2 = tel2;
    }
    
    /**
     * Methode liefert die erste E-Mail-Adresse.
     * @return {@link String}
     */
    public String getMail1() {
        return this.mail_1;
    }
    
    /**
     * Methode setzt die erste E-Mail-Adresse
     * @param mail1
     */
    public void setMail1( String mail1 ) {
        this.mail_1 = mail1;
    }
    
    /**
     * Methode liefert die zweite E-Mail-Adresse.
     * @return {@link String}
     */
    public String getMail2() {
        return this.mail_2;
    }
    
    /**
     * Methode setzt die zweite E-Mail-Adresse
     * @param mail2
     */
    public void setMail2( String mail2 ) {
        this.mail_2 = mail2;
    }
    
    /**
     * Methode liefert die erste Internetadresse.
     * @return {@link String}
     */
    public String getWww1() {
        return this.www_1;
    }
    
    /**
     * Methode setzt die erste Internetadresse
     * @param www1
     */
    public void setWww1( String www1 ) {
        this.www_1 = www1;
    }
    
    /**
     * Methode liefert die zweite Internetadresse.
     * @return {@link String}
     */
    public String getWww2() {
        return this.www_2;
    }
    
    /**
     * Methode setzt die zweite Internetadresse
     * @param www2
     */
    public void setWww2( String www2 ) {
        this.www_2 = www2;
    }
    
    /**
     * Methode liefert die Rechtsform des Partners.
     * @return {@link String}
     */
    public String getRechtsform() {
        return this.rechtsform;
    }
    
    /**
     * Methode setzt die neue Rechtsform des Partners.
     * @param rechtsform
     */
    public void setRechtsform( String rechtsform ) {
        this.rechtsform = rechtsform;
    }
    
    /**
     * Methode liefert die USt-Identifikationsnr.
     * @return {@link String}
     */
    public String getUstid() {
        return this.ustid;
    }
    
    /**
     * Methode setzt die USt-Identifikationsnr.
     * @param ustid
     */
    public void setUstid( String ustid ) {
        this.ustid = ustid;
    }
    
    /**
     * Methode liefert das erste Zusatzfeld.
     * @return {@link String}
     */
    public String getZusatzfeld1() {
        return this.zusatzfeld_1;
    }
    
    /**
     * Methode setzt das erste Zusatzfeld.
     * @param zusatzfeld1
     */
    public void setZusatzfeld1( String zusatzfeld1 ) {
        this.zusatzfeld_1 = zusatzfeld1;
    }
    
    /**
     * Methode liefert das zweite Zusatzfeld.
     * @return {@link String}
     */
    public String getZusatzfeld2() {
        return this.zusatzfeld_2;
    }
    
    /**
     * Methode setzt das zweite Zusatzfeld.
     * @param zusatzfeld2
     */
    public void setZusatzfeld2( String zusatzfeld2 ) {
        this.zusatzfeld_2 = zusatzfeld2;
    }
    
    /**
     * Methode liefert das dritte Zusatzfeld.
     * @return {@link String}
     */
    public String getZusatzfeld3() {
        return this.zusatzfeld_3;
    }
    
    /**
     * Methode setzt das dritte Zusatzfeld.
     * @param zusatzfeld3
     */
    public void setZusatzfeld3( String zusatzfeld3 ) {
        this.zusatzfeld_3 = zusatzfeld3;
    }
    
    /**
     * Methode liefert den Kommentar zum Datensatz.
     * @return {@link String}
     */
    public String getKommentar() {
        return this.kommentar;
    }
    
    /**
     * Methode setzt einen Kommentar zu diesem Datensatz.
     * @param kommentar
     */
    public void setKommentar( String kommentar ) {
        this.kommentar = kommentar;
    }
    
    /**
     * Methode liefert die Elementvariablen des aktuellen Datensatzes als Text.
     * 
     * @see Object#toString() */
    public String toString() {
        // Lists every field, including both dates. A null date is printed as "null". Values are
        // appended raw, so an empty field shows as nothing after its "=". The keys adr1 to adr7
        // and tel1 etc. drop the underscore used in the field names.
        StringBuilder sb = new StringBuilder();
        sb.append( "[createdt=" );
        sb.append( createdt );
        sb.append( ", updatedt=" );
        sb.append( updatedt );
        sb.append( ", objnummer=" );
        sb.append( objnummer );
        sb.append( ", create_ben=" );
        sb.append( create_ben );
        sb.append( ", update_ben=" );
        sb.append( update_ben );
        sb.append( ", bez=" );
        sb.append( bez );
        sb.append( ", kat=" );
        sb.append( kat );
        sb.append( ", subkat=" );
        sb.append( subkat );
        sb.append( ", ansp_anrede=" );
        sb.append( ansp_anrede );
        sb.append( ", ansp_name=" );
        sb.append( ansp_name );
        sb.append( ", adr1=" );
        sb.append( adr_1 );
        sb.append( ", adr2=" );
        sb.append( adr_2 );
        sb.append( ", adr3=" );
        sb.append( adr_3 );
        sb.append( ", adr4=" );
        sb.append( adr_4 );
        sb.append( ", adr5=" );
        sb.append( adr_5 );
        sb.append( ", adr6=" );
        sb.append( adr_6 );
        sb.append( ", adr7=" );
        sb.append( adr_7 );
        sb.append( ", tel1=" );
        sb.append( tel_1 );
        sb.append( ", tel2=" );
        sb.append( tel_2 );
        sb.append( ", mail1=" );
        sb.append( mail_1 );
        sb.append( ", mail2=" );
        sb.append( mail_2 );
        sb.append( ", www1=" );
        sb.append( www_1 );
        sb.append( ", www2=" );
        sb.append( www_2 );
        sb.append( ", rechtsform=" );
        sb.append( rechtsform );
        sb.append( ", ustid=" );
        sb.append( ustid );
        sb.append( ", zusatzfeld_1=" );
        sb.append( zusatzfeld_1 );
        sb.append( ", zusatzfeld_2=" );
        sb.append( zusatzfeld_2 );
        sb.append( ", zusatzfeld_3=" );
        sb.append( zusatzfeld_3 );
        sb.append( ", kommentar=" );
        sb.append( kommentar );
        sb.append( "]" );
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
    public static List diff( Supplier oldRow, Supplier newRow ) {  
        //Liste erzeugen
        List result = new ArrayList();
        
        // Exactly one branch runs. A missing old row means a new record, so all filled fields of
        // the new row are listed. Two rows mean only the changed fields are listed. A missing new
        // row means a deletion, so all filled fields of the old row are listed. When both are
        // null, no branch matches and the empty list is returned. The result is a raw List holding
        // whatever addRow appends.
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
    public static void collectFields( List result, Supplier line ) {    
        //Allgemeine Informationen
        
        if( !line.getObjnummer().isEmpty() ) {
          // Each row has a label, an old value and a new value. For a new record the old side is
          // always "". Only non-empty fields produce a row, so a record with every field empty
          // yields an empty list. The label "Nummer" is passed as-is, while every other label goes
          // through AppState.translate.
          addRow( result, "Nummer", "", line.getObjnummer() );
        }
        
        if( !line.getCreateBen().isEmpty() ) {
            // The translation keys are passed exactly as written, in mixed case, so renaming one
            // changes what translate receives. AppState.getInstance() is called anew for each row.
            addRow( result, AppState.getInstance().translate( "ersteller" ), "", line.getCreateBen() );
        }
        
        if( !line.getUpdateBen().isEmpty() ) {
            addRow( result, AppState.getInstance().translate( "Letzter Bearbeiter" ), "", line.getUpdateBen() );
        }
        
        //Nur fuellen, wenn Daten verfuegbar
        if( !line.getBez().isEmpty() ) {
          // The keys and the order of the rows here match collectDifferences and collectRemovals.
          // A field added to the class needs a row in all three methods to show up in every case.
          addRow( result, AppState.getInstance().translate( "bezeichnung" ), "", line.getBez() );
        }
        
        if( !line.getKat().isEmpty() ) {
          addRow( result, AppState.getInstance().translate( "kategorie" ), "", line.getKat() );
        }
        
        if( !line.getSubkat().isEmpty() ) {
          addRow( result, AppState.getInstance().translate( "subkategorie" ), "", line.getSubkat() );
        }
        
        if( !line.getAnsprechpartnerAnrede().isEmpty() ) {
            addRow( result, AppState.getInstance().translate( "anrede" ), "", line.getAnsprechpartnerAnrede() );
        }
        
        if( !line.getAnsprechpartnerName().isEmpty() ) {
            addRow( result, AppState.getInstance().translate( "Ansprechpartner" ), "", line.getAnsprechpartnerName() );
        }
        
        if( !line.getAdr1().isEmpty() ) {
            addRow( result, AppState.getInstance().translate( "Adresse" ), "", line.getAdr1() );
        }
        
        if( !line.getAdr2().isEmpty() ) {
            addRow( result, AppState.getInstance().translate( "C/o" ), "", line.getAdr2() );
        }
        
        if( !line.getAdr3().isEmpty() ) {
            addRow( result, AppState.getInstance().translate( "Straße" ), "", line.getAdr3() );
        }
        
        if( !line.getAdr4().isEmpty() ) {
            addRow( result, AppState.getInstance().translate( "PLZ" ), "", line.getAdr4() );
        }
        
        if( !line.getAdr5().isEmpty() ) {
            addRow( result, AppState.getInstance().translate( "Ort" ), "", line.getAdr5() );
        }
        
        if( !line.getAdr6().isEmpty() ) {
            addRow( result, AppState.getInstance().translate( "Region" ), "", line.getAdr6() );
        }
        
        if( !line.getAdr7().isEmpty() ) {
            addRow( result, AppState.getInstance().translate( "Land" ), "", line.getAdr7() );
        }
        
        if( !line.getTel1().isEmpty() ) {
            addRow( result, AppState.getInstance().translate( "Telefon 1" ), "", line.getTel1() );
        }
        
        if( !line.getTel2().isEmpty() ) {
            addRow( result, AppState.getInstance().translate( "Telefon 2" ), "", line.getTel2() );
        }
        
        if( !line.getMail1().isEmpty() ) {
            addRow( result, AppState.getInstance().translate( "E-Mail 1" ), "", line.getMail1() );
        }
        
        if( !line.getMail2().isEmpty() ) {
            addRow( result, AppState.getInstance().translate( "E-Mail 2" ), "", line.getMail2() );
        }
        
        if( !line.getWww1().isEmpty() ) {
            addRow( result, AppState.getInstance().translate( "Internetseite 1" ), "", line.getWww1() );
        }
        
        if( !line.getWww2().isEmpty() ) {
            addRow( result, AppState.getInstance().translate( "Internetseite 2" ), "", line.getWww2() );
        }
        
        if( !line.getRechtsform().isEmpty() ) {
            addRow( result, AppState.getInstance().translate( "rechtsform" ), "", line.getRechtsform() );
        }
        
        if( !line.getUstid().isEmpty() ) {
            addRow( result, AppState.getInstance().translate( "USt.-ID" ), "", line.getUstid() );
        }
        
        if( !line.getZusatzfeld1().isEmpty() ) {
            addRow( result, AppState.getInstance().translate( "zusatzfeld_1" ), "", line.getZusatzfeld1() );
        }
        
        if( !line.getZusatzfeld2().isEmpty() ) {
            addRow( result, AppState.getInstance().translate( "zusatzfeld_2" ), "", line.getZusatzfeld2() );
        }
        
        if( !line.getZusatzfeld3().isEmpty() ) {
            addRow( result, AppState.getInstance().translate( "zusatzfeld_3" ), "", line.getZusatzfeld3() );
        }
        
        if( !line.getKommentar().isEmpty() ) {
            addRow( result, AppState.getInstance().translate( "kommentar" ), "", line.getKommentar() );
        }
    }
    
    /**
     * Ermittelt den Unterschied zweier Datensaetze und fuellt ihn in eine Liste.
     * 
     * @param result  Die Ergebnis-Liste
     * @param oldLine Der aeltere(linke) Datensatz
     * @param newLine Der neuere(rechte) Datensatz
     * @see AppState
     * */
    public static void collectDifferences( List result, Supplier oldLine, Supplier newLine ) {    
        //Allgemeine Informationen
        
        if( !oldLine.getObjnummer().equals(newLine.getObjnummer()) ) {
            // Uses String.equals, so the comparison is case-sensitive and whitespace-sensitive.
            // For example, "Berlin" against "berlin " gives a row. A field that was emptied gives
            // its old value and "" as the new value. A null on the new side only makes the values
            // differ; a null on the old side throws.
            addRow( result, "Nummer", oldLine.getObjnummer(), newLine.getObjnummer() );
          }
          
          if( !oldLine.getCreateBen().equals(newLine.getCreateBen()) ) {
            // These identifying fields are compared like all others. A change of editor alone
            // therefore yields a row even when no business data changed.
            addRow( result, AppState.getInstance().translate( "ersteller" ), oldLine.getCreateBen(), newLine.getCreateBen() );
          }
          
          if( !oldLine.getUpdateBen().equals(newLine.getUpdateBen()) ) {
            addRow( result, AppState.getInstance().translate( "Letzter Bearbeiter" ), oldLine.getUpdateBen(), newLine.getUpdateBen() );
          }
        
        //Informationen, die ggf. auch nicht verfuegbar sind 
        
        if( !oldLine.getBez().equals(newLine.getBez()) ) {
          // A field that was empty before and filled now shows "" on the old side, the same as a
          // new record.
          addRow( result, AppState.getInstance().translate( "bezeichnung" ), oldLine.getBez(), newLine.getBez() );
        }
        
        if( !oldLine.getKat().equals(newLine.getKat()) ) {
          addRow( result, AppState.getInstance().translate( "kategorie" ), oldLine.getKat(), newLine.getKat() );
        }
        
        if( !oldLine.getSubkat().equals(newLine.getSubkat()) ) {
          addRow( result, AppState.getInstance().translate( "subkategorie" ), oldLine.getSubkat(), newLine.getSubkat() );
        }
        
        if( !oldLine.getAnsprechpartnerAnrede().equals(newLine.getAnsprechpartnerAnrede()) ) {
            addRow( result, AppState.getInstance().translate( "anrede" ), oldLine.getAnsprechpartnerAnrede(), newLine.getAnsprechpartnerAnrede() );
          }
          
          if( !oldLine.getAnsprechpartnerName().equals(newLine.getAnsprechpartnerName()) ) {
            addRow( result, AppState.getInstance().translate( "Ansprechpartner" ), oldLine.getAnsprechpartnerName(), newLine.getAnsprechpartnerName() );
          }
          
          if( !oldLine.getAdr1().equals(newLine.getAdr1()) ) {
            // Each address part is compared separately. Moving text from one address line to
            // another gives two rows.
            addRow( result, AppState.getInstance().translate( "Adresse" ), oldLine.getAdr1(), newLine.getAdr1() );
          }
          
          if( !oldLine.getAdr2().equals(newLine.getAdr2()) ) {
            addRow( result, AppState.getInstance().translate( "C/o" ), oldLine.getAdr2(), newLine.getAdr2() );
          }
          
          if( !oldLine.getAdr3().equals(newLine.getAdr3()) ) {
            addRow( result, AppState.getInstance().translate( "Straße" ), oldLine.getAdr3(), newLine.getAdr3() );
          }
          
          if( !oldLine.getAdr4().equals(newLine.getAdr4()) ) {
            addRow( result, AppState.getInstance().translate( "PLZ" ), oldLine.getAdr4(), newLine.getAdr4() );
          }
          
          if( !oldLine.getAdr5().equals(newLine.getAdr5()) ) {
            addRow( result, AppState.getInstance().translate( "Ort" ), oldLine.getAdr5(), newLine.getAdr5() );
          }
          
          if( !oldLine.getAdr6().equals(newLine.getAdr6()) ) {
            addRow( result, AppState.getInstance().translate( "Region" ), oldLine.getAdr6(), newLine.getAdr6() );
          }
          
          if( !oldLine.getAdr7().equals(newLine.getAdr7()) ) {
            addRow( result, AppState.getInstance().translate( "Land" ), oldLine.getAdr7(), newLine.getAdr7() );
          }
          
          if( !oldLine.getTel1().equals(newLine.getTel1()) ) {
            addRow( result, AppState.getInstance().translate( "Telefon 1" ), oldLine.getTel1(), newLine.getTel1() );
          }
          
          if( !oldLine.getTel2().equals(newLine.getTel2()) ) {
            addRow( result, AppState.getInstance().translate( "Telefon 2" ), oldLine.getTel2(), newLine.getTel2() );
          }
          
          if( !oldLine.getMail1().equals(newLine.getMail1()) ) {
            addRow( result, AppState.getInstance().translate( "E-Mail 1" ), oldLine.getMail1(), newLine.getMail1() );
          }
          
          if( !oldLine.getMail2().equals(newLine.getMail2()) ) {
            addRow( result, AppState.getInstance().translate( "E-Mail 2" ), oldLine.getMail2(), newLine.getMail2() );
          }
          
          if( !oldLine.getWww1().equals(newLine.getWww1()) ) {
            addRow( result, AppState.getInstance().translate( "Internetseite 1" ), oldLine.getWww1(), newLine.getWww1() );
          }
          
          if( !oldLine.getWww2().equals(newLine.getWww2()) ) {
            addRow( result, AppState.getInstance().translate( "Internetseite 2" ), oldLine.getWww2(), newLine.getWww2() );
          }
          
          if( !oldLine.getRechtsform().equals(newLine.getRechtsform()) ) {
            addRow( result, AppState.getInstance().translate( "rechtsform" ), oldLine.getRechtsform(), newLine.getRechtsform() );
          }
          
          if( !oldLine.getUstid().equals(newLine.getUstid()) ) {
            addRow( result, AppState.getInstance().translate( "USt.-ID" ), oldLine.getUstid(), newLine.getUstid() );
          }
          
          if( !oldLine.getZusatzfeld1().equals(newLine.getZusatzfeld1()) ) {
            addRow( result, AppState.getInstance().translate( "zusatzfeld_1" ), oldLine.getZusatzfeld1(), newLine.getZusatzfeld1() );
          }
          
          if( !oldLine.getZusatzfeld2().equals(newLine.getZusatzfeld2()) ) {
            addRow( result, AppState.getInstance().translate( "zusatzfeld_2" ), oldLine.getZusatzfeld2(), newLine.getZusatzfeld2() );
          }
          
          if( !oldLine.getZusatzfeld3().equals(newLine.getZusatzfeld3()) ) {
            addRow( result, AppState.getInstance().translate( "zusatzfeld_3" ), oldLine.getZusatzfeld3(), newLine.getZusatzfeld3() );
          }
          
          if( !oldLine.getKommentar().equals(newLine.getKommentar()) ) {
            addRow( result, AppState.getInstance().translate( "kommentar" ), oldLine.getKommentar(), newLine.getKommentar() );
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
    public static void collectRemovals( List result, Supplier line ) {   
        //Allgemeine Informationen
        
        if( !line.getObjnummer().isEmpty() ) {
            // Mirrors collectFields with the value in the old column and "" in the new one. Empty
            // fields are skipped, so a deleted record with only empty fields gives an empty list.
            addRow( result, "Nummer", line.getObjnummer(), "" );
        }
        
        if( !line.getCreateBen().isEmpty() ) {
            // Same keys and order as collectFields, so a new record and a deleted record list
            // their rows in the same sequence.
            addRow( result, AppState.getInstance().translate( "ersteller" ), line.getCreateBen(), "" );
        }
        
        if( !line.getUpdateBen().isEmpty() ) {
            addRow( result, AppState.getInstance().translate( "Letzter Bearbeiter" ), line.getUpdateBen(), "" );
        }
        
        if( !line.getBez().isEmpty() ) {
            addRow( result, AppState.getInstance().translate( "bezeichnung" ), line.getBez(), "" );
        }
        
        if( !line.getKat().isEmpty() ) {
          addRow( result, AppState.getInstance().translate( "kategorie" ), line.getKat(), "" );
        }
        
        if( !line.getSubkat().isEmpty() ) {
          addRow( result, AppState.getInstance().translate( "subkategorie" ), line.getSubkat(), "" );
        }
        
        if( !line.getAnsprechpartnerAnrede().isEmpty() ) {
            addRow( result, AppState.getInstance().translate( "anrede" ), line.getAnsprechpartnerAnrede(), "" );
        }
        
        if( !line.getAnsprechpartnerName().isEmpty() ) {
            addRow( result, AppState.getInstance().translate( "Ansprechpartner" ), line.getAnsprechpartnerName(), "" );
        }
        
        if( !line.getAdr1().isEmpty() ) {
            addRow( result, AppState.getInstance().translate( "Adresse" ), line.getAdr1(), "" );
        }
        
        if( !line.getAdr2().isEmpty() ) {
            addRow( result, AppState.getInstance().translate( "C/o" ), line.getAdr2(), "" );
        }
        
        if( !line.getAdr3().isEmpty() ) {
            addRow( result, AppState.getInstance().translate( "Straße" ), line.getAdr3(), "" );
        }
        
        if( !line.getAdr4().isEmpty() ) {
            addRow( result, AppState.getInstance().translate( "PLZ" ), line.getAdr4(), "" );
        }
        
        if( !line.getAdr5().isEmpty() ) {
            addRow( result, AppState.getInstance().translate( "Ort" ), line.getAdr5(), "" );
        }
        
        if( !line.getAdr6().isEmpty() ) {
            addRow( result, AppState.getInstance().translate( "Region" ), line.getAdr6(), "" );
        }
        
        if( !line.getAdr7().isEmpty() ) {
            addRow( result, AppState.getInstance().translate( "Land" ), line.getAdr7(), "" );
        }
        
        if( !line.getTel1().isEmpty() ) {
            addRow( result, AppState.getInstance().translate( "Telefon 1" ), line.getTel1(), "" );
        }
        
        if( !line.getTel2().isEmpty() ) {
            addRow( result, AppState.getInstance().translate( "Telefon 2" ), line.getTel2(), "" );
        }
        
        if( !line.getMail1().isEmpty() ) {
            addRow( result, AppState.getInstance().translate( "E-Mail 1" ), line.getMail1(), "" );
        }
        
        if( !line.getMail2().isEmpty() ) {
            addRow( result, AppState.getInstance().translate( "E-Mail 2" ), line.getMail2(), "" );
        }
        
        if( !line.getWww1().isEmpty() ) {
            addRow( result, AppState.getInstance().translate( "Internetseite 1" ), line.getWww1(), "" );
        }
        
        if( !line.getWww2().isEmpty() ) {
            addRow( result, AppState.getInstance().translate( "Internetseite 2" ), line.getWww2(), "" );
        }
        
        if( !line.getRechtsform().isEmpty() ) {
            addRow( result, AppState.getInstance().translate( "rechtsform" ), line.getRechtsform(), "" );
        }
        
        if( !line.getUstid().isEmpty() ) {
            addRow( result, AppState.getInstance().translate( "USt.-ID" ), line.getUstid(), "" );
        }
        
        if( !line.getZusatzfeld1().isEmpty() ) {
            addRow( result, AppState.getInstance().translate( "zusatzfeld_1" ), line.getZusatzfeld1(), "" );
        }
        
        if( !line.getZusatzfeld2().isEmpty() ) {
            addRow( result, AppState.getInstance().translate( "zusatzfeld_2" ), line.getZusatzfeld2(), "" );
        }
        
        if( !line.getZusatzfeld3().isEmpty() ) {
            addRow( result, AppState.getInstance().translate( "zusatzfeld_3" ), line.getZusatzfeld3(), "" );
        }
        
        if( !line.getKommentar().isEmpty() ) {
            addRow( result, AppState.getInstance().translate( "kommentar" ), line.getKommentar(), "" );
        }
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
        Supplier copy = new Supplier();
        
        //Ordnungskriterium
        copy.setIndex( getIndex() );
        
        //Allgemeine Daten
        if( getCreatedt() != null ) {
            // Date is mutable, so it is cloned. Sharing it would let setTime on one row change the
            // other. A null date stays null because the new row's field starts as null.
            copy.setCreatedt( ( Date ) getCreatedt().clone() );
        }
        
        // Same handling as the creation date: cloned when present, otherwise left null.
        if( getUpdatedt() != null ) {
            copy.setUpdatedt( ( Date ) getUpdatedt().clone() );
        }
        
        // Strings are immutable, so the copy shares the same instances without side effects. A new
        // field must be added here, in toString and in the three diff methods, or it will be
        // missing from copies and diffs.
        copy.setObjnummer( getObjnummer() );
        copy.setCreateBen( getCreateBen() );
        copy.setUpdateBen( getUpdateBen() );
        
        //Restliche Felder
        copy.setBez( getBez() );
        // The setters store the values as given, so an empty string copied here stays "" and the
        // copy behaves the same in diff.
        copy.setKat( getKat() );
        copy.setSubkat( getSubkat() );
        copy.setAnsprechpartnerAnrede( getAnsprechpartnerAnrede() );
        copy.setAnsprechpartnerName( getAnsprechpartnerName() );
        copy.setAdr1( getAdr1() );
        copy.setAdr2( getAdr2() );
        copy.setAdr3( getAdr3() );
        copy.setAdr4( getAdr4() );
        copy.setAdr5( getAdr5() );
        copy.setAdr6( getAdr6() );
        copy.setAdr7( getAdr7() );
        copy.setTel1( getTel1() );
        copy.setTel2( getTel2() );
        copy.setMail1( getMail1() );
        copy.setMail2( getMail2() );
        copy.setWww1( getWww1() );
        copy.setWww2( getWww2() );
        copy.setRechtsform( getRechtsform() );
        copy.setUstid( getUstid() );
        copy.setZusatzfeld1( getZusatzfeld1() );
        copy.setZusatzfeld2( getZusatzfeld2() );
        copy.setZusatzfeld3( getZusatzfeld3() );
        copy.setKommentar( getKommentar() );
        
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
        // Delegates to cloneRow instead of super.clone(). This avoids CloneNotSupportedException
        // and still gives the dates their own copies. The returned object is a Supplier typed as
        // Object.
        return cloneRow();  
    }
}
