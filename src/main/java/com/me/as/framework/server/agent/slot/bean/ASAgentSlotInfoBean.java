/*
 * Holds the agent slot policy settings: slot counts, slot expiry interval, policy length in
 * milliseconds and three timestamps. The fields start with built-in defaults, and setAgentSlotInfo
 * overwrites them from the first row of the ASAgentSlotInfoApplied table. The getters return
 * whatever values were last loaded, or the defaults if nothing was loaded.
 */
package com.me.as.framework.server.agent.slot.bean;

import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.me.as.framework.server.factory.ASApiFactoryProvider;
import com.me.as.framework.server.logger.ASSyMLogger;

import java.util.logging.Logger;

public class ASAgentSlotInfoBean {

    //default in minutes
    private int minuteSlotCount = 90;
    /**
     * Fixed at 60 and never reloaded, unlike the minute count.
     */
    private final int secondSlotCount = 60;
    //every 3 mins(confg in minutes)
    private int slotExpiryInterval = 3;
    /**
     * Computed from the default minute count when the object is built: 90 * 60 * 1000 = 5,400,000
     * ms.
     */
    private long policyIntervalInMS = minuteSlotCount * 60 * 1000;
    //Startime of the policy in ms
    private long policyStartTime = -1L;
    //last minute slot reset time
    private long minuteSlotResetTime = -1L;
    //last agent slot modified time
    private long agentSlotModTime = -1L;

    String sourceClass="ASAgentSlotInfoBean";
    private static final Logger LOGGER=Logger.getLogger("ASAgentSlotLogger");
    
    /**
     * Reads every row of the table by passing a null criteria, and uses only the first row. If the
     * table is empty, every field keeps its current value.
     */
    public void setAgentSlotInfo() {
    String sourceMethod = "setAgentSlotInfo";
        try {
            String slotInfoAppliedTblName = "ASAgentSlotInfoApplied";
            DataObject appliedDO = ASApiFactoryProvider.getPersistenceAPI().getPersistence().get(slotInfoAppliedTblName,(Criteria)null);
            if (!appliedDO.isEmpty()) {
                Row appliedRow = appliedDO.getRow(slotInfoAppliedTblName);
                // Each value is cast from the row object, so a column holding another type throws.
                // The exception is only logged, so fields set before that point stay updated while
                // later ones keep their old values.
                minuteSlotCount = (int) appliedRow.get("REFRESH_INTERVAL");
                slotExpiryInterval = (int)appliedRow.get("SLOT_EXPIRY_INTERVAL");
                // Uses long arithmetic here; a REFRESH_INTERVAL of 30 gives 30 * 60 * 1000 =
                // 1,800,000 ms.
                policyIntervalInMS = minuteSlotCount * 60L * 1000L;
                policyStartTime = (long) appliedRow.get("POLICY_START_TIME");
                minuteSlotResetTime = (long) appliedRow.get("LAST_POLICY_RESET_TIME");
                agentSlotModTime = (long) appliedRow.get("AGENT_SLOT_LAST_MOD_TIME");
            } 
        } catch (Exception ex) {
            ASSyMLogger.error(LOGGER,sourceClass,sourceMethod,"Caught exception while retrieving Agent Slot Info from table ASAgentSlotInfoApplied.",ex);
        }
    }

    public int getMinuteSlotCount() {
        return minuteSlotCount;
    }   

    public int getSlotExpiryInterval() {
        return slotExpiryInterval;
    }

    public long getAgentSlotModTime() {
        return agentSlotModTime;
    }

    public long getMinuteSlotResetTime() {
        return minuteSlotResetTime;
    }

    public long getPolicyIntervalInMS() {
        return policyIntervalInMS;
    }

    public long getPolicyStartTime() {
        return policyStartTime;
    }

    public int getSecondSlotCount() {
        return secondSlotCount;
    }

    @Override
    public String toString() {
        return "minuteSlotCount=" + minuteSlotCount + ";secondSlotCount=" + secondSlotCount + ";policyStartTime=" + policyStartTime + ";" + "policyIntervalInMS=" + policyIntervalInMS;
    }

}
