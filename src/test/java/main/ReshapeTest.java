/*
 * Moves, turns, copies and trims a five-point set with two labelled groups, and checks the new
 * coordinates against values worked out by hand. Turns by a cluster keep the other cluster's
 * points and the turned cluster's centre in place. Normalizing scales each column into 0 to 1,
 * after which points go to the nearer of two added centres. A second test checks that the
 * synthetic generators keep their points inside the stated shapes and append one label for each
 * point.
 */
package main;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class ReshapeTest {

	private static DipKM square() {
		ArrayList<double[]> data = new ArrayList<double[]>(Arrays.asList(new double[] { 0, 0 }, new double[] { 2, 0 },
				new double[] { 10, 10 }, new double[] { 12, 10 }, new double[] { 10, 12 }));
		// Points 0 and 1 have label 1; points 2, 3 and 4 have label 2.
		return new DipKM(data, new ArrayList<Integer>(List.of(1, 1, 2, 2, 2)));
	}

	private static double[][] points(DipKM thea) {
		return thea.getDatapoints().stream().map(p -> p.clone()).toArray(double[][]::new);
	}

	@Test
	void shiftAndTurnMoveThePointsAsAsked() throws Exception {
		DipKM thea = square();
		thea.shiftBy(new double[] { 1, 2 });
		// Shifting subtracts the vector: (0,0) minus (1,2) gives (-1,-2).
		assertArrayEquals(new double[] { -1, -2 }, thea.getDatapoints().get(0));
		assertArrayEquals(new double[] { 9, 10 }, thea.getDatapoints().get(4));

		DipKM theb = square();
		theb.updateCenter();
		double[][] before = points(theb);
		double[] own = theb.getCluster().get(1).newCentre(theb);
		DipKM.turnDipScale(theb, 90, 1);
		assertArrayEquals(before[0], theb.getDatapoints().get(0));
		assertArrayEquals(before[1], theb.getDatapoints().get(1));
		assertArrayEquals(own, theb.getCluster().get(1).newCentre(theb), 1e-3);
		// The centre of cluster 1 is (32/3, 32/3); (12,10) lies at (4/3, -2/3) from it, which
		// turned 90 degrees is (2/3, 4/3), so the point ends at (34/3, 12).
		assertArrayEquals(new double[] { 34 / 3.0, 12 }, theb.getDatapoints().get(3), 1e-3);

		DipKM.moveCluster(theb, 5, -5, 0);
		// Point 1 at (2,0) moves by (5,-5) to (7,-5).
		assertArrayEquals(new double[] { 7, -5 }, theb.getDatapoints().get(1));

		DipKM thec = square();
		DipKM.turnDipKM(thec, 90, 0, 1);
		// (2,0) turned 90 degrees counterclockwise about the origin in the plane of features 0 and
		// 1 is (0,2).
		assertArrayEquals(new double[] { 0, 2 }, thec.getDatapoints().get(1), 1e-3);
		DipKM.turnDipScale(thec, -90, 0, 1);
		assertArrayEquals(new double[] { 2, 0 }, thec.getDatapoints().get(1), 1e-3);
		thec.getCluster().get(0).turn(180, thec);
		// Turning cluster 0 by 180 degrees maps (2,0) to (-2,0).
		assertArrayEquals(new double[] { -2, 0 }, thec.getDatapoints().get(1), 1e-2);

		DipKM copy = thec.copy();
		assertNotSame(thec.getDatapoints().get(1), copy.getDatapoints().get(1));
		assertArrayEquals(thec.association(), copy.association());
		DipKM less = DipKM.removeFeature(square(), 0, new int[] { 4, 4, 5, 5, 5 });
		assertArrayEquals(new double[][] { { 0 }, { 0 }, { 10 }, { 10 }, { 12 } }, points(less));
		// Feature 0 is dropped, and labels 4 and 5 become 0 and 1.
		assertArrayEquals(new int[] { 0, 0, 1, 1, 1 }, less.association());

		DipKM thed = square();
		thed.normalize();
		// Both columns run from 0 to 12, so (2,0) becomes (2/12, 0).
		assertArrayEquals(new double[] { 2 / 12.0, 0 }, thed.getDatapoints().get(1), 1e-12);
		thed.getCentres().add(new double[] { 1, 1 });
		thed.getCentres().add(new double[] { 0, 0 });
		thed.data2center();
		// Points 0 and 1 are nearer centre 1 at (0,0); the rest, from 10/12 upward, are nearer
		// centre 0 at (1,1).
		assertArrayEquals(new int[] { 1, 1, 0, 0, 0 }, thed.association());
	}

	@Test
	void syntheticClustersKeepTheirShape() {
		ArrayList<double[]> data = new ArrayList<double[]>();
		ArrayList<Integer> init = new ArrayList<Integer>();
		double[] cen = { 5, 5 };
		BenUtil.addDonut(data, init, 1, 500, cen, 1, 2);
		int donut = data.size();
		// Fewer than the 500 points asked for are kept, and each lies strictly between radius 1
		// and radius 2.
		assertTrue(donut > 0 && donut < 500);
		for (double[] p : data) {
			assertTrue(BenUtil.dist(p, cen) > 1 && BenUtil.dist(p, cen) < 2);
		}
		double[] other = { 6, 5 };
		BenUtil.addMoon(data, init, 2, 500, cen, other, 3);
		for (int i = donut; i < data.size(); i++) {
			assertTrue(BenUtil.dist(data.get(i), cen) < 3 && BenUtil.dist(data.get(i), other) > 2);
		}
		BenUtil.addGauss(data, init, 3, 50, new double[] { 0, 0 }, new double[] { 0, 0 });
		// With spread 0 every Gaussian point lies on the centre itself.
		assertArrayEquals(new double[] { 0, 0 }, data.get(data.size() - 1));
		assertEquals(data.size(), init.size());
		// Labels 1, 2 and 3 appear in the order the shapes were added.
		assertEquals(List.of(1, 2, 3), init.stream().distinct().toList());
	}
}
