package cc.kss.gui.model;

/**
 * A table model whose rows can be inserted and deleted, as well as edited cell by cell.
 */
public interface EditableTableModelInterface {

      /**
       * Inserts a row of values at the given index; row may equal the row count to append.
       */
      public void addRow(int row, Object[] values)
            throws IndexOutOfBoundsException, IllegalArgumentException;

      /**
       * Deletes the rows at the given indices.
       */
      public void deleteRows(int[] rows);
}
