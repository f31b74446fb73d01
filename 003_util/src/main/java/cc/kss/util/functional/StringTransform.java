package cc.kss.util.functional;

/**
 * Transform to get the string value of an object.
 */
public class StringTransform implements Transform
{
   public Object transform(Object obj)
   {
      // Null passes through as null rather than becoming the string "null".
      if(obj == null) { return null; }

      return obj.toString();
   }
}
