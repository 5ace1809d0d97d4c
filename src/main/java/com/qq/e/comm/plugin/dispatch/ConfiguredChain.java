package com.qq.e.comm.plugin.dispatch;

/** A chain whose steps the config lists, run in the given order. */
class ConfiguredChain extends AbstractChain {

    @SuppressWarnings("unchecked")
    ConfiguredChain(Class[] steps) {
        for (Class step : steps) {
            if (step != null && ChainStep.class.isAssignableFrom(step)) {
                stepClasses.add((Class<? extends ChainStep>) step);
            }
        }
    }
}
