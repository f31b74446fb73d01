/*
 * Generates per-node sensor data files for an output topology from readings of an input topology,
 * which are read from an Access database over JDBC-ODBC. The constructor drives the whole run. It
 * parses the two XML descriptions and pulls the schema, table, condition and sample periods out of
 * their query strings. It then maps the output topology onto the input one, checks coverage,
 * matches output columns to input columns and reads the overall time bounds. Each output node gets
 * its own file: either one matching input node's series resampled, or an inverse-distance blend of
 * the four nearest input nodes. The parsing steps fill fields that the generators read (schemas,
 * tableName, columnToInterp, outputStart, totalSize, outputSamplePeriod), so those steps must run
 * first.
 */
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

public class SDGEN {
  String inputSchema,outputSchema;
  // types and schema for input.
  Vector types,schema,columnToInterp;
  /**
   * outputStart and outputEnd are in seconds as returned by Misc.getSeconds. outputStart is
   * subtracted from every row's timestamp, so all resampled series start at time 0.
   */
  long outputStart=0, outputEnd=0;

  /**
   * Both periods are the digits that follow SAMPLE PERIOD. outputSamplePeriod is the resampling
   * step, and when a LIFETIME clause is present it also divides the lifetime into totalSize.
   */
  int inputSamplePeriod,outputSamplePeriod;
  // input and output parser objects.
  InputParser IP;
  OutputParser OP;

  String inputXML,outputXML,tableName,dataSets;
  /**
   * Stays empty unless the input query has a WHERE clause. When non-empty, it is appended with
   * "and" to each per-node query.
   */
  String inputCondition = "";
  /**
   * Stays true until dumpOutputInfo finds a LIFETIME clause. While it is true, GetBound fixes
   * totalSize at 1000 samples.
   */
  boolean forVMNET = true;

  /**
   * Both arrays are replaced by the split results in getParseColumn, so their 100-element size
   * does not limit the column count.
   */
  String inputTokens[] = new String[100];
  String outputTokens[] = new String[100];

  /**
   * Number of output samples written per node. Each generator reads indices 0 to totalSize-1 from
   * the interpolated series.
   */
  int totalSize=0;
  /*
   * dumpInputFiles() copies the original data from the Access
   * database and writes them into separate files (one per node).
   */
  void dumpInputFiles()
    {
	try{
	    // Each node's rows go to Input<id>.dat in ascending ts order, with the columns of
	    // inputSchema. Any failure is printed and the remaining nodes are skipped.
	    SDAnalyzer A = new SDAnalyzer();
	    Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
	    A.con = DriverManager.getConnection("jdbc:odbc:Driver={Microsoft Access Driver (*.mdb)};DBQ="+"Bisque.mdb"+";DriverID=22}","","");
	    // For each node of the input topology, find all the
	    // tuples of its nodeid.
	    for(int i=1;i<=IP.topo.nodes.size();i++){
		String queryString="select ";
		int id= ((Node)IP.topo.nodes.elementAt(i-1)).id;
		queryString = queryString+inputSchema;
		queryString = queryString+" from "+tableName;
		queryString = queryString+" where nodeid="+id;
		queryString = queryString + " order by ts asc";
		A.doQueryToFile(queryString,"Input"+id+".dat");
	    }
	    A.con.close();
	}catch (Exception ex){System.out.println("Error in DGEN.dumpInputFiles "+ex);}
    } // dumpInputFiles

