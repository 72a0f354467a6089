package main;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Set;
import java.util.stream.Collectors;

import net.sourceforge.jdistlib.disttest.DistributionTest;

import kmeans.KMmain;

import org.apache.commons.math3.linear.EigenDecomposition;
import org.apache.commons.math3.linear.MatrixUtils;
import org.apache.commons.math3.linear.RealMatrix;
import org.apache.commons.math3.stat.correlation.Covariance;

public class DipKM {

	/**
	 * Cluster count used only by scaleAlongPCA's dip weighting; it stays 0 until setKcluster is
	 * called.
	 */
	private int k;
	/**
	 * Coordinate count used by computeDirection, normalize, findBorders and the loops below, so it
	 * must equal the length of every point.
	 */
	private int dim;
	private double[][] borders; // Grenzen in der aktuellen Visualisierungs=Dimension eckig {ursprung,end}

	/**
	 * Shared point arrays; Cluster objects refer to them by list position, so reordering or
	 * removing entries would invalidate every cluster.
	 */
	private ArrayList<double[]> datapoints;
	/**
	 * One centre per entry of cluster, in the same order; it is empty after construction and
	 * rebuilt by updateCenter.
	 */
	private ArrayList<double[]> centres;
	/**
	 * Partition of the point indices; a point's label anywhere in this class is the position of
	 * its cluster in this list.
	 */
	private ArrayList<Cluster> cluster;

	/**
	 * Labels are shifted so the smallest becomes cluster 0: labels {3,5,3} put points 0 and 2 in
	 * cluster 0 and point 1 in cluster 2, and cluster 1 stays empty because nothing removes it
	 * here. setCluster runs while no points exist, so it creates one empty cluster that label 0
	 * then fills.
	 */
	public DipKM(ArrayList<double[]> data, int[] init) throws Exception {
		super();
		setDatapoints(new ArrayList<double[]>());
		setCluster();
		int min = BenUtil.min(init);
		for (int i = 0; i < data.size(); i++) {
			addClusterIndex(data.get(i), init[i] - min);
		}
		// data.get(0) throws on an empty list; dim is set after the loop because addClusterIndex
		// does not read it.
		setDimension(data.get(0).length);
		// findBorders reads getDimension, so this call must follow setDimension.
		setBorders();
		setCentres(new ArrayList<double[]>());
	}

	/**
	 * Same steps as the array constructor, with labels taken from a list and shifted by their
	 * minimum in the same way.
	 */
	public DipKM(ArrayList<double[]> data, ArrayList<Integer> init) {
		super();
		setDatapoints(new ArrayList<double[]>());
		setCluster();
		int min = BenUtil.min(init);
		for (int i = 0; i < data.size(); i++) {
			addClusterIndex(data.get(i), init.get(i).intValue() - min);
		}
		setDimension(data.get(0).length);
		setBorders();
		setCentres(new ArrayList<double[]>());
	}

	/**
	 * The flag chooses BenUtil.read or BenUtil.read2 to fill points and clusters; apart from that
	 * the two branches are identical.
	 */
	public DipKM(String s, Boolean t) throws Exception {// t= true mitlabels else ohne labels

		if (t) {
			setDatapoints(new ArrayList<double[]>());
			setCluster();
			BenUtil.read(this, s);

			setBorders();
			setCentres(new ArrayList<double[]>());
		} else {
			setDatapoints(new ArrayList<double[]>());
			setCluster();
			BenUtil.read2(this, s);

			setBorders();
			setCentres(new ArrayList<double[]>());
		}

	}

	/**
	 * Equivalent to the flag constructor with the flag set to true.
	 */
	public DipKM(String s) throws Exception {
		setDatapoints(new ArrayList<double[]>());
		setCluster();
		BenUtil.read(this, s);

		setBorders();
		setCentres(new ArrayList<double[]>());
	}

	/**
	 * Starts from an unseeded k-means labelling and repeats the reshaping round until the labels
	 * stop changing, then returns the labels of the last round. It changes thea's clusters and
	 * centres, and also its coordinates when normalize is true. With plot true, each round draws
	 * the PCA view, recomputes the borders and draws the points, pausing 200 ms twice.
	 */
	public static int[] tempMethod4(DipKM thea, int kk, int[] corr, Boolean plot, Boolean comment, double divi,
			Boolean randomize, Boolean halved, Boolean exp, Boolean normalize) throws Exception {

		if (normalize) {
			thea.normalize();
		}

		KMmain te = new KMmain(thea.getDatapoints());
		te.clustering(kk, -1, null);
		int[] la = te.getLabel();

		// Previous round's labels, which the next labelling is compared against by NMI.
		int[] memory = la.clone();

		thea.emptyCluster();
		thea.fillCluster(la);
		// Dropping empty clusters shifts later ones down, so cluster positions need not equal
		// k-means label values: a labelling that uses only 0 and 2 leaves two clusters, at
		// positions 0 and 1.
		thea.removeEmptyCluster();
		// One seed row per requested cluster; the rows are replaced each round by the current
		// centres.
		double[][] centerKmeans = new double[kk][thea.getDimension()];

		int counter = 0;
		Boolean cont = true;
		// Each pass weights directions per cluster, displaces points, reseeds k-means from the new
		// centres and compares the labellings.
		while (cont) {

			// Cluster bestimmten
			ArrayList<double[][]> directions = new ArrayList<double[][]>();
			// strength.get(i)[j] is the weight of direction j of cluster i and is later rescaled
			// by divideMean; strengthunscaled holds the same values in separate arrays, captured
			// before that rescaling.
			ArrayList<double[]> strength = new ArrayList<double[]>();
			ArrayList<double[]> strengthunscaled = new ArrayList<double[]>();

			// Cluster position i matches index i in directions and strength and, after
			// updateCenter, in the centre list.
			for (int i = 0; i < thea.getCluster().size(); i++) {
				ArrayList<double[]> clusterData = thea.getClusterData(i);

				double[] str = new double[thea.getDimension()];
				double[] strunscaled = new double[thea.getDimension()];

				// PCA
				Cluster cl = thea.getCluster().get(i);

				// Returns dim directions: covariance eigenvectors when the cluster has more points
				// than dimensions, otherwise the coordinate axes.
				double[][] dir = computeDirection(cl, thea);
				directions.add(dir);

				// sphering
				for (int j = 0; j < str.length; j++) {
					double[] proj = BenUtil.getProjection(clusterData, directions.get(i)[j]);
					double var = BenUtil.getVariance(proj);

					str[j] = Math.sqrt(var);

					// Dip alteration
					// Get Percent
					double[] perdip = BenUtil.DipPercentAndValue(proj);
					// Only the first entry of the dip result is used, enlarging the spread by the
					// factor 1+per; spread 0.2 with per 0.5 gives 0.3.
					double per = perdip[0];

					// scaling by variance plus DipSTA
					str[j] = str[j] * (1 + per);
					// Copies the value, not the array, so the later divideMean leaves strunscaled
					// untouched.
					strunscaled[j] = str[j];

				}
				strength.add(str);
				strengthunscaled.add(strunscaled);
			}

			// normalize strength to justify division
			BenUtil.divideMean(strength);

			// relvect below is measured from these centres, so they are refreshed first;
			// getCentres returns the list that updateCenter has just rebuilt in cluster order.
			thea.updateCenter();
			ArrayList<double[]> center = thea.getCentres();
			if (plot) {
				Paint.plotClusterPCA(thea, directions, strength);
				thea.setBorders(thea.findBorders());
				Paint.plot(thea);
				Thread.sleep(200);
			}

			ArrayList<double[]> changes = new ArrayList<double[]>();
			// Each point's displacement sums contributions from the directions of every cluster,
			// not only from its own cluster.
			for (int i = 0; i < thea.getDatapoints().size(); i++) {

				// Datenpunkt i
				double[] datapoint = thea.getDatapoints().get(i);
				double[] now = new double[datapoint.length]; // ganz am Ende zu now hinzu addieren
				for (int j = 0; j < directions.size(); j++) {
					// projiziere datenpunkt i auf jede Richtungsvektor j vom jeweilige Cluster
					double[] str = strength.get(j);
					double[] strunscaled = strengthunscaled.get(j);
					double[][] direct = directions.get(j);
					// center.get(j) pairs with cluster j because updateCenter builds the centres
					// in cluster-list order.
					double[] centernow = center.get(j);
					// nehem alle Strength vom entsprechendem Cluster

					double[] relvect = BenUtil.substract(datapoint, centernow);

					for (int l = 0; l < direct.length; l++) {
						double[] direction = direct[l];
						// calc pro
						double[] pro = BenUtil.projeziereAuf(relvect, direction);
						double ver = BenUtil.norm(pro);

						double mo = 0.0;
						// The exp form rises and then decays: mo = ver·e^(−ver/(s·divi)). With s
						// 0.5, divi 10 and ver 1 this gives e^(−0.2) ≈ 0.819. A direction with
						// zero spread makes s 0, and ver 0 then yields 0/0 = NaN in both forms.
						if (exp) {
							mo = ver / Math.exp(ver / strunscaled[l] / divi);
						} else {
							// The log form keeps growing, but slowly: s·divi·ln(ver/(s·divi)+1).
							// The same numbers give 5·ln(1.2) ≈ 0.912.
							mo = strunscaled[l] * divi * Math.log(ver / strunscaled[l] / divi + 1);
						}

						// pro keeps only its direction; the signed amount comes from verschiebum.
						pro = BenUtil.normalize(pro);

						// stre is 0 for weight 1, negative above 1 and positive below, so weight 2
						// gives −0.5 and weight 0.5 gives 1. The rescaled weight sets the sign
						// here, while mo uses the unscaled one.
						double stre = 1 / str[l] - 1;

						// Continuing the example, stre −0.5 and mo 0.819 give −0.409 along pro, or
						// −0.205 when halved.
						double verschiebum = stre * mo;

						if (halved) {
							verschiebum = verschiebum / 2;
						}

						now = BenUtil.add(now, BenUtil.mult(pro, verschiebum));
					}
				}
				changes.add(now);
			}

			for (int i = 0; i < thea.getDatapoints().size(); i++) {
				double[] no = thea.getDatapoints().get(i);
				no = BenUtil.add(no, changes.get(i));
			}
			if (plot) {
				Thread.sleep(200);
			}
			// Centres are recomputed after the displacement step and become the k-means seeds
			// below.
			thea.updateCenter();

			// kmeans calculate
			for (int cen = 0; cen < centerKmeans.length; cen++) {
				// Needs at least kk non-empty clusters, since getCentres holds one entry per
				// remaining cluster; with fewer, get throws. The rows refer to the centre arrays
				// themselves, not copies.
				centerKmeans[cen] = thea.getCentres().get(cen);
			}
			// end adjusting k-means center

			la = kMeansResult(thea, centerKmeans);
			// NMI 1 means the new partition matches the previous one, which ends the loop.
			double ueber = BenUtil.NMI(memory, la);

			if (randomize) {
				la = kMeansResult(thea, kk);
			} // restart from plain k-means

			// A NaN score also ends the loop instead of continuing.
			if ((ueber > (1D - 1E-10)) || Double.isNaN(ueber)) {
				cont = false;
			} else {
				cont = true;
			}
			// The counter is tested before it is incremented, so at most 102 rounds run, and 102
			// is then printed.
			if (counter > 100) {
				cont = false;
			}

			counter++;
			// Baseline for the next comparison; with randomize it is the random-start labelling,
			// not the seeded one just scored.
			memory = la.clone();
			thea.emptyCluster();
			thea.fillCluster(la);
			// The next round's direction step reads these clusters, and after the last round thea
			// is left partitioned by the returned labels.
			thea.removeEmptyCluster();
		}

		if (comment) {
			System.out.print("Number of rounds: ");
			System.out.println(counter);
		}

		return la;
	}

