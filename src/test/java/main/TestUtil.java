package main;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Locale;

/** Shared test helpers: small data sets, files under ./dataset and ./label, captured output. */
class TestUtil {

	static {
		// As main.run does, so numbers print with a decimal point.
		Locale.setDefault(Locale.ENGLISH);
	}

	interface Job {
		void run() throws Exception;
	}

	/** Runs the job and returns what it printed. */
	static String captured(Job job) throws Exception {
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			job.run();
		} finally {
			System.setOut(old);
		}
		old.print(out);
		return out.toString();
	}

	/** Gaussian groups of n points with standard deviation sd around the given centres, labels 1.. */
	static DipKM groups(int n, double sd, double[]... centres) {
		ArrayList<double[]> data = new ArrayList<double[]>();
		ArrayList<Integer> init = new ArrayList<Integer>();
		for (int c = 0; c < centres.length; c++) {
			BenUtil.addGauss(data, init, c + 1, n, centres[c], new double[] { sd, sd });
		}
		return new DipKM(data, init);
	}

	/** Three groups far apart compared to their spread. */
	static DipKM apart() {
		return groups(40, 0.5, new double[] { 0, 0 }, new double[] { 10, 0 }, new double[] { 0, 10 });
	}

	/** Writes ./dataset/name.txt with the points and labels of thea. */
	static void dataset(String name, DipKM thea) throws Exception {
		new File("dataset").mkdirs();
		BenUtil.save(thea, thea.association(), "dataset/" + name);
	}

	/** Writes ./label/name.csv. */
	static void labels(String name, int[] lab) throws Exception {
		new File("label").mkdirs();
		BenUtil.saveLabels(lab, "label/" + name);
	}

	/** Removes the files under ./dataset and ./label and in the working directory whose name starts with prefix. */
	static void remove(String prefix) {
		for (String dir : new String[] { "dataset", "label", "." }) {
			File[] files = new File(dir).listFiles((d, f) -> f.startsWith(prefix));
			if (files != null) {
				for (File f : files) {
					f.delete();
				}
			}
		}
	}
}
