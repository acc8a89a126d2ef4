/*
 * Makes a new LoadDataResponse on every call, so a change to the property, as each test makes,
 * affects the next request.
 */
package com.dl.dreamlover.dl_utils.dl_data;

public class AppUtil {
    /** The server's address is the system property dl.server. */
    public static LoadDataResponse getLoadDataResponse() {
        return new LoadDataResponse(System.getProperty("dl.server", "http://localhost:8080/"));
    }
}
