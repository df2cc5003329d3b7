/*
 * Reads and writes rows of the prefixed dokument_pos table as DocumentPosition objects over JDBC.
 * Each public method takes a connection from the Database singleton, hands it to a private helper,
 * and calls cleanup in a finally block whether the helper succeeds or fails. Failures are printed,
 * reported through AppState together with the call's inputs, and replaced by an AppException
 * carrying a user-facing message. List queries build their column list, where, order and limit
 * clauses from TableDispatcher's definitions for the variant and from the caller's condition
 * strings, translating the negative virtual column codes into real column names. Insert and update
 * bind the same 26 fields in the same order, and the key produced by the insert is stored as the
 * object's index, which update, delete and load then use to address the row.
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
import obviza.app.core.table.ColumnSpec;
import obviza.core.Translator.Messages;
import obviza.db.mapping.DokumentPosMapper;
import obviza.dictionary.DocumentPosition;
import obviza.dict.TableDispatcher;

public class PositionDao {

	private static final List allColumns = Arrays.asList(new String[]{
			"objid",
			"createdt",
			"updatedt",
			"posnum",
			"dok_id",
			"postyp",
			"postyp_bez",
			"art_id",
			"art_nr",
			"art_bez",
			"art_kat",
			"art_subkat",
			"art_barcode",
			"art_einheit",
			"art_zus1",
			"art_zus2",
			"art_zus3",
			"preis_einzeln",
			"preis_faktor",
			"preis",
			"preis_typ",
			"preis_typ_bez",
			"preis_satz",
			"preis_netto",
			"preis_ust",
			"preis_brutto",
			"bemerkung"
	});

	/**
	 * Columns that buildColumns puts first in every list query, whatever the variant defines, so
	 * each object from findPositions has its id, document, position type and article filled.
	 */
	private static final List baseColumns  = Arrays.asList(new String[]{
			"objid",
			"dok_id",
			"postyp",
			"art_id"
	});


	/**
	 * Returns one DocumentPosition per matching row; when maxResults is positive the list can hold
	 * up to maxResults + 1 entries because of buildLimitClause. Any failure, including a bad
	 * condition string, leaves the caller with only the generic AppException, while the variant,
	 * conditions and limit go to the error report.
	 */
	public static List findPositions(int variant, List conditions, int maxResults) throws AppException {
		Database db = Database.getInstance();
		try {
			return queryPositions(db.getConnection(), variant, conditions, maxResults);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			AppState.getInstance().reportTcpError(ex.toString() + "\nvariante=" + variant +
					"\nbedingungen=" + conditions + "\nmaxres=" + maxResults);
			throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
		}
		finally {
			db.cleanup();
		}
	}


	/**
	 * The same columns list drives both the SQL select list and the per-column mapping, so each
	 * selected column is bound exactly once and in select order.
	 */
	private static List queryPositions(Connection conn, int variant, List conditions, int maxResults) throws SQLException {
		List result = new ArrayList();


		List columns = buildColumns(variant);

		// Each clause builder supplies its own leading space or returns an empty string, so for
		// example conditions ["dok_id=5"], no sort columns and maxResults 20 give "select ... from
		// <prefix>dokument_pos where dok_id=5 limit 21".
		String statement = "select " + joinColumns(columns) + " from " + AppState.getInstance().getTablePrefix() + "dokument_pos" + " " +
				buildWhereClause(conditions) + buildOrderClause(variant) + buildLimitClause(maxResults);
		Statement stmt = conn.createStatement();
		try {
		ResultSet rs = stmt.executeQuery(statement);

		while (rs.next()) {
			DocumentPosition obj = new DocumentPosition();
			// die abgefragten Spalten einzeln über den Mapper in das Objekt übertragen
			Iterator iter = columns.iterator();
			while (iter.hasNext()) {
				String column = (String) iter.next();
				// The mapper receives the entry as it stands in the list, so virtual columns
				// arrive as the codes "-6", "-7" or "-5" rather than the decoded names used in the
				// SQL.
				DokumentPosMapper.bindResultColumn(obj, column, rs);
			}
			result.add(obj);
		}
		} finally {
			stmt.close();
		}
		return result;
	}


	/**
	 * Returns the base columns followed by the variant's columns, with codes -1 and -2 folded into
	 * -6 and codes -3 and -4 into -7. For definitions [-1, -2, art_nr, objid] the result is
	 * [objid, dok_id, postyp, art_id, -6, art_nr]: the second code collapses onto the first and
	 * objid is already present.
	 */
	private static List buildColumns(int variant) {
		// A fresh copy is taken so that adding the variant's columns never changes the shared
		// baseColumns list.
		List basicList = new ArrayList(baseColumns);

		// die Spaltendefinitionen für diese Variante laden
		List columnDefinitions = TableDispatcher.getColumns("dokument_pos", variant);

		Iterator iter = columnDefinitions.iterator();
		while (iter.hasNext()) {
			ColumnSpec columnSpec = (ColumnSpec) iter.next();
			String portCode = columnSpec.getName();

			// die Kodierung der virtuellen Spalten berücksichtigen
			if (portCode.equals("-1") || portCode.equals("-2"))
				portCode = "-6";
			else if (portCode.equals("-3") || portCode.equals("-4"))
				portCode = "-7";


			// nur hinzufügen, wenn die Spaltenliste diesen Code noch nicht enthält
			if (!basicList.contains(portCode))
				basicList.add(portCode);
		}
		return basicList;
	}


	/**
	 * Produces a comma-separated select list and decodes virtual codes on the way: [objid, -6, -7,
	 * art_nr] becomes "objid,createdt,updatedt,art_nr". An empty list yields an empty string.
	 */
	private static String joinColumns(List list) {
		String result = "";
		Iterator iter = list.iterator();
		while (iter.hasNext()) {
			String item = (String) iter.next();

			// The comma is added before every item except the first, so the output never starts or
			// ends with a separator.
			if (!result.isEmpty())
				result += ",";
			// Kodierung der virtuellen Spalten dekodieren
			if (item.equals("-6"))
				item = "createdt";
			else if (item.equals("-7"))
				item = "updatedt";
			else if (item.equals("-5"))
				item = "objnummer";

			result += item;
		}
		return result;
	}


	/**
	 * Joins the caller's condition strings with " and " and puts "where " in front: ["dok_id=5",
	 * "postyp=2"] gives "where dok_id=5 and postyp=2". A null or empty list gives an empty string,
	 * so the query has no filter; the strings go into the SQL exactly as passed.
	 */
	private static String buildWhereClause(List conditions) {
		String clause = null;
		if (conditions != null && !conditions.isEmpty()) {
			Iterator iter = conditions.iterator();
			while (iter.hasNext()) {
				String condition = (String) iter.next();
				if (clause == null)
					clause = condition;
				else
					clause += " and " + condition;
			}
			if (clause != null)
				clause = "where " + clause;
		}
		else
			clause = "";
		return clause;
	}


	/**
	 * A value of zero or below means no limit; otherwise one row more than asked is fetched, so
	 * maxResults 50 produces " limit 51".
	 */
	private static String buildLimitClause(int maxResults) {
		String limitClause = "";
		if (maxResults > 0)
			limitClause = " limit " + (maxResults + 1);
		return limitClause;
	}


	/**
	 * Writes the position as a new row and stores the generated key as the object's index before
	 * returning it. If any step fails the index is left unchanged and the caller gets an
	 * AppException built from the translated save-failure message.
	 */
	public static int insertPosition(DataRow obj) throws AppException {
		Database db = Database.getInstance();
		try {
			Connection conn = db.getConnection();
			// The cast throws ClassCastException for any other DataRow type, and that is caught
			// below and reported like a database error.
			DocumentPosition position = (DocumentPosition) obj;
			int insertId = insertPositionRow(conn, position);
			position.setIndex(insertId);
			return insertId;
		}
		catch (Exception ex) {
			ex.printStackTrace();
			AppState.getInstance().reportTcpError(ex.toString() + "\nobj=" + obj);
			throw new AppException(Messages.getMessage("das_objekt_konnte_nicht_gespeichert_werden."));
		}
		finally {
			db.cleanup();
		}
	}


	/**
	 * The column list and the parameter numbers below must stay in step: objid is left out so the
	 * database assigns it, and each of the 26 placeholders is filled by position.
	 */
	private static int insertPositionRow(Connection conn, DocumentPosition position) {
		try {
			String statement = "insert into ";
			statement += AppState.getInstance().getTablePrefix() + "dokument_pos";
			statement += "(createdt,updatedt,posnum,dok_id,postyp,postyp_bez,art_id,art_nr,art_bez,art_kat,art_subkat,art_barcode,art_einheit,art_zus1,art_zus2,art_zus3,preis_einzeln,preis_faktor,preis,preis_typ,preis_typ_bez,preis_satz,preis_netto,preis_ust,preis_brutto,bemerkung) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

			// RETURN_GENERATED_KEYS is needed so getGeneratedKeys can return the objid the
			// database assigned to the new row.
			PreparedStatement pstmt = conn.prepareStatement(statement, Statement.RETURN_GENERATED_KEYS);
			try {
			pstmt.setTimestamp(1, position.getCreatedAtTimestamp());
			pstmt.setTimestamp(2, position.getUpdatedAtTimestamp());
			pstmt.setInt(3, position.getPosition());
			pstmt.setInt(4, position.getDocumentId());
			pstmt.setInt(5, position.getPositionType());
			pstmt.setString(6, position.getPositionTypeName());
			pstmt.setInt(7, position.getArticleId());
			pstmt.setString(8, position.getArticleNumber());
			pstmt.setString(9, position.getArticleName());
			pstmt.setString(10, position.getArticleCategory());
			pstmt.setString(11, position.getArticleSubcategory());
			pstmt.setString(12, position.getArticleBarcode());
			pstmt.setString(13, position.getArticleUnit());
			pstmt.setString(14, position.getExtraField1());
			pstmt.setString(15, position.getExtraField2());
			pstmt.setString(16, position.getExtraField3());
			if (position.getUnitPrice() == null)
				pstmt.setNull(17, Types.FLOAT);
			else
				pstmt.setDouble(17, position.getUnitPrice().toDouble());
			if (position.getFactor() == null)
				pstmt.setNull(18, Types.FLOAT);
			else
				pstmt.setDouble(18, position.getFactor().toDouble());
			if (position.getPrice() == null)
				pstmt.setNull(19, Types.FLOAT);
			else
				pstmt.setDouble(19, position.getPrice().toDouble());
			pstmt.setInt(20, position.getPriceType());
			pstmt.setString(21, position.getPriceTypeName());
			if (position.getVatRate() == null)
				pstmt.setNull(22, Types.FLOAT);
			else
				pstmt.setDouble(22, position.getVatRate().toDouble());
			if (position.getNetPrice() == null)
				pstmt.setNull(23, Types.FLOAT);
			else
				pstmt.setDouble(23, position.getNetPrice().toDouble());
			if (position.getVatAmount() == null)
				pstmt.setNull(24, Types.FLOAT);
			else
				pstmt.setDouble(24, position.getVatAmount().toDouble());
			if (position.getGrossPrice() == null)
				pstmt.setNull(25, Types.FLOAT);
			else
				pstmt.setDouble(25, position.getGrossPrice().toDouble());
			pstmt.setString(26, position.getRemark());
			pstmt.executeUpdate();

			ResultSet rs = pstmt.getGeneratedKeys();
			// A result without a key row, or with a key of 0, is treated as a failed insert, so a
			// successful return always carries a non-zero id.
			int generatedKey = 0;
			if (rs.next())
				generatedKey = rs.getInt(1);
			if (generatedKey == 0)
				throw new Exception("insert into dokument_pos: objid ist 0.");
			return generatedKey;
			} finally {
				pstmt.close();
			}
		}
		catch (Throwable ex) {
			// SQLExceptions and the checked exception above pass through unchanged, so
			// insertPosition's catch sees the original type and message.
			throw rethrowUnchecked(ex);
		}
	}


	/**
	 * Overwrites every stored field of the row whose objid equals the object's index; the object
	 * must therefore have been inserted or loaded first.
	 */
	public static void updatePosition(DataRow obj) throws AppException {
		Database db = Database.getInstance();
		try {
			Connection conn = db.getConnection();
			DocumentPosition position = (DocumentPosition) obj;
			updatePositionRow(conn, position);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			AppState.getInstance().reportTcpError(ex.toString() + "\nobj=" + obj);
			throw new AppException(Messages.getMessage("das_objekt_konnte_nicht_gespeichert_werden."));
		}
		finally {
			db.cleanup();
		}
	}


	private static void updatePositionRow(Connection conn, DocumentPosition position) throws SQLException {
		String statement = "update ";
		statement += AppState.getInstance().getTablePrefix() + "dokument_pos";
		// Same column order as the insert, with objid added as parameter 27 in the where clause;
		// an index that matches no row updates nothing and raises no error here.
		statement += " set createdt=?,updatedt=?,posnum=?,dok_id=?,postyp=?,postyp_bez=?,art_id=?,art_nr=?,art_bez=?,art_kat=?,art_subkat=?,art_barcode=?,art_einheit=?,art_zus1=?,art_zus2=?,art_zus3=?,preis_einzeln=?,preis_faktor=?,preis=?,preis_typ=?,preis_typ_bez=?,preis_satz=?,preis_netto=?,preis_ust=?,preis_brutto=?,bemerkung=? where objid=?";

		PreparedStatement pstmt = conn.prepareStatement(statement);
		try {
		pstmt.setTimestamp(1, position.getCreatedAtTimestamp());
		pstmt.setTimestamp(2, position.getUpdatedAtTimestamp());
		pstmt.setInt(3, position.getPosition());
		pstmt.setInt(4, position.getDocumentId());
		pstmt.setInt(5, position.getPositionType());
		pstmt.setString(6, position.getPositionTypeName());
		pstmt.setInt(7, position.getArticleId());
		pstmt.setString(8, position.getArticleNumber());
		pstmt.setString(9, position.getArticleName());
		pstmt.setString(10, position.getArticleCategory());
		pstmt.setString(11, position.getArticleSubcategory());
		pstmt.setString(12, position.getArticleBarcode());
		pstmt.setString(13, position.getArticleUnit());
		pstmt.setString(14, position.getExtraField1());
		pstmt.setString(15, position.getExtraField2());
		pstmt.setString(16, position.getExtraField3());
		if (position.getUnitPrice() == null)
			pstmt.setNull(17, Types.FLOAT);
		else
			pstmt.setDouble(17, position.getUnitPrice().toDouble());
		if (position.getFactor() == null)
			pstmt.setNull(18, Types.FLOAT);
		else
			pstmt.setDouble(18, position.getFactor().toDouble());
		if (position.getPrice() == null)
			pstmt.setNull(19, Types.FLOAT);
		else
			pstmt.setDouble(19, position.getPrice().toDouble());
		pstmt.setInt(20, position.getPriceType());
		pstmt.setString(21, position.getPriceTypeName());
		if (position.getVatRate() == null)
			pstmt.setNull(22, Types.FLOAT);
		else
			pstmt.setDouble(22, position.getVatRate().toDouble());
		if (position.getNetPrice() == null)
			pstmt.setNull(23, Types.FLOAT);
		else
			pstmt.setDouble(23, position.getNetPrice().toDouble());
		if (position.getVatAmount() == null)
			pstmt.setNull(24, Types.FLOAT);
		else
			pstmt.setDouble(24, position.getVatAmount().toDouble());
		if (position.getGrossPrice() == null)
			pstmt.setNull(25, Types.FLOAT);
		else
			pstmt.setDouble(25, position.getGrossPrice().toDouble());
		pstmt.setString(26, position.getRemark());
		pstmt.setInt(27, position.getIndex());
		pstmt.executeUpdate();
		} finally {
			pstmt.close();
		}
	}


	/**
	 * Removes the row whose objid equals the object's index; as with update, a missing row is not
	 * reported as an error.
	 */
	public static void deletePosition(DataRow obj) throws AppException {
		Database db = Database.getInstance();
		try {
			Connection conn = db.getConnection();
			DocumentPosition position = (DocumentPosition) obj;
			deletePositionRow(conn, position);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			AppState.getInstance().reportTcpError(ex.toString() + "\nobj=" + obj);
			throw new AppException("Das Objekt konnte nicht gelöscht werden. Bitte werden Sie sich an Support.");
		}
		finally {
			db.cleanup();
		}
	}


	private static void deletePositionRow(Connection conn, DocumentPosition position) throws SQLException {
		String statement = "delete from ";
		statement += AppState.getInstance().getTablePrefix() + "dokument_pos";
		statement += " where objid=?";

		PreparedStatement pstmt = conn.prepareStatement(statement);
		try {
		pstmt.setInt(1, position.getIndex());
		pstmt.executeUpdate();
		} finally {
			pstmt.close();
		}
	}


	/**
	 * Refreshes an existing object in place from the row with its index. An AppException from
	 * fillPositionRow, such as a missing row, is passed on unchanged and is not reported, while
	 * every other failure is reported and replaced by the generic message.
	 */
	public static void loadPosition(DataRow obj) throws AppException {
		Database db = Database.getInstance();
		try {
			Connection conn = db.getConnection();
			DocumentPosition position = (DocumentPosition) obj;
			fillPositionRow(conn, position);
		}
		catch (AppException ex) {
			throw ex;
		}
		catch (Exception ex) {
			ex.printStackTrace();
			AppState.getInstance().reportTcpError(ex.toString() + "\nobj=" + obj);
			throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
		}
		finally {
			db.cleanup();
		}
	}


	/**
	 * Unlike queryPositionById, a NULL money column sets the field to null, so values the object
	 * held before are overwritten rather than kept.
	 */
	private static void fillPositionRow(Connection conn, DocumentPosition position) throws SQLException, AppException {
		boolean found = false;
		String statement = "select objid,createdt,updatedt,posnum,dok_id,postyp,postyp_bez,art_id,art_nr,art_bez,art_kat,art_subkat,art_barcode,art_einheit,art_zus1,art_zus2,art_zus3,preis_einzeln,preis_faktor,preis,preis_typ,preis_typ_bez,preis_satz,preis_netto,preis_ust,preis_brutto,bemerkung from ";
		statement += AppState.getInstance().getTablePrefix() + "dokument_pos";
		// The index is an int and is appended to the SQL directly as a number.
		statement += "  where objid = " + position.getIndex();
		Statement stmt = conn.createStatement();
		try {
		ResultSet rs = stmt.executeQuery(statement);

		while (rs.next()) {
			if (rs.getInt("objid") == position.getIndex()) {
				position.setCreatedAt(rs.getTimestamp("createdt"));
				position.setUpdatedAt(rs.getTimestamp("updatedt"));
				position.setPosition(rs.getInt("posnum"));
				position.setDocumentId(rs.getInt("dok_id"));
				position.setPositionType(rs.getInt("postyp"));
				position.setPositionTypeName(rs.getString("postyp_bez"));
				position.setArticleId(rs.getInt("art_id"));
				position.setArticleNumber(rs.getString("art_nr"));
				position.setArticleName(rs.getString("art_bez"));
				position.setArticleCategory(rs.getString("art_kat"));
				position.setArticleSubcategory(rs.getString("art_subkat"));
				position.setArticleBarcode(rs.getString("art_barcode"));
				position.setArticleUnit(rs.getString("art_einheit"));
				position.setExtraField1(rs.getString("art_zus1"));
				position.setExtraField2(rs.getString("art_zus2"));
				position.setExtraField3(rs.getString("art_zus3"));
				double fUnitPrice = rs.getDouble("preis_einzeln");
				position.setUnitPrice(rs.wasNull() ? null : Money.fromFloat(fUnitPrice));
				double fFactor = rs.getDouble("preis_faktor");
				position.setFactor(rs.wasNull() ? null : Money.fromFloat(fFactor));
				double fPrice = rs.getDouble("preis");
				position.setPrice(rs.wasNull() ? null : Money.fromFloat(fPrice));
				position.setPriceType(rs.getInt("preis_typ"));
				position.setPriceTypeName(rs.getString("preis_typ_bez"));
				double fVatRate = rs.getDouble("preis_satz");
				position.setVatRate(rs.wasNull() ? null : Money.fromFloat(fVatRate));
				double fNetPrice = rs.getDouble("preis_netto");
				position.setNetPrice(rs.wasNull() ? null : Money.fromFloat(fNetPrice));
				double fVatAmount = rs.getDouble("preis_ust");
				position.setVatAmount(rs.wasNull() ? null : Money.fromFloat(fVatAmount));
				double fGrossPrice = rs.getDouble("preis_brutto");
				position.setGrossPrice(rs.wasNull() ? null : Money.fromFloat(fGrossPrice));
				position.setRemark(rs.getString("bemerkung"));
			}
			// found is set for every row the query returns; if none comes back, the method ends
			// with "Objekt existiert nicht.".
			found = true;
		}

		if (!found)
			throw new AppException("Objekt existiert nicht.");

		} finally {
			stmt.close();
		}
	}


	/**
	 * Returns the position with the given objid, or null if there is none; only database or other
	 * runtime failures become an AppException.
	 */
	public static DocumentPosition findPosition(int index) throws AppException {
		Database db = Database.getInstance();
		try {
			return queryPositionById(db.getConnection(), index);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			AppState.getInstance().reportTcpError(ex.toString() + "\nid=" + index);
			throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
		}
		finally {
			db.cleanup();
		}
	}


	/**
	 * Builds a new object from the result, setting its index from the argument instead of reading
	 * objid. NULL money columns are skipped, so those fields keep whatever a new DocumentPosition
	 * holds by default.
	 */
	private static DocumentPosition queryPositionById(Connection conn, int index) throws SQLException {
		DocumentPosition result = null;
		String statement = "select objid,createdt,updatedt,posnum,dok_id,postyp,postyp_bez,art_id,art_nr,art_bez,art_kat,art_subkat,art_barcode,art_einheit,art_zus1,art_zus2,art_zus3,preis_einzeln,preis_faktor,preis,preis_typ,preis_typ_bez,preis_satz,preis_netto,preis_ust,preis_brutto,bemerkung from ";
		statement += AppState.getInstance().getTablePrefix() + "dokument_pos";
		statement += "  where objid = " + index;
		Statement stmt = conn.createStatement();
		try {
		ResultSet rs = stmt.executeQuery(statement);

		while (rs.next()) {
			result = new DocumentPosition();
			result.setIndex(index);
			result.setCreatedAt(rs.getTimestamp("createdt"));
			result.setUpdatedAt(rs.getTimestamp("updatedt"));
			result.setPosition(rs.getInt("posnum"));
			result.setDocumentId(rs.getInt("dok_id"));
			result.setPositionType(rs.getInt("postyp"));
			result.setPositionTypeName(rs.getString("postyp_bez"));
			result.setArticleId(rs.getInt("art_id"));
			result.setArticleNumber(rs.getString("art_nr"));
			result.setArticleName(rs.getString("art_bez"));
			result.setArticleCategory(rs.getString("art_kat"));
			result.setArticleSubcategory(rs.getString("art_subkat"));
			result.setArticleBarcode(rs.getString("art_barcode"));
			result.setArticleUnit(rs.getString("art_einheit"));
			result.setExtraField1(rs.getString("art_zus1"));
			result.setExtraField2(rs.getString("art_zus2"));
			result.setExtraField3(rs.getString("art_zus3"));
			double fUnitPrice = rs.getDouble("preis_einzeln");
			if (!rs.wasNull())
				result.setUnitPrice(Money.fromFloat(fUnitPrice));
			double fFactor = rs.getDouble("preis_faktor");
			if (!rs.wasNull())
				result.setFactor(Money.fromFloat(fFactor));
			double fPrice = rs.getDouble("preis");
			if (!rs.wasNull())
				result.setPrice(Money.fromFloat(fPrice));
			result.setPriceType(rs.getInt("preis_typ"));
			result.setPriceTypeName(rs.getString("preis_typ_bez"));
			double fVatRate = rs.getDouble("preis_satz");
			if (!rs.wasNull())
				result.setVatRate(Money.fromFloat(fVatRate));
			double fNetPrice = rs.getDouble("preis_netto");
			if (!rs.wasNull())
				result.setNetPrice(Money.fromFloat(fNetPrice));
			double fVatAmount = rs.getDouble("preis_ust");
			if (!rs.wasNull())
				result.setVatAmount(Money.fromFloat(fVatAmount));
			double fGrossPrice = rs.getDouble("preis_brutto");
			if (!rs.wasNull())
				result.setGrossPrice(Money.fromFloat(fGrossPrice));
			result.setRemark(rs.getString("bemerkung"));
		}

		} finally {
			stmt.close();
		}
		return result;
	}


	/**
	 * Baut die Sortierklausel aus den Sortierspalten der Variante.
	 */
	private static String buildOrderClause(int variant) {
		// Example: ascending order with sort columns [-1, posnum] gives " order by createdt
		// ASC,posnum ASC". Code -5 expands to "length(objnummer) ASC,objnummer", so shorter
		// numbers come before longer ones and "9" sorts ahead of "10". With no sort columns the
		// method returns an empty string and the query has no order clause.
		String orderClause = null;
		String sep = TableDispatcher.isSortAscending("dokument_pos", variant) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
		List columnDefinitions = TableDispatcher.getSortColumns("dokument_pos", variant);
		Iterator iter = columnDefinitions.iterator();
		while (iter.hasNext()) {
			ColumnSpec columnSpec = (ColumnSpec) iter.next();
			String orderColumn = columnSpec.getName();

			// die Kodierung der virtuellen Spalten berücksichtigen
			if (orderColumn.equals("-1") || orderColumn.equals("-2"))
				orderColumn = "createdt";
			else if (orderColumn.equals("-3") || orderColumn.equals("-4"))
				orderColumn = "updatedt";
			else if (orderColumn.equals("-5"))
				orderColumn = "length(objnummer)" + sep + "objnummer";

			if (orderClause == null)
				orderClause = orderColumn;
			else
				orderClause += sep + orderColumn;
		}
		if (orderClause == null)
			return "";
		// The final column gets its direction here because sep only sits between columns; the
		// direction is read again from TableDispatcher.
		if (TableDispatcher.isSortAscending("dokument_pos", variant))
			orderClause = " order by " + orderClause + " ASC";
		else
			orderClause = " order by " + orderClause + " DESC";
		return orderClause;
	}


	// wirft die Ausnahme ungeprüft weiter, ohne sie zu verpacken
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		// The cast to T is unchecked and has no effect at runtime, so the original throwable is
		// thrown as it is. The RuntimeException return type lets callers write "throw
		// rethrowUnchecked(ex)", which the compiler accepts as ending the method.
		throw (T) thrown;
	}

}
