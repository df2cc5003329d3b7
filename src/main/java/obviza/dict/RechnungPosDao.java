/*
 * Reads and writes invoice position rows in the rechnung_pos table, whose name carries the
 * AppState table prefix, over plain JDBC. Each public method gets the connection of the Database
 * singleton, hands it to a private worker and calls db.cleanup() in a finally block. An Exception
 * from the worker is printed, reported through AppState together with the call's arguments and
 * turned into an AppException with a user message; the not-found AppException of load is the one
 * exception passed on as it is. search builds its select list, order and limit from the variant's
 * column and sort settings in TableDispatcher and appends the caller's raw conditions as the where
 * clause. The single-row methods are keyed by objid, and nullable Money columns travel as SQL
 * NULL.
 */
package obviza.dict;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.Database;
import obviza.core.DataRow;
import obviza.core.Money;
import obviza.core.Translator.Messages;
import obviza.app.core.table.ColumnSpec;
import obviza.db.mapping.RowValueReader;
import obviza.dictionary.InvoicePosition;
import obviza.dict.TableDispatcher;

/**
 * All members are static and the class keeps no state of its own, so calls share only the Database
 * singleton and AppState.
 */
public class RechnungPosDao {
	
	/**
	 * Every column of rechnung_pos, in the same order as the select lists written out in loadRow
	 * and findByIdRow.
	 */
	private static final List allColumns = Arrays.asList(new String[] { "objid", "createdt", "updatedt",
			"posnum", "rechnungid", "postyp", "postyp_bez", "art_id", "art_nr", "art_bez", "art_kat", "art_subkat",
			"art_barcode", "art_einheit", "art_zus1", "art_zus2", "art_zus3", "preis_einzeln", "preis_faktor", "preis",
			"preis_typ", "preis_typ_bez", "preis_satz", "preis_netto", "preis_ust", "preis_brutto", "gebucht",
			"gebucht_anz", "gebucht_nicht", "bemerkung" });
	
	/**
	 * Columns that search always selects, ahead of any variant column, so each search result
	 * carries its objid, invoice id, position type, article id and booking fields whatever the
	 * variant shows.
	 */
	private static final List baseColumns = Arrays.asList(new String[] { "objid", "rechnungid", "postyp", "art_id",
			"gebucht", "gebucht_anz", "gebucht_nicht" });
	
