package com.ss.android.download.api.model;

/**
 * Stand-in for the ad network SDK's download library: one download event (the stand-in downloads nothing).
 */
public class DownloadEventModel {
}
