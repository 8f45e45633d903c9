package com.ss.union.game.sdk.common.http.core.api.response;

import java.util.List;
import java.util.Map;

/**
 * The core family's name for the base raw answer.
 */
public class ResponseData extends com.ss.union.game.sdk.common.http.base.api.response.ResponseData {

    /**
     * Same fields as the base type, so one object fits both request families.
     */
    public ResponseData(int code, Map<String, List<String>> headers, byte[] body) {
        super(code, headers, body);
    }
}
