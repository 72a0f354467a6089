/*
 * Checks the dip measures on data whose first column has two modes and whose second is spread
 * evenly. The same columns must come out of every entry point: the percent array, the dip array,
 * the printed dips and the scaled borders. It also checks PCA scaling on a grid and that the
 * transformation of one cluster leaves the input points untouched, then covers samples too small
 * to test and the index offset of dipPrint.
 */
package main;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

class DipScalingTest {

	/** Column 0 has two modes, column 1 is spread evenly. */
	private static ArrayList<double[]> twoModes() {
		ArrayList<double[]> data = new ArrayList<double[]>();
		for (int i = 0; i < 40; i++) {
			// Column 0 holds 0 to 0.95 and 10 to 10.95 in steps of 0.05; column 1 holds 0 to 39.
			data.add(new double[] { (i < 20 ? 0 : 10) + (i % 20) * 0.05, i });
		}
		return data;
	}

	@Test
	void dipFindsTheTwoModedColumnAndScalesByIt() throws Exception {
		ArrayList<double[]> data = twoModes();
		double[] scale = new double[2];
		ArrayList<Integer> indices = new ArrayList<Integer>();
		DipKM.computePercent(scale, indices, data, 0.05);
		// Only column 0 falls below the 0.05 threshold, so it is the single index found.
		assertEquals(1, indices.size());
		assertEquals(0, indices.get(0).intValue());

		double[] dip = new double[2];
		double[] percent = new double[2];
		DipKM.computeDipAndPercentValue(dip, percent, data);
		assertArrayEquals(scale, percent);
		assertArrayEquals(dip, DipKM.computeDipValues(data));
		assertTrue(dip[0] > dip[1]);
		String out = TestUtil.captured(() -> BenUtil.printDip(new DipKM(data, new int[40])));
		assertEquals(String.format("%.4f %.4f", dip[0], dip[1]), out.trim());

		DipKM thea = new DipKM(twoModes(), new int[40]);
		DipKM.DipScale(thea);
		double[][] b = thea.findBorders();
		// After DipScale each column's width between its borders equals its dip value.
		assertEquals(dip[0], b[0][1] - b[0][0], 1e-12);
		assertEquals(dip[1], b[1][1] - b[1][0], 1e-12);

		// A grid with uncorrelated columns, so the global axes are the coordinate axes. Each axis
		// is divided by its spread times 1 + k * p-value: the two-moded column ends with spread 1.
		ArrayList<double[]> grid = new ArrayList<double[]>();
		for (double x : new double[] { 1, 1.5, 2, 11, 11.5, 12 }) {
			for (int y = 1; y <= 10; y++) {
				grid.add(new double[] { x, y });
			}
		}
		double p = DipKM.DipTest(DipKM.copyFeature(new DipKM(grid, new int[60]), 1))[1];
		DipKM pca = new DipKM(grid, new int[60]);
		pca.setKcluster(2);
		pca.scaleAlongPCA();
		assertEquals(1, BenUtil.getStdDev(DipKM.copyFeature(pca, 0)), 1e-3);
		// With k set to 2, the expected spread is 1 / (1 + 2p).
		assertEquals(1 / (1 + 2 * p), BenUtil.getStdDev(DipKM.copyFeature(pca, 1)), 1e-6);

		DipKM two = TestUtil.groups(30, 0.3, new double[] { 0, 0 }, new double[] { 6, 0 });
		Cluster all = new Cluster();
		for (int i = 0; i < 60; i++) {
			all.add(i);
		}
		double[] first = two.getDatapoints().get(0).clone();
		ArrayList<double[]> moved = all.simpleKMDipTrans(two);
		assertEquals(60, moved.size());
		// The first point is unchanged, so the moved points come back as a new list.
		assertArrayEquals(first, two.getDatapoints().get(0));
	}

	@Test
	void smallSamplesSkipTheTest() {
		double[] five = { 1, 2, 3, 4, 5 };
		// A five-value sample gets dip 0 and p-value 1 without running the test.
		assertArrayEquals(new double[] { 0, 1, 0, 4 }, DipKM.DipTest(five));
		assertEquals(0, BenUtil.DipValue(five));
		assertEquals(1, BenUtil.DipPercent(five));
		// The pair puts the percent first; its value entry, 0.25, differs from the 0 that DipValue
		// gives.
		assertArrayEquals(new double[] { 1, 0.25 }, BenUtil.DipPercentAndValue(five));
	}

	@Test
	void dipPrintOffsetsTheIndices() throws Exception {
		double[] data = { 5, 6, 7, 8 };
		String out = TestUtil.captured(() -> DipKM.dipPrint(new double[] { 0.1, 0.9, 1, 2 }, data, 1));
		// The last two entries are read as indices plus the offset: 1 + 1 = 2 prints "in 2.0" and
		// then data[2] = 7, and 2 + 1 = 3 gives "in 3.0" and data[3] = 8.
		assertEquals("0.1\n0.9\nin 2.0\nin 3.0\n7.0\n8.0\n", out);
	}
}