  /**
   * Needs inputSchema and outputSchema from dumpInputInfo and dumpOutputInfo. Tokens are compared
   * by exact string equality after splitting on commas, so a token with a space does not match its
   * unspaced form. Every equal input column is appended in output-column order, so a name listed
   * twice in the input adds two indices.
   */
  void getParseColumn()
    {
	inputTokens = inputSchema.split(",");
	outputTokens = outputSchema.split(",");

	System.out.println("Here is the output column");

	for(int x=0;x<outputTokens.length ;x++)
	    System.out.println(x + "-->" + outputTokens[x]);
	for(int x=0;x<outputTokens.length ;x++)
	    {
		System.out.println("mapping " + outputTokens[x]);
		// ts supplies the interpolation x axis and nodeid selects rows, so neither is
		// interpolated. For example, output ts,nodeid,light against input
		// ts,nodeid,temperature,light adds only index 3.
		if( !outputTokens[x].equals("ts") && 
		    !outputTokens[x].equals("nodeid") )
		    {
			// If it is not a time stamp or id, then we map it
			for(int y=0;y<inputTokens.length; y++)
			    {
				if( inputTokens[y].equals(outputTokens[x])) // if we get a matching
				    {
					System.out.println(y + " is mapped to output " + x);
					columnToInterp.add(new Integer(y));
				    }
			    }
		    }
	    }

    }

  /**
   * Scans every timestamp in the whole table, not one node, so all nodes share one time origin. It
   * must run after dumpOutputInfo, because it only applies the 1000-sample default when no
   * LIFETIME clause has set totalSize.
   */
  public void GetBound()
    {
	try{
	    SDAnalyzer A = new SDAnalyzer();
	    Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
	    A.con = DriverManager.getConnection("jdbc:odbc:Driver={Microsoft Access Driver (*.mdb)};DBQ="+"Bisque.mdb"+";DriverID=22}","","");
	    String queryString="SELECT ";
	    queryString = queryString+"ts";
	    queryString = queryString+" FROM "+tableName;
	    queryString = queryString + " ORDER BY ts ASC";
	    System.out.println(queryString);
	    Statement s;
	    ResultSet srs;
	    s = A.con.createStatement();
            s.execute(queryString);
	    srs = s.getResultSet();
	    int count=0;
	    // the first timestamp is the start, the last one the end
	    if(srs != null)
		{
		    // An empty result makes getString fail here; the exception is printed and outputStart
		    // stays 0. With a single row, outputEnd stays 0.
		    srs.next();
		    outputStart = Misc.getSeconds(srs.getString(1));
		    while(srs.next())
			{
			    outputEnd = Misc.getSeconds(srs.getString(1));
			}
		}
	    System.out.println("GetBound, start="+outputStart+" , end=" + outputEnd);
	    s.close();
	    A.con.close();
		if(forVMNET)
		{
			totalSize = 1000;
			System.out.println("this is for VMNET"+totalSize);
		}
	}
	catch (Exception ex) { System.out.println("SDGEN: GetBound"+ ex); }
    }

