/*
 * Holds one article line tied to an ausgabeId: article text fields, a set of Money price and
 * booking amounts, and a booked flag. The main logic is compare, which looks at which of a before
 * row (br) and an after row (ar) is null. It hands off to the inserted, changed or deleted
 * builder. Each builder appends label/old/new rows to a caller-supplied list through
 * DataRow.addRow, with labels translated by the AppState singleton. cloneRow builds a new instance
 * field by field, calling copy() on every non-null Money, and clone delegates to it.
 */
package obviza.dictionary;

import java.util.ArrayList;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Money;

public class ArticlePosition extends DataRow 
{
    protected static String ausgabePos = "ausgabe_pos";
    
    /**
     * Only posnum takes part in the diff rows. ausgabeId and artId are carried by toString and
     * cloneRow but never emitted by the insert, change or delete builders, so changing them alone
     * yields no rows.
     */
    private int posnum;
    private int ausgabeId;
    private int artId;
    /**
     * The text fields start as "" rather than null because the diff builders call isEmpty() and
     * equals() on them directly. Passing null to any of these setters would make those calls throw
     * NullPointerException.
     */
    private String artNr = "";
    private String artBez = "";
    private String artKat = "";
    private String artSubkat = "";
    private String artBarcode = "";
    private String artEinheit = "";
    private String artZus1 = "";
    private String artZus2 = "";
    private String artZus3 = "";
    /**
     * The Money fields default to null, and null means "no value" throughout. The builders skip a
     * null Money on insert and delete, and treat null versus non-null as a change when diffing.
     */
    private Money preisEinzeln;
    private Money preisFaktor;
    private Money preis;
    /**
     * preisTyp is copied by cloneRow and printed by toString, but the diff builders use only
     * preisTypBez. A change of preisTyp with the same preisTypBez therefore produces no row.
     */
    private int preisTyp;
    private String preisTypBez = "";
    private Money preisSatz;
    private Money preisNetto;
    private Money preisUst;
    private Money preisBrutto;
    /**
     * As a primitive, gebucht has no empty state. It defaults to false, and the insert and delete
     * builders always emit it.
     */
    private boolean gebucht;
    private Money gebuchtAnz;
    private Money gebuchtNicht;
    
