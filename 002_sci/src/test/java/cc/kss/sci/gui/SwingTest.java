/*
 * Drives the Swing views and table models directly, without showing a window, checking their
 * contents and events. The constants panel test checks tab titles, the table inside a tab and the
 * help text. The LAS and constants model tests check column layout and cell values. The matrix
 * model test checks row inserts and deletes, the events they fire and a sorted JTable. The seismic
 * panel is painted into a small image, and each pixel's grey is compared to the amplitude it
 * stands for.
 */
package cc.kss.sci.gui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import cc.kss.gui.component.KHelpPanel;
import cc.kss.sci.ConstantTable;
import cc.kss.sci.SciUtils;
import cc.kss.sci.geophysics.GeoData;
import cc.kss.sci.geophysics.LasFile;
import cc.kss.sci.geophysics.SegyFile;
import cc.kss.sci.gui.model.ConstantTableModel;
import cc.kss.sci.gui.model.LasTableModel;
import cc.kss.sci.gui.model.MatrixFTableModel;
import cc.kss.sci.gui.panel.KConstantsPanel;
import cc.kss.sci.gui.panel.KSeismicPanel;
import cc.kss.sci.linalg.SimpleMatrixF;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JEditorPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;

import org.junit.Test;

public class SwingTest {

      /**
       * Depth-first, in child order, returning the first component of the wanted type, or null if
       * the tree holds none.
       */
      private static Component find(Container c, Class type) {
            for (int i = 0; i < c.getComponentCount(); i++) {
                  Component child = c.getComponent(i);
                  if (type.isInstance(child)) return child;
                  if (child instanceof Container) {
                        Component found = find((Container)child, type);
                        if (found != null) return found;
                  }
            }
            return null;
      }

      @Test
      public void constantsPanelShowsTablesAndHelp() throws Exception {
            KConstantsPanel panel = new KConstantsPanel();
            panel.addConstantTable(ConstantTable.getMathematicalConstants());
            panel.addConstantTable(ConstantTable.getPhysicalConstants());
            // The panel's first child is the tab pane: one tab per added table, in order, then a
            // Help tab last.
            JTabbedPane tabs = (JTabbedPane)panel.getComponent(0);
            assertEquals(3, tabs.getTabCount());
            assertEquals("Mathematical", tabs.getTitleAt(0));
            assertEquals("Physical", tabs.getTitleAt(1));
            assertEquals("Help", tabs.getTitleAt(2));

            // Searches the tab's tree because the table sits inside other containers, not directly
            // in the tab.
            JTable table = (JTable)find((Container)tabs.getComponentAt(1), JTable.class);
            assertEquals(5, table.getRowCount());
            assertEquals("Value", table.getColumnName(5));

            assertTrue(tabs.getComponentAt(2) instanceof KHelpPanel);
            JEditorPane help = (JEditorPane)find((Container)tabs.getComponentAt(2), JEditorPane.class);
            String text = help.getDocument().getText(0, help.getDocument().getLength());
            assertTrue(text, text.contains("Scale"));
      }

      @Test
      public void constantTableModelShowsEachField() {
            ConstantTableModel model = new ConstantTableModel(ConstantTable.getPhysicalConstants());
            assertEquals(6, model.getColumnCount());
            int row = 0;
            while (!"Avogadro constant".equals(model.getValueAt(row, 0))) row++;
            assertEquals("Number of entities in one mole", model.getValueAt(row, 1));
            assertEquals("<html><i>N</i><sub>A</sub></html>", model.getValueAt(row, 2));
            assertEquals("1/mol", model.getValueAt(row, 3));
            // The value is split in two: the power of ten, 23, in column 4 and the mantissa,
            // 6.02214076, in column 5.
            assertEquals(Integer.valueOf(23), model.getValueAt(row, 4));
            assertEquals(Double.valueOf(6.02214076), model.getValueAt(row, 5));
      }

      @Test
      public void lasTableModelShowsCurves() throws Exception {
            LasFile las = new LasFile();
            las.read(GeoData.writeLas(GeoData.LAS));
            LasTableModel model = new LasTableModel(las);
            assertEquals(3, model.getColumnCount());
            assertEquals(3, model.getRowCount());
            assertEquals("RHOB", model.getColumnName(2));
            // -999.25 is the usual LAS null value; the model returns it as a plain Double, not as
            // a missing cell.
            assertEquals(Double.valueOf(-999.25), model.getValueAt(1, 2));
      }

