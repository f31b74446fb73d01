/*
 * Command-line tool over a JDBC connection to an ODBC data source for Bisque.mdb: it runs a SQL
 * statement and prints or saves the rows as comma-separated text, drops a table, or loads a
 * delimited text file into a newly created table. Every method works through the shared con field,
 * which main opens before calling any of them. The import routines read a file line by line, skip
 * its first line, run one parameterised insert per accepted row and commit after each. Errors are
 * caught inside each method and printed to System.out rather than thrown.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

public class SDAnalyzer{
	
	/**
	 * Must be open before any method is called; every method creates its statements from it.
	 */
	public Connection con;
	public String aodvDir;
	public String tinyDBDir;
	public String DDDir;
	public String sketchDir;
	
    public int[] RV;

//execute the query string and print result
	public void doQuery(String query)
	{
		// Rows are appended as comma-separated values with a newline after each, SQL nulls shown
		// as 0; a row 5, NULL, x gives 5,0,x.
		String result="";
		try{
		System.out.println("excuting query:"+query);
		Statement sp =con.createStatement();
		sp.execute(query);
		// An update or DDL statement has no result set, so only an empty line is printed.
		ResultSet rs=sp.getResultSet();
		int numRow=0;
		if(rs!=null)
		{
		int numCol = rs.getMetaData().getColumnCount();
		while(rs.next())
		{
			// Columns are 1-based; all but the last are followed by a comma, and the last is read
			// separately and followed by a newline.
			for(int i=1; i<numCol; i++)
			{
				String r= rs.getString(i);
				if(r==null) r="0";			
				result=result.concat(r+",");
			}
			String r= rs.getString(numCol);
			if(r==null) r="0";
			result=result.concat(r+"\n");
			numRow++;
		}
		}
		sp.close();
		System.out.println(result);
		}catch(Exception e)
        {
                System.out.println("error:"+e);
        }
	}
	// execute query and output result to the file	
	public void doQueryToFile(String query, String fn)
	{
		try{
		System.out.println("excuting query:"+query);
		Statement sp =con.createStatement();
		// The file is created or emptied before the query runs, so a failing query still leaves an
		// empty file behind.
		PrintWriter out= new PrintWriter(new BufferedWriter(new FileWriter(fn)));		
		sp.execute(query);
		ResultSet rs=sp.getResultSet();
		int numRow=0;
		if(rs!=null)
		{
		int numCol = rs.getMetaData().getColumnCount();
		while(rs.next())
		{
			String temp="";
			String result="";
			for(int i=1; i<numCol; i++)
			{
				String r= rs.getString(i);
				if(r==null) r="0";			
				temp=temp+r+",";
			}
			String r= rs.getString(numCol);
			if(r==null) r="0";
			// Same row format as doQuery, written one row per line.
			result = temp.concat(r);
			out.println(result);
			numRow++;
		}
		}
		sp.close();
		out.close();
		}catch(Exception e)
                {
                        System.out.println("error:"+e);
                }

	}

	SDAnalyzer()
	{
	
	}
	// import the log data into database
	void importGDI()
	{
		// Recreates GDITable and loads weather.log, a tab-separated file whose header line is
		// skipped; field 0 is a timestamp and fields 1 to 11 are integers bound to parameters 2 to
		// 12.
		try
		{
			Statement sp =con.createStatement();	
			// dropTable prints and swallows its own error, so a missing table does not stop the
			// create.
			dropTable("GDITable");
			sp.execute("create table GDITable (" +
					"ts TIME," +
					" nodeid integer," +			// 1
					" light_reading integer," +		// 2
					" temp_reading integer," + 		// 3
					" thermopile_reading integer,"+ 	// 4
					" humidity_reading integer,"+		// 5
					"intersema_pressure_reading integer," +// 6
					" intersema_pressure_raw integer," +	// 7
					"  intersema_temp_reading integer," + 	// 8
					" intersema_temp_raw integer," + 	// 9
					" voltage_reading integer," +  		// 10
					" vol integer)");			// 11
			System.out.println("we are here");

			int datain0, datain1, datain2, datain3, datain4;
			datain0 = datain1 = datain2 = 0;                     
			datain3 = datain4 = 0;
			int xi[] = new int[11];	
			BufferedReader br=null;

			br = new BufferedReader(new FileReader("weather.log"));
			br.readLine();
			String temp= "";
			for(;;)
			{
				String s = br.readLine();
				if(s== null) break;
				String ss[] = s.split("\t");

				for(int i=1; i<=11;i++)
				{
					xi[i-1] = Integer.parseInt(ss[i]);	
				}
				
				// Only the first line of each run sharing the same first 19 timestamp characters
				// is stored. The integers are parsed before this check, so a line with fewer than
				// 12 fields or a bad number ends the whole import, even one that would be skipped.
				if(!temp.equals(ss[0].substring(0,19)))
				{
					temp = ss[0].substring(0,19);
					PreparedStatement ps = con.prepareStatement("insert into GDITable values(?,?,?,?,?,?,?,?,?,?,?,?)");
					ps.setString(1, temp);
					for(int i=0;i<11;i++)
					{
						ps.setInt(i+2, xi[i]);
					}
					System.out.println(s);
					ps.executeUpdate();
					ps.close();
					// Each row is committed on its own, so rows before a failing line stay stored.
					con.commit();
				}
			}
			br.close();
			con.commit();
			sp.close();
			System.out.println("end of log");
		} catch(Exception e)
		{
			System.out.println("Error in import log: ,"+e);
		}
	}
	/**
	 * Recreates IntelTable from inteldata.txt, a space-separated file with date, time, two
	 * integers and four readings per line; the header line is skipped.
	 */
	void importIntel()
	{
		try
		{
			Statement sp =con.createStatement();
			dropTable("IntelTable");
			sp.execute("create table IntelTable (" +
					"ts TIME," +
					" epoch integer," +			// 1
					" nodeid integer," +			// 2
					" temperature double," +		// 3
					" humidity double,"+ 			// 4
					" light double,"+			// 5
					" voltage double)");			// 6

			System.out.println("we are here");

			int[] datain = new int[2];
			double[] datad= new double[4];                  
			BufferedReader br=null;

			br = new BufferedReader(new FileReader("inteldata.txt"));
				br.readLine();
			String lastgoodtime= "";
			for(;;)
			{
				String s = br.readLine();
				if(s== null) break;
				String ss[] = s.split(" ");// do not split at ;
			
				// Lines need at least 8 fields, a non-empty date and a time of at least 8
				// characters; the time is cut to 8, so 12:34:56.789 becomes 12:34:56, and the
				// stored ts is date, a space and that time.
				if((ss.length < 8) ||ss[0]==null||ss[1]==null||ss[1].length()<8 ||ss[0].length()==0)
				{
					System.out.println("a null timestamp or too short"+ss.length);
				}
				else{ss[1]=ss[1].substring(0,8);
				// A line whose date and truncated time equal the previous accepted line's is
				// skipped, so consecutive lines within one second store only the first.
				if(lastgoodtime.equals(ss[0]+" "+ss[1]))
				{
					System.out.println("repeat here");
				}
				else{
				
				lastgoodtime = ss[0]+" "+ss[1];
				for(int i=0;i<2;i++)
				{
				// Splitting on single spaces yields empty strings where spaces repeat; such fields
				// become 0.
				if(ss[i+2]==null || ss[i+2].length()==0)
				{
					datain[i] = 0;
				}
				else{
					datain[i] = Integer.parseInt(ss[i+2]);
				}
				}
				
				for(int i=0;i<4;i++)
				{ 
				if(ss[i+4]==null || ss[i+4].length()==0)
				{
					datad[i] =0;
				}
				else
				{
					datad[i] = Double.parseDouble(ss[i+4]);
				}	
				}
				PreparedStatement ps = con.prepareStatement("insert into IntelTable values(?,?,?,?,?,?,?)");
				ps.setString(1, lastgoodtime);
				for(int i=0;i<2;i++)
				{
					// Parameter 1 is the timestamp, 2 and 3 the integers, 4 to 7 the doubles.
					ps.setInt(i+2, datain[i]);
				}
				for(int i=0;i<4;i++)
				{
					 ps.setDouble(i+4, datad[i]);
				}
				System.out.println(s);
				ps.executeUpdate();
				ps.close();
				con.commit();
				}
				}
			}
			br.close();
			con.commit();
			sp.close();
			System.out.println("end of log");
		} catch(Exception e)
		{
			System.out.println("Error in import log: ,"+e);
		}

	}

	// import data from multiple files;
	public void importIntel(String tableName, String tableCreateStr, String dropStr)
	{
		// Creates tableName from tableCreateStr, then loads Input1.dat to Input6.dat in order,
		// skipping each file's first line; a data line must split on commas into exactly four
		// fields, a timestamp, an integer and two doubles, to be inserted into the four-column
		// table.
		try
                {
			// the connection must have been opened before calling the function
                        Statement sp =con.createStatement();
   
			String str="create table "+ tableName+ " ("+tableCreateStr+")";
		
			System.out.println(str);
			sp.execute(str);

			System.out.println("we are here");
			BufferedReader br=null;
			// Shared across all six files, so a file whose first data line repeats the previous
			// file's last timestamp loses that line.
			String lastgoodtime="";
			String s;
			String ss[];
			String timestamp;
			double temp;
			double humid;
			int sensor;

	                for(int i=0;i<6;i++){
                        br = new BufferedReader(new FileReader("Input"+(i+1)+".dat"));
                        br.readLine();
			for(;;)
			{

                                s = br.readLine();
                                if(s== null)
                                {
                                        br.close();
                                        con.commit();
                                        break;
                                }
                                ss = s.split(",");// do not split at ;
				timestamp=ss[0];

			
				if(lastgoodtime.equals(timestamp))
				{
					System.out.println("we are repeat here");
				}
				else{
				// The timestamp is recorded before the four-field check, so a malformed line still
				// makes a following line with the same timestamp count as a repeat.
				lastgoodtime=timestamp;
				
				// if there is no 4 fields then it is corrupted
				if(!(ss.length==4)) continue;
				if(ss[1]!=null)
				{
					sensor = Integer.parseInt(ss[1]);
				}
				else{
					sensor=0;
				}
			
				if(ss[2]!=null)
				{
					temp = Double.parseDouble(ss[2]);
				}
				else{
					temp = 0;
				}
				if(ss[3]!=null)
				{
					humid = Double.parseDouble(ss[3]);
				}
				else{
					humid = 0;
				}

				PreparedStatement ps = con.prepareStatement("insert into "+ tableName+" values(?,?,?,?)");
				ps.setString(1, lastgoodtime);
				
				ps.setInt(2, sensor);
				ps.setDouble(3, temp);
				ps.setDouble(4, humid);
				System.out.println(s);
				ps.executeUpdate();
				ps.close();
				con.commit();
				}
                                }
                        }
			sp.close();
        		System.out.println("end of log");
                } catch(Exception e)
                {
                        System.out.println("Error in importIntel(String tableName, String fileName): ,"+e);
                }
	}

	// add new import function to acess the data from input files
	void importNewDataSets( String sourceFileName, String tableCreateStr, String tableName)
	{
		// Creates tableName from tableCreateStr and copies each data line of sourceFileName into
		// it, one placeholder per comma-separated field, with every value bound as a string.
		try
		{
			Statement sp =con.createStatement();
			
			String tableCreateQuery = "create table " + tableName+ " ("+tableCreateStr+")";

			System.out.println("we are creating table using: " + tableCreateQuery);
			sp.execute(tableCreateQuery);

			System.out.println("we are here");

			
			BufferedReader br=null;
			String lastgoodtime="0";
			String s;
			String ss[];
			
			br = new BufferedReader(new FileReader(sourceFileName));
			br.readLine();
			for(;;)
			{
				s = br.readLine();
				if(s== null) break;
				ss = s.split(",");
				// Lines with one or two fields are skipped; String.split drops trailing empty
				// fields, so a,b, counts as two and is skipped while a,,c keeps three.
				if(ss.length<=2) continue;
				// Builds the placeholder list for this line's field count, so three fields give
				// ?,?,?; a count that differs from the table's columns makes the insert fail and
				// ends the import.
				StringBuilder marks = new StringBuilder("?");
				for(int i=1;i<ss.length;i++)
				{
					marks.append(",?");
				}
				PreparedStatement ps = con.prepareStatement("insert into "+tableName+" values("+marks+")");
				for(int i=0;i<ss.length;i++)
				{
					ps.setString(i+1, ss[i]);
				}
				
				System.out.println(s);
				ps.executeUpdate();
				ps.close();
				
				con.commit();
			}
			br.close();
			con.commit();
			sp.close();
			System.out.println("end of log");
		} catch(Exception e)
		{
			System.out.println("Error in import log: ,"+e);
		}

	}
	/**
	 * Errors, such as the table not existing, are printed and not thrown, so callers carry on.
	 */
	void dropTable(String tName)
	{
                try
                {
                        Statement sp =con.createStatement();
			sp.execute("drop table "+tName);
			sp.close();
		}catch(Exception e)
                {
                        System.out.println("we are in dropTable "+e);
                }
	}

        /**
         * param  argv  Input arguments when program is invoked
	 */
        public static void main (String argv[])
        {
                try
                {
			SDAnalyzer sda = new SDAnalyzer();
                	
			// Loads the JDBC-ODBC bridge driver and opens the database file Bisque.mdb with an
			// empty user name and password.
			Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
                	sda.con = DriverManager.getConnection( "jdbc:odbc:Driver={Microsoft Access Driver (*.mdb)};DBQ="+"Bisque.mdb".trim()+";DriverID=22}", "", "");
			 for(int i=0;i<argv.length;i++)
                                System.out.print(argv[i]+" ");
                        System.out.println("");
			// One argument is run as a query and printed; two are either -del with a table name or
			// a query with an output file; three or more are read as flags for importNewDataSets.
			if(argv.length==1){
                        sda.doQuery(argv[0]);}
			else if(argv.length==2)
			{
				if(argv[0].equals("-del"))
					sda.dropTable(argv[1]);
				else
					sda.doQueryToFile(argv[0], argv[1]);
			}
			else if(argv.length>=3)  // import new data set  -tn tableName -source source file name
			{
				String tableName="";
				String source="";
				String scheme="";
				// Each flag takes the next argument as its value; an absent flag leaves its value
				// empty, and -schema supplies the column list for the create statement.
				for(int i=0; i<argv.length; i++)
				{
					if(argv[i].equals("-tn"))
					{
						tableName= argv[i+1];
					}
					else if(argv[i].equals("-source"))
					{
						source = argv[i+1];
					}
					else if(argv[i].equals("-schema"))
					{
						scheme = argv[i+1];
					}
				}	
				sda.importNewDataSets(source, scheme, tableName);
			}
			sda.con.close();
                } catch(Exception e)
		{
			System.out.println("Error in main: "+e);
		}
	 }

}
