/*
 * Reads and writes service records in the dict_leistungen table, whose name is always prefixed
 * with AppState's table prefix, and maps each row to a Service object. Every public method takes
 * the shared Database instance's connection, hands it to a private helper that builds and runs the
 * SQL, and calls db.cleanup() in a finally block. Failures are printed, reported with context
 * through reportTcpError and replaced by an AppException carrying a user-facing message; refresh
 * alone passes its own AppException through unchanged. search builds its SELECT from the display
 * and sort columns TableDispatcher keeps for a variant, while insert, update, refresh and findById
 * use the full fixed column set in one order.
 */
package obviza.dict;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.core.Money;
import obviza.db.mapping.ArticleColumnAccessor;
import obviza.dictionary.Service;
import obviza.dict.TableDispatcher;
import obviza.core.Translator.Messages;
import obviza.app.core.table.ColumnSpec;

/**
 * Holds no instance state; every member is static and each public call works on a connection
 * obtained for that call.
 */
public class LeistungDao {

	private static final List columnNames = Arrays.asList("objid", "createdt",
			"updatedt", "objnummer", "aktiv", "bez", "kat", "subkat",
			"barcode", "einheit", "zus1", "zus2", "zus3", "preis_einzeln",
			"preis_faktor", "preis", "preis_typ", "preis_typ_bez",
			"preis_satz", "preis_netto", "preis_ust", "preis_brutto");
	/**
	 * Seeds the list built by columnsFor, so objid is always the first selected column for every
	 * variant.
	 */
	private static final List keyColumns = Arrays.asList("objid");

