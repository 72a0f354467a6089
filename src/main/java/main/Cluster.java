package main;

import java.util.ArrayList;

import kmeans.KMmain;

/**
 * Holds only indices into a DipKM's datapoint list, plus an optional center and mean. Coordinates
 * are always looked up through the DipKM passed in, so that DipKM must be the one the indices came
 * from.
 */
public class Cluster {
	protected ArrayList<Integer> punkte; 
	protected double[] center;
	protected double mean;
	
	public Cluster(){this.punkte=new ArrayList<Integer>();}
	
	public Cluster(double[] cen){
		this.punkte=new ArrayList<Integer>();
		this.center=cen;
	}
	
	/***Konstruktor: Cluster mit Punkten; Indices*/
	public Cluster(ArrayList<Integer> clu){this.setPunkte(clu);}
	
	/***Berechnet das Zentrum aus den durch Clustermitglied-Indices gegebenen DataPoints des DipKMs*/
	public double[] newCentre(DipKM boo){
		// The dimension is taken from the first member, so an empty cluster throws here.
		int dim=this.get(boo,0).length;
		double[] center=new double[dim];
		
		for(int i=0;i<this.size();i++){
			double[] now=this.get(boo,i);
			for(int j=0;j<dim;j++){center[j]+=now[j];}
			}
		
			for(int j=0;j<dim;j++){
				// Plain average of the members; e.g. members (1,2) and (3,6) give center (2,4).
				center[j]=center[j]/this.size();
				}
			
		return center;
	} //end methode newCentre
	
	/***Berechnet das Zentrum aus den durch Clustermitglied-Indices gegebenen DataPoints des DipKMs wird gleichzeitig ins Cluster gesetzt*/
	public void calculateCenterAuto(DipKM boo){
		this.setCenter( newCentre( boo ) );
	}
	
	/***Dreht die 2D-Punkte des Clusters um alpha Grad.*/
	public void turn(double alpha,DipKM boo){
		// Converts degrees to radians (about pi/180); e.g. 90 becomes 1.5705.
		alpha=alpha*0.01745;
	
		// getClusterData hands back the DipKM's own arrays, so writing into old rotates the stored
		// points in place. Only the first two coordinates are rotated, and a wrong dimension only
		// prints a message.
		ArrayList<double[]> data=getClusterData(boo);
		double sinalpha=Math.sin(alpha);
		double cosalpha=Math.cos(alpha);
		double[] ado; double[] old;
	
		if(data.get(0).length!=2){System.out.println("Mögl. Problem: Falsche Dim!");}
	
		for(int i=0;i<data.size();i++){
			old=data.get(i); ado=new double[old.length];
	
			// The ado buffer is needed because old[0] must keep its old value until the new old[1]
			// has been computed.
			ado[0]=old[0]*cosalpha-old[1]*sinalpha;
			ado[1]=old[0]*sinalpha+old[1]*cosalpha;
			old[0]=ado[0]; old[1]=ado[1];  	
		  }
		}
		
	public ArrayList<Integer> getPunkte() {return punkte;}
	private void setPunkte(ArrayList<Integer> neo) {punkte=neo; }

	/**** Einfache Funktionen ****/
	
	/***Leert die Indexliste.*/
	public void clear() {punkte.clear();}
	
	/***Returnt die Anzahl Punkte*/
	public int size(){return this.getPunkte().size();}
	
	public void add(int a){this.punkte.add(a);}
	
	public void add(ArrayList<Integer> ado){
		for(int i=0;i<ado.size();i++){this.add(ado.get(i));}
	}
	
	public void setCenter(double[] cen){this.center=cen;}
	public double[] getCenter(){return this.center;}
	
	public void setMean(double mean){this.mean=mean;}
	public double getMean(){return this.mean;}
	
	/***Fügt das Cluster ada dem aktuellen Cluster bei. Das zweite wird dabei als leer zurückgelassen! ***/
	public void combine(Cluster ada){
		this.add(ada.getPunkte());
		ada.clear();
	}
	
	/***Entfernt den Index aus dem Cluster*/
	public void remove(Integer a){this.punkte.remove(a);}
	
	/***Gibt den DataPoint zum Index. Man mus das DipKM angeben, da das Cluster nur dessen indices enthält.***/
	public double[] get(DipKM boo,int index){
		return	boo.getDatapoints().get(this.getPunkte().get(index));
		}

	
	/**** Ausgaben ****/	
	
	/***Gibt die Indices des Clusters aus*/
	public void purePrint(){
		for(int i=0;i<this.size();i++){System.out.println(this.getPunkte().get(i));}
	}
	
