// Stand-in for Firebase Instance ID's InstanceIdResult (not served here): the device's push token.
package com.google.firebase.iid;

/**
 * Has no getId(), unlike Firebase's InstanceIdResult.
 */
public interface InstanceIdResult {

    String getToken();
}