	/**
	 * Returns a list of Service objects; with maxres above zero it can hold up to maxres + 1
	 * entries because of limitClause, and with no rows it is empty. Each element of bedingungen
	 * must be an SQL condition string, since they are joined into the WHERE clause verbatim.
	 */
	public static List search(int variant, List bedingungen, int maxres)
			throws AppException {
		Database db = Database.getInstance();
		try {
			Connection conn = db.getConnection();
			return queryLeistungen(conn, variant, bedingungen, maxres);
		} catch (Exception e) {
			e.printStackTrace();
			// The report carries the variant, conditions and limit so the failing query can be
			// rebuilt from the log; the caller only sees the generic message.
			AppState.getInstance().reportTcpError(
					e.toString() + "\nvariante=" + variant + "\nbedingungen="
							+ bedingungen + "\nmaxres=" + maxres);
			throw new AppException(
					"Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
		} finally {
			db.cleanup();
		}
	}

	/**
	 * Runs one plain Statement and fills one new Service per row; the statement is closed in
	 * finally even if reading a row throws.
	 */
	private static List queryLeistungen(Connection conn, int variant,
			List bedingungen, int maxres) throws SQLException {
		List out = new ArrayList();
		List cols = columnsFor(variant);
		// Pieces join as "select ... from <prefix>dict_leistungen " followed by the WHERE text,
		// then " order by ..." and " limit n", each of which may be empty; orderClause and
		// limitClause supply their own leading space.
		String sql = "select " + columnList(cols) + " from "
				+ AppState.getInstance().getTablePrefix() + "dict_leistungen"
				+ " " + whereClause(bedingungen) + orderClause(variant)
				+ limitClause(maxres);
		Statement stmt = conn.createStatement();
		try {
		ResultSet resultset = stmt.executeQuery(sql);
		while (resultset.next()) {
			// A fresh object per row, so the list never shares instances between rows.
			Service service = new Service();
			Iterator it = cols.iterator();
			while (it.hasNext()) {
				String col = (String) it.next();
				// The accessor receives each name as columnsFor returns it, codes such as "-6"
				// included, not the SQL names that columnList substitutes.
				ArticleColumnAccessor.setFromResultSet(service, col, resultset);
			}
			out.add(service);
		}
		} finally {
			stmt.close();
		}
		return out;
	}

	/**
	 * Liefert eine Liste von Datenbank-Spalten, die fuer diese Variante
	 * benötigt werden.
	 */
	private static List columnsFor(int variant) {
		List out = new ArrayList(keyColumns); // Schluesselspalte objid zuerst
		// Display columns for this variant are read in their display order; that order, after
		// objid, becomes the SELECT order.
		List anzeige = TableDispatcher.getColumns("dict_leistungen", variant);
		Iterator it = anzeige.iterator();
		while (it.hasNext()) {
			ColumnSpec spalte = (ColumnSpec) it.next();
			String name = spalte.getName();
			// Bei Sammelbegriffen muss eine konkrete DB-Spalte
			// eingesetzt werden:
			if (name.equals("-1") || name.equals("-2"))
				name = "-6";
			else if (name.equals("-3") || name.equals("-4"))
				name = "-7";
			// Drops duplicates, e.g. display names ["bez", "-1", "-2", "-3"] give ["objid", "bez",
			// "-6", "-7"], since "-1" and "-2" both collapse to "-6". "-5" is kept as is and only
			// resolved in columnList.
			if (!out.contains(name)) {
				out.add(name);
			}
		}
		return out;
	}

	/**
	 * Verbindet eine Liste von SQL-Compatible Strings durch Kommas miteinander
	 * und liefert das Ergebnis.
	 */
	private static String columnList(List columns) {
		// Empty input gives an empty string, which would leave the SELECT without columns;
		// columnsFor always supplies at least objid.
		String out = "";
		Iterator it = columns.iterator();
		while (it.hasNext()) {
			String next = (String) it.next();
			if (!out.isEmpty())
				out += ",";
			// Turns the remaining codes into real columns: ["objid", "bez", "-6", "-5"] becomes
			// "objid,bez,createdt,objnummer".
			if (next.equals("-6"))
				next = "createdt";
			else if (next.equals("-7"))
				next = "updatedt";
			else if (next.equals("-5"))
				next = "objnummer";
			out += next;
		}
		return out;
	}

	/**
	 * Fuegt eine Liste von Bedingungen @param bedingungen
	 * zusammen zu einer SQL-"where <bedingung> and <bedingung> and ..."-Klausel
	 */
	private static String whereClause(List bedingungen) {
		// No conditions means no WHERE at all, so the query returns every row of the table up to
		// the limit.
		if (bedingungen == null || bedingungen.isEmpty()) {
			return "";
		}
		String out = null;
		Iterator it = bedingungen.iterator();
		while (it.hasNext()) {
			// Conditions are concatenated as given; ["aktiv=1", "kat='A'"] becomes "where aktiv=1
			// and kat='A'".
			String bed = (String) it.next();
			if (out == null) {
				out = bed;
			} else {
				out += " and " + bed;
			}
		}
		if (out != null) {
			out = "where " + out;
		}
		return out;

	}

	private static String limitClause(int limit) {
		// Zero or a negative value disables the limit; maxres 50 yields " limit 51".
		if (limit <= 0) {
			return ""; // kein Limit
		}
		// ein Datensatz mehr als angefordert
		return " limit " + (limit + 1);
	}

	/**
	 * Requires obj to be a Service, otherwise the cast fails and the caller gets the save-failed
	 * AppException; on success the generated objid is also stored in the object.
	 */
	public static int insert(DataRow obj) throws AppException {
		Database db = Database.getInstance();
		try {
			Connection conn = db.getConnection();
			Service service = (Service) obj;
			// The index is only set after the row exists, so a failed insert leaves the object's
			// index unchanged.
			int objid = insertRow(conn, service);
			service.setIndex(objid);
			return objid;
		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);
			throw new AppException(Messages.getMessage("das_objekt_konnte_nicht_gespeichert_werden."));
		} finally {
			db.cleanup();
		}

	}