	/**
	 * Same procedure as the first overload, except that the initial k-means is seeded with
	 * startcenter and plotting shows only the PCA view.
	 */
	public static int[] tempMethod4(DipKM thea, int kk, int[] corr, Boolean plot, Boolean comment, double divi,
			Boolean randomize, Boolean halved, Boolean exp, Boolean normalize, double[][] startcenter) throws Exception {

		if (normalize) {
			thea.normalize();
		}

		KMmain te = new KMmain(thea.getDatapoints());
		te.clustering(kk, -1, startcenter);
		int[] la = te.getLabel();

		int[] memory = la.clone();

		thea.emptyCluster();
		thea.fillCluster(la);
		thea.removeEmptyCluster();
		double[][] centerKmeans = new double[kk][thea.getDimension()];

		int counter = 0;
		Boolean cont = true;
		while (cont) {

			// Cluster bestimmten
			ArrayList<double[][]> directions = new ArrayList<double[][]>();
			ArrayList<double[]> strength = new ArrayList<double[]>();
			ArrayList<double[]> strengthunscaled = new ArrayList<double[]>();

			for (int i = 0; i < thea.getCluster().size(); i++) {
				ArrayList<double[]> clusterData = thea.getClusterData(i);

				double[] str = new double[thea.getDimension()];
				double[] strunscaled = new double[thea.getDimension()];

				// PCA
				Cluster cl = thea.getCluster().get(i);

				double[][] dir = computeDirection(cl, thea);
				directions.add(dir);

				// sphering
				for (int j = 0; j < str.length; j++) {
					double[] proj = BenUtil.getProjection(clusterData, directions.get(i)[j]);
					double var = BenUtil.getVariance(proj);

					str[j] = Math.sqrt(var);

					// Dip alteration
					// Get Percent
					double[] perdip = BenUtil.DipPercentAndValue(proj);
					double per = perdip[0];

					// scaling by variance plus DipSTA
					str[j] = str[j] * (1 + per);
					strunscaled[j] = str[j];

				}
				strength.add(str);
				strengthunscaled.add(strunscaled);
			}

			// normalize strength to justify division
			BenUtil.divideMean(strength);

			thea.updateCenter();
			ArrayList<double[]> center = thea.getCentres();
			if (plot) {
				Paint.plotClusterPCA(thea, directions, strength);
				Thread.sleep(200);
			}

			ArrayList<double[]> changes = new ArrayList<double[]>();
			for (int i = 0; i < thea.getDatapoints().size(); i++) {

				// Datenpunkt i
				double[] datapoint = thea.getDatapoints().get(i);
				double[] now = new double[datapoint.length]; // ganz am Ende zu now hinzu addieren
				for (int j = 0; j < directions.size(); j++) {
					// projiziere datenpunkt i auf jede Richtungsvektor j vom jeweilige Cluster
					double[] str = strength.get(j);
					double[] strunscaled = strengthunscaled.get(j);
					double[][] direct = directions.get(j);
					double[] centernow = center.get(j);
					// nehem alle Strength vom entsprechendem Cluster

					double[] relvect = BenUtil.substract(datapoint, centernow);

					for (int l = 0; l < direct.length; l++) {
						double[] direction = direct[l];
						// calc pro
						double[] pro = BenUtil.projeziereAuf(relvect, direction);
						double ver = BenUtil.norm(pro);

						double mo = 0.0;
						if (exp) {
							mo = ver / Math.exp(ver / strunscaled[l] / divi);
						} else {
							mo = strunscaled[l] * divi * Math.log(ver / strunscaled[l] / divi + 1);
						}

						pro = BenUtil.normalize(pro);

						double stre = 1 / str[l] - 1;

						double verschiebum = stre * mo;

						if (halved) {
							verschiebum = verschiebum / 2;
						}

						now = BenUtil.add(now, BenUtil.mult(pro, verschiebum));
					}
				}
				changes.add(now);
			}

			for (int i = 0; i < thea.getDatapoints().size(); i++) {
				double[] no = thea.getDatapoints().get(i);
				no = BenUtil.add(no, changes.get(i));
			}
			thea.updateCenter();

			// kmeans calculate
			for (int cen = 0; cen < centerKmeans.length; cen++) {
				// With fewer than kk clusters left, get throws IndexOutOfBoundsException;
				// runthemAll catches exceptions from tempMethod4 and retries.
				centerKmeans[cen] = thea.getCentres().get(cen);
			}
			// end adjusting k-means center

			la = kMeansResult(thea, centerKmeans);
			double ueber = BenUtil.NMI(memory, la);

			if (randomize) {
				la = kMeansResult(thea, kk);
			} // restart from plain k-means

			if ((ueber > (1D - 1E-10)) || Double.isNaN(ueber)) {
				cont = false;
			} else {
				cont = true;
			}
			if (counter > 100) {
				cont = false;
			}

			counter++;
			memory = la.clone();
			thea.emptyCluster();
			thea.fillCluster(la);
			thea.removeEmptyCluster();
		}

		if (comment) {
			System.out.print("Number of rounds: ");
			System.out.println(counter);
		}

		return la;
	}

