package cc.kss.util.functional;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * <p/>
 * An evaluator that uses a regular expression to
 * determine if the passed object are acceptable.
 * <br/>
 */
public class MatchesEvaluator implements Evaluator
{
   private final Pattern _pattern;

   public MatchesEvaluator(String regexp)
      throws PatternSyntaxException
   {
      // The pattern is compiled once here; an invalid expression throws at construction, not at
      // evaluation.
      _pattern = Pattern.compile(regexp);
   }

   public MatchesEvaluator(String regexp, int flags)
      throws PatternSyntaxException
   {
      _pattern = Pattern.compile(regexp, flags);
   }

   public Pattern getPattern()
   {
      return _pattern;
   }

   public boolean evaluate(Object obj)
   {
      // A null or non-CharSequence object is false; it is not converted with toString.
      if(obj instanceof CharSequence)
      {
         // matches() requires the whole input to match: "a+" accepts "aaa" but not "aab".
         return _pattern.matcher((CharSequence)obj).matches();
      }
      
      return false;
   }
}
