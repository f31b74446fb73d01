package cc.kss.util.functional;

import java.util.Map;

/**
 * Transform performed by a Map mapping "from" values to "to" values.
 * If none exists, null is returned.
 */
public class MapTransform implements Transform
{
   private final Map _map;

   public MapTransform(Map map)
   {
      _map = map;
   }

   public Object transform(Object obj)
   {
      // A null map behaves like an empty one: every input maps to null.
      if(_map == null) { return null; }

      // A null result cannot tell a missing key apart from a key mapped to null.
      return _map.get(obj);
   }
}
