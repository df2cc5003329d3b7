package obviza.editor;

import obviza.dictionary.CustomerRecord;
import obviza.ui2.ResultListener;

class ResultHandlerE implements ResultListener {
  final GeneralPanel owner;

  ResultHandlerE(GeneralPanel owner) {
    this.owner = owner;
  }

  @Override
  public void onResult(Object value) {
    // Unchecked cast: null reaches setCustomer as null, and any other type throws
    // ClassCastException.
    CustomerRecord s = (CustomerRecord) value;
    owner.setCustomer(s);
  }
}
