/*
 * Finds a lowest-cost route between two cells of a RectGridGraph with an A*-style search over
 * eight neighbour directions, using static work arrays, a point pool and a heap that persist
 * between calls. FindPath seeds the start cell and repeatedly pops the next node from the heap. It
 * stops at the first node within the goal tolerance or when its node budget runs out, and
 * otherwise relaxes each in-bounds, passable neighbour. Each relaxation records the reverse step
 * in a direction matrix, which BuildPath then walks back from the end cell to the start. The
 * public methods are static synchronized, so the shared arrays serve one search at a time, and
 * ShutDown disables later searches.
 */
package dravanor.util;

import java.awt.Point;
import java.util.Stack;
import java.util.Vector;

public class RectGridGraphPathFinder
{
    private static final boolean    A_STAR                  = true;
    private static final boolean    VERBOSE                 = false;
    
    /**
     * Lower bound on the node budget chosen by the four-argument FindPath.
     */
    private static final int        MIN_NODE_SEARCH         = 16;

    /**
     * Per-cell cost read from the graph, cached the first time a search touches the cell.
     */
    private static int[][]          smiCostCache;
    /**
     * Per-cell score: cost accumulated from the start plus four times the Chebyshev distance to
     * the goal.
     */
    static   int[][]                smiCostMatrix;
    /**
     * Per-cell Direction code of the step that leads back to the cell it was reached from.
     */
    private static byte[][]         smbDirectionMatrix;
    /**
     * Marks cells whose cache and score entries belong to the current search; unmarked entries
     * hold leftovers from earlier searches.
     */
    private static BitArray         smTouched;

    private static final int        DELTA_COUNT             = 8;
    // the cost RectGridGraph gives a cell that cannot be passed
    public  static final int        INVALID_COST            = 0;

    /**
     * Point objects handed out and taken back by AllocatePoint and DeallocatePoint.
     */
    private static LinkedList       smPointPool             = new LinkedList();

    /**
     * Open set; its order comes from the comparator given here.
     */
    private static Heap             smNodeQueue             = new Heap(new RectGridGraphIsMoreExpensiveNode());

    private static boolean          smbShutDown             = false;

    private RectGridGraphPathFinder()
    {
    }

    // After this gets called, FindPath always returns null.
    
    public synchronized static void ShutDown()
    {
        // Releases the shared arrays, pool and heap; FindPath checks the flag before it uses any
        // of them.
        smiCostCache        = null;
        smiCostMatrix       = null;
        smbDirectionMatrix  = null;
        smPointPool.Empty();
        smPointPool         = null;
        smNodeQueue.Empty();
        smNodeQueue         = null;
        smbShutDown         = true;
    }

    /**
     * Find the lowest-cost path between two points in a graph
     *
     * @param graph RectGridGraph 
     * @param startPoint Point
     * @param goalPoint Point
     * @param tolerance Goal tolerance
     * @return RectGridGraphPath The path, or the path to the closest reachable node
     * to the requested goal
     */
    public synchronized static RectGridGraphPath FindPath( RectGridGraph graph, Point startPoint, Point goalPoint, int tolerance )
    {
        // Node budget is four times the Manhattan distance, at least 16: from (0,0) to (3,5) it is
        // 8 << 2 = 32, from (1,1) to (2,1) it is 16.
        return FindPath( graph, startPoint, goalPoint, tolerance, Math.max( MIN_NODE_SEARCH, ( Math.abs( startPoint.x - goalPoint.x ) + Math.abs( startPoint.y - goalPoint.y ) ) << 2 ) );
    }

