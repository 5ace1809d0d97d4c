package com.vivo.sdkplugin.steps;

public interface Step {
    void execute(StepContext stepContext);
}
