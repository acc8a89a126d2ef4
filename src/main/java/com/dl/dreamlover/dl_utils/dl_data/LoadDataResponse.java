/*
 * Immutable holder of the base URL; callers add a path such as "article" directly, so the URL must
 * end with a slash.
 */
package com.dl.dreamlover.dl_utils.dl_data;

public class LoadDataResponse {
    private final String staticUrl;

    public LoadDataResponse(String staticUrl) {
        this.staticUrl = staticUrl;
    }

    public String getStaticUrl() {
        return staticUrl;
    }
}
