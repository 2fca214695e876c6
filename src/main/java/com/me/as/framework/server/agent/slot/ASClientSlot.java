package com.me.as.framework.server.agent.slot;

/**
 *
 * ASClientSlot is a pojo which contains the client slot details (minuteslot and secondslot).
 *
 */
public class ASClientSlot {

	//Each value stays -1 until it is assigned.
	long minuteSlot = -1;
	long secondSlot = -1;
	long lastOfset  = -1;
	long currOfset  = -1;
	long resourceId = -1;

	@Override
	public String toString(){

		// Only the slot and resource ids are shown; both offsets are left out.
		return "minuteSlot="+minuteSlot+";secondSlot="+secondSlot+";resourceId="+resourceId;
	}
}
