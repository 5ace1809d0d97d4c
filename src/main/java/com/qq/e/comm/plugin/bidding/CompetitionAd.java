package com.qq.e.comm.plugin.bidding;

/** An ad that takes part in a price competition: the urls to call when it wins or loses. */
public interface CompetitionAd {
    String[] getCompetitionWinUrls();

    String[] getCompetitionFailureUrls();
}