	/**
	 * Same procedure, starting directly from the given labels. fillCluster uses them as list
	 * positions, so they must be non-negative; start itself is never written because la is only
	 * reassigned.
	 */
	public static int[] tempMethod4(DipKM thea, int kk, int[] corr, Boolean plot, Boolean comment, double divi,
			Boolean randomize, Boolean halved, Boolean exp, Boolean normalize, int[] start) throws Exception {

		if (normalize) {
			thea.normalize();
		}

		int[] la = start;

		int[] memory = la.clone();

		thea.emptyCluster();
		thea.fillCluster(la);
		thea.removeEmptyCluster();
		// kk must not exceed the number of clusters left after removeEmptyCluster, including in
		// the first round, where start may use fewer distinct labels.
		double[][] centerKmeans = new double[kk][thea.getDimension()];

		int counter = 0;
		Boolean cont = true;
		while (cont) {

			// Cluster bestimmten
			ArrayList<double[][]> directions = new ArrayList<double[][]>();
			ArrayList<double[]> strength = new ArrayList<double[]>();
			ArrayList<double[]> strengthunscaled = new ArrayList<double[]>();

			for (int i = 0; i < thea.getCluster().size(); i++) {
				ArrayList<double[]> clusterData = thea.getClusterData(i);

				double[] str = new double[thea.getDimension()];
				double[] strunscaled = new double[thea.getDimension()];

				// PCA
				Cluster cl = thea.getCluster().get(i);

				double[][] dir = computeDirection(cl, thea);
				directions.add(dir);

				// sphering
				for (int j = 0; j < str.length; j++) {
					double[] proj = BenUtil.getProjection(clusterData, directions.get(i)[j]);
					double var = BenUtil.getVariance(proj);
					str[j] = Math.sqrt(var);

					// Dip alteration
					// Get Percent
					double[] perdip = BenUtil.DipPercentAndValue(proj);
					double per = perdip[0];

					// scaling by variance plus DipSTA
					str[j] = str[j] * (1 + per);
					strunscaled[j] = str[j];

				}
				strength.add(str);
				strengthunscaled.add(strunscaled);
			}

			// normalize strength to justify division
			BenUtil.divideMean(strength);

			thea.updateCenter();
			ArrayList<double[]> center = thea.getCentres();
			if (plot) {
				Paint.plotClusterPCA(thea, directions, strength);
				Thread.sleep(200);
			}

			ArrayList<double[]> changes = new ArrayList<double[]>();
			for (int i = 0; i < thea.getDatapoints().size(); i++) {

				// Datenpunkt i
				double[] datapoint = thea.getDatapoints().get(i);
				double[] now = new double[datapoint.length]; // ganz am Ende zu now hinzu addieren
				for (int j = 0; j < directions.size(); j++) {
					// projiziere datenpunkt i auf jede Richtungsvektor j vom jeweilige Cluster
					double[] str = strength.get(j);
					double[] strunscaled = strengthunscaled.get(j);
					double[][] direct = directions.get(j);
					double[] centernow = center.get(j);
					// nehem alle Strength vom entsprechendem Cluster

					double[] relvect = BenUtil.substract(datapoint, centernow);

					for (int l = 0; l < direct.length; l++) {
						double[] direction = direct[l];
						// calc pro
						double[] pro = BenUtil.projeziereAuf(relvect, direction);
						double ver = BenUtil.norm(pro);

						double mo = 0.0;
						if (exp) {
							mo = ver / Math.exp(ver / strunscaled[l] / divi);
						} else {
							mo = strunscaled[l] * divi * Math.log(ver / strunscaled[l] / divi + 1);
						}

						pro = BenUtil.normalize(pro);

						double stre = 1 / str[l] - 1;

						double verschiebum = stre * mo;

						if (halved) {
							verschiebum = verschiebum / 2;
						}

						now = BenUtil.add(now, BenUtil.mult(pro, verschiebum));
					}
				}
				changes.add(now);
			}

			for (int i = 0; i < thea.getDatapoints().size(); i++) {
				double[] no = thea.getDatapoints().get(i);
				no = BenUtil.add(no, changes.get(i));
			}
			thea.updateCenter();

			// kmeans calculate
			for (int cen = 0; cen < centerKmeans.length; cen++) {
				centerKmeans[cen] = thea.getCentres().get(cen);
			}
			// end adjusting k-means center

			la = kMeansResult(thea, centerKmeans);
			double ueber = BenUtil.NMI(memory, la);

			if (randomize) {
				la = kMeansResult(thea, kk);
			} // restart from plain k-means

			if ((ueber > (1D - 1E-10)) || Double.isNaN(ueber)) {
				cont = false;
			} else {
				cont = true;
			}
			if (counter > 100) {
				cont = false;
			}

			counter++;
			memory = la.clone();
			thea.emptyCluster();
			thea.fillCluster(la);
			thea.removeEmptyCluster();
		}

		if (comment) {
			System.out.print("Number of rounds: ");
			System.out.println(counter);
		}

		return la;
	}

	/**
	 * Runs one reshaping round from labels la, then scores the data by the mean NMI of 100
	 * unseeded k-means runs against corr, with printing off. Unlike tempMethod4 it never
	 * normalises and does not relabel thea afterwards.
	 */
	public static double oneRound(DipKM thea, int kk, int[] corr, int[] la, double divi, Boolean randomize,
			Boolean halved, Boolean exp) {

		thea.emptyCluster();
		thea.fillCluster(la);
		thea.removeEmptyCluster();

		// Cluster bestimmten
		ArrayList<double[][]> directions = new ArrayList<double[][]>();
		ArrayList<double[]> strength = new ArrayList<double[]>();
		ArrayList<double[]> strengthunscaled = new ArrayList<double[]>();

		for (int i = 0; i < thea.getCluster().size(); i++) {
			ArrayList<double[]> clusterData = thea.getClusterData(i);

			double[] str = new double[thea.getDimension()];
			double[] strunscaled = new double[thea.getDimension()];

			// PCA
			Cluster cl = thea.getCluster().get(i);

			double[][] dir = computeDirection(cl, thea);
			directions.add(dir);

			// sphering
			for (int j = 0; j < str.length; j++) {
				double[] proj = BenUtil.getProjection(clusterData, directions.get(i)[j]);
				double var = BenUtil.getVariance(proj);
				str[j] = Math.sqrt(var);

				// Dip alteration

				// Get Percent
				double[] perdip = BenUtil.DipPercentAndValue(proj);
				double per = perdip[0];

				// scaling by variance plus DipSTA
				str[j] = str[j] * (1 + per);
				strunscaled[j] = str[j];

			}
			strength.add(str);
			strengthunscaled.add(strunscaled);
		}

		// normalize strength to justify division
		BenUtil.divideMean(strength);

		// Centres are rebuilt from la's partition before the displacements are measured from them.
		thea.updateCenter();
		ArrayList<double[]> center = thea.getCentres();

		ArrayList<double[]> changes = new ArrayList<double[]>();
		for (int i = 0; i < thea.getDatapoints().size(); i++) {

			// Datenpunkt i
			double[] datapoint = thea.getDatapoints().get(i);
			double[] now = new double[datapoint.length]; // ganz am Ende zu now hinzu addieren
			for (int j = 0; j < directions.size(); j++) {
				// projiziere datenpunkt i auf jede Richtungsvektor j vom jeweilige Cluster
				double[] str = strength.get(j);
				double[] strunscaled = strengthunscaled.get(j);
				double[][] direct = directions.get(j);
				double[] centernow = center.get(j);
				// nehem alle Strength vom entsprechendem Cluster

				double[] relvect = BenUtil.substract(datapoint, centernow);

				for (int l = 0; l < direct.length; l++) {
					double[] direction = direct[l];
					// calc pro
					double[] pro = BenUtil.projeziereAuf(relvect, direction);
					double ver = BenUtil.norm(pro);

					double mo = 0.0;
					if (exp) {
						mo = ver / Math.exp(ver / strunscaled[l] / divi);
					} else {
						mo = strunscaled[l] * divi * Math.log(ver / strunscaled[l] / divi + 1);
					}

					pro = BenUtil.normalize(pro);
					double stre = 1 / str[l] - 1;

					double verschiebum = stre * mo;

					if (halved) {
						verschiebum = verschiebum / 2;
					}

					now = BenUtil.add(now, BenUtil.mult(pro, verschiebum));
				}
			}
			changes.add(now);
		}

		for (int i = 0; i < thea.getDatapoints().size(); i++) {
			double[] no = thea.getDatapoints().get(i);
			no = BenUtil.add(no, changes.get(i));
		}

		// corr needs one label per point, because every k-means run is scored against it.
		return runKMEANS(thea, corr, 100, kk, false);

	}

