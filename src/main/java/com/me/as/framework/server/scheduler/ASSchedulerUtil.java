/*
 * Reads and writes the scheduler records of the application. ASSchedulerClasses rows name a
 * scheduler and its class. ASSchedulerInputs rows hold key/value inputs, linked through
 * SCHEDULER_INPUT_ID to the class id. ASTaskDetails and ASScheduledTaskDetails rows track each
 * task and tie it to a schedule and a class. The Schedule, Scheduled_Task, Calendar, Periodic,
 * Task_Input and TaskEngine_Task tables are read or written directly. All access goes through the
 * persistence object from ASApiFactoryProvider, using Criteria queries and DataObjects of Rows.
 * The calendar-config builders feed createCalendarScheduler, and getScheduledValues turns a stored
 * Calendar row back into a SchedulerValuesBean. Most lookups catch every exception, log it and
 * return null, 0L, false or an empty collection. Date strings carry the month in characters 0-1,
 * the day in 3-4 and the year from 6 on.
 */
package com.me.as.framework.server.scheduler;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Persistence;
import com.adventnet.persistence.Row;
import com.adventnet.taskengine.util.CalendarRowConfig;
import com.me.as.framework.server.factory.ASApiFactoryProvider;
import com.me.as.framework.server.util.ASDBUtil;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Holds no instance fields; every method queries or writes the database afresh, so the one
 * instance from getInstance can serve all callers.
 */
public class ASSchedulerUtil {

	private static final Logger LOGGER = Logger.getLogger(ASSchedulerUtil.class.getName());
	/**
	 * Fallback task name used by createSchedulerTask when no TaskEngine_Task row carries the given
	 * workflow name.
	 */
	public final static String WORKFLOW_NAME = "OnPremiseTask";
	private static ASSchedulerUtil schedule=null;
	
	/**
	 * Created lazily on the first call and returned on every later call;
	 * updateSchedulerTaskDetails reaches getSchTaskDetailsDO through it.
	 */
	public static ASSchedulerUtil getInstance(){
        if(schedule == null) {
        	schedule = new ASSchedulerUtil();
        }
        return schedule;
    }
	
	/**
	 * Removing the Occurrences of a particular Schedule Specific Input
	 * @param schedulerClassID
	 * @param paramName
	 */
	public void deleteScheduleSpecificInput(Long schedulerClassID, String paramName) {
		try {
			SelectQuery sq = new SelectQueryImpl(Table.getTable("ASSchedulerClasses"));
			// Joins each class to its inputs on SCHEDULER_CLASS_ID = SCHEDULER_INPUT_ID, so the
			// input table's SCHEDULER_INPUT_ID column holds the owning class id.
			sq.addJoin(new Join("ASSchedulerClasses", "ASSchedulerInputs",new String[] { "SCHEDULER_CLASS_ID" }, new String[] { "SCHEDULER_INPUT_ID" }, 2));
			Criteria crit = new Criteria(Column.getColumn("ASSchedulerClasses", "SCHEDULER_CLASS_ID"), schedulerClassID, 0);
			crit = crit.and(new Criteria(Column.getColumn("ASSchedulerInputs", "KEY"), paramName, 0));
			sq.setCriteria(crit);
			sq.addSelectColumn(Column.getColumn("ASSchedulerInputs", "SCHEDULER_INPUT_ID"));
			DataObject dobj  = ASApiFactoryProvider.getPersistenceAPI().getPersistence().get(sq);
			// Only the first matching input row is deleted, so if the same KEY was stored more
			// than once for a class, the others remain. No match is not an error and does nothing.
			if (!dobj.isEmpty()) {
				Row r = dobj.getFirstRow("ASSchedulerInputs");
				ASApiFactoryProvider.getPersistenceAPI().getPersistence().delete(r);
			}
		} catch (Exception e) {
			// Failures are logged and swallowed, so the caller cannot tell whether the delete
			// happened.
			Logger.getLogger(ASSchedulerUtil.class.getName()).log(Level.SEVERE,null, e);
		}
	}

	/**
	 * Adding the Occurrences of a particular Schedule Specific Input
	 * @param schedulerClassID
	 * @param paramName
	 * @param paramValue
	 */
	private void addScheduleSpecificInput(Long schedulerClassID, String paramName, String paramValue) {
		// Checks that the class row exists before inserting, so this method writes no input for an
		// unknown class id; in that case it silently does nothing.
		try {
			Criteria crit = new Criteria(Column.getColumn("ASSchedulerClasses", "SCHEDULER_CLASS_ID"), schedulerClassID, 0);
			DataObject dobj  = ASApiFactoryProvider.getPersistenceAPI().getPersistence().get("ASSchedulerClasses", crit);
			if (!dobj.isEmpty()) {
				DataObject schInputDO = ASApiFactoryProvider.getPersistenceAPI().getPersistence().constructDataObject();
				Row newRow = new Row("ASSchedulerInputs");
				newRow.set("KEY", paramName);
				newRow.set("VALUE", paramValue);
				// The link column is filled from the fetched class row, which equals
				// schedulerClassID because the criteria matched on it.
				newRow.set("SCHEDULER_INPUT_ID", dobj.getFirstValue("ASSchedulerClasses", "SCHEDULER_CLASS_ID"));
				schInputDO.addRow(newRow);
				// Adds without checking for an existing KEY; addOrUpdateScheduleSpecificInput
				// makes that check before calling here.
				ASApiFactoryProvider.getPersistenceAPI().getPersistence().add(schInputDO);
			}
		} catch (Exception e) {
			Logger.getLogger(ASSchedulerUtil.class.getName()).log(Level.SEVERE,null, e);
		}
	}

	/**
	 * Updating the Occurrences of a particular Schedule Specific Input
	 * @param schedulerClassID
	 * @param paramName
	 * @param paramValue
	 */
	public void addOrUpdateScheduleSpecificInput(Long schedulerClassID, String paramName, String paramValue) {
		// Looks up this KEY for the class through the same join as the delete; a hit changes VALUE
		// in place, a miss falls through to addScheduleSpecificInput.
		try {
			SelectQuery sq = new SelectQueryImpl(Table.getTable("ASSchedulerClasses"));
			sq.addJoin(new Join("ASSchedulerClasses", "ASSchedulerInputs",new String[] { "SCHEDULER_CLASS_ID" }, new String[] { "SCHEDULER_INPUT_ID" }, 2));
			Criteria crit = new Criteria(Column.getColumn("ASSchedulerInputs", "KEY"), paramName, 0);
			crit = crit.and(new Criteria(Column.getColumn("ASSchedulerClasses", "SCHEDULER_CLASS_ID"), schedulerClassID, 0));
			sq.setCriteria(crit);
			sq.addSelectColumn(Column.getColumn("ASSchedulerInputs", "SCHEDULER_INPUT_ID"));
			sq.addSelectColumn(Column.getColumn("ASSchedulerInputs", "KEY"));
			sq.addSelectColumn(Column.getColumn("ASSchedulerInputs", "VALUE"));
			DataObject dobj  = ASApiFactoryProvider.getPersistenceAPI().getPersistence().get(sq);
			if (!dobj.isEmpty()) {
				// Changes only the first matching row, which is marked updated in the DataObject
				// before the whole object is written back.
				Row r = dobj.getFirstRow("ASSchedulerInputs");
				r.set("VALUE", paramValue);
				dobj.updateRow(r);
				ASApiFactoryProvider.getPersistenceAPI().getPersistence().update(dobj);
			} else {
				// The insert path looks the class up again; if the class does not exist, nothing
				// is stored and nothing is logged.
				addScheduleSpecificInput(schedulerClassID, paramName, paramValue);
			}
		} catch (Exception e) {
			Logger.getLogger(ASSchedulerUtil.class.getName()).log(Level.SEVERE,null, e);
		}
	}

