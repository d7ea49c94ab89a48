/*
 * Packs a grid of bits row by row into ints, 32 per int.
 */
package dravanor.util;

/**
 * A width x height grid of bits.
 */
public class BitArray {
	private int miWidth;
	private int miBits[];

	public BitArray(int width, int height) {
		miWidth=width;
		// Rounds up, so a 10 x 10 grid takes (100 + 31) / 32 = 4 ints.
		miBits=new int[(width*height+31)/32];
	}
	public void Clear() {
		for (int i=0;i<miBits.length;i++) {
			miBits[i]=0;
		}
	}
	public boolean Get(int x, int y) {
		// With width 10, cell (3,4) is index 43, which is bit 11 of int 1.
		int i=y*miWidth+x;
		return (miBits[i>>5]&(1<<(i&31)))!=0;
	}
	public void Set(int x, int y) {
		int i=y*miWidth+x;
		miBits[i>>5]|=1<<(i&31);
	}
}
