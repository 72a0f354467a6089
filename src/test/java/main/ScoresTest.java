/*
 * Checks the subset and binomial helpers, NMI on arrays, lists and data sets, and the mean, median
 * and variance helpers of BenUtil.
 */
package main;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class ScoresTest {

	@Test
	void subsetsComeBySizeInOrder() throws Exception {
		assertArrayEquals(new int[][] { { 1 }, { 2 }, { 3 }, { 1, 2 }, { 1, 3 }, { 2, 3 }, { 1, 2, 3 } },
				BenUtil.allSubsets(3));
		// There are 2^4 - 1 = 15 non-empty subsets of four items.
		assertEquals(15, BenUtil.allSubsets(4).length);
		// pascal gives binomial coefficients: C(5,2) = 10.
		assertEquals(10, BenUtil.pascal(5, 2));
		assertEquals(1, BenUtil.pascal(4, 4));
		assertEquals(6, BenUtil.pascal(6, 1));
		assertEquals("1, 2\n1, 3\n2, 3\n", TestUtil.captured(() -> BenUtil.subset(3, 2)));
	}

	@Test
	void nmiScoresPartitionsNotLabelNumbers() throws Exception {
		assertEquals(1.0, BenUtil.NMI(new int[] { 0, 0, 1, 1, 2 }, new int[] { 5, 5, -1, -1, 3 }), 1e-12);
		// Each first label splits evenly over both second labels, so the two labellings share no
		// information.
		assertEquals(0.0, BenUtil.NMI(new int[] { 0, 0, 1, 1 }, new int[] { 0, 1, 0, 1 }), 1e-12);
		assertEquals(1.0, BenUtil.NMI(new ArrayList<Integer>(List.of(2, 2, 0)), new ArrayList<Integer>(List.of(0, 0, 1))),
				1e-12);
		// One group split in two keeps all of the information of the coarser labels: I/H(finer).
		assertEquals(Math.log(2) / (1.5 * Math.log(2)), BenUtil.NMI(new int[] { 0, 0, 1, 1 }, new int[] { 0, 0, 1, 2 }),
				1e-12);
		DipKM thea = TestUtil.apart();
		assertEquals(1.0, BenUtil.NMI(thea, thea.copy()), 1e-12);
	}

	@Test
	void meansSkipAndSort() {
		// Only 0.25 and 0.75 are averaged; the values 2 and 5 above 1 are skipped.
		assertEquals(0.5, BenUtil.meanNMI(new double[] { 0.25, 2, 0.75, 5 }), 1e-12);
		double[] values = { 4, 1, 3, 2 };
		assertEquals(2.5, BenUtil.median(values));
		// median sorts its argument in place.
		assertArrayEquals(new double[] { 1, 2, 3, 4 }, values);
		assertEquals(3, BenUtil.median(new double[] { 5, 3, 1 }));
		assertEquals(2.5, BenUtil.mean(values));
		// The mean is 2.5 and the squared deviations 2.25, 0.25, 0.25 and 2.25 sum to 5, and 5 / 4
		// = 1.25.
		assertEquals(1.25, BenUtil.getVariance(values));
		assertEquals(2.5, BenUtil.mean(new ArrayList<double[]>(Arrays.asList(values))));
	}
}
