package kmeans;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

/**
 * Lloyd's k-means with Euclidean distance on the caller's points, which are only read, never
 * written.
 */
public class KMmain {

	private static final Random random = new Random();

	private ArrayList<double[]> datapoints;
	private double[][] centroids;
	private int[] label;

	public KMmain(ArrayList<double[]> data) {
		this.datapoints = data;
	}

	/**
	 * Without start the first centroids are k distinct points drawn at random on every call; with
	 * start they are copies of its rows. At most iter rounds of assign and update run, any number
	 * when iter is negative, and the rounds stop as soon as no label changes.
	 */
	public void clustering(int k, int iter, double[][] start) {
		int n = datapoints.size();
		centroids = new double[k][];
		if (start == null) {
			int[] index = new int[n];
			for (int i = 0; i < n; i++) {
				index[i] = i;
			}
			// Partial Fisher-Yates shuffle: the first k slots get k distinct indices.
			for (int c = 0; c < k; c++) {
				int r = c + random.nextInt(n - c);
				int tmp = index[c];
				index[c] = index[r];
				index[r] = tmp;
				centroids[c] = datapoints.get(index[c]).clone();
			}
		} else {
			for (int c = 0; c < k; c++) {
				centroids[c] = start[c].clone();
			}
		}

		label = new int[n];
		Arrays.fill(label, -1);
		boolean changed = true;
		for (int round = 0; changed && (iter < 0 || round < iter); round++) {
			changed = assign();
			if (changed) {
				update();
			}
		}
	}

	/**
	 * Each point goes to its nearest centroid; the comparison is strict, so a tie keeps the lower
	 * index, and a NaN centroid of an empty cluster is never chosen.
	 */
	private boolean assign() {
		boolean changed = false;
		for (int i = 0; i < datapoints.size(); i++) {
			double[] now = datapoints.get(i);
			int reto = 0;
			double best = Double.POSITIVE_INFINITY;
			for (int c = 0; c < centroids.length; c++) {
				double dist = 0;
				for (int j = 0; j < now.length; j++) {
					dist += (now[j] - centroids[c][j]) * (now[j] - centroids[c][j]);
				}
				if (dist < best) {
					best = dist;
					reto = c;
				}
			}
			if (label[i] != reto) {
				label[i] = reto;
				changed = true;
			}
		}
		return changed;
	}

	/**
	 * Each centroid becomes the mean of its points; a cluster with no point gets 0/0, so NaN.
	 */
	private void update() {
		int dim = centroids[0].length;
		double[][] sum = new double[centroids.length][dim];
		int[] count = new int[centroids.length];
		for (int i = 0; i < datapoints.size(); i++) {
			double[] now = datapoints.get(i);
			count[label[i]]++;
			for (int j = 0; j < dim; j++) {
				sum[label[i]][j] += now[j];
			}
		}
		for (int c = 0; c < centroids.length; c++) {
			for (int j = 0; j < dim; j++) {
				sum[c][j] = sum[c][j] / count[c];
			}
		}
		centroids = sum;
	}

	public int[] getLabel() {
		return label;
	}

	public double[][] getCentroids() {
		return centroids;
	}
}