	/**
	 * Applies one reshaping step to the whole data set, using covariance eigenvectors of all
	 * points as directions. Each weight is the spread times 1 + k·per, with per from
	 * BenUtil.DipPercent: k 3, per 0.1 and spread 0.2 give 0.26, and with k still 0 the dip part
	 * has no effect. The shift is stre times the projection length, undamped and measured from the
	 * origin rather than from a centre.
	 */
	public void scaleAlongPCA() {
		ArrayList<double[]> data = this.getDatapoints();

		double[][] dir = new double[getDimension()][getDimension()];

		// get PCA
		double[][] pointsArray = new double[this.getDatapoints().size()][getDimension()];
		for (int j = 0; j < this.getDatapoints().size(); j++) {
			pointsArray[j] = this.getDatapoints().get(j);
		}
		RealMatrix realMatrix = MatrixUtils.createRealMatrix(pointsArray);
		Covariance covariance = new Covariance(realMatrix);
		RealMatrix covarianceMatrix = covariance.getCovarianceMatrix();
		EigenDecomposition ed = new EigenDecomposition(covarianceMatrix);
		for (int J = 0; J < ed.getRealEigenvalues().length; J++) {
			dir[J] = ed.getEigenvector(J).toArray();
		}

		double[][] projection = new double[getDimension()][getDimension()];
		double[] str = new double[getDimension()];

		for (int j = 0; j < dir.length; j++) {
			double[] proj = BenUtil.getProjection(data, dir[j]);
			projection[j] = proj;

			double var = BenUtil.getVariance(proj);
			str[j] = Math.sqrt(var);

			double per = BenUtil.DipPercent(proj);

			// scaling by variance plus DipSTA
			str[j] = str[j] * (1 + (this.getKcluster()) * per);
		}

		ArrayList<double[]> changes = new ArrayList<double[]>();
		for (int i = 0; i < data.size(); i++) {

			// Datenpunkt i
			double[] datapoint = data.get(i);
			double[] now = new double[datapoint.length]; // ganz am Ende zu now hinzu addieren
			for (int j = 0; j < str.length; j++) {
				// projiziere datenpunkt i auf jede Richtungsvektor j
				double strnow = str[j];
				double[] direct = dir[j];

				// calc pro
				double[] pro = BenUtil.projeziereAuf(datapoint, direct);

				double ver = BenUtil.norm(pro);

				pro = BenUtil.normalize(pro);

				// Same sign rule as in tempMethod4, but here the weights are not rescaled by a
				// mean.
				double stre = 1 / strnow - 1;

				double verschiebum = stre * ver;

				now = BenUtil.add(now, BenUtil.mult(pro, verschiebum));
			}
			changes.add(now);
		}

		for (int i = 0; i < data.size(); i++) {
			double[] no = data.get(i);
			no = BenUtil.add(no, changes.get(i));
		}
	}

	/**
	 * Counts how many distinct SSE values 1000 unseeded k-means runs reach on the labelled data
	 * set. With comment on, it prints every (SSE, NMI) pair, the SSE list, the distinct set and
	 * its smallest and largest value.
	 */
	public static int analyzeMinima(String dataSet, boolean comment) throws Exception {

		DipKM thea = new DipKM(dataSet, true);
		int k = BenUtil.getK(dataSet);
		thea.setKcluster(k);
		int[] corr = thea.association();

		int iter = 1000;

		Double[] list = new Double[iter];
		double[][] ergeb = new double[iter][2];
		for (int i = 0; i < iter; i++) {

			double[] aa = kMeanSSEandNMI(thea, k, corr);

			ergeb[i] = aa;
			list[i] = aa[0];
		}

		// Distinctness uses exact Double equality, so SSEs that differ only by rounding count as
		// separate results.
		Set<Double> minima = Arrays.stream(list).collect(Collectors.toSet());

		if (comment) {
			System.out.print("aa = {");
			for (int i = 0; i < iter - 1; i++) {
				System.out.printf("{%.2f,%.7f},", ergeb[i][0], ergeb[i][1]);
			}
			System.out.printf("{%.2f,%.7f}};", ergeb[iter - 1][0], ergeb[iter - 1][1]);
			System.out.println();

			System.out.print("bb = {");
			for (int i = 0; i < iter - 1; i++) {
				System.out.printf("%.2f,", ergeb[i][0]);
			}
			System.out.printf("%.2f};", ergeb[iter - 1][0]);
			System.out.println();
			System.out.println("Different results: " + minima.size());
			System.out.println(minima);
			System.out.println("Min: " + Collections.min(minima));
			System.out.println("Max: " + Collections.max(minima));
		}

		return minima.size();

	}

	/**
	 * Sums BenUtil.normsquared between each point and the centroid at its label. A NaN sum
	 * triggers a fresh k-means run by recursion, repeated until the sum is not NaN.
	 */
	public static double kMeanSSE(DipKM thea, int k) {
		KMmain te = new KMmain(thea.getDatapoints());
		te.clustering(k, -1, null);
		int[] lab = te.getLabel();
		double[][] center = te.getCentroids();

		double SSE = 0;
		for (int i = 0; i < thea.getDatapoints().size(); i++) {
			int label = lab[i];
			double[] localCent = center[label];
			SSE += BenUtil.normsquared(localCent, thea.getDatapoints().get(i));
		}

		if (Double.isNaN(SSE)) {
			return kMeanSSE(thea, k);
		} else {
			return SSE;
		}
	}

	/**
	 * Like kMeanSSE, but also scores the same labelling against corr and returns {SSE, NMI}; on a
	 * NaN sum the NMI just computed is dropped with that run.
	 */
	public static double[] kMeanSSEandNMI(DipKM thea, int k, int[] corr) {
		KMmain te = new KMmain(thea.getDatapoints());
		te.clustering(k, -1, null);
		int[] lab = te.getLabel();
		double[][] center = te.getCentroids();

		double SSE = 0;
		for (int i = 0; i < thea.getDatapoints().size(); i++) {
			int label = lab[i];
			double[] localCent = center[label];
			SSE += BenUtil.normsquared(localCent, thea.getDatapoints().get(i));
		}

		double NMI = BenUtil.NMI(lab, corr);

		if (Double.isNaN(SSE)) {
			return kMeanSSEandNMI(thea, k, corr);
		} else {
			double[] reto = new double[2];
			reto[0] = SSE;
			reto[1] = NMI;
			return reto;
		}
	}

	/**
	 * Returns a dim×dim array whose rows are directions. With more points than dimensions the rows
	 * are eigenvectors of the cluster's covariance matrix. With fewer or equal points, such as 2
	 * points in 2 dimensions, the rows are the unit axes.
	 */
	private static double[][] computeDirection(Cluster cl, DipKM thea) {
		double[][] dir = new double[thea.getDimension()][thea.getDimension()];
		double[][] pointsArray = new double[cl.size()][thea.getDimension()];
		for (int j = 0; j < cl.size(); j++) {
			pointsArray[j] = cl.get(thea, j);
		}
		if (cl.size() > thea.getDimension()) {
			RealMatrix realMatrix = MatrixUtils.createRealMatrix(pointsArray);
			Covariance covariance = new Covariance(realMatrix);
			RealMatrix covarianceMatrix = covariance.getCovarianceMatrix();
			EigenDecomposition ed = new EigenDecomposition(covarianceMatrix);
			for (int J = 0; J < ed.getRealEigenvalues().length; J++) {
				dir[J] = ed.getEigenvector(J).toArray();
			}
		} else {
			for (int J = 0; J < dir.length; J++) {
				double[] dd = new double[thea.getDimension()];
				dd[J] = 1;
				dir[J] = dd;
			}

		}

		return dir;
	}

	/**
	 * Adds each point i to the cluster at position la[i], appending empty clusters until position
	 * max(la) exists. It neither clears old members, so callers run emptyCluster first, nor
	 * removes clusters, so extra trailing ones stay empty. A negative label throws.
	 */
	public void fillCluster(int[] la) {
		int max = BenUtil.max(la);

		if (max >= this.getCluster().size()) {
			while (max >= this.getCluster().size()) {
				Cluster cl = new Cluster();
				this.getCluster().add(cl);
			}
		}
		for (int i = 0; i < la.length; i++) {
			this.getCluster().get(la[i]).add(i);
		}
	}

	/**
	 * Stepping i back re-examines the cluster that slid into position i; without it, the second of
	 * two adjacent empty clusters would be skipped.
	 */
	public void removeEmptyCluster() {
		ArrayList<Cluster> cl = this.getCluster();
		for (int i = 0; i < cl.size(); i++) {
			if (cl.get(i).size() < 1) {
				cl.remove(i);
				i--;
			}
		}

	}

