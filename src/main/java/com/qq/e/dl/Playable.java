package com.qq.e.dl;

/**
 * A collaborator of a rendered layout that runs while the layout is attached to a window.
 */
public interface Playable {
    void start();

    void stop();

    /**
     * Called for each event a rendered component declares, once the host's model is set: a
     * collaborator that follows components (a player controller) keeps them here.
     */
    default void register(com.qq.e.dl.factory.Component component,
            com.qq.e.dl.factory.event.ComponentAttribute attribute, com.qq.e.dl.factory.DataModel model) {
    }
}
