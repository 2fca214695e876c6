/*
 * Holds one lazily built provider whose policy values come from one setAgentSlotInfo call in the
 * constructor. A product init handler may wrap or replace the provider before it is stored, and
 * every getter delegates to the bean filled then.
 */
package com.me.as.framework.server.agent.slot;

import com.me.as.framework.server.agent.slot.bean.ASAgentSlotInfoBean;
import com.me.as.framework.server.factory.ASApiFactoryProvider;

/**
 * Gives the agent slot policy read from ASAgentSlotInfoApplied. The product takes part in the
 * initialisation through the ASAgentSlotProviderInitializeHandler it configures.
 */
public class ASAgentSlotProvider 
{
	private static ASAgentSlotProvider slotProvider = null;

	private final ASAgentSlotInfoBean slotInfoBean = new ASAgentSlotInfoBean();

	private ASAgentSlotProvider()
	{
		slotInfoBean.setAgentSlotInfo();
	}

	/**
	 * Creates the shared instance on first use; a configured init handler gets the new provider
	 * and what it returns is the instance.
	 */
	public static synchronized ASAgentSlotProvider getInstance()
	{
		if(slotProvider == null)
		{
			ASAgentSlotProvider provider = new ASAgentSlotProvider();
			ASAgentSlotProviderInitializeHandler initHandler = ASApiFactoryProvider.getAgentSlotInitHandler();
			if(initHandler != null)
			{
				provider = initHandler.initializationHandler(provider);
			}
			// Stored only after the handler returns, so what the handler returns, not the
			// constructed object, becomes the shared instance; synchronized keeps two threads from
			// each building one.
			slotProvider = provider;
		}
		return slotProvider;
	}

	public int getMinuteSlotCount()
	{
		return slotInfoBean.getMinuteSlotCount();
	}

	public int getSecondSlotCount()
	{
		return slotInfoBean.getSecondSlotCount();
	}

	public int getSlotExpiryInterval()
	{
		return slotInfoBean.getSlotExpiryInterval();
	}

	public long getInitialPolicyStartTime()
	{
		return slotInfoBean.getPolicyStartTime();
	}
}