	/**
	 * Getting the Value of a particular Occurrence of a Schedule Specific Input
	 * @param schedulerClassID
	 * @param paramName
	 * @return
	 */
	public String getScheduleSpecificInputValue(Long schedulerClassID, String paramName) {
		try {      
			// Filters the input table directly on SCHEDULER_INPUT_ID instead of joining, relying
			// on that column holding the class id. A missing key, a failed query and a stored null
			// VALUE all give null.
			Criteria crit = new Criteria(Column.getColumn("ASSchedulerInputs", "KEY"), paramName, 0);
			crit = crit.and(new Criteria(Column.getColumn("ASSchedulerInputs", "SCHEDULER_INPUT_ID"), schedulerClassID, 0));
			DataObject dobj  = ASApiFactoryProvider.getPersistenceAPI().getPersistence().get("ASSchedulerInputs", crit);
			if(dobj.isEmpty()) {
				return null;
			} 
			// With duplicate keys for the class, the value of the first row returned is used.
			return (String)dobj.getFirstValue("ASSchedulerInputs", "VALUE");
		} catch (Exception e) {
			Logger.getLogger(ASSchedulerUtil.class.getName()).log(Level.SEVERE,null, e);
		}
		return null;
	}

	/**
	 * Getting the Scheduler Class ID of a particular Input
	 * @param paramName
	 * @param paramValue
	 * @return
	 */
	public Long getSchedulerClassIDFromInput(String paramName, String paramValue) {
		try {      
			// Reverse lookup: finds the class owning an input with this key and value; when
			// several classes match, the first row's id is returned.
			SelectQuery sq = new SelectQueryImpl(Table.getTable("ASSchedulerClasses"));
			sq.addJoin(new Join("ASSchedulerClasses", "ASSchedulerInputs",new String[] { "SCHEDULER_CLASS_ID" }, new String[] { "SCHEDULER_INPUT_ID" }, 2));
			Criteria crit = new Criteria(Column.getColumn("ASSchedulerInputs", "KEY"), paramName, 0);
			// On an MSSQL database the VALUE match uses comparator 2; every other database uses 0,
			// the same comparator as the KEY match.
			if(ASDBUtil.getActiveDBName().equalsIgnoreCase("mssql")){
				crit = crit.and(new Criteria(Column.getColumn("ASSchedulerInputs", "VALUE"), paramValue, 2));
			}else{
				crit = crit.and(new Criteria(Column.getColumn("ASSchedulerInputs", "VALUE"), paramValue, 0));
			}
			sq.setCriteria(crit);
			sq.addSelectColumn(Column.getColumn("ASSchedulerClasses", "SCHEDULER_CLASS_ID"));
			DataObject dobj  = ASApiFactoryProvider.getPersistenceAPI().getPersistence().get(sq);
			if(dobj.isEmpty()) return null;
			return (Long)dobj.getFirstValue("ASSchedulerClasses", "SCHEDULER_CLASS_ID");
		} catch (Exception e) {
			Logger.getLogger(ASSchedulerUtil.class.getName()).log(Level.SEVERE,null, e);
		}
		return null;
	}

	/**
	 * Returns one DataObject with the ASTaskDetails, ASScheduledTaskDetails and ASSchedulerClasses
	 * rows of every task scheduled under the class. The filter is on
	 * ASScheduledTaskDetails.SCHEDULER_CLASS_ID, so only tasks that have a scheduled-task row for
	 * this class come back. An empty result is what makes updateSchedulerTaskDetails create a
	 * task. Database errors are thrown, not logged.
	 */
	public DataObject getSchTaskDetailsDO(Long schedulerClassId) throws DataAccessException {
		// Get the Persistence instance
		Persistence persistence = ASApiFactoryProvider.getPersistenceAPI().getPersistence();
		// Create a SelectQuery for ASTaskDetails table
		SelectQuery selectQuery = new SelectQueryImpl(Table.getTable("ASTaskDetails"));
		// Create Join for ASTaskDetails and ASScheduledTaskDetails tables
		Join taskToScheduleJoin = new Join("ASTaskDetails", "ASScheduledTaskDetails",new String[] { "TASK_ID" }, new String[] { "TASK_ID" }, 2);
		// Create Join for ASScheduledTaskDetails - ASSchedulerClasses
		Join schedulerClassJoin	= new Join("ASScheduledTaskDetails", "ASSchedulerClasses",new String[] { "SCHEDULER_CLASS_ID" }, new String[] { "SCHEDULER_CLASS_ID" }, 1);
		// Add joins to SelectQuery
		selectQuery.addJoin(taskToScheduleJoin);
		selectQuery.addJoin(schedulerClassJoin);
		// Create select columns
		Column taskColumns = Column.getColumn("ASTaskDetails", "*");
		Column scheduleColumns = Column.getColumn("ASScheduledTaskDetails", "*");
		Column schedulerClassColumns = Column.getColumn("ASSchedulerClasses", "*");
		// Add select columns
		selectQuery.addSelectColumn(taskColumns);
		selectQuery.addSelectColumn(scheduleColumns);
		selectQuery.addSelectColumn(schedulerClassColumns);
		// Create Criteria on SCHEDULER_CLASS_ID 
		Column criteriaColumn = Column.getColumn("ASScheduledTaskDetails", "SCHEDULER_CLASS_ID");
		Criteria criteria = new Criteria(criteriaColumn, schedulerClassId, 0);
		// Set Criteria
		selectQuery.setCriteria(criteria);
		// Get the DataObject based on SelectQuery
		return persistence.get(selectQuery);
	}
	
	/**
	 * Get the task details corresponding to the given schedule name
	 * 
	 * @param scheduleName 	The schedule name
	 * 
	 * @return DataObject The task details 
	 * 
	 * @throws DataAccessException
	 */
	public DataObject getSchTaskDetailsDO(String scheduleName) throws DataAccessException {
			// Resolves the name to a class id first; an unknown name yields null rather than an
			// empty DataObject, so callers must check for both.
			Long schClassId = null;
		  	Criteria c = new Criteria(Column.getColumn("ASSchedulerClasses","SCHEDULER_NAME"), scheduleName, 0);
		  	DataObject dObject = ASApiFactoryProvider.getPersistenceAPI().getPersistence().get("ASSchedulerClasses", c);
		    if(!dObject.isEmpty()) {
		    	 schClassId = (Long)dObject.getFirstValue("ASSchedulerClasses", "SCHEDULER_CLASS_ID");
		    }
		    return schClassId != null ? getSchTaskDetailsDO(schClassId) : null;
	 }
	  
	 /**
	 * Getting the Schedulerclass ID of a particular Schedule Name
	 * @param scheduleName
	 * @return
	 */
	public Long getSchedulerClassID(String scheduleName) {
		// Returns the id of the first class row with this name, or null when none exists or the
		// query fails; createScheduleTaskDetails uses it to link a new task to its class.
		try {      
			Criteria crit = new Criteria(Column.getColumn("ASSchedulerClasses", "SCHEDULER_NAME"), scheduleName, 0);
			DataObject dobj  = ASApiFactoryProvider.getPersistenceAPI().getPersistence().get("ASSchedulerClasses", crit);
			if(dobj.isEmpty()) return null;
			return (Long)dobj.getFirstValue("ASSchedulerClasses", "SCHEDULER_CLASS_ID");
		} catch (Exception e) {
			Logger.getLogger(ASSchedulerUtil.class.getName()).log(Level.SEVERE,null, e);
		}
		return null;
	}

	/**
	 * Get the TaskID of a particular Schedule using Schedule Name
	 * @param scheduleName
	 * @return
	 */
	public Long getTaskIDForSchedule(String scheduleName) {
		try {      
			// A name with no class gives a null id, which is passed on to the overload below; that
			// call's result, or its logged failure, decides the return value.
			Long schClassID = getSchedulerClassID(scheduleName);
			return getTaskIDForSchedule(schClassID);
		} catch (Exception e) {
			Logger.getLogger(ASSchedulerUtil.class.getName()).log(Level.SEVERE,null, e);
		}
		return null;
	}

