/*
 * Shows DipKM data in Swing windows. Each static plot method checks the input, prepares borders,
 * opens a JFrame and adds a Paint canvas whose constructor fixes a style string. paint then
 * branches on that style: "all" draws points coloured by label, "PcaCluster" also draws two
 * direction bars and a marker per centre, and "histo" draws bars from bin counts. initialize must
 * run before any painting, because the static colour table is filled only there and its entries
 * stay null until then. Borders are read as [dimension][min, max] and map data coordinates to
 * pixels.
 */
package main;

import java.awt.BasicStroke;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.Random;

import javax.swing.JFrame;

/* Beschreibung:
 * Zeichnet eine 2D Punktwolke.
 * Zum initialisieren braucht unser Programm die datapoints als arraylist und die Zuordnung jedes Punktes.
 * 
 * Es ist egal was für clusteralgorithmus man verwendet.
 */

public class Paint extends Canvas {

	private ArrayList<double[]> datapoints;
	protected ArrayList<double[]> centres;
	protected ArrayList<double[][]> directions;
	protected ArrayList<double[]> strength;
	protected ArrayList<Cluster> clust;
	
	/**
	 * One label per data point, in the same order as datapoints; it picks each point's colour.
	 */
	private int[] association;
	protected String style;
	protected static Color greyshades[]=new Color[256] ;
	protected static Color colour[]=new Color[256] ;
	
	
	
	/**
	 * Per dimension {min, max}; only rows 0 and 1 are read when scaling to pixels.
	 */
	protected double[][] border;
	public static int pixel=5; 
	protected static int height= 1000;
	protected static int width= 1000;
	
	/**
	 * Bin counts for the "histo" style, one bar per entry.
	 */
	protected int[] count;
	
	/**
	 * Takes the borders already stored in the DipKM, so the plot methods call
	 * setBorders(findBorders()) before building this.
	 */
	public Paint(DipKM mystuff, String norm){
			this.datapoints=mystuff.getDatapoints();
			this.centres=mystuff.getCentres();
			this.style=norm;
			this.border=mystuff.getBorders();
			this.association=mystuff.association();
		}
	
	/**
	 * Leaves datapoints, centres and border unset, so only the "histo" branch of paint can use an
	 * instance built here.
	 */
	public Paint(int[] counter, int[] asso, String norm){
			//assumiert Löcher in Counter sind klein.!!
			this.style=norm;
			this.count=counter;
			this.association=asso;
	}
	/**
	 * Draws the DipKM's points with an external label array instead of its own association; the
	 * style is fixed to "all".
	 */
	public Paint(DipKM mystuff, int[] lab){
		this.datapoints=mystuff.getDatapoints();
		this.centres=mystuff.getCentres();
		this.style="all";
		this.border=mystuff.getBorders();
		this.association=lab;
	}
	/**
	 * directions.get(i) must hold at least two vectors and strength.get(i) at least two lengths
	 * for each centre i.
	 */
	public Paint(DipKM thea,ArrayList<double[][]> directions,ArrayList<double[]> strength){
		this.datapoints=thea.getDatapoints();
		this.centres=thea.getCentres();
		this.style="PcaCluster";
		this.border=thea.findBorders();
		this.association=thea.association();
		this.directions=directions;
		this.strength=strength;
	}
	
	/**
	 * The pixel argument is stored statically and is not read by paint. Index 0 is black, 1 to 9
	 * are fixed colours, and 10 to 255 get random colours from an unseeded Random, so they change
	 * from run to run.
	 */
	public static void initialize(int pixel){
		Paint.pixel=pixel;
		for (int l = 0; l < 256; l++) {
			greyshades[l]= new Color(l,l,l);	
		}
		colour[0]=Color.black; //for total noise.
		colour[2]=Color.RED;
		colour[1]=Color.YELLOW;
		colour[3]=Color.blue;
		colour[4]=Color.pink;
		colour[5]=Color.cyan;
		colour[6]=Color.green;
		colour[7]=Color.ORANGE;
		colour[8]=Color.darkGray;
		colour[9]=Color.MAGENTA;
		colour[10]=Color.black;
		Random rando= new Random();
		for (int l = 10; l < 256; l++) {
			int a=(int) (rando.nextFloat()*255);
			int b=(int) (rando.nextFloat()*255);
			int c=(int) (rando.nextFloat()*255);
			colour[l]=new Color(a,b,c);	
		}
	}
	
	private String getStil() {
		
		return style;
	}