    public int getPosnum()
    {
    	return posnum;
    }
    public void setPosnum(int posnum)
    {
    	this.posnum = posnum;
    }
    public int getAusgabeId()
    {
    	return ausgabeId;
    }
    public void setAusgabeId(int ausgabeId)
    {
    	this.ausgabeId = ausgabeId;
    }
    public int getArtId()
    {
    	return artId;
    }
    public void setArtId(int artId)
    {
    	this.artId = artId;
    }
    public String getArtNr()
    {
    	return artNr;
    }
    public void setArtNr(String artNr)
    {
    	this.artNr = artNr;
    }
    public String getArtBez()
    {
    	return artBez;
    }
    public void setArtBez(String artBez)
    {
    	this.artBez = artBez;
    }
    public String getArtKat()
    {
    	return artKat;
    }
    public void setArtKat(String artKat)
    {
    	this.artKat = artKat;
    }
    public String getArtSubkat()
    {
    	return artSubkat;
    }
    public void setArtSubkat(String artSubkat)
    {
    	this.artSubkat = artSubkat;
    }
    public String getArtBarcode()
    {
    	return artBarcode;
    }
    public void setArtBarcode(String artBarcode)
    {
    	this.artBarcode = artBarcode;
    }
    public String getArtEinheit()
    {
    	return artEinheit;
    }
    public void setArtEinheit(String artEinheit)
    {
    	this.artEinheit = artEinheit;
    }
    public String getArtZus1()
    {
    	return artZus1;
    }
    public void setArtZus1(String artZus1)
    {
    	this.artZus1 = artZus1;
    }
    public String getArtZus2()
    {
    	return artZus2;
    }
    public void setArtZus2(String artZus2)
    {
    	this.artZus2 = artZus2;
    }
    public String getArtZus3()
    {
    	return artZus3;
    }
    public void setArtZus3(String artZus3)
    {
    	this.artZus3 = artZus3;
    }
    public Money getPreisEinzeln()
    {
    	return preisEinzeln;
    }
    public void setPreisEinzeln(Money preisEinzeln)
    {
    	this.preisEinzeln = preisEinzeln;
    }
    public Money getPreisFaktor()
    {
    	return preisFaktor;
    }
    public void setPreisFaktor(Money preisFaktor)
    {
    	this.preisFaktor = preisFaktor;
    }
    public Money getPreis()
    {
    	return preis;
    }
    public void setPreis(Money preis)
    {
    	this.preis = preis;
    }
    public int getPreisTyp()
    {
    	return preisTyp;
    }
    public void setPreisTyp(int preisTyp)
    {
    	this.preisTyp = preisTyp;
    }
    public String getPreisTypBez()
    {
    	return preisTypBez;
    }
    public void setPreisTypBez(String preisTypBez)
    {
    	this.preisTypBez = preisTypBez;
    }
    public Money getPreisSatz()
    {
    	return preisSatz;
    }
    public void setPreisSatz(Money preisSatz)
    {
    	this.preisSatz = preisSatz;
    }
    public Money getPreisNetto()
    {
    	return preisNetto;
    }
    public void setPreisNetto(Money preisNetto)
    {
    	this.preisNetto = preisNetto;
    }
    public Money getPreisUst()
    {
    	return preisUst;
    }
    public void setPreisUst(Money preisUst)
    {
    	this.preisUst = preisUst;
    }
    public Money getPreisBrutto()
    {
    	return preisBrutto;
    }
    public void setPreisBrutto(Money preisBrutto)
    {
    	this.preisBrutto = preisBrutto;
    }
    /**
     * Uses the get prefix instead of is for the boolean, and all three diff builders call it by
     * this name.
     */
    public boolean getGebucht()
    {
    	return gebucht;
    }
    public void setGebucht(boolean gebucht)
    {
    	this.gebucht = gebucht;
    }
    public Money getGebuchtAnz()
    {
    	return gebuchtAnz;
    }
    public void setGebuchtAnz(Money gebuchtAnz)
    {
    	this.gebuchtAnz = gebuchtAnz;
    }
    public Money getGebuchtNicht()
    {
    	return gebuchtNicht;
    }
    public void setGebuchtNicht(Money gebuchtNicht)
    {
    	this.gebuchtNicht = gebuchtNicht;
    }
    
    /**
     * Builds a bracketed, comma-separated dump whose keys are snake_case names, e.g. "[posnum=3,
     * ausgabe_id=7, ...]". StringBuffer.append(Object) writes a null Money as the text "null", so
     * unset amounts still print.
     */
    @Override
    public String toString()
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append( "[" );
        buffer.append( "posnum=");
        buffer.append( posnum );
        buffer.append( ", " );
        buffer.append( "ausgabe_id=");
        buffer.append( ausgabeId );
        buffer.append( ", " );
        buffer.append( "art_id=");
        buffer.append( artId );
        buffer.append( ", " );
        buffer.append( "art_nr=");
        buffer.append( artNr );
        buffer.append( ", " );
        buffer.append( "art_bez=");
        buffer.append( artBez );
        buffer.append( ", " );
        buffer.append( "art_kat=");
        buffer.append( artKat );
        buffer.append( ", " );
        buffer.append( "art_subkat=");
        buffer.append( artSubkat );
        buffer.append( ", " );
        buffer.append( "art_barcode=");
        buffer.append( artBarcode );
        buffer.append( ", " );
        buffer.append( "art_einheit=");
        buffer.append( artEinheit );
        buffer.append( ", " );
        buffer.append( "art_zus1=");
        buffer.append( artZus1 );
        buffer.append( ", " );
        buffer.append( "art_zus2=");
        buffer.append( artZus2 );
        buffer.append( ", " );
        buffer.append( "art_zus3=");
        buffer.append( artZus3 );
        buffer.append( ", " );
        buffer.append( "preis_einzeln=");
        buffer.append( preisEinzeln );
        buffer.append( ", " );
        buffer.append( "preis_faktor=");
        buffer.append( preisFaktor );
        buffer.append( ", " );
        buffer.append( "preis=");
        buffer.append( preis );
        buffer.append( ", " );
        buffer.append( "preis_typ=");
        buffer.append( preisTyp );
        buffer.append( ", " );
        buffer.append( "preis_typ_bez=");
        buffer.append( preisTypBez );
        buffer.append( ", " );
        buffer.append( "preis_satz=");
        buffer.append( preisSatz );
        buffer.append( ", " );
        buffer.append( "preis_netto=");
        buffer.append( preisNetto );
        buffer.append( ", " );
        buffer.append( "preis_ust=");
        buffer.append( preisUst );
        buffer.append( ", " );
        buffer.append( "preis_brutto=");
        buffer.append( preisBrutto );
        buffer.append( ", " );
        buffer.append( "gebucht=");
        buffer.append( gebucht );
        buffer.append( ", " );
        buffer.append( "gebucht_anz=");
        buffer.append( gebuchtAnz );
        buffer.append( ", " );
        buffer.append( "gebucht_nicht=");
        buffer.append( gebuchtNicht );
        buffer.append( "]" );
        
