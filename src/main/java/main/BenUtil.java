/*
 * Static helpers for a clustering experiment program: vector arithmetic and descriptive statistics
 * on double arrays, distances and nearest-center lookup, normalized mutual information (NMI)
 * between two labelings, dip-test wrappers, subset enumeration, synthetic point generators, and
 * text readers and writers. Data enters through readBlind, which parses ./dataset/<name>.txt, and
 * read or read2 pass it to a DipKM object. Labelings leave through the save methods and return
 * through readLabelCSV from ./label/<name>.csv. The result routines join these steps: they build a
 * DipKM per dataset, use its association() as the reference labeling, and average or maximize NMI
 * over many saved labelings. Several helpers modify their array arguments in place, so callers
 * that need the original values must pass copies.
 */
package main;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

import net.sourceforge.jdistlib.disttest.DistributionTest;

import org.apache.commons.math3.linear.RealMatrix;

/**
 * All members are static and the class declares no fields, so calls share no in-memory state; they
 * are linked only through the arrays passed in and the files they read and write.
 */
public class BenUtil {

	/**
	 * Returns 0 for an empty array.
	 */
	public static double sum(double[] input) {
		double reto = 0;
		for (int i = 0; i < input.length; i++)
			reto += input[i];
		return reto;
	}

	/**
	 * Population variance: squared deviations from mean(input), divided by n rather than n-1. For
	 * {1,3}, the mean is 2 and the variance is (1+1)/2 = 1. An empty array gives 0/0, which is
	 * NaN.
	 */
	public static double getVariance(double[] input) {
		double mean = mean(input);
		double temp = 0;
		for (double a : input)
			temp += (mean - a) * (mean - a);
		return temp / input.length;
	}

	/**
	 * Square root of the population variance, so {1,3} gives 1.
	 */
	public static double getStdDev(double[] input) {
		return Math.sqrt(getVariance(input));
	}

	/**
	 * Sorts the caller's array in place before picking the middle, so the caller loses the
	 * original order. For even n, the integer divisions (n-1)/2 and (n+1)/2 pick the two middle
	 * slots: n=4 averages indices 1 and 2. For odd n=5, index 2 is taken.
	 */
	public static double median(double[] input) {
		double median = 0;
		Arrays.sort(input);
		if (input.length % 2 == 0) {
			median = (input[(input.length - 1) / 2] + input[(input.length + 1) / 2]) / 2;
		} else
			median = input[input.length / 2];
		return median;
	}

	/**
	 * Arithmetic mean; an empty array yields 0/0, which is NaN.
	 */
	public static double mean(double[] input) {
		double mean = 0;
		for (int i = 0; i < input.length; i++)
			mean += input[i];
		double div = input.length;
		mean /= div;
		return mean;
	}

	/**
	 * Grand mean over every entry of every row. The total is divided by the row count times the
	 * length of row 0, so all rows must share that length. Rows {1,2} and {3,4} give 10/4 = 2.5.
	 * An empty list throws on get(0).
	 */
	public static double mean(ArrayList<double[]> dipvalue) {
		double mean = 0;
		for (int i = 0; i < dipvalue.size(); i++)
			mean += sum(dipvalue.get(i));
		mean /= (dipvalue.size() * dipvalue.get(0).length);
		return mean;
	}

	/**
	 * Rescales every entry in place so that the overall mean becomes 1. The mean is computed once
	 * before the loop, so every division uses the same value: rows {1,2},{3,4} with mean 2.5
	 * become {0.4,0.8},{1.2,1.6}.
	 */
	public static void divideMean(ArrayList<double[]> strength) {
		double mean = mean(strength);
		for (int i = 0; i < strength.size(); i++) {
			for (int j = 0; j < strength.get(i).length; j++) {
				strength.get(i)[j] /= mean;
			}
		}
	}

	/**
	 * Averages only the entries below 2 and lowers the divisor by one for each entry skipped. For
	 * example, {0.5, 0.7, 3} gives 1.2/2 = 0.6. If no entry is below 2, the result is 0/0, which
	 * is NaN.
	 */
	public static double meanNMI(double[] input) {
		double mean = 0;
		double div = input.length;
		for (int i = 0; i < input.length; i++) {
			if (input[i] < 2)
				mean += input[i];
			else
				div -= 1;
		}
		mean /= div;
		return mean;
	}

	/**
	 * Seeds with element 0, so an empty array throws ArrayIndexOutOfBoundsException.
	 */
	public static double max(double[] erg) {
		double max = erg[0];
		for (int i = 0; i < erg.length; i++)
			if (erg[i] > max)
				max = erg[i];
		return max;
	}

	public static double min(double[] values) {
		double min = values[0];
		for (int i = 0; i < values.length; i++)
			if (values[i] < min)
				min = values[i];
		return min;
	}

	/**
	 * Compares by auto-unboxing and returns the Double object found in the list. An empty list
	 * throws on get(0).
	 */
	public static Double minArrayList(ArrayList<Double> init) {
		Double min = init.get(0);
		for (int i = 0; i < init.size(); i++)
			if (init.get(i) < min)
				min = init.get(i);
		return min;
	}

	public static Double maxArrayList(ArrayList<Double> init) {
		Double max = init.get(0);
		for (int i = 0; i < init.size(); i++)
			if (init.get(i) > max)
				max = init.get(i);
		return max;
	}

	/**
	 * Used by read to find the offset that shifts file labels down to start at 0.
	 */
	public static int min(ArrayList<Integer> init) {
		int min = init.get(0);
		for (int i = 0; i < init.size(); i++)
			if (init.get(i) < min)
				min = init.get(i);
		return min;
	}

	public static int min(int[] values) {
		int min = values[0];
		for (int i = 0; i < values.length; i++)
			if (values[i] < min)
				min = values[i];
		return min;
	}

	public static int max(int[] erg) {
		int max = erg[0];
		for (int i = 0; i < erg.length; i++)
			if (erg[i] > max)
				max = erg[i];
		return max;
	}

	/**
	 * Returns a new scaled array; vect itself is left unchanged.
	 */
	public static double[] mult(double[] vect, double d) {
		double neo[] = new double[vect.length];
		for (int i = 0; i < neo.length; i++)
			neo[i] = vect[i] * d;
		return neo;
	}

	/**
	 * Adds b into a element by element and returns a itself, not a copy. b must be at least as
	 * long as a.
	 */
	public static double[] add(double[] a, double[] b) {
		for (int i = 0; i < a.length; i++)
			a[i] += b[i];
		return a;
	}

	/**
	 * Because add writes into its first argument, each array stored in punkte is shifted by mini
	 * in place; the list keeps the same array objects.
	 */
	public static void shiftBy(ArrayList<double[]> punkte, double[] mini) {
		double[] now;
		for (int i = 0; i < punkte.size(); i++) {
			now = punkte.get(i);
			now = BenUtil.add(now, mini);
		}
	}

	/**
	 * Returns a new array a - b, with its length taken from a.
	 */
	public static double[] substract(double[] a, double[] b) {
		double reto[] = new double[a.length];
		for (int i = 0; i < a.length; i++)
			reto[i] = a[i] - b[i];
		return reto;
	}

	/**
	 * Evaluates a zero-mean normal density at dist with standard deviation dev. The value falls
	 * off as exp(-dist²/(2·dev²)), so dist = dev gives the peak (the constant divided by dev)
	 * times exp(-0.5). A dev of 0 divides by zero.
	 */
	public static double pdf(double dist, double dev) {
		return 0.398942 * (1 / dev) * Math.exp(-(dist * dist) / (2 * dev * dev));
	}

