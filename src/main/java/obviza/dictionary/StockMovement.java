/*
 * Holds one stock movement with user, session, article, quantity, storage and reference fields,
 * and turns two versions of it into a list of labelled old/new rows. diff selects addFields for a
 * new movement, addChanges for two versions or addRemovals for a dropped one, and both null gives
 * an empty list. The three builders walk the same fixed field order and append through
 * DataRow.addRow with labels from the AppState translation singleton. Quantities are nullable
 * Money values, diffed with null checks and isEqualTo instead of string equality. cloneRow copies
 * every field, cloning the Date and calling copy() on each Money.
 */
package obviza.dictionary;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Money;

public class StockMovement extends DataRow {
	/**
	 * Static, so each class keeps its own; a subclass field with this name would hide it rather
	 * than override it.
	 */
	protected static String tableName = "lagerbewegung";
	/**
	 * Null until set; every string field below starts as "" so the equals calls in addChanges and
	 * the isEmpty calls in the other builders have a receiver.
	 */
	private java.util.Date createdAt = null;
	private int benId = 0;
	private String benBez = "";
	private int loginId = 0;
	private int gevoId = 0;
	private String gevoBez = "";
	private int artId = 0;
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
	 * The three quantities start as null, which the builders treat as absent: no row in addFields
	 * or addRemovals, and a one-sided row in addChanges.
	 */
	private Money anzAlt = null;
	private Money anzNeu = null;
	/**
	 * Stored as given; nothing in this class derives it from anzAlt and anzNeu, and addChanges
	 * compares it on its own.
	 */
	private Money anzDif = null;
	private int lagerIdAlt = 0;
	private String lagerBezAlt = "";
	private String lagerOrtAlt = "";
	private int lagerIdNeu = 0;
	private String lagerBezNeu = "";
	private String lagerOrtNeu = "";
	private int custId = 0;
	private String custTyp = "";
	private String custNr = "";
	private String custBez = "";
	
	public Timestamp getCreatedAtTimestamp() {
		// Creates a new Timestamp from the epoch milliseconds per call, so the caller cannot
		// change createdAt through it; null when no date is set.
		return (this.createdAt == null ? null : new Timestamp(this.createdAt.getTime()));
	}

	public java.util.Date getCreatedAt() {
		return this.createdAt;
	}

	public void setCreatedAt(java.util.Date createdAt) {
		this.createdAt = createdAt;
	}

	public int getBenId() {
		return this.benId;
	}

	public void setBenId(int benId) {
		this.benId = benId;
	}

	public String getBenBez() {
		return this.benBez;
	}

	public void setBenBez(String benBez) {
		this.benBez = benBez;
	}

	public int getLoginId() {
		return this.loginId;
	}

	public void setLoginId(int loginId) {
		this.loginId = loginId;
	}

	public int getGevoId() {
		return this.gevoId;
	}

	public void setGevoId(int gevoId) {
		this.gevoId = gevoId;
	}

	public String getGevoBez() {
		return this.gevoBez;
	}

	public void setGevoBez(String gevoBez) {
		this.gevoBez = gevoBez;
	}

	public int getArtId() {
		return this.artId;
	}

	public void setArtId(int artId) {
		this.artId = artId;
	}

	public String getArtNr() {
		return this.artNr;
	}

	public void setArtNr(String artNr) {
		this.artNr = artNr;
	}

	public String getArtBez() {
		return this.artBez;
	}

	public void setArtBez(String artBez) {
		this.artBez = artBez;
	}

	public String getArtKat() {
		return this.artKat;
	}

	public void setArtKat(String artKat) {
		this.artKat = artKat;
	}

	public String getArtSubkat() {
		return this.artSubkat;
	}

	public void setArtSubkat(String artSubkat) {
		this.artSubkat = artSubkat;
	}

	public String getArtBarcode() {
		return this.artBarcode;
	}

	public void setArtBarcode(String artBarcode) {
		this.artBarcode = artBarcode;
	}

	public String getArtEinheit() {
		return this.artEinheit;
	}

	public void setArtEinheit(String artEinheit) {
		this.artEinheit = artEinheit;
	}

	public String getArtZus1() {
		return this.artZus1;
	}

	public void setArtZus1(String artZus1) {
		this.artZus1 = artZus1;
	}

	public String getArtZus2() {
		return this.artZus2;
	}

