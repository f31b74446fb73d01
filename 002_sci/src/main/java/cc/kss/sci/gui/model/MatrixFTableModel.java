/*
 * Wraps a MatrixF as an editable Swing table model with one cell per matrix element, and lets rows
 * be inserted or deleted. Edits write into the current matrix in place. setMatrix, addRow and
 * deleteRows replace the matrix reference and fire the matching change event, so listening tables
 * refresh. getValueAt and setValueAt swallow index errors and unparseable input, but addRow
 * reports them.
 */
package cc.kss.sci.gui.model;

import cc.kss.gui.model.EditableTableModelInterface;
import cc.kss.sci.linalg.MatrixF;
import cc.kss.sci.linalg.SimpleMatrixF;
import cc.kss.util.container.ArrayUtils;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

public class MatrixFTableModel
      extends AbstractTableModel
      implements TableModel, EditableTableModelInterface {

      private MatrixF _matrix;

      public MatrixFTableModel(MatrixF m) {
            super();
            _matrix = m;
      }

      public int getColumnCount() {
            return _matrix.getColumnCount();
      }

      public int getRowCount() {
            return _matrix.getRowCount();
      }

      /**
       * Only a change in column count fires a structure event, which makes a JTable rebuild its
       * columns; a changed row count with the same columns is reported as a data change.
       */
      public void setMatrix(MatrixF m) {
            boolean structChanged = (_matrix.getColumnCount() != m.getColumnCount());
            _matrix = m;
            if (structChanged) {
                  fireTableStructureChanged();
            } else {
                  fireTableDataChanged();
            }
      }

      public MatrixF getMatrix() {
            return _matrix;
      }

      /**
       * Cells outside the matrix read as null instead of throwing.
       */
      public Object getValueAt(int row, int col) {
            try {
                  return new Float(_matrix.getValue(row, col));
            } catch (IndexOutOfBoundsException ex) {
            }
            return null;
      }

      /**
       * Null is stored as 0, a Number by its float value, and anything else by parsing its text.
       * Text that does not parse throws NumberFormatException, which is an
       * IllegalArgumentException, so the cell keeps its old value and no event fires.
       */
      public void setValueAt(Object value, int row, int col) {
            try {
                  if (value == null) {
                        _matrix.setValue(row, col, 0.0f);
                  } else if (value instanceof Number) {
                        _matrix.setValue(row, col, ((Number)value).floatValue());
                  } else {
                        _matrix.setValue(row, col, Float.parseFloat(value.toString()));
                  }
                  fireTableCellUpdated(row, col);
            } catch (IndexOutOfBoundsException ex) {
            } catch (IllegalArgumentException ex) {
            }
      }

      public boolean isCellEditable(int row, int col) {
            return true;
      }

      public void addRow(int row, Object[] values)
            throws IndexOutOfBoundsException, IllegalArgumentException {
            try {
                  // The row may equal the row count, which appends the new row after the last one.
                  if (row < 0 || row > getRowCount()) {
                        throw new IndexOutOfBoundsException(new StringBuffer().append("Invalid row = ").append(row).append(".").toString());
                  }
                  float[] fa = new float[values.length];
                  for (int i = 0; i < values.length; i++) {
                        if (values[i] == null) {
                              fa[i] = 0.0f;
                        } else if (values[i] instanceof Number) {
                              fa[i] = ((Number)values[i]).floatValue();
                        } else {
                              fa[i] = Float.parseFloat(values[i].toString());
                        }
                  }
                  // Builds a matrix one row larger and copies around the insertion point.
                  // Inserting at row 1 of a 3-row matrix copies source row 0 to row 0, puts the
                  // new values in row 1, then copies source rows 1 and 2 into rows 2 and 3.
                  MatrixF m = new SimpleMatrixF(_matrix.getRowCount() + 1, _matrix.getColumnCount());
                  int src = 0;
                  int dest = 0;
                  while (src < row) {
                        m.getRow(dest++).set(_matrix.getRow(src++));
                  }
                  m.getRow(dest++).set(fa);
                  while (src < _matrix.getRowCount()) {
                        m.getRow(dest++).set(_matrix.getRow(src++));
                  }
                  _matrix = m;
                  fireTableRowsInserted(row, row);
            } catch (NumberFormatException ex) {
                  // Parse failures surface as IllegalArgumentException, the exception type the
                  // method declares.
                  throw new IllegalArgumentException(ex.getMessage());
            }
      }

      public void deleteRows(int[] rows) {
            if (rows.length == 0) return;
            int min = Integer.MAX_VALUE;
            int max = Integer.MIN_VALUE;
            int len = rows.length;
            // Indices outside the current rows are ignored and not counted in len; min and max
            // span only the valid indices.
            for (int i = 0; i < rows.length; i++) {
                  if (rows[i] < 0 || rows[i] >= getRowCount()) {
                        len--;
                  } else {
                        if (rows[i] > max) max = rows[i];
                        if (rows[i] < min) min = rows[i];
                  }
            }
            if (len == 0) return;
            MatrixF m = new SimpleMatrixF(_matrix.getRowCount() - len, _matrix.getColumnCount());
            int dest = 0;
            for (int src = 0; src < _matrix.getRowCount(); src++) {
                  // Each source row not listed in rows is copied, in order, into the smaller
                  // matrix.
                  if (ArrayUtils.search(rows, src) < 0) {
                        m.getRow(dest).set(_matrix.getRow(src));
                        dest++;
                  }
            }
            _matrix = m;
            // One deletion event covers contiguous rows; rows with gaps between them are reported
            // as a change of all data, since a single span would also take the rows in the gaps.
            if (max - min + 1 == len) {
                  // For rows {2, 3, 4}, max - min + 1 = 3 equals len, so rows 2 to 4 are reported
                  // as deleted; for {1, 4} the span is 4 against a len of 2, so all data is
                  // reported as changed.
                  fireTableRowsDeleted(min, max);
            } else {
                  fireTableDataChanged();
            }
      }
}