	/**
	 * Min-max scales each coordinate in place to [0,1] over all points, so {2,4,6} becomes
	 * {0,0.5,1}. The minimum and maximum of a column are found before any of its values change. A
	 * constant coordinate gives 0/0, making it NaN for every point. Already scaled data comes out
	 * unchanged.
	 */
	public void normalize() {
		for (int i = 0; i < this.getDimension(); i++) {
			double min = this.getDatapoints().get(0)[i];
			double max = this.getDatapoints().get(0)[i];
			for (int j = 0; j < this.getDatapoints().size(); j++) {
				double now = this.getDatapoints().get(j)[i];
				if (now < min)
					min = now;
				if (now > max)
					max = now;
			}
			for (int j = 0; j < this.getDatapoints().size(); j++) {
				this.getDatapoints().get(j)[i] = (this.getDatapoints().get(j)[i] - min) / (max - min);
			}
		}
	}

	/**
	 * Difference between the two centroids of a fresh unseeded 2-means run, handed to
	 * BenUtil.normalize.
	 */
	public double[] getDirection() {

		double[][] in = kMeansResultCenter(this, 2);
		double[] vect = new double[getDimension()];
		for (int i = 0; i < vect.length; i++) {
			vect[i] = in[0][i] - in[1][i];
		}
		BenUtil.normalize(vect);
		return vect;
	}

	/**
	 * One scalar per point: its dot product with direction, measured from the origin.
	 */
	public double[] getProjection(double[] direction) {
		double[] proj = new double[this.getDatapoints().size()];
		for (int i = 0; i < proj.length; i++) {
			proj[i] = BenUtil.dot(direction, this.getDatapoints().get(i));
		}
		return proj;
	}

	/**
	 * Replaces each list entry with BenUtil.substract(point, mini); positions are kept, so cluster
	 * indices remain valid.
	 */
	public void shiftBy(double[] mini) {

		for (int i = 0; i < this.getDatapoints().size(); i++) {
			double[] now = this.getDatapoints().get(i);
			this.getDatapoints().set(i, BenUtil.substract(now, mini));
		}
	}

	/**
	 * Length of relvect's component along direction, computed the same way as ver in tempMethod4.
	 */
	public static double relDistVectorCenter(double[] relvect, double[] direction) {
		double[] pro = BenUtil.projeziereAuf(relvect, direction);
		return BenUtil.norm(pro);
	}

	/**
	 * nol is the offset from a point's projection to that projection mapped into [0, dip]. With
	 * proj {2,4,6} and dip 1, the value 4 maps to 0.5, so nol = −3.5. proj needs one value per
	 * point in list order, and equal min and max give 0/0.
	 */
	public void stretchInDirectionBy(double[] direction, double dip, double[] proj) {

		int maxI = BenUtil.IndexMax(proj);
		int minI = BenUtil.IndexMin(proj);

		double min = proj[minI];
		double max = proj[maxI];

		for (int i = 0; i < this.getDatapoints().size(); i++) {
			double[] now = this.getDatapoints().get(i);
			double nol = (proj[i] - min) / (max - min) * dip - proj[i];
			double[] offset = BenUtil.mult(direction, nol);
			now = BenUtil.add(now, offset);
		}

	}

	/**
	 * Rotates the points of cluster position id, in place in the shared arrays. Centre id must
	 * already exist, and the centre list is empty until updateCenter runs; association labels and
	 * centres follow the same cluster-list order.
	 */
	public static void turnDipScale(DipKM thea, double ar, int id) throws Exception {

		double[] center = thea.getCentres().get(id);
		ar = (ar) * .01745;

		ArrayList<double[]> data = thea.getDatapoints();

		double sinalpha = Math.sin(ar);
		double cosalpha = Math.cos(ar);

		int[] ass = thea.association();

		for (int k = 0; k < data.size(); k++) {
			if (ass[k] == id) {
			double[] old = data.get(k);
			// Only coordinates 0 and 1 of points whose association equals id are rotated, about
			// those coordinates of their own centre id.
			double adoi = old[0] - center[0];
			double adoj = old[1] - center[1];
			// adoi and adoj hold the old values because old[0] is overwritten before old[1] is
			// computed.
			old[0] = adoi * cosalpha - adoj * sinalpha + center[0];
			old[1] = adoi * sinalpha + adoj * cosalpha + center[1];
			}
		}

	}

	/**
	 * Rotates every point about the origin in the plane of coordinates i and j, writing into the
	 * shared arrays; both new values are computed from the saved old pair.
	 */
	public static void turnDipScale(DipKM thea, double ar, int i, int j) throws Exception {

		ar = ar * .01745;

		ArrayList<double[]> data = thea.getDatapoints();

		double sinalpha = Math.sin(ar);
		double cosalpha = Math.cos(ar);

		for (int k = 0; k < data.size(); k++) {
			double[] old = data.get(k);
			double adoi = old[i];
			double adoj = old[j];
			old[i] = adoi * cosalpha - adoj * sinalpha;
			old[j] = adoi * sinalpha + adoj * cosalpha;
		}

	}

	/**
	 * Translates the points labelled id by i along coordinate 0 and j along coordinate 1, in
	 * place; here i and j are offsets, not coordinate indices.
	 */
	public static void moveCluster(DipKM thea, int i, int j, int id) {
		ArrayList<double[]> data = thea.getDatapoints();
		
		int[] ass = thea.association();

		for (int k = 0; k < data.size(); k++) {
			if(ass[k] == id) {
			double[] old = data.get(k);
			old[0] = old[0] + i;
			old[1] = old[1] + j;
			}
		}
	}

	/**
	 * Column remdim, one value per point in list order.
	 */
	static double[] copyFeature(DipKM temp, int remdim) {
		double[] reto = new double[temp.getDatapoints().size()];
		for (int i = 0; i < reto.length; i++) {
			reto[i] = temp.getDatapoints().get(i)[remdim];
		}
		return reto;
	}

	/**
	 * Builds a new data set without coordinate di in fresh arrays, so dim 4 and di 1 keep
	 * coordinates 0, 2 and 3. corr becomes the new partition after its minimum shift, and thea is
	 * not changed.
	 */
	public static DipKM removeFeature(DipKM thea, int di, int[] corr) throws Exception {
		ArrayList<double[]> da = new ArrayList<double[]>();
		int dim = thea.getDatapoints().get(0).length;
		for (int o = 0; o < thea.getDatapoints().size(); o++) {
			double[] now = thea.getDatapoints().get(o);
			double[] ado = new double[dim - 1];

			for (int i = 0; i < di; i++) {
				ado[i] = now[i];
			}

			for (int i = di; i < dim - 1; i++) {
				ado[i] = now[i + 1];
			}

			da.add(ado);
		}

		return new DipKM(da, corr);
	}

	/**
	 * Copies the coordinates into new arrays and rebuilds the clusters from association. A point
	 * in no cluster gets label −1, which the constructor's minimum shift turns into cluster 0,
	 * moving every other cluster up by one.
	 */
	public DipKM copy() throws Exception {
		int d = this.getDimension();
		int n = this.getDatapoints().size();
		int[] ass = this.association();
		ArrayList<double[]> newdata = new ArrayList<>();
		for (int i = 0; i < n; i++) {
			double[] neo = Arrays.copyOf(this.getDatapoints().get(i), d);
			newdata.add(neo);
		}

		return new DipKM(newdata, ass);
	}

	/**
	 * Same plane rotation about the origin as the two-index turnDipScale.
	 */
	public static void turnDipKM(DipKM thea, double ar, int i, int j) throws Exception {

		ar = ar * .01745;

		ArrayList<double[]> data = thea.getDatapoints();

		double sinalpha = Math.sin(ar);
		double cosalpha = Math.cos(ar);

		for (int k = 0; k < data.size(); k++) {
			double[] old = data.get(k);
			double adoi = old[i];
			double adoj = old[j];
			old[i] = adoi * cosalpha - adoj * sinalpha;
			old[j] = adoi * sinalpha + adoj * cosalpha;
		}

	}

	/**
	 * One Paint.plot per coordinate, titled with its index.
	 */
	public static void HistoPlot(DipKM thea) {
		int k = thea.getDimension();
		for (int i = 0; i < k; i++) {
			Paint.plot(thea, i, "" + i);
		}
	}

	/**
	 * One plot per unordered coordinate pair, so 4 dimensions give 6 plots.
	 */
	public static void PairPlot(DipKM thea) throws Exception {

		int dim = thea.getDimension();
		for (int i = 0; i < dim; i++) {
			for (int j = i + 1; j < dim; j++) {
				Paint.plot(thea, i, j, i + "  " + j);
			}
		}
	}