	/**
	 * objid is not in the column list, so the database assigns it and it is read back through the
	 * generated keys. Checked exceptions are rethrown unwrapped via sneakyRethrow, which is why
	 * this method declares none; insert's catch of Exception still handles them.
	 */
	private static int insertRow(Connection conn, Service service) {
		try {
			String sql = "insert into "
					+ AppState.getInstance().getTablePrefix()
					+ "dict_leistungen"
					+ "(createdt,updatedt,objnummer,aktiv,bez,kat,subkat,barcode,einheit,zus1,zus2,zus3,preis_einzeln,preis_faktor,preis,preis_typ,preis_typ_bez,preis_satz,preis_netto,preis_ust,preis_brutto) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			// Placeholders 1 to 21 follow the column list in the SQL text exactly; adding or
			// moving a column means renumbering every set call below, here and in updateRow.
			PreparedStatement prep = conn.prepareStatement(sql,
					Statement.RETURN_GENERATED_KEYS);
			try {
			prep.setTimestamp(1, service.getCreatedTimestamp());
			prep.setTimestamp(2, service.getUpdatedTimestamp());
			prep.setString(3, service.getObjectNumber());
			prep.setBoolean(4, service.isActive());
			prep.setString(5, service.getDescription());
			prep.setString(6, service.getCategory());
			prep.setString(7, service.getSubCategory());
			prep.setString(8, service.getBarcode());
			prep.setString(9, service.getUnit());
			prep.setString(10, service.getExtra1());
			prep.setString(11, service.getExtra2());
			prep.setString(12, service.getExtra3());
			// Each Money field is written as SQL NULL when absent and as a float otherwise, so a
			// null price survives a round trip through refresh.
			if (service.getUnitPrice() == null) {
				prep.setNull(13, java.sql.Types.FLOAT);
			} else {
				prep.setFloat(13, Money.toFloatObject(service.getUnitPrice()));
			}
			if (service.getPriceFactor() == null) {
				prep.setNull(14, java.sql.Types.FLOAT);
			} else {
				prep.setFloat(14, Money.toFloatObject(service.getPriceFactor()));
			}
			if (service.getPrice() == null) {
				prep.setNull(15, java.sql.Types.FLOAT);
			} else {
				prep.setFloat(15, Money.toFloatObject(service.getPrice()));
			}
			// Price type is a primitive int and is always written, never NULL.
			prep.setInt(16, service.getPriceType());
			prep.setString(17, service.getPriceTypeName());
			if (service.getTaxRate() == null) {
				prep.setNull(18, java.sql.Types.FLOAT);
			} else {
				prep.setFloat(18, Money.toFloatObject(service.getTaxRate()));
			}
			if (service.getNetPrice() == null) {
				prep.setNull(19, java.sql.Types.FLOAT);
			} else {
				prep.setFloat(19, Money.toFloatObject(service.getNetPrice()));
			}
			if (service.getVatAmount() == null) {
				prep.setNull(20, java.sql.Types.FLOAT);
			} else {
				prep.setFloat(20, Money.toFloatObject(service.getVatAmount()));
			}
			if (service.getGrossPrice() == null) {
				prep.setNull(21, java.sql.Types.FLOAT);
			} else {
				prep.setFloat(21, Money.toFloatObject(service.getGrossPrice()));
			}
			prep.executeUpdate();
			// Only the first generated key is read; objid stays 0 if the driver returns none.
			ResultSet rs = prep.getGeneratedKeys();
			int objid = 0;
			if (rs.next()) {
				objid = rs.getInt(1);
			}
			// A zero key is treated as failure, so insert never reports 0 as a new objid.
			if (objid == 0) {
				throw new Exception("insert into dict_leistungen: objid ist 0.");
			}
			return objid;
			} finally {
				prep.close();
			}
		} catch (final Throwable $ex) {
			// The throw is needed only for the compiler; sneakyRethrow itself already throws.
			throw sneakyRethrow($ex);
		}
	}

