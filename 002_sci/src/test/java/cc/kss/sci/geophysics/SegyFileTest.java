/*
 * Builds SEG-Y byte images with GeoData.segy from a format code and per-trace samples, reads them
 * through SegyFile.read, and checks headers and raw sample bytes. Header getters take the 1-based
 * byte positions of the SEG-Y layout. Raw writes to the byte array use 0-based indexes counted
 * past the 3600-byte reel header.
 */
package cc.kss.sci.geophysics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import cc.kss.sci.SciUtils;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;

public class SegyFileTest {

	private static SegyFile read(byte[] b) throws IOException {
		return SegyFile.read(new ByteArrayInputStream(b));
	}

	@Test
	public void readsReelHeaderTracesAndSamples() throws IOException {
		SegyFile segy = read(GeoData.segy(1, new int[][] {{1, -2, 3}, {4, 5, -6}}));
		// Position 3225 holds the format code and 3221 the samples per trace, here 1 and 3.
		assertEquals(1, segy.getReelHeader().getShort(3225));
		assertEquals(3, segy.getReelHeader().getShort(3221));
		assertEquals(2, segy.getTraces().length);
		assertEquals(3, segy.getTrace(1).getHeader().getShort(115));
		// Three four-byte samples make 12 bytes, so the third sample, -6, starts at byte 8.
		assertEquals(12, segy.getTrace(1).getData().length);
		assertEquals(-6.0f, SciUtils.getIEEE_754(segy.getTrace(1).getData(), 8), 0);
	}

	@Test
	public void sampleSizeFollowsFormatCode() throws IOException {
		// Format 2 keeps four-byte integers, so 100000 comes back whole, beyond the range of a
		// short.
		SegyFile ints = read(GeoData.segy(2, new int[][] {{1, 2}, {100000, -7}}));
		assertEquals(8, ints.getTrace(1).getData().length);
		assertEquals(100000, SciUtils.getInt(ints.getTrace(1).getData(), 0));
		// Format 3 halves the width: two samples make 4 bytes, with -7 at byte 2.
		SegyFile shorts = read(GeoData.segy(3, new int[][] {{1, 2}, {300, -7}}));
		assertEquals(2, shorts.getTraces().length);
		assertEquals(4, shorts.getTrace(1).getData().length);
		assertEquals(-7, SciUtils.getShort(shorts.getTrace(1).getData(), 2));
	}

	@Test
	public void traceWithoutSampleCountUsesReelDefault() throws IOException {
		byte[] b = GeoData.segy(1, new int[][] {{1, 2}, {3, 4}});
		// Zeroes the first trace's own sample count, bytes 115-116, so the reader must fall back
		// to the reel header's 2 or every later trace would be misaligned.
		SciUtils.setShort(b, 3600 + 114, (short)0);
		SegyFile segy = read(b);
		assertEquals(2, segy.getTraces().length);
		assertEquals(4.0f, SciUtils.getIEEE_754(segy.getTrace(1).getData(), 4), 0);
	}

	@Test
	public void readsStreamThatDeliversFewBytesPerRead() throws IOException {
		// Like a network or inflating stream, each read hands over at most seven bytes.
		SegyFile segy = SegyFile.read(new FilterInputStream(new ByteArrayInputStream(GeoData.segy(1, new int[][] {{1, 2, 3}, {4, 5, 6}}))) {
			public int read(byte[] b, int off, int len) throws IOException {
				// Hands out at most seven bytes per call, so the reader has to keep reading until
				// each block is full.
				return super.read(b, off, Math.min(len, 7));
			}
		});
		assertEquals(2, segy.getTraces().length);
		assertEquals(6.0f, SciUtils.getIEEE_754(segy.getTrace(1).getData(), 8), 0);
	}

	@Test
	public void rejectsShortReelHeaderAndShortTrace() {
		byte[] b = GeoData.segy(1, new int[][] {{1, 2}});
		// 3000 bytes ends inside the reel header, and the second copy leaves the last trace one
		// byte short; both must fail.
		assertThrows(IOException.class, () -> read(Arrays.copyOf(b, 3000)));
		assertThrows(IOException.class, () -> read(Arrays.copyOf(b, b.length - 1)));
	}
}
