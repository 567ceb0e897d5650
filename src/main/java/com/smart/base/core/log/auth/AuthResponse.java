/*
 * Carries the result of the security-token request. code, msg and times are stored through the
 * BaseResponse parent, while the key pair lives in the nested AuthData, which fetchAuthInfo
 * attaches only on success.
 */
package com.smart.base.core.log.auth;

import com.smart.base.core.log.BaseResponse;

import java.io.Serializable;

public class AuthResponse extends BaseResponse<AuthResponse.AuthData> implements Serializable {
    /**
     * The overridden getter and setter below read and write this field.
     */
    private AuthData data;
    @Override
    public AuthData getData() {
        return data;
    }
    @Override
    public void setData(AuthData data) {
        this.data = data;
    }
    @Override
    public String toString() {
        return "AuthRsp{" +
                "data=" + data +
                '}';
    }

    /**
     * Holds the access key and the already trimmed secret key that upload caches and sendLog signs
     * with.
     */
    public static class AuthData implements Serializable {
        private String accessKey;
        private String accessSecretKey;

        @Override
        public String toString() {
            return "RspData{" +
                    "accessKey='" + accessKey + '\'' +
                    ", accessSecretKey='" + accessSecretKey + '\'' +
                    '}';
        }

        public String getAccessKey() {
            return accessKey;
        }

        public String getAccessSecretKey() {
            return accessSecretKey;
        }

        public void setAccessKey(String accessKey) {
            this.accessKey = accessKey;
        }

        public void setAccessSecretKey(String accessSecretKey) {
            this.accessSecretKey = accessSecretKey;
        }
    }
}