  /**
   * Receives an output node id, finds that node's position, then takes the input node given by
   * getIndexFromNode and reads its rows under inputCondition. The series is resampled column by
   * column and written to Sensor<nodeid>.dat, one comma-separated line per sample. Any exception
   * is printed and ends the method.
   */
  public void genSingleInterpedTable(int nodeid)
    {
	try{
	    DTable sensor = new DTable();
            SDAnalyzer A = new SDAnalyzer();
	    Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
	    A.con = DriverManager.getConnection("jdbc:odbc:Driver={Microsoft Access Driver (*.mdb)};DBQ="+"Bisque.mdb"+";DriverID=22}","","");
	    Node tmpNODE = (Node)(OP.topo.nodes.elementAt(OP.topo.getIndexFromID(nodeid)));
	    System.out.println("get single interped table: "+tmpNODE.x+","+tmpNODE.y);
	    // get the right real node
	    Node tmp = (Node)(IP.topo.nodes.elementAt( IP.topo.getIndexFromNode(tmpNODE) ) );

	    String queryString="SELECT ";
	    queryString = queryString+inputSchema;
	    queryString = queryString+" FROM "+tableName;
	    if( inputCondition.length()>0)
		queryString = queryString+" WHERE nodeid="+tmp.id+" and "+inputCondition+" ORDER BY ts ASC";
	    else
		queryString = queryString+" WHERE nodeid="+tmp.id+" ORDER BY ts ASC";
	    System.out.println(queryString);
	    Statement s;
	    ResultSet srs;
	    s = A.con.createStatement();
            s.execute(queryString);
	    srs = s.getResultSet();
	    int nof = srs.getMetaData().getColumnCount();
	    int count1=0;
	    DTable ipTable = new DTable();
	    System.out.println("we are there");
	    if(srs != null)
		{
		    while(srs.next())
			{
			    DTuple tuple = new DTuple();
			    for(int cc=1;cc<=nof;cc++)
				{
				    tuple.add(srs.getString(cc));
				}
			    ipTable.add(tuple);
			}
		}
	    s.close();
	    System.out.println("qqqqqqqqqqqqqqq------------"+IP.topo.tables.size() );
	    A.con.close();

	    // With no input rows the method returns before any file is created, so this node gets no
	    // Sensor file.
	    if( ipTable.tuples.size() == 0)
		{
		    System.out.println("the table is empty: "+nodeid);
		    return;
		}
	    float xtmp[] = new float[ipTable.tuples.size()];
	    float ytmp[] = new float[ipTable.tuples.size()];
	    System.out.println("tttttttttttt"+nodeid);
	    for(int i=0;i<ipTable.tuples.size();i++)
		{
		    // Column 0 of each input row is read as the timestamp, so inputSchema must list ts
		    // first. Each comparison uses the already bumped previous value: raw offsets 10,10,11
		    // become 10,11,12.
		    xtmp[i] = (float) (Misc.getSeconds( (String) ipTable.tupleAt(i).elementAt(0) ) - outputStart );
		    // add 1 to the seconds to avoid two identical
		    // timestamps in a row.
		    if( i >=1 && xtmp[i]==xtmp[i-1] ) xtmp[i]+=1;
		}

	    // do this for each column.
	    for(int k=0;k<columnToInterp.size(); k++)
		{
		    //  column we need to interp
		    int colNum = ((Integer) (columnToInterp.elementAt(k))).intValue();

		    for(int i=0;i<ipTable.tuples.size();i++)
			{
			    // colNum indexes the input tuple. Every value in the column must parse as a float,
			    // or the whole node fails.
			    ytmp[i] = Float.parseFloat(ipTable.tupleAt(i).elementAt( colNum).toString());
			}
		    // Both branches call dumpValues with the same range, 0 to totalSize*outputSamplePeriod
		    // in steps of outputSamplePeriod; only the log line differs. For example, totalSize
		    // 1000 with period 2 gives 0 to 2000 in steps of 2.
		    MyInterp myInterp = new MyInterp(xtmp,ytmp);
		    if(!forVMNET)
		    myInterp.dumpValues(0, totalSize* outputSamplePeriod, outputSamplePeriod);
			else
			{
				System.out.println("this is for VMNET, only 1000 records");
				myInterp.dumpValues(0,totalSize* outputSamplePeriod, outputSamplePeriod);


			}

		    // capping negative values as zero
		    if( k==0)
		     for(int i=0;i<totalSize;i++)
			{
			    // The first column creates one tuple per sample, and later columns add into those
			    // tuples with addValue(i,k), so column 0 must be processed first. A negative or
			    // NaN interpolated value fails the >= 0 test and is stored as 0.
			    double value = 0 ;
				if( myInterp.y[i] >= 0 ) value = myInterp.y[i];
			    DTuple tmpTuple = new DTuple();
			    tmpTuple.add( new Double(value) );
			    sensor.add(tmpTuple);
			}
		    else
	    	       for(int i=0;i<totalSize;i++)
			{
			    double value = 0 ;
				if( myInterp.y[i] >= 0 ) value = myInterp.y[i];
			    sensor.addValue(i,k, new Double(value) );
			}
		} 
		System.out.println("come to print table");
		sensor.print();
	    if(true) 
		{
		    // output to a file
		    System.out.println("we are dumping to file 1: "+nodeid +", "+"#"+sensor.tuples.size() );
		    PrintWriter out1 = new PrintWriter(
						       new BufferedWriter(
									  new FileWriter( "Sensor"+nodeid+".dat")));
		    int lineID=0;
		    for(int i=0;i<sensor.tuples.size();i++)
		    {
			int tmpLI=0;
			DTuple tpl = sensor.tupleAt(i);
			for(int j=0;j<tpl.values.size();j++)
			    {
				int tmpRead;
				// j is the output-tuple column, and j+2 skips the first two output tokens, taken
				// to be ts and nodeid. The label lines up only when each remaining output column
				// matched exactly one input column in getParseColumn.
				if( (outputTokens[j+2].equals("light")))
				{
					if(i==0) System.out.println("light?????!!!!2");
					// Light and temperature values are truncated to int and converted with the
					// MTS300 raw-reading functions, which use the map built by create_map in the
					// constructor. Other columns are only truncated.
					tmpRead = MTS300.mts300_getraw_light( (int)( Double.parseDouble( tpl.elementAt(j).toString()) ));
				}				
				else if( (outputTokens[j+2].equals("temperature")))
				{
					tmpRead = MTS300.mts300_getraw_temp( (int)(Double.parseDouble(tpl.elementAt(j).toString()) ));
				}
				else
				{
					if(i==0) System.out.println("othersothers!2");
					tmpRead = (int)(Double.parseDouble(tpl.elementAt(j).toString())) ;
				}
				
				// Values are comma-separated with a line break after the last column, giving
				// totalSize lines per file.
				if( j== tpl.values.size()-1) out1.println( tmpRead  );
				else out1.print( tmpRead +",");
			    }
		    }
		    out1.close();
		}

	} catch (Exception ex){System.out.println("Error in DGEN.dumpIntoIPTables "+ex);}
   }// genSingleInterpedTable

/* generate one node's data from nearest four */

