/*
 * Builds an interpolator over sample points and fills y with its values on an evenly spaced grid.
 */
import cc.kss.sci.interp.PolynomialInterpolatorF;
import cc.kss.sci.linalg.SimpleVectorF;

public class MyInterp {
	SimpleVectorF x0;
	SimpleVectorF y0;
	double[] y;
	PolynomialInterpolatorF interp;

	// first-order polynomial interpolation over the given points
	MyInterp(float[] x, float[] y){
		this.x0=new SimpleVectorF(x);
		this.y0=new SimpleVectorF(y);
		this.interp= new PolynomialInterpolatorF(x0,y0,1);
	}

	// dump out the values at each tInterval between start and xEnd
	void dumpValues(double start, double xEnd, double tInterval){
		// Sized floor((xEnd-start)/tInterval)+1, but the loop stops below xEnd. For 1, 100 and 0.5
		// that gives 199 slots with 198 filled, and the last slot is left 0.0.
		y =new double[(int)((xEnd-start)/tInterval)+1];
		int index=0;
		try{
			for (double i=start;i<xEnd;i+=tInterval){
				y[index]= interp.interpolate((float)i);
				index++;
			}
		}
		catch(Exception e){System.out.println("in MyInterp, dumpValues: "+e);}
	}


	public static void main(String[] args){
		float[] x0={1,2,3,4,5,6,7,8,9,10,100};
		float[] y0={1,2,3,4,5,5,4,3,2,1,2};
		
		MyInterp inter=new MyInterp(x0,y0);
		inter.dumpValues(1,100,.5);

	}
}