	/**
	 * Get the TaskID of a particular Schedule using Schedule Class ID
	 * @param schedulerClassID
	 * @return
	 */
	public Long getTaskIDForSchedule(Long schedulerClassID) {
		// Returns the TASK_ID of the first scheduled-task row linked to the class; when one class
		// has several tasks, the others are not reported.
		try {      
			SelectQuery sq = new SelectQueryImpl(Table.getTable("ASSchedulerClasses"));
			sq.addJoin(new Join("ASSchedulerClasses", "ASScheduledTaskDetails",new String[] { "SCHEDULER_CLASS_ID" }, new String[] { "SCHEDULER_CLASS_ID" }, 2));
			sq.setCriteria(new Criteria(Column.getColumn("ASSchedulerClasses", "SCHEDULER_CLASS_ID"), schedulerClassID, 0));
			sq.addSelectColumn(Column.getColumn("ASScheduledTaskDetails", "TASK_ID"));
			DataObject dobj  = ASApiFactoryProvider.getPersistenceAPI().getPersistence().get(sq);
			if(dobj.isEmpty()) return null;
			return (Long)dobj.getFirstValue("ASScheduledTaskDetails", "TASK_ID");
		} catch (Exception e) {
			Logger.getLogger(ASSchedulerUtil.class.getName()).log(Level.SEVERE,null, e);
		}
		return null;
	}

	/**
	 * Get the List of Schedules matching the Schedule Criteria
	 * @param schedulerCriteria
	 * @return
	 */
	public List getSchedulesForCriteria(Criteria schedulerCriteria) {
		// Returns scheduler names and never null: an empty list means no match or a logged
		// failure. The caller's criteria is applied to ASSchedulerClasses as is, so it must refer
		// to that table's columns.
		List scheduleNameList = new ArrayList();
		try {      
			DataObject dobj  = ASApiFactoryProvider.getPersistenceAPI().getPersistence().get("ASSchedulerClasses", schedulerCriteria);
			if(!dobj.isEmpty()) {
				Iterator<Row> iterator = dobj.getRows("ASSchedulerClasses");
				while(iterator.hasNext()) {
					Row r = iterator.next();
					scheduleNameList.add((String)r.get("SCHEDULER_NAME"));
				}
			} 
		} catch (Exception e) {
			Logger.getLogger(ASSchedulerUtil.class.getName()).log(Level.SEVERE,null, e);
		}
		return scheduleNameList;
	}

	/**
	 * Removing the Entry from ASSchedulerClasses Table
	 * @param schedName
	 */
	public void removeSchedulerClasses(String schedName) {
		try {
			Column col1 = Column.getColumn("ASSchedulerClasses", "SCHEDULER_NAME");
			Criteria schedCriteria = new Criteria(col1,schedName,0);
			// Deletes every ASSchedulerClasses row with this name in one criteria delete. No
			// separate delete is issued here for the inputs or task rows linked to the class.
			ASApiFactoryProvider.getPersistenceAPI().getPersistence().delete(schedCriteria);
		} catch (Exception e) {
			Logger.getLogger(ASSchedulerUtil.class.getName()).log(Level.SEVERE,null, e);
		}
	}	
	
	/**
	 * Getting the REPEAT_FREQUENCY of a particular Schedule Name
	 * @param scheduleName
	 * @return
	 */
	public String getRepeatFrequency(String scheduleName) {
		try {      
			// Reads REPEAT_FREQUENCY from the scheduled-task row linked to the named class. That
			// is the value createScheduleTaskDetails and the update methods store from the bean's
			// schedule type. Gives null when the name or the link is missing.
			SelectQuery sq = new SelectQueryImpl(Table.getTable("ASSchedulerClasses"));
			sq.addJoin(new Join("ASSchedulerClasses", "ASScheduledTaskDetails",new String[] { "SCHEDULER_CLASS_ID" }, new String[] { "SCHEDULER_CLASS_ID" }, 2));
			sq.setCriteria(new Criteria(Column.getColumn("ASSchedulerClasses", "SCHEDULER_NAME"), scheduleName, 0));
			sq.addSelectColumn(Column.getColumn("ASScheduledTaskDetails", "TASK_ID"));
			sq.addSelectColumn(Column.getColumn("ASScheduledTaskDetails", "REPEAT_FREQUENCY"));
			DataObject dobj  = ASApiFactoryProvider.getPersistenceAPI().getPersistence().get(sq);
			if(dobj.isEmpty()) return null;
			return (String)dobj.getFirstValue("ASScheduledTaskDetails", "REPEAT_FREQUENCY");
		} catch (Exception e) {
			Logger.getLogger(ASSchedulerUtil.class.getName()).log(Level.SEVERE,null, e);
		}
		return null;
	}

	/**
	 * Get the Properties of a Schedule given a Schedule ID
	 * @param schedulerClassID
	 * @return
	 */
	public Properties getScheduleSpecificInputs(Long schedulerClassID) {
		// Collects every input of the class into Properties keyed by KEY. An empty object means no
		// inputs or a logged failure.
		Properties props = new Properties();
		try {      
			SelectQuery sq = new SelectQueryImpl(Table.getTable("ASSchedulerClasses"));
			sq.addJoin(new Join("ASSchedulerClasses", "ASSchedulerInputs",new String[] { "SCHEDULER_CLASS_ID" }, new String[] { "SCHEDULER_INPUT_ID" }, 2));
			Criteria crit = new Criteria(Column.getColumn("ASSchedulerClasses", "SCHEDULER_CLASS_ID"), schedulerClassID, 0);
			sq.setCriteria(crit);
			sq.addSelectColumn(Column.getColumn("ASSchedulerInputs", "SCHEDULER_INPUT_ID"));
			sq.addSelectColumn(Column.getColumn("ASSchedulerInputs", "KEY"));
			sq.addSelectColumn(Column.getColumn("ASSchedulerInputs", "VALUE"));
			DataObject dobj  = ASApiFactoryProvider.getPersistenceAPI().getPersistence().get(sq);
			if (!dobj.isEmpty()) {
				Iterator rows = dobj.getRows("ASSchedulerInputs");
				while (rows.hasNext()) {
					Row r = (Row)rows.next();
					// Properties extends Hashtable, so a null KEY or VALUE makes put throw; the
					// catch logs it and the entries read so far are returned. A repeated KEY keeps
					// the last value iterated.
					props.put((String)r.get("KEY"),(String)r.get("VALUE"));
				}
			}
		} catch (Exception e) {
			Logger.getLogger(ASSchedulerUtil.class.getName()).log(Level.SEVERE,null, e);
		}
		return props;
	}

	/**
	 * Get the Names of the Schedules belonging to a Workflow
	 * @param workflowName
	 * @return
	 */
	public List getScheduleNamesForWorkflow(String workflowName) {
		// Lists the names of all classes whose WORKFLOW_NAME equals the argument. The list is
		// empty on no match or on a logged failure.
		List scheduleList = new ArrayList();
		try {      
			Criteria crit = new Criteria(Column.getColumn("ASSchedulerClasses", "WORKFLOW_NAME"), workflowName, 0);
			DataObject dobj  = ASApiFactoryProvider.getPersistenceAPI().getPersistence().get("ASSchedulerClasses", crit);
			if (!dobj.isEmpty()) {
				Iterator rows = dobj.getRows("ASSchedulerClasses");
				while (rows.hasNext()) {
					Row r = (Row)rows.next();
					scheduleList.add((String)r.get("SCHEDULER_NAME"));
				}
			}
		} catch (Exception e) {
			Logger.getLogger(ASSchedulerUtil.class.getName()).log(Level.SEVERE,null, e);
		}
		return scheduleList;
	}

	/**
	 * Getting scheduler name from class id
	 * @param classId
	 * @return 
	 */
	public String getScheduleNameFromClassId(Long classId){
		// Only DataAccessException is caught here, unlike the sibling lookups, so any runtime
		// exception reaches the caller.
		String schedulerName = null;
		try{
		  	Criteria c = new Criteria(Column.getColumn("ASSchedulerClasses","SCHEDULER_CLASS_ID"), classId, 0);
		  	Persistence persistence = ASApiFactoryProvider.getPersistenceAPI().getPersistence();
		  	DataObject dObject = persistence.get("ASSchedulerClasses", c);
		  	if(!dObject.isEmpty()){
		  		schedulerName = (String)dObject.getFirstValue("ASSchedulerClasses", "SCHEDULER_NAME");
		  	}
		}
		catch(DataAccessException e){
			Logger.getLogger(ASSchedulerUtil.class.getName()).log(Level.SEVERE,null, e);
		}
		return schedulerName;
	}

