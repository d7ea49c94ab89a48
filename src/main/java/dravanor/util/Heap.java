package dravanor.util;

/**
 * Binary heap kept so that Evaluate(parent, child) is false for every pair: with a "later" or
 * "more expensive" predicate the head is the earliest or cheapest element.
 */
public class Heap {
	private BinaryPredicate mBP;
	private Object mElements[]=new Object[16];
	private int miSize;

	public Heap(BinaryPredicate bp) {
		mBP=bp;
	}
	public synchronized void Push(Object object) {
		int i=miSize++;

		if (miSize>mElements.length) {
			Object newElements[]=new Object[mElements.length*2];
			System.arraycopy(mElements, 0, newElements, 0, i);
			mElements=newElements;
		}
		// sift up: move parents down while they belong below the new element
		while (i>0 && mBP.Evaluate(mElements[(i-1)/2], object)) {
			mElements[i]=mElements[(i-1)/2];
			i=(i-1)/2;
		}
		mElements[i]=object;
	}
	public synchronized Object Peek() {
		return (miSize==0) ? null : mElements[0];
	}
	public synchronized Object Pop() {
		if (miSize==0) {
			return null;
		}
		Object result=mElements[0];
		Object last=mElements[--miSize];
		int i=0;

		mElements[miSize]=null;
		if (miSize>0) {
			// sift down: move the better child up while it belongs above the last element
			for (;;) {
				int child=2*i+1;

				if (child>=miSize) {
					break;
				}
				if (child+1<miSize && mBP.Evaluate(mElements[child], mElements[child+1])) {
					child++;
				}
				if (!mBP.Evaluate(last, mElements[child])) {
					break;
				}
				mElements[i]=mElements[child];
				i=child;
			}
			mElements[i]=last;
		}
		return result;
	}
	public synchronized boolean IsEmpty() {
		return miSize==0;
	}
	public synchronized void Empty() {
		for (int i=0;i<miSize;i++) {
			mElements[i]=null;
		}
		miSize=0;
	}
	/**
	 * Heaps keep no static state, so there is nothing to drop.
	 */
	public static void ShutDown() {
	}
}