	/**
	 * Euclidean length; {3,4} gives 5.
	 */
	public static double norm(double[] a) {
		double norm = 0;
		for (int i = 0; i < a.length; i++)
			norm += a[i] * a[i];
		norm = Math.sqrt(norm);
		return norm;
	}

	/**
	 * Divides in place by the Euclidean length and returns the same array, so {3,4} becomes
	 * {0.6,0.8}. A zero vector gives 0/0 and fills the array with NaN.
	 */
	public static double[] normalize(double[] a) {
		double norm = norm(a);
		for (int i = 0; i < a.length; i++)
			a[i] = a[i] / norm;
		return a;
	}

	/**
	 * Squared length without the square root; {3,4} gives 25.
	 */
	public static double normsquared(double[] a) {
		double norm = 0;
		for (int i = 0; i < a.length; i++)
			norm += a[i] * a[i];
		return norm;
	}

	/**
	 * Euclidean distance over the length of a; b must be at least that long.
	 */
	public static double dist(double[] a, double[] b) {
		double dist = 0;
		for (int i = 0; i < a.length; i++)
			dist += (a[i] - b[i]) * (a[i] - b[i]);
		dist = Math.sqrt(dist);
		return dist;
	}

	/**
	 * Result index i holds the distance from now to center i, so the output lines up with the list
	 * order.
	 */
	public static double[] dist(double[] now, ArrayList<double[]> center) {
		double[] reto = new double[center.size()];
		for (int i = 0; i < center.size(); i++)
			reto[i] = dist(now, center.get(i));
		return reto;
	}

	/**
	 * Each squared difference is multiplied by var[i] before summing, so var weights the axes.
	 * With var all ones, this equals the unweighted dist.
	 */
	public static double dist(double[] a, double[] b, double[] var) {
		double dist = 0;
		for (int i = 0; i < a.length; i++)
			dist += var[i] * (a[i] - b[i]) * (a[i] - b[i]);
		dist = Math.sqrt(dist);
		return dist;
	}

	/**
	 * Seeds with center 0 and switches only on a strictly smaller distance, so ties keep the
	 * lowest index. An empty center list throws on get(0).
	 */
	public static int minDist(double[] now, ArrayList<double[]> center) {
		int reto = 0;
		double dist = dist(now, center.get(0));
		for (int i = 0; i < center.size(); i++) {
			double di = dist(now, center.get(i));
			if (di < dist) {
				dist = di;
				reto = i;
			}
		}
		return reto;
	}

	/**
	 * Sum over all datapoints of the squared Euclidean distance to the center row chosen by that
	 * point's label. lab needs one entry per datapoint, and each entry must be a valid row index
	 * of center.
	 */
	public static double computeSSE(DipKM thea, int[] lab, double center[][]) {
		double SSE = 0;
		for (int i = 0; i < thea.getDatapoints().size(); i++) {
			int label = lab[i];
			double[] localCent = center[label];
			SSE += normsquared(localCent, thea.getDatapoints().get(i));
		}
		return SSE;
	}

	/**
	 * Squared Euclidean distance, looping over the length of ds. {0,0} against {3,4} gives 9 + 16
	 * = 25.
	 */
	public static double normsquared(double[] localCent, double[] ds) {
		double norm = 0;
		for (int i = 0; i < ds.length; i++) {
			double aa = Math.abs(localCent[i] - ds[i]);
			norm += aa * aa;
		}
		return norm;
	}

	public static int[] readLabelCSV(String s) throws Exception {
		ArrayList<Integer> label = new ArrayList<Integer>();
		// read the csv file
		FileReader fr = new FileReader("./label/" + s + ".csv");
		// The file holds one integer per line; a blank or non-numeric line makes parseInt throw
		// NumberFormatException.
		BufferedReader br = new BufferedReader(fr);
		String input = br.readLine();
		// for every line in the file
		while (input != null) {
			label.add(Integer.parseInt(input));
			input = br.readLine();
		}
		br.close();
		int[] reto = new int[label.size()];
		for (int i = 0; i < reto.length; i++) {
			reto[i] = label.get(i);
		}
		// An empty file leaves reto empty, and min then throws on index 0.
		int min = min(reto);
		// Shifts the labels so the smallest becomes 1: {0,2,2} becomes {1,3,3} and {-1,0,1}
		// becomes {1,2,3}. The labels can then index NMI's count table without going negative.
		for (int i = 0; i < reto.length; i++) {
			reto[i] = reto[i] - min + 1;
		}
		return reto;
	}

	/**
	 * Reads the field before the first semicolon on each line of ./label/<string>.dat, the layout
	 * saveSubKmeans writes. Unlike readLabelCSV, no shift is applied.
	 */
	public static int[] readLabelSubKMeansDat(String string) throws Exception {
		ArrayList<Integer> label = new ArrayList<Integer>();
		// read the dat file
		FileReader fr = new FileReader("./label/" + string + ".dat");
		BufferedReader br = new BufferedReader(fr);
		String input = br.readLine();
		// for every line in the file
		while (input != null) {
			// A line without a semicolon makes indexOf return -1, and substring then throws.
			input = input.substring(0, input.indexOf(";"));
			label.add(Integer.parseInt(input));
			input = br.readLine();
		}
		br.close();
		int[] reto = new int[label.size()];
		for (int i = 0; i < reto.length; i++) {
			reto[i] = label.get(i);
		}
		return reto;
	}

	/**
	 * Parses ./dataset/<s>.txt as comma-separated rows whose last field is an integer label.
	 * Features go into the returned list, and labels are appended to the caller's init list in the
	 * same row order. Spaces, tabs and double quotes are removed before splitting.
	 */
	public static ArrayList<double[]> readBlind(String s, ArrayList<Integer> init) throws IOException {

		ArrayList<double[]> data = new ArrayList<double[]>();
		// read the data file; the last column holds the label
		FileReader fr = new FileReader("./dataset/" + s + ".txt");
		BufferedReader br = new BufferedReader(fr);
		// An empty file makes input null, and the following replace call throws
		// NullPointerException.
		String input = br.readLine();
		input = input.replace(" ", "");
		input = input.replace("\t", "");
		input = input.replace("\"", "");
		String[] tokens = input.split(",");
		// The feature count is fixed from the first line as its field count minus one. Every later
		// row is read with the same dim, so its field at index dim is taken as the label.
		int dim = tokens.length - 1;
		// input still holds the first line when the loop starts, so that row is parsed again here
		// and included in the result.
		while (input != null) {
			input = input.replace(" ", "");
			input = input.replace("\t", "");
			input = input.replace("\"", "");
			tokens = input.split(",");
			double[] add = new double[dim];
			for (int i = 0; i < dim; i++) {
				add[i] = Double.parseDouble(tokens[i]);
			}
			init.add(Integer.parseInt(tokens[dim]));
			data.add(add);
			input = br.readLine();
		}
		br.close();
		return data;
	}

	/**
	 * Loads the dataset into Sphere with labels shifted so the smallest becomes 0: file labels
	 * {1,2,3} are stored as {0,1,2}. The dimension is then set from the first point, so an empty
	 * file throws.
	 */
	public static void read(DipKM Sphere, String s) throws IOException {
		ArrayList<Integer> init = new ArrayList<Integer>();
		ArrayList<double[]> data = BenUtil.readBlind(s, init);
		int min = BenUtil.min(init);
		for (int i = 0; i < data.size(); i++) {
			Sphere.addClusterIndex(data.get(i), init.get(i) - min);
		}
		Sphere.setDimension(data.get(0).length);
	}

