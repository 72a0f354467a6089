/*
 * Runs the k-means entry points of DipKM on two tight groups far apart. Each must find the true
 * partition with an NMI of 1, keep explicit starting centres unchanged and agree on the SSE. A
 * second test checks that thirty runs on five overlapping groups do not all score the same.
 */
package main;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class KMeansTest {

	@AfterEach
	void clean() {
		TestUtil.remove("kmTest");
	}

	@Test
	void baselinesFindTwoGroupsApart() throws Exception {
		DipKM thea = TestUtil.groups(30, 0.3, new double[] { 0, 0 }, new double[] { 8, 8 });
		int[] corr = thea.association();

		// Groups 30 points each, with spread 0.3, centred at (0,0) and (8,8).
		int[] lab = DipKM.kMeansResult(thea, 2);
		assertEquals(1.0, BenUtil.NMI(corr, lab), 1e-9);
		String out = TestUtil.captured(() -> DipKM.runKMEANS(thea, corr, 20, 2));
		assertEquals("1.000", out.trim());

		double[][] center = { thea.getDatapoints().get(0).clone(), thea.getDatapoints().get(30).clone() };
		double[][] kept = { center[0].clone(), center[1].clone() };
		int[] first = DipKM.kMeansResult(thea, center);
		// The same centres give the same labels twice, so no randomness enters when the centres
		// are given.
		assertArrayEquals(first, DipKM.kMeansResult(thea, center));
		assertArrayEquals(kept, center);
		assertEquals(1.0, BenUtil.NMI(corr, first), 1e-9);

		// The SSE of the two groups is about 60 points times two variances of 0.09.
		double[] sseNmi = DipKM.kMeanSSEandNMI(thea, 2, corr);
		assertEquals(sseNmi[0], DipKM.kMeanSSE(thea, 2), 1e-9);
		assertTrue(sseNmi[0] < 20, "SSE " + sseNmi[0]);
		assertEquals(1.0, sseNmi[1], 1e-9);

		double[][] centroids = DipKM.kMeansResultCenter(thea, 2);
		// The order of the centroids is not fixed, so the one with x above 4, midway between the
		// groups, is taken as the upper one.
		double[] upper = centroids[0][0] > 4 ? centroids[0] : centroids[1];
		assertEquals(8, upper[0], 0.5);
		assertEquals(8, upper[1], 0.5);

		TestUtil.dataset("kmTestApart", thea);
		assertEquals(1, DipKM.analyzeMinima("kmTestApart", false));
		assertEquals(1.0, DipKM.normKMEANS(thea, "kmTest", corr, 3, 2), 1e-9);
		// The file is named from the prefix and the 3 passed in, and the cleanup for kmTest
		// removes it.
		assertTrue(new File("kmTest3_znorm.csv").exists());
	}

	@Test
	void repeatedRunsSpreadOnOverlappingGroups() throws Exception {
		DipKM thea = TestUtil.groups(40, 1.5, new double[] { 0, 0 }, new double[] { 2, 0 }, new double[] { 0, 2 },
				new double[] { 2, 2 }, new double[] { 1, 1 });
		TestUtil.dataset("kmTestOverlap", thea);
		double[] nmi = DipKM.KmeansStreuung("kmTestOverlap", 30, false);
		// Five groups with spread 1.5 overlap, so random starts lead to different partitions and
		// more than one NMI value.
		assertTrue(Arrays.stream(nmi).distinct().count() > 1, Arrays.toString(nmi));
	}
}