	/**
	 * Runs a variant-specific query and returns a list of InvoicePosition objects, one per row. A
	 * maxResults of 0 or less means no limit.
	 */
	public static List search(int variant, List conditions, int maxResults) throws AppException {
		Database db = Database.getInstance();
		try {
			Connection c = db.getConnection();
			return queryPositions(c, variant, conditions, maxResults);
		} catch (Exception ex) {
			ex.printStackTrace();
			// The report carries the raw condition strings and the variant, so the failing SQL can
			// be rebuilt from it.
			AppState.getInstance().reportTcpError(ex.toString() + "\nvariante=" + variant + "\nbedingungen="
					+ conditions + "\nmaxres=" + maxResults);
			throw new AppException(
					"Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
		} finally {
			// Runs on success and on failure, after the result list or the exception has been
			// produced.
			db.cleanup();
		}
	}
	
	/**
	 * Assembles the query from the column codes, where clause, order clause and limit clause. It
	 * then binds every code of every row into a new InvoicePosition and keeps the rows in the
	 * order the database returns them.
	 */
	private static List queryPositions(Connection c, int variant, List conditions, int maxResults) throws SQLException {
		List invoicePositions = new ArrayList();
		List columns = columnsFor(variant);
		
		// For example, conditions ["rechnungid=7"], sort column posnum descending and maxResults
		// 50 give "select objid,... from <prefix>rechnung_pos where rechnungid=7 order by posnum
		// DESC limit 51".
		String query = "select " + joinColumns(columns) + " from " + AppState.getInstance().getTablePrefix()
				+ "rechnung_pos" + " " + whereClause(conditions) + orderClause(variant) + limitClause(maxResults);
		
		Statement st = c.createStatement();
		try {
		ResultSet rs = st.executeQuery(query);
		while (rs.next()) {
			InvoicePosition invoicePosition = new InvoicePosition();
			// The reader is given the column codes as they stand in columns, such as -6, and not
			// the SQL names that joinColumns put into the select list.
			Iterator it = columns.iterator();
			while (it.hasNext())
				RowValueReader.bindResultSet(invoicePosition, (String) it.next(), rs);
			invoicePositions.add(invoicePosition);
		}
		} finally {
			// Closing the Statement also closes its ResultSet, which is standard JDBC behaviour.
			st.close();
		}
		return invoicePositions;
	}
	
	/**
	 * Starts from baseColumns and appends the variant's column codes in dispatcher order. For
	 * example, dispatcher names "-2", "posnum" and "objid" give baseColumns followed by "-6" and
	 * "posnum"; objid is already present, so it is not added again.
	 */
	private static List columnsFor(int variant) {
		List columns = new ArrayList(baseColumns);
		List rows = TableDispatcher.getColumns("rechnung_pos", variant);
		Iterator it = rows.iterator();
		while (it.hasNext()) {
			ColumnSpec ch = (ColumnSpec) it.next();
			String cd = ch.getName();
			// -1/-2 and -3/-4 become the select codes -6 (createdt) and -7 (updatedt)
			if (cd.equals("-1") || cd.equals("-2"))
				cd = "-6";
			if (cd.equals("-3") || cd.equals("-4"))
				cd = "-7";
			// This check also stops -1 and -2 from both adding a -6 entry, which would repeat
			// createdt in the select.
			if (!columns.contains(cd))
				columns.add(cd);
		}
		return columns;
	}
	
	/**
	 * Turns column codes into a comma-separated select list and maps the special codes -6, -7 and
	 * -5 to createdt, updatedt and objnummer. For example, [objid, -6, posnum] gives
	 * "objid,createdt,posnum".
	 */
	private static String joinColumns(List columns) {
		String columnsString = "";
		Iterator it = columns.iterator();
		while (it.hasNext()) {
			// The comma goes in before every column except the first, so the string never starts
			// or ends with a comma.
			if (!columnsString.isEmpty())
				columnsString = columnsString + ",";
			String c = (String) it.next();
			if (c.equals("-6")) {
				c = "createdt";
			} else if (c.equals("-7")) {
				c = "updatedt";
			} else if (c.equals("-5")) {
				c = "objnummer";
			}
			columnsString = columnsString + c;
		}
		return columnsString;
	}
	
	/**
	 * Joins the caller's SQL fragments with " and " and leaves each one exactly as given. For
	 * example, ["rechnungid=7", "gebucht=1"] gives "where rechnungid=7 and gebucht=1". A null or
	 * empty list gives an empty string.
	 */
	private static String whereClause(List conditions) {
		if (conditions == null || conditions.isEmpty())
			return "";
		String where = null;
		Iterator it = conditions.iterator();
		while (it.hasNext()) {
			if (where == null) {
				where = (String) it.next();
				continue;
			}
			where = where + " and " + (String) it.next();
		}
		if (where != null)
			where = "where " + where;
		return where;
	}
	
	/**
	 * Builds the limit with one row more than requested. For example, 50 gives " limit 51". 0 or a
	 * negative value gives an empty string, so the query has no limit.
	 */
	private static String limitClause(int maxResults) {
		if (maxResults <= 0)
			return "";
		maxResults++;
		return " limit " + maxResults;
	}
	
	/**
	 * Stores the object as a new row and returns the objid the database generated for it.
	 */
	public static int insert(DataRow obj) throws AppException {
		int newId = 0;
		Database db = Database.getInstance();
		try {
			Connection c = db.getConnection();
			// A DataRow that is not an InvoicePosition fails here with ClassCastException, which
			// the catch below turns into the save error.
			InvoicePosition invoicePosition = (InvoicePosition) obj;
			newId = insertRow(c, invoicePosition);
			// The new key is written back into the caller's object, so a later update or delete of
			// that object targets the row just inserted.
			invoicePosition.setId(newId);
		} catch (Exception ex) {
			ex.printStackTrace();
			AppState.getInstance().reportTcpError(ex.toString() + "\nobj=" + obj);
			throw new AppException(Messages.getMessage("das_objekt_konnte_nicht_gespeichert_werden."));
		} finally {
			db.cleanup();
		}
		return newId;
	}
	
	/**
	 * Binds all 29 non-key columns in table order and reads back the generated objid. Checked
	 * exceptions leave through sneakyThrow even though the method declares none.
	 */
	private static int insertRow(Connection c, InvoicePosition invoicePosition) {
		try {
			// objid is left out of the column list, so the database assigns it, and
			// RETURN_GENERATED_KEYS makes that value readable afterwards.
			PreparedStatement ps = c.prepareStatement(
					"insert into " + AppState.getInstance().getTablePrefix() + "rechnung_pos"
							+ "(createdt,updatedt,posnum,rechnungid,postyp,postyp_bez,art_id,art_nr,art_bez,art_kat,art_subkat,art_barcode,art_einheit,art_zus1,art_zus2,art_zus3,preis_einzeln,preis_faktor,preis,preis_typ,preis_typ_bez,preis_satz,preis_netto,preis_ust,preis_brutto,gebucht,gebucht_anz,gebucht_nicht,bemerkung) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
					Statement.RETURN_GENERATED_KEYS);
			try {
			ps.setTimestamp(1, invoicePosition.getCreatedAtTimestamp());
			ps.setTimestamp(2, invoicePosition.getUpdatedAtTimestamp());
			ps.setInt(3, invoicePosition.getPosNum());
			ps.setInt(4, invoicePosition.getInvoiceId());
			ps.setInt(5, invoicePosition.getPosType());
			ps.setString(6, invoicePosition.getPosTypeName());
			ps.setInt(7, invoicePosition.getArtId());
			ps.setString(8, invoicePosition.getArtNr());
			ps.setString(9, invoicePosition.getArtName());
			ps.setString(10, invoicePosition.getArtCategory());
			ps.setString(11, invoicePosition.getArtSubcategory());
			ps.setString(12, invoicePosition.getArtBarcode());
			ps.setString(13, invoicePosition.getArtUnit());
			ps.setString(14, invoicePosition.getArtExtra1());
			ps.setString(15, invoicePosition.getArtExtra2());
			ps.setString(16, invoicePosition.getArtExtra3());
			if (invoicePosition.getUnitPrice() == null) {
				ps.setNull(17, Types.FLOAT);
			} else {
				ps.setDouble(17, invoicePosition.getUnitPrice().toDouble());
			}
			if (invoicePosition.getFactor() == null) {
				ps.setNull(18, Types.FLOAT);
			} else {
				ps.setDouble(18, invoicePosition.getFactor().toDouble());
			}
			if (invoicePosition.getPrice() == null) {
				ps.setNull(19, Types.FLOAT);
			} else {
				ps.setDouble(19, invoicePosition.getPrice().toDouble());
			}
			// The int and boolean columns are bound directly from their getters with no null case.
			ps.setInt(20, invoicePosition.getPriceType());
			ps.setString(21, invoicePosition.getPriceTypeName());
			if (invoicePosition.getTaxRate() == null) {
				ps.setNull(22, Types.FLOAT);
			} else {
				ps.setDouble(22, invoicePosition.getTaxRate().toDouble());
			}
			if (invoicePosition.getNetPrice() == null) {
				ps.setNull(23, Types.FLOAT);
			} else {
				ps.setDouble(23, invoicePosition.getNetPrice().toDouble());
			}
			if (invoicePosition.getTaxAmount() == null) {
				ps.setNull(24, Types.FLOAT);
			} else {
				ps.setDouble(24, invoicePosition.getTaxAmount().toDouble());
			}
			if (invoicePosition.getGrossPrice() == null) {
				ps.setNull(25, Types.FLOAT);
			} else {
				ps.setDouble(25, invoicePosition.getGrossPrice().toDouble());
			}
			ps.setBoolean(26, invoicePosition.isBooked());
			if (invoicePosition.getBookedCount() == null) {
				ps.setNull(27, Types.FLOAT);
			} else {
				ps.setDouble(27, invoicePosition.getBookedCount().toDouble());
			}
			if (invoicePosition.getNotBookedCount() == null) {
				ps.setNull(28, Types.FLOAT);
			} else {
				ps.setDouble(28, invoicePosition.getNotBookedCount().toDouble());
			}
			ps.setString(29, invoicePosition.getRemark());
			ps.executeUpdate();
			// The first column of the first generated-key row is taken as objid.
			ResultSet rs = ps.getGeneratedKeys();
			int objid = 0;
			if (rs.next()) {
				objid = rs.getInt(1);
			}
			// A missing key row leaves objid at 0, and that is reported as a failure rather than
			// returned.
			if (objid == 0)
				throw new Exception("insert into rechnung_pos: objid ist 0.");
			return objid;
			} finally {
				ps.close();
			}
		} catch (Throwable t) {
			// This rethrows t unchanged, including a checked SQLException. An Exception is then
			// caught by insert; an Error passes through insert's catch, but cleanup still runs.
			throw sneakyThrow(t);
		}
	}
	
	/**
	 * Writes every column of the object to the row whose objid equals getId().
	 */
	public static void update(DataRow obj) throws AppException {
		Database db = Database.getInstance();
		try {
			Connection c = db.getConnection();
			updateRow(c, (InvoicePosition) obj);
		} catch (Exception ex) {
			ex.printStackTrace();
			AppState.getInstance().reportTcpError(ex.toString() + "\nobj=" + obj);
			throw new AppException(Messages.getMessage("das_objekt_konnte_nicht_gespeichert_werden."));
		} finally {
			db.cleanup();
		}
	}
	
	/**
	 * Parameters 1 to 29 follow the same order as in insertRow, and parameter 30 is the objid in
	 * the where clause. A column added to the statement needs the same change in both methods. The
	 * method returns normally whatever the affected-row count.
	 */
	private static void updateRow(Connection c, InvoicePosition invoicePosition) throws SQLException {
		PreparedStatement ps = c.prepareStatement("update " + AppState.getInstance().getTablePrefix() + "rechnung_pos"
				+ " set createdt=?,updatedt=?,posnum=?,rechnungid=?,postyp=?,postyp_bez=?,art_id=?,art_nr=?,art_bez=?,art_kat=?,art_subkat=?,art_barcode=?,art_einheit=?,art_zus1=?,art_zus2=?,art_zus3=?,preis_einzeln=?,preis_faktor=?,preis=?,preis_typ=?,preis_typ_bez=?,preis_satz=?,preis_netto=?,preis_ust=?,preis_brutto=?,gebucht=?,gebucht_anz=?,gebucht_nicht=?,bemerkung=? where objid=?");
		try {
		ps.setTimestamp(1, invoicePosition.getCreatedAtTimestamp());
		ps.setTimestamp(2, invoicePosition.getUpdatedAtTimestamp());
		ps.setInt(3, invoicePosition.getPosNum());
		ps.setInt(4, invoicePosition.getInvoiceId());
		ps.setInt(5, invoicePosition.getPosType());
		ps.setString(6, invoicePosition.getPosTypeName());
		ps.setInt(7, invoicePosition.getArtId());
		ps.setString(8, invoicePosition.getArtNr());
		ps.setString(9, invoicePosition.getArtName());
		ps.setString(10, invoicePosition.getArtCategory());
		ps.setString(11, invoicePosition.getArtSubcategory());
		ps.setString(12, invoicePosition.getArtBarcode());
		ps.setString(13, invoicePosition.getArtUnit());
		ps.setString(14, invoicePosition.getArtExtra1());
		ps.setString(15, invoicePosition.getArtExtra2());
		ps.setString(16, invoicePosition.getArtExtra3());
		if (invoicePosition.getUnitPrice() == null) {
			ps.setNull(17, Types.FLOAT);
		} else {
			ps.setDouble(17, invoicePosition.getUnitPrice().toDouble());
		}
		if (invoicePosition.getFactor() == null) {
			ps.setNull(18, Types.FLOAT);
		} else {
			ps.setDouble(18, invoicePosition.getFactor().toDouble());
		}
		if (invoicePosition.getPrice() == null) {
			ps.setNull(19, Types.FLOAT);
		} else {
			ps.setDouble(19, invoicePosition.getPrice().toDouble());
		}
		ps.setInt(20, invoicePosition.getPriceType());
		ps.setString(21, invoicePosition.getPriceTypeName());
		if (invoicePosition.getTaxRate() == null) {
			ps.setNull(22, Types.FLOAT);
		} else {
			ps.setDouble(22, invoicePosition.getTaxRate().toDouble());
		}
		if (invoicePosition.getNetPrice() == null) {
			ps.setNull(23, Types.FLOAT);
		} else {
			ps.setDouble(23, invoicePosition.getNetPrice().toDouble());
		}
		if (invoicePosition.getTaxAmount() == null) {
			ps.setNull(24, Types.FLOAT);
		} else {
			ps.setDouble(24, invoicePosition.getTaxAmount().toDouble());
		}
		if (invoicePosition.getGrossPrice() == null) {
			ps.setNull(25, Types.FLOAT);
		} else {
			ps.setDouble(25, invoicePosition.getGrossPrice().toDouble());
		}
		ps.setBoolean(26, invoicePosition.isBooked());
		if (invoicePosition.getBookedCount() == null) {
			ps.setNull(27, Types.FLOAT);
		} else {
			ps.setDouble(27, invoicePosition.getBookedCount().toDouble());
		}
		if (invoicePosition.getNotBookedCount() == null) {
			ps.setNull(28, Types.FLOAT);
		} else {
			ps.setDouble(28, invoicePosition.getNotBookedCount().toDouble());
		}
		ps.setString(29, invoicePosition.getRemark());
		ps.setInt(30, invoicePosition.getId());
		ps.executeUpdate();
		} finally {
			ps.close();
		}
	}
	
	/**
	 * Removes the row with the object's objid. A failure gives its own fixed deletion message
	 * instead of the translated save message.
	 */
	public static void delete(DataRow obj) throws AppException {
		Database db = Database.getInstance();
		try {
			Connection c = db.getConnection();
			deleteRow(c, (InvoicePosition) obj);
		} catch (Exception ex) {
			ex.printStackTrace();
			AppState.getInstance().reportTcpError(ex.toString() + "\nobj=" + obj);
			throw new AppException("Das Objekt konnte nicht gelöscht werden. Bitte werden Sie sich an Support.");
		} finally {
			db.cleanup();
		}
	}
	
	/**
	 * Deletes by objid alone, so only getId() of the passed object is read.
	 */
	private static void deleteRow(Connection c, InvoicePosition obj) throws SQLException {
		PreparedStatement ps = c.prepareStatement(
				"delete from " + AppState.getInstance().getTablePrefix() + "rechnung_pos" + " where objid=?");
		try {
		ps.setInt(1, obj.getId());
		ps.executeUpdate();
		} finally {
			ps.close();
		}
	}
	
	/**
	 * Refills an existing object from its row, keyed by getId().
	 */
	public static void load(DataRow obj) throws AppException {
		Database db = Database.getInstance();
		try {
			Connection c = db.getConnection();
			loadRow(c, (InvoicePosition) obj);
		} catch (AppException ex) {
			throw ex;
		} catch (Exception ex) {
			ex.printStackTrace();
			AppState.getInstance().reportTcpError(ex.toString() + "\nobj=" + obj);
			throw new AppException(
					"Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
		} finally {
			db.cleanup();
		}
	}
	
	/**
	 * Copies every column of the row into obj and leaves its id as it is. Throws AppException when
	 * the query returns no row.
	 */
	private static void loadRow(Connection c, InvoicePosition obj) throws SQLException, AppException {
		String query = "select objid,createdt,updatedt,posnum,rechnungid,postyp,postyp_bez,art_id,art_nr,art_bez,art_kat,art_subkat,art_barcode,art_einheit,art_zus1,art_zus2,art_zus3,preis_einzeln,preis_faktor,preis,preis_typ,preis_typ_bez,preis_satz,preis_netto,preis_ust,preis_brutto,gebucht,gebucht_anz,gebucht_nicht,bemerkung from "
				+ AppState.getInstance().getTablePrefix() + "rechnung_pos" + "  where objid = " + obj.getId();
		Statement st = c.createStatement();
		try {
		ResultSet rs = st.executeQuery(query);
		boolean found = false;
		while (rs.next()) {
			// Fields are copied only from a row whose objid matches, while found becomes true for
			// any returned row.
			if (rs.getInt("objid") == obj.getId()) {
				obj.setCreatedAt(rs.getTimestamp("createdt"));
				obj.setUpdatedAt(rs.getTimestamp("updatedt"));
				// getInt returns 0 for SQL NULL, so the int columns can never come back as null.
				obj.setPosNum(rs.getInt("posnum"));
				obj.setInvoiceId(rs.getInt("rechnungid"));
				obj.setPosType(rs.getInt("postyp"));
				obj.setPosTypeName(rs.getString("postyp_bez"));
				obj.setArtId(rs.getInt("art_id"));
				obj.setArtNr(rs.getString("art_nr"));
				obj.setArtName(rs.getString("art_bez"));
				obj.setArtCategory(rs.getString("art_kat"));
				obj.setArtSubcategory(rs.getString("art_subkat"));
				obj.setArtBarcode(rs.getString("art_barcode"));
				obj.setArtUnit(rs.getString("art_einheit"));
				obj.setArtExtra1(rs.getString("art_zus1"));
				obj.setArtExtra2(rs.getString("art_zus2"));
				obj.setArtExtra3(rs.getString("art_zus3"));
				// wasNull refers to the getDouble call just before it, so every read and its check
				// must stay adjacent.
				double unitPrice = rs.getDouble("preis_einzeln");
				// A SQL NULL explicitly sets the field to null, which overwrites any value the
				// object held before.
				obj.setUnitPrice(rs.wasNull() ? null : Money.fromFloat(unitPrice));
				double factor = rs.getDouble("preis_faktor");
				obj.setFactor(rs.wasNull() ? null : Money.fromFloat(factor));
				double price = rs.getDouble("preis");
				obj.setPrice(rs.wasNull() ? null : Money.fromFloat(price));
				obj.setPriceType(rs.getInt("preis_typ"));
				obj.setPriceTypeName(rs.getString("preis_typ_bez"));
				double taxRate = rs.getDouble("preis_satz");
				obj.setTaxRate(rs.wasNull() ? null : Money.fromFloat(taxRate));
				double netPrice = rs.getDouble("preis_netto");
				obj.setNetPrice(rs.wasNull() ? null : Money.fromFloat(netPrice));
				double taxAmount = rs.getDouble("preis_ust");
				obj.setTaxAmount(rs.wasNull() ? null : Money.fromFloat(taxAmount));
				double grossPrice = rs.getDouble("preis_brutto");
				obj.setGrossPrice(rs.wasNull() ? null : Money.fromFloat(grossPrice));
				obj.setBooked(rs.getBoolean("gebucht"));
				double bookedCount = rs.getDouble("gebucht_anz");
				obj.setBookedCount(rs.wasNull() ? null : Money.fromFloat(bookedCount));
				double notBookedCount = rs.getDouble("gebucht_nicht");
				obj.setNotBookedCount(rs.wasNull() ? null : Money.fromFloat(notBookedCount));
				obj.setRemark(rs.getString("bemerkung"));
			}
			found = true;
		}
		// No row for the id means the object does not exist, and that is reported to the caller
		// with its own message.
		if (!found)
			throw new AppException("Objekt existiert nicht.");
		} finally {
			st.close();
		}
	}
	
	/**
	 * Returns a new object for the id, or null when no row has that objid; a missing row is not an
	 * error here.
	 */
	public static InvoicePosition findById(int id) throws AppException {
		InvoicePosition invoicePosition = null;
		Database db = Database.getInstance();
		try {
			Connection c = db.getConnection();
			invoicePosition = findByIdRow(c, id);
		} catch (Exception ex) {
			ex.printStackTrace();
			AppState.getInstance().reportTcpError(ex.toString() + "\nid=" + id);
			throw new AppException(
					"Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
		} finally {
			db.cleanup();
		}
		return invoicePosition;
	}
	
	/**
	 * Builds the object from the row. Unlike loadRow, it takes the id from the parameter and skips
	 * setters for NULL Money columns.
	 */
	private static InvoicePosition findByIdRow(Connection c, int id) throws SQLException {
		String query = "select objid,createdt,updatedt,posnum,rechnungid,postyp,postyp_bez,art_id,art_nr,art_bez,art_kat,art_subkat,art_barcode,art_einheit,art_zus1,art_zus2,art_zus3,preis_einzeln,preis_faktor,preis,preis_typ,preis_typ_bez,preis_satz,preis_netto,preis_ust,preis_brutto,gebucht,gebucht_anz,gebucht_nicht,bemerkung from "
				+ AppState.getInstance().getTablePrefix() + "rechnung_pos" + "  where objid = " + id;
		Statement st = c.createStatement();
		InvoicePosition obj = null;
		try {
		ResultSet rs = st.executeQuery(query);
		while (rs.next()) {
			obj = new InvoicePosition();
			// The id comes from the argument, not from the row's objid column.
			obj.setId(id);
			obj.setCreatedAt(rs.getTimestamp("createdt"));
			obj.setUpdatedAt(rs.getTimestamp("updatedt"));
			obj.setPosNum(rs.getInt("posnum"));
			obj.setInvoiceId(rs.getInt("rechnungid"));
			obj.setPosType(rs.getInt("postyp"));
			obj.setPosTypeName(rs.getString("postyp_bez"));
			obj.setArtId(rs.getInt("art_id"));
			obj.setArtNr(rs.getString("art_nr"));
			obj.setArtName(rs.getString("art_bez"));
			obj.setArtCategory(rs.getString("art_kat"));
			obj.setArtSubcategory(rs.getString("art_subkat"));
			obj.setArtBarcode(rs.getString("art_barcode"));
			obj.setArtUnit(rs.getString("art_einheit"));
			obj.setArtExtra1(rs.getString("art_zus1"));
			obj.setArtExtra2(rs.getString("art_zus2"));
			obj.setArtExtra3(rs.getString("art_zus3"));
			double unitPrice = rs.getDouble("preis_einzeln");
			// When the column is NULL the setter is skipped, so the field keeps the initial value
			// of a newly constructed InvoicePosition.
			if (!rs.wasNull())
				obj.setUnitPrice(Money.fromFloat(unitPrice));
			double factor = rs.getDouble("preis_faktor");
			if (!rs.wasNull())
				obj.setFactor(Money.fromFloat(factor));
			double price = rs.getDouble("preis");
			if (!rs.wasNull())
				obj.setPrice(Money.fromFloat(price));
			obj.setPriceType(rs.getInt("preis_typ"));
			obj.setPriceTypeName(rs.getString("preis_typ_bez"));
			double taxRate = rs.getDouble("preis_satz");
			if (!rs.wasNull())
				obj.setTaxRate(Money.fromFloat(taxRate));
			double netPrice = rs.getDouble("preis_netto");
			if (!rs.wasNull())
				obj.setNetPrice(Money.fromFloat(netPrice));
			double taxAmount = rs.getDouble("preis_ust");
			if (!rs.wasNull())
				obj.setTaxAmount(Money.fromFloat(taxAmount));
			double grossPrice = rs.getDouble("preis_brutto");
			if (!rs.wasNull())
				obj.setGrossPrice(Money.fromFloat(grossPrice));
			obj.setBooked(rs.getBoolean("gebucht"));
			double bookedCount = rs.getDouble("gebucht_anz");
			if (!rs.wasNull())
				obj.setBookedCount(Money.fromFloat(bookedCount));
			double notBookedCount = rs.getDouble("gebucht_nicht");
			if (!rs.wasNull())
				obj.setNotBookedCount(Money.fromFloat(notBookedCount));
			obj.setRemark(rs.getString("bemerkung"));
		}
		} finally {
			st.close();
		}
		// Stays null when the query returned no row.
		return obj;
	}
	
	/**
	 * Builds the order clause from the variant's sort columns, with every column given the same
	 * direction. For example, posnum and -5 ascending give " order by posnum ASC,length(objnummer)
	 * ASC,objnummer ASC".
	 */
	private static String orderClause(int variant) {
		String oc = null;
		String sep = TableDispatcher.isSortAscending("rechnung_pos", variant) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
		List headers = TableDispatcher.getSortColumns("rechnung_pos", variant);
		Iterator it = headers.iterator();
		while (it.hasNext()) {
			ColumnSpec ch = (ColumnSpec) it.next();
			String cd = ch.getName();
			// special codes stand for the timestamp and object number columns
			if (cd.equals("-1") || cd.equals("-2"))
				cd = "createdt";
			if (cd.equals("-3") || cd.equals("-4"))
				cd = "updatedt";
			// Sorting by length first puts shorter object numbers before longer ones, so "9" comes
			// before "10" even when objnummer is compared as text.
			if (cd.equals("-5"))
				cd = "length(objnummer)" + sep + "objnummer";
			if (oc == null) {
				oc = cd;
				continue;
			}
			oc = oc + sep + cd;
		}
		// A variant without sort columns gets no order clause.
		if (oc == null)
			return "";
		// The last column gets its direction here, because sep only adds it between columns.
		if (TableDispatcher.isSortAscending("rechnung_pos", variant)) {
			oc = " order by " + oc + " ASC";
		} else {
			oc = " order by " + oc + " DESC";
		}
		return oc;
	}
	
	// rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// At the throw sneakyThrow(t) call T is inferred as RuntimeException, and the cast is
		// unchecked and erased, so the original throwable leaves unchanged. The method never
		// returns; its RuntimeException return type only lets callers write throw.
		throw (T) thrown;
	}
}
