/*
 * Shows the curves of a LasFile as table columns. Data is read column-major as data[column][row],
 * and each column is named from the curve header entry with the same index.
 */
package cc.kss.sci.gui.model;

import cc.kss.sci.geophysics.LasFile;

import javax.swing.table.AbstractTableModel;

public class LasTableModel extends AbstractTableModel {

      private final LasFile _las;
      private final int _rowCount;

      public LasTableModel(LasFile las) {
            _las = las;

            // Rows span the longest curve: with curve lengths 3 and 5 there are 5 rows, and
            // getValueAt returns null for rows 3 and 4 of the shorter curve.
            int n = 0;
            for (int i = 0; i < las.data.length; i++) {
                  if (las.data[i].length > n) n = las.data[i].length;
            }
            _rowCount = n;
      }

      public int getRowCount() {
          return _rowCount;
      }

      public int getColumnCount() {
          return _las.data.length;
      }

      public String getColumnName(int column) {
            if (column < 0 || column >= _las.data.length) return "";
            return _las.header.curve.formattedLines[column].name;
      }

      public Object getValueAt(int row, int column) {
            if (column < 0 || column >= _las.data.length) return null;
            if (row < 0 || row >= _las.data[column].length) return null;
            return new Double(_las.data[column][row]);
      }
}
