/*
 * Holds one row's values in order; print writes them space-separated, with a trailing space, then
 * ends the line.
 */
import java.util.Vector;

class DTuple {
	public Vector values = new Vector();
	public Object elementAt(int index){
		return values.elementAt(index);
	}
	public void add(Object value){
		values.add(value);
	}
	public void add(int index,Object value){
		values.add(index,value);
	}
	public void print(){
		for (int i = 0; i< values.size();i++){
		    System.out.print(values.elementAt(i)+" ");
		}
		System.out.println("");
	}
}