	/**
	 * Normalises thea in place, then runs iter unseeded k-means clusterings. Each labelling is
	 * saved under name plus its 1-based run number plus "_znorm", and the mean NMI against corr is
	 * printed and returned.
	 */
	public static double normKMEANS(DipKM thea, String name, int[] corr, int iter, int k) throws IOException {
		thea.normalize();

		double nmi = 0;
		for (int i = 0; i < iter; i++) {

			KMmain te = new KMmain(thea.getDatapoints());
			te.clustering(k, 100, null);
			int[] lab = te.getLabel();

			double aa = BenUtil.NMI(corr, lab);
			nmi += aa;

			// save temp;

			BenUtil.saveLabels(lab, name + (i + 1) + "_znorm");

		}

		System.out.println("Normed NMI: " + (nmi / iter));
		return (nmi / iter);
	}

	/**
	 * Min-max scales coordinate i and multiplies it by scale[i], so it spans [0, scale[i]]:
	 * {2,4,6} with scale 0.1 becomes {0,0.05,0.1}. scale needs one entry per dimension, and
	 * constant coordinates become NaN as in normalize.
	 */
	public static void scale(DipKM thea, double[] scale) {
		for (int i = 0; i < thea.getDimension(); i++) {
			double min = thea.getDatapoints().get(0)[i];
			double max = thea.getDatapoints().get(0)[i];
			for (int j = 0; j < thea.getDatapoints().size(); j++) {
				double now = thea.getDatapoints().get(j)[i];
				if (now < min)
					min = now;
				if (now > max)
					max = now;
			}
			for (int j = 0; j < thea.getDatapoints().size(); j++) {
				thea.getDatapoints().get(j)[i] = ((thea.getDatapoints().get(j)[i] - min) / (max - min) * scale[i]);
			}
		}
	}

	/**
	 * Uses the first DipTest entry of each coordinate as that coordinate's target range.
	 */
	public static void DipScale(DipKM thea) {
		double[] scale = computeDipValues(thea.getDatapoints());
		scale(thea, scale);
	}

	/**
	 * Copies each column, sorts the copy and keeps entry 0 of DipTest, so the points are not
	 * reordered. With 5 or fewer points every value is 0.
	 */
	public static double[] computeDipValues(ArrayList<double[]> datapoints) {
		double[] dipValues = new double[datapoints.get(0).length];
		double[] tempValues = new double[datapoints.size()];
		for (int j = 0; j < dipValues.length; j++) {
			for (int i = 0; i < tempValues.length; i++) {
				tempValues[i] = datapoints.get(i)[j];
			}
			Arrays.sort(tempValues);
			double[] at = DipTest(tempValues);
			dipValues[j] = at[0];

		}

		return dipValues;
	}

	/**
	 * For each column, stores DipTest entry 1 in scale[j] and appends j to indices when that entry
	 * is below d. indices is appended to, never cleared. With 5 or fewer points entry 1 is 1, so
	 * for d ≤ 1 no column is added.
	 */
	public static void computePercent(double[] scale, ArrayList<Integer> indices, ArrayList<double[]> here, double d) {
		double[] tempDipValues = new double[here.size()];
		for (int j = 0; j < here.get(0).length; j++) {
			for (int i = 0; i < tempDipValues.length; i++) {
				tempDipValues[i] = here.get(i)[j];
			}
			Arrays.sort(tempDipValues);
			double[] at = DipTest(tempDipValues);
			if (at[1] < d)
				indices.add(j);
			scale[j] = at[1];

		}
	}

	/**
	 * Same per-column loop, writing entry 0 to dip and entry 1 to percent; both arrays need one
	 * slot per coordinate.
	 */
	public static void computeDipAndPercentValue(double[] dip, double[] percent, ArrayList<double[]> here) {
		double[] tempDipValues = new double[here.size()];
		for (int j = 0; j < here.get(0).length; j++) {
			for (int i = 0; i < tempDipValues.length; i++) {
				tempDipValues[i] = here.get(i)[j];
			}
			Arrays.sort(tempDipValues);
			double[] at = DipTest(tempDipValues);
			dip[j] = at[0];
			percent[j] = at[1];

		}
	}

	public static double runKMEANS(DipKM thea, int[] corr, int iter, int k) {
		return runKMEANS(thea, corr, iter, k, true);
	}

	/**
	 * Mean NMI of iter unseeded k-means runs against corr, leaving the data unchanged; iter 0
	 * gives 0/0 = NaN.
	 */
	public static double runKMEANS(DipKM thea, int[] corr, int iter, int k, Boolean comment) {
		double nmi = 0;
		for (int i = 0; i < iter; i++) {

			KMmain te = new KMmain(thea.getDatapoints());
			te.clustering(k, 100, null);
			int[] lab = te.getLabel();

			double aa = BenUtil.NMI(corr, lab);
			nmi += aa;
		}
		if (comment) {
			System.out.printf("%.3f\n", (nmi / iter));
		}
		return (nmi / iter);
	}

	public static int[] kMeansResult(DipKM thea, int k, int iter) {
		KMmain te = new KMmain(thea.getDatapoints());
		te.clustering(k, iter, null);
		return te.getLabel();
	}

	/**
	 * Seeded run whose k is the number of seed rows.
	 */
	public static int[] kMeansResult(DipKM thea, double[][] center, int iter) {
		KMmain te = new KMmain(thea.getDatapoints());
		te.clustering(center.length, iter, center);
		return te.getLabel();
	}

	/**
	 * Unseeded run with the second clustering argument fixed at 100.
	 */
	public static int[] kMeansResult(DipKM thea, int k) {
		KMmain te = new KMmain(thea.getDatapoints());
		te.clustering(k, 100, null);
		return te.getLabel();
	}

	public static int[] kMeansResult(DipKM thea, double[][] center) {
		KMmain te = new KMmain(thea.getDatapoints());
		te.clustering(center.length, 100, center);
		return te.getLabel();
	}

	/**
	 * Returns the centroids rather than the labels of one unseeded run; getDirection calls it with
	 * k 2.
	 */
	public static double[][] kMeansResultCenter(DipKM thea, int k) {
		KMmain te = new KMmain(thea.getDatapoints());
		te.clustering(k, 100, null);
		return te.getCentroids();
	}

	public static double[] KmeansStreuung(String dataSet, int iter) throws Exception {
		return KmeansStreuung(dataSet, iter, true);
	}

	/**
	 * Collects the NMI of iter unseeded k-means runs against the data set's own labels. The last
	 * run happens after the loop so the printed list ends in "};" without a trailing comma. iter
	 * must be at least 1, since with 0 streuung[-1] throws.
	 */
	public static double[] KmeansStreuung(String dataSet, int iter, Boolean comment) throws Exception {

		DipKM thea = new DipKM(dataSet, true);
		int[] corr = thea.association();
		int k = BenUtil.getK(dataSet);
		double[] streuung = new double[iter];

		if (comment) {
			System.out.print("aa={");
		}

		for (int i = 0; i < iter - 1; i++) {

			KMmain te = new KMmain(thea.getDatapoints());
			te.clustering(k, 100, null);
			int[] lab = te.getLabel();

			double aa = BenUtil.NMI(corr, lab);
			if (comment) {
				System.out.printf("%.4f, ", aa);
			}
			streuung[i] = aa;
		}

		KMmain te = new KMmain(thea.getDatapoints());
		te.clustering(k, 100, null);
		int[] lab = te.getLabel();

		double aa = BenUtil.NMI(corr, lab);
		streuung[streuung.length - 1] = aa;

		if (comment) {
			System.out.printf("%.3f ", aa);
			System.out.println("};");
		}

		return streuung;
	}

	/**
	 * Arrays of 5 or fewer values skip the library test and get {0, 1, 0, n−1}, so 4 values give
	 * {0,1,0,3}. Larger input goes to jdistlib's DistributionTest.diptest; every caller here sorts
	 * first.
	 */
	public static double[] DipTest(double[] data) {

		if (data.length <= 5) {

			double[] reto = new double[4];
			reto[0] = 0;
			reto[1] = 1;
			reto[2] = 0;
			reto[3] = data.length - 1;
			return reto;
		}

		return DistributionTest.diptest(data);
	}

	/**
	 * Prints entries 0 and 1, entries 2 and 3 shifted by a, and the values of ad at those shifted
	 * positions when the unshifted entry is positive; the casts truncate.
	 */
	public static void dipPrint(double[] at, double[] ad, int a) {
		System.out.println(at[0]);
		System.out.println(at[1]);
		System.out.println("in " + (at[2] + a));
		System.out.println("in " + (at[3] + a));
		if (at[2] > 0) {
			System.out.println(ad[(int) (at[2] + a)]);
		}
		if (at[3] > 0) {
			System.out.println(ad[(int) (at[3] + a)]);
		}
	}

