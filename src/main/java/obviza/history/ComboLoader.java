/*
 * Finds the stored tax rate marked as default and, if there is one, formats it and selects or adds
 * it in a combo box.
 */
package obviza.history;

import java.util.Iterator;

import javax.swing.JComboBox;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.Money;
import obviza.dict.VatRateDao;
import obviza.dictionary.TaxRate;
import obviza.ui3.CommonUtil;

public class ComboLoader
{

	public static void fillComboBox( JComboBox bo ) {

		AppState p = AppState.getInstance();

		Money m = findActiveEntry();

		if ( m != null ) {
			CommonUtil.selectOrAddItem( Money.formatMoney( p, m ), bo );
		}

	}

	public static Money findActiveEntry() {

		AppState p = AppState.getInstance();

		Money ds = null;

		try {

			Iterator it = VatRateDao.getAll().iterator();

			while ( it.hasNext() ) {

				TaxRate row = (TaxRate)it.next();

				// If several rates are marked, the first one in the list wins.
				if ( row.isDefault() ) {
					ds = row.getRate();
					break;
				}

			}

		}
		catch( AppException ex ) {
			// The error is shown, and null is returned, so fillComboBox leaves the box as it is.
			p.showException( ex );
		}

		return ds;

	}

}