	/**
	 * Get Schedule Name for Task ID
	 * @param taskID
	 * @return
	 */
	public String getScheduleNameForTask(Long taskID){
		String scheduleName=null;
		try{
			 // Goes from a task to its class through ASScheduledTaskDetails.SCHEDULER_CLASS_ID and
			 // reads SCHEDULER_NAME from the joined class row. Gives null when the task has no
			 // scheduled-task row or the query fails.
			 SelectQuery query = new SelectQueryImpl(Table.getTable("ASScheduledTaskDetails"));
			 query.addJoin(new Join("ASScheduledTaskDetails", "ASSchedulerClasses",new String[] { "SCHEDULER_CLASS_ID" }, new String[] { "SCHEDULER_CLASS_ID" }, 2));
			 query.addSelectColumn(Column.getColumn(null, "*"));
			 Criteria criteria = new Criteria(Column.getColumn("ASScheduledTaskDetails", "TASK_ID"), taskID, 0);
			 query.setCriteria(criteria);
			 DataObject dobj  = ASApiFactoryProvider.getPersistenceAPI().getPersistence().get(query);
			 if(!dobj.isEmpty()){
			    	scheduleName = (String)dobj.getFirstValue("ASSchedulerClasses", "SCHEDULER_NAME");
			 }
		 } catch (Exception ex) {
				Logger.getLogger(ASSchedulerUtil.class.getName()).log(Level.SEVERE,null, ex);
		}
		return scheduleName;
	}
	
	/**
	 * Get Scheduler Class ID for Task ID
	 * @param taskID
	 * @return
	 */
	public Long getSchedulerClassIDForTask(Long taskID){
		// Same query as getScheduleNameForTask, returning the class id instead. The id read from
		// the joined class row equals the scheduled-task row's SCHEDULER_CLASS_ID, since the join
		// equates the two.
		Long schedulerClassID=null;
		try{
			 SelectQuery query = new SelectQueryImpl(Table.getTable("ASScheduledTaskDetails"));
			 query.addJoin(new Join("ASScheduledTaskDetails", "ASSchedulerClasses",new String[] { "SCHEDULER_CLASS_ID" }, new String[] { "SCHEDULER_CLASS_ID" }, 2));
			 query.addSelectColumn(Column.getColumn(null, "*"));
			 Criteria criteria = new Criteria(Column.getColumn("ASScheduledTaskDetails", "TASK_ID"), taskID, 0);
			 query.setCriteria(criteria);
			 DataObject dobj  = ASApiFactoryProvider.getPersistenceAPI().getPersistence().get(query);
			 if(!dobj.isEmpty()){
				 	schedulerClassID = (Long)dobj.getFirstValue("ASSchedulerClasses", "SCHEDULER_CLASS_ID");
			 }
		 } catch (Exception ex) {
				Logger.getLogger(ASSchedulerUtil.class.getName()).log(Level.SEVERE,null, ex);
		}
		return schedulerClassID;
	}
	/**
	 * Checking for the occurrence of a Schedule
	 * @param scheduleName
	 * @return
	 */
	public boolean isScheduleCreated(String scheduleName) {
		// A failed query returns false, the same as an absent name, so a caller may go on to
		// create a schedule that already exists.
		try {      
			Criteria crit = new Criteria(Column.getColumn("ASSchedulerClasses", "SCHEDULER_NAME"), scheduleName, 0);
			DataObject dobj  = ASApiFactoryProvider.getPersistenceAPI().getPersistence().get("ASSchedulerClasses", crit);
			if(!dobj.isEmpty()) return true;
			else return false;
		} catch (Exception e) {
			Logger.getLogger(ASSchedulerUtil.class.getName()).log(Level.SEVERE,null, e);
		}
		return false;
	}