	/**
	 * Component-wise average; an empty list throws rather than returning 0/0 values.
	 */
	public static double[] mean(ArrayList<double[]> current) throws Exception {

		if (current.size() == 0) {
			throw new Exception("Error! No Data points in Cluster");
		}
		double[] reto = new double[current.get(0).length];
		for (int i = 0; i < reto.length; i++) {
			for (int j = 0; j < current.size(); j++) {
				reto[i] = reto[i] + current.get(j)[i];
			}
		}
		for (int i = 0; i < reto.length; i++) {
			reto[i] = reto[i] / current.size();
		}

		return reto;
	}

	/**
	 * Returns the shared point arrays of cluster position j, not copies, so writing into them
	 * changes the data set.
	 */
	public ArrayList<double[]> getClusterData(int j) {
		ArrayList<Integer> punkte = this.getCluster().get(j).getPunkte();
		ArrayList<double[]> dat = new ArrayList<double[]>();

		for (int i = 0; i < punkte.size(); i++) {
			dat.add(this.getDatapoints().get(punkte.get(i)));
		}

		return dat;
	}

	public void updateCenter(int i) {
		this.getCluster().get(i).calculateCenterAuto(this);

	}

	/**
	 * Recomputes the centre of every cluster, then rebuilds the centre list in cluster order. The
	 * list object is cleared and reused, so a reference held from getCentres sees the new
	 * contents.
	 */
	public void updateCenter() {
		for (int i = 0; i < this.getCluster().size(); i++) {
			updateCenter(i);
		}

		this.getCentres().clear();
		for (int i = 0; i < this.getCluster().size(); i++) {
			double[] now = this.getCluster().get(i).getCenter();
			this.getCentres().add(now);
		}
	}

	/**
	 * Assigns each point to the centre picked by BenUtil.minDist, then copies each centre onto its
	 * cluster. Cluster and centre counts must match: extra centres make cluster.get throw and
	 * extra clusters make centers.get throw. Clusters that receive no point are kept.
	 */
	public void data2center() {
		this.emptyCluster();
		ArrayList<double[]> centers = this.centres;
		ArrayList<double[]> data = this.getDatapoints();
		for (int i = 0; i < data.size(); i++) {
			int l = BenUtil.minDist(data.get(i), centers);
			this.getCluster().get(l).add(i);
		}

		for (int i = 0; i < this.getCluster().size(); i++) {
			this.getCluster().get(i).setCenter(centers.get(i));
		}

	}

	/**
	 * Per-coordinate {min, max} over all points, starting from the first point, so an empty data
	 * set throws.
	 */
	public double[][] findBorders() {
		double[][] border = new double[getDimension()][2];
		ArrayList<double[]> data = getDatapoints();
		int dim = getDimension();

		for (int j = 0; j < dim; j++) {
			border[j][0] = data.get(0)[j];
			border[j][1] = data.get(0)[j];
		}

		for (int i = 0; i < data.size(); i++) {
			double[] now = data.get(i);
			for (int j = 0; j < dim; j++) {
				if (border[j][0] > now[j]) {
					border[j][0] = now[j];
				}

				if (border[j][1] < now[j]) {
					border[j][1] = now[j];
				}
			}
		}
		return border;
	}

	private void setBorders() {
		borders = findBorders();
	}

