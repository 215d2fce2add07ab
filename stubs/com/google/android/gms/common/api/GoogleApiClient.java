package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' api client: there are no Google services here. It only marks
 * the signed-in connection that the stand-in GameHelper hands to Games.
 */
public class GoogleApiClient {
}
