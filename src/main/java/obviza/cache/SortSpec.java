/*
 * Holds one sort definition: the table and sub id it serves, a title, one ascending flag for the
 * whole sort, and the ordered keys that RowComparator walks.
 */
package obviza.cache;

import java.util.ArrayList;
import java.util.List;

public class SortSpec
{

	/**
	 * Stays -1 until setSortId is called.
	 */
	private int sortId = -1;
	private int tableId = 0;
	private int subId = 0;
	private String title = "";
	private boolean ascending = true;
	private List keys = new ArrayList();

	public SortSpec() {
	}

	public SortSpec( int tableId, int subId, String titleKey, boolean ascending ) {
		this.tableId = tableId;
		this.subId = subId;
		this.title = titleKey;

		this.ascending = ascending;


	}

	public int getTableId() {
		return this.tableId;
	}

	public boolean isAscending() {
		return this.ascending;
	}

	/**
	 * Returns the live list, so adding to it changes this spec.
	 */
	public List getKeys() {
		return this.keys;
	}

	public int getSubId() {
		return this.subId;
	}

	public int getSortId() {
		return sortId;
	}

	public void setSortId( int sortId ) {
		this.sortId = sortId;
	}

	public void addKey( int field, int direction ) {

		SortKey k = new SortKey();
		k.setField( field );
		k.setDirection( direction );

		this.getKeys().add( k );

	}

}
