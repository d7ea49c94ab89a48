package dravanor.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Reused through Init to avoid allocation. It reads links directly, so changing the list mid-walk
 * changes what it returns.
 */
public class LinkedListEnumeration implements Enumeration {
	
	LinkedListRecord mCurrentRecord;
	// the list or queue walked: held so that it is not finalized, and its records handed to other
	// lists, while the walk goes on
	Object mWalked;

	public LinkedListEnumeration() {
	}
	public LinkedListEnumeration(LinkedList list) {
		mCurrentRecord=list.mFirstLink;	
		mWalked=list;
	}
	public LinkedListEnumeration(Queue queue) {
		mCurrentRecord=queue.mHead;	
		mWalked=queue;
	}
	public void Init(LinkedList list) {
		mCurrentRecord=list.mFirstLink;
		mWalked=list;
	}
	public void Init(Queue queue) {
		mCurrentRecord=queue.mHead;
		mWalked=queue;
	}
	public boolean hasMoreElements() {
		// A null element ends the walk even when more records follow.
		if (mCurrentRecord==null || mCurrentRecord.mObject==null) {
			return false;
		} else {
			return true;
		}
	}
	public Object nextElement() {
		// Unlike hasMoreElements, returns a null element instead of stopping.
		if (mCurrentRecord==null) {
			throw new NoSuchElementException();
		} else {
			Object result;

			result=mCurrentRecord.mObject;
			mCurrentRecord=mCurrentRecord.mNext;
			return result;
		}
	}

}
