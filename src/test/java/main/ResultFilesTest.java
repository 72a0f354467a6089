/*
 * Writes label files named as each evaluation method expects under label/ and checks how many NMI
 * lines the summaries print. Files whose names do not start with rfTest are recorded in made and
 * deleted after each test, along with the files the prefix cleanup removes. The DBSCAN grid has 6
 * times 7 = 42 cells, and only one cell gets the best labels.
 */
package main;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.io.File;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ResultFilesTest {

	private final ArrayList<File> made = new ArrayList<File>();

	@AfterEach
	void clean() {
		TestUtil.remove("rfTest");
		made.forEach(File::delete);
	}

	private void labels(String name, int[] lab) throws Exception {
		TestUtil.labels(name, lab);
		made.add(new File("label/" + name + ".csv"));
	}

	/** The DBSCAN grid of label files: cell 5-3 gets best, every other cell rest. */
	private void grid(String tested, int[] best, int[] rest) throws Exception {
		for (int a : new int[] { 1, 2, 3, 5, 10, 50 }) {
			for (int b = 1; b <= 7; b++) {
				// Cell 5-3 takes best; the other 41 cells take rest.
				labels(tested + a + "-" + b, a == 5 && b == 3 ? best : rest);
			}
		}
	}

	private static long count(String out, String what) {
		// Counts only lines that are exactly the value after trimming, so "1.0" does not match
		// "1.0000".
		return Arrays.stream(out.split("\n")).filter(l -> l.trim().equals(what)).count();
	}

	@Test
	void recomputeReadsEachMethodsFiles() throws Exception {
		DipKM thea = TestUtil.apart();
		int[] corr = thea.association();
		TestUtil.dataset("rfTestnorm", thea);
		String[] hundred = { "_AAA", "_kmeans", "Dip_kmeans", "zero_kmeans", "PCA_kmeans", "ICA_kmeans",
				"_kmeansplusplus", "_spec", "_EM", "_kernelkmpoly", "_kernelkmGauss", "_EWKM" };
		for (String m : hundred) {
			for (int i = 1; i <= 100; i++) {
				labels("rfTestnorm" + m + i, corr);
			}
		}
		for (int i = 1; i <= 10; i++) {
			labels("rfTestnorm_idec" + i, corr);
			labels("rfTestnorm_dec" + i, corr);
		}
		grid("rfTestnorm_DBSCAN", corr, corr);
		for (String m : new String[] { "_dipmeans", "_synC", "_singleLinkComplete", "_FossClu", "_subKMeans" }) {
			labels("rfTestnorm" + m, corr);
		}

		String out = TestUtil.captured(() -> DipKM.RecomputeNMI(new String[] { "rfTest" }));
		// Twelve is the number of hundred-run methods, and eight the remaining families: idec,
		// dec, DBSCAN and the five single files.
		assertEquals(12, count(out, "1.0000"), out);
		assertEquals(8, count(out, "1.0"), out);
	}

	@Test
	void doNmiAveragesRunsAndTakesTheBestGridCell() throws Exception {
		DipKM thea = TestUtil.apart();
		int[] corr = thea.association();
		int[] one = new int[corr.length];
		TestUtil.dataset("rfTestSet", thea);
		for (int i = 1; i <= 100; i++) {
			// Even runs get the true labels and odd runs all zeros, which score 1 and 0, so the
			// mean over 100 runs is 0.5.
			labels("rfTestSet_kmeans" + i, i % 2 == 0 ? corr : one);
		}
		grid("rfTestSet_DBSCAN", corr, one);
		String out = TestUtil.captured(() -> {
			DipKM.DoNMI("rfTestSet", "rfTestSet_kmeans");
			DipKM.DoNMI("rfTestSet", "rfTestSet_DBSCAN");
		});
		assertEquals(1, count(out, "0.5000"), out);
		assertEquals(1, count(out, "1.0"), out);
	}

	@Test
	void summariesOfOtherMethodsAndDecTables() throws Exception {
		DipKM thea = TestUtil.apart();
		int[] corr = thea.association();
		for (String set : new String[] { "7 vertebral column_3C", "8 wifi_localization", "10 BreastTissue", "13 wine" }) {
			File data = new File("dataset/" + set + "norm.txt");
			// The test is skipped when a real data set with this name exists, so it is not
			// overwritten and then deleted.
			assumeFalse(data.exists(), "a real data set is there");
			TestUtil.dataset(set + "norm", thea);
			made.add(data);
			for (String end : new String[] { "", "PCA", "ICA", "Dip", "zero" }) {
				// Four sets times five endings give twenty files: the four without an ending score
				// 1.0 and the other sixteen, all zeros, score 0.0.
				labels(set + "norm" + end + "_singleLinkComplete", end.isEmpty() ? corr : new int[corr.length]);
			}
		}
		String out = TestUtil.captured(BenUtil::SingeLink);
		assertEquals(4, count(out, "1.0"), out);
		assertEquals(16, count(out, "0.0"), out);

		new File("label").mkdirs();
		made.add(new File("label/rfTest-dec.csv"));
		try (PrintWriter w = new PrintWriter("label/rfTest-dec.csv")) {
			w.println("0,1,2,3,4,5,6,7,8,9,10");
			// The header row is followed by one data row whose fields mix spaces, tabs and quotes.
			w.println("1, 2,\t3,\"4\",5,6,7,8,9,10,11");
		}
		TestUtil.captured(() -> BenUtil.extractDEC("rfTest"));
		// extractDEC writes its files to the working directory, so this one is moved under label/,
		// where readLabelCSV looks.
		new File("rfTest_dec3.csv").renameTo(new File("label/rfTest_dec3.csv"));
		assertArrayEquals(new int[] { 1, 2 }, BenUtil.readLabelCSV("rfTest_dec3"));
		assertTrue(new File("rfTest_dec10.csv").exists());
	}
}