	/**
	 * Each style has its own if-block; a style matching none of them leaves the canvas blank.
	 */
	public void paint(Graphics gg)//Override von Canvas
	{
		Graphics2D g=(Graphics2D) gg;
		if(getStil().equals("all")){
			ArrayList<double[]> data=datapoints;
			double side,x,y;
			double[] now;
			
			
			int size,off;
	
			int col;
			// Labels are shifted so that the smallest one uses colour[1]. For labels -1..2 that
			// gives indices 1..4. Labels spanning more than 255 values would index past the table.
			int mino=BenUtil.min( association);
			for (int i = 0; i < data.size(); i++) {
				now=data.get( i );
				col=association[ i]; // Noise bei DipKM =0 ...			
				// Both axes use the longer side of the bounding box, so the aspect ratio is kept
				// and points land in 50..1050.
				side=Math.max( border[1][1]-border[1][0] ,border[0][1]-border[0][0] );
				x=(  50 + ( now[0] - border[0][0] ) *width/side );
				y=(  50 + ( now[1] - border[1][0] ) *height/side );
			
				// A black disc 22 pixels wide is drawn first and the 18-pixel coloured disc over
				// it, which leaves a 2-pixel outline. (x, y) is the disc's top-left corner, not
				// its centre.
				off=2; size=18;
				g.setColor(Color.black);
				g.fillOval( (int)x-off, (int)y-off, size+2*off, size+2*off);
				g.setColor(colour[col-mino+1]);
				
			
					g.fillOval( (int)x, (int)y, size, size);
				
			}
		} //end if ALL
		if(getStil().equals("PcaCluster")){
			ArrayList<double[]> data=datapoints;
			ArrayList<double[][]> direct=directions;
			ArrayList<double[]> stren=strength;
			double[] now; double[] var;double[][] dir;
			double side; double x; double y;
			
			int col;
			int mino=BenUtil.min( association);
			for (int i = 0; i < data.size(); i++) {
				now=data.get( i );
				col=association[ i]; // Noise bei DipKM =0 ...			
				side=Math.max( border[1][1]-border[1][0] ,border[0][1]-border[0][0] );
				x=(  50 + ( now[0] - border[0][0] ) *width/side );
				y=(  50 + ( now[1] - border[1][0] ) *height/side );
			
				int off=2; int size=18;
				g.setColor(Color.black);
				g.fillOval( (int)x-off, (int)y-off, size+2*off, size+2*off);
				g.setColor(colour[col-mino+1]);
				
			
					g.fillOval( (int)x, (int)y, size, size);
				
			}
			//für jeden Cluster und jede Hauptrichtung
				for (int i = 0; i < centres.size(); i++) {
					dir=direct.get( i );
					var=stren.get( i );
					
					now=centres.get( i );
					g.setColor(Color.black);
					// 80 pixels per strength unit on each side of the centre, so a strength of 0.5
					// draws arms of 40 pixels each way.
					double scaling=80;
					side=Math.max( border[1][1]-border[1][0] ,border[0][1]-border[0][0] );
					x=(  50 + ( now[0] - border[0][0] ) *width/side );
					y=(  50 + ( now[1] - border[1][0] ) *height/side );
					
					// The copy is normalized, so the caller's direction arrays stay unchanged.
					double[] dir1=dir[0].clone(); BenUtil.normalize( dir1 );
					g.setColor(Color.BLACK);
					// The same two arms are drawn three times at widths 12, 9 and 6 in black,
					// white and the cluster colour, which gives a layered outline.
					g.setStroke(new BasicStroke(12));
						g.drawLine( (int)x, (int)y, (int)( x +dir1[0]* scaling *var[0] ), (int)( y +dir1[1]* scaling *var[0] ) );
						g.drawLine( (int)x, (int)y, (int)( x -dir1[0]* scaling *var[0] ), (int)( y -dir1[1]* scaling *var[0] ) );
					g.setColor(Color.WHITE);
					g.setStroke(new BasicStroke(9));
	
						g.drawLine( (int)x, (int)y, (int)( x +dir1[0]* scaling *var[0]), (int)( y +dir1[1]* scaling *var[0]) );
						g.drawLine( (int)x, (int)y, (int)( x -dir1[0]* scaling *var[0]), (int)( y -dir1[1]* scaling *var[0]) );
					g.setColor(colour[i+1]);
					g.setStroke(new BasicStroke(6));
						g.drawLine( (int)x, (int)y, (int)( x +dir1[0]* scaling *var[0]), (int)( y +dir1[1]* scaling *var[0] ) );
						g.drawLine( (int)x, (int)y, (int)( x -dir1[0]* scaling *var[0]), (int)( y -dir1[1]* scaling *var[0] ) );
					
					
					double[] dir2=dir[1].clone();BenUtil.normalize( dir2 );
					g.setColor(Color.BLACK);
					g.setStroke(new BasicStroke(12));

						g.drawLine( (int)x, (int)y, (int)( x +dir2[0]* scaling *var[1] ), (int)( y +dir2[1]* scaling *var[1] ) );
						g.drawLine( (int)x, (int)y, (int)( x -dir2[0]* scaling *var[1] ), (int)( y -dir2[1]* scaling *var[1] ) );
					g.setColor(Color.WHITE);
					g.setStroke(new BasicStroke(9));
			
						g.drawLine( (int)x, (int)y, (int)( x +dir2[0]* scaling *var[1]), (int)( y +dir2[1]* scaling *var[1]) );
						g.drawLine( (int)x, (int)y, (int)( x -dir2[0]* scaling *var[1]), (int)( y -dir2[1]* scaling *var[1]) );
					g.setColor(colour[i+1]);
					g.setStroke(new BasicStroke(6));
					
						g.drawLine( (int)x, (int)y, (int)( x +dir2[0]* scaling *var[1]), (int)( y +dir2[1]* scaling *var[1] ) );
						g.drawLine( (int)x, (int)y, (int)( x -dir2[0]* scaling *var[1]), (int)( y -dir2[1]* scaling *var[1] ) );
					
					// Concentric discs centred on (x, y), with radii 14, 12, 10 and 8, in black,
					// white, black and the cluster colour.
					int size=12;
					g.setColor(Color.black);
					g.fillOval( (int)x-size-2, (int)y-size-2, 2*size+4, 2*size+4);
					g.setColor(Color.WHITE);
					g.fillOval( (int)x-size, (int)y-size, 2*size, 2*size);
					g.setColor(Color.black);
					g.fillOval( (int)x-size+2, (int)y-size+2, 2*size-4, 2*size-4);
					g.setColor(colour[i+1]);
					g.fillOval( (int)x-size+4, (int)y-size+4, 2*size-8, 2*size-8);
				}
		} //end if PcaCluster
		if(getStil().equals("histo")){
			int[] counter=count;
			// If every count is zero, max is zero and the integer division below throws
			// ArithmeticException.
			int max=BenUtil.max( counter ),col;
			int va;
			for (int i = 0; i < counter.length; i++) {
				// The arithmetic is integer, so bars are 0..200 pixels tall and truncated; e.g. 37
				// with a max of 80 gives 92. Bars are 10 pixels wide, start at x=15 and rest on y=220.
				va=counter[i]*200 / max;
				// A mixed bin (-1) becomes colour[0], which is black, and a bin with label 0 or no
				// points becomes colour[1].
				col=association[i]+1;
				g.setColor(colour[col]);
				g.drawRect( 10*i+15, 220-va, 10, va);
				g.fillRect( 10*i+15, 220-va, 10, va);
			}
		}
	}
	
