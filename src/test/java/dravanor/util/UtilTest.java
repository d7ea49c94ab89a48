/*
 * Unit checks on dravanor.util: the Heap ordering realtime events, LinkedList walks that delete
 * elements or outlive their list, the grid path finder, and image loading by the resource manager
 * when one image is missing.
 */
package dravanor.util;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.awt.Point;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Enumeration;

import org.junit.jupiter.api.Test;

class UtilTest {
	@Test
	void HeapGivesRealtimeQueueItsEarliestEventFirst() {
		Heap heap=new Heap(new RealtimeEventIsLater());
		// 18 times, with 10 twice, in no order; the comparator must put the smallest first, so 0
		// is on top after all pushes.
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
		// Popping an empty heap gives null rather than throwing.
		assertNull(heap.Pop());
	}

	@Test
	void DeletingFirstAndMiddleElementsKeepsTheWalkAndTheRest() {
		LinkedList list=new LinkedList();
		// Adding 5 down to 1 yields a walk of 1 to 5, so Add puts each new element at the head.
		for (int i=5;i>=1;i--)
			list.Add(new Integer(i));

		StringBuffer seen=new StringBuffer();
		DeletionLinkedListEnumeration e=list.GetDeletionEnumeration();
		while (e.hasMoreElements()) {
			int i=((Integer)e.nextElement()).intValue();
			seen.append(i);
			// Deleting the current element, the first one included, must not make the walk skip
			// the next: all five are still seen and only 2 and 5 remain.
			if (i==1 || i==3 || i==4)
				e.DeleteCurrentElement();
		}
		assertEquals("12345", seen.toString());

		seen.setLength(0);
		for (Enumeration f=list.GetEnumeration();f.hasMoreElements();)
			seen.append(f.nextElement());
		assertEquals("25", seen.toString());
	}

	@Test
	void AWalkKeepsItsListFromBeingFinalized() {
		LinkedList list=new LinkedList();
		list.Add("b");
		list.Add("a");
		Enumeration e=list.GetEnumeration();
		// Only the enumeration still refers to the list, so the loop below checks that the walk
		// keeps it alive through several collection and finalization passes.
		list=null;
		// a finalized list hands its records to other lists
		for (int i=0;i<10;i++) {
			System.gc();
			System.runFinalization();
			new LinkedList().Add("x");
		}
		// "b" was added first and "a" ahead of it, so the walk gives a, then b.
		assertEquals("a", e.nextElement());
		assertEquals("b", e.nextElement());
	}

	@Test
	void APathGoesAroundCellsOfCostZero() {
		RectGridGraph graph=new RectGridGraph() {
			public int GetWidth() { return 3; }
			public int GetHeight() { return 2; }
			// A cost of 0 closes (1, 0), so from (0, 0) to (2, 0) the path steps diagonally down
			// to (1, 1) and back up; the point list holds the steps after the start only.
			public int GetCost(Point p) { return p.x==1 && p.y==0 ? 0 : 1; }
		};
		RectGridGraphPath path=RectGridGraphPathFinder.FindPath(graph, new Point(0, 0), new Point(2, 0), 0);
		assertEquals(Arrays.asList(new Point(1, 1), new Point(2, 0)), path.GetPointList());
	}

	@Test
	void AnImageThatFailsFailsNoLaterLoad() throws Exception {
		GenericResourceManager rm=new GenericResourceManager(
			new File("res").toURI().toURL().toString(), false, new Frame());
		ByteArrayOutputStream out=new ByteArrayOutputStream();
		ResourceManager.PushRM(rm);
		// Errors go to a buffer so the test can check ui/button.gif was never reported; the
		// finally restores the default stream and pops the manager, keeping the push and pop
		// paired.
		ResourceManager.SetPrintStream(new PrintStream(out, true));
		try {
			// batches: the next image takes the slot of the one that failed
			ResourceSet set=new ResourceSet();
			set.AddImage("missing.gif");
			rm.LoadResources(set);
			set=new ResourceSet();
			set.AddImage("ui/button.gif");
			rm.LoadResources(set);
			assertFalse(out.toString().contains("error loading ui/button.gif"), out.toString());

			// blocking loads
			assertNull(rm.GetImage("missing2.gif", true));
			assertNotNull(rm.GetImage("ui/buttonlit.gif", true));

			// A record loaded on its own, outside any batch, must also get its image.
			ResourceRecord record=new ResourceRecord();
			record.mName="ui/intro.gif";
			record.miType=ResourceRecord.IMAGE;
			record.Load();
			assertNotNull(record.mResource);
		} finally {
			ResourceManager.UseDefaultPrintStream();
			ResourceManager.PopRM();
		}
	}
}
