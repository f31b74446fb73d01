/*
 * Presents the constants of a ConstantTable as a read-only Swing table with six fixed columns, one
 * row per constant. The constructor copies the table's values into a list once, so row order
 * follows their iteration order and later changes to the ConstantTable are not shown. getValueAt
 * reads each cell straight from the Constant in that row.
 */
package cc.kss.sci.gui.model;

import cc.kss.sci.Constant;
import cc.kss.sci.ConstantTable;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

public class ConstantTableModel extends AbstractTableModel {

      private final ArrayList _list;
      private final int _size;

      public ConstantTableModel(ConstantTable table) {
            // The row count is taken once here, and both getRowCount and the bounds check in
            // getValueAt rely on it.
            _list = new ArrayList(table.values());
            _size = _list.size();
      }

      public int getRowCount() {
            return _size;
      }

      public int getColumnCount() {
            return 6;
      }

      public String getColumnName(int column) {
            switch (column) {
                  case 0:
                        return "Name";
                  case 1:
                        return "Description";
                  case 2:
                        return "Symbol";
                  case 3:
                        return "Units";
                  case 4:
                        return "Scale";
                  case 5:
                        return "Value";
                  default:
                        return "";
            }
      }

      public Object getValueAt(int row, int column) {
            if (row < 0 || row >= _size) {
                  return null;
            }
            Constant constant = (Constant)_list.get(row);
            switch (column) {
                  case 0:
                        return constant.getName();
                  case 1:
                        return constant.getDescription();
                  case 2:
                        String symb = constant.getSymbol();
                        // A missing or empty symbol gives an empty cell rather than an empty html
                        // fragment.
                        if (symb == null || symb.length() == 0) {
                              return null;
                        }
                        // Wrapping the symbol in html tags makes Swing's label-based default
                        // renderer interpret any markup inside it instead of showing the tags as
                        // text.
                        return new StringBuffer().append("<html>").append(symb).append("</html>").toString();
                  case 3:
                        return constant.getUnits();
                  case 4:
                        return new Integer(constant.getScale());
                  case 5:
                        return new Double(constant.getValue());
                  default:
                        return null;
            }
      }
}
