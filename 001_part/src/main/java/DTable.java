/*
 * Stores a table as a Vector of DTuple rows, each row a Vector of values, read by row index and
 * then column index.
 */
import java.util.Vector;

public class DTable {
	public Vector tuples = new Vector();
	
	DTable(){}
	public DTuple tupleAt(int index){
		return (DTuple)tuples.elementAt(index); 		
	}
	public Object attributeAt(int tupleIndex,int dimensionIndex){
		return tupleAt(tupleIndex).elementAt(dimensionIndex);
	}
	public void add(DTuple tuple){
		tuples.add(tuple);
	}
	public void add(int index, DTuple element){
		tuples.add(index,element);
	}
	
	public void print(){
		for (int i = 0; i< tuples.size();i++){
		    ((DTuple)tuples.elementAt(i)).print();
		}
	}
	public void clear(){
		tuples.removeAllElements();
	}
	
	public Vector getCopy(){
		return (Vector)(tuples.clone());
	}
	
	/**
	 * A row index at or past the row count ends the process. Otherwise the value is inserted into
	 * that row, shifting its later values right.
	 */
	public void addValue(int tindex,int index,Object value){
		if (tindex>=tuples.size()) {
			System.out.println("you should not be here");
			System.out.println("contact your developer");
			System.exit(0);
		}
		((DTuple)tuples.elementAt(tindex)).values.add(index,value);		
	}
}
