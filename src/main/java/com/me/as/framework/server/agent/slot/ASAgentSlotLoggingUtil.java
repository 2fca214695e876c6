/*
 * Reads the agent slot tables and writes their state to the ASAgentSlotLogger log.
 * logCurrentSlotAllotment gathers provider settings and a record count, then appends three
 * sections to one buffer: ASMinuteSlot rows, ASSecondSlot rows and ASResourceToSecondSlot rows.
 * The buffer is written as a single INFO message. logOldClientSlotDetails instead runs one nested
 * query that picks ASResourceToSecondSlot rows through an ASAgentContact subquery on
 * LAST_CONTACT_TIME, logs each SLOT_UNIQUE_ID separately and returns the rows. The two methods
 * share only the static logger and source tag, so they can be called in any order.
 */
package com.me.as.framework.server.agent.slot;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.DerivedColumn;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.me.as.framework.server.factory.ASApiFactoryProvider;
import com.me.as.framework.server.logger.ASSyMLogger;
import com.me.as.framework.server.util.ASDBUtil;

import java.util.Date;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ASAgentSlotLoggingUtil 
{
	/**
	 * Same logger name as in ASAgentSlotRefreshTask, so java.util.logging hands both classes the
	 * same Logger and their output lands in one channel.
	 */
	private static final Logger LOGGER = Logger.getLogger("ASAgentSlotLogger");
	/**
	 * Tag passed as the source class to every ASSyMLogger call here; log lines show this string as
	 * it stands.
	 */
	private static String sourceClass = "ASAgentSlotUtil";

	/**
	 * Builds a fresh object on every call; the class has no instance fields, so every instance
	 * behaves the same.
	 */
	public static ASAgentSlotLoggingUtil getInstance()
	{
		return new ASAgentSlotLoggingUtil();
	}

	/**
	 * Everything goes into one buffer and is logged once at the end. Any exception along the way
	 * skips that final call, so none of the report is logged, only the error.
	 */
	public void logCurrentSlotAllotment(){
		String sourceMethod = "logCurrentSlotAllotment";
		ASSyMLogger.info(LOGGER, sourceClass, sourceMethod, "Start of logCurrentSlotAllotment()");
		try
		{
			
			// Each setting comes from a separate ASAgentSlotProvider.getInstance() call.
			int minuteCount  = ASAgentSlotProvider.getInstance().getMinuteSlotCount();
			int secondCount  = ASAgentSlotProvider.getInstance().getSecondSlotCount();
			// totalSlots is minutes times seconds per minute, e.g. 60 × 60 = 3600.
			int totalSlots   = minuteCount * secondCount;
			// Printed in minutes, followed in brackets by the ASDBUtil.convertMinutesToDays form
			// of the same value.
			int slotExpiry = ASAgentSlotProvider.getInstance().getSlotExpiryInterval();//Gives in minutes
			long policyStartTime   = ASAgentSlotProvider.getInstance().getInitialPolicyStartTime();
			// Feeds the NO. SLOTS ALLOCATED line and is read before the three detail queries, so
			// it can differ from the computer count printed later if rows change in between.
			int slotAllocCount = ASDBUtil.getRecordCount("ASResourceToSecondSlot", "SLOT_UNIQUE_ID", null);

			// A starting capacity only; the buffer grows as sections are appended.
			StringBuffer sb = new StringBuffer(1000);

			String comments = "Log Generated At " + new Date(System.currentTimeMillis());
			sb.append(comments);

			comments =   "\n\n";
			sb.append(comments);
			comments = "========================================================================";
			sb.append(comments);
			comments = "\nREFRESH INTERVAL             : " + minuteCount + " Minutes";
			sb.append(comments);
			comments = "\nSLOT EXPIRY INTERVAL         : " + slotExpiry + " Minutes  [" + ASDBUtil.convertMinutesToDays((long)slotExpiry)+"]";
			sb.append(comments);
			// Written as the raw millisecond value from the provider, not as a formatted date.
			comments = "\nFIRST REFRESH START TIME     : " + policyStartTime + " Ms  ";
			sb.append(comments);
			comments = "\nNO. SLOTS ALLOCATED          : " + slotAllocCount;
			sb.append(comments);
			comments = "\n========================================================================";
			sb.append(comments);

			{			
				// Reads every ASMinuteSlot column, ordered by MINUTE_SLOT_ID, to print one line
				// per minute slot.
				SelectQuery minSlotQuery = new SelectQueryImpl(Table.getTable("ASMinuteSlot"));
				Column selCol = Column.getColumn(null, "*");
				minSlotQuery.addSelectColumn(selCol);
				minSlotQuery.addSortColumn(new SortColumn(Column.getColumn("ASMinuteSlot", "MINUTE_SLOT_ID"), true));
				DataObject minSlotDO = ASApiFactoryProvider.getPersistenceAPI().getPersistence().get(minSlotQuery);
				// An empty table replaces only this section with a note plus a separate info line.
				// The second-slot and allocation sections still run, and the report is still
				// logged.
				if(!minSlotDO.isEmpty())
				{	
					comments = "\n\n\n=====================================";
					sb.append(comments);
					comments = "\nMINUTE NO \t\t NUMBER OF CLIENTS";
					sb.append(comments);
					comments = "\n=====================================";
					sb.append(comments);

					Iterator minRows = minSlotDO.getRows("ASMinuteSlot");
					while(minRows.hasNext()){
						Row minrow = (Row)minRows.next();
						// These casts assume the columns come back as Long and Integer. Any other
						// type throws, and the outer catch then drops the whole report.
						Long minslotid = (Long)minrow.get("MINUTE_SLOT_ID");
						Integer clCnt = (Integer)minrow.get("CLIENT_COUNT");

						comments = "\n\t "+minslotid + "   \t\t\t\t " +clCnt;
						sb.append(comments);
					}
					comments = "\n=====================================";
					sb.append(comments);
				}
				else
				{
					comments = "\n\nASMinuteSlot DO is empty. Summary log won't get generated.\n";
					sb.append(comments);
					ASSyMLogger.info(LOGGER, sourceClass, sourceMethod, "ASMinuteSlot DO is empty. Summary log won't get generated.");
				}
			}

			{			
				// Unlike the minute query, this one is filtered on CLIENT_COUNT against 0 with
				// operator code 5, so only matching second slots are listed and counted.
				SelectQuery secSlotQuery = new SelectQueryImpl(Table.getTable("ASSecondSlot"));
				Column selCol = Column.getColumn(null, "*");
				secSlotQuery.addSelectColumn(selCol);
				secSlotQuery.addSortColumn(new SortColumn(Column.getColumn("ASSecondSlot", "SECOND_SLOT_ID"), true));
				Criteria secCri = new Criteria(Column.getColumn("ASSecondSlot", "CLIENT_COUNT"), new Integer(0), 5);
				secSlotQuery.setCriteria(secCri);
				DataObject secSlotDO = ASApiFactoryProvider.getPersistenceAPI().getPersistence().get(secSlotQuery);

				// The occupied figure is the number of rows this filtered query returned, printed
				// next to totalSlots.
				int slotsOccupied = secSlotDO.size("ASSecondSlot");
				comments = "\n\n\nSecond Slot Summary - Total Number of Slots is " + totalSlots + "\t Number of Slots occupied is " + slotsOccupied;
				sb.append(comments);

				if(!secSlotDO.isEmpty())
				{			
					comments = "\n\n=====================================";
					sb.append(comments);
					comments = "\nSECOND NO \t\t NUMBER OF CLIENTS";
					sb.append(comments);
					comments = "\n=====================================";
					sb.append(comments);

					Iterator secRows = secSlotDO.getRows("ASSecondSlot");
					while(secRows.hasNext()){
						Row srow = (Row)secRows.next();
						Long slotid = (Long)srow.get("SECOND_SLOT_ID");
						Integer clCnt = (Integer)srow.get("CLIENT_COUNT");

						comments = "\n\t " + slotid + " \t\t\t\t " + clCnt;
						sb.append(comments);
					}
					comments = "\n=====================================";
					sb.append(comments);
				}
				else
				{
					comments = "\n\n\nASSecondSlot DO is empty. Summary log won't get generated.\n";
					sb.append(comments);
					ASSyMLogger.info(LOGGER, sourceClass, sourceMethod, "ASSecondSlot DO is empty. Summary log won't get generated.");
				}
			}


			{			
				// Lists every allocation row, ordered by ALLOCATION_TIME. The header count below
				// is printed even when it is zero.
				SelectQuery slotQuery = new SelectQueryImpl(Table.getTable("ASResourceToSecondSlot"));
				Column selCol = Column.getColumn(null, "*");
				slotQuery.addSelectColumn(selCol);
				slotQuery.addSortColumn(new SortColumn(Column.getColumn("ASResourceToSecondSlot", "ALLOCATION_TIME"), true));
	
				DataObject resultDO = ASApiFactoryProvider.getPersistenceAPI().getPersistence().get(slotQuery);
				comments = "\n\n\nComputer with each Second Alloactions (Total number of computers: " + resultDO.size("ASResourceToSecondSlot") + ")\n";
				sb.append(comments);
		
				if(!resultDO.isEmpty())
				{
					comments = "\n=====================================================================";
					sb.append(comments);
					comments = "\nRESOURCE ID \t\t SECOND ID \t\t\t ALLOCATED AT";
					sb.append(comments);
					comments = "\n=====================================================================";
					sb.append(comments);

					Iterator rows = resultDO.getRows("ASResourceToSecondSlot");
					while(rows.hasNext()){
						Row row = (Row)rows.next();
						// Values are joined with string concatenation, so a null column prints as
						// "null" instead of failing.
						comments = "\n"+ row.get("SLOT_UNIQUE_ID") + " \t\t\t\t " + row.get("SECOND_UNIQUE_ID") +
								"\t\t\t\t " + row.get("ALLOCATION_TIME")
								;
						sb.append(comments);
					}
					comments = "\n=====================================================================";
					sb.append(comments);
				}
				else
				{
					comments = "\n\n\nASResourceToSecondSlot DO is empty. Summary log won't get generated.\n";
					sb.append(comments);
					ASSyMLogger.info(LOGGER, sourceClass, sourceMethod, "ASResourceToSecondSlot DO is empty. Summary log won't get generated.");
				}
			}
			// Single log call for the whole report, so the sections stay together in one record.
			LOGGER.log(Level.INFO,sb.toString());
		}
		catch(Exception ex)
		{
			ASSyMLogger.error(LOGGER, sourceClass, sourceMethod, "Caught exception while logging the slot allocation data", ex);
		}
	}

	/**
	 * Returns the selected rows so the caller can act on them. The result is null if an exception
	 * occurred before the fetch finished, and non-null if the failure came later while logging.
	 */
	public DataObject logOldClientSlotDetails(long policyTimeToCheck)
	{
		DataObject resultDO = null;
		//Logging the clients whose last contact time is before the policy time
		String sourceMethod = "logOldClientSlotDetails";	
		ASSyMLogger.info(LOGGER, sourceClass, sourceMethod, "logOldClientSlotDetails() is invoked...");
		try{
			// Subquery yielding SLOT_UNIQUE_ID values from ASAgentContact whose LAST_CONTACT_TIME
			// compares to policyTimeToCheck under operator code 7.
			SelectQuery subQuery = new SelectQueryImpl(Table.getTable("ASAgentContact"));
			
			Criteria criteriaSub = new Criteria(Column.getColumn("ASAgentContact", "LAST_CONTACT_TIME"), Long.valueOf(policyTimeToCheck), 7);
			subQuery.addSelectColumn(Column.getColumn("ASAgentContact", "SLOT_UNIQUE_ID"));
			subQuery.setCriteria(criteriaSub);
			
			//For those slot Unique ids
			Criteria criteria = new Criteria(Column.getColumn("ASResourceToSecondSlot", "SLOT_UNIQUE_ID"), new DerivedColumn("SLOT_UNIQUE_ID",subQuery), 8);		
			// Outer query over ASResourceToSecondSlot. The criteria built just above ties its
			// SLOT_UNIQUE_ID to the subquery's values through a DerivedColumn with operator code
			// 8, so one round trip fetches the rows.
			SelectQuery query = new SelectQueryImpl(Table.getTable("ASResourceToSecondSlot"));
			query.setCriteria(criteria);
			query.addSelectColumn(new Column(null, "*"));
			
			resultDO = ASApiFactoryProvider.getPersistenceAPI().getPersistence().get(query);
			// The row count is logged even when zero, which records that the check ran.
			int rowCount = resultDO.size("ASResourceToSecondSlot");
			ASSyMLogger.info(LOGGER, sourceClass, sourceMethod, "Number of clients going to expire is " +rowCount+ " for those agent last contact falls below "+policyTimeToCheck);
			if(!resultDO.isEmpty())
			{
				ASSyMLogger.info(LOGGER, sourceClass, sourceMethod, "Details of the expired clients");
				Iterator resRows = resultDO.getRows("ASResourceToSecondSlot");
				// One info line per row, so many matches produce many separate log records.
				while(resRows.hasNext()){
					Row resRow = (Row)resRows.next();
					ASSyMLogger.info(LOGGER, sourceClass, sourceMethod, "Unique Id: " + resRow.get("SLOT_UNIQUE_ID"));
				}
			}
		}catch(Exception ex){
			ASSyMLogger.error(LOGGER, sourceClass, sourceMethod, "Caught exception while logging the old client slot details...",ex);
		}
		return resultDO;
	}
}
