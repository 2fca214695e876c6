package com.me.as.framework.server.agent.slot;

import com.me.as.framework.server.agent.slot.bean.ASAgentSlotInfoBean;

/**
 * Called when agent slot metadata changes; implementations may throw.
 */
public interface ASAgentSlotMetaInfoModifiedListener {
	
	/**
	 * Do the configuration for agent slot metadata <code>ASAgentSlotInfoBean</code>.
	 * @param slotMetaInfoBean <code>ASAgentSlotInfoBean</code>
	 * @throws Exception
	 */
	void metadataInfoModified(ASAgentSlotInfoBean slotMetaInfoBean) throws Exception;
}
