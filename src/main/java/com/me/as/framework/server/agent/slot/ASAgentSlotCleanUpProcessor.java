/*
 * Frees expired agent slot allocations. The cutoff is now minus the expiry interval, and the
 * logging util returns the ASResourceToSecondSlot rows older than it. Each of those rows is
 * deleted, and its second slot's client count is lowered by one.
 */
package com.me.as.framework.server.agent.slot;

import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Persistence;
import com.adventnet.persistence.Row;
import com.me.as.framework.server.factory.ASApiFactoryProvider;
import com.me.as.framework.server.util.ASDBUtil;

import java.util.Iterator;

/**
 * Frees the second slots of the agents that have not contacted the server within the slot expiry
 * interval.
 */
public class ASAgentSlotCleanUpProcessor 
{
	public static ASAgentSlotCleanUpProcessor getInstance()
	{
		return new ASAgentSlotCleanUpProcessor();
	}

	/**
	 * Deletes each stale ASResourceToSecondSlot row and lowers the CLIENT_COUNT of its second slot
	 * by one.
	 */
	public void cleanUpTheSlots() throws Exception
	{
		// Expiry is in minutes, so 1440 gives 1440 * 60 * 1000 = 86,400,000 ms; the long literals
		// keep the product from overflowing int.
		long expiryInMS = ASAgentSlotProvider.getInstance().getSlotExpiryInterval() * 60L * 1000L;
		DataObject staleDO = ASAgentSlotLoggingUtil.getInstance().logOldClientSlotDetails(System.currentTimeMillis() - expiryInMS);
		if(staleDO == null || staleDO.isEmpty())
		{
			return;
		}
		Persistence persistence = ASApiFactoryProvider.getPersistenceAPI().getPersistence();
		Iterator<Row> staleRows = staleDO.getRows("ASResourceToSecondSlot");
		while(staleRows.hasNext())
		{
			Row staleRow = staleRows.next();
			persistence.delete(staleRow);
			// Two stale rows on one second slot lower its count twice; a second slot row that is
			// missing is skipped.
			DataObject secSlotDO = ASDBUtil.getDataObjectFromDB("ASSecondSlot", "SECOND_SLOT_ID", staleRow.get("SECOND_UNIQUE_ID"));
			if(secSlotDO != null)
			{
				Row secRow = secSlotDO.getRow("ASSecondSlot");
				secRow.set("CLIENT_COUNT", (Integer)secRow.get("CLIENT_COUNT") - 1);
				secSlotDO.updateRow(secRow);
				persistence.update(secSlotDO);
			}
		}
	}
}
