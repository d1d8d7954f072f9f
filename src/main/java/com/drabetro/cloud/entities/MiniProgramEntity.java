/*
 * Serializable holder for two strings, original_id and path, with plain getters and setters that
 * do no checking, so either can be null.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

public class MiniProgramEntity implements Serializable {

    private String original_id;

    private String path;

    public String getOriginal_id() {
        return original_id;
    }

    public String getPath() {
        return path;
    }

    public void setOriginal_id(String original_id) {
        this.original_id = original_id;
    }

    public void setPath(String path) {
        this.path = path;
    }

}
