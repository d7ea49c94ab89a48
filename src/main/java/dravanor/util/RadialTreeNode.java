/*
 * One node of an array-stored tree: a point plus its parent's index.
 */
package dravanor.util;

import java.awt.Point;

class RadialTreeNode
{
	Point mPoint;
	int miParentIndex;
	boolean mbVisible;
	
	RadialTreeNode(Point point, int iParent)
	{
		mPoint = point;
		miParentIndex = iParent;
	}
}
