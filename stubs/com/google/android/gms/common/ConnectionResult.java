/* Stand-in for Google Play services' connection result; the services are not rebuilt. */
package com.google.android.gms.common;

public class ConnectionResult {
}
