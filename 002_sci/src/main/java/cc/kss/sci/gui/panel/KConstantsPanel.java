/*
 * Builds a tabbed panel that shows each added ConstantTable on its own tab, keeping a Help tab
 * last. Each tab holds the table's description in a read-only field above a scrolling JTable
 * backed by a ConstantTableModel. Column widths are sized from the longest name, description and
 * unit text.
 */
package cc.kss.sci.gui.panel;

import cc.kss.gui.component.KHelpPanel;
import cc.kss.sci.Constant;
import cc.kss.sci.ConstantTable;
import cc.kss.sci.gui.model.ConstantTableModel;

import java.awt.BorderLayout;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;

public class KConstantsPanel
      extends JPanel {

      private final JTabbedPane _pane;

      public KConstantsPanel() {
            this(JTabbedPane.TOP, JTabbedPane.SCROLL_TAB_LAYOUT);
      }

      public KConstantsPanel(int tabPlacement) {
            this(tabPlacement, JTabbedPane.SCROLL_TAB_LAYOUT);
      }

      public KConstantsPanel(int tabPlacement, int tabLayoutPolicy) {
            super();
            setLayout(new BorderLayout());
            _pane = new JTabbedPane(tabPlacement, tabLayoutPolicy);
            _pane.add("Help", new KHelpPanel("resource:cc/kss/sci/gui/panel/KConstantsPanel-help.html", 10));
            add(_pane, BorderLayout.CENTER);
      }

      public void addConstantTable(ConstantTable ct) {
            // Inserting at tabCount - 1 places the new tab just before Help, so tables appear in
            // the order they are added.
            _pane.insertTab(ct.getName(), null, newTabbedArea(ct), null, _pane.getTabCount() - 1);
      }

      private static JComponent newTabbedArea(ConstantTable ct) {
            JPanel panel = new JPanel();
            panel.setLayout(new BorderLayout());
            JPanel p = new JPanel();
            p.setLayout(new BorderLayout());
            p.add(new JLabel("Description:"), BorderLayout.WEST);
            JTextField txt = new JTextField();
            txt.setEditable(false);
            txt.setText(ct.getDescription());
            p.add(txt, BorderLayout.CENTER);
            panel.add(p, BorderLayout.NORTH);

            // build a table
            JTable table = new JTable();
            // With auto-resize off, the preferred widths set below are kept, and the scroll pane
            // shows a horizontal scrollbar when the columns are wider than the view.
            table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            table.setModel(new ConstantTableModel(ct));

            int nMaxName = 0;
            int nMaxDesc = 0;
            int nMaxUnit = 0;
            Iterator it = ct.values().iterator();
            while (it.hasNext()) {
                  Constant c = (Constant)it.next();
                  // Names are read without a null check, so every constant needs a name;
                  // descriptions and units may be null.
                  if (c.getName().length() > nMaxName) nMaxName = c.getName().length();
                  if (c.getDescription() != null && c.getDescription().length() > nMaxDesc) nMaxDesc = c.getDescription().length();
                  if (c.getUnits() != null && c.getUnits().length() > nMaxUnit) nMaxUnit = c.getUnits().length();
            }

            // Widths grow in whole steps of ten characters through integer division. A
            // 27-character description gives 100 * 2 = 200 pixels, and names use 105 pixels per
            // step; text of ten characters or fewer keeps the default width.
            if (nMaxName > 10) {
                  table.getColumn("Name").setPreferredWidth(105 * (nMaxName / 10));
            }
            if (nMaxDesc > 10) {
                  table.getColumn("Description").setPreferredWidth(100 * (nMaxDesc / 10));
            }
            if (nMaxUnit > 10) {
                  table.getColumn("Units").setPreferredWidth(100 * (nMaxUnit / 10));
            }
            // The Value column gets a fixed width whatever its content.
            table.getColumn("Value").setPreferredWidth(200);

            JScrollPane scroll = new JScrollPane(table);
            scroll.setBorder(BorderFactory.createTitledBorder("Constants"));
            scroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
            scroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

            panel.add(scroll, BorderLayout.CENTER);

            return panel;
      }
}
