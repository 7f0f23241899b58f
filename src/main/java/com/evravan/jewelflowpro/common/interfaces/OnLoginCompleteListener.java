package com.evravan.jewelflowpro.common.interfaces;

/**
 * Told how a sign-in ended: tag is SUCCESS, ACTION_EXPIRED, API_ERROR, API_CRASH or VOLLEY_ERROR.
 */
public interface OnLoginCompleteListener {
    void onComplete(String tag, String message);
}
