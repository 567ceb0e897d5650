/*
 * Empty raw BaseResponse subclass that upload uses to hold the code and message of an upload
 * attempt.
 */
package com.smart.base.core.log.collect;

import com.smart.base.core.log.BaseResponse;

public class BaseCollectRequest extends BaseResponse {
}