   void genMultipleInterpedTable(int nodeid)
   	{
		// Handles an output node with no matching input node. Each of the four nearest input nodes
		// is resampled as in genSingleInterpedTable into allTables[j], then each sample and column
		// becomes the weighted sum over the four. A neighbour with no rows, or an exception while
		// reading or resampling, ends the method without writing a file.
		DTable allTables[] = new DTable[4];
		for(int i=0; i<4;i++)
			allTables[i] = new DTable();

		DTable finalTable = new DTable();
		Vector nodes=new Vector();

		Node tmp = (Node)(OP.topo.nodes.elementAt(OP.topo.getIndexFromID(nodeid)));
		//find the nearest four neighbors

		Vector NN = IP.topo.minimumFour(tmp);
		System.out.println("here is the neightbor for "+tmp.id);
		for( int j=0;j<4;j++)
			System.out.println(Integer.parseInt( NN.elementAt(j).toString())+1);
		//calculate the weight
		double distance[] = new double[4];
		int node[] = new int[4];
		for( int j=0;j<4;j++){
			// minimumFour yields indices into IP.topo.nodes, read back through toString. The
			// printout above adds 1 to them only for display.
			node[j] = Integer.parseInt( NN.elementAt(j).toString());
			Node tmp1 = (Node)(IP.topo.nodes.elementAt(node[j]));
			distance[j]=(tmp1.x-tmp.x)*(tmp1.x-tmp.x)+(tmp1.y-tmp.y)*(tmp1.y-tmp.y);
			distance[j] = Math.pow(distance[j],.5);

		}
		// Weights are normalised inverse Euclidean distances and sum to 1. For example, distances
		// 1,1,2,2 give inverses 1,1,0.5,0.5 with sum 3, so the weights are
		// 0.333,0.333,0.167,0.167.
		double sum =0.0;
		for(int j=0;j<4;j++)
			sum+=1/distance[j];
		double weight[] = new double[4];
		for(int j=0;j<4;j++)
			weight[j] = (1/distance[j])/sum;

		System.out.println("the weight is: ");
		for(int j=0;j<4;j++)
			System.out.print(weight[j]);
		System.out.println("");
		DTable rawTable[] = new DTable[4];
		for( int j=0;j<4;j++)
			rawTable[j] = new DTable();
		try{
			SDAnalyzer A = new SDAnalyzer();
			Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
			A.con = DriverManager.getConnection("jdbc:odbc:Driver={Microsoft Access Driver (*.mdb)};DBQ="+"Bisque.mdb"+";DriverID=22}","","");

			// One connection serves all four queries and is closed only after all of them have
			// run.
			for( int j=0; j<4; j++){
				Node tmp1 = (Node)(IP.topo.nodes.elementAt(node[j]));
				String queryString="SELECT ";
				queryString = queryString+inputSchema;
				queryString = queryString+" FROM "+tableName;
				if( inputCondition.length()>0)
					queryString = queryString+" WHERE nodeid="+tmp1.id+" and "+inputCondition + " ORDER BY ts ASC";
				else
					queryString = queryString+" WHERE nodeid="+tmp1.id+" ORDER BY ts ASC";
				System.out.println(queryString);
				Statement s;
				ResultSet srs;
				s = A.con.createStatement();
				s.execute(queryString);
				srs = s.getResultSet();
				int nof = srs.getMetaData().getColumnCount();
				int count1=0;
				System.out.println("we are there");
				if(srs != null)
				{
					while(srs.next())
					{
						DTuple tuple = new DTuple();
						for(int cc=1;cc<=nof;cc++)
						{
							tuple.add(srs.getString(cc));
						}
						rawTable[j].add(tuple);
					}
				}
				s.close();
				System.out.println("qqqqqqqqqqqqqqq------------#"+rawTable[j].tuples.size() );
			}//for (j)
			A.con.close();

			for( int j=0;j<4;j++){
				if( rawTable[j].tuples.size() == 0)
				{
					System.out.println("the table is empty: "+node[j]);
					return;
				}
				float xtmp[] = new float[rawTable[j].tuples.size()];
				float ytmp[] = new float[rawTable[j].tuples.size()];
				for(int i=0;i<rawTable[j].tuples.size();i++)
				{
					// Same time axis as the single-node case: seconds since outputStart, with a
					// repeated value raised by one.
					xtmp[i] = (float) (Misc.getSeconds( (String) rawTable[j].tupleAt(i).elementAt(0) ) - outputStart );
					// add 1 to the seconds to avoid two identical
					// timestamps in a row.
					if( i >=1 && xtmp[i]==xtmp[i-1] ) xtmp[i]+=1;
				}
				for(int k=0;k<columnToInterp.size(); k++)
				{
					//  column we need to interp
					int colNum = ((Integer) (columnToInterp.elementAt(k))).intValue();
					for(int i=0;i<rawTable[j].tuples.size();i++)
					{
						ytmp[i] = Float.parseFloat(rawTable[j].tupleAt(i).elementAt( colNum).toString());
					}

					MyInterp myInterp = new MyInterp(xtmp,ytmp);
					if(!forVMNET)
					myInterp.dumpValues(0, totalSize * outputSamplePeriod, outputSamplePeriod);
					else
					{
					System.out.println("this is for VMNET, only 1000 records");
					myInterp.dumpValues(0, totalSize * outputSamplePeriod, outputSamplePeriod);

					}
					// capping negative values as zero
					if( k==0)
					{
						// Every neighbour table ends with totalSize rows of columnToInterp.size()
						// values each. The combine step relies on this when it indexes
						// allTables[j] by i and k.
						for(int i=0;i< totalSize;i++)
						{
							double value = 0 ;
							if( myInterp.y[i] >= 0 ) value = myInterp.y[i];
							DTuple tmpTuple = new DTuple();
							tmpTuple.add( new Double(value) );
							allTables[j].add(tmpTuple);
						}
					}
					else{
						for(int i=0;i< totalSize;i++)
						{
							double value = 0 ;
							if( myInterp.y[i] >= 0 ) value = myInterp.y[i];
							allTables[j].addValue(i,k, new Double(value) );
						}
					}//else

				}//for(column) interpolation

			}//for (4) nodes
		}//try
		catch (Exception ex){System.out.println("SDGEN genMultipleInterpedTable 1, "+ex); return;}

		//combine into one table
		System.out.println("size="+allTables[0].tuples.size());
		double dataValue=0.0;
		double tempValue=0.0;

		// Negative values were already capped at zero for each neighbour, so each weighted sum is
		// non-negative. For example, weights 0.5,0.25,0.125,0.125 with values 10,20,40,0 give
		// 5+5+5+0 = 15.
		for(int i=0;i< totalSize;i++)
		{
			DTuple tpl = new DTuple();
			for( int k=0; k<columnToInterp.size(); k++){
				dataValue=0.0;
				for(int j=0;j<4;j++){
					tempValue = Double.parseDouble(allTables[j].tupleAt(i).elementAt(k).toString());
					tempValue*= weight[j]; // the weight of each node
					dataValue+=tempValue; // should sum up for all nodes
				}
				tpl.add( new Double(dataValue) );
			}
			finalTable.add(tpl);
		}

		System.out.println("come on");
		try{
			if(true)
		{
		    // output to a file
			int lineID =0;
		    System.out.println("we are dumping to file 2: "+nodeid +", "+"#"+finalTable.tuples.size() );
		    PrintWriter out1 = new PrintWriter(
						       new BufferedWriter(
									  new FileWriter( "Sensor"+nodeid+".dat")));
		    for(int i=0;i<finalTable.tuples.size();i++)
		    {
			int tmpLI=0;
			DTuple tpl = finalTable.tupleAt(i);
			for(int j=0;j<tpl.values.size();j++)
			    {
				int tmpRead;
				// Same output encoding as genSingleInterpedTable, including the j+2 offset into
				// outputTokens.
				if( (outputTokens[j+2].equals("light")))
				{
					if(i==0) System.out.println("light???????????????");
					tmpRead =MTS300.mts300_getraw_light( (int)(Double.parseDouble(tpl.elementAt(j).toString()) ));
				}
				else if( (outputTokens[j+2].equals("temperature")))
				{
					tmpRead = MTS300.mts300_getraw_temp( (int)(Double.parseDouble(tpl.elementAt(j).toString()) ));
					
				}
				else
				{
					if(i==0) System.out.println("othersothers!2");
					tmpRead = (int)(Double.parseDouble(tpl.elementAt(j).toString())) ;
				}
				
				if( j== tpl.values.size()-1) out1.println(tmpRead  );
				else out1.print(tmpRead +",");
			    }
		    }
		    out1.close();
		}
		}catch (Exception ex) {System.out.println("SDGEN genMultipleInterpedTable 2"+ex);}

	}//genMultipleIpterpedTable

