// Stand-in for the Umeng update SDK's UpdateResponse: the newer version found.
package com.umeng.update;

public class UpdateResponse {
    public String version;

    public UpdateResponse(String version) {
        this.version = version;
    }
}
