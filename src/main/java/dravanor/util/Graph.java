/*
 * Stores an undirected graph as a table from each node to the Vector of its neighbours, which is
 * created the first time the node is seen.
 */
package dravanor.util;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Undirected graph: each node maps to the Vector of its neighbours.
 */
public class Graph {
	private Hashtable mNeighbors=new Hashtable();

	public void AddNode(Object node) {
		if (mNeighbors.get(node)==null) {
			mNeighbors.put(node, new Vector());
		}
	}
	/**
	 * Each call appends the link both ways, so connecting the same pair twice lists each node as
	 * the other's neighbour twice.
	 */
	public void ConnectNodes(Object node1, Object node2) {
		AddNode(node1);
		AddNode(node2);
		((Vector)mNeighbors.get(node1)).addElement(node2);
		((Vector)mNeighbors.get(node2)).addElement(node1);
	}
	public Enumeration GetNeighbors(Object node) {
		return ((Vector)mNeighbors.get(node)).elements();
	}
}
