/*
 * Builds the table definitions in two passes. The first pass makes one definition per row of table
 * 10250 and uses the row id as its index. The second pass reads table 10251 and adds a column to
 * the definition whose index matches the row's first cell. Column rows with an unknown or
 * unparsable id are skipped.
 */
package obviza.cache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import obviza.ui3.CommonUtil;

public class TableRegistry
{
	private List tables;

	public TableRegistry() {
		this.load();
	}

	private void load() {

		this.tables = new ArrayList();

		{
			Table table = Database.getTable( 10250, 0 );
			{
				Iterator it = table.getRows().iterator();
				while ( it.hasNext() ) {
					Row row = (Row)it.next();

					// Unparsable table or sub ids become 0.
					TableDef e = new TableDef(
							CommonUtil.parseIntOrDefault( row.getCell(0), 0 ),
							CommonUtil.parseIntOrDefault( row.getCell(1), 0 ),
							row.getCell(2) );

					e.setIndex( row.getRowId() );

					this.tables.add( e );
				}
			}
		}

		{
			Table table = Database.getTable( 10251, 0 );

			{
				Iterator it = table.getRows().iterator();
				while ( it.hasNext() ) {
					Row row = (Row)it.next();

					int id = CommonUtil.parseIntOrDefault( row.getCell(0), -1 );
					TableDef t = this.findByIndex( id );
					if ( t == null ) {
						continue;
					}

					// Cells don't follow the parameter order. Cell 3 is the edit flag and is
					// passed last, and cells 4 to 7 fill index, width, alignment and type.
					// Unparsable numbers become -1.
					t.addColumn(
							CommonUtil.parseIntOrDefault( row.getCell(1), -1 ),
							row.getCell(2),
							CommonUtil.parseIntOrDefault( row.getCell(4), -1 ),
							CommonUtil.parseIntOrDefault( row.getCell(5), -1 ),
							CommonUtil.parseIntOrDefault( row.getCell(6), -1 ),
							CommonUtil.parseIntOrDefault( row.getCell(7), -1 ),
							Boolean.valueOf( row.getCell(3) ).booleanValue()  );

				}
			}
		}
	}

	/**
	 * Linear scan; the first match wins, and null is returned when nothing matches.
	 */
	private TableDef findByIndex( int index ) {
		for ( Iterator it = this.tables.iterator(); it.hasNext();) {
			TableDef t = (TableDef)it.next();

			if ( t.getIndex() == index ) {
				return t;
			}
		}

		return null;
	}

}
