/*
 * Contract for turning a value into display text, by column spec or type name.
 */
package obviza.core;

import obviza.app.core.table.ColumnSpec;

public interface ValueFormatter {
  String formatValue(Object value, ColumnSpec column);

  String formatValue(Object value, String type);
}