  /**
   * nodeid here is a position in OP.topo.nodes, not an id. The generators receive the node's id
   * and map it back with getIndexFromID.
   */
  public void HolisticGen(int nodeid)
    {
	Node tmp = (Node)(OP.topo.nodes.elementAt(nodeid));
	System.out.println("************* dumpOutputTables for "+nodeid);
	System.out.println("here: "+tmp.id);
	if( IP.topo.isIn( tmp )  ) // assumes the input is denser than the output
	    {
		genSingleInterpedTable(tmp.id);
	    }
	else
	    {
		genMultipleInterpedTable(tmp.id);
	    }
    }


  /**
   * Runs the whole generation. Each step depends on fields filled by earlier ones, so the order
   * here is required.
   */
  SDGEN(String inputXML, String outputXML)
    {
	inputSchema = new String();
	outputSchema = new String();
	types = new Vector();
	schema = new Vector();
	IP = new InputParser();
	OP = new OutputParser();
	dataSets="";
	this.inputXML = inputXML;
	this.outputXML = outputXML;

	columnToInterp = new Vector();

        System.out.println("parsing documents: "+inputXML+", "+outputXML);

	// Parsing the input parameters
	IP.parseXML (this.inputXML);

	System.out.println(IP.schema.size()+","+schema.size());

	// parsing the information for outputs
	OP.parseXML( this.outputXML);

	// dumpInputInfo sets inputSchema, tableName and inputCondition; dumpOutputInfo sets
	// outputSchema, outputSamplePeriod and possibly totalSize. A query with no digits after SAMPLE
	// PERIOD makes parseInt throw out of the constructor.
	dumpInputInfo();
	dumpOutputInfo();

	// compare the topology between the input and output

	System.out.println("here is the output topology before mapping");
	OP.topo.print();

	// The coverage check below runs on the topology as mapTo leaves it.
	OP.topo.mapTo(IP.topo);

	System.out.println("here is the output topology after mapping");
        OP.topo.print();

	// the input topology must cover the output topology
	if(OP.topo.isCoverBy(IP.topo) == false )
        {
	    System.out.println("the minimum cover of the output topology is larger than the input topology");
	    // Exits with status 0 before any column mapping or file output.
	    System.exit(0);
	}
	else
	    System.out.println("topology coverage check passed");

	getParseColumn();

	// The 0 to 1023 map must exist before any light or temperature value is converted during
	// output.
	MTS300.create_map(0,1023,0,1023);
	GetBound();

	for(int i=0;i<OP.topo.nodes.size();i++)
	    {

		HolisticGen(i);
		// release some memory.
		System.gc();
	    }


    } // DGEN Function
  /*****************************************************************************************
   * Entry function for the program.
   *
   * Usage: SDGEN -i <input.xml> -o <output.xml>
   *****************************************************************************************/
  // The main program, parse the command line, and execute the corresponding program.
  public static void main (String s[])
  {
      System.out.println("Welcome to DGEN (part of Bisque project)");
      String inputXML="";
      String outputXML="";

      // The parameter command of d_gen  looks like
      // d_gen.exe -i <inputxml> -o <outputxml>

      for(int z=0;z<s.length;z++)
      {
	  System.out.print(s[z]+" ");
	  System.out.println("");
	  // A later -i or -o replaces an earlier one, and a flag given as the last argument is
	  // ignored.
	  if( s[z].equals("-i") && z+1<s.length )    inputXML = s[z+1];
	  if( s[z].equals("-o") && z+1<s.length )   outputXML = s[z+1];
      }
      // Both input.xml and ouput.xml should be specified.
      if( outputXML.length() > 0 && inputXML.length() >0)
	  {
	      // The constructor performs the whole run, so the object itself is not kept.
	      new SDGEN(inputXML,outputXML);
	  }
      else
	  {
	      System.out.println("Please run the SDGEN using command with parameters");
	      System.out.println("-i <input.xml> -o <output.xml>");
	  }
  } // main function
  void dumpOutputInfo()
  {
	  int startOfSelect,startOfFrom,startOfSamplePeriod,endOfSampleIndex;
	  String strSamplingRate="";
	  // outputSchema is the text between SELECT and FROM, skipping one character after SELECT and
	  // dropping the two characters before FROM.
	  startOfSelect = OP.query.indexOf("SELECT");
	  startOfFrom  = OP.query.indexOf("FROM");
	  startOfSamplePeriod = OP.query.indexOf("SAMPLE PERIOD");

	  outputSchema = OP.query.substring(startOfSelect+new String("SELECT").length()+1,startOfFrom-2);

	  System.out.println(outputSchema+"$");

	  startOfSamplePeriod = startOfSamplePeriod + new String("SAMPLE PERIOD").length()+1;
	  // Collects the consecutive digits after SAMPLE PERIOD and one separator, so SAMPLE PERIOD 30
	  // gives 30. With no digits the string stays empty and parseInt throws.
	  for(int z=0;z+startOfSamplePeriod<OP.query.length() && (OP.query.charAt(z+startOfSamplePeriod)<='9' && OP.query.charAt(z+startOfSamplePeriod)>='0' );z++)
	      strSamplingRate = strSamplingRate + OP.query.charAt(z+startOfSamplePeriod);
	  outputSamplePeriod = Integer.parseInt(strSamplingRate);
	  System.out.println(outputSamplePeriod+"$");
	  int startOfExtraCmd = OP.query.indexOf("LIFETIME");
	  int endOfExtraCmd = OP.query.indexOf('\n',startOfExtraCmd);
	  if(endOfExtraCmd==-1) endOfExtraCmd = OP.query.length();
		// The text from one character after LIFETIME to the end of the line must be a bare
		// integer. LIFETIME 3600 with period 30 gives totalSize 120, and setting forVMNET to false
		// keeps GetBound from replacing it.
		if(startOfExtraCmd!=-1)
		{totalSize = Integer.parseInt(OP.query.substring(startOfExtraCmd+new String("LIFETIME").length()+1,endOfExtraCmd))/outputSamplePeriod;
		System.out.println("*********LIFETIME clause is enabled.");
		forVMNET=false;
		}

  }