	/**
	 * A non-2D input only prints a message. EXIT_ON_CLOSE means closing any plot window ends the
	 * whole program.
	 */
	public static void plot(DipKM input) throws Exception
	{
		if(input.getDimension()!=2){
			System.out.println( "Can't Plot! Dimension not 2." );
			return;
		}
		input.setBorders(input.findBorders());

		JFrame frame=new JFrame("Sphere");
		frame.setLocation(50, 50); 
		frame.setSize(width+200, height+230);
		frame.setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
		frame.add(new Paint(input,"all")); 
	    frame.setVisible(true);	  
	}
	
	/**
	 * Same as plot(DipKM) except for the given title and a slightly smaller frame.
	 */
	public static void plot(DipKM input,String s) throws Exception //start painting
	{
		if(input.getDimension()!=2){
			System.out.println( "Can't Plot! Dimension not 2." );
			return;
		}
		input.setBorders(input.findBorders());

		JFrame frame=new JFrame(s);
		frame.setLocation(50, 50); 
		frame.setSize(width+175, height+210);
		frame.setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
		frame.add(new Paint(input,"all")); 
	    frame.setVisible(true);	  
	}
	
	public static void plot(DipKM thea, int o, int p) throws Exception{
		plot(thea,o,p,"");
	}
	/**
	 * Reads the borders already stored in thea, so they must be set beforehand. Each point is
	 * reduced to dimensions o and p, minus those dimensions' minima, so both axes start at 0. The
	 * copy keeps thea's labels and goes to plot(DipKM, String), which finds new borders for it.
	 */
	public static void plot(DipKM thea, int o, int p,String string) throws Exception{
		ArrayList<double[]> data=new ArrayList<double[]> ();
		ArrayList<double[]> her=thea.getDatapoints();
		double[][] bord=thea.getBorders();
		double[] ado;
		for (int i = 0; i < her.size(); i++) {
			ado=new double[2];
			 ado[0]= her.get( i )[o]-bord[o][0];
			 ado[1]= her.get( i )[p]-bord[p][0];
			 data.add( ado );
		}
		DipKM af=new DipKM( data ,thea.association());
		plot(af,string);
	}
	
