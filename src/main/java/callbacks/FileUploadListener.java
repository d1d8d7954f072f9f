/*
 * Callback that hands a selected upload file, as a ConsultUploadFileEntity, to its implementer.
 */
package callbacks;

import com.drabetro.cloud.consult.entity.ConsultUploadFileEntity;

public interface FileUploadListener {
    void onFileUploadSelected(ConsultUploadFileEntity file);
}
