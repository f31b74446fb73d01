/*
 * Draws a SegyFile as a grayscale image, one pixel per sample, with traces along x and samples
 * down y. setSegy reads the sample format and samples-per-trace from the reel header, scans every
 * trace for the largest absolute amplitude, and sizes the panel. paint then decodes each sample in
 * the clip area with getValue and shades it with getColor relative to that maximum. Nothing is
 * drawn until setSegy has been called.
 */
package cc.kss.sci.gui.panel;

import cc.kss.sci.SciUtils;
import cc.kss.sci.geophysics.SegyFile;
import cc.kss.sci.geophysics.SegyReelIdentificationHeader;
import cc.kss.sci.geophysics.SegyTrace;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.JPanel;

public class KSeismicPanel extends JPanel {

      private SegyFile _segy;

      private float _maxAmp;
      private short _dataFormat;

      private int _noTraces;
      private int _noSamplesPerTrace;

      /**
       * Pixels per trace and per sample; the panel size and preferred size are these values times
       * the number of traces and samples.
       */
      private final int _xIncr = 1;
      private final int _yIncr = 1;

      public KSeismicPanel() {
            setBackground(Color.WHITE);
      }

      public void setSegy(SegyFile segy) {
            _segy = segy;

            SegyReelIdentificationHeader reelHeader = segy.getReelHeader();
            // data sample format code
            _dataFormat = reelHeader.getShort(3225);

            // The maximum is rebuilt from zero on each setSegy call. The scan uses each trace's
            // own sample count from its header rather than the reel header's count.
            _maxAmp = 0;
            for (int i = 0; i < _segy.getTraces().length; i++) {
                  SegyTrace trace = _segy.getTrace(i);
                  // number of samples in this trace
                  for (int j = 0; j < trace.getHeader().getShort(115); j++) {
                        float d = Math.abs(getValue(trace.getData(), j));
                        if (d > _maxAmp) _maxAmp = d;
                  }
            }

            _noTraces = segy.getTraces().length;
            // number of samples per data trace
            _noSamplesPerTrace = reelHeader.getShort(3221);

            System.err.println(new StringBuffer().append("resize to width=").append(_noTraces * _xIncr).append(", height=").append(_noSamplesPerTrace * _yIncr).toString());
            setSize(_noTraces * _xIncr, _noSamplesPerTrace * _yIncr);

            System.err.println(new StringBuffer().append("maxAmp=").append(_maxAmp).toString());
            System.err.println(new StringBuffer().append("dataFormat=").append(_dataFormat).toString());

            repaint();
      }

      public Dimension getPreferredSize() {
            if (_segy == null) return new Dimension(10, 10);
            return new Dimension(_noTraces * _xIncr, _noSamplesPerTrace * _yIncr);
      }

      @Override
      public void paint(Graphics g) {
            super.paint(g);
            if (_segy == null) return;

            Rectangle r = g.getClipBounds();
            System.err.println(new StringBuffer().append("painting r=").append(r).toString());
            // Bounds the loops by the traces and samples available: with the clip at x 0 and width
            // 300 over 200 traces, maxX is 200.
            int maxX = r.x + (Math.min(_segy.getTraces().length - r.x, r.x + r.width));
            int maxY = r.y + (Math.min(_noSamplesPerTrace - r.y, r.y + r.height));

            Graphics2D g2 = (Graphics2D)g;

            for (int i = r.x; i < maxX; i++) {
                  SegyTrace tr = _segy.getTrace(i);
                  for (int j = r.y; j < maxY; j++) {
                        g2.setColor(getColor(tr.getData(), j));
                        g2.drawRect(i, j, 1, 1);
                  }
            }
      }

      /**
       * Index counts samples, not bytes, so the byte offset is index * 4 for four-byte formats and
       * index * 2 for format 3. Format 1 is IBM System/360 single precision: a sign bit, a
       * base-16 exponent biased by 64 and a 24-bit fraction below the point, so bits 0x42640000
       * give 0x640000 / 2^24 * 16^(0x42 - 64) = 100. Unknown format codes fall back to the
       * four-byte IEEE float read.
       */
      private float getValue(byte[] buf, int index) {
            switch (_dataFormat) {
                  case 1:
                        int bits = SciUtils.getInt(buf, index * 4);
                        // The exponent offset 70 is the bias of 64 plus 6, because a fraction held
                        // as a 24-bit integer needs a further factor of 16^-6 = 2^-24.
                        float v = (float)((bits & 0xFFFFFF) * Math.pow(16, ((bits >> 24) & 0x7F) - 70));
                        // The top bit is the sign, and bits is negative exactly when that bit is
                        // set.
                        return bits < 0 ? -v : v;
                  case 2:
                        return SciUtils.getInt(buf, index * 4);
                  case 3:
                        return SciUtils.getShort(buf, index * 2);
                  default:
                        return SciUtils.getIEEE_754(buf, index * 4);
            }
      }

      private Color getColor(byte[] buf, int index) {
            float v = getValue(buf, index);
            // Maps amplitudes from -maxAmp to maxAmp onto gray levels 0 to 252, with zero at 126.
            // A sample of -maxAmp/2 gives 63, which becomes -63 and then 126 - 63 = 63.
            int i = (int)(126 * (Math.abs(v) / _maxAmp));
            if (v < 0) i = -i;
            i = 126 + i;
            return new Color(i, i, i);
      }
}
