package dravanor.util;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Enumeration;

import org.junit.jupiter.api.Test;

class UtilTest {
	@Test
	void HeapGivesRealtimeQueueItsEarliestEventFirst() {
		Heap heap=new Heap(new RealtimeEventIsLater());
		long times[]={50, 10, 90, 30, 10, 70, 20, 80, 60, 40, 0, 100, 5, 95, 55, 15, 25, 35};

		for (int i=0;i<times.length;i++)
			heap.Push(new UpdateEvent(times[i], null));
		assertEquals(0, ((RealtimeEvent)heap.Peek()).mlTime);
		long last=-1;
		for (int i=0;i<times.length;i++) {
			long t=((RealtimeEvent)heap.Pop()).mlTime;
			assertTrue(t>=last, "popped "+t+" after "+last);
			last=t;
		}
		assertTrue(heap.IsEmpty());
		assertNull(heap.Pop());
	}

	@Test
	void DeletingFirstAndMiddleElementsKeepsTheWalkAndTheRest() {
		LinkedList list=new LinkedList();
		for (int i=5;i>=1;i--)
			list.Add(new Integer(i));

		StringBuffer seen=new StringBuffer();
		DeletionLinkedListEnumeration e=list.GetDeletionEnumeration();
		while (e.hasMoreElements()) {
			int i=((Integer)e.nextElement()).intValue();
			seen.append(i);
			if (i==1 || i==3 || i==4)
				e.DeleteCurrentElement();
		}
		assertEquals("12345", seen.toString());

		seen.setLength(0);
		for (Enumeration f=list.GetEnumeration();f.hasMoreElements();)
			seen.append(f.nextElement());
		assertEquals("25", seen.toString());
	}
}