    /**
     * Returns null when shut down, when start equals goal, or when no popped node got closer to
     * the goal than the start; otherwise the path to the first node within tolerance, or to the
     * closest node seen once the queue empties or maxNodes nodes have been popped.
     */
    public synchronized static RectGridGraphPath FindPath( RectGridGraph graph, Point startPoint, Point goalPoint, int tolerance, int maxNodes )
    {
        byte    iDirection;
        
        if ( smbShutDown || ((startPoint.x == goalPoint.x)&&(startPoint.y == goalPoint.y)) )
        {
            return null;
        }

        // Scratch point reused for every neighbour probe; only neighbours that enter the heap get
        // a point of their own.
        Point  sampleNode      = AllocatePoint( 0, 0 );

        int width               = graph.GetWidth();
        int height              = graph.GetHeight();
        int nodeCount           = 0; // number of nodes taken from the queue

        // Chebyshev distance, so a diagonal step counts as one; it also seeds the closest distance
        // seen so far.
        int closest             = Math.max( Math.abs( startPoint.x - goalPoint.x ), Math.abs( startPoint.y - goalPoint.y ) );
        Point closestNode       = startPoint;
        
        // Buffers are reallocated only when too small for this graph and are otherwise reused
        // without shrinking.
        if ( smiCostMatrix == null || smiCostMatrix.length < height || smiCostMatrix[ 0 ].length < width )
        {
            smiCostCache        = new int[ height ][ width ];
            smiCostMatrix       = new int[ height ][ width ];
            smbDirectionMatrix  = new byte[ height ][ width ];
            smTouched           = new BitArray( width, height );
        }

        // Clearing the marks resets the search, because untouched entries are rewritten on their
        // first visit.
        smTouched.Clear();
        
        // The start gets accumulated cost 1 plus four times its distance: with the goal 5 steps
        // away its score is 1 + 20 = 21.
        smiCostMatrix[ startPoint.y ][ startPoint.x ]    = 1; // f(x)+g(x)
        smiCostCache[ startPoint.y ][ startPoint.x ]     = 1;
        smiCostMatrix[ startPoint.y ][ startPoint.x ]    += closest << 2;

        smTouched.Set( startPoint.x, startPoint.y );
            
        smNodeQueue.Empty();
        // The caller's start point itself goes into the heap, not a pooled copy.
        smNodeQueue.Push( startPoint );

        while ( !smNodeQueue.IsEmpty() )
        {
            Point node  = (Point)smNodeQueue.Pop();

            int distToGoal = Math.max( Math.abs( node.x - goalPoint.x ), Math.abs( node.y - goalPoint.y ) );
            // Tolerance 0 requires reaching the goal cell; tolerance 1 also accepts any of its
            // eight neighbours.
            if ( distToGoal <= tolerance )
            {
                return BuildPath( startPoint, node );
            }

            if ( distToGoal < closest )
            {
                closest         = distToGoal;
                closestNode     = node;
            }

            nodeCount++;
            
            // Counted after the closest check, so the node that uses up the budget can still
            // become the returned end point.
            if ( nodeCount == maxNodes )
            {
                break;
            }

            // Consider all neighbors
            for ( iDirection = 1; iDirection <= DELTA_COUNT; iDirection++ )
            {
                int     iCost;

                Point delta = Direction.GetDelta( iDirection );
                sampleNode.x = node.x + delta.x;
                sampleNode.y = node.y + delta.y;

                // Neighbours outside the grid are skipped before any array access.
                if ( !( sampleNode.x >= 0 && sampleNode.x < width && sampleNode.y >= 0 && sampleNode.y < height ) )
                    continue;

            
                boolean     bIsNew  = !smTouched.Get( sampleNode.x, sampleNode.y );
                       
                // First touch in this search: cache the graph cost and reset the score so any real
                // score beats it.
                if ( bIsNew )
                {
                    smiCostCache[ sampleNode.y ][ sampleNode.x ]     = graph.GetCost( sampleNode );

                    smTouched.Set( sampleNode.x, sampleNode.y );

                    
                    smiCostMatrix[ sampleNode.y ][ sampleNode.x ]    = Integer.MAX_VALUE;
                }
                
                iCost = smiCostCache[ sampleNode.y ][ sampleNode.x ];

                // Skip impassable neighbors
                if ( iCost != INVALID_COST )
                {
                    // A diagonal step costs one more than the cell's cost; a cell of cost 2 costs
                    // 3 when entered diagonally.
                    if ( Direction.IsDiagonal( iDirection ) )
                    {
                        iCost++;
                    }

                    // Removing the current node's distance term and adding the neighbour's gives
                    // g(node) + step cost + 4*h(neighbour): from score 21 at distance 5, a
                    // straight step into a cost-2 cell at distance 4 scores 21 + 2 - 20 + 16 = 19.
                    int     iTentativeScore =
                        smiCostMatrix[ node.y ][ node.x ] +
                        iCost - ( Math.max( Math.abs( node.x - goalPoint.x ), Math.abs( node.y - goalPoint.y ) ) << 2 ) +
                        ( Math.max( Math.abs( sampleNode.x - goalPoint.x ), Math.abs( sampleNode.y - goalPoint.y ) ) << 2 );

                    if ( iTentativeScore < smiCostMatrix[ sampleNode.y ][ sampleNode.x ] )
                    {
                        smiCostMatrix[ sampleNode.y ][ sampleNode.x ]        = iTentativeScore;
                        // The reverse direction points from the neighbour back to node, which is
                        // what BuildPath follows.
                        smbDirectionMatrix[ sampleNode.y ][ sampleNode.x ]   = Direction.Reverse( iDirection );

                        // Only first-touch cells are pushed; a cell improved later keeps the heap
                        // entry it already has.
                        if ( bIsNew )
                        {
                            smNodeQueue.Push( AllocatePoint( sampleNode.x, sampleNode.y ) );
                        }
                    }
                }
            }
        }

        // Identity check: closestNode is still the start point when no popped node got closer.
        if ( closestNode != startPoint )
        {
            return BuildPath( startPoint, closestNode );
        }
        else
        {
            return null;
        }
    }

    private static Point AllocatePoint( int x, int y )
    {
        Point    result      = (Point)smPointPool.Pop();

        if ( result == null )
            result  = new Point( x, y );
        else
        {
            result.x    = x;
            result.y    = y;
        }

        return result;
    }

    private static void DeallocatePoint( Point p )
    {
        smPointPool.Add( p );
    }

    /**
     * Follows the stored reverse steps from the end point to the start, pushing each cell, then
     * pops them so the result runs from the first step after the start to the end cell, leaving
     * the start out. The path cost is the end cell's score, which includes four times its
     * remaining distance to the goal.
     */
    private static RectGridGraphPath BuildPath( Point startPoint, Point goalPoint )
    {
        Stack           pathStack   = new Stack();
        Point           i           = goalPoint;
        Point           stepDir;
        Vector          resultVector = null;

        while ( i.x != startPoint.x || i.y != startPoint.y )
        {
            pathStack.push( i );

            stepDir = Direction.GetDelta( smbDirectionMatrix[ i.y ][ i.x ] );
            
            i   = new Point( i.x + stepDir.x, i.y + stepDir.y );
        }

        resultVector = new Vector();

        while ( !pathStack.empty() )
        {
            resultVector.addElement( pathStack.pop() );
        }

        return new RectGridGraphPath( resultVector, smiCostMatrix[ goalPoint.y ][ goalPoint.x ] );
    }
}
