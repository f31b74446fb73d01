package cc.kss.sci;

import cc.kss.util.KSSException;

// //////////////////////////////////////////////////////////////////////
// 
//Class:		SciException 
//Description:	Base for exceptions thrown from scientific classes.
//
// //////////////////////////////////////////////////////////////////////
public class SciException
      extends KSSException {
   /**
    * Each constructor passes its argument straight to KSSException.
    */
   public SciException () {
      super ();
   }

   public SciException (String message) {
      super (message);
   }

   public SciException (Throwable cause) {
      super (cause);
   }
}