        return buffer.toString();
    }
    
    /**
     * Returns a new raw List filled by one of the three builders. br is the state before and ar
     * the state after. Only ar set means insert, both set means change, and only br set means
     * delete. When both are null, none of the branches match and an empty list is returned.
     */
    public static List compare( ArticlePosition br, ArticlePosition ar )
    {
        List data = new ArrayList();
        if( br == null && ar != null )
        {
            // added
            addInsertedFields( data, ar );
        }
        else if( br != null && ar != null )
        {
            // changed
            addChangedFields( data, br, ar );
        }
        else if( br != null && ar == null )
        {
            // deleted
            addDeletedFields( data, br );
        }
        
        return data;
    }

    /**
     * Emits rows for a newly added position, with an empty old column. Text fields use "" as the
     * old value and Money fields use null. A text field is left out when it is "", and a Money
     * field when it is null. Position and gebucht rows are always emitted, so the result never has
     * fewer than two rows.
     */
    public static void addInsertedFields( List data, ArticlePosition ar )
    {
        // posnum is turned into a String by concatenation ("" + 3 gives "3"), so the old and new
        // values of this row are both strings. addChangedFields passes posnum as raw ints instead.
        DataRow.addRow( data, AppState.getInstance().translate( "position" ), "", "" + ar.getPosnum() );
        if( !ar.getArtNr().isEmpty() )
            DataRow.addRow( data, AppState.getInstance().translate( "nummer" ), "", ar.getArtNr() );
        if( !ar.getArtBez().isEmpty() )
            DataRow.addRow( data, AppState.getInstance().translate( "bezeichnung" ), "", ar.getArtBez() );
        if( !ar.getArtKat().isEmpty() )
            DataRow.addRow( data, AppState.getInstance().translate( "kategorie" ), "", ar.getArtKat() );
        if( !ar.getArtSubkat().isEmpty() )
            DataRow.addRow( data, AppState.getInstance().translate( "subkategorie" ), "", ar.getArtSubkat() );
        if( !ar.getArtBarcode().isEmpty() )
            DataRow.addRow( data, AppState.getInstance().translate( "barcode" ), "", ar.getArtBarcode() );
        if( !ar.getArtEinheit().isEmpty() )
            DataRow.addRow( data, AppState.getInstance().translate( "einheit" ), "", ar.getArtEinheit() );
        if( !ar.getArtZus1().isEmpty() )
            DataRow.addRow( data, AppState.getInstance().translate( "zusatzfeld_1" ), "", ar.getArtZus1() );
        if( !ar.getArtZus2().isEmpty() )
            DataRow.addRow( data, AppState.getInstance().translate( "zusatzfeld_2" ), "", ar.getArtZus2() );
        if( !ar.getArtZus3().isEmpty() )
            DataRow.addRow( data, AppState.getInstance().translate( "zusatzfeld_3" ), "", ar.getArtZus3() );
        // For Money rows the absent old value is null, not "", which is what the text rows use.
        // The other Money rows below follow the same pattern.
        if( ar.getPreisEinzeln()!= null )
            DataRow.addRow( data, AppState.getInstance().translate( "einzelnpreis" ), null, ar.getPreisEinzeln() );
        if( ar.getPreisFaktor()!= null )
            DataRow.addRow( data, AppState.getInstance().translate( "faktor" ), null, ar.getPreisFaktor() );
        if( ar.getPreis()!= null )
            DataRow.addRow( data, AppState.getInstance().translate( "preis" ), null, ar.getPreis() );
        if( !ar.getPreisTypBez().isEmpty() )
            DataRow.addRow( data, AppState.getInstance().translate( "preistyp" ), "", ar.getPreisTypBez() );
        // "USt.-Satz" is passed as the translation key verbatim, unlike the lower-case keys used
        // elsewhere. The same key is used in the change and delete builders, so all three stay in
        // step.
        if( ar.getPreisSatz()!= null )
            DataRow.addRow( data, AppState.getInstance().translate( "USt.-Satz" ), null, ar.getPreisSatz() );
        if( ar.getPreisNetto()!= null )
            DataRow.addRow( data, AppState.getInstance().translate( "preis" ) + " (" + AppState.getInstance().translate( "netto" ) + ")", null, ar.getPreisNetto() );
        if( ar.getPreisUst()!= null )
            DataRow.addRow( data, AppState.getInstance().translate( "umsatzsteuer" ), null, ar.getPreisUst() );
        if( ar.getPreisBrutto()!= null )
            DataRow.addRow( data, AppState.getInstance().translate( "preis" ) + " (" + AppState.getInstance().translate( "brutto" ) + ")", null, ar.getPreisBrutto() );
        // Emitted without a guard, so a new position with gebucht false still shows a gebucht row
        // with a false new value.
        DataRow.addRow( data, AppState.getInstance().translate( "gebucht" ), null, ar.getGebucht() );
        if( ar.getGebuchtAnz()!= null )
            DataRow.addRow( data, AppState.getInstance().translate( "Anzahl gebucht" ), null, ar.getGebuchtAnz() );
        if( ar.getGebuchtNicht()!= null )
            DataRow.addRow( data, AppState.getInstance().translate( "Anzahl nicht gebucht" ), null, ar.getGebuchtNicht() );
    }

    /**
     * Requires both br and ar to be non-null, because every comparison dereferences both; compare
     * ensures this. Text fields are compared with equals, ints and the boolean with !=, and Money
     * with isEqualTo. Rows follow the field order of the insert builder, and a field yields a row
     * only if its before and after values differ.
     */
    public static void addChangedFields( List data, ArticlePosition br, ArticlePosition ar )
    {
        // posnum values go to addRow as ints here, unlike the string conversion in the insert and
        // delete builders. For posnum 2 becoming 5, the row holds old 2 and new 5.
        if( br.getPosnum() != ar.getPosnum() )
            DataRow.addRow( data, AppState.getInstance().translate( "position" ), br.getPosnum(), ar.getPosnum() );
        if( !br.getArtNr().equals( ar.getArtNr() ) )
            DataRow.addRow( data, AppState.getInstance().translate( "nummer" ), br.getArtNr(), ar.getArtNr() );
        if( !br.getArtBez().equals( ar.getArtBez() ) )
            DataRow.addRow( data, AppState.getInstance().translate( "bezeichnung" ), br.getArtBez(), ar.getArtBez() );
        if( !br.getArtKat().equals( ar.getArtKat() ) )
            DataRow.addRow( data, AppState.getInstance().translate( "kategorie" ), br.getArtKat(), ar.getArtKat() );
        if( !br.getArtSubkat().equals( ar.getArtSubkat() ) )
            DataRow.addRow( data, AppState.getInstance().translate( "subkategorie" ), br.getArtSubkat(), ar.getArtSubkat() );
        if( !br.getArtBarcode().equals( ar.getArtBarcode() ) )
            DataRow.addRow( data, AppState.getInstance().translate( "barcode" ), br.getArtBarcode(), ar.getArtBarcode() );
        if( !br.getArtEinheit().equals( ar.getArtEinheit() ) )
            DataRow.addRow( data, AppState.getInstance().translate( "einheit" ), br.getArtEinheit(), ar.getArtEinheit() );
        if( !br.getArtZus1().equals( ar.getArtZus1() ) )
            DataRow.addRow( data, AppState.getInstance().translate( "zusatzfeld_1" ), br.getArtZus1(), ar.getArtZus1() );
        if( !br.getArtZus2().equals( ar.getArtZus2() ) )
            DataRow.addRow( data, AppState.getInstance().translate( "zusatzfeld_2" ), br.getArtZus2(), ar.getArtZus2() );
        if( !br.getArtZus3().equals( ar.getArtZus3() ) )
            DataRow.addRow( data, AppState.getInstance().translate( "zusatzfeld_3" ), br.getArtZus3(), ar.getArtZus3() );
        // Every Money field is diffed in three steps. The outer guard skips the field when both
        // sides are null. If only br is null, the row has old null and new ar. If only ar is null,
        // the row has old br and new null. Only when both are set is isEqualTo consulted. For
        // example, preisEinzeln going from null to 4.50 gives a row (null, 4.50), while 4.50 to
        // 4.50 gives none.
        if( br.getPreisEinzeln()!= null || ar.getPreisEinzeln()!= null )
        {
            // This null check must run before isEqualTo, which is only ever called on a non-null
            // br value with a non-null argument.
            if( br.getPreisEinzeln() == null )
                DataRow.addRow( data, AppState.getInstance().translate( "einzelnpreis" ), null, ar.getPreisEinzeln() );
            else if( ar.getPreisEinzeln() == null )
                DataRow.addRow( data, AppState.getInstance().translate( "einzelnpreis" ), br.getPreisEinzeln(), null );
            else if( !br.getPreisEinzeln().isEqualTo( ar.getPreisEinzeln() ) )
                DataRow.addRow( data, AppState.getInstance().translate( "einzelnpreis" ), br.getPreisEinzeln(), ar.getPreisEinzeln() );
        }
        if( br.getPreisFaktor()!= null || ar.getPreisFaktor()!= null )
        {
            if( br.getPreisFaktor() == null )
                DataRow.addRow( data, AppState.getInstance().translate( "faktor" ), null, ar.getPreisFaktor() );
            else if( ar.getPreisFaktor() == null )
                DataRow.addRow( data, AppState.getInstance().translate( "faktor" ), br.getPreisFaktor(), null );
            else if( !br.getPreisFaktor().isEqualTo( ar.getPreisFaktor() ) )
                DataRow.addRow( data, AppState.getInstance().translate( "faktor" ), br.getPreisFaktor(), ar.getPreisFaktor() );
        }
        if( br.getPreis()!= null || ar.getPreis()!= null )
        {
            if( br.getPreis() == null )
                DataRow.addRow( data, AppState.getInstance().translate( "preis" ), null, ar.getPreis() );
            else if( ar.getPreis() == null )
                DataRow.addRow( data, AppState.getInstance().translate( "preis" ), br.getPreis(), null );
            else if( !br.getPreis().isEqualTo( ar.getPreis() ) )
                DataRow.addRow( data, AppState.getInstance().translate( "preis" ), br.getPreis(), ar.getPreis() );
        }
        // Only the preisTypBez text is compared. A change in the numeric preisTyp alone is not
        // reported.
        if( !br.getPreisTypBez().equals( ar.getPreisTypBez() ) )
            DataRow.addRow( data, AppState.getInstance().translate( "preistyp" ), br.getPreisTypBez(), ar.getPreisTypBez() );
        if( br.getPreisSatz()!= null || ar.getPreisSatz()!= null )
        {
            if( br.getPreisSatz() == null )
                DataRow.addRow( data, AppState.getInstance().translate( "USt.-Satz" ), null, ar.getPreisSatz() );
            else if( ar.getPreisSatz() == null )
                DataRow.addRow( data, AppState.getInstance().translate( "USt.-Satz" ), br.getPreisSatz(), null );
            else if( !br.getPreisSatz().isEqualTo( ar.getPreisSatz() ) )
                DataRow.addRow( data, AppState.getInstance().translate( "USt.-Satz" ), br.getPreisSatz(), ar.getPreisSatz() );
        }
        // The netto label is rebuilt identically in each branch, so the before, after and changed
        // cases share one label string.
        if( br.getPreisNetto()!= null || ar.getPreisNetto()!= null )
        {
            if( br.getPreisNetto() == null )
                DataRow.addRow( data, AppState.getInstance().translate( "preis" ) + " (" + AppState.getInstance().translate( "netto" ) + ")", null, ar.getPreisNetto() );
            else if( ar.getPreisNetto() == null )
                DataRow.addRow( data, AppState.getInstance().translate( "preis" ) + " (" + AppState.getInstance().translate( "netto" ) + ")", br.getPreisNetto(), null );
            else if( !br.getPreisNetto().isEqualTo( ar.getPreisNetto() ) )
                DataRow.addRow( data, AppState.getInstance().translate( "preis" ) + " (" + AppState.getInstance().translate( "netto" ) + ")", br.getPreisNetto(), ar.getPreisNetto() );
        }
        if( br.getPreisUst()!= null || ar.getPreisUst()!= null )
        {
            if( br.getPreisUst() == null )
                DataRow.addRow( data, AppState.getInstance().translate( "umsatzsteuer" ), null, ar.getPreisUst() );
            else if( ar.getPreisUst() == null )
                DataRow.addRow( data, AppState.getInstance().translate( "umsatzsteuer" ), br.getPreisUst(), null );
            else if( !br.getPreisUst().isEqualTo( ar.getPreisUst() ) )
                DataRow.addRow( data, AppState.getInstance().translate( "umsatzsteuer" ), br.getPreisUst(), ar.getPreisUst() );
        }
        if( br.getPreisBrutto()!= null || ar.getPreisBrutto()!= null )
        {
            if( br.getPreisBrutto() == null )
                DataRow.addRow( data, AppState.getInstance().translate( "preis" ) + " (" + AppState.getInstance().translate( "brutto" ) + ")", null, ar.getPreisBrutto() );
            else if( ar.getPreisBrutto() == null )
                DataRow.addRow( data, AppState.getInstance().translate( "preis" ) + " (" + AppState.getInstance().translate( "brutto" ) + ")", br.getPreisBrutto(), null );
            else if( !br.getPreisBrutto().isEqualTo( ar.getPreisBrutto() ) )
                DataRow.addRow( data, AppState.getInstance().translate( "preis" ) + " (" + AppState.getInstance().translate( "brutto" ) + ")", br.getPreisBrutto(), ar.getPreisBrutto() );
        }
        // Both booleans go into the row as they are, e.g. old false and new true when a position
        // becomes booked.
        if( br.getGebucht() != ar.getGebucht() )
            DataRow.addRow( data, AppState.getInstance().translate( "gebucht" ), br.getGebucht(), ar.getGebucht() );
        // gebuchtAnz and gebuchtNicht are Money values diffed with the same three-step null
        // handling as the price fields.
        if( br.getGebuchtAnz()!= null || ar.getGebuchtAnz()!= null )
        {
            if( br.getGebuchtAnz() == null )
                DataRow.addRow( data, AppState.getInstance().translate( "Anzahl gebucht" ), null, ar.getGebuchtAnz() );
            else if( ar.getGebuchtAnz() == null )
                DataRow.addRow( data, AppState.getInstance().translate( "Anzahl gebucht" ), br.getGebuchtAnz(), null );
            else if( !br.getGebuchtAnz().isEqualTo( ar.getGebuchtAnz() ) )
                DataRow.addRow( data, AppState.getInstance().translate( "Anzahl gebucht" ), br.getGebuchtAnz(), ar.getGebuchtAnz() );
        }
        if( br.getGebuchtNicht()!= null || ar.getGebuchtNicht()!= null )
        {
            if( br.getGebuchtNicht() == null )
                DataRow.addRow( data, AppState.getInstance().translate( "Anzahl nicht gebucht" ), null, ar.getGebuchtNicht() );
            else if( ar.getGebuchtNicht() == null )
                DataRow.addRow( data, AppState.getInstance().translate( "Anzahl nicht gebucht" ), br.getGebuchtNicht(), null );
            else if( !br.getGebuchtNicht().isEqualTo( ar.getGebuchtNicht() ) )
                DataRow.addRow( data, AppState.getInstance().translate( "Anzahl nicht gebucht" ), br.getGebuchtNicht(), ar.getGebuchtNicht() );
        }
    }

    /**
     * Mirrors addInsertedFields with the columns swapped: the old value holds the removed data,
     * and the new value is "" for text or null for Money and gebucht. Empty text and null Money
     * are again left out. Position and gebucht are always emitted.
     */
    public static void addDeletedFields( List data, ArticlePosition br )
    {
        // posnum is converted to a String here, matching the insert builder, e.g. posnum 3 becomes
        // old "3" and new "".
        DataRow.addRow( data, AppState.getInstance().translate( "position" ), "" + br.getPosnum(), "" );
        if( !br.getArtNr().isEmpty() )
            DataRow.addRow( data, AppState.getInstance().translate( "nummer" ), br.getArtNr(), "" );
        if( !br.getArtBez().isEmpty() )
            DataRow.addRow( data, AppState.getInstance().translate( "bezeichnung" ), br.getArtBez(), "" );
        if( !br.getArtKat().isEmpty() )
            DataRow.addRow( data, AppState.getInstance().translate( "kategorie" ), br.getArtKat(), "" );
        if( !br.getArtSubkat().isEmpty() )
            DataRow.addRow( data, AppState.getInstance().translate( "subkategorie" ), br.getArtSubkat(), "" );
        if( !br.getArtBarcode().isEmpty() )
            DataRow.addRow( data, AppState.getInstance().translate( "barcode" ), br.getArtBarcode(), "" );
        if( !br.getArtEinheit().isEmpty() )
            DataRow.addRow( data, AppState.getInstance().translate( "einheit" ), br.getArtEinheit(), "" );
        if( !br.getArtZus1().isEmpty() )
            DataRow.addRow( data, AppState.getInstance().translate( "zusatzfeld_1" ), br.getArtZus1(), "" );
        if( !br.getArtZus2().isEmpty() )
            DataRow.addRow( data, AppState.getInstance().translate( "zusatzfeld_2" ), br.getArtZus2(), "" );
        if( !br.getArtZus3().isEmpty() )
            DataRow.addRow( data, AppState.getInstance().translate( "zusatzfeld_3" ), br.getArtZus3(), "" );
        if( br.getPreisEinzeln()!= null )
            DataRow.addRow( data, AppState.getInstance().translate( "einzelnpreis" ), br.getPreisEinzeln(), null );
        if( br.getPreisFaktor()!= null )
            DataRow.addRow( data, AppState.getInstance().translate( "faktor" ), br.getPreisFaktor(), null );
        if( br.getPreis()!= null )
            DataRow.addRow( data, AppState.getInstance().translate( "preis" ), br.getPreis(), null );
        if( !br.getPreisTypBez().isEmpty() )
            DataRow.addRow( data, AppState.getInstance().translate( "preistyp" ), br.getPreisTypBez(), "" );
        if( br.getPreisSatz()!= null )
            DataRow.addRow( data, AppState.getInstance().translate( "USt.-Satz" ), br.getPreisSatz(), null );
        if( br.getPreisNetto()!= null )
            DataRow.addRow( data, AppState.getInstance().translate( "preis" ) + " (" + AppState.getInstance().translate( "netto" ) + ")", br.getPreisNetto(), null );
        if( br.getPreisUst()!= null )
            DataRow.addRow( data, AppState.getInstance().translate( "umsatzsteuer" ), br.getPreisUst(), null );
        if( br.getPreisBrutto()!= null )
            DataRow.addRow( data, AppState.getInstance().translate( "preis" ) + " (" + AppState.getInstance().translate( "brutto" ) + ")", br.getPreisBrutto(), null );
        // The new value here is null rather than "", the same as the Money rows, because gebucht
        // is passed as a non-text value.
        DataRow.addRow( data, AppState.getInstance().translate( "gebucht" ), br.getGebucht(), null );
        if( br.getGebuchtAnz()!= null )
            DataRow.addRow( data, AppState.getInstance().translate( "Anzahl gebucht" ), br.getGebuchtAnz(), null );
        if( br.getGebuchtNicht()!= null )
            DataRow.addRow( data, AppState.getInstance().translate( "Anzahl nicht gebucht" ), br.getGebuchtNicht(), null );
    }

    /**
     * Creates a fresh ArticlePosition and copies the DataRow index along with every field. Strings
     * and primitives are assigned directly. Each Money is passed through copy() before being set,
     * so neither row's setters replace a field on the other.
     */
    @Override
    public DataRow cloneRow()
    {
        ArticlePosition result = new ArticlePosition();
        
        // The index comes from DataRow and is copied first, so the clone keeps the same row index
        // as the source.
        result.setIndex( getIndex() );
        result.setPosnum( getPosnum() );
        result.setAusgabeId( getAusgabeId() );
        result.setArtId( getArtId() );
        result.setArtNr( getArtNr() );
        result.setArtBez( getArtBez() );
        result.setArtKat( getArtKat() );
        result.setArtSubkat( getArtSubkat() );
        result.setArtBarcode( getArtBarcode() );
        result.setArtEinheit( getArtEinheit() );
        result.setArtZus1( getArtZus1() );
        result.setArtZus2( getArtZus2() );
        result.setArtZus3( getArtZus3() );
        // A null Money skips both the copy() call and the setter. The clone's field then keeps its
        // null default, and copy() is never called on null.
        if( getPreisEinzeln() != null )
            result.setPreisEinzeln( getPreisEinzeln().copy() );
        if( getPreisFaktor() != null )
            result.setPreisFaktor( getPreisFaktor().copy() );
        if( getPreis() != null )
            result.setPreis( getPreis().copy() );
        // preisTyp is copied even though the diff builders ignore it, so the clone matches the
        // source on every field.
        result.setPreisTyp( getPreisTyp() );
        result.setPreisTypBez( getPreisTypBez() );
        if( getPreisSatz() != null )
            result.setPreisSatz( getPreisSatz().copy() );
        if( getPreisNetto() != null )
            result.setPreisNetto( getPreisNetto().copy() );
        if( getPreisUst() != null )
            result.setPreisUst( getPreisUst().copy() );
        if( getPreisBrutto() != null )
            result.setPreisBrutto( getPreisBrutto().copy() );
        result.setGebucht( getGebucht() );
        if( getGebuchtAnz() != null )
            result.setGebuchtAnz( getGebuchtAnz().copy() );
        if( getGebuchtNicht() != null )
            result.setGebuchtNicht( getGebuchtNicht().copy() );
        return result;
    }
    
    /**
     * Delegates to cloneRow without calling super.clone(). The returned object is an
     * ArticlePosition typed as Object, built by the field-by-field copy above.
     */
    @Override
    public Object clone()
    {
        return cloneRow();
    }
    
}