	/***Printet alle enthaltenen DataPoints des DipKMs. Man mus das DipKM angeben, da das Cluster nur dessen indices enthält. (Prints Using BenUtil.print)***/
	public void print(DipKM boo){
		for(int i=0;i<this.size();i++){
			BenUtil.print(this.get(boo,i));
			}	
	}
	
	/**** Fancy Methoden; nicht so wichtig ****/
	
	/***Gibt die enthaltenen DataPoints des DipKMs als ArrayList über. Man mus das DipKM angeben, da das Cluster nur dessen indices enthält.***/
	public ArrayList<double[]> getClusterData(DipKM boo){
		ArrayList<double[]> data=new ArrayList<double[]>();
		for(int i=0;i<this.size();i++){
			data.add(this.get(boo,i));	}
		return data;
		}

	/**
	 * Unlike getClusterData, each point is cloned, so changing the copy leaves the DipKM's data
	 * untouched.
	 */
	public ArrayList<double[]> copyClusterData(DipKM boo){
		ArrayList<double[]> data=new ArrayList<double[]>();
		for(int i=0;i<this.size();i++){
			data.add(this.get(boo,i).clone());	}
		return data;
		}
	
	/*** KMeans ****/
	
	public static double[][] kMeansResultCenter(ArrayList<double[]> datacopy, int k){
		KMmain te=new KMmain( datacopy );
		te.clustering( k, 100, null );
		return te.getCentroids();
	}
	
	
	/***Gibt den normierten Richtungsvektor zwischen den beiden KMeans-Zentren der Daten.  */
	public static double[] getDirection(ArrayList<double[]> datacopy){
		
		// The direction runs from the second centroid to the first, so its sign follows KMmain's
		// centroid order.
		double[][] in= kMeansResultCenter( datacopy, 2 );
	
		double[] vect =new double[datacopy.get(0).length];
			for (int i = 0; i < vect.length; i++) {
				vect[i]=in[0][i]-in[1][i];
			}
	
		BenUtil.normalize( vect );
		return vect;
	}
	public double[] getProjection(ArrayList<double[]> datacopy2, double[] direction) {
		
		double[] proj=new double[ datacopy2.size() ];
		for (int i = 0; i < proj.length; i++) {
			proj[i]= BenUtil.dot( direction, datacopy2.get( i ) )  ;
		}
		return proj;
	}

	private void stretchInDirectionBy(ArrayList<double[]> datacopy,double[] direction, double str, double[] proj ) {
		int maxI= BenUtil.IndexMax( proj );
		int minI= BenUtil.IndexMin( proj );
		double min=proj [minI];
		double max=proj [maxI];
		double[] now;  	
		
		for (int i = 0; i < datacopy.size(); i++) {
			now=datacopy.get( i );
			
			// Shifts the point along direction so its projection becomes (proj-min)/(max-min)*str,
			// assuming direction is unit length. E.g. proj 3, min 1, max 5, str 2 gives nol -2,
			// moving the projection from 3 to 1. With str 0 every projection goes to 0. Equal max
			// and min divide by zero.
			double nol=( ( proj[i] - min ) / ( max - min ) * str -proj[i] ); //löscht und shiftet und stretcht.
			double[] offset= BenUtil.mult( direction , nol );
			now= BenUtil.add(  now , offset );
		}
		
	}
	
	/*Streckt eine Kopie der Clusterdaten entlang der KMeans-Richtungen je nach Dip-Wert
	 * und verschiebt das Ergebnis um das Clusterzentrum.
	*/
	public ArrayList<double[]> simpleKMDipTrans(DipKM thea){
		
		ArrayList<double[]> datacopy=copyClusterData( thea );
		ArrayList<double[]> datacopy2=copyClusterData( thea );
		// The center is taken from the original points before any stretching and is added back at
		// the end.
		this.calculateCenterAuto( thea );
		double[] center=this.getCenter();
		
		for (int i = 0; i < thea.getDimension(); i++) {
			double[] direction=getDirection( datacopy );
							
			double[] proj= getProjection( datacopy2, direction ); 
			
			// The first entry of the DipTest result is used as the stretch factor.
			double[] dip= DipKM.DipTest( proj );
			
			double str = dip[0];
		
			stretchInDirectionBy( datacopy , direction,  str, proj  );
			
			stretchInDirectionBy( datacopy2 , direction, 0.0, proj  );
		}
		BenUtil.shiftBy(datacopy, center);
		return datacopy;
	}

}
