/*
 * Callback that takes an ASAgentSlotProvider and returns one for use.
 */
package com.me.as.framework.server.agent.slot;

public interface ASAgentSlotProviderInitializeHandler 
{
	public ASAgentSlotProvider initializationHandler(ASAgentSlotProvider slotProvider);
}