	/**
	 * Creating the Scheduled Task
	 * @param taskName
	 * @param description
	 * @param workflowName
	 * @param skipMissedSche
	 * @param schedStatus
	 * @return
	 */
	public Long createSchedulerTask(String taskName, String description, String workflowName, Boolean skipMissedSche, Boolean schedStatus){
		// Builds a Schedule row and a Scheduled_Task row in one DataObject and adds them together,
		// linking them through SCHEDULE_ID. Returns the stored SCHEDULE_ID, or 0L when any step
		// throws.
		Long scheduleID = 0L;
		DataObject schDo = null;
		try{
			schDo = ASApiFactoryProvider.getPersistenceAPI().getPersistence().constructDataObject();
			Row schRow = new Row("Schedule");
			schRow.set("SCHEDULE_NAME", taskName);
			if ( description != null )
				schRow.set("DESCRIPTION", description);
			schDo.addRow(schRow);
			Row taskRow = new Row ("Scheduled_Task");
			// Re-reads the Schedule row from the DataObject, so the SCHEDULE_ID copied below comes
			// from the row the DataObject holds.
			schRow = schDo.getRow("Schedule");
			// ADMIN_STATUS ends as 3 when schedStatus is true and 4 when it is false. schedStatus
			// and skipMissedSche are unboxed, so a null in either throws and the method returns
			// 0L.
			taskRow.set("ADMIN_STATUS", 3);
			if (!schedStatus)
				taskRow.set("ADMIN_STATUS", 4);
			taskRow.set("AUDIT_FLAG", true);
			taskRow.set("SCHEDULE_ID", schRow.get("SCHEDULE_ID"));
			if ( skipMissedSche )
				taskRow.set("SKIP_MISSED_SCHEDULE", Boolean.TRUE);
			// Resolves the task by workflow name, falling back to the task named by WORKFLOW_NAME.
			// If both are missing, TASK_ID is set to null and the add decides the outcome.
			Long taskID = getTaskIDByTaskName(workflowName);
			if (taskID == null)
			{
			    taskID = getTaskIDByTaskName(WORKFLOW_NAME);
			}
			taskRow.set("TASK_ID", taskID);
			// TRANSACTION_TIME is stored as -1 for every schedule created here.
			Integer txnTimeInHrs = -1;
			taskRow.set("TRANSACTION_TIME", txnTimeInHrs);
			schDo.addRow(taskRow);
			ASApiFactoryProvider.getPersistenceAPI().getPersistence().add(schDo);
			// The id is read from the Schedule row after the add, because that row belongs to the
			// DataObject that was just added.
			scheduleID = (Long)schRow.get("SCHEDULE_ID");
			LOGGER.log(Level.INFO, "New Scheduler created with ID :  {0} \t Scheduler Name :{1}, Scheduler Description :{2},Task ID :{3}" , new Object[]{schRow.get("SCHEDULE_ID"), schRow.get("SCHEDULE_NAME"), schRow.get("DESCRIPTION"), taskRow.get("TASK_ID")});
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE,"Exception in createSchedulerTask", e);
		}
		return scheduleID;
	}

	/**
	 * Getting the Task ID by TaskName
	 * @param taskName
	 * @return
	 */

	private Long getTaskIDByTaskName(String taskName) {
		Long taskID = null;
		try {
			// Looks up TaskEngine_Task by TASK_NAME, passing false as the Criteria's fourth
			// argument. Returns the first TASK_ID, or null on no match or failure.
			Criteria crit = new Criteria(Column.getColumn("TaskEngine_Task",
					"TASK_NAME"), taskName, 0, false);
			DataObject instanceDO = ASApiFactoryProvider.getPersistenceAPI().getPersistence().get("TaskEngine_Task", crit);
			if (!instanceDO.isEmpty()) {
				taskID = (Long) instanceDO.getFirstValue("TaskEngine_Task", "TASK_ID");
			}
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE,"Exception in getTaskIDByTaskName", e);
		}
		return taskID;
	}

	/**
	 * Creating the Occurrence of the Scheduler
	 * @param schedulerName
	 * @param className
	 * @param workflowName
	 * @return
	 */
	public Long addSchedulerInTable(String schedulerName, String className, String workflowName) {
		// Inserts a class row only when no row has this name. For an existing name, and on
		// failure, it returns 0L rather than the existing id, so a caller needing the id must use
		// getSchedulerClassID.
		Long schedulerClassID=0L;
		try {
			Column col = Column.getColumn("ASSchedulerClasses", "SCHEDULER_NAME");
			Criteria criteria = new Criteria(col, schedulerName, 0);
			DataObject dobj  = ASApiFactoryProvider.getPersistenceAPI().getPersistence().get("ASSchedulerClasses", criteria);
			if(dobj.isEmpty()) {
				Row rowDep = new Row("ASSchedulerClasses");
				rowDep.set("SCHEDULER_NAME", schedulerName);
				// REPETITION_NAME is given the same value as SCHEDULER_NAME.
				rowDep.set("REPETITION_NAME", schedulerName);
				rowDep.set("CLASS_NAME", className);
				if(workflowName != null) rowDep.set("WORKFLOW_NAME", workflowName);
				DataObject d = ASApiFactoryProvider.getPersistenceAPI().getPersistence().constructDataObject();
				d.addRow(rowDep);
				ASApiFactoryProvider.getPersistenceAPI().getPersistence().add(d);
				// The generated id is read back from the row object after the add.
				schedulerClassID = (Long)rowDep.get("SCHEDULER_CLASS_ID");
			}
		} catch (Exception ex) {
			Logger.getLogger(ASSchedulerUtil.class.getName()).log(Level.SEVERE,null, ex);
		}
		return schedulerClassID;
	}
	

	/**
	 * Updating the Scheduled Task
	 * @param scheduleID
	 * @param schedulerClassId
	 * @param schedulerValues
	 */
	public Long updateSchedulerTaskDetails(Long scheduleID,Long schedulerClassId, SchedulerValuesBean schedulerValues) {
		// Creates the task when the class has none, otherwise updates the first ASTaskDetails and
		// ASScheduledTaskDetails rows found for the class. Returns the task id in both cases and
		// null on any failure.
		Long taskId = null;
		try {
			String schedulerName = schedulerValues.getSchedulerName();
			// A task without a scheduled-task row for this class counts as missing here, so a new
			// task is created for it.
			DataObject scheduledTask = getInstance().getSchTaskDetailsDO(schedulerClassId);
			if (scheduledTask.isEmpty()) {// if the scheduler task not present create one
				// The new scheduled-task row gets scheduleID, but its class id comes from the
				// bean's scheduler name inside createScheduleTaskDetails, not from
				// schedulerClassId.
				taskId = createScheduleTaskDetails(scheduleID, true, schedulerValues);
			} else {// updating the scheduler task values
				Row taskDetailsRow = scheduledTask.getFirstRow("ASTaskDetails");
				Row scheduledTaskDetailsRow = scheduledTask.getFirstRow("ASScheduledTaskDetails");
				if (taskDetailsRow != null) { // If schedulerTask is present
					// taskId is assigned before the field updates. If a later step throws, for
					// example when operationType does not parse as an integer, null is returned.
					taskId = (Long) taskDetailsRow.get("TASK_ID");
					Long completionTime = schedulerValues.getCompletionTime();
					String remarks = schedulerValues.remarks;
					Integer counter = schedulerValues.counter;
					String taskName = schedulerValues.getTaskName();
					String operationType = schedulerValues.operationType;
					String owner = schedulerValues.getOwner();
					if (operationType != null)
						taskDetailsRow.set("TYPE", new Integer(operationType));
					taskDetailsRow.set("STATUS", "SCHEDULED");
					if (owner != null)
						taskDetailsRow.set("OWNER", owner);
					if (taskName != null)
						taskDetailsRow.set("TASKNAME", taskName);
					if (remarks != null)
						taskDetailsRow.set("REMARKS", remarks);
					if (counter != null)
						taskDetailsRow.set("COUNTER", counter);
					if(schedulerValues.description != null)
						taskDetailsRow.set("DESCRIPTION",schedulerValues.description);
					// Takes the next SCHEDULE_TIME held in Task_Input for the Schedule with the
					// scheduler's name. A result of 0 means none was found, and STARTTIME is left
					// as it was.
					Long startTime = executionTime(schedulerName); // Update the schedule time of Scheduled_Task in ASTaskDetails table
					if (startTime != 0)
						taskDetailsRow.set("STARTTIME", startTime);
					if (completionTime != null)
						taskDetailsRow.set("COMPLETIONTIME", completionTime);
					String date = schedulerValues.date;
					// If the date string starts with 03, month is 2, which getStartDateInMillis
					// passes to Calendar.set as a zero-based month, giving local midnight in
					// March. A malformed string throws, and null is returned.
					if (date != null) {
						int day = Integer.parseInt(getDayOfDate(date));
						int month = Integer.parseInt(getMonthOfDate(date));
						int year = Integer.parseInt(getYearOfDate(date));
						long startdate = getStartDateInMillis(day,month,year);
						taskDetailsRow.set("STARTDATE", startdate);
					}
					Long time = new Long(System.currentTimeMillis());
					taskDetailsRow.set("MODIFIEDTIME", time);
				}
				if (scheduledTaskDetailsRow != null) {
					String schType = schedulerValues.getScheduleType();
					if (schType != null) scheduledTaskDetailsRow.set("REPEAT_FREQUENCY", schType);
					// SCHEDULE_ID and SCHEDULER_CLASS_ID are overwritten with the arguments on
					// every call, relinking the task to the given schedule and class.
					scheduledTaskDetailsRow.set("SCHEDULE_ID", scheduleID);
					scheduledTaskDetailsRow.set("SCHEDULER_CLASS_ID", schedulerClassId);
					// Both rows are marked updated and written back in one update of the
					// DataObject.
					scheduledTask.updateRow(taskDetailsRow);
					scheduledTask.updateRow(scheduledTaskDetailsRow);
					ASApiFactoryProvider.getPersistenceAPI().getPersistence().update(scheduledTask);
				}
			}
		} catch (DataAccessException ex) {
			Logger.getLogger(ASSchedulerUtil.class.getName()).log(Level.SEVERE,null, ex);
			taskId = null;
		} catch (Exception ex) {
			Logger.getLogger(ASSchedulerUtil.class.getName()).log(Level.SEVERE,null, ex);
			taskId = null;
		}
		return taskId;
	}
	
	/**
	 * created the schedule Task Details for the newly created scheduler
	 * @param scheduleID - Schedule ID of the newly added Scheduler
	 * @param isScheduled - true if schedulerRequest else false
	 * @param mapValues - bean which holds all the values available in the request
	 */
	
	public Long createScheduleTaskDetails(Long scheduleID, boolean isScheduled, SchedulerValuesBean mapValues) throws DataAccessException {
	    // Builds an ASTaskDetails row, plus an ASScheduledTaskDetails row for a scheduled request,
	    // and stores them in a single add. Unlike most methods here, a failure is thrown to the
	    // caller.
	    DataObject taskDetailsDO = ASApiFactoryProvider.getPersistenceAPI().getPersistence().constructDataObject();
	    Row taskDetailsRow = new Row("ASTaskDetails");    
	    String operationType = mapValues.getOperationType();
	    if(operationType != null) {
	    	// operationType must hold an integer; otherwise NumberFormatException leaves the
	    	// method before anything is stored.
	    	taskDetailsRow.set("TYPE", new Integer(operationType));
		}
	    String owner = mapValues.getOwner();
	    if(owner != null) {
	    	taskDetailsRow.set("OWNER", owner);
		}
	    String taskName = mapValues.getTaskName();
    	taskDetailsRow.set("TASKNAME", taskName);
	    taskDetailsRow.set("REMARKS", "Scheduled Task");
	    Long time = new Long(System.currentTimeMillis());
	    taskDetailsRow.set("CREATIONTIME", time);
	    taskDetailsRow.set("REMARKS", "Scheduled Task");
	    if(mapValues.getDescription()!= null) {
        	taskDetailsRow.set("DESCRIPTION", mapValues.getDescription());
        }
	    taskDetailsDO.addRow(taskDetailsRow);
	    if(isScheduled) {
	        String repeatFreq = mapValues.getScheduleType();
	        String schedulerName  =	mapValues.getSchedulerName();
	       	Row pmScheduledTaskDetailsRow = new Row("ASScheduledTaskDetails");
	       	// The scheduled row takes whatever TASK_ID the new task row holds at this point,
	       	// linking the two rows that are added together below.
	       	pmScheduledTaskDetailsRow.set("TASK_ID", taskDetailsRow.get("TASK_ID"));
	       	pmScheduledTaskDetailsRow.set("SCHEDULE_ID", scheduleID);
	        // The class id is looked up by the bean's scheduler name; if no class has that name,
	        // null is stored.
	        pmScheduledTaskDetailsRow.set("SCHEDULER_CLASS_ID", getSchedulerClassID(schedulerName));
	        pmScheduledTaskDetailsRow.set("REPEAT_FREQUENCY", repeatFreq);
	        taskDetailsDO.addRow(pmScheduledTaskDetailsRow);
	        taskDetailsRow.set("STATUS", "SCHEDULED");	
	    } else {
	    	// An unscheduled task starts now and is marked RUNNING; a scheduled one is marked
	    	// SCHEDULED with no start time yet.
	    	taskDetailsRow.set("STARTTIME", time);
	    	taskDetailsRow.set("STATUS", "RUNNING");
	    }

	    	// For both kinds, a non-zero next SCHEDULE_TIME from Task_Input replaces STARTTIME. An
	    	// unscheduled task with no Task_Input row keeps its creation time.
	    	String schedulerName 	=	mapValues.getSchedulerName();
	    	Long startTime = executionTime(schedulerName); // Update the schedule time of Scheduled_Task in ASTaskDetails table
	    	if(startTime != 0) {
	    		taskDetailsRow.set("STARTTIME", startTime);
	    	}
	    	
	    // A failed add is logged and thrown on, so no TASK_ID is returned for a row that was not stored.
	    try {
	    	ASApiFactoryProvider.getPersistenceAPI().getPersistence().add(taskDetailsDO);
	    } catch (Exception e) {
	    	LOGGER.log(Level.SEVERE,"Exception while creating ScheduleTaskDetails",e);
	    	throw e;
	    }
	    // The returned id is read from the ASTaskDetails row of the DataObject that was just
	    // added.
	    return (Long) taskDetailsDO.getFirstRow("ASTaskDetails").get("TASK_ID");
	}
	
	/**
	 * Getting the start time using Schedule Name
	 * @param scheduleName
	 * @return
	 * @throws DataAccessException
	 */
	private Long executionTime(String scheduleName) throws DataAccessException{	
		// Returns the SCHEDULE_TIME of the first Task_Input row whose schedule has this name, in
		// epoch milliseconds. Gives 0L when there is no row or the time is null, and callers treat
		// 0 as no value. Database errors propagate.
		Long execTime = 0L;
		Criteria crit = new Criteria(Column.getColumn("Schedule", "SCHEDULE_NAME"),scheduleName,0);
		SelectQuery sq = new SelectQueryImpl(Table.getTable("Task_Input"));
		Join join = new Join("Task_Input", "Schedule", 
				new String[]{"SCHEDULE_ID"}, 
				new String[]{"SCHEDULE_ID"}, 2);
		sq.addJoin(join);
		sq.setCriteria(crit);
		sq.addSelectColumn(Column.getColumn("Task_Input", "INSTANCE_ID"));
		sq.addSelectColumn(Column.getColumn("Task_Input", "SCHEDULE_TIME"));
		DataObject instanceDO = ASApiFactoryProvider.getPersistenceAPI().getPersistence().get(sq);
		if(!instanceDO.isEmpty()) {
	    	Timestamp nextScheduledTime = (Timestamp) instanceDO.getFirstValue("Task_Input", "SCHEDULE_TIME");
	    	if(nextScheduledTime != null ){
	    		execTime = nextScheduledTime.getTime();
	    	}
		}
		return execTime;
	}
	/**
	 * Converting the startDate in long Milliseconds 
	 * @param day
	 * @param month
	 * @param year
	 * @return
	 */
	private long getStartDateInMillis(int day, int month, int year){
		// The month is zero-based for Calendar.set, matching getMonthOfDate's minus one, so month
		// 0 is January. Zeroing the time fields makes the result midnight in the default time
		// zone.
		Calendar dateCal = Calendar.getInstance();
		dateCal.set(year,month, day);
		dateCal.set(Calendar.HOUR_OF_DAY,00);
		dateCal.set(Calendar.MINUTE, 00);
		dateCal.set(Calendar.SECOND, 00);
		dateCal.set(Calendar.MILLISECOND, 00);
		return dateCal.getTimeInMillis();
	}
	
	/**
	 * Creating the oneTime Scheduler
	 */
	
	public CalendarRowConfig createOneTimeScheduler(int hours,int minutes,int seconds,String date, String timezone){	
		// Schedule type NONE is the one-time form, which getScheduledValues reads back as "Once".
		// The start date is set only when a date string is given, and the time zone only when it
		// is non-null.
		CalendarRowConfig calRowConf = new CalendarRowConfig();
		calRowConf.setScheduleType(CalendarRowConfig.ScheduleType.NONE);
		if(date != null) {
			int day = Integer.parseInt(getDayOfDate(date));
			int month = Integer.parseInt(getMonthOfDate(date));
			int year = Integer.parseInt(getYearOfDate(date));
			calRowConf.setStartDate(day,month,year);
		}
		if(timezone!=null){
			calRowConf.setTimeZone(timezone);
		}
		calRowConf.setExecutionTime(hours,minutes,seconds);	
		return calRowConf;
	}

	/**
	 * Creating the Daily Scheduler
	 */
	

