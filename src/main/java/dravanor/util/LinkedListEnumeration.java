package dravanor.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Reused through Init to avoid allocation. It reads links directly, so changing the list mid-walk
 * changes what it returns.
 */
public class LinkedListEnumeration implements Enumeration {
	
	LinkedListRecord mCurrentRecord;

	public LinkedListEnumeration() {
	}
	public LinkedListEnumeration(LinkedList list) {
		mCurrentRecord=list.mFirstLink;	
	}
	public LinkedListEnumeration(Queue queue) {
		mCurrentRecord=queue.mHead;	
	}
	public void Init(LinkedList list) {
		mCurrentRecord=list.mFirstLink;
	}
	public void Init(Queue queue) {
		mCurrentRecord=queue.mHead;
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
