/*
 * Asks the media cloud backend for an upload's status by id and posts the answer to the caller's
 * handler. The answer is the JSON of a "transStatusQuery" event, sent as message 200. A null
 * response and a failed request both send the event with null data, so the receiver sees a reply
 * in every case except a serialization error.
 */
package app.jssdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.drabetro.cloud.entities.JsSdkEntity;
import com.drabetro.cloud.entities.JsSdkUploadQueryEntity;
import com.drabetro.cloud.entities.UploadQueryEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsBackgroundSubscriber;
import com.cmstopcloud.librarys.utils.FastJsonTools;

public class UploadStatusQuery {

    private Activity activity;
    private Handler handler;

    public UploadStatusQuery(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /**
     * Posting through the handler lets this be called from whatever thread the subscriber runs on.
     * If serialization throws, the trace is printed and nothing is sent.
     */
    private void sendQueryResult(JsSdkUploadQueryEntity uploadEntity) {
        JsSdkEntity<JsSdkUploadQueryEntity> jsSdkEntity = new JsSdkEntity<>();
        jsSdkEntity.setMethod("transStatusQuery");
        jsSdkEntity.setData(uploadEntity);
        try {
            String eventJson = FastJsonTools.createJsonString(jsSdkEntity);
            Message message = handler.obtainMessage();
            message.what = 200;
            message.obj = eventJson;
            handler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void queryUpload(String uploadId) {
        CTMediaCloudRequest.getInstance().uploadQuery(uploadId, UploadQueryEntity.class, new CmsBackgroundSubscriber<UploadQueryEntity>(activity) {
            @Override
            public void onSuccess(UploadQueryEntity result) {
                if (result != null) {
                    JsSdkUploadQueryEntity uploadQueryEntity = new JsSdkUploadQueryEntity();
                    // The requested id is echoed back beside the server state, so the receiver can
                    // match replies when several queries are pending.
                    uploadQueryEntity.setId(uploadId);
                    uploadQueryEntity.setStatus(result.getState());
                    sendQueryResult(uploadQueryEntity);
                } else {
                    sendQueryResult(null);
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                sendQueryResult(null);
            }

        });
    }
}
