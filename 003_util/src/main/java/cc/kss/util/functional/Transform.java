package cc.kss.util.functional;

/**
 * Object specifying an input-output relationship between objects.
 */
public interface Transform
{
   /**
    * The object that results from applying this transform
    * to the provided input.  null if no output exists.
    */
   public Object transform(Object input_obj);
}