	public void setArtZus2(String artZus2) {
		this.artZus2 = artZus2;
	}

	public String getArtZus3() {
		return this.artZus3;
	}

	public void setArtZus3(String artZus3) {
		this.artZus3 = artZus3;
	}

	public Money getAnzAlt() {
		return this.anzAlt;
	}

	public void setAnzAlt(Money anzAlt) {
		this.anzAlt = anzAlt;
	}

	public Money getAnzNeu() {
		return this.anzNeu;
	}

	public void setAnzNeu(Money anzNeu) {
		this.anzNeu = anzNeu;
	}

	public Money getAnzDif() {
		return this.anzDif;
	}

	public void setAnzDif(Money anzDif) {
		this.anzDif = anzDif;
	}

	public int getLagerIdAlt() {
		return this.lagerIdAlt;
	}

	public void setLagerIdAlt(int lagerIdAlt) {
		this.lagerIdAlt = lagerIdAlt;
	}

	public String getLagerBezAlt() {
		return this.lagerBezAlt;
	}

	public void setLagerBezAlt(String lagerBezAlt) {
		this.lagerBezAlt = lagerBezAlt;
	}

	public String getLagerOrtAlt() {
		return this.lagerOrtAlt;
	}

	public void setLagerOrtAlt(String lagerOrtAlt) {
		this.lagerOrtAlt = lagerOrtAlt;
	}

	public int getLagerIdNeu() {
		return this.lagerIdNeu;
	}

	public void setLagerIdNeu(int lagerIdNeu) {
		this.lagerIdNeu = lagerIdNeu;
	}

	public String getLagerBezNeu() {
		return this.lagerBezNeu;
	}

	public void setLagerBezNeu(String lagerBezNeu) {
		this.lagerBezNeu = lagerBezNeu;
	}

	public String getLagerOrtNeu() {
		return this.lagerOrtNeu;
	}

	public void setLagerOrtNeu(String lagerOrtNeu) {
		this.lagerOrtNeu = lagerOrtNeu;
	}

	public int getCustId() {
		return this.custId;
	}

	public void setCustId(int custId) {
		this.custId = custId;
	}

	public String getCustTyp() {
		return this.custTyp;
	}

	public void setCustTyp(String custTyp) {
		this.custTyp = custTyp;
	}

	public String getCustNr() {
		return this.custNr;
	}

	public void setCustNr(String custNr) {
		this.custNr = custNr;
	}

	public String getCustBez() {
		return this.custBez;
	}

	public void setCustBez(String custBez) {
		this.custBez = custBez;
	}

