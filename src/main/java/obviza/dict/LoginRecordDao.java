/*
 * Reads and writes rows of the prefixed benutzer_login table as ActivityRecord objects. A listing
 * by layout code picks its columns, order and limit from TableDispatcher, and single rows can be
 * inserted, updated, deleted, reloaded or looked up by objid. Each public method takes the
 * Database singleton, passes its connection to a private JDBC helper and calls db.cleanup() in
 * finally. Failures are printed, sent to AppState.reportTcpError with the inputs, and rethrown as
 * an AppException carrying a user-facing message.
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

import obviza.core.AppState;
import obviza.core.AppException;
import obviza.core.Database;
import obviza.core.DataRow;
import obviza.app.core.table.ColumnSpec;
import obviza.dict.TableDispatcher;
import obviza.db.mapping.ActivityColumnMapper;
import obviza.dictionary.ActivityRecord;
import obviza.core.Translator.Messages;

public class LoginRecordDao {
	private static final List ALL_COLUMNS = Arrays.asList("objid","createdt","benid","aktivitaet");
	/**
	 * Seeds the selected field list, so objid is the first field of every listing row.
	 */
	private static final List KEY_COLUMNS = Arrays.asList("objid");

	/**
	 * Any failure, including a bad condition fragment, is reported along with the layout code,
	 * conditions and limit, then replaced by one generic AppException.
	 */
	public static List findByConditions(int variante, List bedingungen,
			int maxres) throws AppException {
		Database db=Database.getInstance();
		try {
			return query(db.getConnection(),variante,bedingungen,maxres);
		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString()+
					"\nvariante=" + variante +
					"\nbedingungen=" + bedingungen+
					"\nmaxres=" + maxres);
			throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
		}
		finally {db.cleanup();  }
	}
	private static List query(Connection con,
			int variante, List bedingungen,int maxres) throws SQLException {
		List liste = new ArrayList();
		// The same field list drives both the select columns and the per-row reads, so their order
		// always matches.
		List felder=selectFields(variante);
		// Conditions are pasted in verbatim as SQL fragments. For example, layout fields
		// [objid,-6,benid], conditions ["benid=5","aktivitaet=2"] and maxres 10 give "select
		// objid,createdt,benid from <prefix>benutzer_login where benid=5 and aktivitaet=2" plus
		// the order clause and " limit 11".
		String sql = "select "+columnList(felder)+" from " + AppState.getInstance().getTablePrefix()+"benutzer_login"+" "+
				whereClause(bedingungen)+orderClause(variante)+
				limitClause(maxres);
		Statement st = con.createStatement();
		try {
		ResultSet rs = st.executeQuery(sql);
		while (rs.next()) {
			ActivityRecord obj = new ActivityRecord();
			for (Iterator iterator = felder.iterator(); iterator.hasNext();) {
				String feldmerkmal = (String) iterator.next();
				// Fields are handed over by their code (for example "-6"), not by the SQL column
				// name.
				ActivityColumnMapper.readColumn(obj, feldmerkmal, rs);
			}
			liste.add(obj);
		}
		} finally {
			st.close();
		}
		return liste;
	}
	// layout codes -1/-2 become -6 (creation date), -3/-4 become -7 (update date)
	private static List selectFields(int variante) {
		// Start from a copy so the shared constant is not modified. The contains check drops
		// duplicates, so layout columns -1, -2, benid yield [objid, -6, benid].
		List liste=new ArrayList(KEY_COLUMNS);
		List rawliste=TableDispatcher.getColumns("benutzer_login",variante);
		for (Iterator iterator = rawliste.iterator(); iterator.hasNext();) {
			ColumnSpec mm = (ColumnSpec) iterator.next();
			String feldname=mm.getName();
			if(feldname.equals("-1")||feldname.equals("-2"))
				feldname="-6";
			else
				if(feldname.equals("-3")||feldname.equals("-4"))
					feldname="-7";
			if(!liste.contains(feldname))
				liste.add(feldname);
		}
		return liste;
	}
	/**
	 * Joins the fields with commas, mapping codes -6, -7 and -5 to createdt, updatedt and
	 * objnummer. Any other name is used as the column name unchanged.
	 */
	private static String columnList(List felder) {
		String merkmalsfolge="";
		for (Iterator iterator = felder.iterator(); iterator.hasNext();) {
			String feldmerkmal = (String) iterator.next();
			if(!merkmalsfolge.isEmpty())
				merkmalsfolge+=",";
			if(feldmerkmal.equals("-6"))
				feldmerkmal="createdt";
			else
				if(feldmerkmal.equals("-7"))
					feldmerkmal="updatedt";
				else 
					if(feldmerkmal.equals("-5"))
						feldmerkmal="objnummer";
			merkmalsfolge+=feldmerkmal;
		}
		return merkmalsfolge;
	}
	private static String whereClause(List bedingungen) {
		// A null or empty list adds no filter at all.
		if(bedingungen==null||bedingungen.isEmpty())
			return "";
		String ret=null;
		for (Iterator iterator = bedingungen.iterator(); iterator.hasNext();) {
			String bed = (String) iterator.next();
			if(ret==null)
				ret=bed;
			else
				ret+=" and "+bed;
		}
		if(ret!=null)
			ret="where "+ret;
		return ret;
	}
	/**
	 * A value of zero or below means no limit. Otherwise one extra row is requested, so maxres 20
	 * gives " limit 21" and the result list can hold 21 records.
	 */
	private static String limitClause(int maxres) {
		if(maxres<=0)
			return "";
		maxres++;
		return " limit "+maxres;
	}
	
