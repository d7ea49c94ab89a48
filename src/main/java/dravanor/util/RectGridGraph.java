package dravanor.util;

import java.awt.Point;

/**
 * Grid graph for path finding, with cells addressed by x in [0, width) and y in [0, height).
 */
public interface RectGridGraph
{
	/*
	 * Implementations must get the width & height of the grid from
	 * somewhere else; generally, these will be known a priori.
	 */
	int GetWidth();
	int GetHeight();
	
	// 0 if the point is not a valid point, otherwise the cost>0 of passing through the point
	int GetCost(Point pPoint);
	
}
