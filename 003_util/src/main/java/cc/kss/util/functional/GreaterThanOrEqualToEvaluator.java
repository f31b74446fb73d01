package cc.kss.util.functional;

import java.util.Comparator;

/**
 * <p/>
 * Returns true if the passed object is greater than or equal to another
 * object.
 */
public class GreaterThanOrEqualToEvaluator implements Evaluator
{
   private final Comparator _comp;
   private final Object _key;

   public GreaterThanOrEqualToEvaluator(Comparator comp, Object key)
   {
      _comp = comp;
      _key = key;
   }

   public boolean evaluate(Object o)
   {
      // Also true when the comparator reports 0. With EqualityComparator this holds only for equal
      // objects, because it never returns a positive value.
      return _comp.compare(o, _key) >= 0;
   }
}
