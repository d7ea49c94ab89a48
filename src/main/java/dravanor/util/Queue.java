/*
 * A synchronized first-in, first-out queue whose link records come from LinkedList's pool and are
 * returned to it. Enqueue appends at mTail, Dequeue unlinks mHead and hands its record back. A
 * null return from Dequeue means the queue was empty, which Empty relies on to stop.
 */
package dravanor.util;

public class Queue
{
	LinkedListRecord mHead;
	LinkedListRecord mTail;

	// Shared enumeration, reused by every call to GetEnumeration.
	private LinkedListEnumeration mEnumeration;

	public Queue()
	{
		mEnumeration = new LinkedListEnumeration();
	}

	public synchronized void Enqueue(Object object)
	{
		LinkedListRecord newRecord;

		newRecord = LinkedList.AllocateLink(object, null);
		if (mTail == null)
		{
			mHead = mTail = newRecord;
		}
		else
		{
			mTail.mNext = newRecord;
			mTail = newRecord;
		}
	}

	public synchronized Object Dequeue()
	{
		if (mHead == null)
		{
			return null;
		}

		Object returnObj = mHead.mObject;
		LinkedListRecord deadHead = mHead;
		mHead = mHead.mNext;
		LinkedList.DeallocateLink(deadHead);

		// Clearing the tail when the last record leaves keeps IsEmpty, which tests mTail, correct,
		// and makes Enqueue restart at the head.
		if (mHead == null)
		{
			mTail = null;
		}
		return returnObj;
	}

	public synchronized boolean IsEmpty()
	{
		if (mTail == null)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	public LinkedListEnumeration GetEnumeration()
	{
		mEnumeration.Init(this);
		return mEnumeration;
	}

	public void Empty()
	{
		while (Dequeue() != null);
	}

	// When GC'd, return the link records to the memory pool
	protected void finalize()
	{
		Empty();
	}

}