public CalendarRowConfig createDailyCalendarConfig(int hours,int minutes,int seconds,String date,int skipFrequency, String timezone){
	// DAILY config. A skipFrequency of zero or less leaves the config's default.
	// getScheduledValues later reports a positive skip frequency as "alternativeDays" and anything
	// else as "everyDay".
	CalendarRowConfig calRowConf = new CalendarRowConfig();
	calRowConf.setScheduleType(CalendarRowConfig.ScheduleType.DAILY);
	if(date!=null){
		int day = Integer.parseInt(getDayOfDate(date));
		int month = Integer.parseInt(getMonthOfDate(date));
		int year = Integer.parseInt(getYearOfDate(date));
		calRowConf.setStartDate(day,month,year);
	}
	if(skipFrequency > 0){
		calRowConf.setSkipFrequency(skipFrequency);
	}
	calRowConf.setExecutionTime(hours, minutes, seconds);
	if(timezone!=null)
    	calRowConf.setTimeZone(timezone);
	return calRowConf;
}

	/**
	 * Creating the Weekly Scheduler
	 */

public CalendarRowConfig createWeeklyCalendarConfig(int hours,int minutes,int seconds,String date,int[] daysOfWeek,String timeZone){
	// WEEKLY config; daysOfWeek is passed on as given. getScheduledValues reads WEEKLY back as
	// either Weekly or weekday Daily, depending on REPEAT_FREQUENCY.
	CalendarRowConfig calRowConf = new CalendarRowConfig();
	calRowConf.setScheduleType(CalendarRowConfig.ScheduleType.WEEKLY);
	if(date !=null){
		int day = Integer.parseInt(getDayOfDate(date));
		int month = Integer.parseInt(getMonthOfDate(date));
		int year = Integer.parseInt(getYearOfDate(date));
		calRowConf.setStartDate(day,month,year);
	}
	if(timeZone!=null)
    	calRowConf.setTimeZone(timeZone);
	calRowConf.setDaysOfWeek(daysOfWeek);
	calRowConf.setExecutionTime(hours, minutes, seconds);
	return calRowConf;
}

	/**
	 * Creating the Monthly Scheduler
	 */

private CalendarRowConfig createMonthlyCalendarRepetition(int hours,int minutes,int seconds, int[]weeksOfMonth,int[] daysOfWeeks, Object object)
{
        // MONTHLY config with only the execution time, weeks of month and days of week; no start
        // date or time zone is set here.
        CalendarRowConfig calRowConf = new CalendarRowConfig();
        calRowConf.setScheduleType(CalendarRowConfig.ScheduleType.MONTHLY);
	calRowConf.setExecutionTime(hours, minutes, seconds);
	calRowConf.setWeeksOfMonth(weeksOfMonth);
	calRowConf.setDaysOfWeek(daysOfWeeks);
    	return calRowConf;
}
	/**
	 * Creating the Yearly Scheduler
	 */

