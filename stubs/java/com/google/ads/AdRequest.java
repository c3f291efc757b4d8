/*
 * Stand-in for the legacy AdMob SDK's ad request.
 */
package com.google.ads;

/**
 * Empty here, unlike the SDK's request, which holds targeting and test settings.
 */
public class AdRequest {
}