	/**
	 * Same loading as read, but every point gets cluster index 0 and the file's labels are
	 * discarded.
	 */
	public static void read2(DipKM Sphere, String s) throws IOException {
		ArrayList<Integer> init = new ArrayList<Integer>();
		ArrayList<double[]> data = BenUtil.readBlind(s, init);
		for (int i = 0; i < data.size(); i++) {
			Sphere.addClusterIndex(data.get(i), 0);
		}
		Sphere.setDimension(data.get(0).length);
	}

	/**
	 * Counts the distinct labels in the dataset's last column. The parsed feature rows are thrown
	 * away, and list.contains makes the count quadratic in the number of rows.
	 */
	public static int getK(String dataSet) throws Exception {
		ArrayList<Integer> init = new ArrayList<Integer>();
		BenUtil.readBlind(dataSet, init);
		ArrayList<Integer> unique = new ArrayList<Integer>();
		for (int i = 0; i < init.size(); i++) {
			int a = init.get(i);
			if (!unique.contains(a))
				unique.add(a);
		}
		return unique.size();
	}

	// advances counter to the next combination in lexicographic order
	public static int[] countplus(int[] goal, int[] counter) {
		// goal[i] is the largest value position i may hold. The scan finds the rightmost position
		// still below its limit, increments it, and resets every later position to consecutive
		// values. For choosing 2 of 4 (goal {3,4}), {1,4} becomes {2,3}. Calling this on the last
		// combination walks i below 0 and throws.
		int i = counter.length - 1;
		while (counter[i] >= goal[i]) {
			i--;
		}
		counter[i]++;
		for (int j = i + 1; j < counter.length; j++) {
			counter[j] = counter[j - 1] + 1;
		}
		return counter;
	}

	/**
	 * Lists every non-empty subset of {1..dim} as 1-based index arrays, grouped by size from 1 to
	 * dim and ordered lexicographically within each size. dim = 3 gives 3+3+1 = 7 rows:
	 * {1},{2},{3},{1,2},{1,3},{2,3},{1,2,3}.
	 */
	public static int[][] allSubsets(int dim) {
		int all = 0;
		for (int i = 0; i < dim; i++) {
			int max = BenUtil.pascal(dim, i + 1);
			all += max;
		}
		// Each row is later replaced by a copy of length b, so the final rows have the subset's
		// own length, not dim.
		int[][] al = new int[all][dim];
		int cc = 0;
		for (int i = 0; i < dim; i++) {
			int a = dim;
			int b = i + 1;
			int[] goal = new int[b];
			int step = a;
			// Fills goal with the limits dim-b+1 .. dim, the highest value each position can
			// reach; for dim 4 and b 2 that is {3,4}.
			for (int i1 = goal.length - 1; i1 >= 0; i1--) {
				goal[i1] = step;
				step--;
			}
			// Starts from {1..b}, the lexicographically first subset of that size.
			int[] counter = new int[b];
			for (int i1 = 0; i1 < counter.length; i1++) {
				counter[i1] = i1 + 1;
			}
			// One row is written before the loop, so C(a,b)-1 more advances produce exactly C(a,b)
			// rows of this size. The copies keep later advances from changing rows already stored.
			int max = BenUtil.pascal(a, b) - 1;
			al[cc] = Arrays.copyOf(counter, counter.length);
			cc++;
			for (int i1 = 0; i1 < max; i1++) {
				BenUtil.countplus(goal, counter);
				al[cc] = Arrays.copyOf(counter, counter.length);
				cc++;
			}
		}
		return al;
	}

	/**
	 * Prints every b-element subset of {1..a}, one per line, in the same order allSubsets uses.
	 */
	public static void subset(int a, int b) {
		int[] goal = new int[b];
		int step = a;
		for (int i = goal.length - 1; i >= 0; i--) {
			goal[i] = step;
			step--;
		}
		int[] counter = new int[b];
		for (int i = 0; i < counter.length; i++) {
			counter[i] = i + 1;
		}
		int max = BenUtil.pascal(a, b) - 1;
		BenUtil.print(counter);
		for (int i = 0; i < max; i++) {
			BenUtil.countplus(goal, counter);
			BenUtil.print(counter);
		}
	}

	// binomial coefficient "i choose j"
	public static int pascal(int i, int j) {
		// Multiplies the top step = i-j factors i·(i-1)·… and divides by step!, giving C(i, i-j),
		// which equals C(i, j). For pascal(5,2), step is 3, 5·4·3 = 60, and 60/6 = 10. If j ≥ i,
		// both loops are skipped and the result is 1.
		double reto = 1;
		int step = i - j;
		for (int k = 0; k < step; k++) {
			reto *= i;
			i--;
		}
		for (int k = 1; k <= step; k++) {
			reto /= k;
			j--;
		}
		return (int) reto;
	}

	/**
	 * Dot product over the length of v; w must be at least that long.
	 */
	public static double dot(double[] v, double[] w) {
		double reto = 0;
		for (int i = 0; i < v.length; i++)
			reto += v[i] * w[i];
		return reto;
	}

	/**
	 * Normalized mutual information of two labelings of the same items: their mutual information
	 * divided by the larger of the two entropies. The contingency table is sized by the largest
	 * label in each list, so labels must be non-negative. Unused label values leave empty rows or
	 * columns, which the c > 0 guards skip.
	 */
	public static double NMI(ArrayList<Integer> one, ArrayList<Integer> two) {
		if (one.size() != two.size())
			throw new java.lang.IllegalArgumentException("Sizes don't match!");
		int maxone = Collections.max(one);
		int maxtwo = Collections.max(two);
		// count[i][j] is the number of items with label i in one and label j in two.
		double[][] count = new double[maxone + 1][maxtwo + 1];
		for (int i = 0; i < one.size(); i++) {
			count[one.get(i)][two.get(i)] += 1;
		}
		// bj holds the column totals of the table and ai the row totals; both sum to N, the number
		// of items.
		double[] bj = new double[maxtwo + 1];
		double[] ai = new double[maxone + 1];
		for (int m = 0; m < maxtwo + 1; m++) {
			for (int l = 0; l < maxone + 1; l++) {
				bj[m] += count[l][m];
			}
		}
		for (int m = 0; m < maxone + 1; m++) {
			for (int l = 0; l < maxtwo + 1; l++) {
				ai[m] += count[m][l];
			}
		}
		double N = 0;
		for (int i = 0; i < ai.length; i++) {
			N += ai[i];
		}
		double HU = 0;
		for (int l = 0; l < ai.length; l++) {
			double c = ai[l] / N;
			if (c > 0)
				HU -= c * Math.log(c);
		}
		double HV = 0;
		for (int l = 0; l < bj.length; l++) {
			double c = bj[l] / N;
			if (c > 0)
				HV -= c * Math.log(c);
		}
		// Conditional entropy H(U|V) = -Σ p(i,j)·log(count[i][j]/bj[j]). Using counts in the log
		// works because N cancels in p(i,j)/p(j).
		double HUstrichV = 0;
		for (int i = 0; i < maxone + 1; i++) {
			for (int j = 0; j < maxtwo + 1; j++) {
				if (count[i][j] > 0)
					HUstrichV -= (count[i][j] / N) * Math.log(count[i][j] / bj[j]);
			}
		}
		// Identical labelings give H(U|V) = 0, so the mutual information equals HU and the result
		// is 1. If both labelings put every item in one cluster, both entropies are 0 and the
		// result is 0/0, which is NaN. The natural log cancels in the ratio, so the base does not
		// matter.
		double IUV = HU - HUstrichV;
		return IUV / Math.max(HU, HV);
	}

