/*
 * Orders cache rows by the keys of a sort spec, in list order. Each key compares one cell as
 * money, as a date or as text, and the first nonzero result decides. The spec's single ascending
 * flag then sets the sign of that result.
 */
package obviza.cache;

import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;

import obviza.core.DateUtils;
import obviza.core.Money;

public class RowComparator implements Comparator
{
	private SortSpec spec;

	public RowComparator( SortSpec spec ) {
		this.spec = spec;
	}

	public int compareRows(Row row1, Row row2) {

		int ret = 0;

		Iterator it = this.spec.getKeys().iterator();

		while ( it.hasNext() ) {

			SortKey sk = (SortKey)it.next();

			String val1 = row1.getCell( sk.getField() );
			String val2 = row2.getCell( sk.getField() );

			// money column
			if ( sk.getDirection() == 7 ) {

				try {

					// If either amount fails to parse, plain string order is used instead.
					ret = Money.compare( Money.parse( val1 ), Money.parse( val2 ) );

				}
				catch ( Exception ex ) {
					ret = val1.compareTo( val2 );

				}

			}
			// date column
			else if ( sk.getDirection() == 3 ) {

				try {

					Date d1 = DateUtils.parseDate( val1 );
					Date d2 = DateUtils.parseDate( val2 );

					// If either date comes back null, the rows count as equal at once. Later keys
					// and the ascending flip are both skipped.
					if ( d1 == null || d2 == null ) {
						return 0;
					}

					if ( d1.after(d2) ) {
						ret = 1;

					}
					else if ( d1.before(d2) ) {
						ret = -1;

					}
					else {
						ret = 0;
					}

				}
				catch ( NumberFormatException ex ) {
					// Only a NumberFormatException falls back to string order here.
					ret = val1.compareTo( val2 );

				}

			}
			else {
				ret = val1.compareTo( val2 );

			}

			if ( ret != 0 ) {
				break;
			}
		}

		// The flag applies to the combined result, so every key is reversed together.
		if ( this.spec.isAscending() ) {
			return ret;
		}
		else {
			return -ret;
		}

	}

	@Override
	public int compare( Object a, Object b ) {
		return compareRows( (Row)a, (Row)b );
	}

}
