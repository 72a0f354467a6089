/*
 * Opens every kind of plot window and counts the frames left showing. The palette is set once for
 * all tests, and each test disposes of all frames afterwards, so a count includes only that test's
 * windows. Other tests paint a plot into an image and read one pixel, and check that data with
 * more than two dimensions prints a message for each call instead of opening a window.
 */
package main;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import javax.swing.JFrame;

class PlotTest {

	@BeforeAll
	static void palette() {
		Paint.initialize(6);
	}

	@AfterEach
	void close() {
		Arrays.stream(Frame.getFrames()).forEach(Frame::dispose);
	}

	/**
	 * Principal directions and their strengths for each cluster, passed to the cluster PCA plot.
	 */
	private final ArrayList<double[][]> dirs = new ArrayList<double[][]>();
	private final ArrayList<double[]> strength = new ArrayList<double[]>();

	/** Unit axes with strengths 1 and 0.5 for each of the three clusters. */
	PlotTest() {
		for (int i = 0; i < 3; i++) {
			dirs.add(new double[][] { { 1, 0 }, { 0, 1 } });
			strength.add(new double[] { 1, 0.5 });
		}
	}

	private static long shown() {
		// Frames that are disposed no longer count, since only showing ones pass the filter.
		return Arrays.stream(Frame.getFrames()).filter(Frame::isShowing).count();
	}

	@Test
	void everyPlotOpensItsWindows() throws Exception {
		DipKM thea = TestUtil.apart();
		thea.normalize();
		Paint.plot(thea);
		// The plot takes the borders of the normalized points, not those of the loaded ones.
		assertArrayEquals(thea.findBorders(), thea.getBorders());
		Paint.plot(thea, "titled");
		Paint.plot(thea, thea.association());
		Paint.plot(thea, thea.association(), "labels");
		Paint.plot(thea, 0, 1);
		Paint.plot(thea, 1, "1");
		// The centres are computed before the cluster PCA plot draws its axes around them.
		thea.updateCenter();
		Paint.plotClusterPCA(thea, dirs, strength);
		// Each of the seven plot calls above opens one window.
		assertEquals(7, shown());

		DipKM three = new DipKM(new ArrayList<double[]>(Arrays.asList(new double[] { 0, 1, 2 },
				new double[] { 1, 2, 0 }, new double[] { 2, 0, 1 })), new int[] { 1, 2, 2 });
		DipKM.PairPlot(three);
		DipKM.HistoPlot(three);
		// The pair and histogram plots of the three-dimensional set add six windows to the seven.
		assertEquals(13, shown());
	}

	@Test
	void aHistogramBinWithThreeLabelsStaysMixed() throws Exception {
		DipKM thea = new DipKM(new ArrayList<double[]>(Arrays.asList(new double[] { 0, 0 }, new double[] { 0, 0 },
				new double[] { 0, 0 }, new double[] { 1, 0 })), new int[] { 2, 3, 4, 1 });
		Paint.plot(thea, 0, "0");
		// The histogram is the only window showing, because the frames of earlier tests were
		// disposed.
		JFrame frame = (JFrame) Arrays.stream(Frame.getFrames()).filter(Frame::isShowing).findFirst().get();
		BufferedImage img = new BufferedImage(1050, 300, BufferedImage.TYPE_INT_RGB);
		img.createGraphics().fillRect(0, 0, 1050, 300);
		// The first component of the content pane is painted straight into the image, so its
		// pixels can be read.
		frame.getContentPane().getComponent(0).paint(img.createGraphics());
		// Bin 0 holds the labels 1, 2 and 3, so its bar has the mixed colour.
		assertEquals(Color.black.getRGB(), img.getRGB(20, 210));
	}

	@Test
	void eachStylePaintsAndOnlyTwoDimensionsPlot() throws Exception {
		DipKM thea = TestUtil.apart();
		thea.updateCenter();
		BufferedImage img = new BufferedImage(1200, 1200, BufferedImage.TYPE_INT_RGB);
		new Paint(thea, "all").paint(img.createGraphics());
		new Paint(thea, dirs, strength).paint(img.createGraphics());
		// The histogram counts include a -1 entry.
		new Paint(new int[] { 3, 0, 5 }, new int[] { 1, -1, 2 }, "histo").paint(img.createGraphics());

		DipKM three = new DipKM(new ArrayList<double[]>(Arrays.asList(new double[] { 0, 1, 2 })), new int[] { 1 });
		String out = TestUtil.captured(() -> {
			Paint.plot(three);
			Paint.plot(three, "x");
			Paint.plot(three, new int[] { 0 });
			Paint.plot(three, new int[] { 0 }, "x");
			Paint.plotClusterPCA(three, null, null);
		});
		assertEquals("Can't Plot! Dimension not 2.\n".repeat(5), out);
		// None of the five calls opened a window.
		assertEquals(0, shown());
	}
}
