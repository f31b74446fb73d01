package cc.kss.util.functional;

import java.util.Comparator;

/**
 * <p/>
 * Returns true if the passed object is less than or equal to another
 * object.
 */
public class LessThanOrEqualToEvaluator implements Evaluator
{
   private final Comparator _comp;
   private final Object _key;

   public LessThanOrEqualToEvaluator(Comparator comp, Object key)
   {
      _comp = comp;
      _key = key;
   }

   public boolean evaluate(Object o)
   {
      // With EqualityComparator this is true for every non-null o, because compare returns only 0
      // or -1.
      return _comp.compare(o, _key) <= 0;
   }
}
