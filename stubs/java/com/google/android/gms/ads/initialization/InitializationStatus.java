/*
 * Stand-in for the AdMob SDK's InitializationStatus, handed to the initialization listener.
 */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
