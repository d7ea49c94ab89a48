package dravanor.util;

import java.awt.Point;

/**
 * Directions are bytes 1..8: N, NE, E, SE, S, SW, W, NW (y grows downward).
 */
public class Direction {
	public static final byte N=1, NE=2, E=3, SE=4, S=5, SW=6, W=7, NW=8;

	// shared deltas, indexed by direction: callers must not modify them
	private static final Point smDeltas[]={
		null,
		new Point(0,-1), new Point(1,-1), new Point(1,0), new Point(1,1),
		new Point(0,1), new Point(-1,1), new Point(-1,0), new Point(-1,-1)
	};

	public static Point GetDelta(byte direction) {
		return smDeltas[direction];
	}
	public static boolean IsDiagonal(byte direction) {
		return (direction&1)==0;
	}
	public static byte Reverse(byte direction) {
		return (byte)((direction+3)%8+1);
	}
}
