package dravanor.util;

/**
 * An enumeration that can unlink the element it returned last; the walk then goes on with the
 * element that followed it.
 */
public class DeletionLinkedListEnumeration extends LinkedListEnumeration {
	private LinkedList mList;
	// the record returned last (null before the first, or once deleted)
	private LinkedListRecord mLastRecord;
	// the linked record before mLastRecord, or before mCurrentRecord once mLastRecord is deleted
	private LinkedListRecord mPreviousRecord;

	public void Init(LinkedList list) {
		super.Init(list);
		mList=list;
		mLastRecord=null;
		mPreviousRecord=null;
	}
	public Object nextElement() {
		if (mLastRecord!=null) {
			mPreviousRecord=mLastRecord;
		}
		mLastRecord=mCurrentRecord;
		return super.nextElement();
	}
	public void DeleteCurrentElement() {
		if (mLastRecord==null) {
			return;
		}
		synchronized (mList) {
			if (mPreviousRecord==null) {
				mList.mFirstLink=mLastRecord.mNext;
			} else {
				mPreviousRecord.mNext=mLastRecord.mNext;
			}
		}
		LinkedList.DeallocateLink(mLastRecord);
		mLastRecord=null;
	}
}