	/**
	 * Entry i is the dot product of point i with direction. direction is not normalized, so the
	 * values scale with its length.
	 */
	public static double[] getProjection(ArrayList<double[]> data, double[] direction) {
		double[] proj = new double[data.size()];
		for (int i = 0; i < proj.length; i++) {
			proj[i] = BenUtil.dot(direction, data.get(i));
		}

		return proj;
	}

	/**
	 * Prints the list as a={x, y, …}; with three decimals. An empty list throws on get(-1).
	 */
	public static void printLine(ArrayList<Double> nmi) {
		System.out.print("a={");
		for (int i = 0; i < nmi.size() - 1; i++) {
			System.out.printf("%.3f, ", nmi.get(i));
		}
		System.out.printf("%.3f}; ", nmi.get(nmi.size() - 1));
		System.out.println();
	}

	/**
	 * One line per row, using print(double[]).
	 */
	public static void print(double[][] te) {
		for (int i = 0; i < te.length; i++) {
			print(te[i]);
		}
	}

	/**
	 * Same a={…}; layout with four decimals; an empty array throws on index -1.
	 */
	public static void printMathematica(double boo[]) {
		System.out.print("a={");
		for (int i = 0; i < boo.length - 1; i++) {
			System.out.printf("%.4f, ", boo[i]);

		}
		System.out.printf("%.4f}; ", boo[boo.length - 1]);
		System.out.println();
	}

	/**
	 * Space-separated values with four decimals; an empty array throws on index -1.
	 */
	public static void print(double boo[]) {

		for (int i = 0; i < boo.length - 1; i++) {
			System.out.printf("%.4f ", boo[i]);
		}
		System.out.printf("%.4f ", boo[boo.length - 1]);
		System.out.println();
	}

	/**
	 * Comma-separated integers ending with a newline; an empty array throws on index -1.
	 */
	public static void print(int[] boo) {
		for (int i = 0; i < boo.length - 1; i++) {
			System.out.print(boo[i] + ", ");

		}
		System.out.println(boo[boo.length - 1]);
	}

	/**
	 * Prints each row as a declaration line double[] aK={…}; with two decimals, where K is the
	 * row's list index.
	 */
	public static void print(ArrayList<double[]> poss) {
		double[] boo;
		for (int k = 0; k < poss.size(); k++) {

			System.out.print("double[] a" + k + "={");
			boo = poss.get(k);
			for (int i = 0; i < boo.length - 1; i++) {
				System.out.printf("%.2f,", boo[i]);
			}
			System.out.printf("%.2f", boo[boo.length - 1]);
			System.out.println("};");
		}
	}

	public static void printArrDouArr(ArrayList<double[]> poss) {
		print(poss);
	}

	/**
	 * Same header as print(ArrayList<double[]>), but the closing }; goes on its own line after the
	 * values.
	 */
	public static void printArrIntArr(ArrayList<int[]> poss) {
		for (int k = 0; k < poss.size(); k++) {

			System.out.print("double[] a" + k + "={");
			int[] boo = poss.get(k);
			for (int i = 0; i < boo.length - 1; i++) {
				System.out.print(boo[i] + ", ");
			}
			System.out.println(boo[boo.length - 1]);
			System.out.println("};");
		}
	}

	/**
	 * Every value, including the last, is followed by ", ".
	 */
	public static void printArrInt(ArrayList<Integer> indices) {
		for (int i = 0; i < indices.size(); i++) {
			System.out.print(indices.get(i) + ", ");
		}
		System.out.println();
	}

	/**
	 * Two decimals, with a comma after every value, the last included.
	 */
	public static void printArrDou(ArrayList<Double> clusters) {
		for (int i = 0; i < clusters.size(); i++) {
			System.out.printf("%.2f,", clusters.get(i));
		}
		System.out.println();
	}

	/**
	 * %.0f rounds every value to a whole number, so this suits count-like arrays.
	 */
	public static void printLine(double[] boo) {
		for (int i = 0; i < boo.length - 1; i++) {
			System.out.printf("%.0f, ", boo[i]);
		}
		System.out.printf("%.0f", boo[boo.length - 1]);
		System.out.println();
	}

	/**
	 * Compares the association() labelings of two DipKM objects through NMI(int[], int[]).
	 */
	public static double NMI(DipKM theo, DipKM thea) {
		return BenUtil.NMI(theo.association(), thea.association());
	}

	/**
	 * Adds 1 to every label before delegating, so a label of -1 lands in table row 0. The loop
	 * runs over indi's length, so association must be at least as long.
	 */
	public static double NMI(int[] indi, int[] association) {
		ArrayList<Integer> one = new ArrayList<Integer>();
		ArrayList<Integer> two = new ArrayList<Integer>();
		for (int i = 0; i < indi.length; i++) {
			one.add(indi[i] + 1);
			two.add(association[i] + 1);
		}
		return NMI(one, two);
	}

	/**
	 * Index of the first occurrence of the largest value; ties keep the earliest index.
	 */
	public static int IndexMax(double scale[]) {
		int reto = 0;
		double max = scale[0];
		for (int i = 0; i < scale.length; i++) {
			if (scale[i] > max) {
				max = scale[i];
				reto = i;
			}
		}
		return reto;
	}

	/**
	 * Index of the first occurrence of the smallest value.
	 */
	public static int IndexMin(double scale[]) {
		int reto = 0;
		double min = scale[0];
		for (int i = 0; i < scale.length; i++) {
			if (scale[i] < min) {
				min = scale[i];
				reto = i;
			}
		}
		return reto;
	}

	/**
	 * Number of distinct values; list.contains makes this quadratic in the array length.
	 */
	public static int unique(int[] label) {
		ArrayList<Integer> uni = new ArrayList<Integer>();
		for (int i = 0; i < label.length; i++) {
			if (!uni.contains(label[i])) {
				uni.add(label[i]);
			}
		}
		return uni.size();
	}

	/**
	 * Writes <s>.txt with each point's dim features followed by ", " and then its label from
	 * assoc. That is the comma-separated, label-last layout readBlind parses, since readBlind
	 * strips the spaces. Each row is flushed as it is written.
	 */
	public static void save(DipKM theo, int[] assoc, String s) throws IOException {
		FileWriter fw = new FileWriter(s + ".txt");
		BufferedWriter bw = new BufferedWriter(fw);
		ArrayList<double[]> data = theo.getDatapoints();
		int dim = theo.getDimension();
		for (int i = 0; i < data.size(); i++) {
			for (int j = 0; j < dim; j++) {
				bw.write(data.get(i)[j] + ", ");
			}
			bw.write("" + assoc[i]);
			bw.newLine();
			bw.flush();
		}
		bw.close();
	}

	/**
	 * Writes features only, with no label column; the column count is taken from the first row, so
	 * an empty list throws.
	 */
	public static void save(ArrayList<double[]> dat, String s) throws IOException {
		FileWriter fw = new FileWriter(s + ".txt");
		BufferedWriter bw = new BufferedWriter(fw);
		int dim = dat.get(0).length;
		for (int i = 0; i < dat.size(); i++) {
			for (int j = 0; j < dim - 1; j++) {
				bw.write(dat.get(i)[j] + ", ");
			}
			bw.write("" + dat.get(i)[dim - 1]);
			bw.newLine();
			bw.flush();
		}
		bw.close();
	}

