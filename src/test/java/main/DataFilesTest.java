/*
 * Writes a three-point set labelled 3, 1 and 2 through the BenUtil and DipKM save helpers and
 * reads it back, comparing the points, the labels and the exact text of the plain and ARFF files.
 * A second test feeds hand-written files with quotes, spaces and tabs to the readers. Every file
 * name starts with dfTest, so the cleanup after each test removes these files from dataset, label
 * and the working directory.
 */
package main;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class DataFilesTest {

	@AfterEach
	void clean() {
		TestUtil.remove("dfTest");
	}

	private static DipKM small() {
		ArrayList<double[]> data = new ArrayList<double[]>(Arrays.asList(new double[] { 0.5, 1 },
				new double[] { 2, -3 }, new double[] { 4, 4.25 }));
		return new DipKM(data, new ArrayList<Integer>(List.of(3, 1, 2)));
	}

	@Test
	void savedFilesLoadBack() throws Exception {
		DipKM thea = small();
		TestUtil.dataset("dfTest", thea);
		DipKM back = new DipKM("dfTest");
		assertArrayEquals(thea.getDatapoints().toArray(), back.getDatapoints().toArray());
		// Labels loaded with the data come back one lower, so 3, 1, 2 read as 2, 0, 1; with the
		// flag false the next line gets all zeros instead.
		assertArrayEquals(new int[] { 2, 0, 1 }, back.association());
		assertArrayEquals(new int[] { 0, 0, 0 }, new DipKM("dfTest", false).association());
		assertArrayEquals(new int[] { 2, 0, 1 }, new DipKM("dfTest", true).association());

		BenUtil.saveSubKmeans(thea, "label/dfTest");
		// The reader is given only the bare name and finds the file under label/, where
		// saveSubKmeans wrote it.
		assertArrayEquals(new int[] { 2, 0, 1 }, BenUtil.readLabelSubKMeansDat("dfTest"));
		BenUtil.saveLabels(thea, "label/dfTest");
		assertArrayEquals(new int[] { 3, 1, 2 }, BenUtil.readLabelCSV("dfTest"));

		BenUtil.save(thea.getDatapoints(), "dfTestPoints");
		BenUtil.saveNoLabels(thea, "dfTestNoLabels");
		List<String> points = Files.readAllLines(Paths.get("dfTestPoints.txt"));
		// Each point is one line of its coordinates joined by a comma and a space, in Java's
		// double notation, so 1 is written as 1.0.
		assertEquals(List.of("0.5, 1.0", "2.0, -3.0", "4.0, 4.25"), points);
		assertEquals(points, Files.readAllLines(Paths.get("dfTestNoLabels.txt")));

		// The expected class list c0 to c2 has one value for each of these three clusters.
		thea.setKcluster(3);
		BenUtil.saveArff(thea, thea.association(), "dfTest data");
		assertEquals(List.of("@RELATION Testdata", "", "@ATTRIBUTE a0\tNUMERIC", "@ATTRIBUTE a1\tNUMERIC",
				"@ATTRIBUTE class\t{c0,c1,c2}", "", "@DATA", "0.5, 1.0, c2", "2.0, -3.0, c0", "4.0, 4.25, c1"),
				Files.readAllLines(Paths.get("dfTest data.arff")));
	}

	@Test
	void readingStripsQuotesAndShiftsLabels() throws Exception {
		new File("dataset").mkdirs();
		new File("label").mkdirs();
		try (PrintWriter w = new PrintWriter("dataset/dfTestRaw.txt")) {
			w.println("\"1.5\", 2,\t7");
			w.println("3 ,\"4\" ,9");
		}
		ArrayList<Integer> init = new ArrayList<Integer>();
		// The last column of each line goes into init as the label, and the columns before it
		// become the point.
		ArrayList<double[]> data = BenUtil.readBlind("dfTestRaw", init);
		assertArrayEquals(new double[][] { { 1.5, 2 }, { 3, 4 } }, data.toArray());
		assertEquals(List.of(7, 9), init);
		assertEquals(2, BenUtil.getK("dfTestRaw"));

		TestUtil.labels("dfTestShift", new int[] { -1, 0, 2 });
		// Each label comes back two higher: -1, 0 and 2 read as 1, 2 and 4.
		assertArrayEquals(new int[] { 1, 2, 4 }, BenUtil.readLabelCSV("dfTestShift"));
		// The read leaves no handle on the file open.
		for (File fd : new File("/proc/self/fd").listFiles()) {
			// Each entry of the Linux /proc/self/fd directory resolves to the file that descriptor
			// has open.
			assertFalse(fd.getCanonicalPath().endsWith("dfTestShift.csv"));
		}
	}
}
