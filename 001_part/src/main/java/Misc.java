import java.util.Calendar;

// code for converting a timestamp into epochs
public class Misc {
	/**
	 * Both stamps use yyyy-MM-dd HH:mm:ss in the default time zone. Returns the whole epochs
	 * between them, e.g. 30 s apart with epochDuration 10 gives 3.
	 */
	public static int convertIntoEpochs(String startEpoch, String endEpoch, double epochDuration){
        // parse the first one, get the hours, minutes seconds
        int start_hour=0, start_min=0, start_sec=0, end_hour=0, end_min=0,end_sec=0,start_year=0,end_year=0,start_month=0,end_month=0,start_day=0,end_day=0;
        // getInstance starts at the current time and set() leaves its milliseconds untouched, so
        // they are cleared here.
        Calendar start_cal = Calendar.getInstance();
        Calendar end_cal = Calendar.getInstance();
        start_cal.set(Calendar.MILLISECOND,0);
        end_cal.set(Calendar.MILLISECOND,0);
        // format: 2002-08-08 00:00:03
        String[] tokens = startEpoch.split(" ");
        String[] date = tokens[0].split("-");
        start_year=Integer.parseInt(date[0]);
        // Calendar months are zero-based
        start_month=Integer.parseInt(date[1])-1;
        start_day=Integer.parseInt(date[2]);
        tokens = tokens[1].split(":");
        start_hour=Integer.parseInt(tokens[0]);
        start_min=Integer.parseInt(tokens[1]);
        start_sec=Integer.parseInt(tokens[2]);
        start_cal.set(start_year,start_month,start_day,start_hour,start_min,start_sec);
        long time1= start_cal.getTimeInMillis();
        tokens = endEpoch.split(" ");
        date = tokens[0].split("-");
        end_year=Integer.parseInt(date[0]);
        end_month=Integer.parseInt(date[1])-1;
        end_day=Integer.parseInt(date[2]);
        tokens = tokens[1].split(":");
        end_hour=Integer.parseInt(tokens[0]);
        end_min=Integer.parseInt(tokens[1]);
        end_sec=Integer.parseInt(tokens[2]);
        end_cal.set(end_year,end_month,end_day,end_hour,end_min,end_sec);
        long time2= end_cal.getTimeInMillis();
        long dt= time2-time1; // difference in milli secs

        // The whole seconds are divided by epochDuration. The cast truncates toward zero, so a
        // negative span gives a negative count.
        int epochNum = (int)((dt/1000)/epochDuration);
        return epochNum;
    }
	
	
	// returns in second
	public static long getSeconds(String stamp){
       // Parses one stamp in the same format and returns seconds since the Unix epoch, truncated.
       int end_hour=0, end_min=0,end_sec=0,end_year=0,end_month=0,end_day=0;
       Calendar end_cal = Calendar.getInstance();
       String[] tokens = stamp.split(" ");
       String[] date = tokens[0].split("-");
       end_year=Integer.parseInt(date[0]);
       // Calendar months are zero-based
       end_month=Integer.parseInt(date[1])-1;
       end_day=Integer.parseInt(date[2]);
       tokens = tokens[1].split(":");
       end_hour=Integer.parseInt(tokens[0]);
       end_min=Integer.parseInt(tokens[1]);
       end_sec=Integer.parseInt(tokens[2]);
       end_cal.set(end_year,end_month,end_day,end_hour,end_min,end_sec);
       return end_cal.getTimeInMillis()/1000;
   }
	
	
	
	// return true if the first one is before the second one
	public static boolean isBefore(String first, String second){
        // parse the first one, get the hours, minutes seconds
        int start_hour=0, start_min=0, start_sec=0, end_hour=0, end_min=0,end_sec=0,start_year=0,end_year=0,start_month=0,end_month=0,start_day=0,end_day=0;
        // Returns true only when second is strictly later than first; equal stamps give false.
        Calendar start_cal = Calendar.getInstance();
        Calendar end_cal = Calendar.getInstance();
        start_cal.set(Calendar.MILLISECOND,0);
        end_cal.set(Calendar.MILLISECOND,0);
        // format: 2002-08-08 00:00:03
        
        String[] tokens = first.split(" ");
        String[] date = tokens[0].split("-");
        start_year=Integer.parseInt(date[0]);
        // Calendar months are zero-based
        start_month=Integer.parseInt(date[1])-1;
        start_day=Integer.parseInt(date[2]);
        tokens = tokens[1].split(":");
        start_hour=Integer.parseInt(tokens[0]);
        start_min=Integer.parseInt(tokens[1]);
        start_sec=Integer.parseInt(tokens[2]);
        start_cal.set(start_year,start_month,start_day,start_hour,start_min,start_sec);
        long time1= start_cal.getTimeInMillis();
        tokens = second.split(" ");
        date = tokens[0].split("-");
        end_year=Integer.parseInt(date[0]);
        end_month=Integer.parseInt(date[1])-1;
        end_day=Integer.parseInt(date[2]);
        tokens = tokens[1].split(":");
        end_hour=Integer.parseInt(tokens[0]);
        end_min=Integer.parseInt(tokens[1]);
        end_sec=Integer.parseInt(tokens[2]);
        end_cal.set(end_year,end_month,end_day,end_hour,end_min,end_sec);
        long time2= end_cal.getTimeInMillis();
        if (time2>time1) return true;
        else return false;
    }
	
	// is a name character
	public static boolean isNameCh(char tk){
    	// Accepts only ASCII letters, digits, underscore, hyphen and dot.
    	boolean isNameC=false;
        if (tk>='A' && tk<='Z') isNameC=true;
        if (tk>='a' && tk<='z') isNameC=true;
        if (tk>='0' && tk<='9') isNameC=true;
        if (tk=='_'||tk=='-'||tk=='.') isNameC=true;
        return isNameC;
    }
    
    public static void main(String[] args){
    	isBefore("2002-08-06 10:17:04","2002-08-06 10:17:34");
    	System.out.println(getSeconds("2002-08-06 10:17:05"));
    }
}
