/*
 * Init handler for tests: it records the provider it receives in a static field and returns the
 * same object, so the provider is unchanged.
 */
package com.me.as.framework.server.agent.slot;

/**
 * The product's init handler named under AS_AGENTSLOT_INIT_HANDLER in the test server home:
 * keeps the provider it is handed and returns it.
 */
public class RecordingInitHandler implements ASAgentSlotProviderInitializeHandler {
    static ASAgentSlotProvider handled;

    @Override
    public ASAgentSlotProvider initializationHandler(final ASAgentSlotProvider slotProvider) {
        handled = slotProvider;
        return slotProvider;
    }
}