/**
 * A DataRow that is not an ActivityRecord fails the cast, and that failure is reported as a failed
 * save. On success the generated id is written back into the object.
 */
public static int insert(DataRow obj) throws AppException {
		Database db=Database.getInstance();
		try {
			int id=insertRow(db.getConnection(),(ActivityRecord)obj);
			((ActivityRecord) obj).setId(id);
			return id;
		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString()+
					"\nobj="+obj);
			throw new AppException(Messages.getText("das_objekt_konnte_nicht_gespeichert_werden."));
		}
		finally {db.cleanup();  }
	}
	/**
	 * objid is left out of the insert so the database generates it. Checked exceptions leave
	 * through sneakyThrow unchanged and are caught by insert's catch block.
	 */
	private static int insertRow(Connection con, ActivityRecord obj) {
		int objid=0;
		try {
			String sql ="insert into "+AppState.getInstance().getTablePrefix()+"benutzer_login"+
					"(createdt,benid,aktivitaet)"+
					" values (?,?,?)";
			PreparedStatement ps=con.prepareStatement(sql,Statement.RETURN_GENERATED_KEYS);
			try {
			ps.setTimestamp(1,obj.getCreatedAt());
			ps.setInt(2,obj.getUserId());
			ps.setInt(3,obj.getActivityId());
			ps.executeUpdate();
			ResultSet rsKeys=ps.getGeneratedKeys();
			if(rsKeys.next()) {
				objid=rsKeys.getInt(1);
			}
			// If the driver returns no generated key, objid stays 0 and the insert is reported as
			// failed even though the row may already exist.
			if(objid==0)
				throw new Exception("insert into benutzer_login: objid ist 0.");
			return objid;
			} finally {
				ps.close();
			}
		}catch (Throwable e) { throw sneakyThrow(e); }
	}
	
/**
 * Overwrites all three data columns of the row whose objid matches. If no row matches, nothing
 * changes and no error is raised.
 */
public static void update(DataRow row) throws AppException {
	Database db=Database.getInstance();
	try {
		updateRow(db.getConnection(),(ActivityRecord)row);
	} catch (Exception e) {
		e.printStackTrace();
		AppState.getInstance().reportTcpError(e.toString()+
				"\nobj="+row);
		throw new AppException(Messages.getText("das_objekt_konnte_nicht_gespeichert_werden."));
	}
	finally {db.cleanup();  }	
	}
	private static void updateRow(Connection con, ActivityRecord obj) throws SQLException {
		String sql =	"update "+AppState.getInstance().getTablePrefix()+"benutzer_login"+
						" set createdt=?,benid=?,aktivitaet=?"+
						" where objid=?";
		PreparedStatement ps=con.prepareStatement(sql);
		try {
		ps.setTimestamp(1, obj.getCreatedAt());
		ps.setInt(2, obj.getUserId());
		ps.setInt(3, obj.getActivityId());
		ps.setInt(4, obj.getId());
		ps.executeUpdate();
		} finally {
			ps.close();
		}
	}
	
/**
 * Deletes by objid only. A row that no longer exists is not reported.
 */
