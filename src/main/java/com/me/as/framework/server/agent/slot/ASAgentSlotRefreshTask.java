/*
 * Scheduler task that runs slot cleanup and then writes the slot allocation report. Both the
 * no-argument executeTask and the Properties overload end up in the same sequence. Failures are
 * caught and logged, and the exit banner is written in every case.
 */
package com.me.as.framework.server.agent.slot;

import com.me.as.framework.server.logger.ASSyMLogger;
import com.me.as.framework.server.scheduler.ASSchedulerExecutionInterface;

import java.util.Properties;
import java.util.logging.Logger;

/**
 * ASAgentSlotRefreshTask periodically refreshes the agent slots in the DB.
 * It cleans up the stale agent slots and logs the current slot allocation.
 *
 */

public class ASAgentSlotRefreshTask implements ASSchedulerExecutionInterface {
	
	/**
	 * Shares its name with the logger in ASAgentSlotLoggingUtil, so the task banners and the
	 * report land in the same log.
	 */
	private static final Logger LOGGER = Logger.getLogger("ASAgentSlotLogger");
	
	private static String sourceClass = "ASAgentSlotRefreshTask";
	
	/**
	 * Public name for this task; toString returns the same text as a separate literal, so changing
	 * one does not change the other.
	 */
	public static final String TASK_NAME = "ASAgentSlotRefreshTask";
	
	public ASAgentSlotRefreshTask(){
		String sourceMethod = "ASAgentSlotRefreshTask";
		ASSyMLogger.info(LOGGER, sourceClass, sourceMethod, "Creating instance...");
	}

	public void executeTask() {
		String sourceMethod = "executeTask";

		ASSyMLogger.info(LOGGER, sourceClass, sourceMethod, "-------------------------------------------------------------------------");
		ASSyMLogger.info(LOGGER, sourceClass, sourceMethod, "Entering into executeTask() ");
		ASSyMLogger.info(LOGGER, sourceClass, sourceMethod, "-------------------------------------------------------------------------");
		
		// Cleanup runs first so the report shows the state after stale slots are removed. If
		// cleanup throws, the report is skipped for this run; logCurrentSlotAllotment catches its
		// own errors.
		try
		{
			//Remove the stale agent slots
			ASAgentSlotCleanUpProcessor.getInstance().cleanUpTheSlots();
			
			//Logging the allocation details
			ASAgentSlotLoggingUtil.getInstance().logCurrentSlotAllotment();
		}
		catch(Exception ex)
		{
			ASSyMLogger.error(LOGGER, sourceClass, sourceMethod, "Caught exception while refreshing the agent slots periodically", ex);
		} 
		finally {

			ASSyMLogger.info(LOGGER, sourceClass, sourceMethod, "-------------------------------------------------------------------------");

			ASSyMLogger.info(LOGGER, sourceClass, sourceMethod, "Exiting from executeTask()");

			ASSyMLogger.info(LOGGER, sourceClass, sourceMethod, "-------------------------------------------------------------------------");
		}

	}

	/**
	 * @return taskName name for the task.
	 */
	@Override
	public String toString() {
	    return "ASAgentSlotRefreshTask" ;
	}
	
	/**
	 * The scheduler's entry point; the properties are ignored and the no-argument version does the
	 * work.
	 */
	@Override
	public void executeTask(Properties tasksProperties) {
	    executeTask();
	}
}