	/**
	 * Builds a 100-bin histogram of dimension j, with each bin labelled by its points or marked -1
	 * when the labels are mixed.
	 */
	public static void plot(DipKM thea,int j,String s ){
		int[] counter=new int[100];
		int[] asso=thea.association();
		int[] ass=new int[100];
		
		int corr; 
		
		double[] values=new double[thea.getDatapoints().size()];
		for (int i = 0; i < values.length; i++) {
			values[i]= thea.getDatapoints().get( i )[j];
		}
		
		double min= BenUtil.min( values );
		double max= BenUtil.max( values );
		
		for (int i = 0; i < values.length; i++) {
			// Gives floor((v-min)/(max-min)*100). With min 0 and max 10, v = 2.57 lands in bin 25,
			// and v = max gives 100, which the else branch sends to bin 99. If every value is
			// equal, the result is NaN, which casts to 0, so all points land in bin 0.
			corr= (int) (( (values[i]-min)/(max-min) )*100 );
			if (corr<100) {
				counter[corr]++;
				
				// A bin holding a positive label turns to -1 when a different label arrives and
				// stays -1. In every other case the bin takes the current point's label.
				if ((ass[corr]>0)&&(ass[corr]!=asso[i])&&(ass[corr]!=-1)) {
					ass[corr]=-1;//mix
				} else if (ass[corr]!=-1) {
					ass[corr]=asso[i];
				}
			} else {
				// This path sets bin 99's label directly and skips the mixing rule, so the last
				// maximum point decides it.
				counter[99]++;
				ass[99]=asso[i];
			}
		}
	
		// The 1050-pixel width fits 100 bars of 10 pixels starting at x=15.
		JFrame frame=new JFrame("Dim "+s+"-Histogram ");
		frame.setLocation(50, 50); 
		frame.setSize(1050, 300);
		frame.setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
		frame.add(new Paint(counter,ass,"histo")); 
	    frame.setVisible(true);	  
	}
	
	public static void plot(DipKM thea, int[] la,String s ){
		if(thea.getDimension()!=2){
			System.out.println( "Can't Plot! Dimension not 2." );
			return;
		}
		thea.setBorders(thea.findBorders());

		JFrame frame=new JFrame(s);
		frame.setLocation(50, 50); 
		frame.setSize(width+175, height+210);
		frame.setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
		frame.add(new Paint(thea,la)); 
	    frame.setVisible(true);	  
	}
	
	/**
	 * Like plot(DipKM, int[], String) but with a fixed title.
	 */
	public static void plot(DipKM thea, int[] lab){
		if(thea.getDimension()!=2){
			System.out.println( "Can't Plot! Dimension not 2." );
			return;
		}
		thea.setBorders(thea.findBorders());

		JFrame frame=new JFrame("co");
		frame.setLocation(50, 50); 
		frame.setSize(width+175, height+210);
		frame.setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
		frame.add(new Paint(thea,lab)); 
	    frame.setVisible(true);	  
	}
	
	public static void plotClusterPCA(DipKM thea, ArrayList<double[][]> directions, ArrayList<double[]> strength) {
		if(thea.getDimension()!=2){
			System.out.println( "Can't Plot! Dimension not 2." );
			return;
		}
		// The computed borders are not stored here; the PcaCluster constructor calls findBorders
		// itself.
		thea.findBorders();

		JFrame frame=new JFrame("co");
		frame.setLocation(50, 50); 
		frame.setSize(width+175, height+210);
		frame.setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
		frame.add(new Paint(thea, directions, strength)); 
	    frame.setVisible(true);	  
	}
}
