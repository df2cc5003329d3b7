/*
 * Reads and writes rows of the prefixed urlaub_kontingent table for VacationQuota objects over
 * JDBC. Each public method takes the connection from the Database singleton, hands it to a private
 * helper that builds and runs one SQL statement, and calls db.cleanup() in finally whether the
 * helper succeeds or fails. Failures are printed, reported through AppState.reportTcpError
 * together with the inputs, and rethrown as an AppException with a user-facing message; reload is
 * the one exception, passing an AppException through unchanged. The list query builds its select
 * list, where clause, order by and limit from the column and sort definitions TableDispatcher
 * returns for a variant, then fills each object column by column through InventoryMapper. Save,
 * update, delete, reload and lookup by id use fixed column lists instead.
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

import obviza.core.AppState;
import obviza.core.Database;
import obviza.core.DataRow;
import obviza.core.AppException;
import obviza.core.Money;
import obviza.core.Translator.Messages;
import obviza.app.core.table.ColumnSpec;
import obviza.dictionary.VacationQuota;
import obviza.db.mapping.InventoryMapper;
import obviza.dict.TableDispatcher;

/**
 * 配额表（urlaub_kontingent）的数据访问。涵盖：列表查询（按列定义动态拼字段+排序）、按 ID 加载、
 * 保存（插入）、更新、删除、重新加载。
 *
 * <p>错误处理：所有操作在异常时上报错误，然后抛出业务异常。</p>
 */
public class QuotaStore {
    /** 配额表的全部物理字段。 */
    private static final List ALL_COLUMNS = Arrays.asList("objid", "createdt", "updatedt", "objnummer", "create_ben", "update_ben", "bez", "anz", "anz_verbraucht", "anz_vorhanden", "benutzer_id", "benutzer_bez");
    /** 始终查询的基础字段。 */
    private static final List BASE_COLUMNS = Arrays.asList("objid", "anz", "benutzer_id");

    /**
     * 按指定列定义过滤检索配额。字段组合成当前列定义，附排序，
     * maxResults 大于 0 时取前 maxResults+1 行。
     */
    public static List findQuotas(int variant, List conditions, int maxResults) throws AppException {
        // 获取数据连接
        Database db = Database.getInstance();

        try {
            // 处理检索
            return queryQuotas(db.getConnection(), variant, conditions, maxResults);
        } catch(Exception e) {
            // 报告异常。
            e.printStackTrace();
            // The report carries variant, conditions and maxResults, so the failing query can be
            // rebuilt from the log entry alone.
            AppState.getInstance().reportTcpError(e.toString()+"\nvariante="+variant+"\nbedingungen="+conditions+"\nmaxres="+maxResults);

            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        } finally {
            db.cleanup();
        }
    }

    /**
     * Builds one statement from four parts: the select list from buildColumnList, the where text
     * from the raw condition strings, the order by from buildOrderBy, and a limit of maxResults+1
     * when maxResults is positive. Each row becomes a new VacationQuota filled only for the
     * selected columns, so fields outside that list keep their defaults, and rows are added in
     * result order.
     */
    private static List queryQuotas(Connection connection, int variant, List conditions, int maxResults) throws SQLException {
        List quotas = new ArrayList();
        // 组合字段
        List columns = buildColumnList(variant);
        
        // 组合where条件
        String where = whereClause(conditions);
        
        // 拼接整条SQL。
        String sql  = "select "+joinColumns(columns)+" from "+AppState.getInstance().getTablePrefix()+"urlaub_kontingent"+" "+where+buildOrderBy(variant)
        				+limitClause(maxResults);

        // Only the Statement is closed in finally; under JDBC, closing a Statement also closes its
        // current ResultSet.
        Statement statement = connection.createStatement();
        try {
        ResultSet rs = statement.executeQuery(sql);

        // 整理数据
        while( rs.next() ) {
            // 创建Quota对象
            VacationQuota quota = new VacationQuota();

            // 取数据。按每启用的列寻址映射。
            Iterator cit = columns.iterator();
            while( cit.hasNext() ) {
            	String name = (String)cit.next();
            	
            	// The mapper gets the list entry as it stands, so the placeholder names -5, -6 and
            	// -7 reach it, not the physical names that joinColumns put into the SQL.
            	InventoryMapper.populate(quota,name,rs);
            }
            // 加入结果集。
            quotas.add(quota);
        }

        } finally {
            statement.close();
        }
        return quotas;
    }

