/*
 * Holds a row with a parent id and a label, and builds old/new display rows for two versions of
 * it. diff chooses addFields, addChanges or addRemovals by which argument is null, and both null
 * gives an empty list. Only the label is ever listed, under the translated "bezeichnung" key.
 * cloneRow copies the index, parentId and label into a new instance.
 */
package obviza.dictionary;

import java.util.ArrayList;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;

public class Warehouse extends DataRow {
	protected static String tableName = "lager";
	/**
	 * 0 by default; copied by cloneRow but never part of a diff row.
	 */
	private int parentId = 0;
	private String label = "";

	public int getParentId() {
		return this.parentId;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public String getLabel() {
		return this.label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	@Override
	public String toString() {
		return "[parentid=" + this.parentId + ", bez=" + this.label + "]";
	}
	// Collects the field differences; a missing old or new warehouse lists all fields as added or removed.
	public static List diff( Warehouse warehouseOld, Warehouse warehouseNew ){
		List result = new ArrayList();
		if( warehouseOld==null && warehouseNew!=null ){
			Warehouse.addFields(result, warehouseNew);
		}else if( warehouseOld!=null && warehouseNew!=null ){
			Warehouse.addChanges(result, warehouseOld, warehouseNew);
		}else if( warehouseOld!=null && warehouseNew==null ){
			Warehouse.addRemovals(result, warehouseOld);
		}
		return ( result );
	}
	public static void addFields( List result, Warehouse warehouse ){
		// An empty label counts as unset, so a new row without a label yields an empty list.
		if( !warehouse.getLabel().isEmpty() ){
			DataRow.addRow(
				result
				, AppState.getInstance().translate("bezeichnung")
				, ""
				, warehouse.getLabel()
			);
		}
	}
	public static void addChanges( List result, Warehouse warehouse1, Warehouse warehouse2 ){
		// warehouse1 needs a non-null label, since equals is called on it; equal labels add no
		// row.
		if( !warehouse1.getLabel().equals(warehouse2.getLabel()) ){
			DataRow.addRow(
				result
				, AppState.getInstance().translate("bezeichnung")
				, warehouse1.getLabel()
				, warehouse2.getLabel()
			);
		}
	}
	public static void addRemovals( List result, Warehouse warehouse ){
		if( !warehouse.getLabel().isEmpty() ){
			DataRow.addRow(
				result
				, AppState.getInstance().translate("bezeichnung")
				, warehouse.getLabel()
				, ""
			);
		}
	}
	@Override
	public DataRow cloneRow(){
		Warehouse clone = new Warehouse();
		clone.setIndex(this.getIndex());
		clone.setParentId(this.getParentId());
		clone.setLabel(this.getLabel());
		return( clone );
	}

	@Override
	public Object clone(){
		// Delegates to cloneRow instead of Object.clone.
		return( this.cloneRow() );
	}

}
