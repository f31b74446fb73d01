/**
 * A sensor node of a topology: its id and its position.
 */
public class Node {
	public int id;
	public double x;
	public double y;

	Node(int id, double x, double y){
		this.id=id;
		this.x=x;
		this.y=y;
	}
}
