package dravanor.util;

import java.util.Enumeration;

/**
 * Singly linked stack. Add and Pop both work at the head, so enumeration runs newest first.
 */
public class LinkedList {
	LinkedListRecord mFirstLink;
	
	/**
	 * One enumeration object per list: each GetEnumeration call resets it, so nested or concurrent
	 * enumerations of the same list interfere.
	 */
	private LinkedListEnumeration mEnumeration=
		new LinkedListEnumeration();
	private DeletionLinkedListEnumeration mDeletionEnumeration=
		new DeletionLinkedListEnumeration();
	
	// cache of unused link records (may be shared with other linked
	// lists)
	private static LinkedListRecord smLinkCache;
	// perform caching?
	private static final boolean CACHE=true;
	
	// must be used to get a link record
	static synchronized LinkedListRecord AllocateLink(
		Object object,
		LinkedListRecord nextLink
	) {
		if (!CACHE || smLinkCache==null) {
			return new LinkedListRecord(object,nextLink);
		} else {
			LinkedListRecord result=smLinkCache;
			
			smLinkCache=smLinkCache.mNext;
			result.mObject=object;
			result.mNext=nextLink;
			return result;
		}
	}
	// must be used to release a link record
	static synchronized void DeallocateLink(LinkedListRecord link) {
		if (CACHE) {
			link.mObject=null;
			link.mNext=smLinkCache;
			smLinkCache=link;
		}
	}
	/** Clears the link cache shared by all instances of this class
	  */
	public static synchronized void ClearLinkCache() {
		smLinkCache=null;
	}
	/** Add an object to the list
	  */
	public synchronized void Add(Object object) {
		mFirstLink=AllocateLink(object,mFirstLink);
	}
	/**
	 * Prepends each element in turn, so they end up in reverse order of the source list. Only the
	 * single adds lock this list, so a.Add(b) and b.Add(a) on two threads cannot each hold the
	 * lock that the other waits for.
	 */
	public void Add(LinkedList list) {
		Enumeration enumeration;
		
		enumeration=list.GetEnumeration();
		while (enumeration.hasMoreElements()) {
			Add(enumeration.nextElement());
		}
	}
	/** Remove an object (comparing with ==) from the list
	  */
	public synchronized void Remove(Object object) {
		LinkedListRecord record,lastRecord;
	
		for (record=mFirstLink,lastRecord=null;
			record!=null;
			lastRecord=record,record=record.mNext) 
		{
			// Removes only the first match.
			if (record.mObject==object) {
				if (lastRecord==null) {
					mFirstLink=record.mNext;
				} else {
					lastRecord.mNext=record.mNext;
				}
				DeallocateLink(record);
				return;
			}
		}
	}
	/** Does the object (comparing with ==) exist in the list?
	  */
	public synchronized boolean Contains(Object object) {
		Enumeration enumeration;
		
		enumeration=GetEnumeration();
		while (enumeration.hasMoreElements()) {
			if (enumeration.nextElement()==object)
				return true;
		}
		return false;
	}
	public synchronized void Empty() {
		// Stops at the first null element, since Pop returns null for it too.
		for (;;) {
			if (Pop()==null) {
				break;
			}	
		}
	}
	public synchronized boolean IsEmpty() {
		if (mFirstLink==null) {
			return true;
		} else {
			return false;
		}
	}
	public synchronized LinkedListEnumeration GetEnumeration() {
		mEnumeration.Init(this);
		return mEnumeration;
	}
	public synchronized DeletionLinkedListEnumeration GetDeletionEnumeration() {
		mDeletionEnumeration.Init(this);
		return mDeletionEnumeration;
	}
	public synchronized Object Peek() {
		if (mFirstLink!=null) {
			return mFirstLink.mObject;
		} else {
			return null;
		}
	}
	public synchronized Object Pop() {
		if (mFirstLink!=null) {
			LinkedListRecord result;
			Object object;
			
			result=mFirstLink;
			object=mFirstLink.mObject;
			mFirstLink=mFirstLink.mNext;
			DeallocateLink(result);
			return object;
		} else {
			return null;
		}
	}
	/**
	 * Counts only up to the first null element.
	 */
	public synchronized int ComputeLength() {
		int iNum=0;
		Enumeration i;
		
		i=GetEnumeration();
		while (i.hasMoreElements()) {
			iNum++;
			i.nextElement();
		}
		return iNum;
	}
	/**
	 * Returns this list's records to the shared cache rather than leaving them to the garbage
	 * collector. A list whose enumeration is still held is not finalized.
	 */
	protected void finalize() {
		// ensure we put all our used records into the link cache instead
		// of leaving them to the GC
		Empty();
	} 

}
