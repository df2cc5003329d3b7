/*
 * Handles a chooser result for the shipping country: a CountryOption row's description is passed,
 * together with the owner's countryBox, to CommonUtil.selectOrAddItem, and any other DataRow
 * subtype is reported through the owner's context as a CAST error. Null results are ignored. The
 * owner's updating flag is false during processing and true afterward.
 */
package obviza.editor;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.CountryOption;
import obviza.ui2.ResultListener;
import obviza.ui3.CommonUtil;

class ShippingCountryResultHandler implements ResultListener {
  final ShippingPanel owner;

  ShippingCountryResultHandler(ShippingPanel owner) {
    this.owner = owner;
  }

  private void processDataRow(DataRow dr) {
    if (dr instanceof CountryOption) {
      CountryOption s = (CountryOption) dr;

      CommonUtil.selectOrAddItem(s.getDescription(), owner.countryBox);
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