public static void delete(DataRow row) throws AppException {
	Database db=Database.getInstance();
	try {
		deleteRow(db.getConnection(),(ActivityRecord)row);
	} catch (Exception e) {
		e.printStackTrace();
		AppState.getInstance().reportTcpError(e.toString()+
				"\nobj="+row);
		throw new AppException("Das Objekt konnte nicht gelöscht werden. Bitte werden Sie sich an Support.");
	}
	finally {db.cleanup();  }	
	}
	private static void deleteRow(Connection con, ActivityRecord obj) throws SQLException {
		String sql =	"delete from "+AppState.getInstance().getTablePrefix()+"benutzer_login"+
						" where objid=?";
		PreparedStatement ps=con.prepareStatement(sql);
		try {
		ps.setInt(1, obj.getId());
		ps.executeUpdate();
		} finally {
			ps.close();
		}
	}
	
/**
 * The "Objekt existiert nicht." AppException from refreshRow passes through with its own message
 * instead of the generic one.
 */
public static void refresh(DataRow obj) throws AppException {
		Database db=Database.getInstance();
		try {
			refreshRow(db.getConnection(),(ActivityRecord)obj);
		} catch (AppException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString()+
					"\nobj="+obj);
			throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
		}
		finally {db.cleanup();  }		
	}
	private static void refreshRow(Connection con, 
			ActivityRecord obj) throws SQLException, AppException{
		String sql="select objid,createdt,benid,aktivitaet from "+AppState.getInstance().getTablePrefix()+"benutzer_login"+
		"  where objid = "+obj.getId();
		Statement st = con.createStatement();
		try {
		ResultSet rs = st.executeQuery(sql);
		boolean vorhanden=false;
		while (rs.next()) {
			// The where clause already filters on objid. Any returned row marks the object as
			// present, and only a matching row overwrites its fields.
			if(rs.getInt("objid") == obj.getId()){
				obj.setCreatedAt(rs.getTimestamp("createdt"));
				obj.setUserId(rs.getInt("benid"));
				obj.setActivityId(rs.getInt("aktivitaet"));
			}
			vorhanden=true;
		}
		if(!vorhanden)
			throw new AppException("Objekt existiert nicht.");
		} finally {
			st.close();
		}
	}
/**
 * Returns null when no row has this id, whereas refresh throws in that case.
 */
public static ActivityRecord findById(int id) throws AppException {
		Database db=Database.getInstance();
		ActivityRecord obj=null;
		try {
			obj=loadById(db.getConnection(),id);
			
		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString()+
					"\nid="+id);
			throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
		}
		finally {db.cleanup();  }
		return obj;
	}
private static ActivityRecord loadById(Connection con, int id) throws SQLException{
	String sql="select objid,createdt,benid,aktivitaet from "+AppState.getInstance().getTablePrefix()+"benutzer_login"+
	"  where objid = "+id;
	Statement st = con.createStatement();
	ActivityRecord obj=null;
	try {
	ResultSet rs = st.executeQuery(sql);
	// If several rows were returned, the last one wins. The id comes from the parameter, not from
	// the result set.
	while (rs.next()) {
		obj=new ActivityRecord();
		obj.setId(id);
		obj.setCreatedAt( rs.getTimestamp("createdt"));
		obj.setUserId(rs.getInt("benid"));
		obj.setActivityId(rs.getInt("aktivitaet"));
	}
	} finally {
		st.close();
	}
	return obj;
}
	
	
	/**
	 * Maps sort codes to columns and joins them with the layout's direction. For example,
	 * ascending with [-1, benid] gives " order by createdt ASC,benid ASC". With no sort columns,
	 * the result is "".
	 */
	private static String orderClause(int variante){
		String sortfolge=null;
		String sep = TableDispatcher.isSortAscending("benutzer_login", variante) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
		List liste=TableDispatcher.getSortColumns("benutzer_login",variante);
		for (Iterator iterator = liste.iterator(); iterator.hasNext();) {
			ColumnSpec mm = (ColumnSpec) iterator.next();
			String feldname=mm.getName();
			if(feldname.equals("-1")||feldname.equals("-2"))
				feldname="createdt";
			else
				if(feldname.equals("-3")||feldname.equals("-4"))
					feldname="updatedt";
				else 
					if(feldname.equals("-5"))
						feldname="length(objnummer)" + sep + "objnummer";
			if(sortfolge==null)
				sortfolge=feldname;
			else
				sortfolge+=sep+feldname;
		}
		if(sortfolge==null)
			return "";
		return TableDispatcher.isSortAscending("benutzer_login", variante)?
				" order by "+sortfolge+" ASC":
					" order by "+sortfolge+" DESC";
	}

	// rethrows any throwable unchanged without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast is erased at runtime, so the original throwable is rethrown with its real
		// class. The method never returns, and its RuntimeException return type only lets callers
		// write "throw sneakyThrow(e)".
		throw (T) thrown;
	}
}