  void dumpInputInfo()
  {
      // Getting to know the types and schema of the input
      // matching onto the primitive types (INT/CHAR),
      // actually we do not use this in DGEN.


      for(int y=0; y<IP.schema.size();y++)
	  {
	      schema.add(IP.schema.elementAt(y));
	      types.add( IP.types.elementAt(y) );
	  }

      // Getting the basic information from the query.

      //strip basic information for query statement
      int startOfSelect,startOfFrom,startOfWhere,startOfSamplePeriod;
      String strSamplingRate="";
      String dsString ="";
      // dataSets holds the leading run of IP.fileName characters that Misc.isNameCh accepts.
      for(int z=0; z<IP.fileName.length() && Misc.isNameCh(IP.fileName.charAt(z)) ;z++)
	  dsString = dsString+IP.fileName.charAt(z);
      dataSets = dsString;
      System.out.println(dataSets+"$");
      startOfSelect = IP.query.indexOf("SELECT");
      startOfFrom  = IP.query.indexOf("FROM");
      startOfWhere = IP.query.indexOf("WHERE");
      startOfSamplePeriod = IP.query.indexOf("SAMPLE PERIOD");


      inputSchema = IP.query.substring(startOfSelect+new String("SELECT").length()+1,startOfFrom-2);
      System.out.println(inputSchema+"$");
      // SAMPLE PERIOD must come after FROM and any WHERE, since it ends the table name and
      // condition. Each substring drops the two characters before the next keyword.
      if( startOfWhere!=-1)
      {
	      tableName = IP.query.substring(startOfFrom+new String("FROM").length()+1,startOfWhere-2);
		  inputCondition = IP.query.substring(startOfWhere+new String("WHERE").length()+1,startOfSamplePeriod-2);
      }
      else
      {
	      tableName = IP.query.substring(startOfFrom+new String("FROM").length()+1,startOfSamplePeriod-2);
      }        
	  System.out.println(tableName+"$");
	  System.out.println(inputCondition+"&");
      startOfSamplePeriod = startOfSamplePeriod + new String("SAMPLE PERIOD").length()+1;
      for(int z=0;z+startOfSamplePeriod<IP.query.length() && (IP.query.charAt(z+startOfSamplePeriod)<='9' && IP.query.charAt(z+startOfSamplePeriod)>='0' );z++)
	  strSamplingRate = strSamplingRate + IP.query.charAt(z+startOfSamplePeriod);
      // Parsed the same way as the output period, so a missing number throws out of the
      // constructor.
      inputSamplePeriod = Integer.parseInt(strSamplingRate);

      System.out.println(inputSamplePeriod+"$");

  }
}