    /**
     * Starts from the base columns objid, anz and benutzer_id, then appends each column name from
     * the variant's definition in the order given. Names -1 and -2 collapse to -6, and -3 and -4
     * collapse to -7. The contains check keeps each name only once. For example, definitions [bez,
     * -1, -2, anz] yield [objid, anz, benutzer_id, bez, -6].
     */
    private static List buildColumnList(int variant) {
        // 获得当前列定义有效的字段名，获得列定义
        List list = new ArrayList(BASE_COLUMNS);
        List rows = TableDispatcher.getColumns("urlaub_kontingent", variant);
        Iterator it = rows.iterator();
        while( it.hasNext() ) {
            ColumnSpec row = (ColumnSpec)it.next();
            String name = row.getName();
            if( name.equals("-1") || name.equals("-2") ) {
                // 虚拟项「创建时间」->记录字段 createdt。
                name = "-6";
            }
            if( name.equals("-3") || name.equals("-4") ) {
                // 虚拟项「修改时间」->记录字段 updatedt。
                name = "-7";
            }
            if( !list.contains(name) )
                list.add(name);
        }
        return list;
    }

    /**
     * Turns the list into a comma-separated select list, replacing -6 with createdt, -7 with
     * updatedt and -5 with objnummer; any other name is written unchanged. For [objid, -6, -5] the
     * result is objid,createdt,objnummer, and an empty list gives an empty string.
     */
    private static String joinColumns(List list) {
        String obj = "";
        Iterator it = list.iterator();
        while( it.hasNext() ) {
            String name = (String)it.next();
            // A comma goes in before every entry except the first, which is detected by nothing
            // having been written yet.
            if( !obj.isEmpty() )
                obj += ",";
            if( name.equals("-6") ) {
                // 虚拟项「创建时间」
                name = "createdt";
            }
            else if ( name.equals("-7") ) {
                // 虚拟项「修改时间」
                name = "updatedt";
            }
            else if( name.equals("-5") ) {
                // 虚拟项「编号」
                name = "objnummer";
            }
            obj += name;
        }
        return obj;
    }

    /**
     * Joins the condition strings with and, then prefixes where. For example, [a=1, b=2] gives
     * where a=1 and b=2, while null or an empty list gives an empty string. Each condition is
     * inserted as SQL text exactly as passed, so every entry must be a complete expression.
     */
    private static String whereClause(List list) {
        if( list == null || list.isEmpty() )
            return "";

        // 迭代器中取得数据
        String obj = null;

        Iterator it = list.iterator();
        while( it.hasNext() ) {
            String clause = (String)it.next();
            if( obj == null )
                obj = clause;
            else
                obj += " and "+clause;
        }
        if( obj != null )
            obj = "where "+obj;

        return obj;
    }

    /**
     * For 50 the clause is limit 51, so the returned list can hold one row more than maxResults.
     * Zero or a negative value adds no limit at all.
     */
    private static String limitClause(int maxResults) {
        if( maxResults <= 0 )
            return "";
        else
            return " limit "+(maxResults+1);
    }