	@Override
	public String toString() {
		// Concatenation prints null quantities and an unset createdAt as "null"; Money values
		// appear through their own toString.
		return "[createdt="+this.createdAt+", ben_id="+this.benId+", ben_bez="+this.benBez+", login_id="+this.loginId+", gevo_id="+this.gevoId+", gevo_bez="+this.gevoBez+", art_id="+this.artId+", art_nr="+this.artNr+", art_bez="+this.artBez+", art_kat="+this.artKat+", art_subkat="+this.artSubkat+", art_barcode="+this.artBarcode+", art_einheit="+this.artEinheit+", art_zus1="+this.artZus1+", art_zus2="+this.artZus2+", art_zus3="+this.artZus3+", anz_alt="+this.anzAlt+", anz_neu="+this.anzNeu+", anz_dif="+this.anzDif+", lager_id_alt="+this.lagerIdAlt+", lager_bez_alt="+this.lagerBezAlt+", lager_ort_alt="+this.lagerOrtAlt+", lager_id_neu="+this.lagerIdNeu+", lager_bez_neu="+this.lagerBezNeu+", lager_ort_neu="+this.lagerOrtNeu+", cust_id="+this.custId+", cust_typ="+this.custTyp+", cust_nr="+this.custNr+", cust_bez="+this.custBez+"]";
	}
	// Collects the field differences; a missing old or new movement lists all fields as added or removed.
	public static List diff( StockMovement stockMovementOld, StockMovement stockMovementNew ){
		List result = new ArrayList();
		// Only the display strings, loginId and the three quantities take part in a diff;
		// createdAt and the other int fields are never listed.
		if( stockMovementOld==null && stockMovementNew!=null ){
			StockMovement.addFields(result, stockMovementNew);
		}else if( stockMovementOld!=null && stockMovementNew!=null ){
			StockMovement.addChanges(result, stockMovementOld, stockMovementNew);
		}else if( stockMovementOld!=null && stockMovementNew==null ){
			StockMovement.addRemovals(result, stockMovementOld);
		}
		return ( result );
	}
	public static void addFields( List result, StockMovement stockMovement ){
		// Strings count as unset when empty and are skipped, so only filled fields produce rows.
		if( !stockMovement.getBenBez().isEmpty() ){
			DataRow.addRow(
				result
				, AppState.getInstance().translate("benutzer")
				, ""
				, stockMovement.getBenBez()
			);
		}
		// loginId has no unset marker and is always listed as a string, so a movement with loginId
		// 0 still yields a sitzung row with new value "0".
		DataRow.addRow(
			result
			, AppState.getInstance().translate("sitzung")
			, ""
			, "" + stockMovement.getLoginId()
		);
		if( !stockMovement.getGevoBez().isEmpty() ){
			DataRow.addRow(
				result
				, AppState.getInstance().translate("gevo")
				, ""
				, stockMovement.getGevoBez()
			);
		}
		// The article fields follow, one row each when non-empty, in the same order as in
		// addChanges and addRemovals.
		if( !stockMovement.getArtNr().isEmpty() ){
			DataRow.addRow(
				result
				, AppState.getInstance().translate("artikelnummer")
				, ""
				, stockMovement.getArtNr()
			);
		}
		if( !stockMovement.getArtBez().isEmpty() ){
			DataRow.addRow(
				result
				, AppState.getInstance().translate("artikelname")
				, ""
				, stockMovement.getArtBez()
			);
		}
		if( !stockMovement.getArtKat().isEmpty() ){
			DataRow.addRow(
				result
				, AppState.getInstance().translate("kategorie")
				, ""
				, stockMovement.getArtKat()
			);
		}
		if( !stockMovement.getArtSubkat().isEmpty() ){
			DataRow.addRow(
				result
				, AppState.getInstance().translate("subkategorie")
				, ""
				, stockMovement.getArtSubkat()
			);
		}
		if( !stockMovement.getArtBarcode().isEmpty() ){
			DataRow.addRow(
				result
				, AppState.getInstance().translate("barcode")
				, ""
				, stockMovement.getArtBarcode()
			);
		}
		if( !stockMovement.getArtEinheit().isEmpty() ){
			DataRow.addRow(
				result
				, AppState.getInstance().translate("einheit")
				, ""
				, stockMovement.getArtEinheit()
			);
		}
		if( !stockMovement.getArtZus1().isEmpty() ){
			DataRow.addRow(
				result
				, AppState.getInstance().translate("zusatzfeld_1")
				, ""
				, stockMovement.getArtZus1()
			);
		}
		if( !stockMovement.getArtZus2().isEmpty() ){
			DataRow.addRow(
				result
				, AppState.getInstance().translate("zusatzfeld_2")
				, ""
				, stockMovement.getArtZus2()
			);
		}
		if( !stockMovement.getArtZus3().isEmpty() ){
			DataRow.addRow(
				result
				, AppState.getInstance().translate("zusatzfeld_3")
				, ""
				, stockMovement.getArtZus3()
			);
		}
		if( stockMovement.getAnzAlt() != null ){
			// Quantities pass null instead of "" as the missing old value, and the Money object
			// itself rather than a string as the new one; with anzAlt and anzNeu set and anzDif
			// null, exactly two quantity rows are added here.
			DataRow.addRow(
				result
				, AppState.getInstance().translate("anzahl_alt")
				, null
				, stockMovement.getAnzAlt()
			);
		}
		if( stockMovement.getAnzNeu() != null ){
			DataRow.addRow(
				result
				, AppState.getInstance().translate("anzahl_neu")
				, null
				, stockMovement.getAnzNeu()
			);
		}
		if( stockMovement.getAnzDif() != null ){
			DataRow.addRow(
				result
				, AppState.getInstance().translate("differenz")
				, null
				, stockMovement.getAnzDif()
			);
		}
		// The old and new storage fields are checked independently, so an empty old side with a
		// filled new side yields only the lager_neu and lagerplatz_neu rows.
		if( !stockMovement.getLagerBezAlt().isEmpty() ){
			DataRow.addRow(
				result
				, AppState.getInstance().translate("lager_alt")
				, ""
				, stockMovement.getLagerBezAlt()
			);
		}
		if( !stockMovement.getLagerOrtAlt().isEmpty() ){
			DataRow.addRow(
				result
				, AppState.getInstance().translate("lagerplatz_alt")
				, ""
				, stockMovement.getLagerOrtAlt()
			);
		}
		if( !stockMovement.getLagerBezNeu().isEmpty() ){
			DataRow.addRow(
				result
				, AppState.getInstance().translate("lager_neu")
				, ""
				, stockMovement.getLagerBezNeu()
			);
		}
		if( !stockMovement.getLagerOrtNeu().isEmpty() ){
			DataRow.addRow(
				result
				, AppState.getInstance().translate("lagerplatz_neu")
				, ""
				, stockMovement.getLagerOrtNeu()
			);
		}
		// The reference fields come last, each skipped when empty.
		if( !stockMovement.getCustTyp().isEmpty() ){
			DataRow.addRow(
				result
				, AppState.getInstance().translate("referenztyp")
				, ""
				, stockMovement.getCustTyp()
			);
		}
		if( !stockMovement.getCustNr().isEmpty() ){
			DataRow.addRow(
				result
				, AppState.getInstance().translate("referenznummer")
				, ""
				, stockMovement.getCustNr()
			);
		}
		if( !stockMovement.getCustBez().isEmpty() ){
			DataRow.addRow(
				result
				, AppState.getInstance().translate("referenzbezeichnung")
				, ""
				, stockMovement.getCustBez()
			);
		}
	}
	/**
	 * movement1 is the old side and movement2 the new side of every row; all string fields of
	 * movement1 must be non-null because equals is called on them.
	 */
	public static void addChanges( List result, StockMovement movement1, StockMovement movement2 ){
		if( !movement1.getBenBez().equals(movement2.getBenBez()) ){
			DataRow.addRow(
				result
				, AppState.getInstance().translate("benutzer")
				, movement1.getBenBez()
				, movement2.getBenBez()
			);
		}
		// Compared and passed as ints, unlike addFields and addRemovals, which pass loginId
		// concatenated into a string.
		if( movement1.getLoginId() != movement2.getLoginId() ){
			DataRow.addRow(
				result
				, AppState.getInstance().translate("sitzung")
				, movement1.getLoginId()
				, movement2.getLoginId()
			);
		}
		if( !movement1.getGevoBez().equals(movement2.getGevoBez()) ){
			DataRow.addRow(
				result
				, AppState.getInstance().translate("gevo")
				, movement1.getGevoBez()
				, movement2.getGevoBez()
			);
		}
		if( !movement1.getArtNr().equals(movement2.getArtNr()) ){
			DataRow.addRow(
				result
				, AppState.getInstance().translate("artikelnummer")
				, movement1.getArtNr()
				, movement2.getArtNr()
			);
		}
		if( !movement1.getArtBez().equals(movement2.getArtBez()) ){
			DataRow.addRow(
				result
				, AppState.getInstance().translate("artikelname")
				, movement1.getArtBez()
				, movement2.getArtBez()
			);
		}
		if( !movement1.getArtKat().equals(movement2.getArtKat()) ){
			DataRow.addRow(
				result
				, AppState.getInstance().translate("kategorie")
				, movement1.getArtKat()
				, movement2.getArtKat()
			);
		}
		if( !movement1.getArtSubkat().equals(movement2.getArtSubkat()) ){
			DataRow.addRow(
				result
				, AppState.getInstance().translate("subkategorie")
				, movement1.getArtSubkat()
				, movement2.getArtSubkat()
			);
		}
		if( !movement1.getArtBarcode().equals(movement2.getArtBarcode()) ){
			DataRow.addRow(
				result
				, AppState.getInstance().translate("barcode")
				, movement1.getArtBarcode()
				, movement2.getArtBarcode()
			);
		}
		if( !movement1.getArtEinheit().equals(movement2.getArtEinheit()) ){
			DataRow.addRow(
				result
				, AppState.getInstance().translate("einheit")
				, movement1.getArtEinheit()
				, movement2.getArtEinheit()
			);
		}
		if( !movement1.getArtZus1().equals(movement2.getArtZus1()) ){
			DataRow.addRow(
				result
				, AppState.getInstance().translate("zusatzfeld_1")
				, movement1.getArtZus1()
				, movement2.getArtZus1()
			);
		}
		if( !movement1.getArtZus2().equals(movement2.getArtZus2()) ){
			DataRow.addRow(
				result
				, AppState.getInstance().translate("zusatzfeld_2")
				, movement1.getArtZus2()
				, movement2.getArtZus2()
			);
		}
		if( !movement1.getArtZus3().equals(movement2.getArtZus3()) ){
			DataRow.addRow(
				result
				, AppState.getInstance().translate("zusatzfeld_3")
				, movement1.getArtZus3()
				, movement2.getArtZus3()
			);
		}
		// Three-way check for a nullable Money: both null adds nothing, one null adds a row with
		// null on that side, and two non-null values add a row only when isEqualTo is false.
		// Example: old anzAlt null and new set gives (null, new); both set and equal gives no row.
		if( movement1.getAnzAlt() != null || movement2.getAnzAlt() != null ){
			if( movement1.getAnzAlt() == null ){
				DataRow.addRow(
					result
					, AppState.getInstance().translate("anzahl_alt")
					, null
					, movement2.getAnzAlt()
				);
			}else if( movement2.getAnzAlt() == null ){
				DataRow.addRow(
					result
					, AppState.getInstance().translate("anzahl_alt")
					, movement1.getAnzAlt()
					, null
				);
			}else if( !movement1.getAnzAlt().isEqualTo(movement2.getAnzAlt()) ){
				DataRow.addRow(
					result
					, AppState.getInstance().translate("anzahl_alt")
					, movement1.getAnzAlt()
					, movement2.getAnzAlt()
				);
			}
		}
		// Same pattern as anzahl_alt; the outer test keeps two nulls from reaching isEqualTo.
		if( movement1.getAnzNeu() != null || movement2.getAnzNeu() != null ){
			if( movement1.getAnzNeu() == null ){
				DataRow.addRow(
					result
					, AppState.getInstance().translate("anzahl_neu")
					, null
					, movement2.getAnzNeu()
				);
			}else if( movement2.getAnzNeu() == null ){
				DataRow.addRow(
					result
					, AppState.getInstance().translate("anzahl_neu")
					, movement1.getAnzNeu()
					, null
				);
			}else if( !movement1.getAnzNeu().isEqualTo(movement2.getAnzNeu()) ){
				DataRow.addRow(
					result
					, AppState.getInstance().translate("anzahl_neu")
					, movement1.getAnzNeu()
					, movement2.getAnzNeu()
				);
			}
		}
		// Same pattern again for the difference, which is compared directly and not recomputed
		// from the two counts.
		if( movement1.getAnzDif() != null || movement2.getAnzDif() != null ){
			if( movement1.getAnzDif() == null ){
				DataRow.addRow(
					result
					, AppState.getInstance().translate("differenz")
					, null
					, movement2.getAnzDif()
				);
			}else if( movement2.getAnzDif() == null ){
				DataRow.addRow(
					result
					, AppState.getInstance().translate("differenz")
					, movement1.getAnzDif()
					, null
				);
			}else if( !movement1.getAnzDif().isEqualTo(movement2.getAnzDif()) ){
				DataRow.addRow(
					result
					, AppState.getInstance().translate("differenz")
					, movement1.getAnzDif()
					, movement2.getAnzDif()
				);
			}
		}
		// Storage and reference strings compare by equals, so "" against "" adds nothing and ""
		// against a value adds a row with "" as the old side.
		if( !movement1.getLagerBezAlt().equals(movement2.getLagerBezAlt()) ){
			DataRow.addRow(
				result
				, AppState.getInstance().translate("lager_alt")
				, movement1.getLagerBezAlt()
				, movement2.getLagerBezAlt()
			);
		}
		if( !movement1.getLagerOrtAlt().equals(movement2.getLagerOrtAlt()) ){
			DataRow.addRow(
				result
				, AppState.getInstance().translate("lagerplatz_alt")
				, movement1.getLagerOrtAlt()
				, movement2.getLagerOrtAlt()
			);
		}
		if( !movement1.getLagerBezNeu().equals(movement2.getLagerBezNeu()) ){
			DataRow.addRow(
				result
				, AppState.getInstance().translate("lager_neu")
				, movement1.getLagerBezNeu()
				, movement2.getLagerBezNeu()
			);
		}
		if( !movement1.getLagerOrtNeu().equals(movement2.getLagerOrtNeu()) ){
			DataRow.addRow(
				result
				, AppState.getInstance().translate("lagerplatz_neu")
				, movement1.getLagerOrtNeu()
				, movement2.getLagerOrtNeu()
			);
		}
		if( !movement1.getCustTyp().equals(movement2.getCustTyp()) ){
			DataRow.addRow(
				result
				, AppState.getInstance().translate("referenztyp")
				, movement1.getCustTyp()
				, movement2.getCustTyp()
			);
		}
		if( !movement1.getCustNr().equals(movement2.getCustNr()) ){
			DataRow.addRow(
				result
				, AppState.getInstance().translate("referenznummer")
				, movement1.getCustNr()
				, movement2.getCustNr()
			);
		}
		if( !movement1.getCustBez().equals(movement2.getCustBez()) ){
			DataRow.addRow(
				result
				, AppState.getInstance().translate("referenzbezeichnung")
				, movement1.getCustBez()
				, movement2.getCustBez()
			);
		}
	}
	public static void addRemovals( List result, StockMovement stockMovement ){
		// Mirrors addFields: the stored value goes in the old column and "" or null in the new
		// one, with the same skip rules.
		if( !stockMovement.getBenBez().isEmpty() ){
			DataRow.addRow(
				result
				, AppState.getInstance().translate("benutzer")
				, stockMovement.getBenBez()
				, ""
			);
		}
		// As in addFields, loginId is listed unconditionally, here as the old value.
		DataRow.addRow(
			result
			, AppState.getInstance().translate("sitzung")
			, "" + stockMovement.getLoginId()
			, ""
		);
		if( !stockMovement.getGevoBez().isEmpty() ){
			DataRow.addRow(
				result
				, AppState.getInstance().translate("gevo")
				, stockMovement.getGevoBez()
				, ""
			);
		}
		if( !stockMovement.getArtNr().isEmpty() ){
			DataRow.addRow(
				result
				, AppState.getInstance().translate("artikelnummer")
				, stockMovement.getArtNr()
				, ""
			);
		}
		if( !stockMovement.getArtBez().isEmpty() ){
			DataRow.addRow(
				result
				, AppState.getInstance().translate("artikelname")
				, stockMovement.getArtBez()
				, ""
			);
		}
		if( !stockMovement.getArtKat().isEmpty() ){
			DataRow.addRow(
				result
				, AppState.getInstance().translate("kategorie")
				, stockMovement.getArtKat()
				, ""
			);
		}
		if( !stockMovement.getArtSubkat().isEmpty() ){
			DataRow.addRow(
				result
				, AppState.getInstance().translate("subkategorie")
				, stockMovement.getArtSubkat()
				, ""
			);
		}
		if( !stockMovement.getArtBarcode().isEmpty() ){
			DataRow.addRow(
				result
				, AppState.getInstance().translate("barcode")
				, stockMovement.getArtBarcode()
				, ""
			);
		}
		if( !stockMovement.getArtEinheit().isEmpty() ){
			DataRow.addRow(
				result
				, AppState.getInstance().translate("einheit")
				, stockMovement.getArtEinheit()
				, ""
			);
		}
		if( !stockMovement.getArtZus1().isEmpty() ){
			DataRow.addRow(
				result
				, AppState.getInstance().translate("zusatzfeld_1")
				, stockMovement.getArtZus1()
				, ""
			);
		}
		if( !stockMovement.getArtZus2().isEmpty() ){
			DataRow.addRow(
				result
				, AppState.getInstance().translate("zusatzfeld_2")
				, stockMovement.getArtZus2()
				, ""
			);
		}
		if( !stockMovement.getArtZus3().isEmpty() ){
			DataRow.addRow(
				result
				, AppState.getInstance().translate("zusatzfeld_3")
				, stockMovement.getArtZus3()
				, ""
			);
		}
		// Quantities use null, not "", for the missing new value, matching addFields.
		if( stockMovement.getAnzAlt() != null ){
			DataRow.addRow(
				result
				, AppState.getInstance().translate("anzahl_alt")
				, stockMovement.getAnzAlt()
				, null
			);
		}
		if( stockMovement.getAnzNeu() != null ){
			DataRow.addRow(
				result
				, AppState.getInstance().translate("anzahl_neu")
				, stockMovement.getAnzNeu()
				, null
			);
		}
		if( stockMovement.getAnzDif() != null ){
			DataRow.addRow(
				result
				, AppState.getInstance().translate("differenz")
				, stockMovement.getAnzDif()
				, null
			);
		}
		if( !stockMovement.getLagerBezAlt().isEmpty() ){
			DataRow.addRow(
				result
				, AppState.getInstance().translate("lager_alt")
				, stockMovement.getLagerBezAlt()
				, ""
			);
		}
		if( !stockMovement.getLagerOrtAlt().isEmpty() ){
			DataRow.addRow(
				result
				, AppState.getInstance().translate("lagerplatz_alt")
				, stockMovement.getLagerOrtAlt()
				, ""
			);
		}
		if( !stockMovement.getLagerBezNeu().isEmpty() ){
			DataRow.addRow(
				result
				, AppState.getInstance().translate("lager_neu")
				, stockMovement.getLagerBezNeu()
				, ""
			);
		}
		if( !stockMovement.getLagerOrtNeu().isEmpty() ){
			DataRow.addRow(
				result
				, AppState.getInstance().translate("lagerplatz_neu")
				, stockMovement.getLagerOrtNeu()
				, ""
			);
		}
		if( !stockMovement.getCustTyp().isEmpty() ){
			DataRow.addRow(
				result
				, AppState.getInstance().translate("referenztyp")
				, stockMovement.getCustTyp()
				, ""
			);
		}
		if( !stockMovement.getCustNr().isEmpty() ){
			DataRow.addRow(
				result
				, AppState.getInstance().translate("referenznummer")
				, stockMovement.getCustNr()
				, ""
			);
		}
		if( !stockMovement.getCustBez().isEmpty() ){
			DataRow.addRow(
				result
				, AppState.getInstance().translate("referenzbezeichnung")
				, stockMovement.getCustBez()
				, ""
			);
		}
	}
@Override
	public DataRow cloneRow(){
		StockMovement clone = new StockMovement();
		// The inherited index is copied so the clone matches this row in that value too.
		clone.setIndex(this.getIndex());
		if( this.getCreatedAt() != null ){
			// Date is mutable, so the clone receives its own instance instead of sharing this one.
			clone.setCreatedAt((java.util.Date)this.getCreatedAt().clone());
		}
		// Ints are copied by value and strings are immutable, so these fields are assigned
		// directly.
		clone.setBenId(this.getBenId());
		clone.setBenBez(this.getBenBez());
		clone.setLoginId(this.getLoginId());
		clone.setGevoId(this.getGevoId());
		clone.setGevoBez(this.getGevoBez());
		clone.setArtId(this.getArtId());
		clone.setArtNr(this.getArtNr());
		clone.setArtBez(this.getArtBez());
		clone.setArtKat(this.getArtKat());
		clone.setArtSubkat(this.getArtSubkat());
		clone.setArtBarcode(this.getArtBarcode());
		clone.setArtEinheit(this.getArtEinheit());
		clone.setArtZus1(this.getArtZus1());
		clone.setArtZus2(this.getArtZus2());
		clone.setArtZus3(this.getArtZus3());
		if( this.getAnzAlt() != null ){
			// Each non-null quantity goes through Money.copy(); a null quantity is left unset,
			// matching the clone's null default.
			clone.setAnzAlt(this.getAnzAlt().copy());
		}
		if( this.getAnzNeu() != null ){
			clone.setAnzNeu(this.getAnzNeu().copy());
		}
		if( this.getAnzDif() != null ){
			clone.setAnzDif(this.getAnzDif().copy());
		}
		clone.setLagerIdAlt(this.getLagerIdAlt());
		clone.setLagerBezAlt(this.getLagerBezAlt());
		clone.setLagerOrtAlt(this.getLagerOrtAlt());
		clone.setLagerIdNeu(this.getLagerIdNeu());
		clone.setLagerBezNeu(this.getLagerBezNeu());
		clone.setLagerOrtNeu(this.getLagerOrtNeu());
		clone.setCustId(this.getCustId());
		clone.setCustTyp(this.getCustTyp());
		clone.setCustNr(this.getCustNr());
		clone.setCustBez(this.getCustBez());
		return( clone );
	}

@Override
	public Object clone(){
		// Delegates to cloneRow instead of Object.clone, so no super.clone call is made.
		return( this.cloneRow() );
	}

}
