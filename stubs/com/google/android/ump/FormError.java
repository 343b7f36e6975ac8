/* Stand-in for Google's User Messaging Platform (UMP) consent SDK, which no reachable registry serves. */
package com.google.android.ump;

/** Why a consent request or form failed. */
public class FormError {
}
