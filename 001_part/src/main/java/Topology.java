import java.util.Vector;

/**
 * The nodes of a sensor field in the order added. The minimum cover is the smallest box, sides
 * parallel to the axes, that holds every node.
 */
public class Topology {
	public Vector nodes = new Vector();
	public Vector tables = new Vector();

	public void AddNode(int id, double x, double y){
		nodes.add(new Node(id,x,y));
	}
	/**
	 * Index in nodes of the first node with this id, -1 if there is none.
	 */
	public int getIndexFromID(int id){
		for (int i = 0; i< nodes.size();i++){
			if (((Node)nodes.elementAt(i)).id==id) return i;
		}
		return -1;
	}
	/**
	 * Index in nodes of the first node standing at n's position, -1 if there is none.
	 */
	public int getIndexFromNode(Node n){
		for (int i = 0; i< nodes.size();i++){
			Node m = (Node)nodes.elementAt(i);
			if (m.x==n.x && m.y==n.y) return i;
		}
		return -1;
	}
	public boolean isIn(Node n){
		return getIndexFromNode(n)!=-1;
	}
	/**
	 * Indexes (Integer) of the four nodes nearest to n, nearest first; of two nodes at the same
	 * distance the one added first comes first.
	 */
	public Vector minimumFour(Node n){
		Vector four = new Vector();
		boolean taken[] = new boolean[nodes.size()];
		for (int k = 0; k<4 && k<nodes.size(); k++){
			int best = -1;
			double bestDistance = 0;
			for (int i = 0; i< nodes.size();i++){
				Node m = (Node)nodes.elementAt(i);
				double distance = (m.x-n.x)*(m.x-n.x)+(m.y-n.y)*(m.y-n.y);
				if (!taken[i] && (best==-1 || distance<bestDistance)){
					best = i;
					bestDistance = distance;
				}
			}
			taken[best] = true;
			four.add(new Integer(best));
		}
		return four;
	}
	/**
	 * Moves every node so that the lower corner of this minimum cover lands on the lower corner
	 * of t's.
	 */
	public void mapTo(Topology t){
		double mine[] = cover();
		double other[] = t.cover();
		for (int i = 0; i< nodes.size();i++){
			Node m = (Node)nodes.elementAt(i);
			m.x += other[0]-mine[0];
			m.y += other[1]-mine[1];
		}
	}
	/**
	 * True when the minimum cover of t holds every node of this topology, borders included.
	 */
	public boolean isCoverBy(Topology t){
		double other[] = t.cover();
		for (int i = 0; i< nodes.size();i++){
			Node m = (Node)nodes.elementAt(i);
			if (m.x<other[0] || m.y<other[1] || m.x>other[2] || m.y>other[3]) return false;
		}
		return true;
	}
	public void print(){
		for (int i = 0; i< nodes.size();i++){
			Node m = (Node)nodes.elementAt(i);
			System.out.println(m.id+" "+m.x+" "+m.y);
		}
	}
	/**
	 * The minimum cover as {lowest x, lowest y, highest x, highest y}.
	 */
	private double[] cover(){
		double box[] = {Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE};
		for (int i = 0; i< nodes.size();i++){
			Node m = (Node)nodes.elementAt(i);
			box[0] = Math.min(box[0],m.x);
			box[1] = Math.min(box[1],m.y);
			box[2] = Math.max(box[2],m.x);
			box[3] = Math.max(box[3],m.y);
		}
		return box;
	}
}