	/**
	 * Same layout as save(ArrayList, String), using the DipKM's points and dimension.
	 */
	public static void saveNoLabels(DipKM theo, String s) throws IOException {
		FileWriter fw = new FileWriter(s + ".txt");
		BufferedWriter bw = new BufferedWriter(fw);
		ArrayList<double[]> data = theo.getDatapoints();
		theo.association();
		int dim = theo.getDimension();
		for (int i = 0; i < data.size(); i++) {
			for (int j = 0; j < dim - 1; j++) {
				bw.write(data.get(i)[j] + ", ");
			}
			bw.write("" + data.get(i)[dim - 1]);
			bw.newLine();
			bw.flush();
		}
		bw.close();
	}

	/**
	 * Writes an ARFF file. Attributes a0 to a(dim-1) are numeric, and class is nominal with values
	 * c0 to c(k-1) taken from getKcluster(). Each data row ends with c followed by its assoc
	 * value, so assoc entries must lie in 0..k-1 to match the declared classes.
	 */
	public static void saveArff(DipKM theo, int[] assoc, String s) throws IOException {
		FileWriter fw = new FileWriter(s + ".arff");
		BufferedWriter bw = new BufferedWriter(fw);
		ArrayList<double[]> data = theo.getDatapoints();
		int dim = theo.getDimension();
		s = s.replace(" ", "");
		// The relation name is s with spaces removed and its first two characters dropped, so
		// "./out" gives "out". A name shorter than two characters makes substring throw.
		bw.write("@RELATION " + s.substring(2));
		bw.newLine();
		bw.newLine();
		for (int i = 0; i < dim; i++) {
			bw.write("@ATTRIBUTE " + "a" + i);
			bw.write("\tNUMERIC");
			bw.newLine();
			bw.flush();
		}
		bw.write("@ATTRIBUTE class\t");
		bw.write("{");
		for (int i = 0; i < theo.getKcluster() - 1; i++) {
			bw.write("c" + i + ",");
		}
		bw.write("c" + (theo.getKcluster() - 1) + "}");
		bw.newLine();
		bw.newLine();
		bw.write("@DATA");
		bw.newLine();
		for (int i = 0; i < data.size(); i++) {
			for (int j = 0; j < dim; j++) {
				bw.write(data.get(i)[j] + ", ");
			}
			bw.write("c" + assoc[i]);
			bw.newLine();
			bw.flush();
		}
		bw.close();
	}

	/**
	 * Each line starts with the label and a semicolon, followed by the features separated by "; ".
	 * readLabelSubKMeansDat reads the label back from this layout.
	 */
	public static void saveSubKmeans(DipKM thea, String string) throws Exception {
		FileWriter fw = new FileWriter(string + ".dat");
		BufferedWriter bw = new BufferedWriter(fw);
		ArrayList<double[]> data = thea.getDatapoints();
		int[] assoc = thea.association();
		int dim = thea.getDimension();
		for (int i = 0; i < data.size(); i++) {
			bw.write("" + assoc[i] + ";");
			for (int j = 0; j < dim - 1; j++) {
				bw.write(data.get(i)[j] + "; ");
			}
			bw.write("" + data.get(i)[dim - 1]);
			bw.newLine();
			bw.flush();
		}
		bw.close();
	}

	/**
	 * Uses the fixed file name data.txt in the working directory.
	 */
	public static void save(DipKM theo, int[] corr) throws IOException {
		save(theo, corr, "data");
	}

	/**
	 * Writes one label per line to <string>.csv, relative to the working directory. readLabelCSV
	 * reads from ./label/, so a round trip needs that prefix in string.
	 */
	public static void saveLabels(DipKM thear, String string) throws Exception {
		int[] label = thear.association();
		FileWriter fw = new FileWriter(string + ".csv");
		BufferedWriter bw = new BufferedWriter(fw);
		for (int i = 0; i < label.length; i++) {
			bw.write("" + label[i]);
			bw.newLine();
			bw.flush();
		}
		bw.close();
	}

	public static void saveLabels(int[] lab, String string) throws IOException {
		FileWriter fw = new FileWriter(string + ".csv");
		BufferedWriter bw = new BufferedWriter(fw);
		for (int i = 0; i < lab.length; i++) {
			bw.write("" + lab[i]);
			bw.newLine();
			bw.flush();
		}
		bw.close();
	}

	/**
	 * Appends wieviel points, all labelled clunum, to input and init. Each coordinate is cent[j]
	 * plus a standard normal draw times var[j], so var[j] acts as that axis's standard deviation.
	 * A new unseeded Random is created per call, so results are not repeatable.
	 */
	public static void addGauss(ArrayList<double[]> input, ArrayList<Integer> init, int clunum, int wieviel,
			double[] cent, double[] var) {
		int dim = cent.length;
		Random random = new Random();
		for (int i = 0; i < wieviel; i++) {
			double[] add = new double[dim];
			for (int j = 0; j < dim; j++) {
				add[j] = cent[j] + random.nextGaussian() * var[j];
			}
			input.add(add);
			init.add(clunum);
		}
	}

	/**
	 * Rejection sampling: draws points uniformly in the cube of half-width ext around cen and
	 * keeps only those with in < distance < ext. Usually fewer than wieviel points are added. In
	 * 2D with in = 0.5 and ext = 1, the kept share is π(1-0.25)/4 ≈ 0.59.
	 */
	public static void addDonut(ArrayList<double[]> input, ArrayList<Integer> init, int clunum, int wieviel, double[] cen,
			double in, double ext) {
		int dim = cen.length;
		Random random = new Random();

		for (int i = 0; i < wieviel; i++) {
			double[] add = new double[dim];
			for (int j = 0; j < dim; j++) {
				add[j] = cen[j] + (random.nextDouble() * 2 - 1) * ext;
			}
			if (BenUtil.dist(add, cen) > in && BenUtil.dist(add, cen) < ext) {
				input.add(add);
				init.add(clunum);
			}
		}
	}

	/**
	 * Draws uniformly in the cube of half-width dist around cen3. It keeps points within dist of
	 * cen3 and farther than dist/1.5 from cen4, which gives a disk around cen3 with the region
	 * near cen4 cut out. As in addDonut, the number added is random and at most wieviel.
	 */
	public static void addMoon(ArrayList<double[]> data, ArrayList<Integer> init, int clunum, int wieviel, double[] cen3,
			double[] cen4, double dist) {
		int dim = cen3.length;
		Random random = new Random();

		for (int i = 0; i < wieviel; i++) {
			double[] add = new double[dim];
			for (int j = 0; j < dim; j++) {
				add[j] = cen3[j] + (random.nextDouble() * 2 - 1) * dist;
			}
			if (BenUtil.dist(add, cen4) > dist / 1.5 && BenUtil.dist(add, cen3) < dist) {
				data.add(add);
				init.add(clunum);
			}
		}
	}

	/**
	 * Prints the matrix row by row with three decimals per entry.
	 */
	public static void printRealMatrix(RealMatrix a) {
		double[][] tt = a.getData();
		for (int i = 0; i < a.getRowDimension(); i++) {
			for (int j = 0; j < a.getColumnDimension(); j++) {
				System.out.printf("%.3f ", tt[i][j]);
			}
			System.out.println();
		}
	}

	/**
	 * Fills dip and percent, each sized to the dimension, through DipKM.computeDipAndPercentValue,
	 * then prints only the dip array.
	 */
	public static void printDip(DipKM thea) {
		double[] percent = new double[thea.getDimension()];
		double[] dip = new double[thea.getDimension()];
		DipKM.computeDipAndPercentValue(dip, percent, thea.getDatapoints());
		BenUtil.print(dip);
	}

