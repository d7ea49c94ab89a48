package dravanor.util;

// a link in a linked list
class LinkedListRecord {
	LinkedListRecord mNext;
	Object mObject;
	
	LinkedListRecord(Object object,LinkedListRecord nextLink) {
		mObject=object;
		mNext=nextLink;
	}
}
