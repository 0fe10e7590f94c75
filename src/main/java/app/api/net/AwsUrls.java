package app.api.net;

/**
 * Addresses of the AWS-IP lists under the API base url (AwsIpManager: HTTP, HTTPS and WH pools).
 */
public class AwsUrls {

    public static String getAwsIpHttpUrl(String baseUrl) {
        return baseUrl + "/awsip/http";
    }

    public static String getAwsIpHttpsUrl(String baseUrl) {
        return baseUrl + "/awsip/https";
    }

    public static String getWhAwsIpUrl(String baseUrl) {
        return baseUrl + "/awsip/wh";
    }
}
