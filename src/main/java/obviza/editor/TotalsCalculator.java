package obviza.editor;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.Database;
import obviza.core.Money;
import obviza.dictionary.Document2;

/**
 * Utility that keeps the document's aggregate columns in sync with its line
 * items using SQL aggregates over the document position table.
 */
public class TotalsCalculator {
	/**
	 * Populate all total fields of the {@link Document2} instance with the
	 * current aggregates from the document position table.  When shipping
	 * costs exist the totals are extended accordingly.
	 *
	 * @param pDok document model to update in-place
	 * @throws SQLException when the aggregate query fails
	 * @throws AppException for propagation from the query runner
	 */
	public static void fillTotals(Document2 pDok) throws SQLException, AppException {
		AppState appState = AppState.getInstance();
		
		int anzahl = 0;
		Money nettoSum = null;
		Money ustSum = null;
		Money bruttoSum = null;

		// The aggregate query always returns one row. With no positions, the count is 0 and all
		// three sums are SQL NULL.
		ResultSet rs = Database.query("select count(*) as ct, sum(preis_netto) as netto, sum(preis_ust) as ust," +
			" sum(preis_brutto) as brutto from " + appState.getTablePrefix() + "dokument_pos" + " where dok_id=" +
			pDok.getId());
		try {
			while (rs.next()) {
				anzahl = rs.getInt(1);
				double wert = rs.getDouble(2);
				// wasNull keeps a NULL sum as null instead of the 0 that getDouble returns.
				if (!rs.wasNull()) {
					nettoSum = Money.fromFloat(wert);
				}
				wert = rs.getDouble(3);
				if (!rs.wasNull()) {
					ustSum = Money.fromFloat(wert);
				}
				wert = rs.getDouble(4);
				if (!rs.wasNull()) {
					bruttoSum = Money.fromFloat(wert);
				}
			}
		} finally {
			rs.getStatement().close();
		}

		pDok.setPositionCount(anzahl);
		pDok.setNetSum(nettoSum);
		pDok.setVatSum(ustSum);
		pDok.setGrossSum(bruttoSum);

		// Summen inkl. Portokosten setzen
		if(null==pDok.getShippingNet()) {
			pDok.setTotalNet(nettoSum);
			pDok.setTotalVat(ustSum);
			pDok.setTotalGross(bruttoSum);
		} else {
			// ohne Positionen liefern die Summen null, dann zaehlt nur das Porto
			Money nettoges = null == nettoSum ? pDok.getShippingNet() : nettoSum.add(pDok.getShippingNet());
			Money ustges = null == ustSum ? pDok.getShippingVat() : ustSum.add(pDok.getShippingVat());
			Money bruttoges = null == bruttoSum ? pDok.getShippingGross() : bruttoSum.add(pDok.getShippingGross());
			pDok.setTotalNet(nettoges);
			pDok.setTotalVat(ustges);
			pDok.setTotalGross(bruttoges);
		}
	}
}
