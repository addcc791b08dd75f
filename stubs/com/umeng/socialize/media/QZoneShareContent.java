package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng social SDK's QZoneShareContent: what a share to QZone carries.
 */
public class QZoneShareContent extends BaseShareContent {
}
