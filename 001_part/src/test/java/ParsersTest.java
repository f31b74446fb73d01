/*
 * Runs the input and output XML parsers on the example files and on hand-written ones, then checks
 * what they print and which fields they keep. WorkFolder.stdout captures what each main prints, so
 * most checks are substring matches against that text. Every file is first copied or written into
 * the working folder, because the parsers open it there by name.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * P3 and P4: the parsers' summaries.
 */
public class ParsersTest {
	@Test
	public void inputParserSummary() throws Exception {
		WorkFolder.copyExample("input.xml");
		String out = WorkFolder.stdout(() -> InputParser.main(new String[]{"input.xml"}));
		// The time in ms changes from run to run, so matching starts at " ms"; the element and
		// attribute counts are fixed by input.xml.
		assertTrue(out, out.contains(" ms (12 elems, 23 attrs, "));
		assertTrue(out, out.contains("Data sets: example"));
		assertTrue(out, out.contains("Query: SELECT ts,nodeid,light,temperature \nFROM Readings \nSAMPLE PERIOD 300"));
		// Nodes print as id, x and y in the order they were added, with each coordinate printed as
		// a double, so 10 shows as 10.0.
		assertTrue(out, out.contains("1 0.0 0.0\n2 10.0 0.0\n3 0.0 10.0\n4 10.0 10.0\n5 20.0 10.0\n"));
	}

	@Test
	public void textAfterAClosingTagIsNotKept() throws Exception {
		WorkFolder.copyExample("input.xml", "output.xml");
		InputParser in = new InputParser();
		in.parseXML("input.xml");
		assertEquals("example", in.fileName);
		// The input query ends at SAMPLE PERIOD 300 with no trailing newline, while the output
		// query keeps the newline after LIFETIME 3600.
		assertEquals("SELECT ts,nodeid,light,temperature \nFROM Readings \nSAMPLE PERIOD 300", in.query);
		OutputParser out = new OutputParser();
		out.parseXML("output.xml");
		assertEquals("SELECT ts,nodeid,light,temperature \nFROM Readings \nSAMPLE PERIOD 60\nLIFETIME 3600\n", out.query);
	}

	@Test
	public void outputParserMergesTopologyFileAndMotes() throws Exception {
		WorkFolder.write("more.xml", "<output><node id=\"4\" x=\"2\" y=\"5\" file=\"more.dat\"/></output>");
		WorkFolder.write("merged.xml", "<output><outputQuery>SELECT ts,nodeid,light \nFROM R \nSAMPLE PERIOD 60</outputQuery>\n"
				+"<node id=\"1\" x=\"0\" y=\"0\" file=\"Sensor1.dat\"/><topology file=\"more.xml\"/>"
				+"<mote id=\"7\"><param name=\"position\" value=\"3.5,7\"/></mote></output>");
		String out = WorkFolder.stdout(() -> OutputParser.main(new String[]{"merged.xml"}));
		// The six elements are output, outputQuery, node, topology, mote and param; the elements
		// inside more.xml are not counted.
		assertTrue(out, out.contains(" ms (6 elems, "));
		assertTrue(out, out.contains("Query: SELECT ts,nodeid,light \nFROM R \nSAMPLE PERIOD 60\n"));
		// the merged file's nodes join the topology, its file names do not
		assertTrue(out, out.endsWith("1 0.0 0.0\n4 2.0 5.0\n7 3.5 7.0\nSensor1.dat\n"));
	}
}