    /**
     * 保存配额（插入一行），并把新主键写回对象。
     *
     * @param obj 待保存配额
     * @return 新生成的主键 id
     * @throws AppException 写入失败
     */
    public static int save(DataRow obj) throws AppException {
        // 获取数据连接
        Database db = Database.getInstance();

        // The cast to VacationQuota means any other DataRow subtype fails with a
        // ClassCastException and goes through the same reporting path. The generated key is stored
        // with setIndex before it is returned, so later update, delete and reload calls on this
        // object address the new row.
        try {
            VacationQuota quota = (VacationQuota)obj;
            int id = insert(db.getConnection(), quota);
            quota.setIndex(id);
            return id;
        } catch(Exception e) {
            // 报告异常。
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString()+"\nobj="+obj);

            throw new AppException(Messages.get("das_objekt_konnte_nicht_gespeichert_werden."));
        } finally {
            db.cleanup();
        }
    }
    
    /**
     * objid is left out of the column list and requested back through RETURN_GENERATED_KEYS. The
     * eleven placeholders follow the column order given in the SQL. A missing key row or a key of
     * 0 raises an exception, which save then reports and converts.
     */
    private static int insert(Connection connection, VacationQuota obj) throws Exception {
        // 构造SQL语句
        String sql = "insert into "+AppState.getInstance().getTablePrefix()+"urlaub_kontingent"+"(createdt,updatedt,objnummer,create_ben,update_ben,"+
                        "bez,anz,anz_verbraucht,anz_vorhanden,benutzer_id,benutzer_bez) values (?,?,?,?,?,?,?,?,?,?,?)";

        // 预编译SQL语句
        PreparedStatement statement = connection.prepareStatement(sql,Statement.RETURN_GENERATED_KEYS);
        try {

        // 参数填充
        statement.setTimestamp(1,obj.getCreatedAtTimestamp());
        statement.setTimestamp(2,obj.getUpdatedAtTimestamp());
        statement.setString(3,obj.getObjectNumber());
        statement.setString(4,obj.getCreatedBy());
        statement.setString(5,obj.getUpdatedBy());
        statement.setString(6,obj.getDescription());
        // Each amount is converted with Money.toFloatObject before binding, and a null amount is
        // stored as SQL NULL rather than as 0. The same pattern repeats for the consumed and
        // remaining amounts.
        if( obj.getAllowance() == null ) {
            statement.setNull(7,Types.FLOAT);
        }
        else {
            statement.setFloat(7, Money.toFloatObject(obj.getAllowance()));
        }
        if( obj.getConsumed() == null ) {
            statement.setNull(8,Types.FLOAT);
        }
        else {
            statement.setFloat(8,Money.toFloatObject(obj.getConsumed()));
        }
        if( obj.getRemaining() == null ) {
            statement.setNull(9, Types.FLOAT);
        }
        else {
            statement.setFloat(9, Money.toFloatObject(obj.getRemaining()));
        }
        statement.setInt(10, obj.getUserId());
        statement.setString(11, obj.getUserName());

        // 执行语句。
        statement.executeUpdate();

        // 获取主键id（自动生成，若驱动成功回传）
        int id = 0;
        ResultSet generatedKeys = statement.getGeneratedKeys();
        if( generatedKeys.next() )
            id = generatedKeys.getInt(1);
        // id stays 0 when the driver returns no key row, so this single check covers both that
        // case and a real key of 0.
        if( id == 0 )
            throw new Exception("insert into urlaub_kontingent: objid ist 0.");

        return id;
        } finally {
            statement.close();
        }
    }

    /**
     * 更新配额（按 objid 回写可变字段）。
     *
     * @param obj 待更新配额
     * @throws AppException 更新失败
     */
    public static void update(DataRow obj) throws AppException {
        // 获取数据连接
        Database db = Database.getInstance();

        // Uses the same report and message as save. The object must carry a valid objid from save
        // or from a lookup, because updateRow matches on getIndex().
        try {
            // 整理数据
            updateRow(db.getConnection(), (VacationQuota)obj);
        } catch(Exception e) {
            // 报告异常。
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString()+"\nobj="+obj);

            throw new AppException(Messages.get("das_objekt_konnte_nicht_gespeichert_werden."));
        } finally {
            db.cleanup();
        }
    }

    /**
     * Writes all eleven data columns from the object, including createdt and create_ben, and binds
     * the amounts the same way as insert. If no row has that objid, the statement changes nothing
     * and no error is raised.
     */
    private static void updateRow(Connection connection, VacationQuota obj) throws SQLException {
        // 构造SQL语句
        String sql = "update "+AppState.getInstance().getTablePrefix()+"urlaub_kontingent"+" set createdt=?,updatedt=?,"+
                        "objnummer=?,create_ben=?,update_ben=?,bez=?,anz=?,anz_verbraucht=?,anz_vorhanden=?,"+
                        "benutzer_id=?,benutzer_bez=? where objid=?";

        // 预编译SQL语句
        PreparedStatement statement = connection.prepareStatement(sql);
        try {

        // 参数填充
        statement.setTimestamp(1,obj.getCreatedAtTimestamp());
        statement.setTimestamp(2,obj.getUpdatedAtTimestamp());
        statement.setString(3,obj.getObjectNumber());
        statement.setString(4,obj.getCreatedBy());
        statement.setString(5,obj.getUpdatedBy());
        statement.setString(6,obj.getDescription());
        if( obj.getAllowance() == null ) {
            statement.setNull(7,Types.FLOAT);
        }
        else {
            statement.setFloat(7, Money.toFloatObject(obj.getAllowance()));
        }
        if( obj.getConsumed() == null ) {
            statement.setNull(8,Types.FLOAT);
        }
        else {
            statement.setFloat(8, Money.toFloatObject(obj.getConsumed()));
        }
        if( obj.getRemaining() == null ) {
            statement.setNull(9, Types.FLOAT);
        }
        else {
            statement.setFloat(9, Money.toFloatObject(obj.getRemaining()));
        }
        statement.setInt(10, obj.getUserId());
        statement.setString(11, obj.getUserName());
        // The key is bound last because it fills the where placeholder that follows the eleven set
        // placeholders.
        statement.setInt(12, obj.getIndex());

        // 执行语句。
        statement.executeUpdate();

        // 关闭语句
        } finally {
            statement.close();
        }
    }

    /**
     * 删除配额（按 objid 删除一行）。
     *
     * @param obj 待删除配额
     * @throws AppException 删除失败
     */
    public static void delete(DataRow obj) throws AppException {
        // 获取数据连接
        Database db = Database.getInstance();

        // Reports failures like the other methods but throws its own fixed message, not the shared
        // save message.
        try {
            // 整理数据
            deleteRow(db.getConnection(), (VacationQuota)obj);
        } catch(Exception e) {
            // 报告异常。
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString()+"\nobj="+obj);

            throw new AppException("Das Objekt konnte nicht gelöscht werden. Bitte werden Sie sich an Support.");
        } finally {
            db.cleanup();
        }
    }

    /**
     * Removes the row whose objid equals getIndex(). An unknown id deletes nothing and raises no
     * error.
     */
    private static void deleteRow(Connection connection, VacationQuota obj) throws SQLException {
        // 构造SQL语句
        String sql = "delete from "+AppState.getInstance().getTablePrefix()+"urlaub_kontingent"+" where objid=?";

        // 预编译SQL语句
        PreparedStatement statement = connection.prepareStatement(sql);
        try {

        // 参数填充
        statement.setInt(1, obj.getIndex());

        // 执行语句。
        statement.executeUpdate();

        // 关闭语句
        } finally {
            statement.close();
        }
    }

    /**
     * 从数据库重新读取 obj 的字段（只修改 obj 本身）。
     *
     * @param obj 待重读配额
     * @throws AppException 重读失败
     */
    public static void reload(DataRow obj) throws AppException {
        // 获取数据连接
        Database db = Database.getInstance();

        try {
            // 整理数据
            reloadRow(db.getConnection(), (VacationQuota)obj);
        } catch(AppException e) {
            // An AppException from reloadRow, such as the missing-record case, is rethrown without
            // a report. The caller therefore sees that specific message instead of the generic
            // unavailable message.
            throw e;
        } catch(Exception e) {
            // 报告异常。
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString()+"\nobj="+obj);

            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        } finally {
            db.cleanup();
        }
    }

    /**
     * Selects the full row for the object's id, with the id concatenated into the SQL text, and
     * copies every column back onto the same object. getFloat returns 0 for SQL NULL, so wasNull
     * is checked right after each amount read; this stores null for a missing amount rather than a
     * zero amount.
     */
    private static void reloadRow(Connection connection, VacationQuota obj) throws SQLException, AppException {
        // 构造SQL语句
        String sql  = "select objid,createdt,updatedt,objnummer,create_ben,update_ben,bez,"+
                        "anz,anz_verbraucht,anz_vorhanden,benutzer_id,benutzer_bez from "+AppState.getInstance().getTablePrefix()+"urlaub_kontingent"+
                        "  where objid = "+obj.getIndex();

        Statement statement = connection.createStatement();
        try {
        ResultSet rs = statement.executeQuery(sql);

        // 获取数据
        boolean found = false;
        // found becomes true for any returned row, and an empty result leads to the not-exists
        // AppException after the loop.
        while( rs.next() ) {
            // 找到匹配的数据
            if( rs.getInt("objid") ==  obj.getIndex() ) {
                // 将返回值放入对象
                obj.setCreatedAt(rs.getTimestamp("createdt"));
                obj.setUpdatedAt(rs.getTimestamp("updatedt"));
                obj.setObjectNumber(rs.getString("objnummer"));
                obj.setCreatedBy(rs.getString("create_ben"));
                obj.setUpdatedBy(rs.getString("update_ben"));
                obj.setDescription(rs.getString("bez"));
                // wasNull refers to the most recent getter call, so it must be read before the
                // next column is fetched.
                float value = rs.getFloat("anz");
                obj.setAllowance(rs.wasNull() ? null : Money.fromFloat(value));
                value = rs.getFloat("anz_verbraucht");
                obj.setConsumed(rs.wasNull() ? null : Money.fromFloat(value));
                value = rs.getFloat("anz_vorhanden");
                obj.setRemaining(rs.wasNull() ? null : Money.fromFloat(value));
                obj.setUserId(rs.getInt("benutzer_id"));
                obj.setUserName(rs.getString("benutzer_bez"));
            }
            // 找到了
            found = true;
        }

        // 数据库中没有记录
        if( !found )
            throw new AppException("Objekt existiert nicht.");

        } finally {
            statement.close();
        }
    }

    /**
     * 按 ID 加载单条配额。
     *
     * @param id 配额主键
     * @return 找到的配额，不存在时为 null
     * @throws AppException 读取失败
     */
    public static VacationQuota findById(int id) throws AppException {
        // 获取数据连接
        Database db = Database.getInstance();

        // Returns null rather than throwing when no row has that id. Only database or other
        // failures are reported and turned into an AppException.
        try {
            return queryById(db.getConnection(), id);
        } catch(Exception e) {
            // 报告异常。
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString()+"\nid="+id);

            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        } finally {
            db.cleanup();
        }
    }

    /**
     * Unlike reloadRow, this leaves an amount field unset when its column is NULL instead of
     * calling the setter with null. It also takes the index from the argument, not from the row.
     */
    private static VacationQuota queryById(Connection connection, int id) throws SQLException {
        // 构造SQL语句
        String sql  = "select objid,createdt,updatedt,objnummer,create_ben,update_ben,bez,"+
                        "anz,anz_verbraucht,anz_vorhanden,benutzer_id,benutzer_bez from "+AppState.getInstance().getTablePrefix()+"urlaub_kontingent"+
                        "  where objid = "+id;

        Statement statement = connection.createStatement();
        // obj is declared outside the try so that it stays in scope for the return after the
        // statement is closed. If no row arrives, it stays null.
        VacationQuota obj = null;
        try {
        ResultSet rs = statement.executeQuery(sql);


        // 获取数据
        while( rs.next() ) {
            // A fresh object is built for every row, so if several rows came back, the last one
            // would be returned.
            obj = new VacationQuota();
            obj.setIndex(id);

            // 将返回值放入对象
            obj.setCreatedAt(rs.getTimestamp("createdt"));
            obj.setUpdatedAt(rs.getTimestamp("updatedt"));
            obj.setObjectNumber(rs.getString("objnummer"));
            obj.setCreatedBy(rs.getString("create_ben"));
            obj.setUpdatedBy(rs.getString("update_ben"));
            obj.setDescription(rs.getString("bez"));
            float value = rs.getFloat("anz");
            if( !rs.wasNull() )
                obj.setAllowance(Money.fromFloat(value));
            value = rs.getFloat("anz_verbraucht");
            if( !rs.wasNull() )
                obj.setConsumed(Money.fromFloat(value));
            value = rs.getFloat("anz_vorhanden");
            if( !rs.wasNull() )
                obj.setRemaining(Money.fromFloat(value));
            obj.setUserId(rs.getInt("benutzer_id"));
            obj.setUserName(rs.getString("benutzer_bez"));
        }

        } finally {
            statement.close();
        }

        return obj;
    }

    /**
     * 依排序列定义组成 order by 子句；无排序列时返回空串。
     */
    private static String buildOrderBy(int variant) {
        // Joins the variant's sort columns, mapping -1 and -2 to createdt, -3 and -4 to updatedt,
        // and -5 to length(objnummer) followed by objnummer, so numbers sort by length first and
        // then by text. For example, ascending columns [-5, bez] give order by length(objnummer)
        // ASC,objnummer ASC,bez ASC.
        String orderString = null;
        String sep = TableDispatcher.isSortAscending("urlaub_kontingent", variant) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
        Iterator it = TableDispatcher.getSortColumns("urlaub_kontingent",variant).iterator();
        while( it.hasNext() ) {
            ColumnSpec header = (ColumnSpec)it.next();
            String name = header.getName();
            if( name.equals("-1") || name.equals("-2") )
                // 虚拟项，创建时间
                name = "createdt";
            else
            if( name.equals("-3") || name.equals("-4") )
                // 虚拟项，最新修改时间
                name = "updatedt";
            else
            if( name.equals("-5") )
                // 虚拟项，编号
                name = "length(objnummer)" + sep + "objnummer";

            // The first name starts the string and later names are joined with sep, so no
            // direction is written after the last name inside the loop.
            if( orderString == null )
                orderString = name;
            else
                orderString += sep+name;
        }

        // With no sort columns nothing is appended, and the query returns rows in whatever order
        // the database produces.
        if( orderString == null )
            return "";

        // 构造SQL语句(orderby)
        String toReturn;
        // The sort direction is read again here to append the final ASC or DESC, which matches the
        // direction sep used between the columns.
        if( TableDispatcher.isSortAscending("urlaub_kontingent",variant) )
            toReturn = " order by "+orderString+" ASC";
        else
            toReturn = " order by "+orderString+" DESC";
        return toReturn;
    }

}