public CalendarRowConfig createYearlyCalendarRepetition(String monthlyPerform,int hours,int minutes,int seconds,int[] months, int[] daysOfWeek, String numOfWeek,String daysOfMonth, String timeZone)
{
    // YEARLY config across the given months. monthlyPerform must be non-null and chooses the day
    // rule: "WeekDay" uses the weeks listed in numOfWeek together with daysOfWeek, "Day" uses the
    // dates listed in daysOfMonth, and any other value sets neither.
    CalendarRowConfig calRowConf = new CalendarRowConfig();
    calRowConf.setScheduleType(CalendarRowConfig.ScheduleType.YEARLY);
	calRowConf.setExecutionTime(hours, minutes, seconds);
	calRowConf.setMonths(months);
	if(monthlyPerform.equals("WeekDay")){
		// Example: numOfWeek "1, 3" sets weeks [1, 3].
		calRowConf.setWeeksOfMonth(getIntArrayFromString(numOfWeek));
		calRowConf.setDaysOfWeek(daysOfWeek);
	}
	else if (monthlyPerform.equals("Day")){
		calRowConf.setDates(getIntArrayFromString(daysOfMonth));
	}
	if(timeZone !=null)
    	calRowConf.setTimeZone(timeZone);
	return calRowConf;
}

	/**
	 * Setting the DataObject based on schedule Type
	 * @param schedulerDO
	 * @param scheduleID
	 * @param calConf
	 * @return
	 */
