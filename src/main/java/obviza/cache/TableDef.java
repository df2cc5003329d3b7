/*
 * Holds one table definition: ids, a title, and an ordered list of columns. Each column is a
 * Settings object whose general fields hold the column data: level is the column index, limit the
 * width, retries the alignment, offset the data type, and enabled the edit flag.
 */
package obviza.cache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TableDef
{

	/**
	 * The registry row id, which column rows use to find this definition.
	 */
	private int index = -1;
	private int tableId = 0;
	private int subId = 0;
	private String title = "";
	private List columns = new ArrayList();

	public TableDef() {

	}

	public TableDef( int tableId, int subId, String titleKey ) {
		this.tableId = tableId;
		this.subId = subId;
		this.title = titleKey;

	}

	public void addColumn( int owner, String titleKey, int colIndex, int width, int align, int dataTyp, boolean edit ) {

		{
			Iterator it = this.getColumns().iterator();
			while ( it.hasNext() ) {
				Settings cd = (Settings)it.next();

				// A repeated index other than -1 only prints a warning, and the column is still
				// added.
				if ( cd.getLevel() == colIndex && colIndex != -1 ) {
					System.out.println( "Falsche Tabellendefinition! Doppeltes Index: " +colIndex+ " title_key: " +titleKey );
				}
			}
		}

		Settings s = new Settings();

		s.setOwner( owner );
		s.setLabel( titleKey );

		s.setEnabled( edit );
		s.setLevel( colIndex );
		s.setLimit( width );
		s.setRetries( align );
		s.setOffset( dataTyp );

		this.getColumns().add( s );
	}

	public List getColumns() {
		return this.columns;
	}
	/**
	 * @return the index
	 */
	public int getIndex() {
		return index;
	}
	/**
	 * @param index the index to set
	 */
	public void setIndex(int index)
	{
		this.index = index;
	}

}
