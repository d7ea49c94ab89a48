package dravanor.util;

import java.awt.Point;

public class RectGridGraphIsMoreExpensiveNode implements BinaryPredicate
{
    // True when the first point has a higher entry in the path finder's cost matrix.
    public boolean Evaluate (Object o1, Object o2)
    {
     Point p1 = (Point) o1;
     Point p2 = (Point) o2;

	// Reads the path finder's static cost matrix, indexed [y][x], so both cells must be filled
	// first.
	if
	(
		RectGridGraphPathFinder.smiCostMatrix[p1.y][p1.x]
		<=
		RectGridGraphPathFinder.smiCostMatrix[p2.y][p2.x]
	)
	{
			return false;
	}
    else
    {
        return true;
    }
    }
}
