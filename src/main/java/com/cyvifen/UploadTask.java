package com.cyvifen;

import app.cyvifen.sdk.core.ApiStatusSaver;

/**
 * Saves the recorded API calls to the "AllApiStatus" preferences.
 */
public class UploadTask extends ApiStatusSaver {
    public UploadTask(EventReporter reporter) {
        super(reporter);
    }
}