      @Test
      public void matrixModelAddsAndDeletesRows() {
            MatrixFTableModel model = new MatrixFTableModel(new SimpleMatrixF(new float[][] {{1, 2}, {3, 4}}));
            final List events = new ArrayList();
            model.addTableModelListener(e -> events.add(new int[] {e.getType(), e.getFirstRow(), e.getLastRow()}));

            // Row 1 takes an Integer and a String, both turned into floats, giving
            // {1,2},{5,6},{3,4}; then index 3 equals the row count and appends, with null becoming
            // 0.
            model.addRow(1, new Object[] {Integer.valueOf(5), "6"});
            model.addRow(3, new Object[] {null, Float.valueOf(8)});
            assertEquals(4, model.getRowCount());
            assertArrayEquals(new float[] {5, 6}, model.getMatrix().getRow(1).getAsArray(), 0);
            assertArrayEquals(new float[] {0, 8}, model.getMatrix().getRow(3).getAsArray(), 0);
            // The second event is the append: an INSERT of row 3 alone.
            assertArrayEquals(new int[] {TableModelEvent.INSERT, 3, 3}, (int[])events.get(1));

            assertThrows(IndexOutOfBoundsException.class, () -> model.addRow(5, new Object[] {null, null}));
            assertThrows(IllegalArgumentException.class, () -> model.addRow(0, new Object[] {"x", "1"}));
            // Neither rejected add leaves a partial row behind, and since the next event is
            // events.get(2), neither fires an event.
            assertEquals(4, model.getRowCount());

            // Rows 0 and 2 go; 9 is out of range and ignored.
            model.deleteRows(new int[] {2, 9, 0});
            assertEquals(2, model.getRowCount());
            assertArrayEquals(new float[] {5, 6}, model.getMatrix().getRow(0).getAsArray(), 0);
            assertArrayEquals(new float[] {0, 8}, model.getMatrix().getRow(1).getAsArray(), 0);
            // Swing's whole-table change form, first row 0 and last row Integer.MAX_VALUE, rather
            // than a single deleted range.
            assertArrayEquals(new int[] {TableModelEvent.UPDATE, 0, Integer.MAX_VALUE}, (int[])events.get(2));

            model.setValueAt("2.5", 1, 0);
            assertEquals(Float.valueOf(2.5f), model.getValueAt(1, 0));

            // A sorted table follows a deletion of rows that lie apart.
            float[][] values = new float[100][1];
            for (int i = 0; i < values.length; i++) values[i][0] = i;
            MatrixFTableModel hundred = new MatrixFTableModel(new SimpleMatrixF(values));
            JTable table = new JTable(hundred);
            table.setAutoCreateRowSorter(true);
            table.getRowSorter().toggleSortOrder(0);
            // Rows 0 and 5 are not adjacent; the sorter must still drop both, leaving 98 rows with
            // 99 in the last view row.
            hundred.deleteRows(new int[] {0, 5});
            assertEquals(98, table.getRowCount());
            assertEquals(Float.valueOf(99), table.getValueAt(97, 0));
      }

      @Test
      public void seismicPanelDrawsSamplesInGrey() throws Exception {
            // The same amplitudes as four-byte integers (format 2) and as IBM floats (format 1):
            // 0x42640000 is 100 and 0x42320000 is 50, the top bit gives the sign.
            byte[] ints = GeoData.segy(2, new int[][] {{100, 0, -100}, {50, -50, 0}});
            byte[] ibm = GeoData.segy(2, new int[][] {{0x42640000, 0, 0xC2640000}, {0x42320000, 0xC2320000, 0}});
            // Index 3224 is the format code, position 3225, so the second image's integers are
            // read as IBM floats.
            SciUtils.setShort(ibm, 3224, (short)1);
            for (byte[] file : new byte[][] {ints, ibm}) {
                  KSeismicPanel panel = new KSeismicPanel();
                  panel.setSegy(SegyFile.read(new ByteArrayInputStream(file)));
                  // One pixel column per trace and one pixel row per sample.
                  assertEquals(new Dimension(2, 3), panel.getPreferredSize());

                  BufferedImage image = new BufferedImage(2, 3, BufferedImage.TYPE_INT_RGB);
                  Graphics g = image.createGraphics();
                  // Limits painting to the image's 2 by 3 area.
                  g.setClip(0, 0, 2, 3);
                  panel.paint(g);
                  // The expected values fit a straight line from -100 to 0 through to 100 to 252:
                  // 0 gives 126 and 50 gives 126 + 63 = 189.
                  int[][] grey = {{252, 126, 0}, {189, 63, 126}};
                  for (int x = 0; x < 2; x++) {
                        for (int y = 0; y < 3; y++) {
                              // Only the low byte, the blue channel, is checked; a grey pixel has
                              // equal red, green and blue.
                              assertEquals(grey[x][y], image.getRGB(x, y) & 0xFF);
                        }
                  }
            }
      }
}