	/**
	 * Scales b by the dot product a·b. This is the orthogonal projection of a onto b when b has
	 * unit length: a = {2,3} and b = {1,0} give {2,0}.
	 */
	public static double[] projeziereAuf(double[] a, double[] b) {
		double inPr = innereProduct(a, b);
		double[] neo = new double[b.length];
		for (int i = 0; i < neo.length; i++) {
			neo[i] = b[i] * inPr;
		}
		return neo;
	}

	private static double innereProduct(double[] a, double[] b) {
		double reto = 0;
		for (int i = 0; i < a.length; i++) {
			reto += a[i] * b[i];
		}
		return reto;
	}

	/**
	 * Component-wise midpoint: {0,0} and {2,4} give {1,2}.
	 */
	public static double[] middle(double[] now, double[] centernow) {
		double[] middle = new double[now.length];
		for (int i = 0; i < middle.length; i++) {
			middle[i] = (now[i] + centernow[i]) / 2;
		}
		return middle;
	}

	/**
	 * With five or fewer values, the dip test from jdistlib is skipped and 0 is returned.
	 * Otherwise the result is entry 0 of diptest's result.
	 */
	public static double DipValue(double[] data) {
		if (data.length <= 5)
			return 0;
		double at[] = DistributionTest.diptest(data);
		return at[0];
	}

	/**
	 * With five or fewer values, returns 1 without testing. Otherwise returns entry 1 of diptest's
	 * result.
	 */
	public static double DipPercent(double[] data) {
		if (data.length <= 5)
			return 1;
		double at[] = DistributionTest.diptest(data);
		return at[1];
	}

	/**
	 * The order is swapped relative to diptest's result: slot 0 gets what DipPercent returns and
	 * slot 1 what DipValue returns. With five or fewer values, the fixed pair {1, 0.25} is
	 * returned.
	 */
	public static double[] DipPercentAndValue(double[] data) {
		double[] reto = new double[2];
		if (data.length <= 5) {
			reto[0] = 1;
			reto[1] = 0.25;
			return reto;
		}
		double at[] = DistributionTest.diptest(data);
		reto[0] = at[1];
		reto[1] = at[0];
		return reto;
	}

	/**
	 * Array of size ones; size 0 gives an empty array.
	 */
	public static double[] ones(int size) {
		double[] reto = new double[size];
		for (int i = 0; i < size; i++)
			reto[i] = 1;
		return reto;
	}

	/**
	 * For each of four datasets with the "norm" suffix, uses the DipKM association as the
	 * reference. For each run z from 1 to 10, it reads the 6×7 grid of label files
	 * <dataset>normAAA_DBSCAN<z>-<a>-<b>, keeps the best NMI over the grid, and prints the mean of
	 * the ten maxima.
	 */
	public static void DBSCANResultsAAA() throws Exception {
		String[] t = { "7 vertebral column_3C", "8 wifi_localization", "10 BreastTissue", "13 wine" };
		for (int j = 0; j < t.length; j++) {
			String dataSet = t[j];
			dataSet += "norm";
			DipKM thea = new DipKM(dataSet, true);
			BenUtil.getK(dataSet);
			System.out.println(dataSet);
			int[] label = thea.association();
			String method = "AAA_DBSCAN";
			double tot = 0;
			for (int z = 1; z < 11; z++) {
				String tested = dataSet + method + z + "-";
				if (tested.contains("DBSCAN")) {
					double nm = 0;
					int[] a = { 1, 2, 3, 5, 10, 50 };
					int[] b = { 1, 2, 3, 4, 5, 6, 7 };
					double nmi = 0;
					for (int i = 0; i < a.length; i++) {
						for (int l = 0; l < b.length; l++) {
							String test = tested + a[i] + "-" + b[l];
							// readLabelCSV throws if any grid file is missing, which ends the
							// whole routine.
							int[] laba = BenUtil.readLabelCSV(test);
							int off = BenUtil.min(laba);
							for (int kk = 0; kk < laba.length; kk++) {
								laba[kk] = laba[kk] - off + 1;
							}
							// NMI(int[], int[]) adds 1 again, so the table indices here start at 2
							// for these labels and at 1 for the reference.
							nm = BenUtil.NMI(laba, label);
							nmi = Math.max(nm, nmi);
						}
					}
					tot += nmi;
				}
			}
			System.out.println(tot / 10);
		}
	}

	/**
	 * For each dataset and each suffix ("", PCA, ICA, Dip, zero), builds the reference from the
	 * suffixed dataset name. It reads the single 42-file grid <name>_DBSCAN<a>-<b> and prints the
	 * best NMI on that grid.
	 */
	public static void DBSCANResultsOther() throws Exception {
		String[] t = { "7 vertebral column_3C", "8 wifi_localization", "10 BreastTissue", "13 wine" };
		for (int j = 0; j < t.length; j++) {
			String dataSet = t[j];
			dataSet += "norm";
			String[] endung = { "", "PCA", "ICA", "Dip", "zero" };
			for (int z = 0; z < endung.length; z++) {
				String dataS = dataSet + endung[z];
				DipKM thea = new DipKM(dataS, true);
				BenUtil.getK(dataSet);
				System.out.println(dataS);
				int[] label = thea.association();
				String method = "_DBSCAN";
				double tot = 0;

				String tested = dataS + method;
				if (tested.contains("DBSCAN")) {
					double nm = 0;
					int[] a = { 1, 2, 3, 5, 10, 50 };
					int[] b = { 1, 2, 3, 4, 5, 6, 7 };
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
							nmi = Math.max(nm, nmi);
						}
					}
					tot += nmi;
				}
				System.out.println(tot);
			}

