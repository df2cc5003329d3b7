/*
 * Builds the list of sort specs in two passes. The first pass makes one spec per row of table
 * 10252 and uses the row id as its sort id. The second pass reads table 10253 and adds a key to
 * the spec whose sort id matches the row's first cell. Key rows whose id is unparsable or matches
 * no spec are dropped. Both lookups scan the list, and the first match wins.
 */
package obviza.cache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import obviza.ui3.CommonUtil;

public class SortRegistry
{
	private List entries;

	public SortRegistry() {
		this.load();
	}

	private void load() {

		this.entries = new ArrayList();

		{
			Table table = Database.getTable( 10252, 0 );
			{
				Iterator it = table.getRows().iterator();
				while ( it.hasNext() ) {
					Row row = (Row)it.next();

					// Unparsable ids become 0. The ascending flag is true only when cell 3 reads
					// "true", in any case.
					SortSpec e = new SortSpec(
							CommonUtil.parseIntOrDefault( row.getCell(0), 0 ),
							CommonUtil.parseIntOrDefault( row.getCell(1), 0 ),
							row.getCell(2), Boolean.valueOf( row.getCell(3) ) .booleanValue() );

					e.setSortId( row.getRowId() );

					this.entries.add( e );
				}
			}
		}

		{
			// Runs only after every spec exists, so each key row can find its spec. Keys keep the
			// order of their rows.
			Table table = Database.getTable( 10253, 0 );
			{
				Iterator it = table.getRows().iterator();
				while ( it.hasNext() ) {
					Row row = (Row)it.next();

					int id = CommonUtil.parseIntOrDefault( row.getCell(0), -1 );
					SortSpec se = this.findBySortId( id );
					if ( se == null ) {
						continue;
					}

					se.addKey(
							CommonUtil.parseIntOrDefault( row.getCell(1), -1 ),
							CommonUtil.parseIntOrDefault( row.getCell(2), -1 ) );
				}
			}
		}

	}

	private SortSpec findBySortId( int sortId ) {

		for ( Iterator it = this.entries.iterator(); it.hasNext();) {
			SortSpec t = (SortSpec)it.next();

			if ( t.getSortId() == sortId ) {
				return t;
			}
		}

		return null;
	}

	/**
	 * Returns null when no spec has both ids.
	 */
	public SortSpec findByTableAndSub( int tableId, int subId ) {
		for ( Iterator it = this.entries.iterator(); it.hasNext();) {
			SortSpec t = (SortSpec)it.next();

			if ( t.getTableId() == tableId && t.getSubId() == subId ) {
				return t;
			}
		}

		return null;
	}

}
