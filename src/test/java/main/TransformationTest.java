package main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

class TransformationTest {

	@AfterEach
	void clean() {
		TestUtil.remove("trTest");
	}

	/** Runs the transformation, checks the labels' length and returns the number of rounds it printed. */
	private static int rounds(DipKM thea, TestUtil.Job job, int[][] result) throws Exception {
		String out = TestUtil.captured(job);
		assertEquals(thea.getDatapoints().size(), result[0].length);
		Matcher m = Pattern.compile("Number of rounds: (\\d+)").matcher(out);
		assertTrue(m.find(), out);
		return Integer.parseInt(m.group(1));
	}

	@Test
	@Timeout(60)
	void transformationSeparatesGroupsFromEachStart() throws Exception {
		DipKM thea = TestUtil.apart();
		int[] corr = thea.association();
		double[][] start = { thea.getDatapoints().get(0).clone(), thea.getDatapoints().get(40).clone(),
				thea.getDatapoints().get(80).clone() };
		int[][] la = new int[1][];

		int n = rounds(thea, () -> la[0] = DipKM.tempMethod4(thea, 3, corr, false, true, 10, false, true, true, false,
				start), la);
		assertEquals(1.0, BenUtil.NMI(la[0], corr), 1e-9);
		// The loop ends once a round gives the labels of the round before.
		assertTrue(n >= 1 && n < 102, "rounds " + n);

		DipKM theb = TestUtil.apart();
		int[] lab = corr.clone();
		rounds(theb, () -> la[0] = DipKM.tempMethod4(theb, 3, corr, false, true, 10, false, true, true, true, lab), la);
		assertEquals(1.0, BenUtil.NMI(la[0], corr), 1e-9);

		// From random points k-means may leave fewer than k clusters or turn points into NaN,
		// and then the run throws; runthemAll then tries again on fresh data, and so does this test.
		for (int tries = 1;; tries++) {
			DipKM thec = TestUtil.apart();
			try {
				rounds(thec, () -> la[0] = DipKM.tempMethod4(thec, 3, corr, false, true, 10, false, false, false,
						false), la);
				break;
			} catch (Exception e) {
				if (tries == 20) {
					throw e;
				}
			}
		}
	}

	@Test
	void benchmarkReadsStartLabelsAndPrintsMeans() throws Exception {
		DipKM thea = TestUtil.apart();
		TestUtil.dataset("trTestSet", thea);
		for (int l = 1; l <= 100; l++) {
			TestUtil.labels("trTestSetNorm_kmeans" + l, thea.association());
		}
		String out = TestUtil.captured(() -> DipKM.runthemAll(new String[] { "trTestSet" }));
		assertTrue(out.contains("NMI on the normalized data set: 1.0000"), out);
		assertTrue(out.contains("NMI after our Transformation: 1.0000"), out);
	}

	@Test
	void oneRoundShiftsThePointsAndScoresKMeans() throws Exception {
		DipKM thea = TestUtil.apart();
		int[] corr = thea.association();
		double[] before = thea.getDatapoints().get(5).clone();
		double nmi = DipKM.oneRound(thea, 3, corr, corr, 10, false, true, true);
		assertTrue(nmi > 0.5 && nmi <= 1.0, "NMI " + nmi);
		assertFalse(before[0] == thea.getDatapoints().get(5)[0] && before[1] == thea.getDatapoints().get(5)[1]);
	}
}