public DataObject createCalendarScheduler(DataObject schedulerDO, Long scheduleID, CalendarRowConfig calConf){	
		try{
			// Converts the config to a Calendar row, links it to the schedule and adds it to the
			// caller's DataObject without writing to the database; the caller must add the
			// DataObject. On failure the DataObject comes back without the row.
			Row calendarRow = calConf.toCalendarRow();
			calendarRow.set("SCHEDULE_ID", scheduleID);
			schedulerDO.addRow(calendarRow );
			LOGGER.log(Level.INFO,"Calendar scheduler created with Schedule ID:{0} \t {1}",new Object[]{calendarRow.get("SCHEDULE_ID"), calendarRow.get("TIME_OF_DAY")});
		}catch(Exception e){
			LOGGER.log(Level.SEVERE,"Exception in createCalenderScheduler", e);
		}
		return schedulerDO;
	}

	/**
	 * Create a Periodic Scheduler
	 * @param schedulerDO
	 * @param scheduleID
	 * @param timePeriod
	 * @param unitOfTime
	 * @param endDate
	 * @param startDate
	 * @return
	 */
	public DataObject createPeriodicScheduler(DataObject schedulerDO, Long scheduleID, String timePeriod, String unitOfTime, Timestamp endDate, Timestamp startDate){
		try{
			Row periodicRow = new Row("Periodic");
			periodicRow.set("SCHEDULE_ID", scheduleID);
			// timePeriod must parse as a long, so "15" becomes 15L. A non-numeric value throws
			// before the row is added, and the DataObject comes back unchanged.
			periodicRow.set("TIME_PERIOD", Long.parseLong(timePeriod));
			periodicRow.set("UNIT_OF_TIME", unitOfTime);
			if(startDate != null)
				periodicRow.set("START_DATE", startDate);
			if(endDate != null)
				periodicRow.set("END_DATE", endDate);
			// As in createCalendarScheduler, the row is only staged in the DataObject; nothing is
			// written to the database here.
			schedulerDO.addRow(periodicRow);
			LOGGER.log(Level.INFO,"Periodic scheduler created with Schedule ID: {0} \t with {1} {2}", new Object[]{periodicRow.get("SCHEDULE_ID"), periodicRow.get("TIME_PERIOD"), periodicRow.get("UNIT_OF_TIME")});
		}catch(Exception e){
			LOGGER.log(Level.SEVERE,"Exception in createPeriodicScheduler", e);
		}
		return schedulerDO;
	}

	/**
	 * Converting the String into the Integer Array
	 * @param numberString
	 * @return
	 */
	private int[] getIntArrayFromString(String numberString){
		// Splits on commas and trims each part, so " 2, 4 " gives [2, 4]. An empty string or a
		// non-numeric part throws NumberFormatException to the caller, and a null string throws
		// NullPointerException.
		String[] numberArray = numberString.split(",");
		int[] result = new int[numberArray.length];
		for(int i=0;i<numberArray.length;i++){
			result[i]=(new Integer(numberArray[i].trim())).intValue();
		}
		return result;
    }

	/**
	 * Based on the schedulerName get the schedule values to be shown
	 * @param schedulerName
	 * @return
	 */
	public SchedulerValuesBean getScheduledValues(String schedulerName) {
		// Reverses the calendar-config builders: finds the Schedule by name, reads its Calendar
		// row and fills a new bean for display. A bean is always returned; on a missing schedule
		// or a failure its fields stay as constructed or are only partly filled.
		SchedulerValuesBean scheduledValues = new SchedulerValuesBean();
		try {
			Long schedulerID = null;
			Column col = Column.getColumn("Schedule", "SCHEDULE_NAME");
			Criteria criteria = new Criteria(col, schedulerName, 0);
			DataObject scheduleDO = ASApiFactoryProvider.getPersistenceAPI().getPersistence().get("Schedule", criteria);
			if (scheduleDO.isEmpty()) {
				LOGGER.log(Level.INFO, "ScheduleID for Scheduler Name : {0} is not available", schedulerName);
			} else {
				schedulerID = (Long)scheduleDO.getFirstValue("Schedule", "SCHEDULE_ID");
			}
			if (schedulerID != null) {
				Row calendarRow = ASDBUtil.getRowFromDB("Calendar", "SCHEDULE_ID", schedulerID);
			    CalendarRowConfig calRow = new CalendarRowConfig(calendarRow);
			    CalendarRowConfig.ScheduleType scheduleType = calRow.getScheduleType();
			    String scheduleTypeStr = scheduleType.name();
			    CalendarRowConfig.Time1 executionTime = calRow.getExecutionTime();
			    // Execution hours, minutes and seconds are copied for every schedule type before
			    // the type-specific fields.
			    scheduledValues.exeHours = executionTime.hours();
			    scheduledValues.exeMinutes = executionTime.minutes();
			    scheduledValues.exeSeconds = executionTime.seconds();
			    // NONE and DAILY share the start-date handling, which rebuilds the date as a
			    // Timestamp at midnight in the default time zone.
			    if (scheduleTypeStr.equalsIgnoreCase("None") || scheduleTypeStr.equalsIgnoreCase("Daily")) {
			    	CalendarRowConfig.Date1 startDate = calRow.getStartDate();
			    	if(startDate != null) {
			    		scheduledValues.startYear = startDate.year();
				    	scheduledValues.startMonth = startDate.month();
			    		Calendar cal = Calendar.getInstance();
			    		cal.set(startDate.year(), startDate.month(), startDate.date(), 0, 0, 0);
			    			cal.set(Calendar.MILLISECOND, 0); //Setting milliseconds to Zero
			    		Timestamp startTimestamp=new Timestamp (cal.getTimeInMillis());
			    		scheduledValues.startDate=startTimestamp;
			    	}
				    if (scheduleTypeStr.equalsIgnoreCase("None")) { // ONE-TIME Scheduler
						scheduledValues.setScheduleType("Once");
					}else if (scheduleTypeStr.equalsIgnoreCase("Daily")) { // DAILY Scheduler
						scheduledValues.setScheduleType("Daily");
						int skipFrequency = calRow.getSkipFrequency();
						if(skipFrequency > 0){
							scheduledValues.dailyIntervalType="alternativeDays";
						}else{
							scheduledValues.dailyIntervalType = "everyDay";
						}
					}
				}else if (scheduleTypeStr.equalsIgnoreCase("Weekly")) {
					// A WEEKLY calendar row stands for two choices, told apart by REPEAT_FREQUENCY
					// on the scheduled-task row. "Daily" means a weekday-only daily schedule, and
					// "Weekly" or a missing value means a true weekly one. Any other value sets no
					// schedule type.
					String actSchedulerType = (String) ASDBUtil.getValueFromDB("ASScheduledTaskDetails", "SCHEDULE_ID", schedulerID, "REPEAT_FREQUENCY");
					if((actSchedulerType == null)){
						actSchedulerType = "";
					}
					if ( actSchedulerType.equalsIgnoreCase("Daily")) { // DAILY Scheduler
						CalendarRowConfig.Date1 startDate = calRow.getStartDate();
						scheduledValues.startYear = startDate.year();
				    	scheduledValues.startMonth = startDate.month();
						scheduledValues.startDate = new Timestamp(getStartDateInMillis(startDate.date(),startDate.month(),startDate.year()));
						scheduledValues.dailyIntervalType="weekDays";
						scheduledValues.setScheduleType("Daily");
					}else if(actSchedulerType.equalsIgnoreCase("Weekly") || (actSchedulerType.equalsIgnoreCase("")) ){ // WEEKLY Scheduler
						scheduledValues.setScheduleType("Weekly");
						int[] daysOfWeek = calRow.getDaysOfWeek();
						scheduledValues.daysOfWeek = daysOfWeek;
					}
				} else if (scheduleTypeStr.equalsIgnoreCase("Yearly")) {
					// YEARLY is shown as "Monthly" with the chosen months. When dates are present
					// only the first is kept; otherwise only the first day of week is kept, along
					// with the full weeks-of-month list.
					scheduledValues.setScheduleType("Monthly");
					int[] months = calRow.getMonths();
					scheduledValues.months = months;
					if (calRow.getDates() != null) {
						int[] dates = calRow.getDates();
						scheduledValues.monthlyPerform="Day";
						scheduledValues.dateInt=dates[0];
					}
					else {
						scheduledValues.monthlyPerform="WeekDay";
						int[] daysOfWeek = calRow.getDaysOfWeek();
						scheduledValues.monthlyWeekDay=daysOfWeek[0];
						scheduledValues.monthlyWeekNum = calRow.getWeeksOfMonth();
					}
				}
			}
		} catch (DataAccessException e) {
			// Database errors are logged at INFO without the exception, and the partly filled bean
			// is still returned.
			LOGGER.log(Level.INFO,"Exception while retrieving rows from calendar  ");
		} catch (Exception ex) {
		    Logger.getLogger(ASSchedulerUtil.class.getName()).log(Level.SEVERE, null, ex);
		}
		return scheduledValues;
	}
	/**
	 * Updating the Task Details
	 * @param jobID
	 * @param schedulerValues
	 */
	public Long updateTaskDetails(Long jobID, SchedulerValuesBean schedulerValues) {
		try {
			Persistence persistence = ASApiFactoryProvider.getPersistenceAPI().getPersistence();
		    // Matches scheduled-task rows whose SCHEDULER_CLASS_ID equals jobID, so jobID is
		    // compared as a scheduler class id. Only the first ASTaskDetails row found is updated.
		    Criteria crit = new Criteria(Column.getColumn("ASScheduledTaskDetails", "SCHEDULER_CLASS_ID"), jobID, 0);
		    SelectQuery query = new SelectQueryImpl(Table.getTable("ASTaskDetails"));
		    query.addJoin(new Join("ASTaskDetails", "ASScheduledTaskDetails",new String[] { "TASK_ID" }, new String[] { "TASK_ID" }, 1));
		    query.addSelectColumn(Column.getColumn("ASTaskDetails", "*"));
		    query.addSelectColumn(Column.getColumn("ASScheduledTaskDetails", "*"));
		    query.setCriteria(crit);
		    DataObject dataObject = persistence.get(query);
		    Row taskDetailsRow = dataObject.getFirstRow("ASTaskDetails");
		    if (taskDetailsRow != null) {
		    	Long taskId = (Long)taskDetailsRow.get("TASK_ID");
		    	Long completionTime = schedulerValues.completionTime;
		    	String remarks = schedulerValues.remarks;
		    	Integer counter = schedulerValues.counter;
		    	String taskName = schedulerValues.taskName;
		    	String operationType = schedulerValues.operationType;
		    	String owner = schedulerValues.owner;
		    	String description = schedulerValues.description;
			    if (operationType != null)
			    	taskDetailsRow.set("TYPE", new Integer(operationType));
			    taskDetailsRow.set("STATUS", "SCHEDULED");
			    if (owner != null)
			    	taskDetailsRow.set("OWNER", owner);
			    if (taskName != null)
			    	taskDetailsRow.set("TASKNAME", taskName);
			    if (remarks != null)
			    	taskDetailsRow.set("REMARKS", remarks);
			    if (counter != null)
			    	taskDetailsRow.set("COUNTER", counter);
			    if(schedulerValues.getDescription() != null)
					taskDetailsRow.set("DESCRIPTION",schedulerValues.getDescription());
			    // STARTTIME is set to the current time, unlike updateSchedulerTaskDetails, which
			    // takes it from the schedule's Task_Input row.
			    Long startTime = System.currentTimeMillis();
			    if (startTime != null)
			    	taskDetailsRow.set("STARTTIME", startTime);
			    if (completionTime != null)
			    	taskDetailsRow.set("COMPLETIONTIME", completionTime); 
			    String startdate = schedulerValues.date;
				if (startdate != null) {
					int day = Integer.parseInt(getDayOfDate(startdate));
					int month = Integer.parseInt(getMonthOfDate(startdate));
					int year = Integer.parseInt(getYearOfDate(startdate));
					long startdateInMillis = getStartDateInMillis(day,month,year);
					taskDetailsRow.set("STARTDATE", startdateInMillis);
				}
				if(description!=null)
					taskDetailsRow.set("DESCRIPTION", description);
				Long time = new Long(System.currentTimeMillis());
				taskDetailsRow.set("MODIFIEDTIME", time);
				dataObject.updateRow(taskDetailsRow);
			    Row schdTaskDetailsRow = dataObject.getFirstRow("ASScheduledTaskDetails");
			    // REPEAT_FREQUENCY changes only when the bean has a schedule type. The scheduled
			    // row's SCHEDULE_ID and class id are not written here, so its links stay as they
			    // were.
			    if (schdTaskDetailsRow != null) {
				        String schType = schedulerValues.getScheduleType();
				        if(schType != null) {
				        	schdTaskDetailsRow.set("REPEAT_FREQUENCY",schType);
					        dataObject.updateRow(schdTaskDetailsRow);
				        }
			    }
			    // Writes the changed rows back in one update and returns the task id. When no task
			    // row matches, it falls through to the 0L return, unlike
			    // updateSchedulerTaskDetails, which returns null on failure.
			    persistence.update(dataObject);
			    return taskId;
		    }
		  }
		  catch (Exception e) {
			 // Failures, including a non-integer operationType or a malformed date string, are
			 // logged at INFO and end in the 0L return.
			 LOGGER.log(Level.INFO,"Exception while retrieving rows from calendar  ",e);
		  }
		return 0L;
	}
	
	/**
	 * Getting the date
	 * @param date
	 * @return
	 */
	public static String getDayOfDate(String date) {
		// Reads characters 3-4 as the day, so "09" there gives "9". The separators at positions 2
		// and 5 are not checked. A string that is too short throws
		// StringIndexOutOfBoundsException, and non-digits throw NumberFormatException.
		int day = new Integer(date.substring(3, 5));
		return String.valueOf(day);
	}
	
	/**
	 * Getting the month
	 * @param date
	 * @return
	 */
	public static String getMonthOfDate(String date) {
		// Returns the month minus one to fit Calendar's zero-based months, so "12" becomes "11".
		// Callers parse the result back to an int.
		int month = new Integer(date.substring(0, 2)).intValue() - 1;
		return String.valueOf(month);
	}
	
	/**
	 * Getting the year
	 * @param date
	 * @return
	 */
	public static String getYearOfDate(String date) {
		// Takes everything from position 6 to the end, so trailing characters after the year make
		// the parse throw NumberFormatException.
		int year = new Integer(date.substring(6));
		return String.valueOf(year);
    }
}
