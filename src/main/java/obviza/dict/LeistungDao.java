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

public class LeistungDao {

	private static final List columnNames = Arrays.asList("objid", "createdt",
			"updatedt", "objnummer", "aktiv", "bez", "kat", "subkat",
			"barcode", "einheit", "zus1", "zus2", "zus3", "preis_einzeln",
			"preis_faktor", "preis", "preis_typ", "preis_typ_bez",
			"preis_satz", "preis_netto", "preis_ust", "preis_brutto");
	private static final List keyColumns = Arrays.asList("objid");

	public static List search(int variant, List bedingungen, int maxres)
			throws AppException {
		Database db = Database.getInstance();
		try {
			Connection conn = db.getConnection();
			return queryLeistungen(conn, variant, bedingungen, maxres);
		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(
					e.toString() + "\nvariante=" + variant + "\nbedingungen="
							+ bedingungen + "\nmaxres=" + maxres);
			throw new AppException(
					"Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
		} finally {
			db.cleanup();
		}
	}

	private static List queryLeistungen(Connection conn, int variant,
			List bedingungen, int maxres) throws SQLException {
		List out = new ArrayList();
		List cols = columnsFor(variant);
		String sql = "select " + columnList(cols) + " from "
				+ AppState.getInstance().getTablePrefix() + "dict_leistungen"
				+ " " + whereClause(bedingungen) + orderClause(variant)
				+ limitClause(maxres);
		Statement stmt = conn.createStatement();
		try {
		ResultSet resultset = stmt.executeQuery(sql);
		while (resultset.next()) {
			Service cust = new Service();
			Iterator it = cols.iterator();
			while (it.hasNext()) {
				String col = (String) it.next();
				ArticleColumnAccessor.setFromResultSet(cust, col, resultset);
			}
			out.add(cust);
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
		String out = "";
		Iterator it = columns.iterator();
		while (it.hasNext()) {
			String next = (String) it.next();
			if (!out.isEmpty())
				out += ",";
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
		if (bedingungen == null || bedingungen.isEmpty()) {
			return "";
		}
		String out = null;
		Iterator it = bedingungen.iterator();
		while (it.hasNext()) {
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
		if (limit <= 0) {
			return ""; // kein Limit
		}
		// ein Datensatz mehr als angefordert
		return " limit " + (limit + 1);
	}

	public static int insert(DataRow obj) throws AppException {
		Database db = Database.getInstance();
		try {
			Connection conn = db.getConnection();
			Service cust = (Service) obj;
			int objid = insertRow(conn, cust);
			cust.setIndex(objid);
			return objid;
		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);
			throw new AppException(Messages.getMessage("das_objekt_konnte_nicht_gespeichert_werden."));
		} finally {
			db.cleanup();
		}

	}

	private static int insertRow(Connection conn, Service cust) {
		try {
			String sql = "insert into "
					+ AppState.getInstance().getTablePrefix()
					+ "dict_leistungen"
					+ "(createdt,updatedt,objnummer,aktiv,bez,kat,subkat,barcode,einheit,zus1,zus2,zus3,preis_einzeln,preis_faktor,preis,preis_typ,preis_typ_bez,preis_satz,preis_netto,preis_ust,preis_brutto) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			PreparedStatement prep = conn.prepareStatement(sql,
					Statement.RETURN_GENERATED_KEYS);
			try {
			prep.setTimestamp(1, cust.getCreatedTimestamp());
			prep.setTimestamp(2, cust.getUpdatedTimestamp());
			prep.setString(3, cust.getObjectNumber());
			prep.setBoolean(4, cust.isActive());
			prep.setString(5, cust.getDescription());
			prep.setString(6, cust.getCategory());
			prep.setString(7, cust.getSubCategory());
			prep.setString(8, cust.getBarcode());
			prep.setString(9, cust.getUnit());
			prep.setString(10, cust.getExtra1());
			prep.setString(11, cust.getExtra2());
			prep.setString(12, cust.getExtra3());
			if (cust.getUnitPrice() == null) {
				prep.setNull(13, java.sql.Types.FLOAT);
			} else {
				prep.setFloat(13, Money.toFloatObject(cust.getUnitPrice()));
			}
			if (cust.getPriceFactor() == null) {
				prep.setNull(14, java.sql.Types.FLOAT);
			} else {
				prep.setFloat(14, Money.toFloatObject(cust.getPriceFactor()));
			}
			if (cust.getPrice() == null) {
				prep.setNull(15, java.sql.Types.FLOAT);
			} else {
				prep.setFloat(15, Money.toFloatObject(cust.getPrice()));
			}
			prep.setInt(16, cust.getPriceType());
			prep.setString(17, cust.getPriceTypeName());
			if (cust.getTaxRate() == null) {
				prep.setNull(18, java.sql.Types.FLOAT);
			} else {
				prep.setFloat(18, Money.toFloatObject(cust.getTaxRate()));
			}
			if (cust.getNetPrice() == null) {
				prep.setNull(19, java.sql.Types.FLOAT);
			} else {
				prep.setFloat(19, Money.toFloatObject(cust.getNetPrice()));
			}
			if (cust.getVatAmount() == null) {
				prep.setNull(20, java.sql.Types.FLOAT);
			} else {
				prep.setFloat(20, Money.toFloatObject(cust.getVatAmount()));
			}
			if (cust.getGrossPrice() == null) {
				prep.setNull(21, java.sql.Types.FLOAT);
			} else {
				prep.setFloat(21, Money.toFloatObject(cust.getGrossPrice()));
			}
			prep.executeUpdate();
			ResultSet rs = prep.getGeneratedKeys();
			int objid = 0;
			if (rs.next()) {
				objid = rs.getInt(1);
			}
			if (objid == 0) {
				throw new Exception("insert into dict_leistungen: objid ist 0.");
			}
			return objid;
			} finally {
				prep.close();
			}
		} catch (final Throwable $ex) {
			throw sneakyRethrow($ex);
		}
	}

	public static void update(DataRow obj) throws AppException {
		Database db = Database.getInstance();
		try {
			Connection conn = db.getConnection();
			Service cust = (Service) obj;
			updateRow(conn, cust);
		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);
			throw new AppException(Messages.getMessage("das_objekt_konnte_nicht_gespeichert_werden."));
		} finally {
			db.cleanup();
		}

	}

	private static void updateRow(Connection conn, Service cust)
			throws SQLException {
		String sql = "update " + AppState.getInstance().getTablePrefix()
				+ "dict_leistungen"
				+ " set createdt=?,updatedt=?,objnummer=?,aktiv=?,bez=?,kat=?,subkat=?,barcode=?,einheit=?,zus1=?,zus2=?,zus3=?,preis_einzeln=?,preis_faktor=?,preis=?,preis_typ=?,preis_typ_bez=?,preis_satz=?,preis_netto=?,preis_ust=?,preis_brutto=?"
				+ " where objid=?";
		PreparedStatement prep = conn.prepareStatement(sql);
		try {
		prep.setTimestamp(1, cust.getCreatedTimestamp());
		prep.setTimestamp(2, cust.getUpdatedTimestamp());
		prep.setString(3, cust.getObjectNumber());
		prep.setBoolean(4, cust.isActive());
		prep.setString(5, cust.getDescription());
		prep.setString(6, cust.getCategory());
		prep.setString(7, cust.getSubCategory());
		prep.setString(8, cust.getBarcode());
		prep.setString(9, cust.getUnit());
		prep.setString(10, cust.getExtra1());
		prep.setString(11, cust.getExtra2());
		prep.setString(12, cust.getExtra3());
		if (cust.getUnitPrice() == null) {
			prep.setNull(13, java.sql.Types.FLOAT);
		} else {
			prep.setFloat(13, Money.toFloatObject(cust.getUnitPrice()));
		}
		if (cust.getPriceFactor() == null) {
			prep.setNull(14, java.sql.Types.FLOAT);
		} else {
			prep.setFloat(14, Money.toFloatObject(cust.getPriceFactor()));
		}
		if (cust.getPrice() == null) {
			prep.setNull(15, java.sql.Types.FLOAT);
		} else {
			prep.setFloat(15, Money.toFloatObject(cust.getPrice()));
		}
		prep.setInt(16, cust.getPriceType());
		prep.setString(17, cust.getPriceTypeName());
		if (cust.getTaxRate() == null) {
			prep.setNull(18, java.sql.Types.FLOAT);
		} else {
			prep.setFloat(18, Money.toFloatObject(cust.getTaxRate()));
		}
		if (cust.getNetPrice() == null) {
			prep.setNull(19, java.sql.Types.FLOAT);
		} else {
			prep.setFloat(19, Money.toFloatObject(cust.getNetPrice()));
		}
		if (cust.getVatAmount() == null) {
			prep.setNull(20, java.sql.Types.FLOAT);
		} else {
			prep.setFloat(20, Money.toFloatObject(cust.getVatAmount()));
		}
		if (cust.getGrossPrice() == null) {
			prep.setNull(21, java.sql.Types.FLOAT);
		} else {
			prep.setFloat(21, Money.toFloatObject(cust.getGrossPrice()));
		}
		prep.setInt(22, cust.getIndex());
		prep.executeUpdate();
		} finally {
			prep.close();
		}
	}

	public static void delete(DataRow obj) throws AppException {
		Database db = Database.getInstance();
		try {
			Connection conn = db.getConnection();
			Service cust = (Service) obj;
			deleteRow(conn, cust);
		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);
			throw new AppException("Das Objekt konnte nicht gelöscht werden. Bitte werden Sie sich an Support.");
		} finally {
			db.cleanup();
		}

	}

	private static void deleteRow(Connection conn, Service cust)
			throws SQLException {
		String sql = "delete from " + AppState.getInstance().getTablePrefix()
				+ "dict_leistungen" + " where objid=?";
		PreparedStatement prep = conn.prepareStatement(sql);
		try {
		prep.setInt(1, cust.getIndex());
		prep.executeUpdate();
		} finally {
			prep.close();
		}
	}

	public static void refresh(DataRow obj) throws AppException {
		Database db = Database.getInstance();
		try {
			Connection conn = db.getConnection();
			Service cust = (Service) obj;
			refreshRow(conn, cust);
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

	private static void refreshRow(Connection conn, Service cust)
			throws SQLException, AppException {
		String sql = "select objid,createdt,updatedt,objnummer,aktiv,bez,kat,subkat,barcode,einheit,zus1,zus2,zus3,preis_einzeln,preis_faktor,preis,preis_typ,preis_typ_bez,preis_satz,preis_netto,preis_ust,preis_brutto from "
				+ AppState.getInstance().getTablePrefix()
				+ "dict_leistungen"
				+ "  where objid = " + cust.getIndex();
		Statement stmt = conn.createStatement();
		try {
		ResultSet resultset = stmt.executeQuery(sql);
		boolean found = false;
		while (resultset.next()) {
			int objid = resultset.getInt("objid");
			if (objid == cust.getIndex()) {
				cust.setCreatedDate(resultset.getTimestamp("createdt"));
				cust.setUpdatedDate(resultset.getTimestamp("updatedt"));
				cust.setObjectNumber(resultset.getString("objnummer"));
				cust.setActive(resultset.getBoolean("aktiv"));
				cust.setDescription(resultset.getString("bez"));
				cust.setCategory(resultset.getString("kat"));
				cust.setSubCategory(resultset.getString("subkat"));
				cust.setBarcode(resultset.getString("barcode"));
				cust.setUnit(resultset.getString("einheit"));
				cust.setExtra1(resultset.getString("zus1"));
				cust.setExtra2(resultset.getString("zus2"));
				cust.setExtra3(resultset.getString("zus3"));
				float preis_einzeln = resultset.getFloat("preis_einzeln");
				if (!resultset.wasNull()) {
					cust.setUnitPrice(Money.fromFloat(preis_einzeln));
				} else {
					cust.setUnitPrice(null);
				}
				float preis_faktor = resultset.getFloat("preis_faktor");
				if (!resultset.wasNull()) {
					cust.setPriceFactor(Money.fromFloat(preis_faktor));
				} else {
					cust.setPriceFactor(null);
				}
				float preis = resultset.getFloat("preis");
				if (!resultset.wasNull()) {
					cust.setPrice(Money.fromFloat(preis));
				} else {
					cust.setPrice(null);
				}
				cust.setPriceType(resultset.getInt("preis_typ"));
				cust.setPriceTypeName(resultset.getString("preis_typ_bez"));
				float preis_satz = resultset.getFloat("preis_satz");
				if (!resultset.wasNull()) {
					cust.setTaxRate(Money.fromFloat(preis_satz));
				} else {
					cust.setTaxRate(null);
				}
				float preis_netto = resultset.getFloat("preis_netto");
				if (!resultset.wasNull()) {
					cust.setNetPrice(Money.fromFloat(preis_netto));
				} else {
					cust.setNetPrice(null);
				}
				float preis_ust = resultset.getFloat("preis_ust");
				if (!resultset.wasNull()) {
					cust.setVatAmount(Money.fromFloat(preis_ust));
				} else {
					cust.setVatAmount(null);
				}
				float preis_brutto = resultset.getFloat("preis_brutto");
				if (!resultset.wasNull()) {
					cust.setGrossPrice(Money.fromFloat(preis_brutto));
				} else {
					cust.setGrossPrice(null);
				}
			}
			found = true;
		}
		if (!found) {
			throw new AppException("Objekt existiert nicht.");
		}
		} finally {
			stmt.close();
		}
	}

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

	private static Service queryById(Connection conn, int id)
			throws SQLException {
		String sql = "select objid,createdt,updatedt,objnummer,aktiv,bez,kat,subkat,barcode,einheit,zus1,zus2,zus3,preis_einzeln,preis_faktor,preis,preis_typ,preis_typ_bez,preis_satz,preis_netto,preis_ust,preis_brutto from "
				+ AppState.getInstance().getTablePrefix()
				+ "dict_leistungen"
				+ "  where objid = " + id;
		Statement stmt = conn.createStatement();
		Service cust = null;
		try {
		ResultSet resultset = stmt.executeQuery(sql);
		while (resultset.next()) {
			cust = new Service();
			cust.setIndex(id);
			cust.setCreatedDate(resultset.getTimestamp("createdt"));
			cust.setUpdatedDate(resultset.getTimestamp("updatedt"));
			cust.setObjectNumber(resultset.getString("objnummer"));
			cust.setActive(resultset.getBoolean("aktiv"));
			cust.setDescription(resultset.getString("bez"));
			cust.setCategory(resultset.getString("kat"));
			cust.setSubCategory(resultset.getString("subkat"));
			cust.setBarcode(resultset.getString("barcode"));
			cust.setUnit(resultset.getString("einheit"));
			cust.setExtra1(resultset.getString("zus1"));
			cust.setExtra2(resultset.getString("zus2"));
			cust.setExtra3(resultset.getString("zus3"));
			float preis_einzeln = resultset.getFloat("preis_einzeln");
			if (!resultset.wasNull()) {
				cust.setUnitPrice(Money.fromFloat(preis_einzeln));
			}
			float preis_faktor = resultset.getFloat("preis_faktor");
			if (!resultset.wasNull()) {
				cust.setPriceFactor(Money.fromFloat(preis_faktor));
			}
			float preis = resultset.getFloat("preis");
			if (!resultset.wasNull()) {
				cust.setPrice(Money.fromFloat(preis));
			}
			cust.setPriceType(resultset.getInt("preis_typ"));
			cust.setPriceTypeName(resultset.getString("preis_typ_bez"));
			float preis_satz = resultset.getFloat("preis_satz");
			if (!resultset.wasNull()) {
				cust.setTaxRate(Money.fromFloat(preis_satz));
			}
			float preis_netto = resultset.getFloat("preis_netto");
			if (!resultset.wasNull()) {
				cust.setNetPrice(Money.fromFloat(preis_netto));
			}
			float preis_ust = resultset.getFloat("preis_ust");
			if (!resultset.wasNull()) {
				cust.setVatAmount(Money.fromFloat(preis_ust));
			}
			float preis_brutto = resultset.getFloat("preis_brutto");
			if (!resultset.wasNull()) {
				cust.setGrossPrice(Money.fromFloat(preis_brutto));
			}
		}
		} finally {
			stmt.close();
		}
		return cust;
	}

	/**
	 * Liefert die order-Klausel für die angegebene Header-Variante dieser
	 * Tabelle.
	 */
	private static String orderClause(int variant) {
		String sep = TableDispatcher.isSortAscending("dict_leistungen", variant) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
		List anzeige = TableDispatcher.getSortColumns("dict_leistungen", variant);
		Iterator it = anzeige.iterator();
		String out = null;
		while (it.hasNext()) {
			ColumnSpec spalte = (ColumnSpec) it.next();
			String name = spalte.getName();
			// Bei Sammelbegriffen muss eine konkrete DB-Spalte
			// eingesetzt werden:
			if (name.equals("-1") || name.equals("-2"))
				name = "createdt";
			else if (name.equals("-3") || name.equals("-4"))
				name = "updatedt";
			else if (name.equals("-5"))
				name = "length(objnummer)" + sep + "objnummer";

			if (out == null) {
				out = name;
			} else {
				out += sep + name;
			}
		}
		if (out == null) {
			return "";
		}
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
		throw (T) thrown;
	}
}