			System.out.println();
		}
	}

	/**
	 * Takes the reference from the unsuffixed normalized dataset. For each of six suffixes, it
	 * averages NMI over the 100 label files <name><suffix>_EM1 to _EM100 and prints the mean with
	 * four decimals.
	 */
	public static void EMResults() throws Exception {
		String[] ttc = { "7 vertebral column_3C", "8 wifi_localization", "10 BreastTissue", "13 wine" };
		for (int j = 0; j < ttc.length; j++) {
			String dataSet = ttc[j];
			dataSet += "norm";
			DipKM thea = new DipKM(dataSet, true);
			int[] cor = thea.association();
			String[] endung = { "AAA", "", "PCA", "ICA", "Dip", "zero" };
			for (int z = 0; z < endung.length; z++) {
				String dataS = dataSet + endung[z];
				System.out.println(dataS);
				double tot = 0;
				for (int r = 1; r < 101; r++) {
					String method = "_EM";
					String test = dataS + method + r;
					int[] laba = BenUtil.readLabelCSV(test);
					double nm = BenUtil.NMI(cor, laba);
					tot += nm;
				}
				System.out.printf("%.4f ", tot / 100);
				System.out.println();
			}
		}
	}

	/**
	 * Same averaging as EMResults over 100 runs, reading the _kmeansplusplus label files.
	 */
	public static void KMPPResults() throws Exception {
		String[] ttc = { "7 vertebral column_3C", "8 wifi_localization", "10 BreastTissue", "13 wine" };
		for (int j = 0; j < ttc.length; j++) {
			String dataSet = ttc[j];
			dataSet += "norm";
			DipKM thea = new DipKM(dataSet, true);
			int[] cor = thea.association();
			String[] endung = { "AAA", "", "PCA", "ICA", "Dip", "zero" };
			for (int z = 0; z < endung.length; z++) {
				String dataS = dataSet + endung[z];
				System.out.println(dataS);
				double tot = 0;
				for (int r = 1; r < 101; r++) {
					String method = "_kmeansplusplus";
					String test = dataS + method + r;
					int[] laba = BenUtil.readLabelCSV(test);
					double nm = BenUtil.NMI(cor, laba);
					tot += nm;
				}
				System.out.printf("%.4f ", tot / 100);
				System.out.println();
			}
		}
	}

	/**
	 * Only the AAA suffix is scored, averaging over 100 numbered _singleLinkComplete label files.
	 */
	public static void SingeLinkAAA() throws Exception {
		String[] ttc = { "7 vertebral column_3C", "8 wifi_localization", "10 BreastTissue", "13 wine" };
		for (int j = 0; j < ttc.length; j++) {
			String dataSet = ttc[j];
			dataSet += "norm";
			DipKM thea = new DipKM(dataSet, true);
			int[] cor = thea.association();
			String[] endung = { "AAA" };
			for (int z = 0; z < endung.length; z++) {
				String dataS = dataSet + endung[z];
				System.out.println(dataS);
				double tot = 0;
				for (int r = 1; r < 101; r++) {
					String method = "_singleLinkComplete";
					String test = dataS + method + r;
					int[] laba = BenUtil.readLabelCSV(test);
					double nm = BenUtil.NMI(cor, laba);
					tot += nm;
				}
				System.out.println(tot / 100);
			}
		}
	}

	/**
	 * One unnumbered _singleLinkComplete label file per suffix, so each printed value is a single
	 * NMI, not an average.
	 */
	public static void SingeLink() throws Exception {
		String[] ttc = { "7 vertebral column_3C", "8 wifi_localization", "10 BreastTissue", "13 wine" };
		for (int j = 0; j < ttc.length; j++) {
			String dataSet = ttc[j];
			dataSet += "norm";
			DipKM thea = new DipKM(dataSet, true);
			int[] cor = thea.association();
			String[] endung = { "", "PCA", "ICA", "Dip", "zero" };
			for (int z = 0; z < endung.length; z++) {
				String dataS = dataSet + endung[z];
				System.out.println(dataS);
				double tot = 0;
				String method = "_singleLinkComplete";
				String test = dataS + method;
				int[] laba = BenUtil.readLabelCSV(test);
				double nm = BenUtil.NMI(cor, laba);
				tot += nm;
				System.out.println(tot);
			}
		}
	}

	/**
	 * Averages NMI over the ten files _spec1 to _spec10 for each suffix, with a blank line after
	 * each dataset.
	 */
	public static void SpectralResults() throws Exception {
		String[] ttc = { "7 vertebral column_3C", "8 wifi_localization", "10 BreastTissue", "13 wine" };
		for (int j = 0; j < ttc.length; j++) {
			String dataSet = ttc[j];
			dataSet += "norm";
			DipKM thea = new DipKM(dataSet, true);
			int[] cor = thea.association();
			String[] endung = { "AAA", "", "PCA", "ICA", "Dip", "zero" };
			for (int z = 0; z < endung.length; z++) {
				String dataS = dataSet + endung[z];
				System.out.println(dataS);
				double tot = 0;
				for (int r = 1; r < 11; r++) {
					String method = "_spec";
					String test = dataS + method + r;
					int[] laba = BenUtil.readLabelCSV(test);
					double nm = BenUtil.NMI(cor, laba);
					tot += nm;
				}
				System.out.println(tot / 10);
			}
			System.out.println();
		}
	}

	/**
	 * The suffix loop is outermost and prints the suffix name as a header; the empty suffix is the
	 * only one of two characters or fewer, so it prints "norm". The divisor 700 is 7 datasets ×
	 * 100 runs.
	 */
	public static void KMPPResultsTotal() throws Exception {
		String[] ttc = { "4 iris", "7 vertebral column_3C", "7 seeds", "8 wifi_localization",
				"9 breast-cancer-wisconsin", "10 BreastTissue", "13 wine" };
		String[] endung = { "AAA", "", "PCA", "ICA", "Dip", "zero" };
		for (int z = 0; z < endung.length; z++) {
			if (endung[z].length() > 2)
				System.out.println(endung[z]);
			else {
				System.out.println("norm");
			}
			double tot = 0;
			for (int j = 0; j < ttc.length; j++) {
				String dataSet = ttc[j];
				dataSet += "norm";
				// The reference DipKM is rebuilt for every suffix because the dataset loop sits
				// inside the suffix loop.
				DipKM thea = new DipKM(dataSet, true);
				int[] cor = thea.association();

				String dataS = dataSet + endung[z];
				for (int r = 1; r < 101; r++) {
					String method = "_kmeansplusplus";
					String test = dataS + method + r;
					int[] laba = BenUtil.readLabelCSV(test);
					double nm = BenUtil.NMI(cor, laba);
					tot += nm;
				}
			}
			System.out.println(tot / 700);
		}
	}

	/**
	 * Same structure as KMPPResultsTotal, reading _EM files; 700 is again 7 datasets × 100 runs.
	 */
	public static void EMResultsTotal() throws Exception {
		String[] ttc = { "4 iris", "7 vertebral column_3C", "7 seeds", "8 wifi_localization",
				"9 breast-cancer-wisconsin", "10 BreastTissue", "13 wine" };
		String[] endung = { "AAA", "", "PCA", "ICA", "Dip", "zero" };
		for (int z = 0; z < endung.length; z++) {
			if (endung[z].length() > 2)
				System.out.println(endung[z]);
			else {
				System.out.println("norm");
			}
			double tot = 0;
			for (int j = 0; j < ttc.length; j++) {
				String dataSet = ttc[j];
				dataSet += "norm";
				DipKM thea = new DipKM(dataSet, true);
				int[] cor = thea.association();

				String dataS = dataSet + endung[z];

				for (int r = 1; r < 101; r++) {
					String method = "_EM";
					String test = dataS + method + r;
					int[] laba = BenUtil.readLabelCSV(test);
					double nm = BenUtil.NMI(cor, laba);
					tot += nm;
				}
			}
			System.out.println(tot / 700);
		}
	}

	/**
	 * Ten spectral runs per dataset, so the divisor 70 is 7 datasets × 10 runs.
	 */
	public static void SpectralResultsTotal() throws Exception {
		String[] ttc = { "4 iris", "7 vertebral column_3C", "7 seeds", "8 wifi_localization",
				"9 breast-cancer-wisconsin", "10 BreastTissue", "13 wine" };
		String[] endung = { "AAA", "", "PCA", "ICA", "Dip", "zero" };
		for (int z = 0; z < endung.length; z++) {
			if (endung[z].length() > 2)
				System.out.println(endung[z]);
			else {
				System.out.println("norm");
			}
			double tot = 0;
			for (int j = 0; j < ttc.length; j++) {
				String dataSet = ttc[j];
				dataSet += "norm";
				DipKM thea = new DipKM(dataSet, true);
				int[] cor = thea.association();

				String dataS = dataSet + endung[z];

				for (int r = 1; r < 11; r++) {
					String method = "_spec";
					String test = dataS + method + r;
					int[] laba = BenUtil.readLabelCSV(test);
					double nm = BenUtil.NMI(cor, laba);
					tot += nm;
				}
			}
			System.out.println(tot / 70);
		}
	}

	/**
	 * Prints the fixed header "PCE", then one mean over the 100 AAA single-link runs of all seven
	 * datasets, which is 700 values.
	 */
	public static void SingeLinkAAATotal() throws Exception {
		String[] ttc = { "4 iris", "7 vertebral column_3C", "7 seeds", "8 wifi_localization",
				"9 breast-cancer-wisconsin", "10 BreastTissue", "13 wine" };
		double tot = 0;
		System.out.println("PCE");
		for (int j = 0; j < ttc.length; j++) {
			String dataSet = ttc[j];
			dataSet += "norm";
			DipKM thea = new DipKM(dataSet, true);
			int[] cor = thea.association();
			String[] endung = { "AAA" };
			for (int z = 0; z < endung.length; z++) {
				String dataS = dataSet + endung[z];
				for (int r = 1; r < 101; r++) {
					String method = "_singleLinkComplete";
					String test = dataS + method + r;
					int[] laba = BenUtil.readLabelCSV(test);
					double nm = BenUtil.NMI(cor, laba);
					tot += nm;
				}
			}
		}
		System.out.println(tot / 700);
	}

	/**
	 * Each dataset contributes one NMI per suffix, so the printed value is the mean over the seven
	 * datasets.
	 */
	public static void SingeLinkTotal() throws Exception {
		String[] ttc = { "4 iris", "7 vertebral column_3C", "7 seeds", "8 wifi_localization",
				"9 breast-cancer-wisconsin", "10 BreastTissue", "13 wine" };
		String[] endung = { "", "PCA", "ICA", "Dip", "zero" };
		for (int z = 0; z < endung.length; z++) {
			if (endung[z].length() > 2)
				System.out.println(endung[z]);
			else {
				System.out.println("norm");
			}
			double tot = 0;
			for (int j = 0; j < ttc.length; j++) {
				String dataSet = ttc[j];
				dataSet += "norm";
				DipKM thea = new DipKM(dataSet, true);
				int[] cor = thea.association();
				String dataS = dataSet + endung[z];
				String method = "_singleLinkComplete";
				String test = dataS + method;
				int[] laba = BenUtil.readLabelCSV(test);
				double nm = BenUtil.NMI(cor, laba);
				tot += nm;
			}
			System.out.println(tot / ttc.length);
		}
	}

	/**
	 * Each dataset adds ten per-run grid maxima to all, so dividing by 70 averages over 7 datasets
	 * × 10 runs.
	 */
	public static void DBSCANResultsAAATotal() throws Exception {
		String[] t = { "4 iris", "7 vertebral column_3C", "7 seeds", "8 wifi_localization",
				"9 breast-cancer-wisconsin", "10 BreastTissue", "13 wine" };
		System.out.println("PCE");
		double all = 0;
		for (int j = 0; j < t.length; j++) {
			String dataSet = t[j];
			dataSet += "norm";
			DipKM thea = new DipKM(dataSet, true);
			BenUtil.getK(dataSet);
			int[] label = thea.association();
			String method = "AAA_DBSCAN";
			double tot = 0;
			for (int z = 1; z < 11; z++) {
				String tested = dataSet + method + z + "-";
				if (tested.contains("DBSCAN")) {
					double nm = 0;
					int[] a = { 1, 2, 3, 5, 10, 50 };
					int[] b = { 1, 2, 3, 4, 5, 6, 7 };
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
							nmi = Math.max(nm, nmi);
						}
					}
					tot += nmi;
				}
			}
			all += tot;
		}
		System.out.println(all / 70);
	}

	/**
	 * tot is reset for every dataset, so all accumulates one grid maximum per dataset, and the
	 * printed value is their mean over the seven datasets.
	 */
	public static void DBSCANResultsOtherTotal() throws Exception {
		String[] t = { "4 iris", "7 vertebral column_3C", "7 seeds", "8 wifi_localization",
				"9 breast-cancer-wisconsin", "10 BreastTissue", "13 wine" };
		String[] endung = { "", "PCA", "ICA", "Dip", "zero" };
		for (int z = 0; z < endung.length; z++) {
			if (endung[z].length() > 2)
				System.out.println(endung[z]);
			else {
				System.out.println("norm");
			}
			double tot = 0;
			double all = 0;
			for (int j = 0; j < t.length; j++) {
				String dataSet = t[j];
				dataSet += "norm";

				String dataS = dataSet + endung[z];
				DipKM thea = new DipKM(dataS, true);
				BenUtil.getK(dataSet);
				int[] label = thea.association();
				String method = "_DBSCAN";
				tot = 0;
				String tested = dataS + method;
				if (tested.contains("DBSCAN")) {
					double nm = 0;
					int[] a = { 1, 2, 3, 5, 10, 50 };
					int[] b = { 1, 2, 3, 4, 5, 6, 7 };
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
							nmi = Math.max(nm, nmi);
						}
					}
					tot += nmi;
				}
				all += tot;
			}
			System.out.println(all / t.length);
		}
	}

	/**
	 * Reads ./label/<t>-idec.csv as rows of comma-separated integers and echoes each row. Columns
	 * 1 to 10 are written as separate label files <t>_idec1.csv to <t>_idec10.csv in the working
	 * directory, and column 0 is not saved. Each row therefore needs at least 11 fields.
	 */
	public static void extractIDEC(String t) throws IOException {
		ArrayList<int[]> da = new ArrayList<int[]>();
		// read the csv file
		FileReader fr = new FileReader("./label/" + t + "-idec" + ".csv");
		BufferedReader br = new BufferedReader(fr);
		String input = br.readLine();
		// The field count is taken from the first line before the cleanup below, so stray quotes
		// or spaces there do not change the count but would break parseInt if left in later rows.
		String[] tokens = input.split(",");
		int dim = tokens.length;
		while (input != null) {
			input = input.replace(" ", "");
			input = input.replace("\t", "");
			input = input.replace("\"", "");
			tokens = input.split(",");
			int[] add = new int[dim];
			for (int i = 0; i < dim; i++) {
				add[i] = Integer.parseInt(tokens[i]);
			}
			da.add(add);
			input = br.readLine();
			print(add);
		}
		br.close();
		// Column i across all rows becomes one labeling with one entry per row, in file order.
		for (int i = 1; i < 11; i++) {
			int[] la = new int[da.size()];
			for (int k = 0; k < da.size(); k++) {
				la[k] = da.get(k)[i];
			}
			BenUtil.saveLabels(la, t + "_idec" + i);
		}
	}

	/**
	 * Same column split as extractIDEC, reading ./label/<t>-dec.csv and writing <t>_dec1.csv to
	 * <t>_dec10.csv.
	 */
	public static void extractDEC(String t) throws IOException {
		ArrayList<int[]> da = new ArrayList<int[]>();
		// read the csv file
		FileReader fr = new FileReader("./label/" + t + "-dec" + ".csv");
		BufferedReader br = new BufferedReader(fr);
		String input = br.readLine();
		String[] tokens = input.split(",");
		int dim = tokens.length;
		while (input != null) {
			input = input.replace(" ", "");
			input = input.replace("\t", "");
			input = input.replace("\"", "");
			tokens = input.split(",");
			int[] add = new int[dim];
			for (int i = 0; i < dim; i++) {
				add[i] = Integer.parseInt(tokens[i]);
			}
			da.add(add);
			input = br.readLine();
			print(add);
		}
		br.close();
		for (int i = 1; i < 11; i++) {
			int[] la = new int[da.size()];
			for (int k = 0; k < da.size(); k++) {
				la[k] = da.get(k)[i];
			}
			BenUtil.saveLabels(la, t + "_dec" + i);
		}
	}

}
