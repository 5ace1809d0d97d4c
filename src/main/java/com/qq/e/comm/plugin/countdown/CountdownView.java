package com.qq.e.comm.plugin.countdown;

/** What the countdown controller drives in its banner. */
interface CountdownView {
    void onReady();

    void setTitle(String title);

    void destroy();
}
