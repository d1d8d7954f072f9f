/*
 * Reports the device's current network to the web page. requestNetworkInfo builds a
 * "networkGetInfo" reply, serializes it to JSON, and posts it to the caller's handler as a message
 * with what 200.
 */
package app.jssdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.drabetro.cloud.entities.JsSdkEntity;
import com.drabetro.cloud.entities.JsSdkNetworkEntity;
import com.cmstopcloud.librarys.utils.FastJsonTools;
import com.cmstopcloud.librarys.utils.NetWorkUtil;
import com.cmstopcloud.librarys.utils.StringUtils;

public class NetworkInfoBridge {
    private Activity activity;
    private Handler handler;

    public NetworkInfoBridge(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public void requestNetworkInfo() {
        JsSdkEntity<JsSdkNetworkEntity> jsSdkEntity = new JsSdkEntity();
        jsSdkEntity.setMethod("networkGetInfo");
        JsSdkNetworkEntity jsSdkNetworkEntity = new JsSdkNetworkEntity();
        String curNetDesc = NetWorkUtil.getCurrentNetworkType(activity);
        // An empty network description means no connection: the state is false and no type is set.
        // Otherwise the state is true and the description becomes the type.
        if (StringUtils.isEmpty(curNetDesc)) {
            jsSdkNetworkEntity.setState(false);
        } else {
            jsSdkNetworkEntity.setState(true);
            jsSdkNetworkEntity.setType(curNetDesc);
        }
        jsSdkEntity.setData(jsSdkNetworkEntity);
        // Serialization failures are only printed, so in that case the page gets no reply.
        try {
            String json = FastJsonTools.createJsonString(jsSdkEntity);
            Message message = handler.obtainMessage();
            message.what = 200;
            message.obj = json;
            handler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
