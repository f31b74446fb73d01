package cc.kss.gui.component;

import cc.kss.util.StreamUtils;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Read-only view of an HTML help page.
 */
public class KHelpPanel
      extends JPanel {

      /**
       * @param url The page, opened with StreamUtils.open, so "resource:" and the other url forms
       *            it knows are accepted.
       * @param margin Blank space in pixels kept between the page text and each edge of the view.
       */
      public KHelpPanel(String url, int margin) {
            super();
            setLayout(new BorderLayout());
            JEditorPane page = new JEditorPane();
            page.setContentType("text/html");
            page.setEditable(false);
            page.setMargin(new Insets(margin, margin, margin, margin));
            InputStream in = null;
            try {
                  in = StreamUtils.open(url);
                  page.read(in, null);
            } catch (IOException ex) {
                  // The panel is built inside other constructors, so the failure is shown in place
                  // of the page.
                  page.setText(new StringBuffer().append("Could not read ").append(url).append(", exception=").append(ex.getMessage()).toString());
            } finally {
                  StreamUtils.close(in);
            }
            add(new JScrollPane(page), BorderLayout.CENTER);
      }
}
