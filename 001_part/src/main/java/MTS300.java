/*
 * Converts raw sensor readings to physical values and back. create_map fills two static maps, each
 * from a truncated temperature or light value to the raw reading that produced it, and the getraw
 * methods look values up in those maps, so create_map must run first.
 */
import java.util.HashMap;

public class MTS300 {

	static HashMap tempHS = new HashMap();
	static HashMap lightHS = new HashMap();
	
	
	public static void create_map(int start_temp, int end_temp, int start_light, int end_light)
	{
		for (int i = start_temp; i < end_temp; i++) {
			// Keys are truncated to whole units, so several readings share a key; later puts
			// overwrite, and the highest reading in the range wins.
			tempHS.put(new Integer((int)mts300_convert_thermistor_temperature(i)), new Integer(i));
		}
		for (int i = start_light; i < end_light; i++) {
			lightHS.put(new Integer((int)mts300_convert_light(i,3000)), new Integer(i));
		}
	}
	
	public static double mts300_convert_battery(double val_read) {
	  return 1.252352e6 / val_read;
	}
	
	public static double mts300_convert_thermistor_resistance(double val_read) {
	    // resistance in ohms derived from the raw ADC reading
	    return 10.0e3 * val_read / (1023 - val_read);
	  }

	public static double mts300_convert_thermistor_temperature(double val_read) {
	    double a = 0.00130705;
	    double b = 0.000214381;
	    double c = 0.000000093;
	    double r = mts300_convert_thermistor_resistance(val_read);
	    // The Steinhart-Hart form 1/(a + b ln R + c ln³R) gives kelvin, and subtracting 273.15
	    // gives Celsius.
	    return 1.0 / (a + b * Math.log(r) + c * Math.pow(Math.log(r),3)) - 273.15;
	  }


	public static double mts300_convert_light(int val_read, double batteryVoltage) {
		    return ((double)val_read * mts300_convert_battery(batteryVoltage)) / 1023;
	}

	public static double mts310_convert_accel_x(int val_read) {
		  int c = 490;
		  int z = 615;
		  // (z-c)/2 is integer division before the float conversion. For x it is 62, so a reading
		  // of 615 gives 1.0 and 553 gives 0.0.
		  float zeroed_offset = (z-c)/2;
		  float offset=zeroed_offset-(z-val_read);
		  return offset/zeroed_offset;
	}
		  
	public static double mts310_convert_accel_y(int val_read) {
		  int c = 432;
		  int z = 552;
		  float zeroed_offset = (z-c)/2;
		  float offset=zeroed_offset-(z-val_read);
		  return offset/zeroed_offset;
	}
		  
		  
		
		  
	public static int mts300_getraw_temp(int temp)
	{
			Integer x = (Integer)tempHS.get(new Integer(temp));
			// A missing key or a negative reading falls back to 400, and readings above 1024 are
			// clamped to 1024.
			if (x == null) return 400;
			else{
				if (x.intValue() < 0) return 400;
				if (x.intValue() > 1024) return 1024;
			}
			return x.intValue();
	}
		
	public static int mts300_getraw_light(int light)
	{
			Integer x = (Integer)lightHS.get(new Integer(light));
			if (x == null) return 400;
			else{
				if (x.intValue() < 0) return 400;
				if (x.intValue() > 1024) return 1024;
			}
			      
			return x.intValue();
	}

	public static void main(String[] args) {
	
      create_map(100,800,100,1800);
		  
		  System.out.println(mts300_getraw_light((int)mts300_convert_light(1100,3000)));


	}

}
