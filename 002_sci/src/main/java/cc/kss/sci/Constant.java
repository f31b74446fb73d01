/*
 * Holds one named numeric constant with an optional description, symbol, units and a power-of-ten
 * scale. Every field is final and set once in the constructor, so an instance never changes after
 * it is built.
 */
package cc.kss.sci;

import cc.kss.util.StringUtils;

// //////////////////////////////////////////////////////////////////////
// 
//Class:		Constant 
//Description:	A constant.
//Use:			Thread-safe.
//
// //////////////////////////////////////////////////////////////////////
public class Constant {

   private final String _name;
   private final String _description;
   private final String _symbol;
   private final String _units;
   private final int _scale;
   private final double _value;

// //////////////////////////////////////////////////////////////////////

   public Constant (String name, double value)
         throws IllegalArgumentException {
      // Description, symbol and units become null and the scale becomes 0, so getScaledValue
      // returns the value unchanged.
      this (name, null, null, null, 0, value);
   }

// //////////////////////////////////////////////////////////////////////

   public Constant (final String name, final String description, final String symbol, final String units, final int scale, final double value)
         throws IllegalArgumentException {
      super ();
      // Ensure that we have a name.
      if (StringUtils.empty (name)) {
         // Only the name is checked; null or empty description, symbol and units are stored as
         // given.
         throw new IllegalArgumentException ("A constant must be given a name.");
      }
      _name = name;
      _description = description;
      _symbol = symbol;
      _units = units;
      _scale = scale;
      _value = value;
   }

// //////////////////////////////////////////////////////////////////////

   public String getName () {
      return _name;
   }

// //////////////////////////////////////////////////////////////////////

   public String getDescription () {
      return _description;
   }

// //////////////////////////////////////////////////////////////////////

   public String getSymbol () {
      return _symbol;
   }

// //////////////////////////////////////////////////////////////////////

   public String getUnits () {
      return _units;
   }

// //////////////////////////////////////////////////////////////////////

   public int getScale () {
      return _scale;
   }

// //////////////////////////////////////////////////////////////////////

   public double getValue () {
      return _value;
   }

// //////////////////////////////////////////////////////////////////////

   public double getScaledValue () {
      // A scale of 0 skips the Math.pow call and returns the stored value exactly.
      if (_scale == 0) {
         return _value;
      }
      // The value is multiplied by ten to the power of the scale, so a value of 6.674 with scale
      // -11 gives 6.674 × 10^-11, and a value of 3 with scale 2 gives 300.0.
      return _value * Math.pow (10, _scale);
   }

}
