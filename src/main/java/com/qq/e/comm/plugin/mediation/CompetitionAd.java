package com.qq.e.comm.plugin.mediation;

/**
 * An ad of a network that takes part in the bidding and has its own win / loss notice URLs.
 */
public interface CompetitionAd {
    String[] getCompetitionWinUrls();

    String[] getCompetitionFailureUrls();
}
