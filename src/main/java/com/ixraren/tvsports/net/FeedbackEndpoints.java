package com.ixraren.tvsports.net;

/**
 * The log feedback service PPlogUploadManager talks to: first the error-log entry that answers
 * the feedback id, then the upload of the zipped logs (the same two endpoints as the launcher's
 * UrlHost feedback hosts).
 */
public class FeedbackEndpoints {

    public static String getFeedbackUrl() {
        return "http://feedback.client.tvservice.example/api/api/errorLog";
    }

    public static String getUploadUrl() {
        return "http://feedback.client.tvservice.example/api/api/do_upload";
    }
}