	/**
	 * Linear search for the cluster position holding point dre, returning −1 if none does;
	 * association calls it once per point.
	 */
	public int getID(int dre) {
		for (int i = 0; i < getCluster().size(); i++) {
			if (this.getCluster().get(i).getPunkte().contains(dre)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Labels are cluster-list positions, so they shift when removeEmptyCluster drops an earlier
	 * cluster.
	 */
	public int[] association() {
		int[] reto = new int[this.getDatapoints().size()];
		for (int i = 0; i < this.getDatapoints().size(); i++) {
			reto[i] = getID(i);
		}
		return reto;
	}

	public boolean ClustercontainsDataPoint(int maybe) {
		ArrayList<Cluster> clu = this.getCluster();
		for (int i = 0; i < clu.size(); i++) {
			if (clu.get(i).getPunkte().contains(maybe)) {
				return true;
			}
		}
		return false;
	}

	// GETTERS
	public ArrayList<double[]> getCentres() {
		return centres;
	}

	// SETTERS
	public void setCentres(ArrayList<double[]> centres) {
		this.centres = centres;
	}

	public ArrayList<Cluster> getCluster() {
		return cluster;
	}

	/**
	 * One cluster holding every current point index; with no points yet, as in the constructors,
	 * it is a single empty cluster.
	 */
	public void setCluster() {
		ArrayList<Cluster> ado = new ArrayList<Cluster>();
		Cluster cl = new Cluster();
		for (int i = 0; i < this.getDatapoints().size(); i++) {
			cl.add(i);
		}
		ado.add(cl);
		cluster = ado;
	}

	/**
	 * Builds a cluster for each value from 0 to BenUtil.unique(label)−1; points whose label lies
	 * outside that range end up in no cluster.
	 */
	public void setCluster(int[] label) {
		ArrayList<Cluster> ado = new ArrayList<Cluster>();
		int unique = BenUtil.unique(label);
		for (int i = 0; i < unique; i++) {
			Cluster cl = new Cluster();
			for (int j = 0; j < label.length; j++) {
				if (label[j] == i) {
					cl.add(j);
				}
			}
			ado.add(cl);
		}
		cluster = ado;
	}

	public void setCluster(ArrayList<Cluster> cluster) {
		this.cluster = cluster;
	}

	public ArrayList<double[]> getDatapoints() {
		return datapoints;
	}

	public void setDatapoints(ArrayList<double[]> datapoints) {
		this.datapoints = datapoints;
	}

	public void addData(double[] add) {
		this.datapoints.add(add);
	}

	/**
	 * Appends the point and files its index under cluster clu, adding empty clusters until clu
	 * exists. indexOf compares arrays by reference, so it returns the first position holding this
	 * same array object; because it scans the whole list, n additions take quadratic time.
	 */
	public void addClusterIndex(double[] add, int clu) {
		this.datapoints.add(add);
		int index = datapoints.indexOf(add);

		while (clu >= this.getCluster().size()) {
			this.getCluster().add(new Cluster());
		}

		this.getCluster().get(clu).add(index);
	}

	public int getDimension() {
		return dim;
	}

	public void setDimension(int dimension) {
		this.dim = dimension;
	}

	public int getKcluster() {
		return k;
	}

	public void setKcluster(int k) {
		this.k = k;
	}

	public double[][] getBorders() {
		return borders;
	}

	public void setBorders(double[][] ds) {
		this.borders = ds;
	}

	/**
	 * Clears the members but keeps the cluster objects and their count.
	 */
	public void emptyCluster() {
		for (int i = 0; i < this.getCluster().size(); i++) {
			this.getCluster().get(i).clear();
		}
	}


	/**
	 * Runs the demo on the "runEx" data set. It shows the normalised data and prints the mean NMI
	 * of 100 plain k-means runs. It then picks five points as fixed seeds and runs the seeded
	 * tempMethod4 with plotting on a freshly loaded copy.
	 */
	public static void runTheRunningExample() throws Exception {
		Boolean random = false;
		Boolean halved = true;
		Boolean exp = true;
		Boolean normalize = true;

		String dataSet = "runEx";
		int kk = BenUtil.getK(dataSet);

		DipKM thea = new DipKM(dataSet);

		thea.normalize();

		int[] corr = thea.association();
		Paint.plot(thea);
		Thread.sleep(1000);

		// for visualisation
		Boolean plot = true;
		Boolean comment = false;
		thea.setBorders(thea.findBorders());

		thea.setKcluster(kk);

		thea.updateCenter();
		System.out.print("NMI on the norm. dataset:");
		DipKM.runKMEANS(thea, corr, 100, kk);

		// Only rows 0 to 4 are set, so kk must be at least 5 and the set needs at least 801
		// points; any rows above 4 stay null. The seeds are arrays of the first instance, whose
		// coordinates match the reloaded, normalised copy.
		double[][] startcenter = new double[kk][];
		startcenter[0] = thea.getDatapoints().get(0);
		startcenter[3] = thea.getDatapoints().get(100);
		startcenter[2] = thea.getDatapoints().get(300);
		startcenter[1] = thea.getDatapoints().get(600);
		startcenter[4] = thea.getDatapoints().get(800);

		thea = new DipKM(dataSet);

		// Normalised here and again inside tempMethod4 because normalize is true; the second pass
		// leaves [0,1] data unchanged.
		thea.normalize();

		int[] lala = tempMethod4(thea, kk, corr, plot, comment, 10, random, halved, exp, normalize, startcenter);
		double zt = BenUtil.NMI(lala, corr);
		System.out.println("NMI is after transformation: " + zt);
		thea.setBorders(thea.findBorders());
		Paint.plot(thea);

	}

	/**
	 * For each data set name, averages two scores over 100 runs and prints both to four decimals.
	 * The first is the NMI of the stored k-means start labels against the file labels. The second
	 * is the NMI after tempMethod4 starts from those labels.
	 */
	public static void runthemAll(String[] tt) throws Exception {

		// Parameter
		Boolean random = false;
		Boolean halved = true;
		Boolean exp = true;
		Boolean normalize = true;
		int howoften = 100;

		for (int lauf = 0; lauf < tt.length; lauf++) {

			String dataSet = tt[lauf];
			System.out.println(dataSet);
			double ttt = 0;
			int kk = BenUtil.getK(dataSet);

			DipKM thea = new DipKM(dataSet);

			if (normalize) {
				thea.normalize();
			}
			thea.setBorders(thea.findBorders());
			thea.setKcluster(kk);

			double nmikmeans = 0;

			for (int l = 1; l < howoften + 1; l++) {

				// Start labels come from files named data set + "Norm_kmeans" + run number 1 to
				// 100; they index clusters directly, so they must be non-negative.
				int[] startlabel = BenUtil.readLabelCSV(dataSet + "Norm_kmeans" + l);

				// Reloaded each run because tempMethod4 changes thea's coordinates and clusters.
				thea = new DipKM(dataSet);

				thea.setBorders(thea.findBorders());

				thea.setKcluster(kk);

				// corr is the file's partition as cluster positions, taken before tempMethod4
				// relabels thea.
				int[] corr = thea.association();

				nmikmeans += BenUtil.NMI(startlabel, corr);

				Boolean plot = false;
				Boolean comment = false;
				try {
					int[] lala = tempMethod4(thea, kk, corr, plot, comment, 10, random, halved, exp, normalize,
							startlabel);
					double zt = BenUtil.NMI(lala, (corr));

					ttt += zt;
				} catch (Exception e) {

					// retry from plain k-means until a run succeeds
					Boolean error = true;
					// Exactly one NMI is added to ttt per run on either path, keeping the division
					// by howoften correct.
					while (error) {
						try {
							thea = new DipKM(dataSet);

							thea.setBorders(thea.findBorders());

							thea.setKcluster(kk);

							int[] lala = tempMethod4(thea, kk, corr, plot, comment, 10, random, halved, exp,
									normalize);
							double zt = BenUtil.NMI(lala, (corr));

							ttt += zt;
							error = false;
						} catch (Exception e1) {

						}
					}

				}

			}

			// print results:

			System.out.printf("NMI on the normalized data set: %.4f ", nmikmeans / howoften);
			System.out.println();
			System.out.printf("NMI after our Transformation: %.4f  ", ttt / howoften);
			System.out.println();

			System.out.println();

		}

	}

	/**
	 * For each method suffix in comp and then each data set, DoNMI scores the files of data set +
	 * "norm" + suffix against that normalised set's labels; a blank line separates the methods.
	 */
	public static void RecomputeNMI(String[] tt) throws Exception {

		System.out.println(
				"Recomputing NMI. PCE is here called AAA, as the name was the last thing to get decided");

		String[] comp = { "_AAA", "_kmeans", "Dip_kmeans", "zero_kmeans", "PCA_kmeans", "ICA_kmeans",
				"_kmeansplusplus", "_spec", "_idec", "_dec", "_dipmeans","_synC", "_DBSCAN", "_singleLinkComplete", "_EM", "_FossClu", "_subKMeans", "_kernelkmpoly",
				 "_kernelkmGauss","_EWKM"};

		for (int j = 0; j < comp.length; j++) {

			for (int i = 0; i < tt.length; i++) {

				String dataSet = tt[i];
				dataSet = dataSet + "norm";

				String tested = dataSet + comp[j];

				DoNMI(dataSet, tested);
			}

			System.out.println();

		}

	}
	
	
	/**
	 * Same loop for a single data set name used as given, without "norm", over a comp list that
	 * has no "_FossClu" entry.
	 */
	public static void RecomputeNMIrunningExample(String string) throws Exception {

		System.out.println(
				"Recomputing NMI. PCE is here called AAA, as the name was the last thing to get decided");

		String[] comp = { "_AAA", "_kmeans", "Dip_kmeans", "zero_kmeans", "PCA_kmeans", "ICA_kmeans",
				"_kmeansplusplus", "_spec", "_idec", "_dec", "_dipmeans","_synC", "_DBSCAN", "_singleLinkComplete", "_EM", "_subKMeans", "_kernelkmpoly",
				 "_kernelkmGauss","_EWKM"};

		for (int j = 0; j < comp.length; j++) {

			for (int i = 0; i < 1; i++) {

				String dataSet = string;
				String tested = dataSet + comp[j];
				DoNMI(dataSet, tested);
			}

			System.out.println();

		}

	}
	
	
	

	/**
	 * Takes the ground-truth labels from dataSet's cluster positions and scores the result files
	 * of tested with BenUtil.NMI, printing one line per call.
	 */
	@SuppressWarnings("null")
	public static void DoNMI(String dataSet, String tested) throws Exception {

		DipKM thea = new DipKM(dataSet, true);
		int k = BenUtil.getK(dataSet);
		// true Labels
		int[] label = thea.association();

		System.out.println(tested);

		// Branches are tested in order by substring, so "Dip_kmeans", "PCA_kmeans" and
		// "_kmeansplusplus" all land here. This branch averages the 100 files tested+1 to
		// tested+100 and prints the result to four decimals.
		if (tested.contains("_fuse") || tested.contains("_AAA") || tested.contains("_kernelkmGauss") | tested.contains("_kernelkmpoly") 
				|| tested.contains("_EWKM") || tested.contains("AAA_singleLinkComplete") || tested.contains("_EM")
				|| tested.contains("plusplus") | tested.contains("_DipScaling") || tested.contains("_spec")
				|| tested.contains("_pca") || tested.contains("_ica") || tested.contains("_tsne")
				|| tested.contains("_proclus") || tested.contains("_clique") || tested.contains("_kmeans")) {
			double nm = 0;
			for (int iter = 1; iter < 101; iter++) {
				int[] laba = BenUtil.readLabelCSV(tested + iter);
				int off = BenUtil.min(laba);
				for (int i = 0; i < laba.length; i++) {
					// Shifts labels so the smallest becomes 1, so {−1,0,2} becomes {1,2,4}.
					laba[i] = laba[i] - off + 1;
				}

				nm += BenUtil.NMI(laba, label);

			}
			System.out.printf("%.4f ", (nm / 100));
			System.out.println();
		}

		else if (tested.contains("_idec") || tested.contains("_dec")) {

			// "_idec" and "_dec" results average ten files instead of a hundred.
			double nm = 0;
			for (int iter = 1; iter < 11; iter++) {
				int[] laba = BenUtil.readLabelCSV(tested + iter);
				int off = BenUtil.min(laba);
				for (int i = 0; i < laba.length; i++) {
					laba[i] = laba[i] - off + 1;
				}
				nm += BenUtil.NMI(laba, label);

			}
			System.out.println((nm / 10));
		} else if (tested.contains("skinny")) {

			int[] laba = BenUtil.readLabelCSV(tested);
			int off = BenUtil.min(laba);
			for (int i = 0; i < laba.length; i++) {
				laba[i] = laba[i] - off + 1;
			}

			double nmi = BenUtil.NMI(laba, label);
			System.out.println(nmi);
		} else if (tested.contains("DBSCAN")) {

			// Parameter
			double nm = 0;
			// Files are named tested + a + "-" + b, for example tested + "5-3", giving 42 runs,
			// and the best NMI is kept.
			int[] a = { 1, 2, 3, 5, 10, 50 };
			int[] b = { 1, 2, 3, 4, 5, 6, 7 };
			// The maximum starts at 0, so 0 is printed when no file scores above it.
			double nmi = 0;

			for (int i = 0; i < a.length; i++) {
				for (int l = 0; l < b.length; l++) {
					String test = tested + a[i] + "-" + b[l];
					int[] laba = BenUtil.readLabelCSV(test);
					int off = BenUtil.min(laba);
					for (int kk = 0; kk < laba.length; kk++) {
						laba[kk] = laba[kk] - off + 1;
					}

					nm = BenUtil.NMI(laba, label);
					if (nm > nmi) {
						nmi = nm;
					}

				}
			}
			System.out.println(nmi);

		} else {
			// Unmatched names, such as "_dipmeans" or "_synC", read a single file without a run
			// number.
			int[] laba = BenUtil.readLabelCSV(tested);
			int off = BenUtil.min(laba);
			for (int i = 0; i < laba.length; i++) {
				laba[i] = laba[i] - off + 1;
			}

			double nmi = BenUtil.NMI(laba, label);
			System.out.println(nmi);
		}

		return;
	}

}
