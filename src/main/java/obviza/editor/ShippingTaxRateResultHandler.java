/*
 * Handles a chooser result for the shipping tax rate: a TaxRate row's rate is formatted by
 * Money.formatMoney with the owner's context, and that text is passed, together with taxRateBox,
 * to CommonUtil.selectOrAddItem. Any other DataRow subtype is reported as a CAST error, and null
 * results are ignored. The updating flag is false during processing.
 */
package obviza.editor;

import java.util.List;

import obviza.core.DataRow;
import obviza.core.Money;
import obviza.dictionary.TaxRate;
import obviza.ui2.ResultListener;
import obviza.ui3.CommonUtil;

class ShippingTaxRateResultHandler implements ResultListener {
  final ShippingPanel owner;

  ShippingTaxRateResultHandler(ShippingPanel owner) {
    this.owner = owner;
  }

  private void processDataRow(DataRow dr) {
    if (dr instanceof TaxRate) {
      TaxRate s = (TaxRate) dr;

      CommonUtil.selectOrAddItem(Money.formatMoney(owner.context, s.getRate()), owner.taxRateBox);
    } else {
      owner.context.showError("CAST: " + dr.getClass().toString());
    }
  }

  @Override
  public void onResult(Object value) {
    if (value != null) {
      if (value instanceof DataRow) {
        DataRow dr = (DataRow) value;
        owner.updating = false;
        processDataRow(dr);
        owner.updating = true;
      } else if (value instanceof List) {
        List<?> list = (List<?>) value;
        for (Object o : list) {
        }
      }
    }
  }
}
