package dravanor.ronin.order;

import dravanor.util.LinkedList;
import dravanor.util.LinkedListEnumeration;

import java.util.Enumeration;

public class OrderList extends LinkedList
{
    /**
     * The first order with that name, or null. Walks with its own enumeration, since the view and
     * the battle thread both read the terrain's lists.
     */
    public Order Find(String name)
    {
        for(Enumeration e = new LinkedListEnumeration(this); e.hasMoreElements();)
        {
            Order order = (Order)e.nextElement();
            if(order.GetName().equals(name))
                return order;
        }
        return null;
    }
}
