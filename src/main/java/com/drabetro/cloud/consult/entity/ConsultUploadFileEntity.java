package com.drabetro.cloud.consult.entity;

import java.io.Serializable;

/**
 * A file picked for upload with a consult question (callbacks.FileUploadListener); fields are
 * added as the code that fills it joins.
 */
public class ConsultUploadFileEntity implements Serializable {
}
