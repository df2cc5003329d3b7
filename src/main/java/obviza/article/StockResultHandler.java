/*
 * Result callback for an ArticlePanel. A non-null DataRow that is a TaxRate has its rate formatted
 * by Money.formatMoney with the panel's context, and the text is passed with vatRateCombo to
 * CommonUtil.selectOrAddItem. Any other row type makes the context show a "CAST:" error naming the
 * class, and a null result is ignored.
 */
package obviza.article;

import java.util.List;

import obviza.core.Money;
import obviza.core.DataRow;
import obviza.dictionary.TaxRate;
import obviza.ui2.ResultListener;
import obviza.ui3.CommonUtil;

class StockResultHandler  implements ResultListener {
    final ArticlePanel owner;

    StockResultHandler(ArticlePanel owner) {
        this.owner = owner;
    }

    private void applyResult(DataRow record) {
        if (record instanceof TaxRate) {
            final TaxRate taxrate = (TaxRate) record;
            CommonUtil.selectOrAddItem(Money.formatMoney(owner.context, taxrate.getRate()), owner.vatRateCombo);
        } else {
            owner.context.showError("CAST: " + record.getClass().toString());
        }
    }

    @Override
    public void onResult(Object result) {
        if (result != null) {
            if (result instanceof DataRow) {
                final DataRow record = (DataRow) result;

                // ready is false only during the update and ends true whatever it held before; if
                // applyResult throws, it stays false.
                owner.ready = false;
                applyResult(record);
                owner.ready = true;
            } else if (result instanceof List<?>) {
                for (Object entry : (List<?>) result) {
                }
            }
        }
    }
}