	/**
	 * Writes every column from the object, so fields left null in it overwrite stored values with
	 * NULL.
	 */
	public static void update(DataRow obj) throws AppException {
		Database db = Database.getInstance();
		try {
			Connection conn = db.getConnection();
			Service service = (Service) obj;
			updateRow(conn, service);
		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);
			throw new AppException(Messages.getMessage("das_objekt_konnte_nicht_gespeichert_werden."));
		} finally {
			db.cleanup();
		}

	}

	/**
	 * Uses the same parameter order as insertRow for 1 to 21, with the object's index as the 22nd
	 * parameter in the WHERE clause.
	 */
	private static void updateRow(Connection conn, Service service)
			throws SQLException {
		String sql = "update " + AppState.getInstance().getTablePrefix()
				+ "dict_leistungen"
				+ " set createdt=?,updatedt=?,objnummer=?,aktiv=?,bez=?,kat=?,subkat=?,barcode=?,einheit=?,zus1=?,zus2=?,zus3=?,preis_einzeln=?,preis_faktor=?,preis=?,preis_typ=?,preis_typ_bez=?,preis_satz=?,preis_netto=?,preis_ust=?,preis_brutto=?"
				+ " where objid=?";
		PreparedStatement prep = conn.prepareStatement(sql);
		try {
		prep.setTimestamp(1, service.getCreatedTimestamp());
		prep.setTimestamp(2, service.getUpdatedTimestamp());
		prep.setString(3, service.getObjectNumber());
		prep.setBoolean(4, service.isActive());
		prep.setString(5, service.getDescription());
		prep.setString(6, service.getCategory());
		prep.setString(7, service.getSubCategory());
		prep.setString(8, service.getBarcode());
		prep.setString(9, service.getUnit());
		prep.setString(10, service.getExtra1());
		prep.setString(11, service.getExtra2());
		prep.setString(12, service.getExtra3());
		if (service.getUnitPrice() == null) {
			prep.setNull(13, java.sql.Types.FLOAT);
		} else {
			prep.setFloat(13, Money.toFloatObject(service.getUnitPrice()));
		}
		if (service.getPriceFactor() == null) {
			prep.setNull(14, java.sql.Types.FLOAT);
		} else {
			prep.setFloat(14, Money.toFloatObject(service.getPriceFactor()));
		}
		if (service.getPrice() == null) {
			prep.setNull(15, java.sql.Types.FLOAT);
		} else {
			prep.setFloat(15, Money.toFloatObject(service.getPrice()));
		}
		prep.setInt(16, service.getPriceType());
		prep.setString(17, service.getPriceTypeName());
		if (service.getTaxRate() == null) {
			prep.setNull(18, java.sql.Types.FLOAT);
		} else {
			prep.setFloat(18, Money.toFloatObject(service.getTaxRate()));
		}
		if (service.getNetPrice() == null) {
			prep.setNull(19, java.sql.Types.FLOAT);
		} else {
			prep.setFloat(19, Money.toFloatObject(service.getNetPrice()));
		}
		if (service.getVatAmount() == null) {
			prep.setNull(20, java.sql.Types.FLOAT);
		} else {
			prep.setFloat(20, Money.toFloatObject(service.getVatAmount()));
		}
		if (service.getGrossPrice() == null) {
			prep.setNull(21, java.sql.Types.FLOAT);
		} else {
			prep.setFloat(21, Money.toFloatObject(service.getGrossPrice()));
		}
		// The affected row count is not checked, so an index that matches no row completes without
		// error.
		prep.setInt(22, service.getIndex());
		prep.executeUpdate();
		} finally {
			prep.close();
		}
	}

	/**
	 * Only the object's index is used; its other fields are ignored.
	 */
	public static void delete(DataRow obj) throws AppException {
		Database db = Database.getInstance();
		try {
			Connection conn = db.getConnection();
			Service service = (Service) obj;
			deleteRow(conn, service);
		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);
			throw new AppException("Das Objekt konnte nicht gelöscht werden. Bitte werden Sie sich an Support.");
		} finally {
			db.cleanup();
		}

	}

	private static void deleteRow(Connection conn, Service service)
			throws SQLException {
		String sql = "delete from " + AppState.getInstance().getTablePrefix()
				+ "dict_leistungen" + " where objid=?";
		PreparedStatement prep = conn.prepareStatement(sql);
		try {
		// Binds objid as a parameter, so the index never becomes part of the SQL text.
		prep.setInt(1, service.getIndex());
		prep.executeUpdate();
		} finally {
			prep.close();
		}
	}

	/**
	 * Overwrites the given object's fields with the stored row; an object whose row no longer
	 * exists raises "Objekt existiert nicht.".
	 */
	public static void refresh(DataRow obj) throws AppException {
		Database db = Database.getInstance();
		try {
			Connection conn = db.getConnection();
			Service service = (Service) obj;
			refreshRow(conn, service);
		} catch (AppException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);
			throw new AppException(
					"Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
		} finally {
			db.cleanup();
		}
	}

	/**
	 * Unlike queryById it sets a field to null when its column is NULL, because the object may
	 * still hold old values that must not survive the refresh.
	 */
	private static void refreshRow(Connection conn, Service service)
			throws SQLException, AppException {
		String sql = "select objid,createdt,updatedt,objnummer,aktiv,bez,kat,subkat,barcode,einheit,zus1,zus2,zus3,preis_einzeln,preis_faktor,preis,preis_typ,preis_typ_bez,preis_satz,preis_netto,preis_ust,preis_brutto from "
				+ AppState.getInstance().getTablePrefix()
				+ "dict_leistungen"
				+ "  where objid = " + service.getIndex();
		Statement stmt = conn.createStatement();
		try {
		ResultSet resultset = stmt.executeQuery(sql);
		boolean found = false;
		while (resultset.next()) {
			int objid = resultset.getInt("objid");
			// found becomes true for any returned row, while the fields are copied only when the
			// row's objid equals the object's index.
			if (objid == service.getIndex()) {
				service.setCreatedDate(resultset.getTimestamp("createdt"));
				service.setUpdatedDate(resultset.getTimestamp("updatedt"));
				service.setObjectNumber(resultset.getString("objnummer"));
				service.setActive(resultset.getBoolean("aktiv"));
				service.setDescription(resultset.getString("bez"));
				service.setCategory(resultset.getString("kat"));
				service.setSubCategory(resultset.getString("subkat"));
				service.setBarcode(resultset.getString("barcode"));
				service.setUnit(resultset.getString("einheit"));
				service.setExtra1(resultset.getString("zus1"));
				service.setExtra2(resultset.getString("zus2"));
				service.setExtra3(resultset.getString("zus3"));
				// wasNull must be called right after getFloat for the same column, since getFloat
				// returns 0 for NULL and only wasNull tells 0.0 and NULL apart.
				float preis_einzeln = resultset.getFloat("preis_einzeln");
				if (!resultset.wasNull()) {
					service.setUnitPrice(Money.fromFloat(preis_einzeln));
				} else {
					service.setUnitPrice(null);
				}
				float preis_faktor = resultset.getFloat("preis_faktor");
				if (!resultset.wasNull()) {
					service.setPriceFactor(Money.fromFloat(preis_faktor));
				} else {
					service.setPriceFactor(null);
				}
				float preis = resultset.getFloat("preis");
				if (!resultset.wasNull()) {
					service.setPrice(Money.fromFloat(preis));
				} else {
					service.setPrice(null);
				}
				service.setPriceType(resultset.getInt("preis_typ"));
				service.setPriceTypeName(resultset.getString("preis_typ_bez"));
				float preis_satz = resultset.getFloat("preis_satz");
				if (!resultset.wasNull()) {
					service.setTaxRate(Money.fromFloat(preis_satz));
				} else {
					service.setTaxRate(null);
				}
				float preis_netto = resultset.getFloat("preis_netto");
				if (!resultset.wasNull()) {
					service.setNetPrice(Money.fromFloat(preis_netto));
				} else {
					service.setNetPrice(null);
				}
				float preis_ust = resultset.getFloat("preis_ust");
				if (!resultset.wasNull()) {
					service.setVatAmount(Money.fromFloat(preis_ust));
				} else {
					service.setVatAmount(null);
				}
				float preis_brutto = resultset.getFloat("preis_brutto");
				if (!resultset.wasNull()) {
					service.setGrossPrice(Money.fromFloat(preis_brutto));
				} else {
					service.setGrossPrice(null);
				}
			}
			found = true;
		}
		// An empty result set means no row with this objid exists.
		if (!found) {
			throw new AppException("Objekt existiert nicht.");
		}
		} finally {
			stmt.close();
		}
	}

	/**
	 * Returns null when no row has this id; database errors become the generic AppException.
	 */
	public static Service findById(int id) throws AppException {
		Database db = Database.getInstance();
		try {
			Connection conn = db.getConnection();
			return queryById(conn, id);
		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString() + "\nid=" + id);
			throw new AppException(
					"Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
		} finally {
			db.cleanup();
		}
	}

	/**
	 * Builds a new Service per row; if several rows match, the last one is returned.
	 */
	private static Service queryById(Connection conn, int id)
			throws SQLException {
		String sql = "select objid,createdt,updatedt,objnummer,aktiv,bez,kat,subkat,barcode,einheit,zus1,zus2,zus3,preis_einzeln,preis_faktor,preis,preis_typ,preis_typ_bez,preis_satz,preis_netto,preis_ust,preis_brutto from "
				+ AppState.getInstance().getTablePrefix()
				+ "dict_leistungen"
				+ "  where objid = " + id;
		Statement stmt = conn.createStatement();
		Service service = null;
		try {
		ResultSet resultset = stmt.executeQuery(sql);
		while (resultset.next()) {
			service = new Service();
			// The index is taken from the argument rather than read from the objid column.
			service.setIndex(id);
			service.setCreatedDate(resultset.getTimestamp("createdt"));
			service.setUpdatedDate(resultset.getTimestamp("updatedt"));
			service.setObjectNumber(resultset.getString("objnummer"));
			service.setActive(resultset.getBoolean("aktiv"));
			service.setDescription(resultset.getString("bez"));
			service.setCategory(resultset.getString("kat"));
			service.setSubCategory(resultset.getString("subkat"));
			service.setBarcode(resultset.getString("barcode"));
			service.setUnit(resultset.getString("einheit"));
			service.setExtra1(resultset.getString("zus1"));
			service.setExtra2(resultset.getString("zus2"));
			service.setExtra3(resultset.getString("zus3"));
			// A NULL price column skips the setter, so the field keeps whatever new Service() gave
			// it.
			float preis_einzeln = resultset.getFloat("preis_einzeln");
			if (!resultset.wasNull()) {
				service.setUnitPrice(Money.fromFloat(preis_einzeln));
			}
			float preis_faktor = resultset.getFloat("preis_faktor");
			if (!resultset.wasNull()) {
				service.setPriceFactor(Money.fromFloat(preis_faktor));
			}
			float preis = resultset.getFloat("preis");
			if (!resultset.wasNull()) {
				service.setPrice(Money.fromFloat(preis));
			}
			service.setPriceType(resultset.getInt("preis_typ"));
			service.setPriceTypeName(resultset.getString("preis_typ_bez"));
			float preis_satz = resultset.getFloat("preis_satz");
			if (!resultset.wasNull()) {
				service.setTaxRate(Money.fromFloat(preis_satz));
			}
			float preis_netto = resultset.getFloat("preis_netto");
			if (!resultset.wasNull()) {
				service.setNetPrice(Money.fromFloat(preis_netto));
			}
			float preis_ust = resultset.getFloat("preis_ust");
			if (!resultset.wasNull()) {
				service.setVatAmount(Money.fromFloat(preis_ust));
			}
			float preis_brutto = resultset.getFloat("preis_brutto");
			if (!resultset.wasNull()) {
				service.setGrossPrice(Money.fromFloat(preis_brutto));
			}
		}
		} finally {
			stmt.close();
		}
		// Still null if the query returned no rows.
		return service;
	}

	/**
	 * Liefert die order-Klausel für die angegebene Header-Variante dieser
	 * Tabelle.
	 */
	private static String orderClause(int variant) {
		String sep = TableDispatcher.isSortAscending("dict_leistungen", variant) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
		// An empty sort list leaves out null and produces no ORDER BY clause at all.
		List anzeige = TableDispatcher.getSortColumns("dict_leistungen", variant);
		Iterator it = anzeige.iterator();
		String out = null;
		while (it.hasNext()) {
			ColumnSpec spalte = (ColumnSpec) it.next();
			// Codes map straight to column names here, unlike columnsFor, which maps to
			// intermediate codes first.
			String name = spalte.getName();
			// Bei Sammelbegriffen muss eine konkrete DB-Spalte
			// eingesetzt werden:
			if (name.equals("-1") || name.equals("-2"))
				name = "createdt";
			else if (name.equals("-3") || name.equals("-4"))
				name = "updatedt";
			else if (name.equals("-5"))
				name = "length(objnummer)" + sep + "objnummer";

			// With ascending sort and columns "-5" and "bez" the text becomes "length(objnummer)
			// ASC,objnummer ASC,bez", so shorter object numbers sort before longer ones, e.g. "9"
			// before "10", and equal lengths sort by value.
			if (out == null) {
				out = name;
			} else {
				out += sep + name;
			}
		}
		if (out == null) {
			return "";
		}
		// The final column gets its direction here, giving " order by length(objnummer)
		// ASC,objnummer ASC,bez ASC" for the example above.
		if (TableDispatcher.isSortAscending("dict_leistungen", variant)) {
			out = " order by " + out + " ASC";
		} else {
			out = " order by " + out + " DESC";
		}
		return out;
	}

	// wirft eine geprüfte Exception ungeprüft weiter
	private static <T extends Throwable> RuntimeException sneakyRethrow(
			Throwable thrown) throws T {
		// The cast to T is erased at run time, so the original Throwable is thrown unchanged and
		// without wrapping; the RuntimeException return type exists only so callers can write
		// throw before the call.
		throw (T) thrown;
	}
}
